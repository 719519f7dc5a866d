package com.telvalix.common.android.api;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Callbacks of one OkHttpHelper request. T is the type the reply body is parsed into with Gson
 * (taken from the subclass's declaration, e.g. {@code new RequestListener<EntityResponse<UserVo>>()
 * {...}}); a String T gets the body as it is. All callbacks but onProgress run on the main thread;
 * onFinish comes last.
 */
public abstract class RequestListener<T> {

    /**
     * Called on the caller's thread before the request is sent.
     */
    public void beforeRequest() {
    }

    /**
     * Whether the body is delivered as the raw string instead of being parsed.
     */
    public boolean isExpectString() {
        return getType() == String.class;
    }

    /**
     * The type argument given for T by the subclass; Object when none is given.
     */
    public Type getType() {
        Class<?> clazz = getClass();
        while (clazz != null && clazz.getSuperclass() != RequestListener.class) {
            clazz = clazz.getSuperclass();
        }
        if (clazz != null && clazz.getGenericSuperclass() instanceof ParameterizedType) {
            Type type = ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[0];
            if (type instanceof Class || type instanceof ParameterizedType) {
                return type;
            }
        }
        return Object.class;
    }

    /**
     * A 2xx reply, parsed into T.
     */
    public void onSuccess(Response response, T result) {
    }

    /**
     * A reply other than 2xx, or a body that could not be parsed.
     */
    public void onError(Response response, int code, Exception e) {
    }

    /**
     * No reply at all (no connection, time-out).
     */
    public void onFailure(Request request, Exception e) {
    }

    /**
     * After the success, error or failure callback.
     */
    public void onFinish() {
    }

    /**
     * Download progress in percent, on the download thread.
     */
    public void onProgress(int progress) {
    }
}
