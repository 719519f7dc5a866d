package com.telvalix.shrmt.android.ui.live;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvalix.server.StandInServer;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The page side of a live screen's web view, played by hand as the page's JS bridge does it (the
 * queue of calls comes back through the yy:// url the web view client receives), and a room as
 * the server sees it.
 */
final class LivePage {

    final WebView webView;
    final WebViewClient client;

    private LivePage(WebView webView) {
        this.webView = webView;
        this.client = shadowOf(webView).getWebViewClient();
    }

    /** The page shown in the screen's web view container. */
    static LivePage in(ViewGroup container) {
        WebView webView = find(container);
        assertNotNull("the screen shows a web view", webView);
        return new LivePage(webView);
    }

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

    /** The page calls the app's handler with data (JSON text, or null) and a reply callback. */
    void call(String handlerName, String data) throws Exception {
        String message = "{\"handlerName\":\"" + handlerName + "\",\"callbackId\":\"cb_" + handlerName + "\""
                + (data == null ? "" : ",\"data\":" + data) + "}";
        assertTrue(client.shouldOverrideUrlLoading(webView,
                "yy://return/_fetchQueue/" + URLEncoder.encode("[" + message + "]", "UTF-8")));
    }

    /** The reply the app last sent to the page (the page has loaded, so it goes out at once). */
    String lastReply() throws Exception {
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = "WebViewJavascriptBridge._handleMessageFromNative(";
        assertTrue(script, script.startsWith(prefix));
        return new JSONObject(script.substring(prefix.length(), script.length() - 2)).getString("responseData");
    }

    /** The room's detail as the server has it now (with its counts). */
    static JsonObject roomOnServer(StandInServer server, String roomId) throws IOException {
        Request request = new Request.Builder().url(server.url() + "api/live/detail?roomId=" + roomId).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }
}
