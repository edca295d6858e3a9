/*
 * Screen with the title bar over one fragment. onCreate sets the layout, lets the subclass set the
 * title, then puts getmFragment() into rl_main_fragment.
 */
package com.cyritia.yunqi_t.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.databinding.BaseActivitySimpleListBinding;

/**
 * 单个列表界面的基类: the title bar plus the fragment of getmFragment() in rl_main_fragment.
 */
public abstract class BaseSimpleListActivty extends BaseActivity<BaseActivitySimpleListBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_simple_list);
        // Called after setContentView, because the title views exist only from then on.
        initTtitleView();
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_main_fragment, getmFragment()).commitAllowingStateLoss();
    }

    /**
     * 列表Fragment,只调用一次
     */
    public abstract Fragment getmFragment();

    /**
     * 设置标题栏
     */
    public abstract void initTtitleView();
}
