/*
 * Streams an update package from a URL into a per-package .apk file on a new thread. A progress
 * DownloadInfo is posted each time the whole-number percentage changes, then exactly one done or
 * failed event. EventBus delivers these on the download thread unless a subscriber picks another
 * thread mode, so UI updates must switch threads.
 */
package com.solvetia.ai.iplay.util;


import com.solvetia.ai.iplay.MyApplication;
import com.solvetia.ai.iplay.model.AppInfo;
import com.solvetia.ai.iplay.model.DownloadInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an app update into the app's files directory and reports it on EventBus as
 * {@link DownloadInfo} events (status 2 progress, 1 done, 0 failed).
 */
public class DownloadManager {

    private static final DownloadManager instance = new DownloadManager();

    public static DownloadManager getInstance() {
        return instance;
    }

    /**
     * The apk file of a package, in the app's external files dir (the installer can read it).
     */
    public File getDownloadFile(String pkgName) {
        // The file is named by package only, so each download of a package overwrites the same
        // file.
        return new File(MyApplication.getInstance().getExternalFilesDir(null), pkgName + ".apk");
    }

    /**
     * Fetches info's url on a background thread, replacing any earlier file.
     */
    public void download(final AppInfo info) {
        new Thread(() -> {
            File file = getDownloadFile(info.getPkgName());
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
                // This is -1 when the server sends no Content-Length, and then no progress events
                // are posted, only the final one.
                long total = connection.getContentLengthLong();
                long done = 0;
                // Starting at -1 ensures the first computed value, even 0, is posted.
                int lastPercent = -1;
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            // Multiplying before dividing keeps precision in long arithmetic:
                            // 5,000 of 200,000 bytes gives 500,000 / 200,000 = 2 percent.
                            int percent = (int) (done * 100 / total);
                            // Posting only on change limits progress events to at most 101 per
                            // download, instead of one per 8 KB read.
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                DownloadInfo progress = new DownloadInfo();
                                progress.setDownloadStatus(2);
                                progress.setProgress(percent);
                                progress.setPkgName(info.getPkgName());
                                EventBus.getDefault().post(progress);
                            }
                        }
                    }
                }
                // Reached only after both streams closed without error, so the file is complete.
                // The expected md5 from info travels with the result.
                DownloadInfo result = new DownloadInfo();
                result.setDownloadStatus(1);
                result.setProgress(100);
                result.setFilePath(file.getAbsolutePath());
                result.setPkgName(info.getPkgName());
                result.setMd5(info.getMd5());
                EventBus.getDefault().post(result);
            } catch (Exception e) {
                Logger.getInstance().e("download failed: " + e);
                DownloadInfo failed = new DownloadInfo();
                failed.setDownloadStatus(0);
                failed.setPkgName(info.getPkgName());
                EventBus.getDefault().post(failed);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }
}
