/*
 * Holds the status_code read from a server reply, with a getter and a setter.
 */
package com.drabedex.android.childDanceClassic.adszm.zy;

import java.io.Serializable;

public class ZyBaseResult implements Serializable {
    int status_code;//接口返回状态码,200为成功

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }
}
