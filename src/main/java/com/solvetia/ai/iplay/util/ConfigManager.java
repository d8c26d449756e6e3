/*
 * An eagerly created singleton. It reads MyApplication's current UserInfo on every call, so
 * results follow login and logout without caching.
 */
package com.solvetia.ai.iplay.util;

import com.aitak.model.UserInfo;
import com.solvetia.ai.iplay.MyApplication;

/**
 * Facts of the current session.
 */
public class ConfigManager {

    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    /**
     * The logged-in user's name, "" when nobody is logged in.
     */
    public String getUserId() {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // A missing UserInfo and a null username both map to the empty string.
        if (userInfo == null || userInfo.getUsername() == null) {
            return "";
        }
        return userInfo.getUsername();
    }
}
