/*
 * Runs the startup screen that brings a streaming engine online, signs a user in and then hands
 * over to LiveIndexActivity. Work is split between two handlers: VideoHandler runs blocking engine
 * calls on a background HandlerThread, and mainHandler updates the UI on the main thread. The two
 * trade message codes in both directions, and engine return codes travel as message `what` values.
 * Once network and permission checks pass, startPlaying picks a server through tryNextDomain,
 * which drives an init step and then a login step. A nonzero engine code routes to one of several
 * recoveries: another server, turning on Wi-Fi, the login dialog, or a free account fetched over
 * HTTP and delivered back as a UserEvent.
 */
package com.solvetia.ai.iplay.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.aitak.jni.ErrorCodes;
import com.aitak.model.UserInfo;
import com.aitak.model.UserResp;
import com.solvetia.ai.iplay.MyApplication;
import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.dialog.MessageDialog;
import com.solvetia.ai.iplay.util.AppConfig;
import com.solvetia.ai.iplay.util.AppUtil;
import com.solvetia.ai.iplay.util.NetworkUtils;
import com.solvetia.ai.iplay.model.FinishEvent;
import com.solvetia.ai.iplay.model.LoginCodeEvent;
import com.solvetia.ai.iplay.model.NetworkEvent;
import com.solvetia.ai.iplay.model.UserEvent;
import com.solvetia.ai.iplay.service.IPlayService;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.forcetech.android.ForceTV;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.tvbus.engine.TVService;
import com.umeng.analytics.MobclickAgent;

import ev.player.dialog.LoginDialog;
import ev.player.util.DeviceInfo;
import ev.player.util.PreferenceStore;
import ev.player.model.InitEvent;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses NewApi lint for the whole class, so calls such as Context.checkSelfPermission in
 * hasPermission and View.setBackground are not flagged, even though nothing here checks the API
 * level for them.
 */
@SuppressLint("NewApi")
public class MainActivity extends BaseActivity {

    @ViewInject(id = R.id.iv_loading_bg)
    private ImageView bgImage;
    @ViewInject(id = R.id.iv_loading)
    private ImageView loadingIcon;
    @ViewInject(id = R.id.main_layout)
    private RelativeLayout rootLayout;
    @ViewInject(id = R.id.status_icon)
    private ImageView statusIcon;
    @ViewInject(id = R.id.status_text)
    private TextView statusText;
    @ViewInject(id = R.id.wifi_off_text)
    private TextView wifiOffText;
    @ViewInject(id = R.id.tv_device_info)
    private TextView deviceInfoText;
    @ViewInject(id = R.id.tv_account)
    private TextView accountText;

    /**
     * The click attribute binds this button to checkVersion(View). It starts hidden
     * (startLoadingAnimation) and becomes visible only when mainHandler handles engine code 224.
     */
    @ViewInject(id = R.id.retry, click = "checkVersion")
    private Button retryButton;

    /**
     * Created in onCreate and re-created in fetchServerIp if null. Every blocking engine call
     * (init, login, quit, getServerInfo) goes through it so the main thread never waits on the
     * engine.
     */
    private VideoHandler videoHandler;
    private Activity activity;
    private HandlerThread videoThread;
    private WifiStateReceiver wifiReceiver;
    /**
     * The last credentials delivered as a UserEvent, kept so WifiStateReceiver can post them again
     * when Wi-Fi comes back on and rerun the login.
     */
    private UserEvent userEvent;
    /**
     * Set only by checkNetwork. startPlaying returns early while it is false.
     */
    private boolean wifiConnected = false;
    /**
     * Set once any engine login returns 0. exitApp reads it to decide whether the engine needs
     * quit().
     */
    private boolean loggedIn = false;
    private boolean pending = false;
    /**
     * Set by onBackPressed. Both handlers ignore every message once it is true, and gotoHome
     * refuses to navigate.
     */
    private boolean exiting = false;
    /**
     * Set by openWifi and cleared by gotoHome. onStop turns Wi-Fi back off only while it is still
     * true.
     */
    private boolean wifiOpenedByApp = false;
    private boolean isUnbind;

