/*
 * Stand-in for the OkGo HTTP client library's cache mode (not available from a registry).
 * A small stand-in: the one mode the app uses.
 */
package com.lzy.okgo.cache;

/**
 * Cache modes. IF_NONE_CACHE_REQUEST: answer from the cache while the cached body is younger
 * than the cache time, else request the network and cache the answer.
 */
public enum CacheMode {
    /**
     * Only this mode; OkGo's own CacheMode also has DEFAULT, NO_CACHE and other modes.
     */
    IF_NONE_CACHE_REQUEST
}
