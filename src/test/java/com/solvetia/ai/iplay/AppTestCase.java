/*
 * Base class for Robolectric tests of the app in a television configuration. Before each test it
 * starts a StandInServer on a free port, points every static address field at it and resets the
 * app's static login state. After each test it stops the server and drops EventBus's default bus.
 * Helpers drive the main looper, copy or edit the server's data, press keys and pick list items,
 * and openPlayer logs in and follows the started activities until a LiveActivity is playing.
 */
package com.solvetia.ai.iplay;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.VideoView;

import com.aitak.jni.ErrorCodes;
import com.blankj.utilcode.util.Utils;
import com.forcetech.android.ForceTV;
import com.solvetia.ai.iplay.activity.LiveIndexActivity;
import com.solvetia.ai.iplay.util.AppConfig;
import com.solvetia.ai.iplay.util.config.ApiUrls;
import com.tvbus.engine.TVCore;

import ev.player.LiveActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * Runs each test as the app on a TV box, against a fresh stand-in server (its data from
 * stubs/data) that every address setting points at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public abstract class AppTestCase {

    /**
     * useServer replaces it, so tests must read this field again after any swap.
     */
    protected StandInServer server;
    protected MyApplication app;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which pointAt then passes on to the app.
        server = StandInServer.start(0, new File("stubs/data"));
        pointAt("127.0.0.1:" + server.port());
        app = (MyApplication) RuntimeEnvironment.getApplication();
        Utils.init(app); // AndroidUtilCode keeps the application of the test before in a static field
        app.releaseResources();
        // These statics outlive a test within one JVM; clearing them makes every test start logged
        // out until it sets them itself.
        ErrorCodes.currentServer = "";
        ErrorCodes.key = "";
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CAMERA);
        // a TV box has no telephony
        shadowOf(app.getSystemService(TelephonyManager.class)).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // a new default bus for the next test: subscribers of this test's screens stay behind
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // A null static makes EventBus.getDefault() build a fresh bus on its next use.
        bus.set(null, null);
    }

    /** Points every address setting of the app and the stand-ins at host. */
    protected static void pointAt(String host) {
        ErrorCodes.domains = new String[]{"localhost:" + host.substring(host.indexOf(':') + 1)};
        ErrorCodes.backupIps = new String[]{host};
        AppConfig.server.baseUrl = "http://" + host + "/resolve?name=";
        AppConfig.server.freeAccountUrl = "http://" + host + "/free?prefix=%s&mac=%s&type=%d";
        AppConfig.server.updateUrl = "http://" + host + "/update";
        AppConfig.hosts = new String[]{"http://" + host};
        ApiUrls.epgBaseUrl = "http://" + host + "/epg/";
        ApiUrls.feedbackUrl = "http://" + host + "/feedback";
        int port = Integer.parseInt(host.substring(host.indexOf(':') + 1));
        TVCore.playPort = port;
        ForceTV.port = port;
    }

    /** A copy of stubs/data in a new temporary folder. */
    protected static File copyData() throws IOException {
        // createTempDirectory creates the parent folder; the walk's first path is data itself,
        // whose relative path "" resolves to copy, so copying it creates copy as an empty folder
        // before any child is copied.
        Path copy = Files.createTempDirectory("standin").resolve("data");
        Path data = Paths.get("stubs/data");
        try (Stream<Path> paths = Files.walk(data)) {
            // Files.walk lists a folder before its contents, so each target folder exists before
            // its files are copied into it.
            for (Path path : (Iterable<Path>) paths::iterator) {
                Files.copy(path, copy.resolve(data.relativize(path).toString()));
            }
        }
        return copy.toFile();
    }

    /** A copy of stubs/data with file's text replaced. */
    protected static File dataWith(String file, String text) throws IOException {
        File dir = copyData();
        // file is relative to the data folder; it may replace an existing file or create a new
        // one, but only inside a folder that already exists.
        Files.write(dir.toPath().resolve(file), text.getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    /** Replaces the stand-in server by one on data and points every address setting at it. */
    protected void useServer(File data) throws IOException {
        // The old server is stopped first; the new one gets another free port, so pointAt must run
        // again.
        server.stop();
        server = StandInServer.start(0, data);
        pointAt("127.0.0.1:" + server.port());
    }

    /**
     * Runs the main looper, its clock moving along with real time, until condition holds; fails
     * after timeoutMs.
     */
    protected static void idleUntil(String what, BooleanSupplier condition, long timeoutMs) {
        // Real time bounds the wait, while each pass advances the looper's clock 20 ms and sleeps
        // 20 ms so that background threads can deliver their results.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The condition is checked after each idle, so even a condition that is already true
            // gets one 20 ms pass; fail throws, which ends the loop.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs what the main looper has due now. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses key code on the player, then runs the main looper. */
    protected static void key(LiveActivity live, int code) {
        // Calls onKeyDown directly and skips focus dispatch; no key-up is sent.
        live.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        idle();
    }

    /** Moves the selection onto position, as the D-pad does, and clicks it. */
    protected static void choose(AdapterView<?> view, int position) {
        // Selects the item first, as the D-pad would; the click then passes a null view, with the
        // position also used as the id.
        view.setSelection(position);
        idle();
        view.performItemClick(null, position, position);
        idle();
    }

    /** The text of the TextView id in root, a view or an activity. */
    protected static String text(Object root, int id) {
        // root must be a View or an Activity, and id must name a TextView inside it, or a cast
        // throws.
        View view = root instanceof View ? ((View) root).findViewById(id) : ((Activity) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /**
     * Logs in as the stand-in's "demo" account the way MainActivity does, then runs the channel
     * loader into the player and waits until it plays.
     */
    protected LiveActivity openPlayer() {
        // Marks the first backup address as the current server, then prepares the engine and logs
        // it in with the test account before LiveIndexActivity starts.
        ErrorCodes.currentServer = ErrorCodes.backupIps[0];
        app.prepareStreaming();
        app.getEngine().init("{}", "18907", true);
        app.getEngine().login("demo", "demo123");
        app.startEngine();
        Robolectric.buildActivity(LiveIndexActivity.class).setup();
        // LiveIndexActivity must start LiveActivity within 15 s; follow then builds that activity
        // from its intent.
        LiveActivity live = follow(LiveActivity.class, 15000);
        VideoView video = live.findViewById(R.id.video_view);
        idleUntil("the first channel playing", video::isPlaying, 5000);
        return live;
    }

    /** The next activity the app started, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits for the app to start an activity of cls and creates it from that intent. */
    protected <T extends Activity> T follow(Class<T> cls, long timeoutMs) {
        // A one-slot array lets the lambda hand the matching intent out.
        Intent[] found = new Intent[1];
        idleUntil(cls.getSimpleName(), () -> {
            Intent intent = nextStarted();
            // Started intents for other classes are consumed and skipped, so a later nextStarted
            // call will not see them.
            while (intent != null && !cls.getName().equals(intent.getComponent().getClassName())) {
                intent = nextStarted();
            }
            found[0] = intent;
            return intent != null;
        }, timeoutMs);
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }
}
