/*
 * Holds server addresses and other app-wide settings as mutable static values, grouped in Server
 * and AdUrls instances that callers read and may overwrite at run time. The URL strings are format
 * templates, so their placeholders and argument order must match the String.format calls that fill
 * them.
 */
package com.solvetia.ai.iplay.util;

import android.Manifest;

/**
 * App settings: every server address the app calls. The defaults point at the stand-in server
 * on this machine; tests and launchers may point them elsewhere.
 */
public class AppConfig {

    /** Addresses of the login side: DNS-JSON lookup, free accounts, update check. */
    public static class Server {
        /** DNS-JSON lookup prefix; the domain to resolve is appended. */
        public String baseUrl = "http://127.0.0.1:18080/resolve?name=";
        /** Free account request; format arguments: prefix, mac, type. */
        public String freeAccountUrl = "http://127.0.0.1:18080/free?prefix=%s&mac=%s&type=%d";
        public String updateUrl = "http://127.0.0.1:18080/update";
    }

    /** Address of the home screen ads. */
    public static class AdUrls {
        /** Format arguments: host, user id, device id, package, version code, version name. */
        public String format = "%s/ad?uid=%s&device=%s&pkg=%s&ver=%d&vname=%s";
    }

    /**
     * final fixes only the reference, not the instance's fields, so settings can still be changed
     * through it.
     */
    public static final Server server = new Server();

    public static final AdUrls adUrls = new AdUrls();

    /**
     * A non-final array: any caller can replace both the reference and its elements.
     */
    public static String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /** Account prefixes tried in turn for a free account. */
    public static String[] accountPrefixes = {"tv", "box"};

    /** Ad hosts, tried in turn until one answers. */
    public static String[] hosts = {"http://127.0.0.1:18080"};
}
