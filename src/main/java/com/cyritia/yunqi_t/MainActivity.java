/*
 * Hosts the tab screens. The bottom RadioGroup reports a checked id, and onCheckedChanged maps it
 * to an index into mFts. createFragment then returns the one cached instance for that type, and
 * replaceFragment hides every other tab and shows it in a single transaction. Fragments are found
 * again by their class simple name as tag, so a tab the FragmentManager restored is reused rather
 * than added twice. On creation the screen also sends the push registration ID to the server and
 * starts loading area and vocation data.
 */
package com.cyritia.yunqi_t;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityMainBinding;
import com.cyritia.yunqi_t.enums.MainFragmentType;
import com.cyritia.yunqi_t.global_manager.AreaCodeProvider;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.global_manager.VocationCodeProvider;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.utils.ToastHelper;

import java.util.HashMap;

import rx.Observer;

/**
 * 主界面: the four tabs of MainFragmentType (home, service, information, mine), switched by the
 * bottom bar. Tabs are hidden and shown, never removed, so each keeps its state.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> implements RadioGroup.OnCheckedChangeListener {

    /**
     * Platform value sent with the push registration request.
     */
    public static final String PLATFORM_ANDROID = "1";
    /**
     * Window in milliseconds for the second back press: 2 * 1000 = 2000.
     */
    public static final long EXIT_TIME = 2 * 1000;

    /**
     * Tab shown now; replaceFragment compares against it to skip a repeated selection.
     */
    private Fragment mCurrentFragment;
    /**
     * One fragment per tab type; createFragment fills it so later selections reuse the same
     * instance.
     */
    private HashMap<MainFragmentType, Fragment> mFragmentMap = new HashMap<>();
    /**
     * The array order is the tab position.
     */
    private MainFragmentType[] mFts = new MainFragmentType[]{
            MainFragmentType.FRAGMENT_HOME,
            MainFragmentType.FRAGMENT_SERVICE,
            MainFragmentType.FRAGMENT_INFORMATION,
            MainFragmentType.FRAGMENT_MINE
    };
    /**
     * Time of the last back press that showed the exit toast; it is 0 until then, so the first
     * press only warns.
     */
    private long mLastBackTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be set before setContentView so the layout is inflated without the common title
        // bar.
        setIsTitleBar(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //绑定底部Tab监听器
        mViewBind.rgMainTab.setOnCheckedChangeListener(this);
        // Checking the home button after the listener is attached fires onCheckedChanged, which
        // shows the home tab; checking it before would show nothing.
        mViewBind.rgMainTab.check(R.id.rb_main_home);

        LogUtil.i(TAG, "Jpush-registId:" + JPushInterface.getRegistrationID(this));
        //注册 register id
        registJpushRegistrationId();
        //加载省市县区信息
        AreaCodeProvider.getInstance().saveAllAreaFromServer(this);
        //加载职业
        VocationCodeProvider.getInstance().saveAllAreaFromServer(this);
    }

    private void registJpushRegistrationId() {
        // The response is only logged; completion and errors lead to nothing here.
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
        // Sent through executeTaskAutoRetry, so a need-login answer closes all screens and opens
        // login instead of reaching this observer.
        executeTaskAutoRetry(mApi.jPushRegister(ClientKeyProvider.getInstance().getClientKey(),
                ClientKeyProvider.getInstance().getAccessToken(), JPushInterface.getRegistrationID(this),
                PLATFORM_ANDROID), linkLinkObserver);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id not listed leaves the shown tab unchanged.
        switch (checkedId) {
            case R.id.rb_main_home:
                onTabSelected(0);
                break;
            case R.id.rb_main_service:
                onTabSelected(1);
                break;
            case R.id.rb_main_information:
                onTabSelected(2);
                break;
            case R.id.rb_main_mine:
                onTabSelected(3);
                break;
        }
    }

    private void onTabSelected(int index) {
        // The index follows the order of mFts, e.g. rb_main_information gives 2 and so
        // FRAGMENT_INFORMATION.
        replaceFragment(createFragment(mFts[index]));
    }

    /**
     * 唯一创建的Ft
     */
    public Fragment createFragment(MainFragmentType type) {
        // Looks in the cache first, then in the FragmentManager by class simple name (the tag
        // replaceFragment adds with), so a fragment re-added after recreation is taken over.
        Fragment fragment = mFragmentMap.get(type);
        if (fragment == null) {
            fragment = getSupportFragmentManager().findFragmentByTag(type.getmClass().getSimpleName());
            if (fragment != null) {
                mFragmentMap.put(type, fragment);
            }
        }
        if (fragment == null) {
            // Created by reflection, which needs an accessible no-argument constructor on the
            // fragment class.
            try {
                fragment = (Fragment) type.getmClass().newInstance();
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
        // Reselecting the current tab does nothing.
        if (mCurrentFragment == fragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        // Also hides each other tab found by tag, which covers fragments restored by the system
        // that mCurrentFragment does not point to.
        for (MainFragmentType type : mFts) {
            Fragment other = getSupportFragmentManager().findFragmentByTag(type.getmClass().getSimpleName());
            if (other != null && other != fragment) {
                transaction.hide(other);
            }
        }
        // Added once with its class simple name as tag; later selections only show it.
        if (!fragment.isAdded()) {
            transaction.add(R.id.rl_main_fragment, fragment, fragment.getClass().getSimpleName());
        }
        transaction.show(fragment);
        mCurrentFragment = fragment;
        // Allowing state loss lets a tab switch commit even after the activity state was saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Results of screens this activity started itself (e.g. PayAct from ActiveHandler) go on to
     * the tabs; FragmentActivity already hands the tabs the results of their own requests.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests started through a fragment carry an index in the upper 16 bits, so only
        // requests of the activity itself give 0 here; e.g. 0x10005 >> 16 = 1 is skipped.
        if ((requestCode >> 16) == 0) {
            for (Fragment fragment : mFragmentMap.values()) {
                // Only tabs currently added get the result; null entries in the map are skipped.
                if (fragment != null && fragment.isAdded()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * 再按一次退出
     */
    @Override
    public void onBackPressed() {
        // The first press, or one more than 2000 ms after the last warning, records the time and
        // warns; a press within 2000 ms finishes. E.g. presses at 10000 and 11500 ms: 1500 <=
        // 2000, so the second exits.
        long now = System.currentTimeMillis();
        if (now - mLastBackTime > EXIT_TIME) {
            mLastBackTime = now;
            ToastHelper.showCustomMessage(getString(R.string.main_press_again_to_exit));
        } else {
            finish();
        }
    }

    @Override
    protected boolean showActiveDialog() {
        // The tabs query the activation state themselves.
        return false;
    }
}
