/*
 * Stand-in for a second VOD player library's status holder (not available from a registry).
 * A small stand-in.
 */
package com.gemini.play;

/**
 * Remembers the type and id of the last video handed to the VOD player.
 */
public class VODplayer {

    public static int vodType;
    public static int vodId;

    public static void initVodListStatus(int type, int id) {
        vodType = type;
        vodId = id;
    }
}
