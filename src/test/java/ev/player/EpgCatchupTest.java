/*
 * Tests of LiveActivity's info bar, date list, EPG list and catch-up playback, run on EPG JSON
 * files that each test writes into its own copy of the server data. Before each test the copy is
 * served and the static request cache is cleared; afterwards the default time zone and the cache
 * are restored. clockAt pins the local time to a whole hour by setting a custom default zone, and
 * day(), epg() and the player all follow that zone. openDates() opens the menu on a channel and
 * moves to its dates, and refusal() clicks an entry and reads the toast it shows.
 */
package ev.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.gemini.play.VodPlayerVideoActivity;
import com.lzy.okgo.request.base.Request;
import com.solvetia.ai.iplay.AppTestCase;
import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.activity.VodPlayerActivity;
import com.solvetia.ai.iplay.util.AppUtil;
import com.solvetia.ai.iplay.util.config.ApiUrls;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * EPG and catch-up on EPG files written for today and yesterday into a copy of the
 * stand-in data. Each test sets the local clock to a whole hour through the default time zone.
 */
public class EpgCatchupTest extends AppTestCase {
    /**
     * One day in milliseconds. The L keeps the product a long.
     */
    private static final long DAY = 24 * 3600_000L;
    /**
     * Every refused catch-up click shows this same toast text.
     */
    private static final String REFUSED = "The Playback has not been recorded yet.";

