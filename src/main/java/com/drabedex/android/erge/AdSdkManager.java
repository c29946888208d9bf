/*
 * Gives one static access point to the TTAdSdk ad manager.
 */
package com.drabedex.android.erge;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdSdkManager {
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
