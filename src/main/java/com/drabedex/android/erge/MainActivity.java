/*
 * Builds five list pages over shared in-memory lists and listens for alert and download-progress
 * broadcasts. loadLists is the one place that rebuilds the lists from DownloadDao. Each adapter
 * holds a reference to one of these List objects, so the lists are cleared and refilled in place
 * rather than replaced, and every adapter is then notified. The banner follows the activity's
 * resume, pause and destroy.
 */
package com.drabedex.android.erge;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drabedex.android.erge.common.BannerManager;
import com.drabedex.android.erge.common.CommonUtil;
import com.drabedex.android.erge.domain.DownSave;
import com.drabedex.android.erge.domain.FileModel;
import com.drabedex.android.erge.domain.SongEntity;
import com.drabedex.android.erge.down.DownloadService;
import com.drabedex.android.songsEnglish.proguard.AdActionListener;
import com.drabedex.android.songsEnglish.proguard.DownFinishAdapter;
import com.drabedex.android.songsEnglish.proguard.DownSaveAdapter;
import com.drabedex.android.songsEnglish.proguard.DownloadDao;
import com.drabedex.android.songsEnglish.proguard.FileListAdapter;
import com.drabedex.android.songsEnglish.proguard.PagerFragmentAdapter;
import com.drabedex.android.songsEnglish.proguard.SongAdAdapter;
import com.drabedex.android.songsEnglish.proguard.SongAdapter;
import com.drabedex.android.songsgroup2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The main screen: the top banner and a pager of song lists read from the database (songs with
 * an ad row, songs, all files, finished downloads, storage by category).
 */
