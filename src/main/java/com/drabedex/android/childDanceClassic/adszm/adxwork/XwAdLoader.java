/*
 * Builds a JSON request from device facts, posts it through AdClient, and turns the reply into a
 * list of XWAdEntity for the caller's XwAdCallback. Impressions are reported as plain GETs, while
 * clicks are passed to AdReporter.
 */
package com.drabedex.android.childDanceClassic.adszm.adxwork;

import android.content.Context;
import android.util.Log;

import com.drabedex.android.childDanceClassic.adszm.AdClient;
import com.drabedex.android.childDanceClassic.adszm.zy.AdReporter;
import com.drabedex.android.erge.common.DeviceUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the XW ad server for ads of one code id and reports their impressions and clicks.
 */
public class XwAdLoader {
    static final String AD_URL = "http://api.xwadx.example/ad/request";

    public interface XwAdCallback {
        void onSuccess(List<XWAdEntity> list);

        void onFailure();
    }

    /**
     * Gson target for the reply: only the top-level "ads" array is read, and other fields are
     * ignored.
     */
    static class XwAdResult {
        List<XWAdEntity> ads;
    }

    /**
     * The values are gathered on the calling thread, and the callback fires later on the main
     * thread through AdClient. For example, position "banner" and code "123" are sent as
     * "pos":"banner" and "adid":"123" among the other keys.
     */
    public void loadAd(String position, String code, Context context, final XwAdCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("adid", code);
        params.put("pos", position);
        params.put("pkg", context.getPackageName());
        params.put("os", "android");
        params.put("osv", DeviceUtil.getOsVersion(context));
        params.put("model", DeviceUtil.getDeviceModel(context));
        params.put("w", DeviceUtil.getScreenWidth(context));
        params.put("h", DeviceUtil.getScreenHeight(context));
        params.put("androidid", DeviceUtil.getAndroidId(context));
        params.put("ip", DeviceUtil.getIpAddress(context));
        new AdClient().post(AD_URL, new Gson().toJson(params), new AdClient.AdClientCallback() {
            @Override
            public void onSuccess(String data) {
                // Malformed JSON is logged and handled like an empty reply. Each request therefore
                // ends in exactly one of onSuccess or onFailure.
                XwAdResult result = null;
                try {
                    result = new Gson().fromJson(data, XwAdResult.class);
                } catch (Exception e) {
                    Log.e("====XwAdLoader==", "" + e);
                }
                // A missing or empty "ads" array counts as failure, so onSuccess always receives
                // at least one ad.
                if (result != null && result.ads != null && result.ads.size() > 0) {
                    callback.onSuccess(result.ads);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onError(String data) {
                callback.onFailure();
            }
        });
    }

    /**
     * Failures are dropped, because the callback keeps AdClientCallback's empty onError. Only a
     * success is logged.
     */
    public void reportImpression(String url) {
        new AdClient().get(url, new AdClient.AdClientCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("======adShow==", "====XW曝光上报成功=" + data);
            }
        });
    }

    public void reportClick(Context context, String url) {
        new AdReporter().reportDefaultClick(context, url);
    }
}
