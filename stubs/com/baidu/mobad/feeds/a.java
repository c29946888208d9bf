// Stand-in for the Baidu ad SDK (not the real SDK): every request answers "no ad".
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.List;

public class a {
    private volatile a_2 listener;

    public a(Context context, String placeId, a_2 listener) {
        this.listener = listener;
    }

    public void a() {
        listener = null;
    }

    public void a(d request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            a_2 l = listener;
            if (l != null) {
                l.a(NativeErrorCode.LOAD_AD_FAILED);
            }
        });
    }

    public interface a_2 {
        void a(NativeErrorCode code);

        void a(List<NativeResponse> responses);
    }
}
