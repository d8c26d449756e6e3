/*
 * Stand-in for a second VOD player library's player screen (not available from a registry).
 * A small stand-in: a full-screen VideoView built in code, with the title over it.
 */
package com.gemini.play;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Plays the "video_url" extra and shows the "name" extra; finishes when the video ends.
 */
public class VodPlayerVideoActivity extends Activity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView nameText = new TextView(this);
        nameText.setTextColor(Color.WHITE);
        nameText.setText(getIntent().getStringExtra("name"));
        root.addView(nameText, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        setContentView(root);
        videoView.setOnCompletionListener(mp -> finish());
        videoView.setVideoPath(getIntent().getStringExtra("video_url"));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