    /**
     * Domains from ErrorCodes.domains already handed to the engine directly by tryNextDomain. Its
     * size reaching domains.length ends that first phase.
     */
    private Set<String> domainSet = new HashSet<>();
    /**
     * Domains already looked up through fetchServerIp in tryNextDomain's second phase. It is
     * filled from the same ErrorCodes.domains array as domainSet.
     */
    private Set<String> domainIpSet = new HashSet<>();
    /**
     * Addresses already in use, either resolved by fetchServerIp or taken from backupIps.
     * tryNextDomain skips backup addresses found here.
     */
    private Set<String> ipSet = new HashSet<>();
    /**
     * Backup addresses already visited by tryNextDomain's third phase, whether or not each was
     * actually used.
     */
    private Set<String> spareIpSet = new HashSet<>();
    /**
     * Position in AppConfig.accountPrefixes for the free-account request. It advances only on HTTP
     * failure and wraps to 0 on the next call once it passes the end.
     */
    private int accountIndex;

    /**
     * Stays -1 until a UserInfo event arrives. It is only logged when msgInited is handled.
     */
    private int remainderDays = -1;
    /**
     * Empty until VideoHandler case 5 fills it with the advertising id or the engine device id.
     * requestFreeAccount falls back to it when AppUtil.getMacAddress() is empty.
     */
    private String macAddress = "";

    /**
     * Internal message codes start at 1000 and run consecutively up to msgFreeFailed = 1009. This
     * keeps them apart from the engine codes, at most 231, that share mainHandler's switch.
     */
    private final int msgInitDone = 1000;
    private final int msgStreamReady = msgInitDone + 1;
    private final int msgLoginOk = msgStreamReady + 1;
    private final int msgLoginDone = msgLoginOk + 1;
    private final int msgInited = msgLoginDone + 1;
    private final int msgLoading = msgInited + 1;
    private final int msgFinish = msgLoading + 1;
    private final int msgExitDelay = msgFinish + 1;
    private final int msgWait = msgExitDelay + 1;
    private final int msgFreeFailed = msgWait + 1;


