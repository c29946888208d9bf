/*
 * Binds FileModel entries to rows that show download progress, and routes taps either to a
 * download listener or to the player. getView recycles rows through a FileViewHolder kept in the
 * view tag. It then chooses among a download button, a progress ring and a status text according
 * to the model's progress value. Download taps go to the AdActionListener set through setListener;
 * with none set, the button does nothing. files is public and read on every call, so changes to it
 * appear only after the adapter is notified.
 */
package com.drabedex.android.songsEnglish.proguard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.erge.common.CommonUtil;
import com.drabedex.android.erge.common.ImageLoader;
import com.drabedex.android.erge.domain.FileModel;
import com.drabedex.android.erge.view.DonutProgress;
import com.drabedex.android.songsgroup2.R;

import java.util.List;

public class FileListAdapter extends BaseAdapter {
    Context context;

    public FileListAdapter(Context context, List<FileModel> files) {
        this.files = files;
        this.context = context;
    }

    /**
     * Returns the entry at position, which must be within files; getItem delegates here.
     */
    public FileModel getFile(int position) {
        return files.get(position);
    }

    private AdActionListener listener;
    public List<FileModel> files;

    public void setListener(AdActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return getFile(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FileViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false keeps the row's layout
            // parameters without adding the row to the list yet.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice, parent, false);
            holder = new FileViewHolder(convertView);
            convertView.setTag(holder);
        } else { // 有直接获得ViewHolder
            holder = (FileViewHolder) convertView.getTag();
        }

        final FileModel model = files.get(position);
        if (model != null) {
            holder.title.setText(model.getName());
            holder.time.setText(model.getCatName());
            holder.progressBar.setProgress(model.getProgress());
            // Progress doubles as a status code: 100 means finished, -1 means waiting, 0 means not
            // started, and values in between show the ring.
            int progress = model.getProgress();
            // Every branch sets the visibility of all three widgets, because a recycled row may
            // still show another item's state.
            if (progress == 100) {
                holder.downloadButton.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("已下载");
            } else if (progress == -1) {
                holder.downloadButton.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("等待");
            } else {
                if (progress == 0) {
                    holder.downloadButton.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                } else {
                    holder.downloadButton.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
                holder.statusText.setVisibility(View.GONE);
            }
            ImageLoader.loadImage(context, holder.picture, model.getImg(), R.drawable.item_loading, R.drawable.item_loading);

            // Both listeners are replaced on each bind, so they capture this row's current
            // position and model rather than those of the item the view showed before.
            holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onDownloadClick(v, position, model);
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtil.openPlayer(files, context, position);
                }
            });
        }
        return convertView;
    }

    public static final class FileViewHolder {
        ImageView picture;
        TextView title;
        public DonutProgress progressBar;

        public TextView statusText;
        public TextView time;
        public ImageView downloadButton;

        public FileViewHolder(View convertView) {
            picture = convertView.findViewById(R.id.news_pic);
            title = convertView.findViewById(R.id.news_title);
            progressBar = convertView.findViewById(R.id.numbercircleprogress_bar);
            // The ring starts at 0 when the holder is created; getView later sets the real value.
            progressBar.setProgress(0);
            statusText = convertView.findViewById(R.id.down_ok);
            time = convertView.findViewById(R.id.news_time);
            downloadButton = convertView.findViewById(R.id.down_img);
        }
    }

}
