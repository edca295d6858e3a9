/*
 * Shows the user's messages as two swipeable tabs, alarm messages first and system messages
 * second, each backed by its own MessageListFt. onCreate builds the tab titles and the two
 * fragments, and tells each fragment its message type through the "INTENT_KEY_MESSAGE_TYPE"
 * argument. setUpView then attaches the inner adapter, which reads the shared mPagerList and
 * mTabTitleTexts by page position. The activity registers itself as the page-change listener on
 * both the pager and the tab strip.
 */
package com.cyritia.yunqi_t.ui.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityMyMessagesBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：我的消息列表
 */
public class MyMessageListAct extends BaseActivity<ActivityMyMessagesBinding> implements ViewPager.OnPageChangeListener {

    /**
     * Tab labels indexed by page position; they must keep the same length and order as mPagerList,
     * or getPageTitle returns the wrong label or runs past the end of the array.
     */
    private String[] mTabTitleTexts;

    private List<Fragment> mPagerList = new ArrayList<>();

    /**
     * Page shown first; 0 selects the alarm tab, since the alarm fragment is added to mPagerList
     * first.
     */
    private int initIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsTitleBar(true);
        setContentView(R.layout.activity_my_messages);
        setTitleText(getString(R.string.my_message));
        mTabTitleTexts = new String[]{getString(R.string.alarm_message), getString(R.string.system_message)};
        MessageListFt ft1 = new MessageListFt();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("INTENT_KEY_MESSAGE_TYPE", MessageListFt.ALARM);
        ft1.setArguments(bundle1);
        MessageListFt ft2 = new MessageListFt();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("INTENT_KEY_MESSAGE_TYPE", MessageListFt.SYSTEM);
        ft2.setArguments(bundle2);
        mPagerList.add(ft1);
        mPagerList.add(ft2);
        // Runs last, after mPagerList is filled, because the adapter's getCount and getItem read
        // that list.
        setUpView();
    }

    private void setUpView() {
        mViewBind.vp.setAdapter(new MyViewPager(getSupportFragmentManager()));
        mViewBind.vp.setOnPageChangeListener(this);
        mViewBind.vp.setCurrentItem(initIndex);
        mViewBind.tabs.setSmoothScroll(false);
        // The tab strip is bound only after the pager has its adapter and current item, so its
        // tabs come from getCount and getPageTitle.
        mViewBind.tabs.setViewPager(mViewBind.vp);
        mViewBind.tabs.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public class MyViewPager extends FragmentPagerAdapter {

        public MyViewPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mPagerList.get(position);
        }

        @Override
        public int getCount() {
            return mPagerList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitleTexts[position];
        }
    }
}
