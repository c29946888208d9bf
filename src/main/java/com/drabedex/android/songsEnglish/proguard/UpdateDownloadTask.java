/*
 * doInBackground streams the first ClientVersion's android_url into update_<id>.apk in the songs
 * download folder. After every read it publishes the running byte count with the content length.
 * onProgressUpdate hands the pair to the listener on the main thread. onPostExecute opens the
 * package installer on the finished file, and since any exception returns null, a failed download
 * starts no installer.
 */
package com.drabedex.android.songsEnglish.proguard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.drabedex.android.erge.domain.ClientVersion;
import com.drabedex.android.erge.down.DownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads a new version's package (its android_url), reporting the bytes so far, then hands it
 * to the package installer.
 */
public class UpdateDownloadTask extends AsyncTask<ClientVersion, Integer, File> {
    private final Context context;
    private final ProgressListener listener;
    private final int id;

    public UpdateDownloadTask(Context context, ProgressListener listener, int id) {
        this.context = context;
        this.listener = listener;
        this.id = id;
    }

    @Override
    protected File doInBackground(ClientVersion... versions) {
        try {
            URLConnection conn = new URL(versions[0].getAndroid_url()).openConnection();
            // getContentLength is -1 when the server sends no length, and that -1 reaches the
            // listener as totalBytes.
            int total = conn.getContentLength();
            File dir = DownloadService.downloadDir(context);
            dir.mkdirs();
            // The id in the file name keeps different updates apart, and a second download with
            // the same id writes over the first.
            File file = new File(dir, "update_" + id + ".apk");
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int soFar = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                soFar += n;
                publishProgress(soFar, total);
            }
            out.close();
            in.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onProgressChanged(values[0], values[1]);
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity,
            // such as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