    /**
     * Order matters: the video thread must exist before the permission request, because
     * requestStoragePermission can call startPlaying, and therefore tryNextDomain, immediately
     * when storage is already granted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // "is_unbind" makes startPlaying go straight to the free-account path (code 10), provided
        // a current server is already set.
        isUnbind = getIntent().getBooleanExtra("is_unbind", false);
        activity = MainActivity.this;
        startLoadingAnimation();
        startVideoThread();
        showDeviceInfo();
        requestStoragePermission();
        requestWifiPermission();
        registerWifiReceiver();
    }

    /**
     * Dismisses the dialog and unregisters the receiver first. It then stops the background looper
     * and clears both queues so no queued step runs against a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
        unregisterReceiver(wifiReceiver);
        videoThread.getLooper().quit();
        videoHandler.removeCallbacksAndMessages(null);
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Stores the user profile on the application and records the remaining days. A non-empty
     * username is also reported to analytics as the signed-in profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfo userInfo) {
        if (userInfo != null) {
            remainderDays = userInfo.getVdays();
            MyApplication.getInstance().setUserInfo(userInfo);
            if (!TextUtils.isEmpty(userInfo.getUsername())) {
                MobclickAgent.onProfileSignIn(userInfo.getUsername());
            }
        }
    }

    /**
     * Opens the QR scanning screen only after the camera permission is granted, and shows a toast
     * when it is denied. Below Android M this handler does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginCodeEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.permission("CAMERA").callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissionsGranted) {
                    logger.debug("onGranted");
                    startActivity(new Intent(activity, ScanQRCodeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }

                @Override
                public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                    ToastUtils.showShort(getString(R.string.need_camera_permission));
                }
            }).request();
        }
    }

    /**
     * Any NetworkEvent restarts the whole startup sequence through startPlaying.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkEvent event) {
        startPlaying();
    }

    /**
     * Despite its name, this runs on an EventBus background thread, so the blocking engine login
     * does not stall the UI. The credentials come from requestFreeAccount or from the receiver's
     * re-post.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventMainThread(UserEvent userEvent) {
        this.userEvent = userEvent;
        if (mainHandler != null && videoHandler != null) {
            mainHandler.sendEmptyMessage(msgLoading);
            logger.debug("onEventMainThread(UserEvent) =" + userEvent.name);
            UserResp userResp = MyApplication.getInstance().getEngine().login(userEvent.name, userEvent.passwd);
            logger.debug("onEventMainThread(UserEvent) userResp.getRet_code()=" + userResp.getRet_code());
            // On success the credentials are saved as the cached account that VideoHandler case 1
            // uses on later starts. Any other return code goes to mainHandler as the message
            // `what` and picks a recovery there.
            if (userResp.getRet_code() == 0) {
                loggedIn = true;
                new PreferenceStore(getApplicationContext()).put("user_account", userEvent.name);
                new PreferenceStore(getApplicationContext()).put("user_pwd", userEvent.passwd);
                mainHandler.sendEmptyMessage(msgLoginOk);
                mainHandler.sendEmptyMessage(msgLoginDone);
            } else {
                mainHandler.sendEmptyMessage(userResp.getRet_code());
            }
        }
    }

    /**
     * Only the "onInited" event name is acted on. It leads to gotoHome through msgInited while the
     * activity is not finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InitEvent event) {
        if (mainHandler != null && videoHandler != null) {
            if (!isFinishing()) {
                if (event.name.equals("onInited")) {
                    mainHandler.sendEmptyMessage(msgInited);
                }
            }
        }
    }

    /**
     * Sets wifiConnected from NetworkUtils and switches the screen between the loading state and
     * the Wi-Fi-off state. Both text colors are reset first so either state starts from the same
     * hint color.
     */
    private void checkNetwork() {
        logger.debug("doCheckNet...");
        statusText.setTextColor(getResources().getColor(R.color.iplay_welcome_hint));
        deviceInfoText.setTextColor(getResources().getColor(R.color.iplay_welcome_hint));
        if (NetworkUtils.isNetworkAvailable(activity)) {
            wifiConnected = true;
            statusText.setVisibility(View.VISIBLE);
            wifiOffText.setVisibility(View.INVISIBLE);
            loadingIcon.setVisibility(View.VISIBLE);
            statusIcon.setBackground(activity.getResources().getDrawable(R.mipmap.icon_loading));
        } else {
            wifiConnected = false;
            statusText.setVisibility(View.INVISIBLE);
            wifiOffText.setVisibility(View.VISIBLE);
            loadingIcon.setVisibility(View.INVISIBLE);
            statusIcon.setBackground(activity.getResources().getDrawable(R.mipmap.icon_wifi_not_connected));
        }
    }

