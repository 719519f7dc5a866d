/*
 * Declares two send methods for string data, one also taking a CallBackFunction to receive a
 * reply.
 */
package com.github.zenreno.jsbridge;

/**
 * @desc 不用更改
 */
public interface WebViewJavascriptBridge {
    void send(String data);

    void send(String data, CallBackFunction function);
}
