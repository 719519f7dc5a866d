package com.telvalix.common.android.api;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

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
        // Only a plain String type argument counts. A listener with no type argument gets Object
        // and is parsed.
        return getType() == String.class;
    }

    /**
     * The type argument given for T by the subclass (followed through generic subclasses in
     * between); Object when none is given.
     */
    public Type getType() {
        // Maps each type variable met on the way up to the argument the class below gave for it.
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        Class<?> clazz = getClass();
        // Walks from the concrete class up to RequestListener. For example, with class B<X>
        // extends RequestListener<X>, new B<String>(){} binds X to String first, then T to X,
        // which resolves to String.
        while (clazz != null && clazz != RequestListener.class) {
            Class<?> superclass = clazz.getSuperclass();
            if (clazz.getGenericSuperclass() instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments();
                TypeVariable<?>[] variables = superclass.getTypeParameters();
                for (int i = 0; i < variables.length; i++) {
                    Type argument = arguments[i];
                    // Only a bare type variable is replaced. One nested inside a parameterized
                    // type, such as EntityResponse<X>, stays unresolved.
                    if (argument instanceof TypeVariable && bindings.containsKey(argument)) {
                        argument = bindings.get(argument);
                    }
                    bindings.put(variables[i], argument);
                }
            }
            clazz = superclass;
        }
        Type type = bindings.get(RequestListener.class.getTypeParameters()[0]);
        // An unbound variable, a wildcard or an array type gives Object. So does a raw subclass,
        // whose superclass is not parameterized.
        return type instanceof Class || type instanceof ParameterizedType ? type : Object.class;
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