    /**
     * Asks the server at baseUrl plus the current server name for an address, with a 15 s timeout
     * and 2 retries. On a parsable reply, the first entry of the "Answer" array's "data" field
     * becomes ErrorCodes.currentServer and is added to ipSet. Either way, the engine init (message
     * 0) is queued afterwards.
     */
    private void fetchServerIp() {
        String url = AppConfig.server.baseUrl + ErrorCodes.currentServer;
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.configTimeout(15000);
        finalHttp.configRequestExecutionRetryCount(2);
        finalHttp.get(url, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String responseData) {
                super.onSuccess(responseData);
                String ip;
                if (!TextUtils.isEmpty(responseData)) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        JSONArray jsonArray = jsonObject.getJSONArray("Answer");
                        // A reply without "Answer", or with an empty array, throws JSONException.
                        // The server then stays as it was, but init still runs below.
                        ip = jsonArray.getJSONObject(0).getString("data");
                        ErrorCodes.currentServer = ip;
                        ipSet.add(ip);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The handler thread is re-created here because this callback can arrive when
                // videoHandler is null.
                if (videoHandler == null) {
                    videoThread = new HandlerThread("Video_Handler");
                    videoThread.start();
                    videoHandler = new VideoHandler(videoThread.getLooper());
                }
                // Removing any queued init before sending one ensures that a rapid second trigger
                // runs init once, not twice.
                videoHandler.removeMessages(0);
                videoHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (videoHandler == null) {
                    videoThread = new HandlerThread("Video_Handler");
                    videoThread.start();
                    videoHandler = new VideoHandler(videoThread.getLooper());
                }
                videoHandler.removeMessages(0);
                videoHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Request code 1 is shared by the storage and Wi-Fi requests, so each completed request calls
     * startPlaying again. The per-permission results are only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                logger.debug("申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
            startPlaying();
        }
    }

    /**
     * Click target of retryButton, bound by the ViewInject click attribute. It asks the
     * application to check for an update.
     */
    public void checkVersion(View view) {
        MyApplication.getInstance().checkUpdate();
    }

    /**
     * startPlaying runs either immediately, when storage is already granted, or later from
     * onRequestPermissionsResult.
     */
    public void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, AppConfig.storagePermissions, 1);
        } else {
            startPlaying();
        }
    }

    /**
     * Stops TVService, and quits the engine only when a login succeeded. The main thread then
     * sleeps 500 ms, FinishEvent is posted, and the process is killed, so nothing after
     * killProcess runs.
     */
    private void exitApp() {
        stopService(new Intent(this, TVService.class));
        if (loggedIn) {
            MyApplication.getInstance().getEngine().quit();
        }
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new FinishEvent());
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onBackPressed() {
        logger.debug("onBackPressed... ");
        exiting = true;
        exitApp();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Turns Wi-Fi off again only if openWifi turned it on and gotoHome has not since cleared the
     * flag.
     */
    @Override
    protected void onStop() {
        if (wifiOpenedByApp) {
            closeWifi();
        }
        super.onStop();
    }

    /**
     * Registered only for WIFI_STATE_CHANGED_ACTION. When Wi-Fi reaches ENABLED and credentials
     * were seen before, it posts the stored UserEvent again so the background login runs once
     * more. A missing state extra reads as DISABLED and is ignored.
     */
    class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (Objects.requireNonNull(intent.getAction())) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                    logger.debug("onReceive...wifiState=" + wifiState);
                    switch (wifiState) {
                        case WifiManager.WIFI_STATE_DISABLED:
                            break;
                        case WifiManager.WIFI_STATE_ENABLED:
                            if (userEvent != null) {
                                EventBus.getDefault().post(userEvent);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                // Never delivered in practice, since registerWifiReceiver does not add
                // SCAN_RESULTS_AVAILABLE_ACTION to the filter.
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    break;
            }
        }
    }

    /**
     * Runs on videoThread's looper. Its cases are a small state machine: 0 initialises the engine
     * and chains to 1 (login), 3 quits, 4 reports server info, and 5 resolves the device
     * identifier. Results go to mainHandler as codes.
     */
    class VideoHandler extends Handler {

        VideoHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message message) {
            super.handleMessage(message);
            logger.debug("videoHandler what=" + message.what);
            // Every message is dropped once the user is exiting or the activity is finishing, so
            // stale steps cannot restart the engine.
            if (!exiting) {
                if (mainHandler != null && videoHandler != null) {
                    if (!isFinishing()) {
                        switch (message.what) {
                            //启动流服务
                            case 0:
                                // The engine receives its server list as JSON with "s_dm" holding
                                // every domain and "s_ip" holding every backup IP. The list is
                                // always the full arrays, whichever server tryNextDomain picked.
                                JSONObject initJson = new JSONObject();
                                try {
                                    JSONArray dmJsonArray = new JSONArray();
                                    for (String domain : ErrorCodes.domains) {
                                        dmJsonArray.put(domain);
                                    }

                                    initJson.put("s_dm", dmJsonArray);
                                    JSONArray ipJsonArray = new JSONArray();
                                    for (String ip : ErrorCodes.backupIps) {
                                        ipJsonArray.put(ip);
                                    }
                                    initJson.put("s_ip", ipJsonArray);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // On non-phone devices the identifier step (case 5) is queued
                                // here, ahead of init, so macAddress is ready if a free account is
                                // later needed.
                                if (!PhoneUtils.isPhone()) {
                                    videoHandler.sendEmptyMessage(5);
                                }
                                int initResult = MyApplication.getInstance().getEngine().init(initJson.toString(), "18907", true);
                                logger.debug("initResult=" + initResult);
                                // A zero result sends msgLoginOk and moves on to login (case 1).
                                // Any other value goes to mainHandler as the error code, for
                                // example 101, which makes tryNextDomain pick another server.
                                if (initResult == 0) {
                                    mainHandler.sendEmptyMessage(msgLoginOk);
                                    videoHandler.sendEmptyMessage(1);
                                } else {
                                    mainHandler.sendEmptyMessage(initResult);
                                }
                                break;
                            case 1:
                                logger.debug("Login....");
                                mainHandler.sendEmptyMessage(msgLoading);
                                UserResp resp;
                                // Uses the account saved by a previous successful UserEvent login.
                                // If either the account or the password is empty, a guest login is
                                // made instead.
                                String cachedAccount = new PreferenceStore(getApplicationContext()).get("user_account");
                                String cachedPwd = new PreferenceStore(getApplicationContext()).get("user_pwd");
                                if (TextUtils.isEmpty(cachedAccount) || TextUtils.isEmpty(cachedPwd)) {
                                    resp = MyApplication.getInstance().getEngine().loginGuest();
                                } else {
                                    resp = MyApplication.getInstance().getEngine().login(cachedAccount, cachedPwd);
                                }
                                if (resp.getRet_code() == 0) {
                                    loggedIn = true;
                                    // The retry button is a view, so hiding it is posted to the UI
                                    // thread rather than done from this background looper.
                                    runOnUiThread(() -> retryButton.setVisibility(View.GONE));
                                    mainHandler.sendEmptyMessage(msgLoginOk);
                                    mainHandler.sendEmptyMessage(msgLoginDone);
                                } else {
                                    mainHandler.sendEmptyMessage(resp.getRet_code());
                                }

                                break;
                            case 3:
                                int quitResult = MyApplication.getInstance().getEngine().quit();
                                logger.debug("videoHandler what=" + message.what + ", quitResult=" + quitResult);
                                break;
                            // Reports the init step as done, then sends the engine's server info
                            // for index 1 as the obj of msgStreamReady. mainHandler returns on
                            // that code without using the value.
                            case 4:
                                mainHandler.sendEmptyMessage(msgInitDone);
                                String domain = MyApplication.getInstance().getEngine().getServerInfo(1);
                                Message streamReadyMessage = new Message();
                                streamReadyMessage.what = msgStreamReady;
                                streamReadyMessage.obj = domain;
                                mainHandler.sendMessage(streamReadyMessage);

                                break;
                            // On phones the advertising id is fetched on a separate thread. If it
                            // is empty or the lookup throws, the engine device id is used instead.
                            // requestFreeAccount then runs on the UI thread. On other devices only
                            // the device id is stored and no request is made here.
                            case 5:
                                if (PhoneUtils.isPhone()) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(MainActivity.this.activity);
                                                macAddress = adInfo.getId();
                                                logger.warn("获取的gaid=" + macAddress);
                                                if (TextUtils.isEmpty(macAddress)) {
                                                    macAddress = MyApplication.getInstance().getEngine().getDeviceId();
                                                }
                                            } catch (Exception e) {
                                                logger.warn("获取的gaid异常=" + e.getMessage());
                                                macAddress = MyApplication.getInstance().getEngine().getDeviceId();
                                            }
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    requestFreeAccount();
                                                }
                                            });
                                        }
                                    }).start();
                                } else {
                                    macAddress = MyApplication.getInstance().getEngine().getDeviceId();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Reverses openWifi. onStop calls it only while wifiOpenedByApp is still set.
     */
    private void closeWifi() {
        logger.debug("closeWifi....");
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(false);
    }

    private boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Formats AppConfig.server.freeAccountUrl with the current prefix, a MAC (the device's own, or
     * macAddress as fallback) and the number 2, and POSTs it. A network failure advances to the
     * next prefix and retries. For example, with three prefixes, failures at 0, 1 and 2 push the
     * index to 3 and send msgFreeFailed, and the next call wraps back to 0.
     */
    private void requestFreeAccount() {
        if (accountIndex >= AppConfig.accountPrefixes.length) {
            accountIndex = 0;
        }
        String accountPrefix = AppConfig.accountPrefixes[accountIndex];
        String mac = AppUtil.getMacAddress();
        if (TextUtils.isEmpty(mac)) {
            logger.debug("mac empty=" + macAddress);
            mac = macAddress;
        }
        String freeUrl = String.format(Locale.US, AppConfig.server.freeAccountUrl, accountPrefix, mac, 2);
        logger.debug("getFreeAccount url=" + freeUrl);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.configTimeout(10000);
        finalHttp.configRequestExecutionRetryCount(1);
        finalHttp.post(freeUrl, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String responseData) {
                super.onSuccess(responseData);
                logger.debug("getFreeAccount response received");
                try {
                    JSONObject responseJson = new JSONObject(responseData);
                    int code = responseJson.getInt("code");
                    // Only code 200 with a non-empty "data" object yields an account. It is posted
                    // as a UserEvent, and the background subscriber performs the login. Any other
                    // code, or malformed JSON, shows the free-failed text without trying another
                    // prefix.
                    if (code == 200) {
                        String data = responseJson.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject accountJson = new JSONObject(data);
                            String account = accountJson.getString("name");
                            String pwd = accountJson.getString("pwd");
                            int bindId = accountJson.getInt("bindId");
                            logger.debug("account=" + account);
                            EventBus.getDefault().post(new UserEvent(account, pwd));
                        }
                    } else {
                        mainHandler.sendEmptyMessage(msgFreeFailed);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mainHandler.sendEmptyMessage(msgFreeFailed);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                logger.debug("getFree ErrorNo=" + errorNo + ", strMsg=" + strMsg);
                accountIndex++;
                if (accountIndex < AppConfig.accountPrefixes.length) {
                    requestFreeAccount();
                } else {
                    mainHandler.sendEmptyMessage(msgFreeFailed);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mainHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            logger.debug("videoResultHandler what=" + message.what);
            if (!exiting) {
                if (mainHandler != null && videoHandler != null) {
                    if (!isFinishing()) {
                        switch (message.what) {
                            case msgStreamReady:
                                return;
                            // The first successful login on a device that is not a phone marks the
                            // application activated and calls ForceTV. Later logins, and all
                            // phones, skip this.
                            case msgLoginOk:
                                if (PhoneUtils.isPhone() || MyApplication.getInstance().isActivated()) {
                                    return;
                                }
                                MyApplication.getInstance().setActivated(true);
                                new ForceTV().a();
                                return;
                            // Sets the watch-live text, starts the engine through the application,
                            // and continues to msgInited, which navigates home.
                            case msgLoginDone:
                                statusText.setText("TV " + getResources().getString(R.string.pay_watchTheLive));
                                MyApplication.getInstance().startEngine();
                                mainHandler.sendEmptyMessage(msgInited);
                                return;
                            case msgInited:
                                logger.debug("remainderDays =" + remainderDays);
                                gotoHome();
                                break;
                            case msgLoading:
                                statusText.setText(getResources().getString(R.string.pay_loading));
                                return;
                            case msgFinish:
                                finish();
                                break;
                            // Shows the retry text and finishes the activity 3 s later through
                            // msgFinish.
                            case msgExitDelay:
                                statusText.setText(getResources().getString(R.string.user_retry));
                                sendEmptyMessageDelayed(msgFinish, 3000);
                                break;
                            case msgWait:
                                statusText.setText(getResources().getString(R.string.wait_next_domain));
                                return;
                            case msgFreeFailed:
                                statusText.setText(getResources().getString(R.string.free_failed));
                                return;
                            // errors that show the login dialog
                            case 50:
                            case 105:
                            case 106:
                            case 202:
                            case 203:
                            case 204:
                            case 205:
                            case 206:
                            case 207:
                            case 208:
                            case 209:
                            case 210:
                            case 211:
                            case 212:
                            case 213:
                            case 215:
                            case 216:
                            case 217:
                            case 221:
                            case 231:
                                statusText.setText(ErrorCodes.getMessage(activity, message.what));
                                if (loginDialog == null)
                                    loginDialog = new LoginDialog(activity, -1);
                                if (!loginDialog.isShowing())
                                    loginDialog.show();
                                return;
                            // This code makes tryNextDomain choose another server, which in turn
                            // queues a new init.
                            case 101:
                                tryNextDomain();
                                return;
                            // This code turns Wi-Fi on. When Wi-Fi reaches ENABLED, the receiver
                            // can post the stored UserEvent again.
                            case 107:
                                openWifi();
                                return;
                            case 224:
                                retryButton.setVisibility(View.VISIBLE);
                                statusText.setText(ErrorCodes.getMessage(activity, message.what));
                                return;
                            // Code 10 with the "isReLogin" extra opens the login dialog. Without
                            // it, the wait text is shown and a free account is requested: on
                            // phones through VideoHandler case 5, which first resolves the
                            // advertising id, and elsewhere directly.
                            case 10:
                                if (getIntent().getBooleanExtra("isReLogin", false)) {
                                    statusText.setText(ErrorCodes.getMessage(activity, message.what));
                                    if (loginDialog == null)
                                        loginDialog = new LoginDialog(activity, -1);
                                    if (!loginDialog.isShowing())
                                        loginDialog.show();
                                    return;
                                }
                                sendEmptyMessage(msgWait);
                                if (PhoneUtils.isPhone()) {
                                    videoHandler.sendEmptyMessage(5);
                                } else {
                                    requestFreeAccount();
                                }
                                return;
                            // Any unlisted code, including engine codes not named above, only has
                            // its message shown, and the flow stops there.
                            default:
                                statusText.setText(ErrorCodes.getMessage(activity, message.what));
                                return;
                        }
                    }
                }
            }
        }
    };

    /**
     * Requests both Wi-Fi permissions under code 1 only when CHANGE_WIFI_STATE is missing and no
     * rationale is expected. Otherwise nothing is asked.
     */
    private void requestWifiPermission() {
        if (!hasPermission(activity, Manifest.permission.CHANGE_WIFI_STATE)
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CHANGE_WIFI_STATE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_WIFI_STATE}, 1);
        }
    }

    /**
     * Walks three phases in order, taking one step per call. First, untried domains are chosen at
     * random and handed straight to init. Next, untried domains are chosen at random and looked up
     * through fetchServerIp. Last, backup IPs are tried in array order. When every phase is used
     * up, the code-101 message is shown.
     */
    private void tryNextDomain() {
        while (true) {
            logger.debug("domainSet.size()=" + domainSet.size());
            logger.debug("domainIpSet.size()=" + domainIpSet.size());
            logger.debug("spareDomain.size()=" + spareIpSet.size());
            // The random pick repeats until it hits a domain not in domainSet. Because the set is
            // smaller than the array here, some entry is still unused.
            if (domainSet.size() != ErrorCodes.domains.length) {
                Random random = new Random();
                int index = random.nextInt(ErrorCodes.domains.length);

                String domain = ErrorCodes.domains[index];
                logger.debug("domain=" + domain);
                if (!domainSet.contains(domain)) {
                    ErrorCodes.currentServer = domain;
                    domainSet.add(domain);
                    videoHandler.removeMessages(0);
                    videoHandler.sendEmptyMessage(0);
                    break;
                }
                continue;
            }
            if (domainIpSet.size() != ErrorCodes.domains.length) {
                Random random = new Random();
                int index = random.nextInt(ErrorCodes.domains.length);

                String domainIp = ErrorCodes.domains[index];
                logger.debug("domainIp=" + domainIp);
                if (!domainIpSet.contains(domainIp)) {
                    ErrorCodes.currentServer = domainIp;
                    domainIpSet.add(domainIp);
                    fetchServerIp();
                    break;
                }
                continue;
            }
            // Every visited backup IP is marked in spareIpSet. One already in ipSet, for example
            // because fetchServerIp resolved it, is skipped without being used, and the loop moves
            // on to the next.
            if (spareIpSet.size() != ErrorCodes.backupIps.length) {
                for (int i = 0; i < ErrorCodes.backupIps.length; i++) {
                    String ip = ErrorCodes.backupIps[i];
                    logger.debug("Ip=" + ip);
                    if (!spareIpSet.contains(ip)) {
                        spareIpSet.add(ip);
                        if (!ipSet.contains(ip)) {
                            ipSet.add(ip);
                            ErrorCodes.currentServer = ip;
                            videoHandler.sendEmptyMessage(0);
                            return;
                        }
                    }
                }
            }
            // Reached once all three sets are full, or when the remaining backup IPs were all in
            // ipSet. The status then shows the text for code 101.
            statusText.setText(ErrorCodes.getMessage(activity, 101));
            break;
        }
    }

    /**
     * Relies on the layout giving loadingIcon an AnimationDrawable background, since the cast
     * fails otherwise.
     */
    private void startLoadingAnimation() {
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingIcon.getBackground();
        animationDrawable.start();
        retryButton.setVisibility(View.GONE);
    }

    /**
     * Does nothing when the user is exiting. Otherwise it releases application resources and
     * launches LiveIndexActivity as a new task, then finishes this screen so back does not return
     * to it.
     */
    private void gotoHome() {
        logger.debug("gotoHome...");
        if (exiting) {
            return;
        }
        MyApplication.getInstance().releaseResources();
        // the Wi-Fi the app turned on stays on for the screens that follow
        wifiOpenedByApp = false;
        Intent intent = new Intent();
        intent.setClass(activity, LiveIndexActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Must run before anything posts to videoHandler. handleMessage also checks that videoHandler
     * is non-null before acting.
     */
    private void startVideoThread() {
        videoThread = new HandlerThread("Video_Handler");
        videoThread.start();
        videoHandler = new VideoHandler(videoThread.getLooper());
    }

    /**
     * Sets wifiOpenedByApp even if setWifiEnabled returns false, so onStop will still call
     * closeWifi.
     */
    private void openWifi() {
        logger.debug("openWifi....");
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        boolean opened = wifiManager.setWifiEnabled(true);
        logger.debug("setWifiEnabled=" + opened);
        wifiOpenedByApp = true;
    }

    private void registerWifiReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiReceiver = new WifiStateReceiver();
        registerReceiver(wifiReceiver, filter);
    }

    /**
     * When the dialog is dismissed, gotoHome runs, so dismissing it moves on to LiveIndexActivity.
     */
    private void showRetryDialog() {
        final MessageDialog messageDialog = new MessageDialog(activityContext);
        messageDialog.setMessage(getResources().getString(R.string.activate_hint));
        messageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                gotoHome();
            }
        });
    }

    /**
     * Appends, rather than replaces, the device model and the account (or the no-account text) to
     * whatever the layout already shows in those views.
     */
    private void showDeviceInfo() {
        deviceInfoText.append(AppUtil.getDeviceModel());
        String account = DeviceInfo.getDeviceAccount();
        if (TextUtils.isEmpty(account)) {
            accountText.append(getString(R.string.no_account));
        } else {
            accountText.append(account);
        }
    }

    /**
     * Entry point of the startup sequence, called from permission handling and from NetworkEvent.
     * It does nothing without a network. Otherwise it prepares streaming and starts IPlayService,
     * then takes the free-account path or the server search.
     */
    private void startPlaying() {
        checkNetwork();
        if (!wifiConnected) {
            return;
        }
        statusText.setText(getResources().getString(R.string.pay_loading));
        MyApplication.getInstance().prepareStreaming();
        activityContext.startService(new Intent(activityContext, IPlayService.class));
        // When launched with "is_unbind" and a server already chosen, mainHandler code 10 goes
        // straight to a free account and skips init. Otherwise tryNextDomain picks the next
        // server.
        if (isUnbind && !TextUtils.isEmpty(ErrorCodes.currentServer)) {
            mainHandler.sendEmptyMessage(10);
        } else {
            tryNextDomain();
        }
    }
}
