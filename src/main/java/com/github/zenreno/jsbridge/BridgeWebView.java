package com.github.zenreno.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * X5 WebView with a JS bridge: the page calls handlers registered here by name and gets their
 * replies, and the app can send to the page.
 * <p>
 * The page side lives in assets/{@link #BRIDGE_JS}, run after every page load. The page queues its
 * messages and signals with the url {@link #URL_QUEUE_HAS_MESSAGE}; the bridge then asks for the
 * queue, which comes back as {@link #URL_RETURN_DATA}_fetchQueue/&lt;url-encoded JSON array&gt;.
 * Messages to the page go through WebViewJavascriptBridge._handleMessageFromNative(message).
 * A message is a JSON object with handlerName, data and callbackId, or, for a reply,
 * responseId and responseData.
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {

    private static final String TAG = "BridgeWebView";

    public static final String BRIDGE_JS = "WebViewJavascriptBridge.js";

    /**
     * These prefixes must match the urls the page side in BRIDGE_JS builds, since
     * BridgeWebViewClient matches urls with startsWith on them.
     */
    static final String SCHEME = "yy://";
    static final String URL_QUEUE_HAS_MESSAGE = SCHEME + "__QUEUE_MESSAGE__/";
    static final String URL_RETURN_DATA = SCHEME + "return/";
    static final String FUNC_FETCH_QUEUE = "_fetchQueue";

    private static final String JS_FETCH_QUEUE = "WebViewJavascriptBridge." + FUNC_FETCH_QUEUE + "();";
    /**
     * %s takes the message's JSON text unquoted, so the page receives an object, not a string.
     */
    private static final String JS_HANDLE_MESSAGE = "WebViewJavascriptBridge._handleMessageFromNative(%s);";

    private static final String KEY_HANDLER_NAME = "handlerName";
    private static final String KEY_DATA = "data";
    private static final String KEY_CALLBACK_ID = "callbackId";
    private static final String KEY_RESPONSE_ID = "responseId";
    private static final String KEY_RESPONSE_DATA = "responseData";

    private final Map<String, BridgeHandler> mMessageHandlers = new HashMap<>();
    /**
     * Reply functions of messages sent to the page, by callbackId.
     */
    private final Map<String, CallBackFunction> mResponseCallbacks = new HashMap<>();
    /**
     * Messages sent before the first page has the bridge; null once they went out.
     */
    private List<JSONObject> mStartupMessages = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private long mUniqueId = 0;
    private String mBridgeScript;

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The page calls the handler by this name; a later handler replaces an earlier one.
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mMessageHandlers.put(handlerName, handler);
        }
    }

    /**
     * Calls a handler the page registered with WebViewJavascriptBridge.registerHandler.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    /**
     * Sends to the page's default handler (the one given to WebViewJavascriptBridge.init).
     */
    @Override
    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    private void doSend(String handlerName, String data, CallBackFunction responseCallback) {
        JSONObject message = new JSONObject();
        try {
            if (handlerName != null) {
                message.put(KEY_HANDLER_NAME, handlerName);
            }
            if (data != null) {
                message.put(KEY_DATA, data);
            }
            if (responseCallback != null) {
                // The counter plus the time keeps ids distinct, e.g. JAVA_CB_3_<millis>. The entry
                // stays until the page replies with that id as responseId.
                String callbackId = "JAVA_CB_" + (++mUniqueId) + "_" + System.currentTimeMillis();
                mResponseCallbacks.put(callbackId, responseCallback);
                message.put(KEY_CALLBACK_ID, callbackId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queueMessage(message);
    }

    private void queueMessage(JSONObject message) {
        // Until the first page has loaded, messages wait here in send order; after that they go
        // out at once.
        if (mStartupMessages != null) {
            mStartupMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(JSONObject message) {
        runScript(String.format(JS_HANDLE_MESSAGE, message.toString()));
    }

    /**
     * Runs the script in the page. U+2028/U+2029 end a line in older JS strings, so they are
     * escaped. Handlers may reply from any thread: the script always runs from the main thread.
     */
    private void runScript(String script) {
        final String js = script.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(js, null);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(js, null);
                }
            });
        }
    }

    /**
     * The page signalled that it has queued messages: ask for the queue.
     */
    void flushMessageQueue() {
        runScript(JS_FETCH_QUEUE);
    }

    /**
     * A url yy://return/&lt;function&gt;/&lt;data&gt;: the page's answer to a request of the bridge.
     */
    void handlerReturnData(String url) {
        String rest = url.substring(URL_RETURN_DATA.length());
        int slash = rest.indexOf('/');
        String function = slash < 0 ? rest : rest.substring(0, slash);
        String data = slash < 0 ? "" : rest.substring(slash + 1);
        if (FUNC_FETCH_QUEUE.equals(function)) {
            try {
                handleQueue(URLDecoder.decode(data, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                Log.e(TAG, "bad queue data: " + data, e);
            }
        }
    }

    /**
     * Hands each message of the page's queue to its handler or, for a reply, to the waiting
     * callback.
     */
    void handleQueue(String queueJson) {
        JSONArray messages;
        try {
            // An empty or malformed queue string is not a JSON array: it is logged and no message
            // is handled.
            messages = new JSONArray(queueJson);
        } catch (JSONException e) {
            Log.e(TAG, "bad queue: " + queueJson, e);
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            // Entries that are not objects are skipped.
            if (message == null) {
                continue;
            }
            String responseId = message.optString(KEY_RESPONSE_ID, null);
            if (responseId != null) {
                // remove makes each callback fire at most once. A reply with an unknown or already
                // used id is dropped.
                CallBackFunction callback = mResponseCallbacks.remove(responseId);
                if (callback != null) {
                    callback.onCallBack(optData(message, KEY_RESPONSE_DATA));
                }
                continue;
            }
            final String callbackId = message.optString(KEY_CALLBACK_ID, null);
            // A reply goes back as a new message whose responseId is the page's callbackId. Like
            // any message, it waits while the startup list is still open.
            CallBackFunction reply = new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    // The page did not ask for a reply when it gave no callbackId.
                    if (callbackId == null) {
                        return;
                    }
                    JSONObject response = new JSONObject();
                    try {
                        response.put(KEY_RESPONSE_ID, callbackId);
                        response.put(KEY_RESPONSE_DATA, data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    queueMessage(response);
                }
            };
            String handlerName = message.optString(KEY_HANDLER_NAME, null);
            // A message without handlerName finds no handler, because this side has no default
            // handler. It is logged and never gets a reply.
            BridgeHandler handler = handlerName == null ? null : mMessageHandlers.get(handlerName);
            if (handler != null) {
                handler.handler(optData(message, KEY_DATA), reply);
            } else {
                Log.w(TAG, "no handler for " + handlerName);
            }
        }
    }

    /**
     * Data the page sent as an object or array comes as its JSON text.
     */
    private static String optData(JSONObject message, String key) {
        // A missing key or a JSON null gives null. Any other value comes as its text.
        return message.isNull(key) ? null : message.optString(key);
    }

    /**
     * A page finished loading: give it the page side of the bridge, then send what was waiting.
     * The script does nothing when the page has the bridge already.
     */
    void onPageLoaded() {
        String script = getBridgeScript();
        // If the asset cannot be read, no script runs, but the waiting messages are still
        // dispatched.
        if (script != null) {
            runScript(script);
        }
        if (mStartupMessages != null) {
            // The list is cleared before dispatching, so anything queued meanwhile goes straight
            // out. Only the first finished page gets these messages; later loads find the list
            // null.
            List<JSONObject> messages = mStartupMessages;
            mStartupMessages = null;
            for (JSONObject message : messages) {
                dispatchMessage(message);
            }
        }
    }

    private String getBridgeScript() {
        // The asset is read once and kept. A failed read leaves the field null, so the next page
        // load tries again.
        if (mBridgeScript == null) {
            InputStream in = null;
            try {
                in = getContext().getAssets().open(BRIDGE_JS);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                mBridgeScript = out.toString("UTF-8");
            } catch (IOException e) {
                Log.e(TAG, "can't read " + BRIDGE_JS, e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return mBridgeScript;
    }
}