public class MainActivity extends BaseActivity implements AdActionListener {
    /**
     * Action of the broadcast that asks for a dialog. The receiver treats every other action it
     * gets as download progress.
     */
    public static final String ACTION_ALERT = "com.drabedex.android.songsgroup2.down.myalertdialog";
    private BannerManager bannerManager;
    private SongAdAdapter songAdAdapter;
    private SongAdapter songAdapter;
    /**
     * These lists are handed to the adapters in onCreate and must stay the same objects. Assigning
     * a new list here would leave its page showing stale rows.
     */
    private final List<FileModel> files = new ArrayList<>();
    private final List<FileModel> songRows = new ArrayList<>();
    private final List<SongEntity> songs = new ArrayList<>();
    private final List<FileModel> finished = new ArrayList<>();
    private final List<DownSave> saves = new ArrayList<>();
    /**
     * The order of adapters in this list sets the page order in the pager: ad-song list, songs,
     * files, finished, storage.
     */
    private final List<BaseAdapter> adapters = new ArrayList<>();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_ALERT.equals(intent.getAction())) {
                // The dialog text comes from the "txt" extra. OK turns off the wifi-only download
                // setting; Cancel leaves it unchanged.
                new AlertDialog.Builder(MainActivity.this).setMessage(intent.getStringExtra("txt"))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CommonUtil.prefs(MainActivity.this).edit().putBoolean(CommonUtil.WIFI_ONLY, false).apply();
                            }
                        }).setNegativeButton(android.R.string.cancel, null).show();
            } else {
                // A missing extra reads 0, so a progress broadcast without it is also treated as
                // an ended download.
                int progress = intent.getIntExtra("progress", 0);
                if (progress == 100 || progress == 0) {
                    songAdapter.onDownloadEnded();
                }
                loadLists();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_main);
        MyApplication.getInstance().addActivity(this);
        bannerManager = new BannerManager(this, Collections.singletonList(findViewById(R.id.banner_container)),
                findViewById(R.id.banner_placeholder));
        // The ad row is a FileModel with songAd 1. It is added once here, and it stays at the head
        // because loadLists removes only rows with songAd 0.
        FileModel adRow = new FileModel();
        adRow.setSongAd(1);
        songRows.add(adRow);
        songAdAdapter = new SongAdAdapter(this, songRows, R.layout.item_choice, R.layout.item_song_ad);
        songAdAdapter.setAdListener(this);
        FileListAdapter fileListAdapter = new FileListAdapter(this, files);
        fileListAdapter.setListener(this);
        songAdapter = new SongAdapter(this, songs);
        Collections.addAll(adapters, songAdAdapter, songAdapter, fileListAdapter,
                new DownFinishAdapter(this, finished), new DownSaveAdapter(this, saves));
        List<Fragment> fragments = new ArrayList<>();
        for (BaseAdapter adapter : adapters) {
            ListFragment fragment = new ListFragment();
            fragment.setListAdapter(adapter);
            fragments.add(fragment);
        }
        new PagerFragmentAdapter(getSupportFragmentManager(), findViewById(R.id.pager), fragments);
        // The lists are filled before the receiver is registered, so the pages are populated
        // before any broadcast can trigger a refresh.
        loadLists();
        IntentFilter filter = new IntentFilter(ACTION_ALERT);
        filter.addAction(DownloadService.ACTION_PROGRESS);
        // RECEIVER_NOT_EXPORTED accepts only broadcasts sent by this app.
        registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
    }

    /** Reads every list anew from the database; the ad row stays at the head unless it was closed. */
    void loadLists() {
        files.clear();
        files.addAll(DownloadDao.queryFiles(this, null));
        // Walks backwards so that removing index i does not shift rows not yet visited. For
        // example, [ad, a, b] becomes [ad], and then the fresh rows from files are appended after
        // it.
        for (int i = songRows.size() - 1; i >= 0; i--) {
            if (songRows.get(i).getSongAd() == 0) {
                songRows.remove(i);
            }
        }
        songRows.addAll(files);
        songs.clear();
        finished.clear();
        saves.clear();
        // LinkedHashMap keeps categories in the order in which each one's first song appears in
        // files, and that becomes the order of the storage page.
        Map<String, List<FileModel>> categories = new LinkedHashMap<>();
        for (FileModel m : files) {
            songs.add(new SongEntity(m.getName(), m.getCatName(), m.getCatid(), m.getConid(), m.getStates()));
            // A progress of exactly 100 marks a finished download; the surplus count below uses
            // the same test.
            if (m.getProgress() == 100) {
                finished.add(m);
            }
            if (!categories.containsKey(m.getCatName())) {
                categories.put(m.getCatName(), new ArrayList<FileModel>());
            }
            categories.get(m.getCatName()).add(m);
        }
        // Every DownSave receives the same download directory path.
        String path = DownloadService.downloadDir(this).getPath();
        for (Map.Entry<String, List<FileModel>> category : categories.entrySet()) {
            // surplus counts the unfinished songs in a category, and state is 1 only when that
            // count is 0. For example, 3 songs with one at 100 give surplus 2, total 3 and state
            // 0.
            int surplus = 0;
            for (FileModel m : category.getValue()) {
                if (m.getProgress() != 100) {
                    surplus++;
                }
            }
            saves.add(new DownSave(category.getKey(), surplus, category.getValue().size(), path, surplus > 0 ? 0 : 1));
        }
        for (BaseAdapter adapter : adapters) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDownloadClick(View v, int position, FileModel model) {
        // The row's position and model are passed straight to DownloadService, and the model's url
        // names what to fetch.
        DownloadService.startDownload(this, position, model.getUrl(), model);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the point as an "x,y" string, so the settings store always holds the last
                // down and up positions.
                CommonUtil.recordTouch(this, "" + event.getX() + "," + event.getY(), "screen_point_down");
                break;
            case MotionEvent.ACTION_UP:
                CommonUtil.recordTouch(this, "" + event.getX() + "," + event.getY(), "screen_point_up");
                break;
        }
        // Recording never consumes the event; super still delivers it normally.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bannerManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bannerManager.pause();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        bannerManager.release();
        songAdAdapter.release();
        super.onDestroy();
    }
}
