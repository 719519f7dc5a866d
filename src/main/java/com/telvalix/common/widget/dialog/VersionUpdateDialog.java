/*
 * Wraps an Android Dialog as a version-update prompt. newInstance creates it with a theme and sets
 * a caller-supplied layout. showDialog then looks up views in that layout by the given ids, fills
 * in the version and description, attaches one click listener to both buttons and shows the
 * dialog. onCreate makes the status bar translucent with a transparent colour.
 */
package com.telvalix.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.telvalix.common.R;
import com.telvalix.common.utils.blankj.StringUtils;

public class VersionUpdateDialog extends Dialog{

    public VersionUpdateDialog(Context context) {
        super(context);
    }

    public VersionUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected VersionUpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static VersionUpdateDialog newInstance(Context context, int layoutId, int dialogStyle){
        VersionUpdateDialog versionUpdateDialog = new VersionUpdateDialog(context, dialogStyle);
        // The content view must be set before showDialog, because showDialog looks up its views
        // with findViewById; every id passed there must exist in this layout.
        versionUpdateDialog.setContentView(layoutId);
        return versionUpdateDialog;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(getWindow(), ContextCompat.getColor(getContext(), R.color.color_bg_transparent));
    }

    public void showDialog(int updateId, int cancelId, int versionId, int contentId,
                           String strVersion, String content,
                           View.OnClickListener onClickListener){
        View btn_update = findViewById(updateId);
        View btn_cancel = findViewById(cancelId);
        TextView tv_content = findViewById(contentId);
        TextView tv_version = findViewById(versionId);
        // The version gets a "V" prefix: "2.3.1" becomes "V2.3.1", and a null version becomes
        // "Vnull".
        tv_version.setText(String.format("V%s", strVersion));
        // A blank description leaves whatever text the layout already holds.
        if(StringUtils.isNotBlank(content)){
            tv_content.setText(content);
        }
        // Both buttons share one listener, which tells them apart by the clicked view's id.
        btn_update.setOnClickListener(onClickListener);
        btn_cancel.setOnClickListener(onClickListener);
        show();
    }
}
