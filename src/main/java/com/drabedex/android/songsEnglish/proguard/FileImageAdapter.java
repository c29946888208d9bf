/*
 * Shows a list of FileModel entries as cells that each hold only the entry's image, loaded through
 * ImageLoader with item_loading as both placeholder and error image. getView reuses recycled cells
 * through a ViewHolder kept in the view tag, and gives the cell at selectedPosition a highlighted
 * background.
 */
package com.drabedex.android.songsEnglish.proguard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drabedex.android.erge.common.ImageLoader;
import com.drabedex.android.erge.domain.FileModel;
import com.drabedex.android.songsgroup2.R;

import java.util.List;

/**
 * listview适配器
 */

public class FileImageAdapter extends BaseAdapter {
    public List<FileModel> items;
    /**
     * Index of the highlighted cell. It starts at 0, so the first cell is highlighted until
     * setSelectedPosition is called. The setter does not refresh the list, so the caller must call
     * notifyDataSetChanged for a new value to show.
     */
    int selectedPosition = 0;
    private Context context;

    public FileImageAdapter(Context context, List<FileModel> items) {
        this.items = items;
        this.context = context;
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image, null);
            holder.picture = convertView.findViewById(R.id.news_pic);
            // The holder is stored as the tag so that a recycled convertView takes the else branch
            // and skips both the inflate and the findViewById lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FileModel item = items.get(position);
        ImageLoader.loadImage(context, holder.picture, item.getImg(), R.drawable.item_loading, R.drawable.item_loading);
        // Both branches set a background because a recycled view may still carry the highlighted
        // colour from the position it showed before.
        if (position == selectedPosition) {// 选中的视图填充背景颜色
            convertView.setBackgroundResource(R.color.play_list_color_pressed1);
        } else {
            convertView.setBackgroundResource(R.color.play_list_color_normal);
        }
        return convertView;
    }

    public class ViewHolder {
        ImageView picture;

    }
}
