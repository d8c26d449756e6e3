/*
 * Stand-in for the TVBus P2P engine's service (not available from a registry).
 * A small stand-in: keeps the engine initialised while the service runs.
 */
package com.tvbus.engine;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Initialises {@link TVCore} on create and quits it on destroy.
 */
public class TVService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        TVCore.getInstance().init(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        TVCore.getInstance().quit();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
