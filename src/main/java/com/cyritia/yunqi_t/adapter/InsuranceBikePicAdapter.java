/*
 * Binds InsurancePic entries into data-binding rows that show a background image, an optional
 * hint, a description and a photo, and passes row taps to a listener. The base adapter calls
 * setItemEventHandler for each row after its own binding, and this subclass fills the views and
 * installs the click handler there. mEditable is checked when a tap happens, so a change made
 * through setmEditable also affects handlers that are already installed.
 */
package com.cyritia.yunqi_t.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melravex.communal.library.module.BaseRefreshableListFragment.BaseRefreshableListFragment;
import com.cyritia.yunqi_t.base.BaseDataBindingAdapter4RecyclerView;
import com.cyritia.yunqi_t.databinding.RecyclerviewItemInsurancePicBinding;
import com.cyritia.yunqi_t.entity.InsurancePic;
import com.cyritia.yunqi_t.utils.Tools;

import java.util.List;

/**
 * Insurance check file adapter
 */

public class InsuranceBikePicAdapter  extends BaseDataBindingAdapter4RecyclerView<InsurancePic, RecyclerviewItemInsurancePicBinding>{
    /**
     * Defaults to true, so adapters built with the constructors that take no editable flag accept
     * taps. Those constructors leave mListener null until setmListener is called.
     */
    private boolean mEditable = true;
    private InsuranceBikePicAdapter.SelectedChangedListener mListener;

    public InsuranceBikePicAdapter(int listItemLayE,
                               int dataBindingBR,
                               List<InsurancePic> data,
                               Context context,boolean editable,SelectedChangedListener listener){
        super(listItemLayE,dataBindingBR,data,context);
        mEditable = editable;
        mListener = listener;
    }

    public InsuranceBikePicAdapter(int listItemLayE, int dataBindingBR, List data, Context context) {
        super(listItemLayE, dataBindingBR, data, context);
    }

    public InsuranceBikePicAdapter(int listItemLayE, int dataBindingBR, List data, BaseRefreshableListFragment baseFragment) {
        super(listItemLayE, dataBindingBR, data, baseFragment);
    }

    public boolean ismEditable() {
        return mEditable;
    }

    public void setmEditable(boolean mEditable) {
        this.mEditable = mEditable;
    }

    public void setmListener(SelectedChangedListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void setItemEventHandler(RecyclerviewItemInsurancePicBinding binding, final InsurancePic bean, int position) {
        super.setItemEventHandler(binding, bean, position);

        if (bean != null) {

            binding.ivBack.setImageResource(bean.getBgResId());
            if (!TextUtils.isEmpty(bean.getHint())) {
                binding.tvHint.setText((bean.getHint()));
                binding.tvHint.setVisibility(View.VISIBLE);
            } else {
                binding.tvHint.setVisibility(View.GONE);
            }
            binding.tvDesc.setText(bean.getDes());
            // A non-empty local path takes precedence. An empty or null path falls back to loading
            // the remote URL into the same ImageView.
            if (!TextUtils.isEmpty(bean.getLocaPath())) {
                Tools.loadLoalPic(mContext, bean.getLocaPath(), binding.ivPic);
            } else {
                Tools.loadPic(mContext, bean.getUrl(), binding.ivPic);
            }


            // The handler is reattached on every bind and captures this row's bean, so a tap
            // reports the item currently shown. It does nothing when editing is off or no listener
            // is set.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mEditable) { //isEditable = ture 魔托车上传可以编辑，false不可以
                        if (mListener != null)
                            mListener.call(bean);
                    }

                }
            });


        }


    }
    public interface SelectedChangedListener {
        void call(InsurancePic item);
    }

}
