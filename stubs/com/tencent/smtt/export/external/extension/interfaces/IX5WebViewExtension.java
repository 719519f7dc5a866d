// Stand-in for Tencent X5 (TBS) web engine (not served): the X5-core extension of the web view.
// The stand-in runs on the system core, so WebView.getX5WebViewExtension() gives null.
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {

    Object invokeMiscMethod(String method, Bundle data);
}
