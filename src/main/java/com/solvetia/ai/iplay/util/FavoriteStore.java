/*
 * Keeps favorite channel names in a static in-memory set mirrored to SharedPreferences. init must
 * run first, because add, remove and clear write through preferences. Channels are matched by
 * dname, so two channels with the same name share one mark.
 */
package com.solvetia.ai.iplay.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvetia.ai.iplay.model.LiveChannelInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * The names of the favorite channels, kept in SharedPreferences "favorites".
 */
public class FavoriteStore {

    private static final String KEY_NAMES = "names";

    public static Set<String> names = new HashSet<>();

    private static SharedPreferences preferences;

    /**
     * Loads the saved names; call once before the other methods.
     */
    public static void init(Context context) {
        preferences = context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
        names.clear();
        // The set from getStringSet must not be modified, so its contents are copied into names.
        names.addAll(preferences.getStringSet(KEY_NAMES, new HashSet<>()));
    }

    public static void add(LiveChannelInfo channel) {
        names.add(channel.getDname());
        save();
    }

    public static void remove(LiveChannelInfo channel) {
        names.remove(channel.getDname());
        save();
    }

    public static void clear() {
        names.clear();
        save();
    }

    private static void save() {
        // A fresh copy is stored rather than the live set. commit writes synchronously on the
        // calling thread.
        preferences.edit().putStringSet(KEY_NAMES, new HashSet<>(names)).commit();
    }
}
