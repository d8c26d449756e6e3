/*
 * Stand-in for an HTTP client library's cache mode (not available from a registry).
 * A small stand-in: the one mode the app uses.
 */
package b.e.c.d;

/**
 * Cache modes. IF_NONE_CACHE_REQUEST: answer from the cache while the cached body is younger
 * than the cache time, else request the network and cache the answer.
 */
public enum b_2 {
    IF_NONE_CACHE_REQUEST
}
