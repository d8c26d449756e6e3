/*
 * Stand-in for the UpYun player's video view (not available from a registry).
 * A small stand-in built on android.widget.VideoView.
 */
package com.upyun.upplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView; {@code e()} stops playback.
 */
public class UpVideoView extends VideoView {

    public UpVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void e() {
        stopPlayback();
    }
}
