package com.drabedex.android.erge.down;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.drabedex.android.erge.domain.FileModel;
import com.drabedex.android.erge.domain.PlayEntity;
import com.drabedex.android.songsEnglish.proguard.DownloadDao;

import java.util.List;

/**
 * Takes the downloads asked for in the song lists (the "play" extra): playtype 4 downloads the
 * song now, playtype 5 marks it waiting (progress -1) for the next launch to resume.
 */
public class ServiceSongData extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PlayEntity play = intent == null ? null : (PlayEntity) intent.getSerializableExtra("play");
        if (play != null) {
            List<FileModel> rows = DownloadDao.queryFiles(this, "conid = ?", "" + play.getConid());
            if (rows.size() > 0) {
                FileModel model = rows.get(0);
                if (play.getPlaytype() == 4) {
                    DownloadService.startDownload(this, 0, model.getUrl(), model);
                } else if (play.getPlaytype() == 5) {
                    model.setProgress(-1);
                    DownloadDao.updateFile(this, model);
                }
            }
        }
        return START_NOT_STICKY;
    }
}
