/*
 * Robolectric tests that drive LiveIndexActivity against a local HTTP server and check what it
 * leaves behind: the static category and channel lists in MyApplication, the LiveActivity it hands
 * over to, or the status text it shows when loading fails. Each test sets ErrorCodes.currentServer
 * before it builds the activity, because the request goes to whichever server that static names at
 * that moment. Answers that need a session also need login() first. The helpers poll the main
 * looper with a timeout through idleUntil instead of asserting at once.
 */
package com.solvetia.ai.iplay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import android.widget.VideoView;

import com.aitak.jni.ErrorCodes;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvetia.ai.iplay.AppTestCase;
import com.solvetia.ai.iplay.MyApplication;
import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.model.LiveCateInfo;
import com.solvetia.ai.iplay.model.LiveChannelInfo;
import com.solvetia.ai.iplay.util.FavoriteStore;

import ev.player.LiveActivity;
import ev.player.dialog.LoginDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** Channel list loading: LiveIndexActivity from the engine's list to the player. */
public class LiveIndexActivityTest extends AppTestCase {

    @Test
    public void listBuildsAndThePlayerOpensOnAllChannels() throws IOException {
        // the stand-in's list with its categories sent in reverse order
        JsonObject list = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data/channels.json"))))
                .getAsJsonObject();
        // The categories are reversed so the assertions below prove that the activity orders
        // categories itself instead of keeping the server's order.
        JsonArray categories = list.getAsJsonArray("cate_info");
        JsonArray reversed = new JsonArray();
        // Walks from the last index down to 0, so for n categories the copy holds n-1 … 0.
        for (int i = categories.size() - 1; i >= 0; i--) {
            reversed.add(categories.get(i));
        }
        // Gson's JsonObject.add replaces the existing "cate_info" member rather than adding a
        // second one.
        list.add("cate_info", reversed);
        useServer(dataWith("channels.json", list.toString()));
        // Favorites are seeded before the load, so "My channels" holds exactly these two names.
        FavoriteStore.names.add("Sport One");
        FavoriteStore.names.add("Business Daily");
        login();
        Robolectric.buildActivity(LiveIndexActivity.class).setup();
        LiveActivity live = follow(LiveActivity.class, 10000);

        // The fixed entries come first (My channels, All channels, Catch-up), then the server's
        // categories, with Settings last.
        assertEquals("[My channels, All channels, Catch-up, News, Entertainment, Kids, Late Night, Settings]",
                categoryNames());
        // Index 1 is "All channels" in the list just asserted.
        assertEquals(1, MyApplication.allCateIndex);
        // Channels come out ordered by seq, not by name: the lowercase "cartoon Time" and "music
        // Hits" still sit at 3 and 8.
        assertEquals("[1 Arts Channel, 2 Business Daily, 3 cartoon Time, 4 Documentary Plus, 5 Kids Zone,"
                + " 6 Late Cinema, 7 Movie Max, 8 music Hits, 9 News 24, 10 Sport One]", channels(1004));
        // "Sport One" was added first but comes last, because seq 10 sorts after seq 2.
        assertEquals("[2 Business Daily, 10 Sport One]", channels(1001));
        assertEquals("[1 Arts Channel, 9 News 24, 10 Sport One]", channels(1002));
        assertEquals("[3 cartoon Time, 5 Kids Zone]", channels(3));
        // Only one entry exists, so channels without a password get no entry at all.
        assertEquals(Collections.singletonMap("6", "8888"), MyApplication.pwdByChannel);
        VideoView video = live.findViewById(R.id.video_view);
        // Playback starts on the first channel of the all-channels list, seq 1 Arts Channel. The
        // assertion message is the path itself.
        idleUntil("playing", () -> shadowOf(video).getVideoPath() != null, 5000);
        assertTrue(shadowOf(video).getVideoPath(), shadowOf(video).getVideoPath().endsWith("/stream/arts.m3u8"));

        // a phone: no catch-up list
        shadowOf(app.getSystemService(TelephonyManager.class)).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        app.releaseResources();
        Robolectric.buildActivity(LiveIndexActivity.class).setup();
        follow(LiveActivity.class, 10000);
        // With a GSM phone type the second load drops the Catch-up category and keeps everything
        // else in place.
        assertEquals("[My channels, All channels, News, Entertainment, Kids, Late Night, Settings]", categoryNames());
    }

