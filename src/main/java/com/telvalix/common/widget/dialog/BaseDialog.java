/*
 * Dialog base that sizes its window to 80% of the screen width with wrap-content height. It offers
 * one click listener for the cancel and confirm buttons. Either button dismisses the dialog, and
 * only the confirm id then calls the OnDialogClickListener that subclasses put in
 * mOnDialogClickListener.
 */
package com.telvalix.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.telvalix.common.R;

/**
 * Description: 对话框基类,取消/确定按钮(tv_click_cancel/tv_click_confirm)共用mOnClickListener
 */
public class BaseDialog extends Dialog {

    /**
     * 确定的回调
     */
    protected OnDialogClickListener mOnDialogClickListener;

    /**
     * 按钮点击:都会关闭对话框,确定时再回调
     */
    protected View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // dismiss runs first, so onConfirm is called after the dialog has already been
            // dismissed.
            dismiss();
            // Any other id, such as the cancel button, only dismisses the dialog; with no listener
            // set, confirm also only dismisses.
            if (v.getId() == R.id.tv_click_confirm && mOnDialogClickListener != null) {
                mOnDialogClickListener.onConfirm();
            }
        }
    };

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //宽度为屏幕的80%
        Window window = getWindow();
        if (window != null) {
            // For example, a 1080 px wide screen gives 864 px; the int cast drops any fraction.
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            // The size is applied after super.onCreate, once the content is set up; if getWindow
            // returns null, the size is simply not set.
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 对话框按钮的回调
     */
    public interface OnDialogClickListener {
        /**
         * 点击确定
         */
        void onConfirm();
    }
}
