// Stand-in for the Baidu ad SDK (not the real SDK): every request answers "no ad".
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.List;

public class BaiduNative {
    private volatile BaiduNativeNetworkListener listener;

    /**
     * This stub ignores the context and the place id, while the real SDK uses the place id when it
     * requests ads.
     */
    public BaiduNative(Context context, String placeId, BaiduNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public void makeRequest(RequestParameters request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            BaiduNativeNetworkListener l = listener;
            if (l != null) {
                l.onNativeFail(NativeErrorCode.LOAD_AD_FAILED);
            }
        });
    }

    public interface BaiduNativeNetworkListener {
        void onNativeFail(NativeErrorCode code);

        void onNativeLoad(List<NativeResponse> responses);
    }
}
