package com.telvalix.common.android.api.protocol;

/**
 * Common reply of the app's server: a status code, a message and the payload.
 * Code 200 means success; every other code carries the reason in msg.
 */
public class EntityResponse<T> {
    public static final int CODE_SUCCESS = 200;

    /**
     * 0 when the reply has no code key, which isSuccess treats as failure.
     */
    private int code;
    private String msg;
    /**
     * Parsed as the T the listener declares. Expect null when the server sends no data.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
