/*
 * Stand-in for the OkGo HTTP client library's GET request (not available from a registry).
 * A small stand-in.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A GET request.
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected HttpURLConnection openConnection() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("GET");
        return conn;
    }
}
