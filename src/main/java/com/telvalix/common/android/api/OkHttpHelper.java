/*
 * Wraps one shared OkHttp client in a lazily created singleton that sends GET, form, JSON and
 * multipart requests and downloads files. Each public sender builds an okhttp3 Request, mostly
 * through the private body builders, and hands it to request(), which enqueues it asynchronously.
 * Results go to a RequestListener: beforeRequest runs on the calling thread, then one of success,
 * error or failure, and then onFinish, is posted to the main thread through a Handler in that
 * order. Gson turns the response text into the listener's type unless the listener asks for the
 * raw string.
 */
package com.telvalix.common.android.api;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

public class OkHttpHelper {

    /**
     * Set once by instance() and returned on every later call; the private constructor is reached
     * only from there.
     */
    private static OkHttpHelper mOkHttpHelperInstance;
    private static final String TAG = "_OkHttpHelper";

    /**
     * Static so the dispatcher queue and connection pool are shared by every call; cancelAll()
     * reads its dispatcher.
     */
    private static OkHttpClient mClientInstance;

    /**
     * Bound to the main looper, so every listener callback posted through it except onProgress
     * runs on the main thread.
     */
    private Handler mHandler;
    private Gson mGson;

    /**
     * Only POST makes the private builders attach a body; GET relies on Request.Builder's default
     * method.
     */
    enum HttpMethodType {
        GET, POST
    }


    /**
     * Cancels only the calls still waiting in the dispatcher queue; calls already executing are
     * not in queuedCalls() and keep running.
     */
    public void cancelAll() {
        List<Call> queuedCallList = mClientInstance.dispatcher().queuedCalls();
        for (Call call : queuedCallList) {
            call.cancel();
        }
    }

