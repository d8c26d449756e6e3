/*
 * Holds the app-wide session and the services every screen shares. onCreate sets the static
 * instance first, then builds the Engine, loads favorites, joins EventBus, and starts tracking the
 * resumed activity and connectivity. Screens use getInstance() to read user and recommendation
 * data, to start or stop TVService and the engine, and to show the one shared progress dialog. The
 * update flow runs from checkUpdate through DownloadInfo events handled on the main thread, then
 * an md5 check, then a DownloadDialog. A failed check posts an empty AppInfo, which starts
 * checkUpdate again. The static channel collections are cleared by releaseResources before they
 * are rebuilt.
 */
package com.solvetia.ai.iplay;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.aitak.jni.Engine;
import com.aitak.jni.ErrorCodes;
import com.aitak.model.UserInfo;
import com.aitak.model.VodHpRecmdResp;
import com.google.gson.Gson;
import com.solvetia.ai.iplay.activity.MainActivity;
import com.solvetia.ai.iplay.dialog.DownloadDialog;
import com.solvetia.ai.iplay.model.AppInfo;
import com.solvetia.ai.iplay.model.DownloadInfo;
import com.solvetia.ai.iplay.model.FinishEvent;
import com.solvetia.ai.iplay.model.LiveCateInfo;
import com.solvetia.ai.iplay.model.LiveChannelInfo;
import com.solvetia.ai.iplay.model.NetworkEvent;
import com.solvetia.ai.iplay.util.AppConfig;
import com.solvetia.ai.iplay.util.DownloadManager;
import com.solvetia.ai.iplay.util.FavoriteStore;
import com.solvetia.ai.iplay.util.Logger;
import com.solvetia.ai.iplay.util.Md5Util;
import com.solvetia.ai.iplay.util.NetworkUtils;
import com.tvbus.engine.TVCore;
import com.tvbus.engine.TVService;

import ev.player.dialog.AccountInfoDialog;
import ev.player.model.InitEvent;
import ev.player.model.LatestAppEvent;
import ev.player.util.PreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The application: the session (user, engine, the channel lists LiveIndexActivity builds) and the
 * app-wide actions the screens call.
 */
public class MyApplication extends Application {

    /** cateid -> channels: 1001 favorites, 1002 catch-up, 1003 settings (none), 1004 all channels. */
    public static final Map<Integer, List<LiveChannelInfo>> channelsByCate = new HashMap<>();
    /**
     * Categories in the order they were added; allCateIndex is a position in this list, so it has
     * to be set again whenever the list is rebuilt.
     */
    public static final List<LiveCateInfo> cateInfos = new ArrayList<>();
    /** seq -> password of every channel in a locked category. */
    public static final Map<String, String> pwdByChannel = new HashMap<>();
    /**
     * Defaults to 1004, the all-channels key listed for channelsByCate.
     */
    public static int allCateId = 1004;
    /** Position of the all-channels category in cateInfos. */
    public static int allCateIndex = 0;
    public static boolean epgEnabled = true;

    /**
     * Given to DownloadDialog as its request id, so a dismiss listener that switches on
     * getRequestId can tell it from other dialogs.
     */
    private static final int REQ_DOWNLOAD_DIALOG = 101;
    /**
     * Null until onCreate runs, so getInstance() only works once the Application has been created.
     */
    private static MyApplication instance;

