/*
 * Wraps one OkHttpClient in a lazily created singleton, so every call shares that client. The post
 * methods send a JSON or form body, block in execute, and return the body as text or as a stream.
 * request also runs its call on the calling thread, then reads the whole body and posts the
 * callbacks to the main looper.
 */
package com.example.appf.utils;

import android.os.Handler;
import android.os.Looper;

import com.example.appf.bean.ZhiBaoWarrantyDetailBean;
import com.example.appf.mInterface.OnHttpsLinster;
import com.google.gson.Gson;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * One shared OkHttp client for the APPF service. The post methods block and throw IOException, so
 * callers run them off the main thread; request hands its result to the main thread.
 */
public class HttpsClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static HttpsClient httpsClient;
    private OkHttpClient client = new OkHttpClient();

    /**
     * synchronized, so two threads calling at once cannot each create an instance.
     */
    public static synchronized HttpsClient getHttpsClient() {
        if (httpsClient == null) {
            httpsClient = new HttpsClient();
        }
        return httpsClient;
    }

    //提交JSON
    public String post(String url, String json) throws IOException {
        // execute throws only on I/O failure, so an HTTP error status still returns its body as
        // text; string() reads the whole body.
        return execute(url, RequestBody.create(JSON, json)).body().string();
    }

    //提交质保单
    public String postJson(String url, ZhiBaoWarrantyDetailBean bean) throws IOException {
        // A new Gson is built per call; see ZhiBaoWarrantyDetailBean for how its fields become
        // keys.
        return post(url, new Gson().toJson(bean));
    }

    //表单，一个参数
    public String postForm(String url, String key, String value) throws IOException {
        return execute(url, new FormEncodingBuilder().add(key, value).build()).body().string();
    }

    //表单，两个参数
    public String postForm(String url, String key1, String value1, String key2, String value2) throws IOException {
        return execute(url, new FormEncodingBuilder().add(key1, value1).add(key2, value2).build()).body().string();
    }

    //表单，两个参数，返回流
    public InputStream postFormStream(String url, String key1, String value1, String key2, String value2) throws IOException {
        // Unlike the other posts, the body is returned unread as a stream, and the caller reads
        // and closes it.
        return execute(url, new FormEncodingBuilder().add(key1, value1).add(key2, value2).build()).body().byteStream();
    }

    /**
     * Posts map as a form, or GETs url when map is null. The body is read once and handed to
     * getString, getInputstream and getBody on the main thread; a network error goes to onFailure.
     */
    public void request(String url, Map<String, ?> map, final OnHttpsLinster listener) {
        Request.Builder builder = new Request.Builder().url(url);
        if (map != null) {
            FormEncodingBuilder form = new FormEncodingBuilder();
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                // String.valueOf turns each value into text, so numbers are sent as their digits
                // and a null value as "null".
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            builder.post(form.build());
        }
        final Request request = builder.build();
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            // execute blocks this thread, so request itself must be called off the main thread
            // even though its callbacks run on it.
            ResponseBody body = client.newCall(request).execute().body();
            final MediaType type = body.contentType();
            // The body is read whole into one buffer, so each callback can get its own string,
            // stream or body over the same bytes.
            final byte[] bytes = body.bytes();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The text is always decoded as UTF-8, whatever charset the response declares.
                    listener.getString(new String(bytes, Charset.forName("UTF-8")));
                    listener.getInputstream(new ByteArrayInputStream(bytes));
                    listener.getBody(ResponseBody.create(type, bytes));
                }
            });
        } catch (final IOException e) {
            // Failures are posted to the main thread too, so the listener sees every outcome on
            // one thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(request, e);
                }
            });
        }
    }

    private Response execute(String url, RequestBody body) throws IOException {
        return client.newCall(new Request.Builder().url(url).post(body).build()).execute();
    }
}
