/*
 * Adapter base holding the item list and a context. onBindViewHolder casts each holder to H and
 * passes it, with its position, to getView.
 */
package com.cyritia.yunqi_t.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * 自定义RecyclerView.Adapter: subclasses create their holders and fill them in getView.
 */
public abstract class BaseRecyclerViewAdapter<H extends RecyclerView.ViewHolder, D> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<D> mData;
    protected Context mContext;

    public BaseRecyclerViewAdapter(List<D> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    public abstract void getView(H holder, int position);

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Subclasses must create holders of type H in onCreateViewHolder, or this cast fails.
        getView((H) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }
}
