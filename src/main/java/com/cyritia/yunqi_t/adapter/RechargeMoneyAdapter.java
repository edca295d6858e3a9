/*
 * Shows recharge options with a description, an amount and a sale price, and tracks one selected
 * row by its index. While mIsChooseable is true, a row tap stores that position, passes the item
 * to the listener and rebinds all rows. After that only the new selection has the selected
 * background and the selected text states. getSelected returns the bean at the stored index.
 */
package com.cyritia.yunqi_t.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.melravex.communal.library.module.BaseRefreshableListFragment.BaseRefreshableListFragment;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseDataBindingAdapter4RecyclerView;
import com.cyritia.yunqi_t.databinding.RecyclerviewItemMoneyChoseBinding;
import com.cyritia.yunqi_t.entity.RechargeMoney;

import java.text.MessageFormat;
import java.util.List;

public class RechargeMoneyAdapter extends BaseDataBindingAdapter4RecyclerView<RechargeMoney, RecyclerviewItemMoneyChoseBinding> {
    /**
     * Starts at 0, so the first option counts as selected before any tap. An index outside the
     * list makes getSelected return null.
     */
    private int mSelectedIndex;
    private boolean mIsChooseable = true;
    private SelectedChangedListener mListener;



    public RechargeMoneyAdapter(int listItemLayE, int dataBindingBR, List data, Context context) {
        super(listItemLayE, dataBindingBR, data, context);
    }

    public RechargeMoneyAdapter(int listItemLayE, int dataBindingBR, List data, BaseRefreshableListFragment baseFragment) {
        super(listItemLayE, dataBindingBR, data, baseFragment);
    }

    public RechargeMoney getSelected() {
        // Returns null when the list is null or empty or the index is out of range, for example
        // after the list shrinks below the stored index.
        if (mData != null && mData.size() > 0 && mSelectedIndex >= 0 && mSelectedIndex < mData.size()) {
            return mData.get(mSelectedIndex);
        }
        return null;
    }

    public void setmListener(SelectedChangedListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void setItemEventHandler(RecyclerviewItemMoneyChoseBinding binding, RechargeMoney bean, int position) {
        super.setItemEventHandler(binding, bean, position);


        if (bean != null) {
            int months = bean.getFeeMonth();
            float mount = bean.getFeeAmount();
            float price = bean.getFeeSale();

            binding.tvTimeAmount.setText(bean.getFeeDesc());
            // The floats are turned into strings with + "" before MessageFormat, so 30.0f appears
            // as "30.0" rather than in MessageFormat's own number format.
            binding.tvRcgAmount.setText(MessageFormat.format(mContext.getString(R.string.format_amount), mount + ""));
            binding.tvPayAmount.setText(MessageFormat.format(mContext.getString(R.string.format_price1), price + ""));
            if (position == mSelectedIndex) {

                binding.rlBtn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_selected_round_blue));
                binding.tvDeadline.setBackgroundColor(Color.WHITE);
                binding.tvTimeAmount.setSelected(true);
                binding.tvRcgAmount.setSelected(true);
                binding.tvPayAmount.setSelected(true);

            } else {
                binding.rlBtn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_round_hollow_blue));
                binding.tvDeadline.setBackgroundColor(mContext.getResources().getColor(R.color.theme));
                binding.tvTimeAmount.setSelected(false);
                binding.tvRcgAmount.setSelected(false);
                binding.tvPayAmount.setSelected(false);
            }

            // The handler captures this bind's position. notifyDataSetChanged rebinds every row,
            // which refreshes the styles of both the old and the new selection and the positions
            // the handlers have captured.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mIsChooseable) {
                        mSelectedIndex = position;
                        mListener.call(getItem(position));
                        notifyDataSetChanged();
                    }

                }
            });

        }


    }

    public interface SelectedChangedListener {
        void call(RechargeMoney item);
    }
}
