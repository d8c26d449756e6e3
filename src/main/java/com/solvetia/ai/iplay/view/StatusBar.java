/*
 * Builds an ad label and a clock label in code and drives both through one main-looper Handler. A
 * self-reposting tick refreshes the clock and runs an optional listener, and a delayed clearAd
 * blanks the ad. release must be called when the bar goes away, or the tick keeps reposting
 * itself.
 */
package com.solvetia.ai.iplay.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The home screen's top bar: an ad text on the left and a clock ("HH:mm") on the right, both built
 * in code. {@link #setup(Runnable)} starts the clock, {@link #release()} stops it.
 */
public class StatusBar extends LinearLayout {

    private static final long TICK_MS = 1000;

    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView adText;
    private final TextView clockText;
    private Runnable tickListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            clockText.setText(timeFormat.format(new Date()));
            if (tickListener != null) {
                tickListener.run();
            }
            // Reposting after the work keeps the chain going. Each delay counts from the end of a
            // run, so a minute change can show up to about a second late.
            handler.postDelayed(this, TICK_MS);
        }
    };

    private final Runnable clearAd = new Runnable() {
        @Override
        public void run() {
            adText.setText("");
        }
    };

    public StatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        adText = new TextView(context);
        adText.setTextColor(Color.WHITE);
        adText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        adText.setSingleLine(true);
        adText.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the ad all the space the clock leaves, and END
        // ellipsizing cuts long text instead of pushing the clock out.
        addView(adText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        clockText = new TextView(context);
        clockText.setTextColor(Color.WHITE);
        clockText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        addView(clockText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Starts the clock, updated every second.
     *
     * @param tickListener optional, run after every clock update; null for none
     */
    public void setup(Runnable tickListener) {
        this.tickListener = tickListener;
        // Removing first means a second setup call does not start a second tick chain that would
        // double the rate.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    /** Shows the given ad text until it is replaced. */
    public void setAdText(String text) {
        // Cancels a pending clear from an earlier showAd, so it cannot blank this new text.
        handler.removeCallbacks(clearAd);
        adText.setText(text);
    }

    /** Shows the given ad text and clears it after durationMs. */
    public void showAd(String text, int durationMs) {
        setAdText(text);
        handler.postDelayed(clearAd, durationMs);
    }

    /** Stops the clock and any pending ad clearing. */
    public void release() {
        // A null token removes every callback of this handler, including tick and clearAd; setup
        // can restart the clock afterwards.
        handler.removeCallbacksAndMessages(null);
    }
}
