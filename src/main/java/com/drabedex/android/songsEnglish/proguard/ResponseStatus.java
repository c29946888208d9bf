/*
 * Holds the numeric status code of a response, read through getCode.
 */
package com.drabedex.android.songsEnglish.proguard;

public class ResponseStatus {
    int code;

    public int getCode() {
        return code;
    }
}
