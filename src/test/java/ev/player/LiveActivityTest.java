/*
 * Robolectric tests drive LiveActivity through remote-control key events, list clicks and
 * lifecycle calls, then check the path and playing state of the VideoViews, which views are
 * visible, PreferenceStore entries and toasts. Most tests start the player with openPlayer from
 * AppTestCase. Some first seed channel_classifyid and channel_index, which the activity reads as
 * the channel to resume. Tests that start a second player call app.releaseResources between the
 * two starts. The static helpers path, awaitPath and pick are package-visible so
 * PlayerFailoverTest can reuse them.
 */
package ev.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.aitak.jni.ErrorCodes;
import com.solvetia.ai.iplay.AppTestCase;
import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.util.FavoriteStore;
import com.tvbus.engine.TVService;

import ev.player.adapter.CategoryAdapter;
import ev.player.util.PreferenceStore;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The player screen: start, play by URL kind, switch, menu, favorites, exit. */
public class LiveActivityTest extends AppTestCase {

    /**
     * The shadow records whatever the activity passed to setVideoPath, and it is null until a path
     * has been set, so callers guard against null before matching.
     */
    static String path(LiveActivity live, int videoId) {
        return shadowOf((VideoView) live.findViewById(videoId)).getVideoPath();
    }

    /**
     * Matching only the suffix keeps the tests independent of the stub server's host and port. The
     * isPlaying check afterwards fails a path that was set without start being called.
     */
    static void awaitPath(LiveActivity live, int videoId, String suffix, long ms) {
        idleUntil(suffix, () -> path(live, videoId) != null && path(live, videoId).endsWith(suffix), ms);
        assertTrue(((VideoView) live.findViewById(videoId)).isPlaying());
    }

