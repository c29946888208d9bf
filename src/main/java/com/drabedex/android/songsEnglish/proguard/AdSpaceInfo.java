/*
 * Carries a width and a height, settable from anywhere but readable only inside its package.
 */
package com.drabedex.android.songsEnglish.proguard;

public class AdSpaceInfo {
    int width;
    int height;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
