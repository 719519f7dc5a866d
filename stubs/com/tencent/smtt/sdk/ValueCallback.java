// Stand-in for Tencent X5 (TBS) web engine (not served): the X5 value callback, which is the
// platform android.webkit.ValueCallback under another name.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
