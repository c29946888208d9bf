/*
 * Carries device identifiers, OS and screen details and network state. AdManager.requestAd fills
 * these through the setters and serializes the object with Gson under the "device" key. The class
 * has setters only; the values are read back solely by Gson through the fields, whose names become
 * the JSON keys.
 */
package com.drabedex.android.songsEnglish.proguard;

public class DeviceInfo {
    String deviceType;
    String platform;
    String osName;
    String imei;
    String androidId;
    String serialNumber;
    String manufacturer;
    String fingerprint;
    String macAddress;
    String osVersion;
    String systemVersion;
    /**
     * Screen size is stored as ints, while density and network type are set as strings, so the
     * JSON mixes numeric and string values.
     */
    int screenWidth;
    int screenHeight;
    String networkType;
    /**
     * AdManager stores the URL-encoded device name here, not the raw one.
     */
    String deviceName;
    String density;
    String ipAddress;
    String language;
    String oaid;

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

}
