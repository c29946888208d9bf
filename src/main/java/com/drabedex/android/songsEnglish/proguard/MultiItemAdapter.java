/*
 * Wraps a list together with an array of layout ids, and getViewTypeCount is that array's length.
 * getItemViewType(position) defers to the overridable two-argument form, whose result indexes
 * layoutIds. getView takes an AdapterHolder for that layout and calls convert to fill it.
 * Subclasses override convert, and also getItemViewType(position, item) when they use more than
 * one layout.
 */
package com.drabedex.android.songsEnglish.proguard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter with one layout per view type: getItemViewType(position, item) picks the index
 * into the layout ids, and convert fills the row.
 */
public class MultiItemAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    private final int[] layoutIds;

    public MultiItemAdapter(Context context, List<T> datas, int... layoutIds) {
        this.mContext = context;
        this.mDatas = datas;
        this.layoutIds = layoutIds;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return layoutIds.length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(position, getItem(position));
    }

    public int getItemViewType(int position, T item) {
        // Returning 0 picks the first layout id. An override must stay below layoutIds.length, or
        // getView throws ArrayIndexOutOfBoundsException.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterHolder holder = AdapterHolder.get(mContext, convertView, parent, layoutIds[getItemViewType(position)]);
        convert(holder, position, getItem(position));
        return holder.getConvertView();
    }

    protected void convert(AdapterHolder holder, int position, T item) {
    }
}
