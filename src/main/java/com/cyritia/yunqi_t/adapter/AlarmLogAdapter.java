/*
 * Builds alarm log rows from a list of strings, using the shared BaseAdapter holder to look up
 * views by id. Each row inflates one layout that holds both a header section and a content
 * section, and binding picks which one is visible.
 */
package com.cyritia.yunqi_t.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseAdapter;

import java.util.List;

public class AlarmLogAdapter extends BaseAdapter<String, BaseAdapter.Holder> {

    public AlarmLogAdapter(List<String> data) {
        super(data);
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, @NonNull int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_phone_alarm_list, parent, false);
        Holder holder = new Holder(item);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull String item, @NonNull int position) {
        LinearLayout layout_head = holder.get(R.id.header_layout);
        LinearLayout layout_content = holder.get(R.id.content_layout);
        // Row 0 acts as the header and hides its content section, while every later row hides the
        // header and shows content. Both branches set both views because a holder may be reused
        // and would otherwise keep the visibility set for an earlier position.
        if (position == 0) {
            layout_head.setVisibility(View.VISIBLE);
            layout_content.setVisibility(View.GONE);
        } else {
            layout_head.setVisibility(View.GONE);
            layout_content.setVisibility(View.VISIBLE);
        }
    }
}
