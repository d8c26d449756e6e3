/*
 * Launches the app the way a TV launcher would and follows it from screen to screen under
 * Robolectric, with a local HTTP server on port 18080 serving the files in stubs/data. start
 * prepares a TV-like device (permissions granted, no telephony, no touch mode), builds
 * MainActivity, and then uses follow to wait for each activity the app starts itself and bring it
 * up. run keeps the main looper moving while real time passes, so network threads and posted
 * main-thread work both make progress. show prints each screen's texts and saves a PNG of it; the
 * screens counter is the only shared state and numbers the files in the order show is called.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.activity.HomeActivity;
import com.solvetia.ai.iplay.activity.LiveIndexActivity;
import com.solvetia.ai.iplay.activity.MainActivity;

import ev.player.LiveActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Starts the app as a TV launcher would, with the stand-in server (127.0.0.1:18080, data from
 * stubs/data) behind it, lets it go on by itself and prints what each screen shows; a PNG of
 * each screen goes to target/screens/. Run: mvn -B test -Dtest=StartApp [-Dstart=home]
 * (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Count of screenshots written so far; show increments it before naming the file, so the first
     * PNG is "1-MainActivity.png".
     */
    private int screens = 0;

    @Test
    public void start() throws IOException {
        // The server has to be up before MainActivity is built, because the app may reach the
        // network during setup; the finally block stops it even when follow throws.
        StandInServer server = StandInServer.start(18080, new File("stubs/data"));
        try {
            // Granted before any activity exists, so permission checks made during launch find
            // them already granted.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.CHANGE_WIFI_STATE", "android.permission.ACCESS_WIFI_STATE",
                    "android.permission.CAMERA");
            // a TV box has no telephony
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
                    .setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
            InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a TV box: D-pad, no touch screen
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
            // setup() takes the activity through create, start and resume, so its views are laid
            // out before show measures and draws them.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
            show(main, "loading");
            // Robolectric only records the intents of started activities and does not run them, so
            // each next screen has to be built here from the intent the app sent.
            LiveIndexActivity index = follow(LiveIndexActivity.class);
            show(index, "channel list loading");
            if ("home".equals(System.getProperty("start"))) {
                // the home screen is reached by an intent, once logged in
                Intent home = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
                HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
                // A supplier that never reports done turns run into a plain 3-second wait that
                // keeps the looper going, which gives the home screen time to load.
                run(() -> false, 3000);
                show(homeActivity, "home, logged in");
                return;
            }
            LiveActivity live = follow(LiveActivity.class);
            VideoView video = live.findViewById(R.id.video_view);
            // Waits up to 10 s for playback to begin, then 1.5 s more for the screen to settle; if
            // playback never starts, the code goes on anyway and prints false.
            run(video::isPlaying, 10000);
            run(() -> false, 1500);
            show(live, "player");
            System.out.println("playing: " + shadowOf(video).getVideoPath() + " (" + video.isPlaying() + ")");
        } finally {
            server.stop();
        }
    }

    /**
     * Polls the queue of started activities until an intent for cls turns up, or throws after 20
     * s. getNextStartedActivity removes each intent it returns, so intents for other activities
     * are dropped along the way. The one-element array lets the lambda hand its match back out,
     * and once it is set the supplier returns true and run stops.
     */
    private <T extends Activity> T follow(Class<T> cls) {
        Intent[] next = new Intent[1];
        run(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && cls.getName().equals(intent.getComponent().getClassName())) {
                next[0] = intent;
            }
            return next[0] != null;
        }, 20000);
        if (next[0] == null) {
            throw new IllegalStateException(cls.getSimpleName() + " was not started");
        }
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    /** Runs the main looper along with real time until done or timeoutMs. */
    private static void run(BooleanSupplier done, long timeoutMs) {
        // The deadline is in wall-clock time, not in Robolectric's clock, which idleFor moves on
        // its own.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Moves the looper clock on by 20 ms and runs the tasks that are due; the real sleep
            // after it gives background threads time to answer. With a 3000 ms timeout, that is at
            // most about 150 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Prints the visible texts of the screen (and of a dialog over it) and writes its PNG. */
    private void show(Activity activity, String name) throws IOException {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        // Only the most recent dialog is checked, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.append("\n  [dialog]");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + name + ")" + texts);
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if either side
        // is 0. The class's NATIVE graphics mode lets draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + png.getPath());
    }

    /**
     * Walks the tree depth-first and appends the non-empty texts in layout order. A view that is
     * not VISIBLE is skipped together with all of its children.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
