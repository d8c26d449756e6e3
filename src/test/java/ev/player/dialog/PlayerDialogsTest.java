/*
 * Tests cover the player's dialogs (source picker, feedback, channel and category passwords,
 * settings, account info) and the account panel in the Settings category. Helpers take the latest
 * dialog from ShadowDialog, fill its EditTexts, click a button and return the toast that follows.
 * openPlayerAs starts from MainActivity with a saved account and follows the started activities
 * into the player. waitLogin checks that logging out or unbinding reopens MainActivity for a new
 * login, clears the saved account and finishes the player.
 */
package ev.player.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvetia.ai.iplay.AppTestCase;
import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.activity.LiveIndexActivity;
import com.solvetia.ai.iplay.activity.MainActivity;
import com.solvetia.ai.iplay.model.ChannelUrlItem;
import com.solvetia.ai.iplay.util.AppUtil;
import com.solvetia.ai.iplay.util.FavoriteStore;

import ev.player.LiveActivity;
import ev.player.model.InitEvent;
import ev.player.util.PreferenceStore;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The player's dialogs and its account panel. */
public class PlayerDialogsTest extends AppTestCase {
    private static final int VIDEO = R.id.video_view;

    /**
     * The tests rely on each action opening a new dialog, so the latest one is the dialog that
     * action opened.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void playing(LiveActivity live, int view, String end) {
        VideoView video = live.findViewById(view);
        // String.valueOf turns a missing path into "null", so the check runs before any path is
        // set; the wait is up to 5000 ms.
        idleUntil(end, () -> String.valueOf(shadowOf(video).getVideoPath()).endsWith(end) && video.isPlaying(), 5000);
    }

    /** Types values into the fields of dialog, clicks button; the toast it shows. */
    private static String submit(Dialog dialog, int button, int[] fields, String... values) {
        // The reset means a toast from an earlier action is never returned as this submit's
        // result.
        ShadowToast.reset();
        // Fields and values are paired by index, so values needs at least as many entries as
        // fields.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText(values[i]);
        }
        dialog.findViewById(button).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String unlock(Dialog dialog, String password) {
        return submit(dialog, R.id.btn_login, new int[]{R.id.et_input_password}, password);
    }

    private static ListView openCategory(LiveActivity live, int category) {
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        // The category is a row index in lv_category; the channel list returned is the one the
        // chosen category fills.
        choose(live.findViewById(R.id.lv_category), category);
        return live.findViewById(R.id.lv_channel);
    }

    /** Starts as MainActivity does with a saved account, so the player knows its user. */
    private LiveActivity openPlayerAs(String name, String password) {
        new PreferenceStore(app).put("user_account", name);
        new PreferenceStore(app).put("user_pwd", password);
        // With user_account and user_pwd saved, MainActivity goes on to LiveIndexActivity and then
        // to the player, each followed for up to 15 s.
        Robolectric.buildActivity(MainActivity.class).setup();
        follow(LiveIndexActivity.class, 15000);
        LiveActivity live = follow(LiveActivity.class, 15000);
        playing(live, VIDEO, "/arts.m3u8");
        return live;
    }

    /** Waits for the login screen opened for a new login, the account forgotten. */
    private void waitLogin(LiveActivity live) {
        idleUntil("the login screen", () -> {
            Intent intent = nextStarted();
            // Started intents without isReLogin are skipped, so only the new-login start of
            // MainActivity ends the wait.
            while (intent != null && !intent.getBooleanExtra("isReLogin", false)) {
                intent = nextStarted();
            }
            return intent != null && intent.getComponent().getClassName().equals(MainActivity.class.getName());
        }, 5000);
        assertEquals("", new PreferenceStore(app).get("user_account"));
        assertTrue(live.isFinishing());
    }

    @Test
    public void sourcePickerPlaysTheChosenSourceAndStopsFailover() {
        LiveActivity live = openPlayer();
        key(live, KeyEvent.KEYCODE_DPAD_UP);
        // Two Ups from channel 1 reach channel 3, which has three sources; RIGHT then opens the
        // source picker on it.
        key(live, KeyEvent.KEYCODE_DPAD_UP); // cartoon Time, 3 sources
        playing(live, VIDEO, "/cartoon.m3u8");
        key(live, KeyEvent.KEYCODE_DPAD_RIGHT);
        Dialog picker = dialog();
        ListView sources = picker.findViewById(R.id.lv_dialog_video_quality);
        assertEquals(3, sources.getCount());
        assertEquals("Source 2", ((ChannelUrlItem) sources.getItemAtPosition(1)).getName());
        sources.performItemClick(null, 1, 1);
        playing(live, VIDEO, "/cartoon-2.m3u8");
        // A stop error after a manual choice leaves the chosen source playing, so failover is off.
        EventBus.getDefault().post(new InitEvent("onStop", "{\"errno\":-1}")); // a stream error
        idle();
        playing(live, VIDEO, "/cartoon-2.m3u8");

        // The source button opens a new ChannelUrlDialog rather than reusing the picker.
        live.findViewById(R.id.btn_source).performClick();
        assertTrue(dialog() instanceof ChannelUrlDialog && dialog() != picker && dialog().isShowing());
    }

