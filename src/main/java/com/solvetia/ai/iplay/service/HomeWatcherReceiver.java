/*
 * Turns a system-dialogs broadcast whose reason extra is homekey into an ExitEvent on the default
 * EventBus; any other reason is ignored.
 */
package com.solvetia.ai.iplay.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ev.player.model.ExitEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Watches the system-dialogs broadcast and posts an {@link ExitEvent} when the home key was pressed.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    private static final String EXTRA_REASON = "reason";
    private static final String REASON_HOME_KEY = "homekey";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant means a missing reason extra (null) simply fails the
        // check instead of throwing.
        if (REASON_HOME_KEY.equals(intent.getStringExtra(EXTRA_REASON))) {
            EventBus.getDefault().post(new ExitEvent());
        }
    }
}
