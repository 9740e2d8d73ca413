/*
 * Stand-in for OkGo's request builder (OkGo is not served): headers, body and tag, then
 * execute() sends it through okhttp3 and reports to the callback on the main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/**
 * Sends the request asynchronously through OkGo.getOkHttpClient() and posts the result to the main
 * looper, calling onSuccess or onError, then onFinish. Unlike OkGo, a non-empty system property
 * okgo.server replaces every URL's scheme, host and port. A POST without a body sends an empty
 * one.
 */
public class Request<T> {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String method;
    private final String url;
    private final Headers.Builder headers = new Headers.Builder();
    private RequestBody body;
    private Object tag;

    public Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public Request<T> headers(String name, String value) {
        headers.set(name, value);
        return this;
    }

    public Request<T> upRequestBody(RequestBody body) {
        this.body = body;
        return this;
    }

    public Request<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    static HttpUrl target(String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty("okgo.server");
        if (server == null || server.isEmpty()) {
            return httpUrl;
        }
        HttpUrl to = HttpUrl.get(server);
        return httpUrl.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
    }

    public void execute(final Callback<T> callback) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(target(url)).headers(headers.build())
                .method(method, "POST".equals(method) && body == null ? RequestBody.create(null, new byte[0]) : body)
                .tag(tag).build();
        OkGo.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<T>(0, null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try {
                    T converted = callback.convertResponse(response);
                    result = response.isSuccessful() ? new Response<T>(response.code(), converted, null)
                            : new Response<T>(response.code(), converted, new IOException("HTTP " + response.code()));
                } catch (Throwable t) {
                    result = new Response<T>(response.code(), null, t);
                } finally {
                    response.close();
                }
                deliver(callback, result);
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        mainHandler.post(() -> {
            if (response.getException() == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
