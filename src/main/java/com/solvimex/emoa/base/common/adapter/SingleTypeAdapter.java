/*
 * Backs a list view with an ArrayList the adapter owns. The constructors and setData copy the
 * caller's items in, and the add and clear methods change the list and call notifyDataSetChanged
 * so the view re-reads getCount and getItem. Subclasses supply getView and reach items through
 * getItem or getData.
 */
package com.solvimex.emoa.base.common.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器，子类只需实现getView
 * getData() returns the live list, so changes made through it show after notifyDataSetChanged().
 */
public abstract class SingleTypeAdapter<T> extends BaseAdapter {
    private Context mContext;
    /**
     * Never null, so getCount is 0 before any data arrives.
     */
    private List<T> mData = new ArrayList<>();

    public SingleTypeAdapter(Context context) {
        mContext = context;
    }

    public SingleTypeAdapter(Context context, List<T> data) {
        this(context);
        // A null list leaves the adapter empty.
        if (data != null) {
            mData.addAll(data);
        }
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        // When handed getData()'s own list, clearing first would empty the source before the copy.
        // So it only notifies.
        if (data == mData) {
            notifyDataSetChanged();
            return;
        }
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        // Null items are accepted and stored as they are.
        mData.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }
}
