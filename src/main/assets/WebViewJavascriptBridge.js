/*
 * Page side of the JS bridge of com.github.zenreno.jsbridge.BridgeWebView, which runs this file
 * after every page load; a page that has the bridge already keeps it.
 *
 * Pages use window.WebViewJavascriptBridge (or wait for the WebViewJavascriptBridgeReady event):
 *   callHandler(name, data, callback)  calls the app's handler of that name; callback gets its reply
 *   registerHandler(name, handler)     handler(data, reply) is called by the app's callHandler
 *   send(data, callback) / init(handler) the same with the page's default handler
 * Messages to the app wait in a queue; the page signals with yy://__QUEUE_MESSAGE__/ and the app
 * fetches the queue with _fetchQueue, which answers with yy://return/_fetchQueue/<JSON array>.
 */
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var sendQueue = [];
    var handlers = {};
    var callbacks = {};
    var defaultHandler = null;
    var nextId = 1;
    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    document.documentElement.appendChild(frame);

    function signal(url) {
        frame.src = url;
    }

    function post(message, callback) {
        if (callback) {
            var callbackId = 'cb_' + (nextId++) + '_' + new Date().getTime();
            callbacks[callbackId] = callback;
            message.callbackId = callbackId;
        }
        sendQueue.push(message);
        signal('yy://__QUEUE_MESSAGE__/');
    }

    function dispatch(message) {
        if (message.responseId) {
            var callback = callbacks[message.responseId];
            delete callbacks[message.responseId];
            if (callback) {
                callback(message.responseData);
            }
            return;
        }
        var reply = function () {
        };
        if (message.callbackId) {
            var callbackId = message.callbackId;
            reply = function (data) {
                post({responseId: callbackId, responseData: data});
            };
        }
        var handler = message.handlerName ? handlers[message.handlerName] : defaultHandler;
        if (handler) {
            handler(message.data, reply);
        }
    }

    window.WebViewJavascriptBridge = {
        init: function (handler) {
            defaultHandler = handler;
        },
        send: function (data, callback) {
            post({data: data}, callback);
        },
        registerHandler: function (name, handler) {
            handlers[name] = handler;
        },
        callHandler: function (name, data, callback) {
            post({handlerName: name, data: data}, callback);
        },
        _fetchQueue: function () {
            var json = JSON.stringify(sendQueue);
            sendQueue = [];
            signal('yy://return/_fetchQueue/' + encodeURIComponent(json));
        },
        _handleMessageFromNative: function (message) {
            setTimeout(function () {
                dispatch(message);
            }, 0);
        }
    };

    var event = document.createEvent('Events');
    event.initEvent('WebViewJavascriptBridgeReady');
    event.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(event);
})();
