/*
 * Filled by Gson in MyApplication.checkUpdate. It has no setters, so new AppInfo() leaves the
 * strings null and versionCode 0, and MyApplication posts it as a re-check signal.
 */
package com.solvetia.ai.iplay.model;

/**
 * The latest app release reported by the update check.
 */
public class AppInfo {

    private String pkgName;
    private String url;
    private String md5;
    private int versionCode;

    public String getPkgName() {
        return pkgName;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
