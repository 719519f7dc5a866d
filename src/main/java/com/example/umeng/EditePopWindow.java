/*
 * Shows a bottom-anchored text-input popup for a free-text report, with no show or dismiss
 * animation. The caller's single listener receives clicks from both the back and send views and
 * must tell them apart by view id. getContent gives it the typed text.
 */
package com.example.umeng;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

import razerdp.basepopup.BasePopupWindow;

public  class EditePopWindow extends BasePopupWindow {
   private EditText mReport_et;
    public static EditePopWindow newInstance(Activity activity, View.OnClickListener onClickListener) {
        return new EditePopWindow(activity, onClickListener);
    }
    /**
     * Views are looked up in the layout returned by onCreateContentView, so report_back,
     * report_send and report_et must exist in share_popup_report_edit.
     */
    public EditePopWindow(Context context, View.OnClickListener onClickListener) {
        super(context);
        View back = getContentView().findViewById(R.id.report_back);
        View send = getContentView().findViewById(R.id.report_send);
        mReport_et = getContentView().findViewById(R.id.report_et);
        back.setOnClickListener(onClickListener);
        send.setOnClickListener(onClickListener);
        //自动弹出软键盘
        setAutoShowInputMethod(mReport_et, true);
    }
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.share_popup_report_edit);
    }
    public void initView() {
        setPopupGravity(Gravity.BOTTOM);
    }
    @Override
    protected Animation onCreateShowAnimation() {
        return null;
    }
    @Override
    protected Animation onCreateDismissAnimation() {
        return null;
    }
    /**
     * The text is trimmed, so whitespace-only input comes back empty.
     */
    public String getContent(){
        return mReport_et.getText().toString().trim();
    }
}
