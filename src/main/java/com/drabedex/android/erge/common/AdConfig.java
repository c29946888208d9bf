package com.drabedex.android.erge.common;

import android.content.Context;

/**
 * The ad switches stored in the config. Config "ad_&lt;n&gt;" is "open,appId,codeId,adId,refreshSeconds",
 * n being 0 Baidu, 1 TT, 2 XW, 3 AdManager, 4 AdReporter; reading one fills the public fields.
 */
public class AdConfig {
    private static final AdConfig instance = new AdConfig();
    public String appId = "";
    public String codeId = "";
    public String adId = "";
    public int refreshInterval;//秒

    public static AdConfig getInstance() {
        return instance;
    }

    public boolean isAdEnabled(Context context, int n) {
        String[] parts = CommonUtil.getString(context, "ad_" + n).split(",");
        if (parts.length < 5) {
            return false;
        }
        appId = parts[1].trim();
        codeId = parts[2].trim();
        adId = parts[3].trim();
        try {
            refreshInterval = Integer.parseInt(parts[4].trim());
            return Integer.parseInt(parts[0].trim()) == 1;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public boolean isEnabled(Context context) {
        return !"0".equals(CommonUtil.getString(context, "ad_open"));
    }
}
