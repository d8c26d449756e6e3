/*
 * Stand-in for the OkGo HTTP client library's base request (not available from a registry).
 * A small stand-in: real HTTP on a background thread, JSON parsed with Gson, an in-memory
 * response cache, callbacks on the main thread.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base request, configured by chained calls: {@code tag(tag)} (not kept: nothing cancels by
 * tag), {@code cacheMode(mode)}, {@code cacheKey(key)}, {@code cacheTime(ms)};
 * {@code execute(callback)} runs it. Cached bodies are kept in memory by cache key with the time
 * they were stored.
 */
public abstract class Request<T, R extends Request> {

    private static final int TIMEOUT_MS = 15000;
    /**
     * The cache lives only in this process's memory and is lost when it ends; OkGo keeps its cache
     * in a database.
     */
    private static final Map<String, CachedBody> CACHE = new ConcurrentHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "HttpRequest");
        thread.setDaemon(true);
        return thread;
    });

    protected final String url;
    private CacheMode cacheMode;
    private String cacheKey;
    private long cacheTime;

    protected Request(String url) {
        this.url = url;
    }

    /** Opens the connection with this request's method set. */
    protected abstract HttpURLConnection openConnection() throws IOException;

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        // The tag is dropped here; OkGo keeps it so that cancelTag can cancel the request.
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    /** Runs the request; the callback's methods are called on the main thread. */
    public void execute(AbsCallback<T> callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The body is parsed with Gson by the callback subclass's type argument; in OkGo the
        // callback's own convertResponse does the parsing instead.
        Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Gson gson = new Gson();
        if (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
            CachedBody cached = CACHE.get(cacheKey);
            if (cached != null && System.currentTimeMillis() - cached.time < cacheTime) {
                T body = gson.fromJson(cached.body, type);
                mainHandler.post(() -> callback.onCacheSuccess(new Response<>(body)));
                return;
            }
        }
        mainHandler.post(() -> callback.onStart(this));
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection conn = openConnection();
                try {
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        mainHandler.post(() -> callback.onError(new Response<T>(null)));
                        return;
                    }
                    String text = readText(conn.getInputStream());
                    T body = gson.fromJson(text, type);
                    if (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
                        CACHE.put(cacheKey, new CachedBody(text, System.currentTimeMillis()));
                    }
                    mainHandler.post(() -> callback.onSuccess(new Response<>(body)));
                } finally {
                    conn.disconnect();
                }
            } catch (IOException | JsonParseException e) {
                mainHandler.post(() -> callback.onError(new Response<T>(null)));
            }
        });
    }

    private static String readText(InputStream in) throws IOException {
        try (InputStream input = in) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A cached response body and the time it was stored. */
    private static final class CachedBody {
        final String body;
        final long time;

        CachedBody(String body, long time) {
            this.body = body;
            this.time = time;
        }
    }
}
