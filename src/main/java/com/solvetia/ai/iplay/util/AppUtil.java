/*
 * Gathers device and app facts from several sources: the MAC from MacUtil, the model from Build,
 * the device id from the application's engine and the version from the package manager.
 */
package com.solvetia.ai.iplay.util;

import android.content.pm.PackageManager;
import android.os.Build;

import com.solvetia.ai.iplay.MyApplication;

/**
 * Device and app facts: MAC, model, device id, version.
 */
public class AppUtil {

    /** Catch-up player: 17 the built-in VOD player, 20 the second player. */
    public static int platform = 17;
    /** Media type sent with a catch-up request. */
    public static int playbackMtype = 5;

    /**
     * Empty until setAccountId stores the value the ad server reported.
     */
    private static String accountId = "";

    public static String getMacAddress() {
        return MacUtil.getMac();
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * The device id the engine identifies this device by.
     */
    public static String getDeviceId() {
        // Requires MyApplication to exist and its engine to be available; no null check is made
        // here.
        return MyApplication.getInstance().getEngine().getDeviceId();
    }

    /**
     * Keeps the account id the ad server reported.
     */
    public static void setAccountId(String id) {
        accountId = id;
    }

    public static String getVersionName() {
        MyApplication app = MyApplication.getInstance();
        try {
            // Flags 0 requests basic package info only. If the lookup fails, an empty string is
            // returned instead of an exception.
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getVersion() {
        return getVersionName();
    }
}
