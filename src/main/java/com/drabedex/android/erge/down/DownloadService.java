/*
 * Runs each song download on its own new thread, streaming the url into a file in the download
 * folder. Every report goes through update, which posts to the main thread and there sets the
 * model, writes its row and sends ACTION_PROGRESS. Progress climbs in whole percents below 100. It
 * reaches 100 with the file's path only after both streams close, and any exception sets it to 0
 * with a null path.
 */
package com.drabedex.android.erge.down;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.drabedex.android.erge.domain.FileModel;
import com.drabedex.android.songsEnglish.proguard.DownloadDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads songs into the app's download folder, one background thread each. The model and its
 * row follow the progress (0..100, then 100 and the file's path), and each step is broadcast as
 * ACTION_PROGRESS.
 */
public class DownloadService {
    public static final String ACTION_PROGRESS = "com.drabedex.android.songsgroup2.down.progress";

    /**
     * Prefers the per-app external folder "songs" and falls back to one under internal storage
     * when getExternalFilesDir returns null, as it does when external storage is unavailable.
     */
    public static File downloadDir(Context context) {
        File dir = context.getExternalFilesDir("songs");
        return dir != null ? dir : new File(context.getFilesDir(), "songs");
    }

    public static void startDownload(Context context, final int position, final String url, final FileModel model) {
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URLConnection conn = new URL(url).openConnection();
                    long total = conn.getContentLength();
                    File dir = downloadDir(app);
                    dir.mkdirs();
                    // Prefixing the conid keeps songs whose urls end in the same name apart: conid
                    // 7 with a url ending in 1.mp4 gives 7_1.mp4.
                    File file = new File(dir, model.getConid() + "_" + Uri.parse(url).getLastPathSegment());
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int last = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // With a total of 50000 bytes and 12345 done, percent is 24. An unknown
                        // length (-1) keeps percent at 0, so no step below 100 is reported.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // Reporting only a higher percent posts at most 99 steps, and 100 is left
                        // to the final update so the path comes with it.
                        if (percent > last && percent < 100) {
                            last = percent;
                            update(app, position, model, percent, null);
                        }
                    }
                    out.close();
                    in.close();
                    update(app, position, model, 100, file.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                    update(app, position, model, 0, null);
                }
            }
        }).start();
    }

    private static void update(final Context app, final int position, final FileModel model, final int progress, final String path) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                model.setProgress(progress);
                model.setPath(path);
                DownloadDao.updateFile(app, model);
                app.sendBroadcast(new Intent(ACTION_PROGRESS).putExtra("position", position).putExtra("progress", progress));
            }
        });
    }
}
