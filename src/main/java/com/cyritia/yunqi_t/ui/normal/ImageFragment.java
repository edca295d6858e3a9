/*
 * Loads a local picture, whose location comes from the "URL" fragment argument, into ivImg once
 * the hosting activity has been created.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseFragment;
import com.cyritia.yunqi_t.databinding.FragmentImageBinding;
import com.cyritia.yunqi_t.utils.Tools;

public class ImageFragment extends BaseFragment<FragmentImageBinding> {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_image;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must have been set by the creator. A missing "URL" key gives null and leaves
        // the image view empty.
        String url = getArguments().getString("URL");
        if (url != null) {
            Tools.loadLoalPic(requireActivity(),url,mViewBind.ivImg);
        }
    }
}
