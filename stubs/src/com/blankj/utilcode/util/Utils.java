/*
 * Stand-in for the AndroidUtilCode library's application lookup (not available from a registry).
 * A small stand-in, package-private.
 */
package com.blankj.utilcode.util;

import android.app.Application;

/**
 * Finds the running application through android.app.ActivityThread.currentApplication().
 */
final class Utils {

    private Utils() {
    }

    static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
