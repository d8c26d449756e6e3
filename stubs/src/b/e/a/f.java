/*
 * Stand-in for an HTTP client library's callback (not available from a registry).
 * A small stand-in: the request calls these methods on the main thread.
 */
package b.e.a;

import b.e.c.m.i.e_2;

/**
 * Request callback; the body is parsed into this class's type argument (read from the
 * subclass's generic superclass). {@code a(response)} error, {@code a(request)} start,
 * {@code b(response)} success, {@code c(response)} answer from the cache.
 */
public abstract class f<T> {

    public abstract void a(b.e.c.l.f<T> response);

    public void a(e_2<T, ? extends e_2> request) {
    }

    public abstract void b(b.e.c.l.f<T> response);

    public abstract void c(b.e.c.l.f<T> response);
}