    private final Logger logger = Logger.getInstance();
    private Engine engine;
    private UserInfo userInfo;
    /**
     * False at start and again after clearSession.
     */
    private boolean activated = false;
    private VodHpRecmdResp.Data recommendData;
    /**
     * The activity that is currently resumed, or null between a pause and the next resume; the
     * update progress, install dialog and account dialog are shown on it.
     */
    private Activity currentActivity;
    private ProgressDialog progressDialog;
    /**
     * The context the current progressDialog was built with; showProgress builds a new dialog when
     * a different context asks.
     */
    private Context progressContext;
    /**
     * Last known connectivity, so NetworkWatcher can spot a change from down to up.
     */
    private boolean networkAvailable;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so anything reached from the calls below can already use
        // getInstance().
        instance = this;
        engine = new Engine(this);
        init();
        // Needed for the AppInfo, DownloadInfo and LatestAppEvent subscribers declared below.
        EventBus.getDefault().register(this);
        registerActivityLifecycleCallbacks(new CurrentActivityTracker());
        // Seeded before the receiver is registered: CONNECTIVITY_ACTION is sticky and arrives at
        // once on registration, and with this seed that first delivery posts no NetworkEvent when
        // the network is already up.
        networkAvailable = NetworkUtils.isNetworkAvailable(this);
        registerReceiver(new NetworkWatcher(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Loads the saved favorites; called at start and again when the home screen opens logged in. */
    public void init() {
        FavoriteStore.init(this);
    }

    public Engine getEngine() {
        return engine;
    }

    public TVCore getTvCore() {
        return TVCore.getInstance();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public VodHpRecmdResp.Data getRecommendData() {
        return recommendData;
    }

    public void setRecommendData(VodHpRecmdResp.Data recommendData) {
        this.recommendData = recommendData;
    }

    /** Hands every TVCore callback to the screens as InitEvent(name, json). */
    public void prepareStreaming() {
        // Replaces any earlier listener. Each callback becomes an InitEvent tagged with the
        // callback's name, so subscribers switch on that string and pick their own thread mode.
        getTvCore().setTVListener(new TVCore.TVListener() {
            @Override
            public void onInited(String json) {
                EventBus.getDefault().post(new InitEvent("onInited", json));
            }

            @Override
            public void onStart(String json) {
                EventBus.getDefault().post(new InitEvent("onStart", json));
            }

            @Override
            public void onPrepared(String json) {
                EventBus.getDefault().post(new InitEvent("onPrepared", json));
            }

            @Override
            public void onInfo(String json) {
                EventBus.getDefault().post(new InitEvent("onInfo", json));
            }

            @Override
            public void onStop(String json) {
                EventBus.getDefault().post(new InitEvent("onStop", json));
            }

            @Override
            public void onQuit(String json) {
                EventBus.getDefault().post(new InitEvent("onQuit", json));
            }
        });
    }

    /** Starts the P2P engine service after login. */
    public void startEngine() {
        startService(new Intent(this, TVService.class));
    }

    /** Drops the channel lists of the previous load before the channel loader builds them again. */
    public void releaseResources() {
        // The collections are final and only emptied, so references held elsewhere see the cleared
        // contents rather than stale copies.
        channelsByCate.clear();
        cateInfos.clear();
        pwdByChannel.clear();
    }

    public void clearSession() {
        // Clears the key held in ErrorCodes along with the user and the activation flag; the
        // Engine is left alone here, and resetLogin adds the engine logout.
        ErrorCodes.key = "";
        userInfo = null;
        activated = false;
    }

    public void resetLogin() {
        // The engine logs out before the local session state is dropped.
        engine.logout();
        clearSession();
    }

    /** Forgets the saved account, closes every screen and opens the login dialog. */
    public void logout() {
        // Two PreferenceStore instances blank the account and password, so both read back as empty
        // afterwards.
        new PreferenceStore(this).put("user_account", "");
        new PreferenceStore(this).put("user_pwd", "");
        // The service is stopped before resetLogin logs the engine out.
        stopService(new Intent(this, TVService.class));
        resetLogin();
        // Every live BaseActivity finishes on FinishEvent; MainActivity is then started in a new
        // task, which startActivity needs when it is called from an Application context.
        EventBus.getDefault().post(new FinishEvent());
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Both extras are set to true for MainActivity to read.
        intent.putExtra("is_unbind", true);
        intent.putExtra("isReLogin", true);
        startActivity(intent);
    }

    public void quitApp() {
        // Order: stop the service, quit the engine, close the screens, end the process. EventBus
        // runs MAIN-mode subscribers inside post() only when post is called on the main thread;
        // from another thread the finish() calls are queued and may not run before killProcess.
        stopService(new Intent(this, TVService.class));
        engine.quit();
        EventBus.getDefault().post(new FinishEvent());
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** Downloads a newer version from the update server, or tells the screens the app is current. */
    public void checkUpdate() {
        new FinalHttp().get(AppConfig.server.updateUrl, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // Gson returns null for an empty body. Example: server versionCode 42 and
                // installed 41 starts the download, while an equal or lower code posts
                // LatestAppEvent.
                AppInfo appInfo = new Gson().fromJson(data, AppInfo.class);
                if (appInfo != null && appInfo.getVersionCode() > currentVersionCode()) {
                    DownloadManager.getInstance().download(appInfo);
                } else {
                    EventBus.getDefault().post(new LatestAppEvent());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failure is only logged, so no "latest" toast appears.
                logger.warn("checkUpdate failed: " + errorNo + " " + strMsg);
            }
        });
    }

    /** A broken download is dropped and posted as an empty AppInfo: fetch it again. */
    @Subscribe
    public void onEvent(AppInfo appInfo) {
        // Any AppInfo posted anywhere starts a new check; the event's fields are ignored, and this
        // runs on the posting thread.
        checkUpdate();
    }

    /** The update's download, over the screen in front: progress, the md5 check, then the install question. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadInfo downloadInfo) {
        logger.log("onEvent...downloadInfo DownloadStatus=" + downloadInfo.getDownloadStatus() + ", progress=" + downloadInfo.getProgress());
        logger.log("onEvent...downloadInfo pkgname=" + downloadInfo.getPkgName());
        // Status 0 only hides the progress, 2 updates the percentage, and 1 runs the completion
        // checks below; any other status is ignored.
        if (downloadInfo.getDownloadStatus() == 0) {
            hideProgress();
        } else if (downloadInfo.getDownloadStatus() == 1) {
            showProgress(currentActivity, "100%");
            hideProgress();
            // 判断文件的完整性
            if (TextUtils.isEmpty(downloadInfo.getFilePath())) {
                logger.log("onEvent...downloadInfo downloadInfo.getFilePath() isEmpty!");
                return;
            }
            File f = new File(downloadInfo.getFilePath());
            // A missing or zero-length file ends the flow with only a log line.
            if (!f.exists() || f.length() == 0) {
                logger.log("onEvent...downloadInfo file.length() == 0!");
                return;
            }
            String md5 = downloadInfo.getMd5();
            // An empty or null md5 skips verification and goes straight to the install question.
            if (!TextUtils.isEmpty(md5)) {
                String newmd5 = Md5Util.fileMd5(f);
                logger.log("md5=" + md5 + ", newMd5=" + newmd5);
                if (!newmd5.equals(md5)) {//校验失败
                    // On mismatch the downloaded file is deleted and an empty AppInfo is posted,
                    // which leads onEvent(AppInfo) to run checkUpdate again.
                    Md5Util.deleteFile(DownloadManager.getInstance().getDownloadFile(downloadInfo.getPkgName()));
                    EventBus.getDefault().post(new AppInfo());
                    return;
                }
            }
            // The progress dialog stays up behind the install question and is hidden in the
            // dismiss listener.
            showProgress(currentActivity, "");
            DownloadDialog downloadDialog = new DownloadDialog(currentActivity, REQ_DOWNLOAD_DIALOG);
            downloadDialog.setOnDismissListener(dialog -> {
                hideProgress();
                // Read after dismissal: only the Install button sets confirmed, so Cancel or back
                // skips the install.
                if (downloadDialog.isConfirmed()) {
                    installApk(downloadDialog.getDownloadInfo().getFilePath());
                }
            });
            downloadDialog.showDialog(downloadInfo);
        } else if (downloadInfo.getDownloadStatus() == 2) {
            // The float is truncated, so a progress of 42.9 shows "42%".
            showProgress(currentActivity, (int) downloadInfo.getProgress() + "%");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LatestAppEvent latestAppEvent) {
        Toast.makeText(this, "Already the latest App", Toast.LENGTH_SHORT).show();
    }

    public void installApk(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A file URI with the package MIME type, opened with ACTION_VIEW; NEW_TASK is needed
        // because the start comes from the Application context.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    private int currentVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // With 0 as the installed version, any positive server versionCode counts as newer.
            return 0;
        }
    }

    /** Shows the account details over the current screen. */
    public void manageAccount() {
        // Does nothing while no activity is resumed.
        if (currentActivity != null) {
            new AccountInfoDialog(currentActivity, -1).showWithInfo();
        }
    }

    public void showProgress(Context context, String text) {
        // One dialog is reused while the same context asks. Example: screen A shows progress and
        // then screen B asks, so A's dialog is dismissed and a new one is built on B.
        if (progressDialog == null || progressContext != context) {
            hideProgress();
            progressDialog = new ProgressDialog(context);
            progressContext = context;
        }
        progressDialog.setMessage(text);
        // Calling this while the dialog is already showing only changes its message.
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulling it makes the next showProgress build a fresh dialog even for the same
            // context.
            progressDialog = null;
        }
    }

    /** Posts NetworkEvent when the network comes back. */
    private class NetworkWatcher extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean available = NetworkUtils.isNetworkAvailable(context);
            // Posts only on a change from down to up. Example: down then up posts once; up
            // followed by another up broadcast posts nothing.
            if (available && !networkAvailable) {
                EventBus.getDefault().post(new NetworkEvent());
            }
            networkAvailable = available;
        }
    }

    /**
     * Keeps currentActivity pointing at the resumed activity; the other lifecycle callbacks are
     * unused.
     */
    private class CurrentActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // The identity check keeps a late pause of an older activity from clearing a newer one
            // that has already resumed.
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