    /**
     * Only VISIBLE counts as shown, so INVISIBLE and GONE both read as hidden.
     */
    static boolean shown(LiveActivity live, int id) {
        return live.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Opens the menu with OK and clicks a row of the channel list. */
    static void pick(LiveActivity live, int position) {
        // OK opens the menu on the playing channel's category, so position is a row within that
        // category, for example 6 for Movie Max in the all-channels list.
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        ((ListView) live.findViewById(R.id.lv_channel)).performItemClick(null, position, position);
    }

    /** The media player reports the stream prepared, as it does once the first frames arrive. */
    private static void prepared(LiveActivity live) {
        // The prepared listener is fetched from the shadow VideoView and called directly with a
        // new MediaPlayer, so the activity reacts as if a prepare had happened without loading any
        // media.
        MediaPlayer player = new MediaPlayer();
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        shadowOf((VideoView) live.findViewById(R.id.video_view)).getOnPreparedListener().onPrepared(player);
    }

    private static boolean marked(ListView list, int position) {
        // getChildAt counts only rows that are laid out, so this waits until layout is done and
        // enough rows exist; position then matches the row index only while the list is scrolled
        // to its top.
        idleUntil("list laid out", () -> !list.isLayoutRequested() && list.getChildCount() > position, 2000);
        return list.getChildAt(position).findViewById(R.id.item_channel_favorite).getVisibility() == View.VISIBLE;
    }

    @Test
    public void freshInstallPlaysTheFirstChannelAndShowsItsInfoFor6s() {
        LiveActivity live = openPlayer();
        assertTrue(path(live, R.id.video_view).endsWith("/stream/arts.m3u8"));
        assertEquals("1", text(live, R.id.tv_channel_seq));
        assertEquals("Arts Channel", text(live, R.id.tv_channel_name));
        assertTrue(shown(live, R.id.layout_channel_info));
        // The lower bound rejects an info panel that hides at once, and the 9000 ms limit leaves a
        // margin above the 6 s named in the test.
        long shownAt = System.currentTimeMillis();
        idleUntil("info hidden", () -> !shown(live, R.id.layout_channel_info), 9000);
        assertTrue(System.currentTimeMillis() - shownAt > 3000);
    }

    @Test
    public void savedHistoryPlaysThatChannelUnlessItsCategoryIsLocked() {
        // History means category id 3 and row 1 within it, which is News 24. Both values are
        // stored as strings.
        new PreferenceStore(app).put("channel_classifyid", "3");
        new PreferenceStore(app).put("channel_index", "1");
        LiveActivity live = openPlayer();
        assertTrue(path(live, R.id.video_view).endsWith("/stream/news24.m3u8"));
        assertEquals("News 24", text(live, R.id.tv_channel_name));

        // Late Night (locked): back to the all-channels list at the same index
        new PreferenceStore(app).put("channel_classifyid", "6");
        new PreferenceStore(app).put("channel_index", "0");
        // Resources are released before the second start so the new player does not reuse the
        // first one's state.
        app.releaseResources();
        live = openPlayer();
        assertTrue(path(live, R.id.video_view).endsWith("/stream/arts.m3u8"));
    }

    @Test
    public void playsEachUrlKindThroughItsEngineAndShowsTheSpeedWhileBuffering() {
        LiveActivity live = openPlayer();
        pick(live, 6); // Movie Max, tvbus://104: TVCore, then the hls address of its onPrepared
        awaitPath(live, R.id.video_view, "/stream/104.m3u8", 5000);
        // The tvbus line must be "100%" and a KB/s figure on two lines; any number of digits,
        // including 0, passes.
        idleUntil("tvbus speed", () -> text(live, R.id.tv_speed).matches("100%\\n\\d+KB/s"), 5000);

        pick(live, 3); // Documentary Plus, p2p://: ForceTV's local address, its speed polled
        awaitPath(live, R.id.video_view, "/stream/107.m3u8", 5000);
        // [1-9]\d* rejects 0KB/s, so this passes only once the P2P source reports a nonzero speed.
        idleUntil("p2p speed", () -> text(live, R.id.tv_speed).matches("[1-9]\\d*KB/s"), 5000);

        // decode mode 1 (MENU, "Hardware decoder") plays in the UpVideoView
        key(live, KeyEvent.KEYCODE_MENU);
        // The dialog opened by MENU is the latest shown, and row 1 of its list selects decode mode
        // 1.
        Dialog decoder = ShadowDialog.getLatestDialog();
        ((ListView) decoder.findViewById(R.id.lv_problem_type)).performItemClick(null, 1, 1);
        // The same channel restarts in up_video_view, and video_view is hidden.
        awaitPath(live, R.id.up_video_view, "/stream/107.m3u8", 2000);
        assertTrue(shown(live, R.id.up_video_view));
        assertFalse(shown(live, R.id.video_view));
        pick(live, 0);
        awaitPath(live, R.id.up_video_view, "/stream/arts.m3u8", 2000);
        // Switching channels at 120 stays in up_video_view because the mode is kept, stored as "1"
        // under channel_decodepos_new.
        assertEquals("1", new PreferenceStore(app).get("channel_decodepos_new"));
    }

    @Test
    public void upAndDownWrapAroundTheCategoryAndPlayAfterTheCountdown() {
        LiveActivity live = openPlayer();
        // Down from channel 1 wraps to the last number, 10, which is Sport One. Up from 10 wraps
        // to 1, and a second Up reaches 2, Business Daily.
        key(live, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Sport One", text(live, R.id.tv_channel_name));
        // The name changes at once while Arts keeps playing; the new stream starts only when the
        // countdown ends.
        assertTrue(path(live, R.id.video_view).endsWith("/stream/arts.m3u8"));
        awaitPath(live, R.id.video_view, "/stream/sportone.m3u8", 5000);
        key(live, KeyEvent.KEYCODE_DPAD_UP);
        key(live, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Business Daily", text(live, R.id.tv_channel_name));
        awaitPath(live, R.id.video_view, "/stream/business.m3u8", 5000);
    }

    @Test
    public void digitsJumpToAChannelNumberButNotToUnknownOrLockedOnes() {
        LiveActivity live = openPlayer();
        key(live, KeyEvent.KEYCODE_1);
        key(live, KeyEvent.KEYCODE_0);
        // Digits accumulate in tv_number_input: 1 then 0 gives 10, Sport One.
        assertEquals("10", text(live, R.id.tv_number_input));
        awaitPath(live, R.id.video_view, "/stream/sportone.m3u8", 5000);
        // The input field is cleared once the jump has been made.
        assertEquals("", text(live, R.id.tv_number_input));

        // Channel 6 exists but is in a locked category, so it is treated like a number that does
        // not exist.
        key(live, KeyEvent.KEYCODE_6); // Late Cinema, locked
        idleUntil("no such channel", () -> text(live, R.id.tv_input_error).equals("No such channel"), 5000);
        // The error clears itself, which lets the next input start clean.
        idleUntil("error cleared", () -> text(live, R.id.tv_input_error).isEmpty(), 4000);
        // 4 then 2 gives 42, a number no channel has.
        key(live, KeyEvent.KEYCODE_4);
        key(live, KeyEvent.KEYCODE_2);
        idleUntil("no such channel", () -> text(live, R.id.tv_input_error).equals("No such channel"), 5000);
        // Neither failed input changes the playing stream.
        assertTrue(path(live, R.id.video_view).endsWith("/stream/sportone.m3u8"));
    }

    @Test
    public void okOpensTheMenuOnThePlayingChannelAndPicksAnother() throws Exception {
        new PreferenceStore(app).put("channel_classifyid", "3");
        new PreferenceStore(app).put("channel_index", "1");
        LiveActivity live = openPlayer();
        // The buffering view is hidden now, so if it shows again at 177 the channel was restarted.
        prepared(live); // buffering hidden: a replay would show it again
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        ListView channels = live.findViewById(R.id.lv_channel);
        ListView categories = live.findViewById(R.id.lv_category);
        assertTrue(shown(live, R.id.menu_panel));
        assertFalse(shown(live, R.id.layout_channel_info));
        // Eight categories, with index 3 (News) selected because it is the saved history.
        assertEquals(8, categories.getCount());
        assertEquals(3, ((CategoryAdapter) categories.getAdapter()).getSelected());
        assertEquals("News", text(live, R.id.tv_category_name));
        // News holds two channels, and the playing News 24 is row 1.
        assertEquals(2, channels.getCount());
        assertEquals(1, channels.getSelectedItemPosition());

        // the playing one: only its info, no restart
        channels.performItemClick(null, 1, 1);
        assertFalse(shown(live, R.id.menu_panel));
        assertTrue(shown(live, R.id.layout_channel_info));
        assertFalse(shown(live, R.id.layout_loading));

        pick(live, 0);
        assertFalse(shown(live, R.id.menu_panel));
        awaitPath(live, R.id.video_view, "/stream/business.m3u8", 2000);

        // With the menu open, Back closes only the menu and does not start the exit sequence.
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        live.onBackPressed();
        assertFalse(shown(live, R.id.menu_panel));
        assertFalse(live.isFinishing());

        // what the 60 s hide timer sends
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        // mainHandler is private, so reflection is used to reach it; idling the main looper then
        // runs message 200.
        Field field = LiveActivity.class.getDeclaredField("mainHandler");
        field.setAccessible(true);
        ((Handler) field.get(live)).sendEmptyMessage(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown(live, R.id.menu_panel));
    }

    @Test
    public void favoritesAreToggledOnTheChannelListAndFillMyChannelsAfterARestart() {
        LiveActivity live = openPlayer();
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        ListView channels = live.findViewById(R.id.lv_channel);
        // With the channel list open, MENU toggles the selected row, which is row 0, Arts Channel.
        // Pressing it twice leaves the row unmarked.
        key(live, KeyEvent.KEYCODE_MENU); // Arts Channel
        assertTrue(marked(channels, 0));
        key(live, KeyEvent.KEYCODE_MENU);
        assertFalse(marked(channels, 0));
        // A long click toggles a row too, but the locked row 5 stays unmarked.
        channels.getOnItemLongClickListener().onItemLongClick(channels, null, 1, 1); // Business Daily
        channels.getOnItemLongClickListener().onItemLongClick(channels, null, 5, 5); // Late Cinema, locked
        assertTrue(marked(channels, 1));
        assertFalse(marked(channels, 5));

        // init reloads FavoriteStore.names from storage. Only Business Daily remains, because Arts
        // Channel was toggled twice and Late Cinema was never added.
        app.init(); // as at the next start
        assertEquals(Collections.singleton("Business Daily"), FavoriteStore.names);
        app.releaseResources();
        live = openPlayer();
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        ListView categories = live.findViewById(R.id.lv_category);
        // Category 0 is My channels, filled from the reloaded favorites.
        categories.setSelection(0);
        categories.performItemClick(null, 0, 0);
        assertEquals("My channels", text(live, R.id.tv_category_name));
        ListView mine = live.findViewById(R.id.lv_channel);
        assertEquals(1, mine.getCount());
        assertTrue(marked(mine, 0));
    }

    @Test
    public void historyIsThePlayingChannelNotItsFavoritesRowOrABrowsedOne() {
        // Favorites are written straight to the "favorites" preferences under "names", and init
        // loads them before the player starts.
        app.getSharedPreferences("favorites", 0).edit().putStringSet("names", Collections.singleton("Kids Zone")).commit();
        app.init();
        LiveActivity live = openPlayer();
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        choose(live.findViewById(R.id.lv_category), 0); // My channels
        ((ListView) live.findViewById(R.id.lv_channel)).performItemClick(null, 0, 0);
        awaitPath(live, R.id.video_view, "/stream/kidszone.m3u8", 5000);
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        choose(live.findViewById(R.id.lv_category), 4); // Entertainment, a row browsed but not picked
        ((ListView) live.findViewById(R.id.lv_channel)).setSelection(2);
        idle();
        // The first Back closes the menu, the second shows the exit toast and the third, within 3
        // s, exits.
        live.onBackPressed();
        live.onBackPressed();
        live.onBackPressed();
        assertTrue(live.isFinishing());

        app.releaseResources();
        // The new player resumes Kids Zone, so the history saved at exit names the channel that
        // was playing, not the browsed row.
        awaitPath(openPlayer(), R.id.video_view, "/stream/kidszone.m3u8", 5000);
    }

    @Test
    public void twoBacksWithin3sSaveHistoryStopTheEnginesAndExit() {
        LiveActivity live = openPlayer();
        live.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // Idling 3100 ms moves the main looper past the 3 s window, so the next Back starts a new
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        live.onBackPressed(); // too late: only the toast again
        assertFalse(live.isFinishing());
        // ErrorCodes.key is non-empty while the player runs and is checked again after exit.
        assertFalse(ErrorCodes.key.isEmpty());

        // History is blanked so the assertions after exit can show that exiting writes it: "1" and
        // "0" are category 1, row 0, the Arts Channel that is playing.
        new PreferenceStore(app).put("channel_classifyid", "");
        new PreferenceStore(app).put("channel_index", "");
        live.onBackPressed();
        assertTrue(live.isFinishing());
        // Exiting kills the process, stops TVService, empties ErrorCodes.key and stops playback.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals("1", new PreferenceStore(app).get("channel_classifyid"));
        assertEquals("0", new PreferenceStore(app).get("channel_index"));
        assertEquals(TVService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("", ErrorCodes.key);
        assertFalse(((VideoView) live.findViewById(R.id.video_view)).isPlaying());
    }

    @Test
    public void leavingTheScreenStopsPlaybackAndComingBackReplays() {
        LiveActivity live = openPlayer();
        // Instrumentation drives the lifecycle calls in the order the system would make them:
        // stopping ends playback, and resuming replays the same channel.
        Instrumentation screen = InstrumentationRegistry.getInstrumentation();
        screen.callActivityOnPause(live);
        screen.callActivityOnStop(live);
        assertFalse(((VideoView) live.findViewById(R.id.video_view)).isPlaying());
        screen.callActivityOnRestart(live);
        screen.callActivityOnStart(live);
        screen.callActivityOnResume(live);
        awaitPath(live, R.id.video_view, "/stream/arts.m3u8", 3000);
    }
}
