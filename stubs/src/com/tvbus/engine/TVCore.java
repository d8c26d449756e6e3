/*
 * Stand-in for the TVBus P2P stream engine (not available from a registry).
 * A small stand-in: turns a tvbus://<id> address into a local HLS address of the stand-in
 * server and reports the engine's events to the listener.
 */
package com.tvbus.engine;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * P2P engine: init, start(address), stop, quit. Every event is reported as JSON text to the
 * {@link TVListener} from the engine's own background thread; without a listener nothing is
 * reported.
 */
public class TVCore {

    /** Port of the local play server (the stand-in server). */
    public static int playPort = 18080;

    private static final String SCHEME = "tvbus://";
    private static TVCore instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "TVCore");
        thread.setDaemon(true);
        return thread;
    });
    private volatile TVListener listener;
    /** Touched only on the executor thread. */
    private boolean playing;

    public static synchronized TVCore getInstance() {
        if (instance == null) {
            instance = new TVCore();
        }
        return instance;
    }

    public void setTVListener(TVListener listener) {
        this.listener = listener;
    }

    public int init(Context context) {
        executor.execute(() -> {
            if (listener != null) {
                listener.onInited("{\"tvcore\":0}");
            }
        });
        return 0;
    }

    public void start(String url) {
        executor.execute(() -> {
            String id = url.startsWith(SCHEME) ? url.substring(SCHEME.length()) : "";
            TVListener l = listener;
            if (id.isEmpty()) {
                if (l != null) {
                    l.onStop("{\"errno\":-104}");
                }
                return;
            }
            playing = true;
            String hls = "http://127.0.0.1:" + playPort + "/stream/" + id + ".m3u8";
            if (l == null) {
                return;
            }
            l.onStart("{}");
            long rate = measureRate(hls);
            if (rate < 0) {
                // the source does not answer
                playing = false;
                l.onStop("{\"errno\":-102}");
                return;
            }
            l.onPrepared("{\"hls\":\"" + hls + "\"}");
            l.onInfo("{\"buffer\":100,\"download_rate\":" + rate + ",\"hls_last_conn\":0}");
        });
    }

    public void stop() {
        executor.execute(() -> {
            if (playing) {
                playing = false;
                if (listener != null) {
                    listener.onStop("{\"errno\":0}");
                }
            }
        });
    }

    public void quit() {
        executor.execute(() -> {
            playing = false;
            if (listener != null) {
                listener.onQuit("{}");
            }
        });
    }

    /** Reads the address once; bytes per second, or -1 when the read failed. */
    private static long measureRate(String address) {
        long begin = System.nanoTime();
        long bytes = 0;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
            try (InputStream in = conn.getInputStream()) {
                bytes = in.readAllBytes().length;
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            return -1;
        }
        long elapsed = Math.max(System.nanoTime() - begin, 1);
        return bytes * 1_000_000_000L / elapsed;
    }

    /** Engine events, each with its JSON text. */
    public interface TVListener {
        void onInited(String json);

        void onStart(String json);

        void onPrepared(String json);

        void onInfo(String json);

        void onStop(String json);

        void onQuit(String json);
    }
}
