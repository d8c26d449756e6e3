package com.solvetia.ai.iplay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.solvetia.ai.iplay.AppTestCase;
import com.solvetia.ai.iplay.R;

import ev.player.LiveActivity;
import ev.player.util.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartFlowTest extends AppTestCase {

    @Test
    public void savedAccountGoesFromLaunchToThePlayer() {
        new PreferenceStore(app).put("user_account", "demo");
        new PreferenceStore(app).put("user_pwd", "demo123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveIndexActivity index = follow(LiveIndexActivity.class, 15000);
        LiveActivity live = follow(LiveActivity.class, 15000);
        android.widget.VideoView video = live.findViewById(R.id.video_view);
        idleUntil("playing", () -> shadowOf(video).getVideoPath() != null, 5000);
        assertTrue(shadowOf(video).getVideoPath(), shadowOf(video).getVideoPath().contains("/stream/"));
    }
}
