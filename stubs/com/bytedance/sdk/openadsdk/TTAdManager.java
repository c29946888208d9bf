// Stand-in for the Pangle (ByteDance) ad SDK (not the real SDK): every request answers "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        Handler main = new Handler(Looper.getMainLooper());
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMs) {
                main.post(() -> listener.onError(20001, "no ad"));
            }

            @Override
            public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                main.post(() -> listener.onError(20001, "no ad"));
            }
        };
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
