/*
 * Robolectric tests that start MainActivity and follow it from launch to LiveIndexActivity: device
 * and account display, the wait for a network, the choice of server, login with a saved, free or
 * scanned account, the version check, and exit. The saved account lives in PreferenceStore under
 * "user_account" and "user_pwd". Server choice runs through ErrorCodes' static domains, backupIps
 * and currentServer, which the tests overwrite to point at closed ports or the running local
 * server. launch() destroys the previous MainActivity before building a new one, so several
 * launches can run in one test. Outcomes are read from the status text, the login dialog, toasts,
 * started activities and services, and PreferenceStore.
 */
package com.solvetia.ai.iplay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.VideoView;

import com.aitak.jni.ErrorCodes;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solvetia.ai.iplay.AppTestCase;
import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.dialog.DownloadDialog;
import com.solvetia.ai.iplay.model.NetworkEvent;
import com.solvetia.ai.iplay.util.AppConfig;
import com.solvetia.ai.iplay.util.DownloadManager;
import com.tvbus.engine.TVService;

import ev.player.LiveActivity;
import ev.player.dialog.LoginDialog;
import ev.player.util.PreferenceStore;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Start-up and login: MainActivity from launch to the channel loader. */
public class MainActivityTest extends AppTestCase {

    /**
     * Holds the last launched activity so that the next launch can destroy it first.
     */
    private ActivityController<MainActivity> controller;

    @Test
    public void savedAccountGoesFromLaunchToThePlayer() {
        saveAccount("demo", "demo123");
        MainActivity main = launch();
        // The device line includes Build.MODEL, the account line ends with the saved name, and the
        // loading animation is running.
        assertTrue(text(main, R.id.tv_device_info).contains(Build.MODEL));
        assertTrue(text(main, R.id.tv_account).endsWith("demo"));
        assertTrue(((AnimationDrawable) main.findViewById(R.id.iv_loading).getBackground()).isRunning());

        follow(LiveIndexActivity.class, 10000);
        assertEquals("TV Watch the live", text(main, R.id.status_text));
        assertEquals("demo", app.getUserInfo().getUsername());
        Intent service = shadowOf(app).getNextStartedService();
        // Skips services started earlier until TVService appears. If TVService never started,
        // getNextStartedService returns null and the test fails with a NullPointerException.
        while (!service.getComponent().getClassName().equals(TVService.class.getName())) {
            service = shadowOf(app).getNextStartedService();
        }

        LiveActivity live = follow(LiveActivity.class, 10000);
        VideoView video = live.findViewById(R.id.video_view);
        idleUntil("playing", () -> shadowOf(video).getVideoPath() != null, 5000);
        assertTrue(shadowOf(video).getVideoPath(), shadowOf(video).getVideoPath().contains("/stream/"));
    }

    @Test
    public void offlineWaitsUntilTheNetworkComesBack() {
        saveAccount("demo", "demo123");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The active network becomes a disconnected Wi-Fi, and the broadcast lets the app's
        // receiver see it before launch.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        MainActivity main = launch();
        // After a second of real time nothing has started, because start-up is waiting for the
        // network.
        pause(1000);
        assertNull(nextStarted());
        assertEquals(View.VISIBLE, main.findViewById(R.id.wifi_off_text).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.status_text).getVisibility());
        // The offline icon is identified by the resource it was created from.
        assertEquals(R.mipmap.icon_wifi_not_connected,
                shadowOf(main.findViewById(R.id.status_icon).getBackground()).getCreatedFromResId());

