/*
 * Stand-in for the afinal library's FinalHttp (not available from a registry).
 * A small stand-in: real HTTP through HttpURLConnection on a background thread, results on the
 * main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asynchronous HTTP GET/POST. The body is read as a UTF-8 string; a 2xx answer goes to
 * onSuccess, any other status to onFailure with that status, an IOException (after the retries)
 * to onFailure with 0.
 */
public class FinalHttp {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "FinalHttp");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int timeout = 10000;
    private int retryCount = 0;

    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void configRequestExecutionRetryCount(int count) {
        this.retryCount = count;
    }

    public void get(String url, AjaxCallBack<String> callBack) {
        send("GET", url, null, callBack);
    }

    public void post(String url, AjaxCallBack<String> callBack) {
        send("POST", url, "", callBack);
    }

    public void post(String url, AjaxParams params, AjaxCallBack<String> callBack) {
        send("POST", url, params.getParamString(), callBack);
    }

    private void send(String method, String url, String body, AjaxCallBack<String> callBack) {
        final int timeoutMs = timeout;
        final int retries = retryCount;
        mainHandler.post(callBack::onStart);
        EXECUTOR.execute(() -> {
            IOException error = null;
            for (int attempt = 0; attempt <= retries; attempt++) {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        conn.setConnectTimeout(timeoutMs);
                        conn.setReadTimeout(timeoutMs);
                        conn.setRequestMethod(method);
                        if (body != null) {
                            conn.setDoOutput(true);
                            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                            try (OutputStream out = conn.getOutputStream()) {
                                out.write(body.getBytes(StandardCharsets.UTF_8));
                            }
                        }
                        int status = conn.getResponseCode();
                        if (status >= 200 && status < 300) {
                            String text = readText(conn.getInputStream());
                            mainHandler.post(() -> callBack.onSuccess(text));
                        } else {
                            String message = "HTTP " + status + " " + conn.getResponseMessage();
                            mainHandler.post(() -> callBack.onFailure(new IOException(message), status, message));
                        }
                        return;
                    } finally {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    error = e;
                }
            }
            final IOException failure = error;
            mainHandler.post(() -> callBack.onFailure(failure, 0, failure.toString()));
        });
    }

    private static String readText(InputStream in) throws IOException {
        try (InputStream input = in) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
