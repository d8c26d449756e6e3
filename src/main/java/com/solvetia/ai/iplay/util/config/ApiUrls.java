/*
 * Mutable static service addresses. Keys are appended directly to epgBaseUrl, so it must keep its
 * trailing slash.
 */
package com.solvetia.ai.iplay.util.config;

/**
 * Addresses of the player's EPG and feedback services (settings; default the stand-in server).
 */
public class ApiUrls {

    /** EPG base; the channel/day key is appended. */
    public static String epgBaseUrl = "http://127.0.0.1:18080/epg/";

    public static String feedbackUrl = "http://127.0.0.1:18080/feedback";
}
