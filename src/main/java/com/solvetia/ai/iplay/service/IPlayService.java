/*
 * A service that does nothing. START_NOT_STICKY tells the system not to recreate it after a kill,
 * and the null from onBind refuses binding.
 */
package com.solvetia.ai.iplay.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's plain background service, started while the player loads; it does no work of its own.
 */
public class IPlayService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
