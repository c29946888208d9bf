/*
 * get reuses a recycled row's holder only when that holder was built for the same layout.
 * Otherwise it inflates a fresh row, and the constructor stores the new holder in that row's tag.
 * getView remembers each child found by id, so later binds of the same row skip findViewById.
 * setText and setImageUrl cast the looked-up view to the type they need.
 */
package com.drabedex.android.songsEnglish.proguard;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.erge.common.ImageLoader;

/**
 * The views of one row of a MultiItemAdapter, looked up once and kept in the row's tag.
 */
public class AdapterHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private final Context context;
    private final int layoutId;

    private AdapterHolder(Context context, View convertView, int layoutId) {
        this.context = context;
        this.convertView = convertView;
        this.layoutId = layoutId;
        convertView.setTag(this);
    }

    static AdapterHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // Comparing layoutId keeps a row inflated for one view type from being reused for another.
        if (convertView != null && convertView.getTag() instanceof AdapterHolder
                && ((AdapterHolder) convertView.getTag()).layoutId == layoutId) {
            return (AdapterHolder) convertView.getTag();
        }
        // Inflating with the parent but without attaching gives the row the parent's layout
        // params, and the list view adds the row itself.
        return new AdapterHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false), layoutId);
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setImageUrl(int id, String url, int placeholder) {
        ImageLoader.load(context, (ImageView) getView(id), url, placeholder);
    }
}
