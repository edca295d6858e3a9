/*
 * Adapts a list to a RecyclerView. The item count and getItem come from mData, while holder
 * creation and binding go to the subclass's getViewHolder and getView. setData and addData change
 * the list and then redraw every row.
 */
package com.melravex.communal.library.module.BaseRefreshableListFragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list: subclasses make the holder (getViewHolder) and fill it
 * (getView). BaseRefreshableListFragment sets and appends its pages through setData/addData.
 */
public abstract class MyBaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, D> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected List<D> mData;

    public MyBaseRecyclerAdapter(List<D> data, Context context) {
        // The caller's list is kept by reference, not copied, so changes made through setData and
        // addData show in it. A null list becomes a new empty list.
        this.mData = data == null ? new ArrayList<D>() : data;
        this.mContext = context;
    }

    public abstract void getView(VH holder, int position);

    public abstract VH getViewHolder(ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getView((VH) holder, position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public D getItem(int position) {
        return mData.get(position);
    }

    public List<D> getAllData() {
        return mData;
    }

    /**
     * Replaces the items with those of data.
     */
    public void setData(List<D> data) {
        // Copying first matters when data is mData itself; otherwise clear would empty the source
        // before addAll reads it.
        List<D> items = data == null ? new ArrayList<D>() : new ArrayList<>(data);
        mData.clear();
        mData.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends the items of data.
     */
    public void addData(List<D> data) {
        // Null or empty pages change nothing and trigger no redraw.
        if (data != null && !data.isEmpty()) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }
}
