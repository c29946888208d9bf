/*
 * Gson target for the impression-report reply: the inherited ret plus the data object passed to
 * AdGdtCallback.
 */
package com.drabedex.android.childDanceClassic.adszm.zy;

public class ZyAdGdtGson extends ZyGdtBaseResult {
    ZyAdGdtEntity data;

    public ZyAdGdtEntity getData() {
        return data;
    }

    public void setData(ZyAdGdtEntity data) {
        this.data = data;
    }
}
