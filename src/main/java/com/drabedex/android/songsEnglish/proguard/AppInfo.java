/*
 * Holds the app name, package name and channel sent in the ad request; Gson serializes the fields
 * under these names, so renaming a field changes the request JSON.
 */
package com.drabedex.android.songsEnglish.proguard;

public class AppInfo {
    String appName;
    String packageName;
    String channel;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
