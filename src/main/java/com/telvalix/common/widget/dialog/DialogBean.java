/*
 * Plain holder of the text and flags for a generic dialog: the title and button labels have preset
 * text, content starts null, and both hide flags start false. Values can only be read here.
 */
package com.telvalix.common.widget.dialog;

/**
 * Description: 通用对话框(DialogManage)的文字和显示设置
 */
public class DialogBean {

    private String title = "提示";
    private String content;
    private String cancelText = "取消";
    private String confirmText = "确定";
    private boolean hideTitle;
    private boolean hideCancel;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public boolean isHideTitle() {
        return hideTitle;
    }

    public boolean isHideCancel() {
        return hideCancel;
    }
}