    /**
     * The zone is taken when the test instance is created, before clockAt changes it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private File data;

    @Before
    public void ownData() throws Exception {
        data = copyData();
        useServer(data);
        clearEpgCache();
    }

    @After
    public void restore() throws Exception {
        TimeZone.setDefault(zone);
        clearEpgCache();
    }

    /** The EPG client's 30-minute cache outlives a test (and the app run it stands for). */
    private static void clearEpgCache() throws Exception {
        // Reads the static CACHE field of Request by reflection and clears it as a Map, because it
        // cannot be reached otherwise.
        Field cache = Request.class.getDeclaredField("CACHE");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static void clockAt(int hour) {
        // The offset is the target time of day minus the current UTC time of day, folded into -12h
        // to +12h. For example, at 15:30 UTC with hour 12: 12h - 15.5h = -3.5h, plus 12h gives
        // 8.5h, floorMod keeps 8.5h, minus 12h gives -3.5h. So the local clock reads exactly 12:00
        // at the call and runs on from there. A value of at most 12 hours always fits in an int.
        long offset = Math.floorMod(hour * DAY / 24 - System.currentTimeMillis() % DAY + DAY / 2, DAY) - DAY / 2;
        // SimpleTimeZone has no daylight saving, so the offset stays fixed for the whole test.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Test"));
    }

    private static String day(int daysAgo) {
        // The date is formatted in the default zone that clockAt set, so "today" is the pinned
        // local day. A negative daysAgo gives a future day.
        return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - daysAgo * DAY));
    }

    /** Writes alias's EPG of the day daysAgo from rows "HH:mm HH:mm Title". */
    private void epg(String alias, int daysAgo, String... rows) throws Exception {
        StringBuilder json = new StringBuilder();
        for (String row : rows) {
            // The split has a limit of 3, so titles keep their spaces. %3$s reuses the title for
            // the description "About <title>".
            String[] p = row.split(" ", 3);
            json.append(json.length() > 0 ? "," : "").append(String.format(
                    "{\"time\":\"%s:00 -- %s:00\",\"title\":\"%s\",\"desc\":\"About %3$s\"}", p[0], p[1], p[2]));
        }
        // The path is epg/<alias>/yyyyMMdd.json. Files.write does not create the alias directory,
        // so it must already exist in the copied data.
        Path file = data.toPath().resolve("epg/" + alias + "/" + day(daysAgo) + ".json");
        Files.write(file, ("{\"list\":[" + json + "]}").getBytes(StandardCharsets.UTF_8));
    }

    /** Clicks EPG entry position; the text of the toast it shows. */
    private static String refusal(ListView list, int position) {
        // The toast count is taken before the click, so the wait needs a new toast and not an
        // earlier one.
        int shown = ShadowToast.shownToastCount();
        list.performItemClick(null, position, position);
        idleUntil("a toast", () -> ShadowToast.shownToastCount() > shown, 5000);
        // The toast uses its own layout, so its text is read from tv_toast.
        return text(ShadowToast.getLatestToast().getView(), R.id.tv_toast);
    }

    /** Opens the menu on category, moves onto its channel at position, presses RIGHT. */
    private static ListView openDates(LiveActivity live, int category, int position) {
        // An open menu is closed first, so the center key opens it fresh on the requested
        // category.
        if (live.findViewById(R.id.menu_panel).getVisibility() == View.VISIBLE) {
            live.onBackPressed();
        }
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        choose(live.findViewById(R.id.lv_category), category);
        ListView channels = live.findViewById(R.id.lv_channel);
        // The channel list needs focus and a selection before RIGHT moves on from the chosen
        // channel.
        channels.requestFocus();
        channels.setSelection(position);
        idle();
        live.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        live.findViewById(R.id.lv_date).requestFocus(); // the window's focus search, which RIGHT runs
        ListView list = live.findViewById(R.id.lv_epg);
        idleUntil("today's list", () -> list.getVisibility() == View.VISIBLE, 5000);
        return list;
    }

    @Test
    public void infoBarShowsTheProgramNowOnAndTheNext() throws Exception {
        // At 12:00 with Noon Gallery running 11:00–13:00, one of two hours has passed. That gives
        // 50, and up to 52 allows for time that passes during the test.
        clockAt(12);
        epg("arts", 0, "06:00 11:00 Morning Art", "11:00 13:00 Noon Gallery", "13:00 15:00 Sculpture");
        LiveActivity live = openPlayer();
        idleUntil("the program now on", () -> text(live, R.id.tv_program_title).equals("Noon Gallery"), 5000);
        assertEquals("11:00", text(live, R.id.tv_start_time));
        assertEquals("13:00", text(live, R.id.tv_end_time));
        assertEquals("Sculpture", text(live, R.id.tv_next_program));
        int progress = ((ProgressBar) live.findViewById(R.id.pb_epg_progress)).getProgress();
        assertTrue("progress " + progress, progress >= 50 && progress <= 52);
    }

    @Test
    public void beforeTodaysFirstProgramYesterdaysLastAndWithoutAliasNothing() throws Exception {
        // At 03:00, before today's first program at 06:00, the program on air is yesterday's last
        // one, which crosses midnight.
        clockAt(3);
        epg("arts", 1, "20:00 23:00 Evening Art", "23:00 06:00 Night Cinema");
        epg("arts", 0, "06:00 09:00 Morning Art");
        LiveActivity live = openPlayer();
        idleUntil("yesterday's last program", () -> text(live, R.id.tv_program_title).equals("Night Cinema"), 5000);
        assertEquals("23:00", text(live, R.id.tv_start_time));
        assertEquals("06:00", text(live, R.id.tv_end_time));
        // From 23:00 to 03:00 is 4 of the 7 hours from 23:00 to 06:00, and 4/7 gives 57.
        assertEquals(57, ((ProgressBar) live.findViewById(R.id.pb_epg_progress)).getProgress()); // 4 of 7 hours
        // today's EPG loaded again keeps it on air, not today's last program among the catch-up items
        app.sendBroadcast(new Intent("etv.live.update"));
        idle();
        assertEquals("Night Cinema", text(live, R.id.tv_program_title));

        // switched with the menu hidden to a channel with no list for yesterday: its today list is
        // today's, not catch-up items whose last program would show as on air
        Files.delete(data.toPath().resolve("epg/business/daily.json"));
        epg("business", 0, "02:00 07:00 Early Markets", "07:00 09:00 Opening Bell");
        // The digit key switches channels by seq while the menu is hidden.
        key(live, KeyEvent.KEYCODE_2); // Business Daily
        idleUntil("the program now on", () -> text(live, R.id.tv_program_title).equals("Early Markets"), 6000);

        key(live, KeyEvent.KEYCODE_8); // music Hits, no alias
        idleUntil("music Hits", () -> text(live, R.id.tv_channel_name).equals("music Hits"), 6000);
        // A channel without an alias leaves the program fields empty.
        assertEquals("", text(live, R.id.tv_program_title));
        assertEquals("", text(live, R.id.tv_start_time));
        assertEquals("", text(live, R.id.tv_next_program));
    }

    @Test
    public void todaysProgramPastMidnightRunsIntoTheNextDay() throws Exception {
        // At 23:00, a program from 22:00 to 02:00 runs past midnight. One of its four hours has
        // passed, which gives 25.
        clockAt(23);
        epg("arts", 0, "20:00 22:00 Evening Art", "22:00 02:00 Late Show");
        LiveActivity live = openPlayer();
        idleUntil("the program now on", () -> text(live, R.id.tv_program_title).equals("Late Show"), 5000);
        assertEquals(25, ((ProgressBar) live.findViewById(R.id.pb_epg_progress)).getProgress()); // 1 of 4 hours
    }

    @Test
    public void rightOpensTheDatesAndADateItsList() throws Exception {
        clockAt(12);
        epg("arts", 1, "08:00 10:00 Old Masters", "10:00 12:00 Modern Art");
        LiveActivity live = openPlayer();
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        key(live, KeyEvent.KEYCODE_DPAD_RIGHT);
        ListView dates = live.findViewById(R.id.lv_date), list = live.findViewById(R.id.lv_epg);
        assertEquals(View.VISIBLE, dates.getVisibility());
        // The dates run from six days ago (position 0) through today (position 6) to five days
        // ahead (position 11), each shown as its day of the month.
        assertEquals(6, dates.getSelectedItemPosition());
        assertEquals(12, dates.getCount());
        assertEquals(day(6).substring(6), dates.getItemAtPosition(0));
        assertEquals(day(0).substring(6), dates.getItemAtPosition(6));
        assertEquals(day(-5).substring(6), dates.getItemAtPosition(11));
        // The month label uses the full month name of the current date.
        assertEquals(new SimpleDateFormat("MMMM").format(new Date()), text(live, R.id.tv_month));

        // Position 5 is yesterday, whose EPG has two entries.
        choose(dates, 5);
        idleUntil("yesterday's list", () -> list.getVisibility() == View.VISIBLE && list.getCount() == 2, 5000);
        // Selecting an entry, without clicking it, shows the popup with that entry's time, title
        // and description.
        list.setSelection(1);
        idleUntil("the popup", () -> shadowOf(app).getLatestPopupWindow() != null, 3000);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("10:00:00 -- 12:00:00", text(popup.getContentView(), R.id.tv_popup_time));
        assertEquals("Modern Art", text(popup.getContentView(), R.id.tv_popup_title));
        assertEquals("About Modern Art", text(popup.getContentView(), R.id.tv_popup_desc));
        idle(); // laid out: 320dp wide, the title and description not cut
        // The popup's width is 320dp converted to pixels with the display density.
        assertEquals(Math.round(320 * app.getResources().getDisplayMetrics().density), popup.getContentView().getWidth());
        for (int id : new int[]{R.id.tv_popup_title, R.id.tv_popup_desc}) {
            TextView view = popup.getContentView().findViewById(id);
            // A layout taller than its view would mean the text was cut off.
            assertTrue(view.getLayout().getHeight() <= view.getHeight());
        }

        // a day whose EPG is slow shows the loading text, then the empty one when it fails
        View loading = live.findViewById(R.id.tv_epg_loading), empty = live.findViewById(R.id.tv_epg_empty);
        // With a backlog of 5 and no accept() yet, the EPG request connects but gets no answer, so
        // the list stays in its loading state.
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // Points all later EPG requests at this socket.
            ApiUrls.epgBaseUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/epg/";
            // Position 4 is two days ago.
            choose(dates, 4);
            idleUntil("the loading text", () -> loading.getVisibility() == View.VISIBLE, 3000);
            assertEquals(View.GONE, list.getVisibility());
            // Accepting and closing at once drops the connection, so the request fails and the
            // empty text replaces the loading one.
            silent.accept().close();
        }
        idleUntil("the empty text", () -> empty.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void pastEntryOfACatchUpChannelOpensItsRecording() throws Exception {
        clockAt(12);
        epg("news24", 0, "06:00 08:00 Early News", "08:00 11:00 Morning Report", "11:00 13:00 Noon News");
        LiveActivity live = openPlayer();
        // Category 2 is Catch-up. Its date list has 7 entries, six past days and today, with no
        // future days.
        ListView list = openDates(live, 2, 1); // Catch-up: News 24
        assertEquals(7, ((ListView) live.findViewById(R.id.lv_date)).getCount());

        // A click on a past entry opens the recording at /vod/1/<yyyyMMdd>/<HHmm>.m3u8 for the
        // entry's start time.
        list.performItemClick(null, 0, 0);
        VodPlayerActivity vod = follow(VodPlayerActivity.class, 5000);
        String url = shadowOf((VideoView) vod.findViewById(R.id.vod_video)).getVideoURIString();
        assertTrue(url, url.endsWith("/vod/1/" + day(0) + "/0600.m3u8"));
        // Platform 20 routes the same click to VodPlayerVideoActivity, which takes the URL as the
        // "video_url" extra. The finally block puts 17 back even when the assertions fail.
        AppUtil.platform = 20;
        try {
            list.performItemClick(null, 1, 1);
            url = follow(VodPlayerVideoActivity.class, 5000).getIntent().getStringExtra("video_url");
            assertTrue(url, url.endsWith("/vod/1/" + day(0) + "/0800.m3u8"));
        } finally {
            AppUtil.platform = 17;
        }
    }

    @Test
    public void catchUpRefusesWhatIsNotRecorded() throws Exception {
        clockAt(12);
        Path channels = data.toPath().resolve("channels.json"); // Business Daily: catch-up, pbid 0
        // The replace needs this exact text. If it is not found, the file stays as it was and no
        // error is raised.
        Files.write(channels, new String(Files.readAllBytes(channels), StandardCharsets.UTF_8)
                .replace("\"pbid\": 0, \"hd\": 0, \"classifyId\": 1}", "\"pbid\": 0, \"hd\": 0, \"classifyId\": 1002}")
                .getBytes(StandardCharsets.UTF_8));
        epg("news24", 0, "06:00 11:00 Morning Report", "11:00 13:00 Noon News", "13:00 15:00 Afternoon News");
        LiveActivity live = openPlayer();

        ListView list = openDates(live, 2, 1); // Catch-up: News 24
        // At 12:00, entry 1 (11:00–13:00) is still airing and entry 2 has not started, so both are
        // refused.
        assertEquals("still airing", REFUSED, refusal(list, 1));
        assertEquals("to come", REFUSED, refusal(list, 2));
        list = openDates(live, 2, 0); // Catch-up: Arts Channel
        assertEquals("refused answer", REFUSED, refusal(list, 0));
        // Category 1 is All channels. Position 8 is two days ahead of today and position 5 is
        // yesterday.
        list = openDates(live, 1, 1); // All: Business Daily
        ListView dates = live.findViewById(R.id.lv_date), later = list;
        choose(dates, 8);
        idleUntil("a later day's list", () -> later.getVisibility() == View.VISIBLE, 5000);
        assertEquals("later date", REFUSED, refusal(list, 0));
        choose(dates, 5);
        idleUntil("yesterday's list", () -> later.getVisibility() == View.VISIBLE, 5000);
        assertEquals("pbid 0", REFUSED, refusal(list, 0));
        // No refused click may have started a player.
        assertNull(nextStarted());
    }

    @Test
    public void updateBroadcastReloadsTodaysEpg() throws Exception {
        clockAt(12);
        epg("arts", 0, "11:00 13:00 Noon Gallery");
        LiveActivity live = openPlayer();
        idleUntil("today's program", () -> text(live, R.id.tv_program_title).equals("Noon Gallery"), 5000);
        epg("arts", 0, "11:00 13:00 Noon Gallery Special");
        // Without clearing the cache, the reload would get the old answer from the cache.
        clearEpgCache(); // its 30 minutes are over
        app.sendBroadcast(new Intent("etv.live.update"));
        idleUntil("the new program", () -> text(live, R.id.tv_program_title).equals("Noon Gallery Special"), 5000);
    }
}
