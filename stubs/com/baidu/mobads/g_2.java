// Stand-in for the Baidu ad SDK (not the real SDK): every request answers "no ad".
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class g_2 {
    static String appId;

    public static void a(Context context, String appId) {
        g_2.appId = appId;
    }

    public g_2(Context context, ViewGroup parent, h_2 listener, String placeId, boolean canClick) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a("no ad"));
    }
}
