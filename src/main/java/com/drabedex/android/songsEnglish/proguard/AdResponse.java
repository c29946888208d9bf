package com.drabedex.android.songsEnglish.proguard;

import java.util.List;

/**
 * The answer of AdManager.requestAd: the ad's texts and images, the report url groups ("show",
 * "click") and the landing page.
 */
public class AdResponse extends ResponseStatus {
    List<String> texts;
    List<String> imageUrls;
    List<ResourceGroup> reportGroups;
    String clickUrl;

    public List<String> getTexts() {
        return texts;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public List<ResourceGroup> getReportGroups() {
        return reportGroups;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
