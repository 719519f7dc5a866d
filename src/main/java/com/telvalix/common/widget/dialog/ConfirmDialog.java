/*
 * Confirmation dialog with title, content and cancel/confirm buttons, built on BaseDialog.
 * onCreate inflates the layout, binds the text views and gives both buttons the inherited click
 * listener; showDialog shows the dialog first so those views exist, stores the caller's listener,
 * then fills title and content from its arguments.
 */
package com.telvalix.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvalix.common.R;

/**
 * 公用提示对话框
 */
public class ConfirmDialog extends BaseDialog {

    //标题
    private TextView mTvValueTitle;

    //内容
    private TextView mTvValueContent;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Factory that applies the dialog_default theme; the plain constructors leave the theme to the
     * caller.
     */
    public static ConfirmDialog newInstance(Context context){
        return new ConfirmDialog(context, R.style.dialog_default);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.common_widget_dialog_1, null, false);
        setContentView(view);

        mTvValueTitle = view.findViewById(R.id.tv_value_title);
        mTvValueContent = view.findViewById(R.id.tv_value_cotent);
        View tv_click_cancel = view.findViewById(R.id.tv_click_cancel);
        View tv_click_confirm = view.findViewById(R.id.tv_click_confirm);
        tv_click_cancel.setOnClickListener(mOnClickListener);
        tv_click_confirm.setOnClickListener(mOnClickListener);

        super.onCreate(savedInstanceState);
    }

    /**
     * 显示弹框
     * @param onDialogClickListener
     * @param values 0:标题、1:内容
     */
    public void showDialog(OnDialogClickListener onDialogClickListener, String... values){
        // Must come first: the framework runs onCreate on the first show(), and only then are the
        // text views bound, so setting text earlier would hit null fields.
        show();
        this.mOnDialogClickListener = onDialogClickListener;
        int index = 0;
        // Arguments map by position: first is the title, second the content, any further ones are
        // ignored. Views not reached keep their earlier text and visibility, so a one-value call
        // after a two-value call still shows the old content.
        for(String value:values){
            if(index == 0){
                mTvValueTitle.setVisibility(View.VISIBLE);
                mTvValueTitle.setText(value);
            }else if(index == 1){
                mTvValueContent.setVisibility(View.VISIBLE);
                mTvValueContent.setText(value);
            }
            index++;
        }
    }

}
