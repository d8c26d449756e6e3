/*
 * Stand-in for an HTTP client library's response (not available from a registry).
 * A small stand-in: carries the parsed body.
 */
package b.e.c.l;

/**
 * A response: {@code a()} is the parsed body, null for an error response.
 */
public class f<T> {

    private final T body;

    public f(T body) {
        this.body = body;
    }

    public T a() {
        return body;
    }
}
