/*
 * Stand-in for the AndroidUtilCode library's device check (not available from a registry).
 * A small stand-in.
 */
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

/**
 * Device check: {@code j()} is true on a phone, false on a TV box.
 */
public class s0 {

    public static boolean j() {
        Application app = Utils.getApp();
        int uiModeType = app.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        if (uiModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            return false;
        }
        return !app.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }
}
