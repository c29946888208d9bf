/*
 * Receives the bytes received so far and the total expected, in bytes.
 */
package com.drabedex.android.songsEnglish.proguard;

public interface ProgressListener {
    void onProgressChanged(int soFarBytes, int totalBytes);
}