    /**
     * HttpLoggingInterceptor日志拦截器，方便调试
     */
   public class HttpLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            // Uses the literal tag "OkHttpHelper", not TAG, so interceptor output and this class's
            // own logs appear under different Logcat tags.
            Log.d("OkHttpHelper", message);
        }
    }

    /**
     * The first client exists only to get a builder with default settings; the configured client
     * built at the end replaces it in the static field.
     */
    private OkHttpHelper() {
        mClientInstance = new OkHttpClient();
        OkHttpClient.Builder builder = mClientInstance.newBuilder();
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        // BODY level logs request and response headers and full bodies, including uploaded files
        // and downloaded content. As a network interceptor it sees each network exchange,
        // redirects included.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addNetworkInterceptor(logInterceptor);
        // Connect and write are limited to 60 seconds and read to 100 seconds; a timeout arrives
        // in onFailure as an IOException.
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(100, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        // NO_PROXY makes every call connect directly, ignoring any system or device proxy setting.
        builder.proxy(Proxy.NO_PROXY);
        mClientInstance = builder.build();
        mGson = new Gson();
        mHandler = new Handler(Looper.getMainLooper());
    }



    /**
     * 单例模式
     * @return OkHttpHelper
     */
    public static OkHttpHelper instance() {
        // The outer null check skips locking once the instance exists; the inner check under the
        // class lock stops two threads that both saw null from each building one.
        if (mOkHttpHelperInstance == null) {
            synchronized (OkHttpHelper.class) {
                if (mOkHttpHelperInstance == null) {
                    mOkHttpHelperInstance = new OkHttpHelper();
                }
            }
        }
        return mOkHttpHelperInstance;
    }

    public void request(final Request request, final RequestListener listener) {
        // Runs synchronously on the caller's thread before the call is queued, unlike the
        // callbacks below, which are posted to the main thread.
        listener.beforeRequest();
        mClientInstance.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached for transport errors such as timeouts or unreachable hosts, and for
                // cancelled calls, when no response is available at all.
                callbackFailure(request, listener, e);
                callbackFinish(listener);
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                Log.i(TAG, "===============================");
                Log.i(TAG, call.request().method() + " " + request.url());
                // isSuccessful() means a status from 200 to 299; anything else skips body parsing
                // and goes to onError with the status code.
                if (response.isSuccessful()) {
                    String responseString = "";
                    final ResponseBody body = response.body();
                    if (body != null) {
                        // string() reads the whole body into memory and consumes it, so it is read
                        // once here, and the same text is logged and then parsed.
                        responseString = body.string();
                    }

                    Log.i(TAG, "-------------------------------");
                    Log.i(TAG, responseString);
                    Log.i(TAG, "===============================");
                    // A listener that expects a string gets the raw text as-is; otherwise Gson
                    // maps it to listener.getType(), and malformed JSON becomes an onError
                    // carrying the 2xx status.
                    if (listener.isExpectString()) {
                        callbackSuccess(response, responseString, listener);
                    } else {
                        try {
                            Object object = mGson.fromJson(responseString, listener.getType());
                            callbackSuccess(response, object, listener);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            callbackError(response, listener, e);
                        }
                    }
                } else {
                    Log.i(TAG, "HTTP CODE: " + response.code());
                    callbackError(response, listener, new Exception("服务端出问题啦！！！！"));
                }
                // Posted after the success or error post, so on the main thread onFinish always
                // runs after that result callback.
                callbackFinish(listener);
            }
        });


    }

    private void callbackSuccess(final Response response, final Object object, final RequestListener listener) {
        mHandler.post(() -> {
            listener.onSuccess(response,object);
        });
    }

    /**
     * The Response is captured and read later on the main thread, but only code() and message()
     * are used, and those do not touch the consumed body.
     */
    private void callbackError(final Response response, final RequestListener listener, final Exception e) {
        mHandler.post(() -> {
            Log.e(TAG,"请求失败: " + "err=" + response.code() +",msg="+ response.message()+",exception="+ e.getMessage());
            // The error code passed is the HTTP status, so a JSON parse failure reports a 2xx code
            // while a server failure reports its non-2xx code.
            listener.onError(response,response.code(),e);
        });
    }

    private void callbackFailure(final Request request, final RequestListener listener, final Exception e) {
        mHandler.post(() -> {
            listener.onFailure(request,e);
        });
    }

    private void callbackFinish(final RequestListener listener) {
        // Handler runs posts in order, so a finish posted after a success, error or failure post
        // is delivered after it.
        mHandler.post(listener::onFinish);
    }


    public void get(final String url, final RequestListener listener){
        Log.e(TAG, "url=" + url);
        // Passing null params with GET means buildRequest adds no body and the builder's default
        // method stays GET.
        Request request = buildRequest(url, null, HttpMethodType.GET);
        request(request, listener);
    }

    public void getHeader(final String url,String headerKey, String headerValue, final RequestListener listener){
        Request.Builder builder = new Request.Builder();
        // addHeader adds the single header on top of any the builder sets; the request is sent as
        // an explicit GET with no body.
        Request request = builder.url(url).addHeader(headerKey, headerValue).get().build();
        request(request, listener);
    }


    /**
     * Sends params as a URL-encoded form through buildRequestBody; for example {"page": 2} becomes
     * the field page=2.
     */
    public void post(String url, Map<String, Object> params, final RequestListener listener) {
        Request request = buildRequest(url, params, HttpMethodType.POST);
        request(request, listener);
    }



    /**
     * Same URL and params as post(), but the body is a JSON object with a UTF-8 JSON content type
     * instead of form fields.
     */
    public void postJSON(String url, Map<String, Object> params, final RequestListener listener) {
        Request request = buildJSONRequest(url, params, HttpMethodType.POST);
        request(request, listener);
    }

    /**
     * Form POST like the overload above, with every entry of header added as a request header.
     */
    public void post(String url,Map<String,String> header, Map<String, Object> params, final RequestListener listener) {
        Request request = buildRequest(url, header, params, HttpMethodType.POST);
        request(request, listener);
    }


    public void postHeader(final String url, Map<String, Object> params,String headerKey, String headerValue, final RequestListener listener) {
        Request.Builder builder = new Request.Builder();
        // Same JSON body as postJSON(), plus one extra header.
        Request request = builder.url(url).addHeader(headerKey, headerValue).post(buildRequestBodyInJson(params)).build();
        request(request, listener);
    }

    /**
     * 以JSON请求体发送，并附带一个请求头
     */
    public void postHeaderWithArray(final String url, Map<String, Object> params,String headerKey, String headerValue, final RequestListener listener) {
        Request.Builder builder = new Request.Builder();
        // Builds the same kind of JSON body as buildRequestBodyInJson, but inline and without
        // logging the JSON at info level.
        String jsonString = new JSONObject(params).toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonString);
        Request request = builder.url(url).addHeader(headerKey, headerValue).post(requestBody).build();
        request(request, listener);
    }


    public void postPhotoByFile(final String url, final String name, final String filename, final File file, final Map<String, String> params, final RequestListener listener){
        // The file goes in a multipart form under the key name with the given filename, and the
        // String params follow as plain text parts.
        RequestBody requestBody = buildFileRequestBody(name, filename, file, params);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.post(requestBody).build();
        request(request, listener);
    }
    public void postPhotoByFiles(final String url, final List<File> files, final Map<String, String> params, final RequestListener listener){
        // Each file is sent under a numbered key assigned by buildFileRequestBody, alongside the
        // text params.
        RequestBody requestBody = buildFileRequestBody(files, params);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.post(requestBody).build();
        request(request, listener);
    }

    public void postPhotoByBitmap(final String url, final String name, final String filename, final Bitmap bitmap, final Map<String, String> params, final RequestListener listener){
        // The bitmap is compressed in memory by buildBitmapRequestBody before the request is sent,
        // so large images are held fully as a byte array.
        RequestBody requestBody = buildBitmapRequestBody(name, filename, bitmap, params);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.post(requestBody).build();
        request(request, listener);
    }

    public void downLoadFile(final String fileUrl, final String destFileDir,final String fileName, final RequestListener listener){

        Log.e(TAG, "downLoadFile: fileUrl="+fileUrl );
        // A plain GET with no extra headers; unlike request(), this path streams the body to disk
        // instead of parsing it.
        Request request = new Request.Builder()
                .url(fileUrl)
                .build();
        // Called before enqueueing, matching request(), so the listener sees beforeRequest and,
        // after the outcome, one onFinish.
        listener.beforeRequest();
        mClientInstance.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                callbackFailure(request, listener, e);
                callbackFinish(listener);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    long currentLength = 0;
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        // As in request(): a non-2xx status goes to onError and nothing is written.
                        Log.i(TAG, "HTTP CODE: " + response.code());
                        callbackError(response, listener, new Exception("服务端出问题啦！！！！"));
                        // Returning inside the try still runs the finally block, so the input
                        // stream is closed and onFinish is posted after onError.
                        return;
                    }
                    long fileSize = response.body().contentLength();
                    File file = new File(destFileDir);
                    if(!file.exists()){//如果文件夹不存在，则创建新的的文件夹
                        // mkdir creates only the last directory in destFileDir, so its parent
                        // directory must already exist for the file to be opened.
                        file.mkdir();
                    }
                    File destFile = new File(file, fileName);
                    // FileOutputStream truncates an existing file with the same name, so a
                    // repeated download replaces the earlier copy.
                    fos = new FileOutputStream(destFile);
                    while ((len = is.read(buf)) != -1) {
                        currentLength += len;
                        int percent = (int) (currentLength*1.0f/fileSize*100);
                        fos.write(buf, 0, len);
                        // onProgress runs on the OkHttp worker thread, not the main thread, unlike
                        // the other listener callbacks. percent is a whole percentage; for
                        // example, 512 of 2048 bytes gives 25.
                        listener.onProgress(percent);
                    }
                    fos.flush();
                    // The success payload is the fixed string "success", not the file; the caller
                    // already knows the path from destFileDir and fileName.
                    callbackSuccess(response, "success", listener);
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                    // A read or write error midway still has the HTTP response, so onError may
                    // report a 200 code with the IOException.
                    callbackError(response,listener,e);
                } finally {
                    // Both streams are closed here whether the copy succeeded or not. A close
                    // error is only logged, because the success or error callback has already been
                    // posted; onFinish follows it.
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        Log.e(TAG, e.toString());
                    }
                    callbackFinish(listener);
                }
            }
        });
    }


    private Request buildRequest(String url,Map<String, Object> params,HttpMethodType type) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // Only POST gets a form body; for GET the builder keeps its default method and no body.
        if(type == HttpMethodType.POST) {
            builder.post(buildRequestBody(params));
        }
        return builder.build();
    }

    private Request buildRequest(String url,Map<String, String> header,Map<String, Object> params,HttpMethodType type) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if(type == HttpMethodType.POST){
            builder.post(buildRequestBody(params));
        }
        // addHeader keeps duplicates instead of replacing them, and each header name and value is
        // logged at error level.
        for (Map.Entry<String, String> entry : header.entrySet()) {
            builder.addHeader(entry.getKey(),entry.getValue());
            Log.e(TAG, entry.getKey()+"="+entry.getValue());
        }
        return builder.build();
    }




    private Request buildJSONRequest(String url,Map<String, Object> params,HttpMethodType type) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if(type == HttpMethodType.POST) {
            builder.post(buildRequestBodyInJson(params));
        }
        return builder.build();
    }

    private RequestBody buildRequestBody(Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entity : params.entrySet()) {
                // String.valueOf turns each value into text, so numbers and booleans become their
                // string form and a null value becomes the text "null".
                builder.add(entity.getKey(), String.valueOf(entity.getValue()));
                Log.e(TAG, entity.getKey()+"="+entity.getValue());
            }
        }
        return builder.build();
    }

    private RequestBody buildRequestBodyInJson(Map<String, Object> params) {
        String jsonString;
        // A null map still yields a valid empty JSON object, "{}", so the server always receives a
        // JSON body.
        if(params != null){
            jsonString = new JSONObject(params).toString();
        }else{
            jsonString = new JSONObject().toString();
        }

        Log.i(TAG, jsonString);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonString);
    }

    private RequestBody buildFileRequestBody(String name, String filename, File file, Map<String, String> params) {
        // FORM type makes the body multipart/form-data, the encoding servers expect for file
        // uploads mixed with text fields.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // MediaType.parse() 里面是上传的文件类型。
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            // 参数分别为， 请求key ，文件名称 ， RequestBody
            builder.addFormDataPart(name, filename, body);
        if (params != null) {
            for (Map.Entry<String, String> entity : params.entrySet()) {
                // Text fields are added after the file part, so they follow it in the multipart
                // body.
                builder.addFormDataPart(entity.getKey(), entity.getValue());
            }
        }
        return builder.build();
    }
    private RequestBody buildFileRequestBody(List<File> files, Map<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for(int i=0; i<files.size(); i++){
                File file = files.get(i);
                // Keys are numbered from one in list order; for example, three files are sent as
                // file1, file2 and file3, each keeping its own file name.
                String name = "file"+(i+1);
                String filename  = file.getName();
                // MediaType.parse() 里面是上传的文件类型。
                RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                // 参数分别为， 请求key ，文件名称 ， RequestBody
                builder.addFormDataPart(name, filename, body);
            }

        if (params != null) {
            for (Map.Entry<String, String> entity : params.entrySet()) {
                builder.addFormDataPart(entity.getKey(), entity.getValue());
            }
        }
        return builder.build();
    }

    private RequestBody buildBitmapRequestBody(String name, String filename, Bitmap bitmap, Map<String, String> params) {
        ByteArrayOutputStream bos=new ByteArrayOutputStream();
        // JPEG at quality 80 in memory; the resulting bytes are labelled application/octet-stream
        // rather than an image type.
        bitmap.compress(Bitmap.CompressFormat.JPEG,80,bos);
        // The multipart boundary is the fixed string "AaB03x" instead of the random one
        // MultipartBody.Builder makes by default.
        MultipartBody.Builder builder = new MultipartBody.Builder("AaB03x").setType(MultipartBody.FORM);
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), bos.toByteArray());
        builder.addFormDataPart(name, filename, body);
        if (params != null) {
            for (Map.Entry<String, String> entity : params.entrySet()) {
                builder.addFormDataPart(entity.getKey(), entity.getValue());
            }
        }
        return builder.build();
    }
}
