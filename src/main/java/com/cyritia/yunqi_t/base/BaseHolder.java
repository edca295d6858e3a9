/*
 * ViewHolder that caches child lookups by id. get finds a view once with findViewById and serves
 * later calls from the SparseArray.
 */
package com.cyritia.yunqi_t.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * RecyclerView的通用ViewHolder, the RecyclerView twin of BaseAdapter.Holder.
 */
public class BaseHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> store = new SparseArray<>();

    public BaseHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        View v = store.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            // A missing id is stored as null, so it is looked up again on the next call.
            store.append(id, v);
        }
        // Unchecked cast: if the caller's type does not match the view, a ClassCastException is
        // thrown at the call site.
        return (T) v;
    }

    public View getRootView() {
        return itemView;
    }
}
