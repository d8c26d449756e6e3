/*
 * Stand-in for the OkGo HTTP client library (not available from a registry).
 * A small stand-in: entry point that creates requests.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

/**
 * Creates requests: {@code get(url)} is a GET request, configured by chained calls and run by
 * {@code execute(callback)}.
 */
public class OkGo {

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
