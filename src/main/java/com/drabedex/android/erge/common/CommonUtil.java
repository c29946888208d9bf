/*
 * Wraps the single private "config" SharedPreferences file with typed readers and writers. It also
 * checks storage and starts PlayerActivity. Each call opens prefs(context) again, so callers only
 * need a Context.
 */
package com.drabedex.android.erge.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.drabedex.android.erge.PlayerActivity;
import com.drabedex.android.erge.domain.FileModel;
import com.drabedex.android.erge.down.DownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's one settings store: the server's config values, the user's settings and the last
 * touch points that the ad reports fill in.
 */
public class CommonUtil {
    public static final String WIFI_ONLY = "wifi_only_download";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * getString and getPreference differ only in their default for a missing key: "" versus null.
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static String getPreference(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    /**
     * A missing int key reads as 0.
     */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void recordTouch(Context context, String point, String key) {
        // apply writes asynchronously, so frequent touch records do not block the UI thread.
        prefs(context).edit().putString(key, point).apply();
    }

    public static boolean isWifiOnlyDownload(Context context) {
        return prefs(context).getBoolean(WIFI_ONLY, false);
    }

    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isStorageWritable(Context context) {
        File dir = DownloadService.downloadDir(context);
        // mkdirs runs only when the directory is missing, and writability is checked only once the
        // directory exists.
        return (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }

    public static void openPlayer(List<FileModel> files, Context context, int position) {
        Intent intent = new Intent(context, PlayerActivity.class);
        // Copies into an ArrayList because putExtra needs a Serializable and the List interface is
        // not one. PlayerActivity reads the list back under "files".
        intent.putExtra("files", new ArrayList<>(files));
        intent.putExtra("position", position);
        context.startActivity(intent);
    }
}
