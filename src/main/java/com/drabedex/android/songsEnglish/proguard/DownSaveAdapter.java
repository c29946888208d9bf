/*
 * Lists saved download jobs. Each row shows the title with remaining and total counts, the path,
 * and an icon whose visibility follows the job state. Rows are recycled through a DownSaveHolder
 * kept in the view tag, and no click handling is attached.
 */
package com.drabedex.android.songsEnglish.proguard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.erge.domain.DownSave;
import com.drabedex.android.songsgroup2.R;

import java.util.List;

public class DownSaveAdapter extends BaseAdapter {
    private Context context;
    public List<DownSave> saves;

    public DownSaveAdapter(Context context, List<DownSave> saves) {
        this.saves = saves;
        this.context = context;
    }

    @Override
    public int getCount() {
        return saves.size();
    }

    @Override
    public Object getItem(int position) {
        return saves.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownSaveHolder holder;
        View view;
        if (convertView == null) {
            holder = new DownSaveHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_down_save, null);
            holder.picture = view.findViewById(R.id.down_img);
            holder.title = view.findViewById(R.id.news_title);
            holder.time = view.findViewById(R.id.news_time);
            view.setTag(holder);
        } else {
            holder = (DownSaveHolder) convertView.getTag();
            view = convertView;
        }
        DownSave save = saves.get(position);
        // Example: title "Abc", surplus 3 and total 10 give "Abc(剩余3/总共10)".
        holder.title.setText(save.getTitle() + "(剩余" + save.getSurplus() + "/总共" + save.getTotal() + ")");
        holder.time.setText(save.getPath());
        // The icon shows only for state 0 and any other value hides it. Both branches set the
        // visibility, so a recycled row never keeps the previous item's state.
        if (save.getState() == 0) {
            holder.picture.setVisibility(View.VISIBLE);
        } else {
            holder.picture.setVisibility(View.GONE);
        }
        return view;
    }

    public class DownSaveHolder {
        ImageView picture;
        TextView title;
        TextView time;
    }
}
