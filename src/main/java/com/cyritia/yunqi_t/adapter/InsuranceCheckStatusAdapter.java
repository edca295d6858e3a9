/*
 * Binds InsurancePic entries into the same row binding used for bike pictures. It differs in that
 * it loads the photo into the background view ivBack and always hides the second hint, tvHint1.
 * Rows get a tap handler only when the adapter is editable at bind time, and the handler checks
 * mEditable again when tapped. Taps pass the row's bean to SelectedChangedListener.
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

public class InsuranceCheckStatusAdapter extends BaseDataBindingAdapter4RecyclerView<InsurancePic, RecyclerviewItemInsurancePicBinding>{
    /**
     * Defaults to true for the constructors that take no editable flag. Those constructors leave
     * mListener null until setmListener is called.
     */
    private boolean mEditable = true;
    private InsuranceCheckStatusAdapter.SelectedChangedListener mListener;

    public InsuranceCheckStatusAdapter(int listItemLayE,
                               int dataBindingBR,
                               List<InsurancePic> data,
                               Context context,boolean editable,SelectedChangedListener listener){
        super(listItemLayE,dataBindingBR,data,context);
        mEditable = editable;
        mListener = listener;
    }

    public InsuranceCheckStatusAdapter(int listItemLayE, int dataBindingBR, List data, Context context) {
        super(listItemLayE, dataBindingBR, data, context);
    }

    public InsuranceCheckStatusAdapter(int listItemLayE, int dataBindingBR, List data, BaseRefreshableListFragment baseFragment) {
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

            if (!TextUtils.isEmpty(bean.getHint())) {
                binding.tvHint.setText((bean.getHint()));
                binding.tvHint.setVisibility(View.VISIBLE);
            } else {
                binding.tvHint.setVisibility(View.GONE);
            }
            binding.tvDesc.setText(bean.getDes());
            // Uses the local path when it is non-empty and the remote URL otherwise, both loaded
            // into ivBack.
            if (!TextUtils.isEmpty(bean.getLocaPath())) {
                Tools.loadLoalPic(mContext, bean.getLocaPath(), binding.ivBack);
            } else {
                Tools.loadPic(mContext, bean.getUrl(), binding.ivBack);
            }
            binding.tvHint1.setVisibility(View.GONE);

            // The handler is installed only when the adapter is editable. Turning editing off with
            // setmEditable leaves handlers on rows bound earlier, and the mEditable check inside
            // onClick makes those taps do nothing. Turning editing on only reaches rows bound
            // afterwards, for example after notifyDataSetChanged.
            if(ismEditable()) {
                binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mEditable) { //isEditable = ture 保险check可以编辑，false不可以
                            if (mListener != null)
                                mListener.call(bean);
                        }

                    }
                });
            }
        }
    }
    public interface SelectedChangedListener {
        void call(InsurancePic item);
    }


}
