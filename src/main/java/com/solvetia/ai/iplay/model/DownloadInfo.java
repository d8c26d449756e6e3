/*
 * Carries one download update as an EventBus event. MyApplication branches on the status, shows
 * progress truncated to a whole percent, and on completion checks the file at filePath against
 * md5.
 */
package com.solvetia.ai.iplay.model;

/**
 * Progress of an app download: status 0 failed, 1 done, 2 in progress; progress 0-100.
 */
public class DownloadInfo {

    private int downloadStatus;
    /**
     * A float: 57.8 is shown as "57%".
     */
    private float progress;
    /**
     * Used to find and delete the downloaded file when the md5 check fails.
     */
    private String pkgName;
    private String filePath;
    /**
     * Null or empty skips the integrity check.
     */
    private String md5;

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
