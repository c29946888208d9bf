/*
 * Pairs an Android version string with its URL, both set by the constructor. Only the version can
 * be changed afterwards, through its setter.
 */
package com.drabedex.android.erge.domain;

import java.io.Serializable;

public class ClientVersion implements Serializable {
    String android_version;
    String android_url;

    public ClientVersion(String android_version, String android_url) {
        this.android_version = android_version;
        this.android_url = android_url;
    }

    public String getAndroid_version() {
        return android_version;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public String getAndroid_url() {
        return android_url;
    }
}
