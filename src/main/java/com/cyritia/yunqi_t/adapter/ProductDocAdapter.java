/*
 * Adapts a list of string key/value entries to rows inflated from the product data item layout,
 * using the shared BaseAdapter holder.
 */
package com.cyritia.yunqi_t.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseAdapter;

import java.util.List;
import java.util.Map;

public class ProductDocAdapter extends BaseAdapter<Map.Entry<String,String>,BaseAdapter.Holder> {

    public ProductDocAdapter(List<Map.Entry<String,String>> data) {
        super(data);
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, @NonNull int viewType) {
        // Inflating with the parent but with attachToRoot false applies the layout's own layout
        // params and leaves attaching the row to the list.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_data_list, parent, false);
        Holder holder = new Holder(item);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull Map.Entry<String,String> item, @NonNull int position) {
    }
}
