/*
 * Robolectric tests of HomeActivity against the local test server. They cover the followed and
 * recommended grids with tab paging, the focus frame, the status-bar clock and rotating ads, the
 * toast for a failed fetch, the update check with its download and install, re-login, and the ways
 * the screen closes. Each test either logs in through openHome or leaves login out on purpose. It
 * then drives the main looper with idleUntil for network results or with idleFor for timed
 * behaviour. Helpers read grid items and status-bar texts, count progress dialogs that reached
 * 100%, and check where the focus frame was drawn.
 */
package com.solvetia.ai.iplay.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.aitak.jni.ErrorCodes;
import com.solvetia.ai.iplay.AppTestCase;
import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.dialog.DownloadDialog;
import com.solvetia.ai.iplay.dialog.StateDialog;
import com.solvetia.ai.iplay.model.LiveChannelInfo;
import com.solvetia.ai.iplay.model.ReLoginEvent;
import com.solvetia.ai.iplay.model.StateEvent;
import com.solvetia.ai.iplay.util.AppConfig;
import com.solvetia.ai.iplay.util.FavoriteStore;
import com.solvetia.ai.iplay.view.FocusLayout;
import com.solvetia.ai.iplay.view.StatusBar;
import com.tvbus.engine.TVService;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends AppTestCase {

    /** Logs in as "demo" on the stand-in and opens the home screen. */
    private ActivityController<HomeActivity> openHome() {
        // Setting currentServer together with an engine login is what counts as logged in here;
        // without it HomeActivity opens MainActivity, as withoutLoginMainActivityOpens shows.
        ErrorCodes.currentServer = ErrorCodes.backupIps[0];
        app.getEngine().login("demo", "demo123");
        return Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
    }

    private static List<String> items(HomeActivity home, int gridId) {
        // Assumes the grid's adapter returns strings from getItem; any other item type makes the
        // cast throw.
        ListAdapter adapter = ((GridView) home.findViewById(gridId)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add((String) adapter.getItem(i));
        }
        return names;
    }

    /** The status bar's ad text (0) or clock (1). */
    private static String statusText(HomeActivity home, int child) {
        return ((TextView) ((StatusBar) home.findViewById(R.id.statusBar)).getChildAt(child)).getText().toString();
    }

    private static void idleFor(long ms) {
        // Moves only the looper's virtual clock, with no real waiting, so it suits timers but not
        // network replies.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void homeShowsFollowedAndRecommendedPagesFocusFrameAndTime() {
        // The favourite is saved before the screen opens, so the followed grid must load it during
        // creation.
        app.getSharedPreferences("favorites", 0).edit().putStringSet("names", new HashSet<>(Arrays.asList("News 24"))).commit();
        HomeActivity home = openHome().get();
        ViewPager pager = home.findViewById(R.id.viewpager);
        // Recommendations come from the server, so the test waits for all four before reading
        // them.
        idleUntil("recommended items", () -> items(home, R.id.recommend_grid).size() == 4, 5000);
        assertEquals("Ocean Worlds", items(home, R.id.recommend_grid).get(0));
        assertEquals(Arrays.asList("News 24"), items(home, R.id.home_followed_grid));
        assertEquals(0, pager.getCurrentItem());

        assertFramed(home, home.findViewById(R.id.tab_first)); // from the start, before any move
        View second = home.findViewById(R.id.tab_second);
        // Focusing the second tab on its own must turn the pager to page 1 and move the frame
        // there.
        assertTrue(second.requestFocus());
        assertEquals(1, pager.getCurrentItem());
        assertFramed(home, second);

        LiveChannelInfo channel = new LiveChannelInfo();
        channel.setDname("Sport One");
        // The channel is added after creation, so clicking the first tab must reload the followed
        // grid to show it.
        FavoriteStore.add(channel);
        home.findViewById(R.id.tab_first).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(items(home, R.id.home_followed_grid).containsAll(Arrays.asList("News 24", "Sport One")));

        String clock = statusText(home, 1);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        long now = System.currentTimeMillis();
        // The previous minute is also accepted, in case the minute turned between the clock's last
        // update and now.
        assertTrue(clock, clock.equals(format.format(new Date(now))) || clock.equals(format.format(new Date(now - 60000))));
    }

    @Test
    public void failedRecommendFetchShowsOperateFailed() {
        ErrorCodes.currentServer = ErrorCodes.backupIps[0];
        // A session key the server rejects makes the recommendation fetch fail, which must raise
        // the operate_failed toast.
        ErrorCodes.key = "a-session-the-server-does-not-know";
        Robolectric.buildActivity(HomeActivity.class).setup();
        String failed = app.getString(R.string.operate_failed);
        idleUntil("operate_failed", () -> failed.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void withoutLoginMainActivityOpens() {
        // Setup cleared currentServer, so the screen counts as logged out and starts MainActivity.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void adsComeFromTheFirstAnsweringHostAndShowInTurn() throws Exception {
        int deadPort;
        // Binding to port 0 and closing the socket at once yields a port with nothing listening,
        // so the first host refuses connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        // The dead host comes first, so ads must still load from the next host.
        AppConfig.hosts = new String[]{"http://127.0.0.1:" + deadPort, AppConfig.hosts[0]};
        HomeActivity home = openHome().get();
        idleUntil("the first ad", () -> statusText(home, 0).equals("Welcome to the live TV player"), 5000);
        // After 5 more seconds the ad text is blank, and 7 seconds after that the second ad shows.
        idleFor(5000);
        assertEquals("", statusText(home, 0));
        idleFor(7000);
        assertEquals("Press MENU on a channel to see its programme guide", statusText(home, 0));
    }

    @Test
    public void openingLoggedInChecksForAnUpdateWhichInstalls() throws Exception {
        // The controller is dropped; only the dialogs the screen raises are checked.
        openHome(); // the stand-in serves a newer version
        idleUntil("the install question", () -> ShadowDialog.getLatestDialog() instanceof DownloadDialog, 5000);
        // The download's progress dialog reached 100% exactly once before the install question
        // appeared.
        assertEquals(1, fullProgressShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_download_install).performClick();
        idleFor(100);
        // No progress dialog may still be showing once install is chosen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("a progress dialog is left", dialog instanceof ProgressDialog && dialog.isShowing());
        }
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installed file must match the served apk byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/apk/iplay-lite.apk")),
                Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void currentVersionIsReportedAndBrokenDownloadIsFetchedAgain() throws Exception {
        // Works on a copy, because this test edits update.json and the apk.
        Path data = copyData().toPath();
        useServer(data.toFile());
        Path updateInfo = data.resolve("update.json");
        String newer = new String(Files.readAllBytes(updateInfo), StandardCharsets.UTF_8);
        // Lowering the served version makes the first check, which runs on opening, report the app
        // as the latest.
        Files.write(updateInfo, newer.replace("20260805", "20260804").getBytes(StandardCharsets.UTF_8));
        HomeActivity home = openHome().get();
        idleUntil("the latest-app toast", () -> "Already the latest App".equals(ShadowToast.getTextOfLatestToast()), 5000);

        // Restores the newer version for the second, explicit check.
        Files.write(updateInfo, newer.getBytes(StandardCharsets.UTF_8));
        // let the screen settle (ads and recommendations loaded): nothing else answers on the main thread
        idleUntil("the first ad", () -> !statusText(home, 0).isEmpty() && items(home, R.id.recommend_grid).size() == 4, 5000);
        app.checkUpdate();
        // Runs what checkUpdate posted; the loop below then waits in real time until the server's
        // answer queues new work on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 5000;
        // The loop exits as soon as the looper has work, or after 5 s.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        // the update info (md5 of the old apk) has arrived: the apk changes before it is downloaded
        byte[] rebuilt = "a rebuilt apk".getBytes(StandardCharsets.UTF_8);
        Files.write(data.resolve("apk/iplay-lite.apk"), rebuilt);
        idleUntil("the install question", () -> ShadowDialog.getLatestDialog() instanceof DownloadDialog, 5000);
        // the progress reached 100% twice: the broken download and the one fetched again
        assertEquals(2, fullProgressShown());
        // The file the dialog would install comes from the second download and holds the rebuilt
        // bytes.
        String path = ((DownloadDialog) ShadowDialog.getLatestDialog()).getDownloadInfo().getFilePath();
        assertArrayEquals(rebuilt, Files.readAllBytes(Paths.get(path)));
    }

    @Test
    public void reLoginStopsTheEngineAndOpensMainActivity() {
        ActivityController<HomeActivity> controller = openHome();
        HomeActivity home = controller.get();
        idleUntil("the first ad", () -> !statusText(home, 0).isEmpty(), 5000);
        // The test thread is the main thread, so subscribers run during post and the effects can
        // be checked right after it.
        EventBus.getDefault().post(new ReLoginEvent());
        // ReLoginEvent must stop TVService, start MainActivity, clear the session key and finish
        // the screen.
        assertEquals(TVService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", ErrorCodes.key);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // Unlike leaving with a double back, destroying the screen after re-login must not kill
        // the process.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // the ads stop with the screen: the next one never shows
        String ad = statusText(home, 0);
        // 15 s is longer than the ad test's 12 s from one ad to the next, so an ad timer still
        // running would have changed the text.
        idleFor(15000);
        assertEquals(ad, statusText(home, 0));
    }

    @Test
    public void stateDialogHomeKeyAndDoubleBackCloseTheScreen() {
        HomeActivity home = openHome().get();
        // A StateEvent must raise a StateDialog showing its message, and the dialog's OK button
        // must finish the screen.
        EventBus.getDefault().post(new StateEvent("Your account was used on another device"));
        Dialog state = ShadowDialog.getLatestDialog();
        assertTrue(state instanceof StateDialog);
        assertEquals("Your account was used on another device",
                ((TextView) state.findViewById(R.id.tv_state_message)).getText().toString());
        assertFalse(home.isFinishing());
        state.findViewById(R.id.btn_state_ok).performClick();
        idleFor(100);
        assertTrue(home.isFinishing());

        ActivityController<HomeActivity> second = Robolectric.buildActivity(HomeActivity.class).setup();
        // Only the "homekey" reason of this broadcast finishes the screen; "recentapps" is
        // ignored.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        idleFor(100);
        assertFalse(second.get().isFinishing());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idleFor(100);
        assertTrue(second.get().isFinishing());

        ActivityController<HomeActivity> third = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity last = third.get();
        pressBack(last);
        // The first back press only shows the exit toast.
        assertEquals(app.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        // 3100 ms of virtual time is past the exit window, so the next back press counts as a
        // first press again.
        idleFor(3100);
        pressBack(last);
        assertFalse(last.isFinishing());
        // A second back press within the window finishes the screen, and destroying it then kills
        // the process.
        pressBack(last);
        assertTrue(last.isFinishing());
        third.pause().stop().destroy();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** The focus frame is drawn around view. */
    private static void assertFramed(HomeActivity home, View view) {
        ViewGroup content = home.findViewById(android.R.id.content);
        // The FocusLayout is taken to be the last child added to the content frame.
        FocusLayout frame = (FocusLayout) content.getChildAt(content.getChildCount() - 1);
        Canvas canvas = new Canvas(Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888));
        // Draws onto a bitmap-backed canvas so that the shadow canvas records the frame's
        // rectangle.
        frame.draw(canvas);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        ShadowCanvas.RectPaintHistoryEvent drawn = shadowOf(canvas).getLastDrawnRect();
        // The drawn rectangle must match the view's window bounds within half a pixel on each
        // side.
        assertArrayEquals(new float[]{at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()},
                new float[]{drawn.left, drawn.top, drawn.right, drawn.bottom}, 0.5f);
    }

    /** How many progress dialogs were shown that reached "100%". */
    private static int fullProgressShown() {
        Set<Dialog> full = new HashSet<>();
        // Dialogs are collected in a set, so each dialog counts once however often it appears.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && "100%".equals(String.valueOf(shadowOf((ProgressDialog) dialog).getMessage()))) {
                full.add(dialog);
            }
        }
        return full.size();
    }

    private static void pressBack(HomeActivity home) {
        // Sends a key-down and then a key-up, as a remote does, since the screen may act on either
        // event.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
