// Stand-in for the Baidu ad SDK (not the real SDK): every request answers "no ad".
package com.baidu.mobads;

import android.content.Context;

public class a_2 {
    static String appSid;

    public static void a(Context context, String appSid) {
        a_2.appSid = appSid;
    }
}
