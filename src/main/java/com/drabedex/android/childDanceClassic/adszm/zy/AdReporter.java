/*
 * Reports ad impressions and clicks by expanding macro placeholders in tracking URLs and sending
 * them as GET requests, and requests ads by POSTing device and app details as JSON. The three
 * report methods share one expansion sequence: unescape `&amp;`, fill touch coordinates from
 * stored "x,y" strings, then fill timestamps, screen size and a fixed 0.0 location. Only
 * reportGdtShow reads its reply, parsing it into ZyAdGdtGson and handing the ZyAdGdtEntity to an
 * AdGdtCallback. requestAd parses its reply into ZyAdGson and hands it to an AdCallback only when
 * the status code is 200. reportClick takes an optional click id for `__CLICK_ID__`.
 */
package com.drabedex.android.childDanceClassic.adszm.zy;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drabedex.android.childDanceClassic.adszm.AdClient;
import com.drabedex.android.erge.common.CommonUtil;
import com.drabedex.android.erge.common.DeviceUtil;
import com.drabedex.android.erge.common.IdentifierHelper;
import com.drabedex.android.songsgroup2.R;

import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state; every method builds its own AdClient, so one instance can serve any number of
 * calls.
 */
public class AdReporter {
    public AdReporter() {
    }

    /**
     * Fire-and-forget impression report: the reply or error is only logged, and the caller learns
     * nothing about the outcome.
     */
    public void reportShow(Context context, String uri) {
        // Unescaping comes first so the query separators are real '&' characters before any macro
        // is replaced.
        uri = uri.replace("&amp;", "&");
        String point1 = CommonUtil.getString(context, "screen_point_down");
        String point2 = CommonUtil.getString(context, "screen_point_up");
        String point3 = CommonUtil.getString(context, "view_point_down");
        String point4 = CommonUtil.getString(context, "view_point_up");
        // The coordinate macros are filled only when all four stored values are present and
        // non-empty; otherwise they stay literal in the URL. Each value must hold "x,y", e.g.
        // "120,340" gives `__DOWN_X__`=120 and `__DOWN_Y__`=340.
        if (point1 != null && point2 != null && point3 != null && point4 != null && point1.length() > 0 && point2.length() > 0 && point3.length() > 0 && point4.length() > 0) {
            uri = uri.replace("__DOWN_X__", point1.split(",")[0]).replace("__DOWN_Y__", point1.split(",")[1]).replace("__UP_X__", point2.split(",")[0]).replace("__UP_Y__", point2.split(",")[1]).replace("__PNT_DOWN_X__", point3.split(",")[0]).replace("__PNT_DOWN_Y__", point3.split(",")[1]).replace("__PNT_UP_X__", point4.split(",")[0]).replace("__PNT_UP_Y__", point4.split(",")[1]);
        }

        // `__TS_S__` is whole seconds by integer division, e.g. 12345678 ms gives 12345, while the
        // other time macros get milliseconds. Each `new Date()` is read separately, so the values
        // can differ by a millisecond. Latitude and longitude are always "0.0".
        uri = uri.replace("__TS_S__", "" + new Date().getTime() / 1000).replace("__TS__", "" + new Date().getTime()).replace("__EVENT_BEGIN__", "" + new Date().getTime()).replace("__EVENT_END__", "" + new Date().getTime()).replace("__WIDTH__", "" + DeviceUtil.getScreenWidth(context)).replace("__HEIGHT__", "" + DeviceUtil.getScreenHeight(context)).replace("__LATITUDE__", "0.0").replace("__LONGITUDE__", "0.0");

        // Logs the fully expanded URL at error level, so every report is visible in logcat.
        Log.e("====adShow==", uri);
        AdClient client = new AdClient();
        client.get(uri, new AdClient.AdClientCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("======adShow==", "====广告上报成功=" + data);
            }

            @Override
            public void onError(String data) {
                Log.e("======adShow==", "====onError=" + data);
            }
        });
    }

    /**
     * Result channel for reportGdtShow; onSuccess receives the reply's data object, which can be
     * null if the JSON has no data key.
     */
    public interface AdGdtCallback {

        void onSuccess(ZyAdGdtEntity date);

        void onFailure();
    }

    /**
     * Expands the URL the same way as reportShow but does not log it, and reports the outcome
     * through the callback.
     */
    public void reportGdtShow(Context context, String uri, AdGdtCallback callback) {
        uri = uri.replace("&amp;", "&");
        String point1 = CommonUtil.getString(context, "screen_point_down");
        String point2 = CommonUtil.getString(context, "screen_point_up");
        String point3 = CommonUtil.getString(context, "view_point_down");
        String point4 = CommonUtil.getString(context, "view_point_up");
        if (point1 != null && point2 != null && point3 != null && point4 != null && point1.length() > 0 && point2.length() > 0 && point3.length() > 0 && point4.length() > 0) {
            uri = uri.replace("__DOWN_X__", point1.split(",")[0]).replace("__DOWN_Y__", point1.split(",")[1]).replace("__UP_X__", point2.split(",")[0]).replace("__UP_Y__", point2.split(",")[1]).replace("__PNT_DOWN_X__", point3.split(",")[0]).replace("__PNT_DOWN_Y__", point3.split(",")[1]).replace("__PNT_UP_X__", point4.split(",")[0]).replace("__PNT_UP_Y__", point4.split(",")[1]);
        }

        uri = uri.replace("__TS_S__", "" + new Date().getTime() / 1000).replace("__TS__", "" + new Date().getTime()).replace("__EVENT_BEGIN__", "" + new Date().getTime()).replace("__EVENT_END__", "" + new Date().getTime()).replace("__WIDTH__", "" + DeviceUtil.getScreenWidth(context)).replace("__HEIGHT__", "" + DeviceUtil.getScreenHeight(context)).replace("__LATITUDE__", "0.0").replace("__LONGITUDE__", "0.0");
        AdClient client = new AdClient();
        client.get(uri, new AdClient.AdClientCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("======adShow==", "==adGdtShow==" + "广告上报成功=" + data);
                // Success needs a non-null body, a successful parse and a non-null callback. Every
                // other case, including a swallowed JSON exception, falls through to onError
                // below.
                if (data != null) {
                    Gson gson = new GsonBuilder().create();
                    ZyAdGdtGson gdtEntity = null;
                    try {
                        gdtEntity = gson.fromJson(data, ZyAdGdtGson.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (gdtEntity != null) {
                        if (callback != null) {
                            // Neither ret nor the returned data is checked here, so the caller may
                            // get a null entity.
                            callback.onSuccess(gdtEntity.getData());
                            return;
                        }
                    }
                }
                // Routing through onError keeps a single failure path, and that path also does
                // nothing when callback is null.
                onError(data);
            }

            @Override
            public void onError(String data) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Passing null leaves any `__CLICK_ID__` macro unreplaced in the sent URL.
     */
    public void reportDefaultClick(Context context, String uri) {
        reportClick(context, uri, null);
    }

    /**
     * Same expansion as reportShow, plus an optional click id; only a successful reply is logged.
     */
    public void reportClick(Context context, String uri, String clickid) {
        uri = uri.replace("&amp;", "&");
        String point1 = CommonUtil.getString(context, "screen_point_down");
        String point2 = CommonUtil.getString(context, "screen_point_up");
        String point3 = CommonUtil.getString(context, "view_point_down");
        String point4 = CommonUtil.getString(context, "view_point_up");
        if (point1 != null && point2 != null && point3 != null && point4 != null && point1.length() > 0 && point2.length() > 0 && point3.length() > 0 && point4.length() > 0) {
            uri = uri.replace("__DOWN_X__", point1.split(",")[0]).replace("__DOWN_Y__", point1.split(",")[1]).replace("__UP_X__", point2.split(",")[0]).replace("__UP_Y__", point2.split(",")[1]).replace("__PNT_DOWN_X__", point3.split(",")[0]).replace("__PNT_DOWN_Y__", point3.split(",")[1]).replace("__PNT_UP_X__", point4.split(",")[0]).replace("__PNT_UP_Y__", point4.split(",")[1]);
        }

        uri = uri.replace("__TS_S__", "" + new Date().getTime() / 1000).replace("__TS__", "" + new Date().getTime()).replace("__EVENT_BEGIN__", "" + new Date().getTime()).replace("__EVENT_END__", "" + new Date().getTime()).replace("__WIDTH__", "" + DeviceUtil.getScreenWidth(context)).replace("__HEIGHT__", "" + DeviceUtil.getScreenHeight(context)).replace("__LATITUDE__", "0.0").replace("__LONGITUDE__", "0.0");

        // A null clickid keeps the literal `__CLICK_ID__` text. A non-null value is inserted as
        // is, without URL encoding.
        if (clickid != null) {
            uri = uri.replace("__CLICK_ID__", "" + clickid);
        }

        Log.e("====adShowClick==", uri);
        AdClient client = new AdClient();
        client.get(uri, new AdClient.AdClientCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("======adShow==", "====广告点击上报成功=" + data);
            }
        });
    }

    /**
     * Result channel for requestAd; onSuccess receives the whole parsed reply.
     */
    public interface AdCallback {

        void onSuccess(ZyAdGson date);

        void onFailure();
    }

    /**
     * Builds the ad request body, POSTs it, and calls exactly one callback method unless callback
     * is null. Exceptions from any step inside the outer try are turned into onFailure.
     */
    public void requestAd(String widthType, String adToken, Context context, AdCallback callback) {
        try {
            String appName = context.getResources().getString(R.string.app_name2);
            // URL-encodes the app name as UTF-8 before it goes into the JSON body; an encoding
            // exception ends in the catch below.
            appName = URLEncoder.encode(appName, "UTF-8");

            float longitude = 0.0f;
            float latitude = 0.0f;

            // The slot size is fixed at 640 by 100.
            int adslotSizeWidth = 640;
            int adslotSizeHeight = 100;
            String device_vendor = android.os.Build.MANUFACTURER;
            String device_brand = android.os.Build.BRAND;
            String device_model = DeviceUtil.getDeviceModel(context);
            int device_os_type = 1;//操作系统类型，1 为 Android
            String os_version = DeviceUtil.getOsVersion(context);
            //屏幕宽
            int device_screen_size_width = DeviceUtil.getScreenWidth(context);
            //屏幕高
            int device_screen_size_height = DeviceUtil.getScreenHeight(context);
            // ppi is the density times 160, e.g. density 2.75 gives 440, while device_density
            // truncates the same value to 2.
            int device_ppi = (int) (DeviceUtil.getDensity(context) * 160);
            int device_density = (int) DeviceUtil.getDensity(context);
            String network_ipv4 = DeviceUtil.getIpAddress(context);
            // The user agent is URL-encoded before it is placed in the JSON, like app_name.
            String device_user_agent = URLEncoder.encode(DeviceUtil.getUserAgent(context), "UTF-8");
            String device_udid_android_id = DeviceUtil.getAndroidId(context);
            String device_udid_oaid = IdentifierHelper.getInstance(context).getValue("oaid");
            String device_udid_imei = DeviceUtil.getImei(context);
            String device_udid_imsi = DeviceUtil.getImsi(context);
            int network_operator_type = DeviceUtil.getOperatorType(context);
            int network_connection_type = DeviceUtil.getNetworkType(context);
            int device_device_type = DeviceUtil.getDeviceType(context);
            String device_appstorever = DeviceUtil.getVersionName(context);
            String gps_timestamp = "" + new Date().getTime();//时间戳
            String app_package = context.getPackageName();//当前app包名
            String app_version_major = DeviceUtil.getVersionName(context);//当前app版本号

            // The keys are the request field names. HashMap gives no fixed key order in the
            // serialized JSON.
            Map<String, Object> params = new HashMap<>();
            params.put("api_token", "YOUR_API_TOKEN");
            params.put("ad_token", adToken);
            params.put("adslot_size_width", adslotSizeWidth);//广告位宽度
            params.put("adslot_size_height", adslotSizeHeight);//广告位高度
            params.put("device_vendor", device_vendor);
            params.put("device_brand", device_brand);
            params.put("device_model", device_model);
            params.put("device_os_type", device_os_type);
            params.put("os_version", os_version);
            params.put("device_screen_size_width", device_screen_size_width);
            params.put("device_screen_size_height", device_screen_size_height);
            params.put("device_ppi", device_ppi);
            params.put("device_density", device_density);
            params.put("network_ipv4", network_ipv4);
            params.put("device_user_agent", device_user_agent);
            params.put("device_udid_android_id", device_udid_android_id);
            params.put("device_udid_oaid", device_udid_oaid);
            params.put("device_udid_imei", device_udid_imei);
            // String concatenation turns a null IMSI into the text "null" rather than omitting it.
            params.put("device_udid_imsi", "" + device_udid_imsi);
            // The iOS advertising identifiers are always sent as empty strings.
            params.put("device_udid_idfa", "");
            params.put("device_udid_idfv", "");
            params.put("network_operator_type", network_operator_type);
            params.put("network_connection_type", network_connection_type);
            params.put("device_device_type", device_device_type);
            params.put("device_appstorever", device_appstorever);
            params.put("gps_timestamp", gps_timestamp);//时间戳
            // Location is always sent as float zero, serialized as 0.0.
            params.put("gps_longitude", longitude);
            params.put("gps_latitude", latitude);
            params.put("app_name", appName);
            params.put("app_package", app_package);//当前app包名
            params.put("app_version_major", app_version_major);//当前app版本号

            // Gson writes ints as JSON numbers and strings as JSON strings; map entries with null
            // values are dropped by Gson's default settings.
            String reqJSON = new Gson().toJson(params);

            AdClient client = new AdClient();
            client.post("http://api.mtadx.com/1sformal/api/ad", reqJSON, new AdClient.AdClientCallback() {
                @Override
                public void onSuccess(String data) {
                    Log.e("====tag==", "==data=11=" + data);
                    // onSuccess is delivered only for a non-empty body that parses and has
                    // status_code 200. A parse failure, a null result or any other code falls
                    // through to onFailure.
                    if (data != null && data.length() > 0) {
                        Gson gson = new GsonBuilder().create();
                        ZyAdGson adEntity = null;
                        try {
                            adEntity = gson.fromJson(data, ZyAdGson.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (adEntity != null) {
                            if (adEntity.getStatus_code() == 200) {
                                if (callback != null) {
                                    callback.onSuccess(adEntity);
                                    return;
                                }
                            } else {
                                // A non-200 reply is logged here and then still reaches onFailure
                                // below.
                                Log.e("====tag==", "==data==" + data);
                            }
                        }
                    }
                    if (callback != null) {
                        callback.onFailure();
                    }
                }

                @Override
                public void onError(String data) {
                    Log.e("====tag==", "==onError==" + data);
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        } catch (Exception e) {
            // An exception thrown synchronously while building or sending the request reports
            // failure right away.
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

}
