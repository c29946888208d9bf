/*
 * Base class for impression-report replies, carrying the ret result code, which stays 0 if the key
 * is absent.
 */
package com.drabedex.android.childDanceClassic.adszm.zy;

import java.io.Serializable;

public class ZyGdtBaseResult implements Serializable {
    int ret;//接口调用结果
    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