        // The original NetworkInfo is restored and broadcast again. Start-up then carries on by
        // itself, without another launch.
        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        follow(LiveIndexActivity.class, 10000);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.wifi_off_text).getVisibility());
    }

    @Test
    public void unreachableServersAreTriedInTurn() throws IOException {
        saveAccount("demo", "demo123");
        // A port that was free and is now closed, so connections to it are refused.
        int deadPort = closedPort();
        String dead = "127.0.0.1:" + deadPort;
        // the domain answers nowhere; the DNS-JSON lookup resolves it to the live server
        useServer(dataWith("dns.json", "{\"localhost:" + deadPort + "\": \"127.0.0.1:18080\"}"));
        String live = "127.0.0.1:" + server.port();
        // The domain and the only backup are both dead, so reaching the live server proves that
        // the lookup was used.
        ErrorCodes.domains = new String[]{"localhost:" + deadPort};
        ErrorCodes.backupIps = new String[]{dead};
        launch();
        assertStarted(LiveIndexActivity.class);
        assertEquals(live, ErrorCodes.currentServer);

        // no DNS answer either: the backup addresses in turn
        ErrorCodes.domains = new String[]{dead};
        ErrorCodes.backupIps = new String[]{dead, live};
        launch();
        assertStarted(LiveIndexActivity.class);
        assertEquals(live, ErrorCodes.currentServer);

        // When every address fails, the status shows the unreachable message and nothing starts.
        ErrorCodes.backupIps = new String[]{dead};
        MainActivity main = launch();
        idleUntil("the 101 message", () -> "Cannot reach the server".equals(text(main, R.id.status_text)), 10000);
        assertNull(nextStarted());
    }

    @Test
    public void loginErrorsOpenTheLoginDialog() {
        // A wrong saved password shows the error in the status and opens the login dialog.
        saveAccount("demo", "wrong");
        MainActivity main = launch();
        LoginDialog dialog = loginDialog();
        assertEquals("Wrong password", text(main, R.id.status_text));
        // Pressing login before anything is typed only shows a toast.
        dialog.findViewById(R.id.btn_login).performClick();
        assertEquals("please check your input", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_input_username)).setText("family");
        ((EditText) dialog.findViewById(R.id.et_input_password)).setText("family123");
        dialog.findViewById(R.id.btn_login).performClick();
        assertStarted(LiveIndexActivity.class);
        // A successful dialog login overwrites the saved account with the new name and password.
        assertEquals("family", new PreferenceStore(app).get("user_account"));
        assertEquals("family123", new PreferenceStore(app).get("user_pwd"));

        // The wrong password is saved again so the dialog reappears. The following launch reuses
        // it too.
        saveAccount("demo", "wrong");
        main = launch();
        loginDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(main.isFinishing());

        main = launch();
        dialog = loginDialog();
        // Back on the dialog both closes it and finishes the activity.
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void noAccountGetsAFreeAccount() {
        // The original URL is kept so it can be put back afterwards.
        String freeUrl = AppConfig.server.freeAccountUrl;
        // The format fills in a prefix, a MAC and a type. The port is closed, so the free-account
        // request fails.
        AppConfig.server.freeAccountUrl = "http://127.0.0.1:" + closedPort() + "/free?prefix=%s&mac=%s&type=%d";
        MainActivity main = launch();
        assertTrue(text(main, R.id.tv_account).endsWith("No account"));
        idleUntil("free_failed", () -> "Could not get a free account".equals(text(main, R.id.status_text)), 10000);

        // With the real URL restored, the new account starts with the first prefix, is saved, and
        // is the one logged in.
        AppConfig.server.freeAccountUrl = freeUrl;
        launch();
        assertStarted(LiveIndexActivity.class);
        String account = new PreferenceStore(app).get("user_account");
        assertTrue(account, account.startsWith(AppConfig.accountPrefixes[0]));
        assertEquals(account, app.getUserInfo().getUsername());
    }

    @Test
    public void loginByQrCode() throws Exception {
        saveAccount("demo", "wrong");
        // The camera is denied, so pressing the code button goes through the permission request.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        launch();
        loginDialog().findViewById(R.id.btn_login_code).performClick();
        // AndroidUtilCode asks in its own screen, and the user says no
        UtilsTransActivity ask = Robolectric.buildActivity(UtilsTransActivity.class,
                assertStarted(UtilsTransActivity.class)).setup().get();
        // Answers with the request code that the screen actually used, marked as denied.
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("The camera permission is needed to scan a code",
                text(ShadowToast.getLatestToast().getView(), android.R.id.message));
        shadowOf(app).clearNextStartedActivities(); // the system's permission screen it opened

        // With the camera granted, the same button opens ScanQRCodeActivity directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        launch();
        loginDialog().findViewById(R.id.btn_login_code).performClick();
        Intent intent = assertStarted(ScanQRCodeActivity.class);
        // Robolectric's surface never becomes valid: create the screen and hand it its surface
        ScanQRCodeActivity scan = Robolectric.buildActivity(ScanQRCodeActivity.class, intent).create().start().get();
        scan.surfaceCreated(((SurfaceView) scan.findViewById(R.id.scan_surface)).getHolder());
        // The frame has to match the preview size that the opened camera reports.
        Camera.Size size = Camera.open().getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        // The code is square, height by height, so it fits inside a frame that is at least as wide
        // as it is high.
        BitMatrix code = new QRCodeWriter().encode("{\"name\":\"family\",\"pwd\":\"family123\"}",
                BarcodeFormat.QR_CODE, height, height);
        // A preview frame holds width*height luma bytes followed by half as many chroma bytes. For
        // example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Only the luma plane is drawn: 0 where the code has a dark module inside the left
                // height-by-height square, 0xff everywhere else. The chroma bytes stay 0.
                frame[y * width + x] = x < height && code.get(x, y) ? 0 : (byte) 0xff;
            }
        }
        // The camera argument is null, which the handler accepts here.
        scan.onPreviewFrame(frame, null);
        // Decoding the JSON logs in as "family", closes the scanner and opens the channel loader.
        assertTrue(scan.isFinishing());
        assertStarted(LiveIndexActivity.class);
        assertEquals("family", new PreferenceStore(app).get("user_account"));
    }

    @Test
    public void tooOldAppShowsRetryWhichDownloadsChecksAndInstalls() throws IOException {
        // The server's update data carries a minVersionCode that the running app falls short of,
        // as the status text asserted below shows.
        File data = dataWith("update.json", "{\"pkgName\": \"com.iplay.lite\", \"versionCode\": 20260805,"
                + " \"versionName\": \"2026.08.05\", \"file\": \"iplay-lite.apk\", \"minVersionCode\": 20260805}");
        useServer(data);
        saveAccount("demo", "demo123");
        MainActivity main = launch();
        View retry = main.findViewById(R.id.retry);
        // The retry button appears only after the version answer arrives.
        idleUntil("the retry button", () -> retry.getVisibility() == View.VISIBLE, 10000);
        assertEquals("App version is too old, please update", text(main, R.id.status_text));
        retry.performClick();
        idleUntil("the install question", () -> ShadowDialog.getLatestDialog() instanceof DownloadDialog, 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_download_install).performClick();
        idle();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent views the file that DownloadManager keeps for the package name from
        // the update data.
        assertEquals(DownloadManager.getInstance().getDownloadFile("com.iplay.lite").getPath(), install.getData().getPath());

        // the server takes this version again; the network comes back, as the app's watcher posts it
        Files.copy(Paths.get("stubs/data/update.json"), data.toPath().resolve("update.json"), StandardCopyOption.REPLACE_EXISTING);
        // Posting the event is what restarts start-up; it is not relaunched. The retry button is
        // then hidden with GONE.
        EventBus.getDefault().post(new NetworkEvent());
        assertStarted(LiveIndexActivity.class);
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void backExitsTheApp() throws InterruptedException {
        saveAccount("demo", "demo123");
        MainActivity main;
        // The test holds the server object's lock while the screen is set up, so server answers
        // wait until launch has returned.
        synchronized (server) { // the stand-in answers once the screen is up
            main = launch();
        }
        // logged in on the engine's thread; the main looper has not run since, so it is still here
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 seconds, in steps of 10 ms, for the session key to be set.
        while (ErrorCodes.key.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Thread.sleep(300);
        // Back after login clears the key, finishes the activity, kills the process and stops
        // TVService.
        main.onBackPressed();
        assertTrue(ErrorCodes.key.isEmpty());
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(TVService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // A second of real time passes with the looper running, and still no activity starts.
        pause(1000);
        assertNull(nextStarted());
    }

    private MainActivity launch() {
        // Destroying the previous activity first keeps it from acting on later events.
        if (controller != null) {
            controller.destroy();
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static void pause(long ms) {
        long end = System.currentTimeMillis() + ms;
        // The timeout is one second longer than the pause, so the wait ends by time passing and
        // never by timing out.
        idleUntil("time to pass", () -> System.currentTimeMillis() >= end, ms + 1000);
    }

    private void saveAccount(String name, String pwd) {
        // These two keys are where MainActivity reads the saved account.
        new PreferenceStore(app).put("user_account", name);
        new PreferenceStore(app).put("user_pwd", pwd);
    }

    private LoginDialog loginDialog() {
        // Waits until the newest dialog is a LoginDialog that is actually showing.
        idleUntil("the login dialog", () -> ShadowDialog.getLatestDialog() instanceof LoginDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000);
        return (LoginDialog) ShadowDialog.getLatestDialog();
    }

    private Intent assertStarted(Class<?> cls) {
        Intent[] started = new Intent[1];
        // The one-element array carries the intent out of the lambda. The returned intent lets
        // callers build the started screen from it.
        idleUntil("an activity started", () -> (started[0] = nextStarted()) != null, 10000);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private static int closedPort() {
        // Port 0 picks a free port, and the socket closes when the try ends. An IOException
        // becomes an AssertionError, so callers need no throws clause.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
