/*
 * Thin singleton over android.util.Log with a fixed tag. log maps to info, debug and d both to
 * debug, warn to warning and e to error.
 */
package com.solvetia.ai.iplay.util;

import android.util.Log;

/**
 * The app's log, tag "IPlay".
 */
public class Logger {

    private static final String TAG = "IPlay";

    private static final Logger instance = new Logger();

    public static Logger getInstance() {
        return instance;
    }

    public void log(String msg) {
        Log.i(TAG, msg);
    }

    public void debug(String msg) {
        Log.d(TAG, msg);
    }

    public void warn(String msg) {
        Log.w(TAG, msg);
    }

    public void d(String msg) {
        Log.d(TAG, msg);
    }

    public void e(String msg) {
        Log.e(TAG, msg);
    }
}
