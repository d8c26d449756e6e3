/*
 * Stand-in for an HTTP client library's base request (not available from a registry).
 * A small stand-in: real HTTP on a background thread, JSON parsed with Gson, an in-memory
 * response cache, callbacks on the main thread.
 */
package b.e.c.m.i;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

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
 * Base request, configured by chained calls: {@code a(tag)} (not kept: nothing cancels by
 * tag), {@code a(cacheMode)}, {@code c(cacheKey)}, {@code a(cacheTimeMs)}; {@code a(callback)}
 * runs it. Cached bodies are kept in memory by cache key with the time they were stored.
 */
public abstract class e_2<T, R extends e_2> {

    private static final int TIMEOUT_MS = 15000;
    private static final Map<String, CachedBody> CACHE = new ConcurrentHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "HttpRequest");
        thread.setDaemon(true);
        return thread;
    });

    protected final String url;
    private b.e.c.d.b_2 cacheMode;
    private String cacheKey;
    private long cacheTime;

    protected e_2(String url) {
        this.url = url;
    }

    /** Opens the connection with this request's method set. */
    protected abstract HttpURLConnection openConnection() throws IOException;

    @SuppressWarnings("unchecked")
    public R a(Object tag) {
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R a(b.e.c.d.b_2 cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R c(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R a(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    /** Runs the request; the callback's methods are called on the main thread. */
    public void a(b.e.a.f<T> callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Gson gson = new Gson();
        if (cacheMode == b.e.c.d.b_2.IF_NONE_CACHE_REQUEST) {
            CachedBody cached = CACHE.get(cacheKey);
            if (cached != null && System.currentTimeMillis() - cached.time < cacheTime) {
                T body = gson.fromJson(cached.body, type);
                mainHandler.post(() -> callback.c(new b.e.c.l.f<>(body)));
                return;
            }
        }
        mainHandler.post(() -> callback.a(this));
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection conn = openConnection();
                try {
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        mainHandler.post(() -> callback.a(new b.e.c.l.f<T>(null)));
                        return;
                    }
                    String text = readText(conn.getInputStream());
                    T body = gson.fromJson(text, type);
                    if (cacheMode == b.e.c.d.b_2.IF_NONE_CACHE_REQUEST) {
                        CACHE.put(cacheKey, new CachedBody(text, System.currentTimeMillis()));
                    }
                    mainHandler.post(() -> callback.b(new b.e.c.l.f<>(body)));
                } finally {
                    conn.disconnect();
                }
            } catch (IOException | JsonParseException e) {
                mainHandler.post(() -> callback.a(new b.e.c.l.f<T>(null)));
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
