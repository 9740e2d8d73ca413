/*
 * Stand-in for the OkGo HTTP library (com.lzy.net:okgo, not served): only the calls this app
 * makes. Requests are handed on to okhttp3; callbacks run on the main thread. When the system
 * property okgo.server is set (e.g. http://127.0.0.1:9455), every request goes to that scheme,
 * host and port, keeping the URL's path and query.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.Request;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkHttpClient client = new OkHttpClient();

    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    public static <T> Request<T> get(String url) {
        return new Request<>("GET", url);
    }

    public static <T> Request<T> post(String url) {
        return new Request<>("POST", url);
    }
}
