/*
 * Lists put-in offers as rows with a check box, an offer price, a selling price and a time, and
 * colors both prices by the item's checked state. Binding reads everything from the PutInItemBean,
 * so changing the check means updating the bean and rebinding.
 */
package com.cyritia.yunqi_t.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseAdapter;
import com.cyritia.yunqi_t.entity.PutInItemBean;

import java.util.List;
import java.util.Locale;

public class PutinItemAdapter extends BaseAdapter<PutInItemBean, BaseAdapter.Holder> {
    public PutinItemAdapter(List<PutInItemBean> data) {
        super(data);
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, @NonNull int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_putin_item_putin_list, parent, false);
        Holder holder = new Holder(item);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull PutInItemBean item, @NonNull int position) {
        CheckBox cb_belong = holder.get(R.id.checkbox);
        TextView offer_price = holder.get(R.id.offer_price);
        TextView selling_price = holder.get(R.id.selling_price);
        TextView time_tv = holder.get(R.id.time_tv);
        cb_belong.setChecked(item.isChecked());
        // Prices show one decimal in the device locale, so 12.34 appears as "12.3元", and the
        // selling price also gets the 售价 prefix. Some locales print a comma as the decimal
        // separator.
        selling_price.setText(String.format(Locale.getDefault(), "售价 %.1f元", item.getSelling_price()));
        offer_price.setText(String.format(Locale.getDefault(), "%.1f元", item.getOffer_price()));
        time_tv.setText(item.getTime());
        // Both branches set both colors so that a reused row never keeps the opaque white
        // (0xffffffff) text of a checked item.
        if (item.isChecked()) {
            offer_price.setTextColor(0xffffffff);
            selling_price.setTextColor(0xffffffff);
        } else {
            int color = ContextCompat.getColor(offer_price.getContext(), R.color.black_333333);
            offer_price.setTextColor(color);
            selling_price.setTextColor(color);
        }
    }
}
