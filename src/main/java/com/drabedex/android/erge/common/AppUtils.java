/*
 * Returns the application Context through MyApplication, which is only set after
 * Application.onCreate has run.
 */
package com.drabedex.android.erge.common;

import android.content.Context;

import com.drabedex.android.erge.MyApplication;

public class AppUtils {
    public static Context getContext() {
        return MyApplication.getInstance().getApplicationContext();
    }
}
