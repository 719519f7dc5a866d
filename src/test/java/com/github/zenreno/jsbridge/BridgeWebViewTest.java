package com.github.zenreno.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.github.zenreno.nativeweb.NativeWebView;
import com.github.zenreno.x5.X5WebView;
import com.telvalix.common.android.ui.h5.NativeWebManage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The bridge as the screens build it (X5WebView builder with a BridgeWebViewClient): the page's
 * side is played by hand, through the yy:// urls the platform WebView's client receives and the
 * scripts the bridge runs in the page. Also the plain web view NativeWebManage adds for a caller.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {

    /**
     * setUp rebuilds all three fields before each test, so every test starts from a freshly
     * injected bridge.
     */
    private BridgeWebView mBridgeWebView;
    private android.webkit.WebView mPlatformWebView;
    private WebViewClient mPlatformClient;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        X5WebView.X5WebBuilder builder = X5WebView.with(activity);
        // The bridge view is taken from the builder before build(), so the client below wraps the
        // same instance that the tests register handlers on.
        mBridgeWebView = builder.bridgeWebView;
        builder.setViewGroup(container)
                .setWebViewClient(new BridgeWebViewClient(mBridgeWebView))
                .createX5Web()
                .build();
        // Searches only the direct children of the bridge view, so the platform WebView must sit
        // exactly one level down.
        mPlatformWebView = findPlatformWebView(mBridgeWebView);
        mPlatformClient = shadow().getWebViewClient();
        // The page has loaded: it gets the page side of the bridge.
        mPlatformClient.onPageFinished(mPlatformWebView, "https://example.com/page.html");
        // Fails setUp if onPageFinished did not inject the bridge object, since every test depends
        // on it.
        assertTrue(lastScript().contains("window.WebViewJavascriptBridge = {"));
    }

    /**
     * Traces a page-initiated call: the signal url only triggers a queue fetch, and the handler
     * runs only when the queue arrives.
     */
    @Test
    public void pageCallReachesHandlerAndReplyReachesPage() throws Exception {
        final List<String> received = new ArrayList<>();
        mBridgeWebView.registerHandler("getToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                received.add(data);
                function.onCallBack("token-123");
            }
        });

        // The page queued callHandler('getToken', {"page":"news"}, callback) and signals.
        assertTrue(mPlatformClient.shouldOverrideUrlLoading(mPlatformWebView, "yy://__QUEUE_MESSAGE__/"));
        // The signal url carries no message; the bridge only asks the page for its queue, so no
        // handler has run yet.
        assertEquals("WebViewJavascriptBridge._fetchQueue();", lastScript());
        assertTrue(received.isEmpty());

        // The page answers the fetch with its queue.
        String queue = "[{\"handlerName\":\"getToken\",\"data\":{\"page\":\"news\"},\"callbackId\":\"cb_1_100\"}]";
        // The queue is URL-encoded because it travels inside the url path.
        assertTrue(mPlatformClient.shouldOverrideUrlLoading(mPlatformWebView,
                "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8")));

        assertEquals(1, received.size());
        // The handler receives the data object as JSON text, so it is parsed again here.
        assertEquals("news", new JSONObject(received.get(0)).getString("page"));
        JSONObject reply = messageToPage(lastScript());
        // The callbackId from the queue comes back as responseId, which lets the page match the
        // reply to its callback.
        assertEquals("cb_1_100", reply.getString("responseId"));
        assertEquals("token-123", reply.getString("responseData"));
    }

    /**
     * Traces the opposite direction: the app's message goes straight to the page, while the page's
     * reply comes back through the fetch queue.
     */
    @Test
    public void appCallReachesPageAndPageReplyReachesCallback() throws Exception {
        final List<String> replies = new ArrayList<>();
        mBridgeWebView.callHandler("showTitle", "新闻", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                replies.add(data);
            }
        });
        JSONObject call = messageToPage(lastScript());
        assertEquals("showTitle", call.getString("handlerName"));
        assertEquals("新闻", call.getString("data"));
        // The bridge generated this id; reusing it below is what routes the page's reply to the
        // stored CallBackFunction.
        String callbackId = call.getString("callbackId");

        // The page's handler replied; its reply comes with the next queue fetch.
        mPlatformClient.shouldOverrideUrlLoading(mPlatformWebView, "yy://__QUEUE_MESSAGE__/");
        // An entry with responseId and no handlerName is a reply to the app's earlier call, not a
        // new call.
        JSONArray queue = new JSONArray().put(new JSONObject()
                .put("responseId", callbackId).put("responseData", "ok"));
        mPlatformClient.shouldOverrideUrlLoading(mPlatformWebView,
                "yy://return/_fetchQueue/" + URLEncoder.encode(queue.toString(), "UTF-8"));

        assertEquals(1, replies.size());
        assertEquals("ok", replies.get(0));
    }

    /**
     * Checks that a handler replying from a worker thread does not have its script evaluated on
     * that worker thread.
     */
    @Test
    public void replyFromAnotherThreadIsSentOnTheMainThread() throws Exception {
        mBridgeWebView.registerHandler("getNetworkState", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        function.onCallBack("2");
                    }
                });
                worker.start();
                try {
                    // Joined inside the handler, so by the time shouldOverrideUrlLoading returns,
                    // the worker has already called onCallBack.
                    worker.join();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        });
        String queue = "[{\"handlerName\":\"getNetworkState\",\"callbackId\":\"cb_2_200\"}]";
        String before = lastScript();
        mPlatformClient.shouldOverrideUrlLoading(mPlatformWebView,
                "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));
        // Not sent from the worker thread: it waits for the main thread.
        assertEquals(before, lastScript());

        // Running the tasks queued on the main looper is what lets the posted reply reach the
        // page.
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject reply = messageToPage(lastScript());
        assertEquals("cb_2_200", reply.getString("responseId"));
        assertEquals("2", reply.getString("responseData"));
    }

    /**
     * Covers NativeWebManage separately from the bridge: the caller's WebViewClient must be the
     * one that page events reach.
     */
    @Test
    public void nativeWebViewHandsPagesToTheCallersClient() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> finished = new ArrayList<>();
        NativeWebView web = NativeWebManage.addWebView(activity, new FrameLayout(activity),
                new ViewGroup.LayoutParams(-1, -1), "https://example.com/page.html", new WebViewClient() {
                    @Override
                    public void onPageFinished(android.webkit.WebView view, String url) {
                        finished.add(url);
                    }
                });
        shadowOf(web.mWebView).getWebViewClient().onPageFinished(web.mWebView, "https://example.com/page.html");
        assertEquals("https://example.com/page.html", finished.get(0));
    }

    private ShadowWebView shadow() {
        return shadowOf(mPlatformWebView);
    }

    /**
     * Robolectric keeps only the latest evaluated script, so each check has to come right after
     * the step that produced it.
     */
    private String lastScript() {
        return shadow().getLastEvaluatedJavascript();
    }

    /** The message object of a WebViewJavascriptBridge._handleMessageFromNative(...) script. */
    private static JSONObject messageToPage(String script) throws Exception {
        String prefix = "WebViewJavascriptBridge._handleMessageFromNative(";
        assertTrue(script, script.startsWith(prefix) && script.endsWith(");"));
        // Strips the prefix and the trailing two characters ");"; for example, a script ending in
        // ({"a":1}); yields {"a":1}.
        return new JSONObject(script.substring(prefix.length(), script.length() - 2));
    }

    private static android.webkit.WebView findPlatformWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof android.webkit.WebView) {
                return (android.webkit.WebView) child;
            }
        }
        // assertNotNull on null always fails, reporting this message when no child is a platform
        // WebView; the return below is never reached, but Java requires it.
        assertNotNull("the X5 WebView holds a platform WebView", null);
        return null;
    }
}
