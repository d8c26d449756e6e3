/*
 * Stand-in for the OkGo HTTP client library's callback (not available from a registry).
 * A small stand-in: the request calls these methods on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Request callback; the body is parsed from JSON into this class's type argument (read from the
 * subclass's generic superclass). {@code onStart} before the request, then {@code onSuccess},
 * {@code onCacheSuccess} (an answer from the cache) or {@code onError}.
 */
public abstract class AbsCallback<T> {

    public abstract void onError(Response<T> response);

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    /**
     * There is no onFinish here; OkGo calls onFinish after onSuccess or onError.
     */
    public abstract void onCacheSuccess(Response<T> response);
}
