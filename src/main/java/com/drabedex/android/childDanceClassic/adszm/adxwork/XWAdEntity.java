/*
 * Holds one ad as read from the server's JSON. Gson fills the package-private fields by their
 * names, and the class only exposes getters.
 */
package com.drabedex.android.childDanceClassic.adszm.adxwork;

import java.io.Serializable;
import java.util.List;

public class XWAdEntity implements Serializable {
    String title;//广告标题
    String text;//广告描述
    String imgurl;//广告图片
    String curl;//落地页地址
    int adct;//点击类型,1、2:打开落地页
    /**
     * Gson leaves a list null when the JSON omits it, so callers must check these report lists
     * before looping over them.
     */
    List<String> imps;//曝光上报地址
    List<String> clicks;//点击上报地址
    List<String> durls;//下载上报地址

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getCurl() {
        return curl;
    }

    public int getAdct() {
        return adct;
    }

    public List<String> getImps() {
        return imps;
    }

    public List<String> getClicks() {
        return clicks;
    }

    public List<String> getDurls() {
        return durls;
    }
}
