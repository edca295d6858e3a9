/*
 * Shows payment options as rows with a name, a leading icon and a check box that mirrors each
 * PayWayBean's checked flag. Binding reads the name and the icon resource from the bean's pay way
 * and sets the check state on every bind.
 */
package com.cyritia.yunqi_t.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseAdapter;
import com.cyritia.yunqi_t.entity.PayWayBean;

import java.util.List;

public class PayWayAdapter extends BaseAdapter<PayWayBean, BaseAdapter.Holder> {
    public PayWayAdapter(List<PayWayBean> data) {
        super(data);
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, @NonNull int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_putin_item_pay_way_list, null);
        return new Holder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull PayWayBean item, @NonNull int position) {
        TextView pay_way_name = holder.get(R.id.pay_way_name);
        CheckBox check_box = holder.get(R.id.check_box);
        pay_way_name.setText(item.getPayWay().getPay_way_name());
        Drawable icon = pay_way_name.getResources().getDrawable(item.getPayWay().getIconRes());
        // setCompoundDrawables draws nothing for a drawable whose bounds are unset, so the icon is
        // first sized to its minimum width and height.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        pay_way_name.setCompoundDrawables(icon, null, null, null);
        check_box.setChecked(item.isChecked());
    }
}
