/*
 * Shows a message as a short Toast. Call it on the main thread, because Toast needs a looper.
 */
package com.drabedex.android.erge;

import android.content.Context;
import android.widget.Toast;

public class ErrorReporter {
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
