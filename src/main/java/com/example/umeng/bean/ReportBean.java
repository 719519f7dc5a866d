package com.example.umeng.bean;

/**
 * One report reason of the asset named by R.string.assets_report. The asset gives each fixed
 * reason its text as content; type "0" is the free-text reason, whose content is what the user
 * types.
 */
public class ReportBean {
    private String title;
    private String type;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    /**
     * Only content is writable: for the free-text reason (type "0") it holds what the user typed.
     */
    public void setContent(String content) {
        this.content = content;
    }
}
