/*
 * Holds the data payload of an impression-report reply, a click id and a landing-page URL, which
 * Gson fills by matching JSON keys to the field names.
 */
package com.drabedex.android.childDanceClassic.adszm.zy;

import java.io.Serializable;

public class ZyAdGdtEntity implements Serializable {
    String clickid;//展示接口返回参数
    String dstlink;//落地页的 URL

    public String getClickid() {
        return clickid;
    }

    public String getDstlink() {
        return dstlink;
    }

    public void setClickid(String clickid) {
        this.clickid = clickid;
    }

    public void setDstlink(String dstlink) {
        this.dstlink = dstlink;
    }
}
