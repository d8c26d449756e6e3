/*
 * Stand-in for the OkGo HTTP client library's response (not available from a registry).
 * A small stand-in: carries the parsed body.
 */
package com.lzy.okgo.model;

/**
 * A response: {@code body()} is the parsed body, null for an error response.
 */
public class Response<T> {

    /**
     * Only the body is kept; OkGo's Response also carries the status code and the exception.
     */
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
