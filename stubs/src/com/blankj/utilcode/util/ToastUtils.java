/*
 * Stand-in for the AndroidUtilCode library's ToastUtils (not available from a registry).
 * A small stand-in.
 */
package com.blankj.utilcode.util;

import android.widget.Toast;

/**
 * Short toasts shown with the application context.
 */
public class ToastUtils {

    public static void d(CharSequence text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
