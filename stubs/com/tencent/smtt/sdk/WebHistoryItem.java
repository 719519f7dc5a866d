// Stand-in for Tencent X5 (TBS) web engine (not served): one history entry of the web view,
// read from the platform android.webkit.WebHistoryItem.
package com.tencent.smtt.sdk;

public class WebHistoryItem {

    private final android.webkit.WebHistoryItem mItem;

    WebHistoryItem(android.webkit.WebHistoryItem item) {
        mItem = item;
    }

    public String getUrl() {
        return mItem.getUrl();
    }
}
