// Stand-in for Umeng share SDK (share and sign-in host, not served): what every shared media has.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {

    private final String mUrl;
    private String mTitle;
    private String mDescription;
    private UMImage mThumb;

    protected BaseMediaObject(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
