/*
 * Stand-in for the ForceTV P2P stream engine (not available from a registry).
 * A small stand-in: fetches the channel's data from the stand-in server to measure the download
 * speed and hands out a local play address.
 */
package com.forcetech.android;

import com.solvetia.ai.iplay.model.ForceTVChannelInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * P2P engine: {@code a(host, id)} starts fetching http://host/p2p/id in the background and
 * returns the local play address, {@code b(id)} reports the measured speed in kbit/s,
 * {@code c()} stops every fetch and forgets the speeds.
 */
public class ForceTV {

    /** Port of the local play server (the stand-in server). */
    public static int port = 18080;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ForceTV");
        thread.setDaemon(true);
        return thread;
    });
    private static final List<Future<?>> FETCHES = new ArrayList<>();
    private static final Map<String, String> SPEEDS = new ConcurrentHashMap<>();

    /** Starts the engine; the fetches need no set-up, so this only reports success. */
    public int a() {
        return 0;
    }

    public String a(String host, String id) {
        synchronized (ForceTV.class) {
            FETCHES.removeIf(Future::isDone);
            FETCHES.add(EXECUTOR.submit(() -> {
                String kbps = String.valueOf(measureKbps("http://" + host + "/p2p/" + id));
                synchronized (ForceTV.class) {
                    if (!Thread.currentThread().isInterrupted()) {
                        SPEEDS.put(id, kbps);
                    }
                }
            }));
        }
        return "http://127.0.0.1:" + port + "/stream/" + id + ".m3u8";
    }

    public ForceTVChannelInfo b(String id) {
        ForceTVChannelInfo info = new ForceTVChannelInfo();
        info.setDownload_flowkbps(SPEEDS.getOrDefault(id, "0"));
        return info;
    }

    public static void c() {
        synchronized (ForceTV.class) {
            for (Future<?> fetch : FETCHES) {
                fetch.cancel(true);
            }
            FETCHES.clear();
            SPEEDS.clear();
        }
    }

    /** Reads the address to the end; kbit/s, 0 when the fetch failed. */
    private static long measureKbps(String address) {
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
            return 0;
        }
        long elapsed = Math.max(System.nanoTime() - begin, 1);
        return bytes * 8 * 1_000_000L / elapsed;
    }
}