    @Test
    public void feedbackSendsOneEncryptedReportPerFiveMinutes() {
        LiveActivity live = openPlayer();
        key(live, KeyEvent.KEYCODE_MENU);
        // Choosing feedback row 1 sends exceptionId "2", and the toast names the channel with its
        // number in brackets.
        choose(dialog().findViewById(R.id.gv_feedback), 1);
        assertEquals("Arts Channel(1),feedback has been sent", text(ShadowToast.getLatestToast().getView(), R.id.tv_toast));
        idleUntil("the report", () -> server.reports().size() == 1, 5000);
        JsonObject report = new Gson().fromJson(server.reports().get(0), JsonObject.class);
        assertEquals("2", report.get("exceptionId").getAsString());
        assertEquals("Arts Channel", report.get("programName").getAsString());

        key(live, KeyEvent.KEYCODE_MENU);
        choose(dialog().findViewById(R.id.gv_feedback), 0);
        // A second report within 5 minutes is refused with a toast, and the server still holds one
        // report.
        assertEquals("Feedback was sent less than 5 minutes ago", text(ShadowToast.getLatestToast().getView(), R.id.tv_toast));
        assertEquals(1, server.reports().size());
    }

    @Test
    public void passwordOutcomes() {
        // Opening the locked category 6 shows the unlock dialog instead of its channels.
        ListView channels = openCategory(openPlayer(), 6);
        Dialog unlock = dialog();
        assertEquals("The password must not be empty", unlock(unlock, ""));
        assertEquals("Wrong password", unlock(unlock, "1234"));
        unlock.findViewById(R.id.btn_change_password).performClick();
        Dialog change = dialog();
        int[] fields = {R.id.et_input_code_old_password, R.id.et_input_code_new_password, R.id.et_input_code_confirm_password};
        int ok = R.id.btn_code_password_submit;
        // The empty check comes before the old-password check, so "8888" as the old password does
        // not matter here.
        assertEquals("The password must not be empty", submit(change, ok, fields, "8888", "", "4321"));
        assertEquals("Old password is wrong", submit(change, ok, fields, "1111", "4321", "4321"));
        assertEquals("New passwords differ", submit(change, ok, fields, "8888", "4321", "4322"));
        // A successful change closes only the change dialog, and from then on the old password is
        // refused.
        assertEquals("Password changed", submit(change, ok, fields, "8888", "4321", "4321"));
        assertTrue(!change.isShowing() && unlock.isShowing());
        assertEquals("Wrong password", unlock(unlock, "8888"));
        unlock(unlock, "4321");
        // The unlocked Late Night category lists one channel.
        assertEquals(1, channels.getCount());
    }

    @Test
    public void eachLockedCategoryOpensWithItsOwnPassword() throws IOException {
        String channels = new String(Files.readAllBytes(Paths.get("stubs/data/channels.json")), "UTF-8");
        // Late Night's password becomes 2580 and Kids gets 1357, so each locked category must be
        // opened with its own value.
        useServer(dataWith("channels.json", channels.replace("8888", "2580")
                .replace("\"Kids\", \"pwd\": \"0\"", "\"Kids\", \"pwd\": \"1357\"")));
        LiveActivity live = openPlayer();
        ListView list = openCategory(live, 6); // Late Night
        unlock(dialog(), "2580");
        assertEquals(1, list.getCount());
        choose(live.findViewById(R.id.lv_category), 5); // Kids
        // Late Night's password does not open Kids.
        assertEquals("Wrong password", unlock(dialog(), "2580"));
        unlock(dialog(), "1357");
        assertEquals(2, list.getCount());
    }

