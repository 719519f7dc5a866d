// Stand-in for Tencent X5 (TBS) web engine (not served): the X5-core settings extension. The
// stand-in runs on the system core, so WebView.getSettingsExtension() gives null.
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebSettingsExtension {

    void setPageCacheCapacity(int capacity);
}
