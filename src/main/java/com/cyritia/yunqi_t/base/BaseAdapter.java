/*
 * A ListView adapter base that keeps its own copy of the caller's list and recycles row views
 * through a Holder stored in each row's tag. Subclasses supply onCreateViewHolder to build a
 * Holder and onBindViewHolder to fill it. getView creates a holder only when no recycled view is
 * passed in. After changing the caller's list, call notifyDataSetChanged so the copy is refreshed
 * before the list redraws.
 */
package com.cyritia.yunqi_t.base;

import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 自定义BaseAdapter，专门用于自定义列表Adapter使用
 */
@SuppressWarnings({"unused", "unchecked"})
public abstract class BaseAdapter<DataType, viewHolder extends BaseAdapter.Holder> extends android.widget.BaseAdapter {

    // Snapshot that the adapter reads from; it changes only when notifyDataSetChanged copies
    // outer_list again.
    private List<DataType> list = new ArrayList<>();

    private List<DataType> outer_list;

    /**
     * View Holder
     */
    public static class Holder {
        /**
         * Caches findViewById results by id, so each child view is looked up once per holder.
         */
        private SparseArray<View> store = new SparseArray<>();
        private View root;
        @SuppressWarnings("unchecked")
        public <T extends View> T get(int id) {
            View v = store.get(id);
            if (v == null) {
                v = root.findViewById(id);
                store.append(id, v);
            }
            return (T) v;
        }

        public Holder(View container) {
            root = container;
        }

        public View getRootView() {
            // Storing the holder as the root's tag is what lets getView recover it from a recycled
            // view.
            root.setTag(this);
            return root;
        }
    }

    public BaseAdapter(List<DataType> list) {
        outer_list = list;
        // The given list must be non-null, since ArrayList.addAll throws on null.
        this.list.addAll(outer_list);
    }

    public abstract void onBindViewHolder(@NonNull viewHolder holder, @NonNull DataType item,
                                          @NonNull int position);

    public abstract viewHolder onCreateViewHolder(@NonNull ViewGroup parent, @NonNull int viewType);

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public DataType getItem(int i) {
        return list.get(i);
    }

    @Override
    public void notifyDataSetChanged() {
        // Re-copy before notifying, so the list redraws with the caller's current contents.
        list.clear();
        list.addAll(outer_list);
        super.notifyDataSetChanged();
    }

    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public int getItemViewType(final DataType data, final int position) {
        // The default gives every row the same type; override it to choose a layout from the item.
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        DataType dataType = list.get(position);
        viewHolder holder;
        View rootView;
        if (view == null) {
            holder = onCreateViewHolder(viewGroup, getItemViewType(dataType, position));
            rootView = holder.getRootView();
        } else {
            // A recycled view always went through getRootView, so its tag holds the holder.
            holder = (viewHolder) view.getTag();
            rootView = view;
        }
        onBindViewHolder(holder, dataType, position);
        return rootView;
    }
}
