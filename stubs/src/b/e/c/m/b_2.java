/*
 * Stand-in for an HTTP client library's GET request (not available from a registry).
 * A small stand-in.
 */
package b.e.c.m;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A GET request.
 */
public class b_2<T> extends b.e.c.m.i.e_2<T, b_2<T>> {

    public b_2(String url) {
        super(url);
    }

    @Override
    protected HttpURLConnection openConnection() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("GET");
        return conn;
    }
}
