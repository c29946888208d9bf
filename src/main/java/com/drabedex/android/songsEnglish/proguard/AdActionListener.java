package com.drabedex.android.songsEnglish.proguard;

import android.view.View;

import com.drabedex.android.erge.domain.FileModel;

/**
 * The download button of a song row.
 */
public interface AdActionListener {
    void onDownloadClick(View v, int position, FileModel model);
}
