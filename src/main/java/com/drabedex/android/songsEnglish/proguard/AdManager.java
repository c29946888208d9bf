/*
 * Requests ads and reports ad shows and clicks over HTTP through AdClient. requestAd gathers app
 * and device details into AppInfo, DeviceInfo and AdSpaceInfo, serializes them with Gson as a POST
 * body, and passes the parsed AdResponse to an AdCallback. reportAdShow sends a GET to the given
 * URL. reportAdClick first fills placeholders in its URL with touch coordinates saved in
 * preferences and with the current time. No state is kept between calls: each call creates its own
 * AdClient, and only requestAd reports its result to the caller.
 */
package com.drabedex.android.songsEnglish.proguard;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drabedex.android.erge.common.CommonUtil;
import com.drabedex.android.erge.common.DeviceUtil;
import com.drabedex.android.erge.common.IdentifierHelper;
import com.drabedex.android.childDanceClassic.adszm.AdClient;
import com.drabedex.android.songsgroup2.R;

import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AdManager {


    /**
     * 上报广告展示数据
     */
    public void reportAdShow(String url) {
        // Only success is handled here and it is just logged; no onError is overridden, so a
        // failed report is neither retried nor passed back to the caller.
        AdClient adClient = new AdClient();
        adClient.get(url, new AdClient.AdClientCallback() {
            @Override
            public void onSuccess(String content) {
                Log.e("======adShow==", "====广告展示成功=" + content);
            }
        });
    }

    /**
     * 上报广告点击数据
     */
    public void reportAdClick(Context context, String referer) {
        // Each preference is expected to hold an "x,y" pair. The screen_ pairs fill T_START_X/Y
        // and T_END_X/Y, and the view_ pairs fill the _ABS_ placeholders.
        String start = CommonUtil.getPreference(context, "screen_point_down");
        String end = CommonUtil.getPreference(context, "screen_point_up");
        String startAbs = CommonUtil.getPreference(context, "view_point_down");
        String endAbs = CommonUtil.getPreference(context, "view_point_up");

        // Coordinates are substituted only when all four pairs exist; otherwise the placeholders
        // stay in the URL unchanged. Each value must contain a comma for index 1 to exist.
        // Example: screen_point_down "120,340" turns T_START_X into 120 and T_START_Y into 340.
        if (start != null && end != null && startAbs != null && endAbs != null) {
            String down_x = start.split(",")[0];
            String down_y = start.split(",")[1];
            String up_x = end.split(",")[0];
            String up_y = end.split(",")[1];
            String start_x = startAbs.split(",")[0];
            String start_y = startAbs.split(",")[1];
            String end_x = endAbs.split(",")[0];
            String end_y = endAbs.split(",")[1];

            referer = referer.replace("T_START_X", down_x).replace("T_START_Y", down_y)
                    .replace("T_END_X", up_x).replace("T_END_Y", up_y)
                    .replace("T_START_ABS_X", start_x).replace("T_START_ABS_Y", start_y)
                    .replace("T_END_ABS_X", end_x).replace("T_END_ABS_Y", end_y);
        }
        // The timestamp placeholder is filled on every call, in milliseconds since the epoch,
        // whether or not coordinates were available.
        referer = referer.replace("_TIMESTAMP_", "" + new Date().getTime());

        AdClient adClient = new AdClient();
        adClient.get(referer, new AdClient.AdClientCallback() {
            @Override
            public void onSuccess(String content) {
                Log.e("======adShow==", "====广告点击成功=" + content);
            }
        });
    }


    /**
     * 请求广告信息
     */
    public void requestAd(String position, final String bid, final Context context, final AdCallback callback) {
        try {
            // The bid goes both into the URL path and into the JSON body.
            String url = "http://a.hoyakeji.com/h/bid/" + bid;

            String packageName = context.getPackageName();
            String appName = context.getResources().getString(R.string.app_name2);
            // App and device names are URL-encoded before being placed in the JSON, so the server
            // receives them percent-encoded inside the JSON strings. An encoding failure throws
            // and ends in onAdFailed.
            String encodeAppName = URLEncoder.encode(appName, "UTF-8");

            String deviceName = DeviceUtil.getDeviceName(context);
            String encodeDeviceName = URLEncoder.encode(deviceName, "UTF-8");

            String imei = DeviceUtil.getImei(context);

            String networkType = "" + DeviceUtil.getNetworkType(context);
            String finger = Build.FINGERPRINT;
            String macAddress = DeviceUtil.getMacAddress(context);
            String androidId = DeviceUtil.getAndroidId(context);
            String serialNumber = DeviceUtil.getSerialNumber(context);
            String oaid = IdentifierHelper.getInstance(context).getValue("oaid");

            String manufacturer = DeviceUtil.getManufacturer(context);
            // The requested ad slot size is fixed at 640 by 100.
            AdSpaceInfo adSpaceInfo = new AdSpaceInfo();
            adSpaceInfo.setWidth(640);
            adSpaceInfo.setHeight(100);

            AppInfo appInfo = new AppInfo();
            appInfo.setAppName(encodeAppName);
            appInfo.setPackageName(packageName);
            appInfo.setChannel(DeviceUtil.getChannel(context));

            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setDeviceType("phone");
            deviceInfo.setPlatform("P");
            deviceInfo.setOsName("android");
            deviceInfo.setImei(imei);
            deviceInfo.setAndroidId(androidId);
            deviceInfo.setSerialNumber(serialNumber);
            deviceInfo.setManufacturer(manufacturer);
            deviceInfo.setFingerprint(finger);
            deviceInfo.setMacAddress(macAddress);
            // osVersion and systemVersion are both filled from the same call, so they always carry
            // the same value.
            deviceInfo.setOsVersion(DeviceUtil.getOsVersion(context));
            deviceInfo.setSystemVersion(DeviceUtil.getOsVersion(context));
            deviceInfo.setScreenWidth(DeviceUtil.getScreenWidth(context));
            deviceInfo.setScreenHeight(DeviceUtil.getScreenHeight(context));

            deviceInfo.setNetworkType(networkType);
            deviceInfo.setDeviceName(encodeDeviceName);
            deviceInfo.setDensity("" + DeviceUtil.getDensity(context));
            deviceInfo.setIpAddress(DeviceUtil.getIpAddress(context));
            deviceInfo.setLanguage(DeviceUtil.getLanguage(context));
            deviceInfo.setOaid(oaid);

            // Gson writes this map and the nested objects field by field, so the JSON keys are the
            // Java field names of AppInfo, DeviceInfo and AdSpaceInfo. With Gson's default
            // settings, null fields are left out of the JSON.
            Map<String, Object> postBody = new HashMap<>();
            postBody.put("bid", bid);
            postBody.put("apiver", "1.0");
            // ts is the current time in milliseconds.
            postBody.put("ts", new Date().getTime());
            postBody.put("adspace", adSpaceInfo);
            postBody.put("app", appInfo);
            postBody.put("device", deviceInfo);
            Gson gson = new GsonBuilder().create();
            String json = gson.toJson(postBody);

            AdClient adClient = new AdClient();
            adClient.post(url, json, new AdClient.AdClientCallback() {
                @Override
                public void onSuccess(String content) {
                    Log.e("======onSuccess==", "=====" + content);
                    // A body that cannot be parsed as an AdResponse leaves resp null, and that
                    // case is treated the same as a non-zero code.
                    AdResponse resp = null;
                    try {
                        resp = gson.fromJson(content, AdResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only code 0 counts as a loaded ad. Anything else is passed to onError below,
                    // so both failure paths end in onAdFailed.
                    if (resp != null && resp.getCode() == 0) {//请求定向成功
                        callback.onAdLoaded(resp);
                    } else {
                        onError(content);
                    }
                }

                @Override
                public void onError(String content) {
                    Log.e("======onError==", "=====" + content);
                    if (callback != null) {
                        callback.onAdFailed();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onAdFailed();
            }
        }
    }

    /**
     * Receives the outcome of requestAd: onAdLoaded with a response whose code is 0, otherwise
     * onAdFailed.
     */
    public interface AdCallback {
        void onAdLoaded(AdResponse resp);

        void onAdFailed();
    }

}
