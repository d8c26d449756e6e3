/*
 * Tests cover switching to a channel's next address when a stream fails. One path uses TVCore stop
 * events, posted on EventBus as InitEvent("onStop", JSON with errno) the same way the app's
 * listener posts them. The other is a P2P source whose speed stays at zero. Which error numbers
 * switch, stay or later return to the first address is fixed by the assertions. The helpers
 * imported from LiveActivityTest wait for paths and pick channels.
 */
package ev.player;

import static ev.player.LiveActivityTest.awaitPath;
import static ev.player.LiveActivityTest.path;
import static ev.player.LiveActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvetia.ai.iplay.AppTestCase;
import com.solvetia.ai.iplay.R;

import ev.player.model.InitEvent;
import ev.player.util.PreferenceStore;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** The player moves to a channel's next address when the stream fails. */
public class PlayerFailoverTest extends AppTestCase {

    /** A TVCore stop event, as MyApplication's TVCore listener posts it. */
    private static void stopped(int errno) {
        // The payload is the JSON object {"errno":N}, built by string concatenation, so -208 gives
        // {"errno":-208}.
        EventBus.getDefault().post(new InitEvent("onStop", "{\"errno\":" + errno + "}"));
    }

    /** The stop error was shown and the player stayed on the address ending in suffix. */
    private static void stays(LiveActivity live, int errno, String suffix) {
        // Running the main looper for 500 ms lets the activity react before the shown text and the
        // path are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The speed line shows "stop: " with the error number, then 0KB/s on the next line.
        assertEquals("stop: " + errno + "\n0KB/s", text(live, R.id.tv_speed));
        assertTrue(path(live, R.id.video_view).endsWith(suffix));
    }

    @Test
    public void tvcoreStopErrorsMoveToTheNextUrlAndMinus104ReplaysTheFirstAfter4s() {
        new PreferenceStore(app).put("channel_classifyid", "3");
        new PreferenceStore(app).put("channel_index", "1"); // News 24, two URLs
        LiveActivity live = openPlayer();

        stopped(-208);
        stays(live, -208, "/stream/news24.m3u8");

        // This error moves to the backup address, and after 4 s of looper time the first address
        // plays again.
        stopped(-104);
        awaitPath(live, R.id.video_view, "/stream/news24-backup.m3u8", 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        awaitPath(live, R.id.video_view, "/stream/news24.m3u8", 2000);

        pick(live, 0); // Business Daily, one URL
        awaitPath(live, R.id.video_view, "/stream/business.m3u8", 2000);
        // Business Daily has only one address, so with nowhere to move the player stays where it
        // is.
        stopped(-101);
        stays(live, -101, "/stream/business.m3u8");
    }

    @Test
    public void fifteenSecondsWithoutP2pSpeedMoveToTheNextUrl() throws Exception {
        Path channels = Paths.get("stubs/data/channels.json");
        // Documentary Plus: a P2P source that never downloads, then an http one
        useServer(dataWith("channels.json", Files.readString(channels, StandardCharsets.UTF_8).replace(
                "p2p://127.0.0.1:18080/107", "p2p://127.0.0.1:1/107#http://127.0.0.1:18080/stream/docplus-2.m3u8")));
        new PreferenceStore(app).put("channel_classifyid", "1");
        new PreferenceStore(app).put("channel_index", "3");

        LiveActivity live = openPlayer();
        // The P2P source still starts first, through its local /stream/107.m3u8 address.
        assertTrue(path(live, R.id.video_view).endsWith("/stream/107.m3u8"));
        idleUntil("zero speed", () -> text(live, R.id.tv_speed).equals("0KB/s"), 3000);
        // The switch must come more than 12 s after the zero speed appeared; the 18000 ms limit
        // leaves a margin above the 15 s named in the test.
        long since = System.currentTimeMillis();
        awaitPath(live, R.id.video_view, "/stream/docplus-2.m3u8", 18000);
        assertTrue(System.currentTimeMillis() - since > 12000);
        // Only the address changes; the channel stays Documentary Plus.
        assertEquals("Documentary Plus", text(live, R.id.tv_channel_name));
    }
}
