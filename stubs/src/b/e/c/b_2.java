/*
 * Stand-in for an HTTP client library with a response cache (not available from a registry).
 * A small stand-in: entry point that creates requests.
 */
package b.e.c;

/**
 * Creates requests: {@code b(url)} is a GET request, configured by chained calls and run by
 * {@code a(callback)}.
 */
public class b_2 {

    public static <T> b.e.c.m.b_2<T> b(String url) {
        return new b.e.c.m.b_2<>(url);
    }
}
