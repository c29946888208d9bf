/*
 * Takes a serialized FileModel list and a start position from the intent, shows the list, and
 * plays the chosen entry in a VideoView. play serves both the first song and every tap: it marks
 * the row as selected, scrolls to it, and picks the source.
 */
package com.drabedex.android.erge;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.VideoView;

import com.drabedex.android.erge.domain.FileModel;
import com.drabedex.android.songsEnglish.proguard.FileImageAdapter;
import com.drabedex.android.songsgroup2.R;

import java.io.File;
import java.util.List;

/**
 * Plays the chosen song (the intent's "files" at "position"), its file once downloaded, else its
 * url, with the list of songs beside it; picking another plays that one.
 */
public class PlayerActivity extends BaseActivity {
    private VideoView videoView;
    private ListView listView;
    private FileImageAdapter adapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_player);
        videoView = findViewById(R.id.video_view);
        listView = findViewById(R.id.play_list);
        // The cast is unchecked because the extra comes back as a Serializable.
        // CommonUtil.openPlayer stores an ArrayList of FileModel under "files".
        adapter = new FileImageAdapter(this, (List<FileModel>) getIntent().getSerializableExtra("files"));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                play(position);
            }
        });
        // Without a "position" extra, the first song plays.
        play(getIntent().getIntExtra("position", 0));
    }

    void play(int position) {
        FileModel file = adapter.items.get(position);
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        listView.setSelection(position);
        String path = file.getPath();
        // The local file is used only when path is set and the file exists. Otherwise the remote
        // url streams, so a path whose file was deleted falls back to the url.
        videoView.setVideoPath(path != null && new File(path).exists() ? path : file.getUrl());
        videoView.start();
    }
}