    @Test
    public void emptyAndFailedAnswersShowTheirMessage() throws IOException {
        // not logged in: the server answers 106, a login code
        ErrorCodes.currentServer = ErrorCodes.backupIps[0];
        // Without a login, the first backup address answers with a session error instead of the
        // list.
        LiveIndexActivity index = Robolectric.buildActivity(LiveIndexActivity.class).setup().get();
        waitStatus(index, "Session expired, please log in again");
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Exactly one dialog has been shown, so the error did not stack a second dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // no answer at all
        login();
        // Binds a free port and closes it when the try ends, so nothing listens there and the
        // connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            ErrorCodes.currentServer = "127.0.0.1:" + closed.getLocalPort();
        }
        index = Robolectric.buildActivity(LiveIndexActivity.class).setup().get();
        waitStatus(index, "No channel data");

        // an answer that is not the list's JSON, then JSON without its ret_code
        String[] answer = new String[1];
        // Port 0 takes any free loopback port. A backlog of 0 leaves the queue length to the
        // system default.
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The body is read from a one-element array, so each loop pass can change the answer
        // without a new server.
        other.createContext("/", exchange -> {
            byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, not the string length. close() ends the
            // exchange.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        other.start();
        try {
            ErrorCodes.currentServer = "127.0.0.1:" + other.getAddress().getPort();
            // Neither body is the list's JSON, and both must end on the same message as no answer
            // at all.
            for (String body : new String[]{"<html>Service Unavailable</html>", "{\"error\": \"busy\"}"}) {
                answer[0] = body;
                index = Robolectric.buildActivity(LiveIndexActivity.class).setup().get();
                waitStatus(index, "No channel data");
            }
        } finally {
            other.stop(0);
        }

        // A well-formed but empty list must also show the message and open no player.
        useServer(dataWith("channels.json", "{\"cate_info\": [], \"tv_info\": []}"));
        login();
        index = Robolectric.buildActivity(LiveIndexActivity.class).setup().get();
        waitStatus(index, "No channel data");
        assertNull(nextStarted());
    }

    @Test
    public void backWhileLoadingExits() throws IOException {
        login();
        LiveIndexActivity index;
        // a server that takes the request and never answers: the list stays loading
        try (ServerSocket silent = new ServerSocket(0)) {
            ErrorCodes.currentServer = "127.0.0.1:" + silent.getLocalPort();
            index = Robolectric.buildActivity(LiveIndexActivity.class).setup().get();
            index.onBackPressed();
        }
        assertTrue(index.isFinishing());
        // Back during loading clears the session key and kills the process.
        assertTrue(ErrorCodes.key.isEmpty());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Real time is let pass while the looper runs, so a request that finished late would still
        // have the chance to start an activity.
        long end = System.currentTimeMillis() + 1000;
        idleUntil("time to pass", () -> System.currentTimeMillis() >= end, 2000);
        assertNull(nextStarted());
    }

    private void login() {
        ErrorCodes.currentServer = ErrorCodes.backupIps[0];
        // A ret_code of 0 is success. The tests that follow depend on this session.
        assertEquals(0, app.getEngine().login("demo", "demo123").getRet_code());
    }

    private static void waitStatus(LiveIndexActivity index, String text) {
        TextView status = index.findViewById(R.id.loadingStatusText);
        // Polls the status text for up to 10 seconds and fails with the expected text as its
        // description.
        idleUntil(text, () -> text.equals(status.getText().toString()), 10000);
    }

    private static String categoryNames() {
        List<String> names = new ArrayList<>();
        for (LiveCateInfo category : MyApplication.cateInfos) {
            names.add(category.getClassify());
        }
        return names.toString();
    }

    private static String channels(int cateId) {
        List<String> names = new ArrayList<>();
        // Lists the channels stored under cateId as "seq name" strings, in stored order.
        for (LiveChannelInfo channel : MyApplication.channelsByCate.get(cateId)) {
            names.add(channel.getSeq() + " " + channel.getDname());
        }
        return names.toString();
    }
}
