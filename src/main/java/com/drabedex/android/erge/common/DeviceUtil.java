/*
 * Collects device and network facts that XwAdLoader puts into ad requests, each through a static
 * method that takes a Context. Most string results pass through orEmpty, so a null from the
 * platform reads as "". The numeric getters report their fallback cases as 0 or -1.
 */
package com.drabedex.android.erge.common;

import android.content.Context;
import android.content.res.Configuration;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.drabedex.android.erge.net.NetworkUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * Device facts for the ad requests, each from Android's own APIs and never null. IMEI, IMSI,
 * device id, serial and MAC need permissions the app does not hold, so they read "".
 */
public class DeviceUtil {
    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Both sizes are in pixels for the current orientation, so width and height swap when the
     * device rotates.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * density is the scale factor relative to 160 dpi, for example 2.0 on a 320 dpi screen.
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static String getUserAgent(Context context) {
        // http.agent is the system property holding the default HTTP user agent. It can be unset,
        // which is why orEmpty wraps it.
        return orEmpty(System.getProperty("http.agent"));
    }

    public static String getOsVersion(Context context) {
        return orEmpty(Build.VERSION.RELEASE);
    }

    public static String getDeviceModel(Context context) {
        return orEmpty(Build.MODEL);
    }

    public static String getDeviceName(Context context) {
        return orEmpty(Build.DEVICE);
    }

    public static String getManufacturer(Context context) {
        return orEmpty(Build.MANUFACTURER);
    }

    public static String getLanguage(Context context) {
        // Comes from the default Locale, for example "en". Locale returns "" rather than null when
        // no language is set.
        return Locale.getDefault().getLanguage();
    }

    public static String getAndroidId(Context context) {
        return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getImsi(Context context) {
        return "";
    }

    public static String getSerialNumber(Context context) {
        return "";
    }

    public static String getMacAddress(Context context) {
        return "";
    }

    /** The SIM operator's MCC+MNC as a number, 0 without a SIM. */
    public static int getOperatorType(Context context) {
        // For example, operator "31026" gives 31026. An empty or non-digit value, as on a device
        // without a SIM, gives 0, and the digit check stops parseInt from meeting letters.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? "" : orEmpty(tm.getSimOperator());
        return operator.matches("\\d+") ? Integer.parseInt(operator) : 0;
    }

    /** ConnectivityManager's type of the active network (0 mobile, 1 wifi, ...), -1 with none. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = NetworkUtil.activeNetwork(context);
        return info == null ? -1 : info.getType();
    }

    /** 1 phone, 2 tablet. */
    public static int getDeviceType(Context context) {
        // Masks out the size bits of screenLayout. LARGE and XLARGE count as tablets; SMALL and
        // NORMAL count as phones.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 2 : 1;
    }

    public static String getIpAddress(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in interface order, or "" if there is
            // none. IPv6 addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while listing interfaces falls through to the empty result.
            e.printStackTrace();
        }
        return "";
    }

    public static String getVersionName(Context context) {
        try {
            // A failed lookup, such as NameNotFoundException, yields "".
            return orEmpty(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            return "";
        }
    }

    /** The store the app was installed from, "" when sideloaded. */
    public static String getChannel(Context context) {
        try {
            return orEmpty(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
        } catch (Exception e) {
            return "";
        }
    }
}
