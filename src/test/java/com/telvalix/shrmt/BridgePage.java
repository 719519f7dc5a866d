package com.telvalix.shrmt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLEncoder;

/**
 * The page side of a screen's web view, played by hand as the page's JS bridge does it: its queue of
 * calls comes through the yy:// url the web view's client receives, the replies go to the page as
 * scripts.
 */
public class BridgePage {

    public final WebView webView;
    public final WebViewClient client;

    /** The page shown in the screen's web view container. */
    protected BridgePage(ViewGroup container) {
        this.webView = find(container);
        assertNotNull("the screen shows a web view", webView);
        // The client the screen set on its own web view, so calls go through the screen's own
        // handling.
        this.client = shadowOf(webView).getWebViewClient();
    }

    /**
     * Depth-first; the first web view found wins.
     */
    private static WebView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WebView) {
                return (WebView) child;
            }
            if (child instanceof ViewGroup) {
                WebView found = find((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page calls the app's handler with data (JSON text, or null) and asks for a reply. */
    public void call(String handlerName, String data) throws Exception {
        // data goes in as it stands, so it must be valid JSON; null leaves the key out. The
        // callback id is cb_ plus the handler name.
        String message = "{\"handlerName\":\"" + handlerName + "\",\"callbackId\":\"cb_" + handlerName + "\""
                + (data == null ? "" : ",\"data\":" + data) + "}";
        // The queue is a JSON array, URL-encoded; the client must claim the url, or the assert
        // fails.
        assertTrue(client.shouldOverrideUrlLoading(webView,
                "yy://return/_fetchQueue/" + URLEncoder.encode("[" + message + "]", "UTF-8")));
    }
}
