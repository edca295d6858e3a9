/*
 * Fragment that shows a top image with rounded corners, loaded by Glide once the activity is
 * created.
 */
package com.cyritia.yunqi_t.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseFragment;
import com.cyritia.yunqi_t.databinding.FragmentServiceIntractionBinding;
import com.cyritia.yunqi_t.utils.CornersTransform;

public class ServiceInstractFragment extends BaseFragment<FragmentServiceIntractionBinding> {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // CornersTransform gets a corner radius of 5. mViewBind must already be bound at this
        // point, because topImg is read from it right after.
        BitmapTransformation bitmapTransformation = new CornersTransform(getContext(), 5);
        Glide.with(getContext()).load(R.drawable.icon_service_instract_top).transform(bitmapTransformation).into(mViewBind.topImg);
    }

    @Override
    public int getLayoutId() {
        // Supplies the layout resource id for this fragment.
        return R.layout.fragment_service_intraction;
    }
}
