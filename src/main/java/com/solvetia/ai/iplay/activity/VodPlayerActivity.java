/*
 * Plays one recording in a VideoView. The VideoInfo extra supplies the title and the stream
 * address, which is parsed as a URI and started at once. Playback ending or failing closes the
 * screen.
 */
package com.solvetia.ai.iplay.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.aitak.model.VideoInfo;
import com.solvetia.ai.iplay.R;

/**
 * Plays the catch-up recording given as the "videoInfo" extra ({@link VideoInfo#getP2purl()}),
 * titled with its name; closes when it ends or fails.
 */
public class VodPlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_player);
        // The extra has to be present, since its name and address are read right away.
        VideoInfo videoInfo = (VideoInfo) getIntent().getSerializableExtra("videoInfo");
        TextView titleText = findViewById(R.id.vod_title);
        VideoView videoView = findViewById(R.id.vod_video);

        titleText.setText(videoInfo.getVideoname());
        videoView.setOnCompletionListener(mp -> finish());
        videoView.setOnErrorListener((mp, what, extra) -> {
            logger.e("vod play error what=" + what + ", extra=" + extra);
            Toast.makeText(this, R.string.vod_play_failed, Toast.LENGTH_LONG).show();
            finish();
            // Returning true marks the error as handled, so VideoView shows no error box of its
            // own and does not also call the completion listener.
            return true;
        });
        logger.d("vod play url=" + videoInfo.getP2purl());
        videoView.setVideoURI(Uri.parse(videoInfo.getP2purl()));
        videoView.start();
    }
}
