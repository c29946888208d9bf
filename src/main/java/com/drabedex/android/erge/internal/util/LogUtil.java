/*
 * Thin wrappers that write info and debug messages to the Android log under one shared tag.
 */
package com.drabedex.android.erge.internal.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "erge";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
