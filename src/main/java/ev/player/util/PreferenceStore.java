/*
 * Reads and writes strings in one private SharedPreferences file; get and getString differ only in
 * their default, and putString simply calls put.
 */
package ev.player.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings, SharedPreferences "iplay_prefs".
 */
public class PreferenceStore {

    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("iplay_prefs", Context.MODE_PRIVATE);
    }

    /**
     * The saved value, "" when missing.
     */
    public String get(String key) {
        return preferences.getString(key, "");
    }

    public void put(String key, String value) {
        // commit writes synchronously before it returns, so the value is stored when put returns;
        // its boolean result is ignored.
        preferences.edit().putString(key, value).commit();
    }

    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public void putString(String key, String value) {
        put(key, value);
    }
}
