/*
 * Lists songs with a per-row download button and starts downloads by sending a PlayEntity to
 * ServiceSongData. getView binds each recycled row and stores the song and the row's widgets as
 * tags on the button, so the click listener can find them at tap time. A tap checks the network,
 * the Wi-Fi-only setting and storage in that order, and posts any failure to the handler, which
 * shows a toast or broadcasts a prompt. The playing flag lets one download run at a time: the
 * first tap starts it, later taps are queued as waiting, and onDownloadEnded clears the flag.
 */
package com.drabedex.android.songsEnglish.proguard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabedex.android.erge.common.CommonUtil;
import com.drabedex.android.erge.domain.PlayEntity;
import com.drabedex.android.erge.down.ServiceSongData;
import com.drabedex.android.erge.domain.SongEntity;
import com.drabedex.android.erge.internal.util.LogUtil;
import com.drabedex.android.erge.net.NetworkUtil;
import com.drabedex.android.erge.view.DonutProgress;
import com.drabedex.android.songsgroup2.R;

import java.util.ArrayList;
import java.util.List;

public class SongAdapter extends BaseAdapter {
    private List<SongEntity> songs = new ArrayList<SongEntity>();
    private LayoutInflater inflater;
    /**
     * Holder of the most recently bound row. It is an adapter field shared across getView calls,
     * not a per-row value.
     */
    SongViewHolder holder = null;
    List<View> views = new ArrayList<View>();
    /**
     * Progress ring of the row whose tap started a download while none was running, with its value
     * kept in progress; both are reset to 0 at that tap.
     */
    DonutProgress currentProgress;
    Context context;
    int progress;

    public SongAdapter(Context context, List<SongEntity> songs) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.songs = songs;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 判断一下转换过来出来的view是否为空
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_choice, null);
            holder = new SongViewHolder();
            holder.picture = convertView.findViewById(R.id.news_pic);
            holder.title = convertView.findViewById(R.id.news_title);
            holder.progressBar = convertView.findViewById(R.id.numbercircleprogress_bar);
            holder.progressBar.setProgress(0);
            holder.statusText = convertView.findViewById(R.id.down_ok);
            holder.time = convertView.findViewById(R.id.news_time);
            holder.downloadButton = convertView.findViewById(R.id.down_img);
            convertView.setTag(holder);
        } else {
            holder = (SongViewHolder) convertView.getTag();
        }
        SongEntity song = songs.get(position);
        if (song != null) {
            // The button's gridview tag holds the song the row showed last, which is how a
            // recycled row is detected.
            SongEntity shown = (SongEntity) holder.downloadButton.getTag(R.id.gridview);
            // When the row moves to a different song, its progress and status are reset and the
            // button is shown again. A row rebound to the same song keeps its current download
            // display.
            if (shown != null && shown.getConid() != song.getConid()) {
                holder.progressBar.setProgress(0);
                holder.progressBar.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.GONE);
                holder.downloadButton.setVisibility(View.VISIBLE);
            }
            holder.title.setText(song.getTitle().trim());
            holder.time.setText(song.getCatName());
            // The tags act as a small map: gridview holds the song, scrollview the progress ring,
            // webview the button itself and downtxt the status text. The listener reads all of
            // them from the tapped button.
            holder.downloadButton.setTag(R.id.gridview, song);
            holder.downloadButton.setTag(R.id.scrollview, holder.progressBar);
            holder.downloadButton.setTag(R.id.webview, holder.downloadButton);
            holder.downloadButton.setTag(R.id.downtxt, holder.statusText);
            holder.downloadButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The song is read from the tag rather than captured, so the listener follows
                    // the row's latest binding.
                    SongEntity song = (SongEntity) v.getTag(R.id.gridview);
                    // The checks run in order and the first failure wins: no network posts 1, the
                    // Wi-Fi-only setting while not on Wi-Fi posts 2 with the song, unavailable
                    // storage posts 3, and unwritable storage posts 4.
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        handler.sendEmptyMessage(1);
                    } else if (CommonUtil.isWifiOnlyDownload(context) && !NetworkUtil.isWifi(context)) {
                        LogUtil.debug("======aaaaaaaaa====================");
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = song;
                        handler.sendMessage(msg);
                    } else if (!CommonUtil.isStorageAvailable()) {
                        handler.sendEmptyMessage(3);
                    } else if (!CommonUtil.isStorageWritable(context)) {
                        handler.sendEmptyMessage(4);
                    } else {
                        PlayEntity playEntity = null;
                        // With no download running, the tap sets the flag, shows the ring at 0 and
                        // sends playtype 4. Otherwise the row shows 等待中... and playtype 5 is sent.
                        if (!playing) {
                            playing = true;
                            View pv = (View) v.getTag(R.id.scrollview);
                            View downbutton = (View) v.getTag(R.id.webview);
                            currentProgress = (DonutProgress) pv;
                            progress = 0;
                            currentProgress.setProgress(progress);
                            downbutton.setVisibility(View.GONE);
                            pv.setVisibility(View.VISIBLE);
                            playEntity = new PlayEntity();
                            playEntity.setCatid(song.getCatid());
                            playEntity.setConid(song.getConid());
                            playEntity.setPlaytype(4);
                        } else {
                            View pv = (View) v.getTag(R.id.scrollview);
                            View downbutton = (View) v.getTag(R.id.webview);
                            View txt = (View) v.getTag(R.id.downtxt);
                            downbutton.setVisibility(View.GONE);
                            pv.setVisibility(View.GONE);
                            txt.setVisibility(View.VISIBLE);
                            ((TextView)txt).setText("等待中...");
                            playEntity = new PlayEntity();
                            playEntity.setCatid(song.getCatid());
                            playEntity.setConid(song.getConid());
                            playEntity.setPlaytype(5);
                        }
                        // Both paths copy the song's states and hand the entity to ServiceSongData
                        // through the "play" extra.
                        playEntity.setStates(song.getStates());
                        context.startService(new Intent(context, ServiceSongData.class).putExtra("play", playEntity));
                    }
                }
            });
        }
        return convertView;
    }

    public static class SongViewHolder {
        ImageView picture;
        TextView title;
        public DonutProgress progressBar;

        public TextView statusText;
        public TextView time;
        public ImageView downloadButton;
    }

    /**
     * The handler is bound to the looper of the thread that constructs the adapter, so the toasts
     * and the broadcast run on that thread.
     */
    @SuppressLint("HandlerLeak") public Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(context, R.string.no_net_tip, Toast.LENGTH_LONG).show();
                    break;

                // Case 2 broadcasts the song so a receiver can ask whether to download over the
                // mobile network; the data and type extras are sent as given.
                case 2:
                    SongEntity song = (SongEntity) msg.obj;
                    Intent intent = new Intent();
                    intent.setAction("com.drabedex.android.songsgroup2.down.myalertdialog");
                    intent.putExtra("data", 101);
                    intent.putExtra("txt", "是否开启2G/3G/4G网络下载");
                    intent.putExtra("type", 0);
                    intent.putExtra("song", song);
                    context.sendBroadcast(intent);
                    break;
                case 3:
                    Toast.makeText(context, R.string.no_save_tip, Toast.LENGTH_LONG).show();
                    break;
                case 4:
                    Toast.makeText(context, R.string.no_save_work, Toast.LENGTH_LONG).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * True from the tap that starts a download until onDownloadEnded is called; while it is true,
     * further taps are queued with playtype 5.
     */
    private boolean playing;

    /** The download that a tap started has ended: the next tap downloads at once. */
    public void onDownloadEnded() {
        playing = false;
    }

}
