/*
 * Reads the saved login account through a new PreferenceStore on each call, so the application
 * instance must already exist.
 */
package ev.player.util;

import com.solvetia.ai.iplay.MyApplication;

/**
 * Facts of this device's login.
 */
public class DeviceInfo {

    /**
     * The saved account of the last login, "" when none.
     */
    public static String getDeviceAccount() {
        return new PreferenceStore(MyApplication.getInstance()).get("user_account");
    }
}