    @Test
    public void settingsPicksAChannelUnderAllAndOpensItsDialogs() {
        LiveActivity live = openPlayer();
        choose(openCategory(live, 3), 0); // News: Business Daily
        playing(live, VIDEO, "/business.m3u8");
        // LEFT opens settings with every channel listed as number and name, so row 4 is "5 Kids
        // Zone".
        key(live, KeyEvent.KEYCODE_DPAD_LEFT);
        ListView all = dialog().findViewById(R.id.lv_settings_channel);
        assertEquals("5 Kids Zone", all.getItemAtPosition(4));
        all.performItemClick(null, 4, 4);
        playing(live, VIDEO, "/kidszone.m3u8");
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("All channels", text(live.findViewById(R.id.menu_panel), R.id.tv_category_name));
        // After a pick from settings, the menu opens under All channels on the row of the playing
        // channel.
        assertEquals(4, ((ListView) live.findViewById(R.id.lv_channel)).getSelectedItemPosition());
        live.onBackPressed();

        // ZOOM_OUT opens the same settings dialog.
        key(live, KeyEvent.KEYCODE_ZOOM_OUT);
        Dialog settings = dialog();
        ((ListView) settings.findViewById(R.id.lv_settings_channel)).performItemClick(null, 5, 5); // Late Cinema
        Dialog locked = dialog();
        assertTrue(locked instanceof ChannelPasswordDialog);
        int[] field = {R.id.et_live_password};
        assertEquals("Wrong password", submit(locked, R.id.btn_live_pwd_submit, field, "1234"));
        submit(locked, R.id.btn_live_pwd_submit, field, "8888");
        // The right password closes the settings dialog as well and plays the locked channel.
        assertTrue(!settings.isShowing());
        playing(live, VIDEO, "/latecinema.m3u8");

        live.findViewById(R.id.btn_settings).performClick();
        settings = dialog();
        assertTrue(settings instanceof SettingsDialog && settings.isShowing());
        // The buttons are wired with android:onClick, so performClick reaches the dialog's
        // doClick.
        settings.findViewById(R.id.btn_account_info).performClick(); // android:onClick="doClick"
        assertTrue(dialog() instanceof AccountInfoDialog && dialog().isShowing());
        settings.findViewById(R.id.btn_change_pwd).performClick();
        assertTrue(dialog() instanceof ChangePasswordDialog && dialog().isShowing());
    }

    @Test
    public void accountPanelShowsTheAccountAndUnbinds() {
        LiveActivity live = openPlayerAs("demo", "demo123");
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        key(live, KeyEvent.KEYCODE_MENU); // Arts Channel a favorite
        assertTrue(FavoriteStore.names.contains("Arts Channel"));
        // Category 7 shows the account panel lock_layout instead of a channel list.
        choose(live.findViewById(R.id.lv_category), 7); // Settings
        View panel = live.findViewById(R.id.lock_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("demo", text(panel, R.id.tv_username));
        assertEquals("365 days", text(panel, R.id.tv_valid_days));
        assertEquals("202608041800", text(panel, R.id.tv_version));
        // The mask is always twelve asterisks, whatever the password's length ("demo123" has seven
        // characters).
        assertEquals("************", text(panel, R.id.tv_password));
        panel.findViewById(R.id.iv_password_toggle).performClick();
        assertEquals("demo123", text(panel, R.id.tv_password));
        panel.findViewById(R.id.iv_password_toggle).performClick();
        assertEquals("************", text(panel, R.id.tv_password));

        // Without a session the unbind fails with a toast and the player stays open; after login
        // the same click leads to the login screen.
        app.getEngine().logout(); // the session is gone
        panel.findViewById(R.id.btn_unbind).performClick();
        idleUntil("the error", () -> "Session expired, please log in again".equals(ShadowToast.getTextOfLatestToast()), 5000);
        app.getEngine().login("demo", "demo123");
        panel.findViewById(R.id.btn_unbind).performClick();
        waitLogin(live);
        // Unbinding also empties FavoriteStore.names, which held Arts Channel.
        assertTrue(FavoriteStore.names.isEmpty());
    }

    @Test
    public void accountInfoShowsTheUserAndLogsOut() {
        LiveActivity live = openPlayerAs("demo", "demo123");
        live.findViewById(R.id.btn_account).performClick();
        Dialog info = dialog();
        // bottom_info shows user, password, validity and MAC address, one per line with a trailing
        // newline.
        assertEquals("User: demo\nPassword: demo123\nValid: 365 days\nMAC: " + AppUtil.getMacAddress() + "\n",
                text(info.getWindow().getDecorView(), R.id.bottom_info));
        // This account cannot unbind, so the button is GONE and logout is the way out.
        assertEquals(View.GONE, info.findViewById(R.id.btn_unbind).getVisibility());
        info.findViewById(R.id.btn_logout).performClick();
        waitLogin(live);
    }

    @Test
    public void accountInfoOfALifetimeAccountUnbinds() throws IOException {
        useServer(dataWith("accounts.json", Files.readString(Paths.get("stubs/data/accounts.json"))
                .replace("\"family123\", \"vdays\": 30", "\"family123\", \"vdays\": 1000"))); // as a lifetime account
        LiveActivity live = openPlayerAs("family", "family123"); // unbind_enable 1
        live.findViewById(R.id.btn_account).performClick();
        Dialog info = dialog();
        // The 1000-day account shows "Lifetime" instead of a day count, and the unbind button is
        // visible for it.
        assertTrue(text(info.getWindow().getDecorView(), R.id.bottom_info).contains("Valid: Lifetime\n"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.btn_unbind).getVisibility());
        info.findViewById(R.id.btn_unbind).performClick(); // UnBindEvent
        waitLogin(live);
    }
}
