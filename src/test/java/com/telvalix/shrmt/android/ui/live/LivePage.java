package com.telvalix.shrmt.android.ui.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvalix.server.StandInServer;
import com.telvalix.shrmt.BridgePage;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The page side of a live screen's web view (see {@link BridgePage}), and a room as the server
 * sees it.
 */
final class LivePage extends BridgePage {

    private LivePage(ViewGroup container) {
        super(container);
    }

    /** The page shown in the screen's web view container. */
    static LivePage in(ViewGroup container) {
        return new LivePage(container);
    }

    /** The reply the app last sent to the page (the page has loaded, so it goes out at once). */
    String lastReply() throws Exception {
        // Only the last evaluated script is kept, so each reply must be read before the next call.
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = "WebViewJavascriptBridge._handleMessageFromNative(";
        assertTrue(script, script.startsWith(prefix));
        // Cuts the prefix and the script's last two characters, leaving the message JSON. Its
        // responseData is the reply.
        return new JSONObject(script.substring(prefix.length(), script.length() - 2)).getString("responseData");
    }

    /** The room's detail as the server has it now (with its counts). */
    static JsonObject roomOnServer(StandInServer server, String roomId) throws IOException {
        // Asks the server directly with a plain OkHttp client, apart from the app's own calls.
        Request request = new Request.Builder().url(server.url() + "api/live/detail?roomId=" + roomId).build();
        // try-with-resources closes the response, and its body with it.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }
}
