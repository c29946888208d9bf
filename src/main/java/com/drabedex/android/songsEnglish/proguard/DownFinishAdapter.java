/*
 * Shows finished downloads as rows with a picture, a title and a category, and opens the player on
 * the tapped item. getView reuses the DownFinishHolder stored in a recycled row's tag to avoid
 * repeated view lookups. It then rebinds the text and image for the current position and replaces
 * the click listener, so each tap uses the row's current position.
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
import com.drabedex.android.songsgroup2.R;

import java.util.List;

public class DownFinishAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is public and read directly on every call; after a caller changes it, the adapter
     * needs notifyDataSetChanged before the rows match.
     */
    public List<FileModel> files;

    public DownFinishAdapter(Context context, List<FileModel> files) {
        this.files = files;
        this.context = context;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DownFinishHolder holder;
        View view;
        if (convertView == null) {
            holder = new DownFinishHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_down_finish, null);
            holder.picture = view.findViewById(R.id.news_pic);
            holder.title = view.findViewById(R.id.news_title);
            holder.time = view.findViewById(R.id.news_time);
            holder.statusText = view.findViewById(R.id.down_ok);
            view.setTag(holder);
        } else {
            holder = (DownFinishHolder) convertView.getTag();
            view = convertView;
        }

        final FileModel model = files.get(position);
        holder.title.setText(model.getName());
        holder.time.setText(model.getCatName());
        // The loading drawable serves as both the placeholder and the error image.
        ImageLoader.loadImage(context, holder.picture, model.getImg(), R.drawable.item_loading, R.drawable.item_loading);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player receives the full list together with the tapped index.
                CommonUtil.openPlayer(files, context, position);
            }
        });
        return view;
    }

    public class DownFinishHolder {
        ImageView picture;
        TextView title;
        TextView time;
        TextView statusText;
    }
}
