/*
 * Bottom-anchored popup that shows a circular download progress bar and cannot be dismissed by
 * touching outside or pressing back, so whoever shows it must also dismiss it.
 */
package com.telvalix.common.download;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;

import com.telvalix.common.R;

import razerdp.basepopup.BasePopupWindow;

public class DownloadPopup extends BasePopupWindow {
    private RoundProgressBar circle_progress;

    public DownloadPopup(Context context) {
        super(context);
        ShapeDrawable bgdrawable = new ShapeDrawable(new OvalShape());
        // A fully transparent oval background, so only the layout's own drawing shows.
        bgdrawable.getPaint().setColor(Color.parseColor("#00000000"));
        // This lookup right after super relies on the view from onCreateContentView already
        // existing.
        circle_progress = getContentView().findViewById(R.id.circle_progress);
        setBackground(bgdrawable);
        //禁止窗口边外可取消，禁止手机返回键可取消
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    @Override
    public View onCreateContentView() {
        // 创建弹窗内容
        return createPopupById(R.layout.common_download_popup);
    }

    public void initView() {
        setPopupGravity(Gravity.BOTTOM);
    }

    public void setProgress(int progress){
        circle_progress.setProgress(progress);
    }
}
