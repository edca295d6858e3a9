/*
 * Hosts the find-bike screen as a single fragment. onCreate sets the shared simple-list layout
 * without a title bar and puts a FindBikeFt into its rl_main_fragment container.
 */
package com.cyritia.yunqi_t.ui.mvp.findBike;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.BaseActivitySimpleListBinding;

public class FindBikeAct extends BaseActivity<BaseActivitySimpleListBinding> {

    private FindBikeFt mFindBikeFt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsTitleBar(false);
        setContentView(R.layout.base_activity_simple_list);
        Fragment mFragment = getmFragment();
        if (mFragment != null) {
            // commitAllowingStateLoss lets the replace go through even if the activity state was
            // already saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.rl_main_fragment, mFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Each call builds a new fragment, keeps it in mFindBikeFt and passes devId 2 as its argument.
     */
    public Fragment getmFragment() {
        mFindBikeFt = new FindBikeFt();
        Bundle mBundle = new Bundle();
        mBundle.putInt("devId", 2);
        mFindBikeFt.setArguments(mBundle);
        return mFindBikeFt;
    }
}
