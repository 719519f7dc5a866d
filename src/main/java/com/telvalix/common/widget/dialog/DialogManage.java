/*
 * Shows a styled one- or two-button prompt through FlycoDialogUtils with a black 16-size title and
 * 14-size content. All calls share one static NormalDialog reference: each new show dismisses the
 * one still on screen before building its replacement. A button press forwards the button type to
 * the caller's callback, if any, and clears the reference. The showCommonDialog overloads supply a
 * fixed title and, unless given, default cancel and confirm labels, then delegate to the
 * string-based showTongYongDialog.
 */
package com.telvalix.common.widget.dialog;

import android.content.Context;

import com.flyco.dialog.widget.NormalDialog;
import com.telvalix.common.R;

/**
 * 封装的 dialog
 */
public class DialogManage {

    /**
     * Dialog last shown by this class, or null after a button press; being static, it keeps that
     * dialog and its Context alive until cleared or replaced.
     */
    private static NormalDialog sNormalDialog;

    /**
     * dialog
     *
     * @param context 上下文
     * @param content 内容
     */
    public static void showCommonDialog(Context context, String content) {
        // With no callback, a button press only clears the shared reference.
        String[] btnTexts = new String[]{"取消", "确定"};
        showTongYongDialog(context,"提示" ,content, null, btnTexts);
    }

    /**
     * dialog
     *
     * @param context 上下文
     * @param content 内容
     */
    public static void showCommonDialog(Context context, String content, final FlycoDialogUtils.OnBtnClick onBtnClick) {
        String[] btnTexts = new String[]{"取消", "确定"};
        showTongYongDialog(context, "提示", content, onBtnClick, btnTexts);
    }

    /**
     * dialog
     *
     * @param context
     * @param content   内容
     * @param onBtnClick 点击
     * @param btnTexts   按钮文字
     */
    public static void showCommonDialog(Context context, String content, final FlycoDialogUtils.OnBtnClick onBtnClick, String... btnTexts) {
        showTongYongDialog(context, "提示" ,content, onBtnClick, btnTexts);
    }

    /**
     * dialog
     * @param context
     * @param dialogBean
     * @param onBtnClick 点击
     */
    public static void showTongYongDialog(Context context, DialogBean dialogBean, final FlycoDialogUtils.OnBtnClick onBtnClick) {

        // Only a dialog still showing is dismissed; one closed some other way than a button stays
        // referenced until overwritten below.
        if (sNormalDialog != null && sNormalDialog.isShowing()) {//先关闭 当前的dialog
            sNormalDialog.dismiss();
            sNormalDialog = null;
        }

        String title = dialogBean.getTitle();
        String content = dialogBean.getContent();
        boolean isHideCancel = dialogBean.isHideCancel();
        boolean isHideTitle = dialogBean.isHideTitle();
        String cancelText = dialogBean.getCancelText();
        String confirmText = dialogBean.getConfirmText();

        FlycoDialogUtils.Builder builder = new FlycoDialogUtils.Builder();

        // When the title is hidden, the builder's title is simply left unset.
        if (!isHideTitle) {
            builder.setTitle(title);
        }
        builder.setContent(content);

        String[] btnTexts;
        // Button count follows this array: hiding cancel gives a single confirm button, otherwise
        // cancel comes first, then confirm.
        if(isHideCancel){
            btnTexts = new String[]{confirmText};
        }else{
            btnTexts = new String[]{cancelText, confirmText};
        }

        //显示弹框
        sNormalDialog = builder.setContext(context)
            .setTitleTextColor(context.getResources().getColor(R.color.black))
            .setStyle(1)
            .setTitleTextSize(16)
            .setContentTextSize(14f)
            .setBtnNum(btnTexts.length)
            .setBtnTexts(btnTexts)
            .setOnBtnClick(new FlycoDialogUtils.OnBtnClick() {
                @Override
                public void onClick(FlycoDialogUtils.EnumBtnType enumBtnType) {
                    if(onBtnClick != null){
                        onBtnClick.onClick(enumBtnType);
                    }
                    // Cleared after the callback so the next show does not try to dismiss this
                    // dialog.
                    sNormalDialog = null;
                }
            })
            .build().createNormalDialog();
        sNormalDialog.show();
    }

    /**
     * dialog
     * @param context
     * @param title     标题
     * @param content   内容
     * @param onBtnClick 点击
     * @param btnTexts   按钮文字
     */
    public static void showTongYongDialog(Context context, String title, String content, final FlycoDialogUtils.OnBtnClick onBtnClick, String... btnTexts) {
        if (sNormalDialog != null && sNormalDialog.isShowing()) {//先关闭 当前的dialog
            sNormalDialog.dismiss();
            sNormalDialog = null;
        }

        //显示弹框
        sNormalDialog = new FlycoDialogUtils.Builder()
            .setTitle(title)
            .setContext(context)
            .setTitleTextColor(context.getResources().getColor(R.color.black))
            .setStyle(1)
            .setTitleTextSize(16)
            .setContent(content)
            .setContentTextSize(14f)
            .setBtnNum(btnTexts.length)
            .setBtnTexts(btnTexts)
            .setOnBtnClick(new FlycoDialogUtils.OnBtnClick() {
                @Override
                public void onClick(FlycoDialogUtils.EnumBtnType enumBtnType) {
                    if(onBtnClick != null){
                        onBtnClick.onClick(enumBtnType);
                    }
                    sNormalDialog = null;
                }
            })
            .build().createNormalDialog();
        sNormalDialog.show();
    }

}
