/*
 * Hosts a two-tab insurance screen whose bottom bar switches between an index fragment and a
 * my-insurance fragment, keeping visited fragments added and toggling their visibility instead of
 * rebuilding them. onCreate selects tab 0, onRadioBtnClick maps a tab position through mFts to a
 * fragment type, createFragment returns a cached, restored or newly reflected instance, and
 * replaceFragment hides the current fragment and shows or adds the new one. mCurrentFragment and
 * mFragmentMap are the state these calls share. On creation it also sends the push registration ID
 * to the server and starts loading area and vocation data.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import cn.jpush.android.api.JPushInterface;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityMyInsuranceBinding;
import com.cyritia.yunqi_t.enums.InsuranceFragmentType;
import com.cyritia.yunqi_t.global_manager.AreaCodeProvider;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.global_manager.VocationCodeProvider;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.widget.CustomBottomBar2;

import java.util.HashMap;

import rx.Observer;

public class InsuranceAct extends BaseActivity<ActivityMyInsuranceBinding> implements View.OnClickListener, CustomBottomBar2.BottomBarOnClickListener {

    private Fragment mCurrentFragment;

    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_insurance);
        setTitleText(getString(R.string.insurance_index));

        //绑定底部Tab监听器
        mViewBind.customBottomBar.setmListener(this);
        mViewBind.customBottomBar.getmRadioGroup().check(R.id.rb_insurance_index);
        // onRadioBtnClick(0) is called directly so the first tab's title and fragment appear at
        // start; index 0 is INSURANCE_INDEX in mFts.
        onRadioBtnClick(0);

        LogUtil.i(TAG, "Jpush-registId:" + JPushInterface.getRegistrationID(this));
        //注册 register id
        registJpushRegistrationId();
        //加载省市县区信息
        AreaCodeProvider.getInstance().saveAllAreaFromServer(this);
        //加载职业
        VocationCodeProvider.getInstance().saveAllAreaFromServer(this);
    }

    private void registJpushRegistrationId() {
        Observer<LinkLinkNetInfo> linkLinkObserver = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(LinkLinkNetInfo mApiResponse) {
                LogUtil.i(TAG, mApiResponse);
            }
        };
        // Sends the client key, access token, this device's push registration ID and
        // PLATFORM_ANDROID; the observer only logs in onNext, and onError and onCompleted take no
        // action.
        executeTaskAutoRetry(mApi.jPushRegister(ClientKeyProvider.getInstance().getClientKey(),
                ClientKeyProvider.getInstance().getAccessToken(), JPushInterface.getRegistrationID(this),
                PLATFORM_ANDROID), linkLinkObserver);
    }

    public static final String PLATFORM_ANDROID = "1";

    /**
     * Holds one fragment per tab type once createFragment has instantiated it; a fragment found by
     * tag after a recreation is returned without being stored here.
     */
    private HashMap<InsuranceFragmentType, Fragment> mFragmentMap = new HashMap<>();
    private static final String MY_FRAGMENT = "MY_FRAGMENT";


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * 2 * 1000 gives 2000 milliseconds.
     */
    public static final long EXIT_TIME = 2 * 1000;
    /**
     * Maps tab position to fragment type: position 0 is INSURANCE_INDEX and 1 is MY_INSURANCE, the
     * same order as the titles in onRadioBtnClick.
     */
    private InsuranceFragmentType[] mFts = new InsuranceFragmentType[]{
            InsuranceFragmentType.INSURANCE_INDEX,
            InsuranceFragmentType.MY_INSURANCE
    };

    /**
     * Last tab position whose switch ran without throwing; it is written only after
     * replaceFragment returns.
     */
    private int mSelectedIndex;

    /**
     * BottomBar回调事件
     *
     * @param checkedId
     */
    @Override
    public void onRadioBtnClick(int checkedId) {
        try {
            // checkedId indexes both arrays, so 1 gives the my-insurance title and the
            // MY_INSURANCE fragment; a position outside 0..1 throws at titlMsg[checkedId], and the
            // catch leaves the title, fragment and mSelectedIndex unchanged.
            String[] titlMsg = new String[]{getString(R.string.insurance_index), getString(R.string.insurance_my_insuration)};
            setTitleText(titlMsg[checkedId]);
            replaceFragment(createFragment(mFts[checkedId]));
            mSelectedIndex = checkedId;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 唯一创建的Ft
     *
     * @param type
     * @return
     */
    public Fragment createFragment(InsuranceFragmentType type) {
        // The lookup order is the cache, then the fragment manager by the type class's simple name
        // (the tag replaceFragment adds each fragment with), then a new instance.
        Fragment fragment = mFragmentMap.get(type);
        if (fragment == null && type != null) {
            // After a recreation the fragment manager may already hold the restored tab fragment.
            fragment = getSupportFragmentManager().findFragmentByTag(type.getmClass().getSimpleName());
        }
        if (fragment == null) {
            try {
                // A null type or a failed reflective instantiation leaves fragment null, and that
                // null is stored for the type.
                fragment = (type != null) ?
                        (Fragment) type.getmClass().newInstance() : null;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            mFragmentMap.put(type, fragment);
        }
        return fragment;
    }

    public void replaceFragment(Fragment fragment) {
        try {
            LogUtil.i(TAG, "replaceFragment(Fragment fragment)");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Switching to the fragment already shown returns before anything is put into the
            // transaction, so nothing is committed.
            if (mCurrentFragment != null) {
                if (mCurrentFragment == fragment) {
                    return;
                }
            }
            if (mCurrentFragment == null) {
                // Hide tab fragments that the fragment manager restored after a recreation.
                for (InsuranceFragmentType type : mFts) {
                    Fragment restored = getSupportFragmentManager().findFragmentByTag(type.getmClass().getSimpleName());
                    if (restored != null && restored != fragment) {
                        transaction.hide(restored);
                    }
                }
            }
            // A fragment not yet in the manager is added to rl_main_fragment; the first add has
            // nothing to hide, while later adds hide the current fragment first.
            if (!fragment.isAdded()) {
                LogUtil.i(TAG, "!fragment.isAdded()");
                if (mCurrentFragment == null) {
                    LogUtil.i(TAG, "transaction\n" +
                            "                        .add(R.id.rl_main_fragment, fragment,MY_FRAGMENT)\n" +
                            "                        .show(fragment)");
                    transaction
                            .add(R.id.rl_main_fragment, fragment, fragment.getClass().getSimpleName())
                            .show(fragment);
                } else {
                    LogUtil.i(TAG, " transaction\n" +
                            "                        .hide(mCurrentFragment)\n" +
                            "                        .add(R.id.rl_main_fragment, fragment,MY_FRAGMENT)");
                    transaction
                            .hide(mCurrentFragment)
                            .add(R.id.rl_main_fragment, fragment, fragment.getClass().getSimpleName())
                            .show(fragment);
                }
            } else {
                // This branch hides mCurrentFragment when an earlier switch has set it.
                LogUtil.i(TAG, "fragment.isAdded()");
                LogUtil.i(TAG, "transaction\n" +
                        "                    .hide(mCurrentFragment)\n" +
                        "                    .show(fragment)");
                if (mCurrentFragment != null) {
                    transaction.hide(mCurrentFragment);
                }
                transaction.show(fragment);
            }
            // mCurrentFragment moves to the new fragment before the commit, and
            // commitAllowingStateLoss commits even after the activity has saved its state, where
            // commit() would throw.
            mCurrentFragment = fragment;
            transaction.commitAllowingStateLoss();
            LogUtil.e(TAG, "transaction.commit()");
        } catch (Exception e) {
            LogUtil.e(TAG, "切换出现异常:" + e.getMessage());
            e.printStackTrace();
        }
    }


    @Override
    protected boolean showActiveDialog() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 84 checks the my-insurance radio button in the bottom bar's group; any other
        // code goes straight to the superclass.
        if (84 == resultCode) {
            try {
                RadioButton bt = (RadioButton) mViewBind.customBottomBar.getmRadioGroup().findViewById(R.id.rb_insurance_my_insuration);
                bt.setChecked(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
