/*
 * Shows a tabbed pager of information lists, with one InformationListFt per category. onCreate
 * fills in four default tab titles and four list fragments. onActivityCreated then asks the server
 * for the category titles. On success it replaces both lists with one title and one fragment per
 * returned category, and each fragment gets its categoryCode as an argument. MyViewPager reads
 * mPagerList and mTabTitleTexts by the same index, so the two lists must stay the same length and
 * in the same order.
 */
package com.cyritia.yunqi_t.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melravex.communal.library.module.BaseRefreshableListFragment.BaseRefreshableListFragment;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.util.LogUtil;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.base.BaseFragment;
import com.cyritia.yunqi_t.databinding.FtInformationBinding;
import com.cyritia.yunqi_t.entity.InfoTitleBean;
import com.cyritia.yunqi_t.global_manager.ActiveHandler;
import com.cyritia.yunqi_t.ui.list.InformationListFt;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class InformationFragment extends BaseFragment<FtInformationBinding> implements
        ViewPager.OnPageChangeListener{

    /**
     * Pages in tab order; index i here pairs with index i in mTabTitleTexts.
     */
    protected List<BaseRefreshableListFragment> mPagerList = new ArrayList<>();

    protected ArrayList<String> mTabTitleTexts = new ArrayList<>();
    /**
     * The page selected when the pager is first wired up. It is 0 unless a subclass changes it
     * before setUpView runs.
     */
    protected int initIndex = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtil.e("WorkManagePM","onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // setUpView runs after every response or error; on error or failure the pager shows the
        // default pages.
        executeTaskAutoRetry(getmApi().infoTitles(2), new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                setUpView();
            }

            @Override
            public void onNext(LinkLinkNetInfo info) {
                if (info.isSuccess()) {
                    //解析数据
                    JsonElement mData = info.getData();
                    List<InfoTitleBean> mlist = new Gson().fromJson(mData,new TypeToken<List<InfoTitleBean>>(){
                    }.getType());
                    // Both lists are cleared before refilling, so the server's categories replace
                    // the defaults instead of being appended after them. An empty server list
                    // leaves the pager with no pages.
                    mTabTitleTexts.clear();
                    mPagerList.clear();
                    for(InfoTitleBean bean:mlist){
                        mTabTitleTexts.add(bean.getCategoryName());
                        InformationListFt listFt = new InformationListFt();

                        Bundle args = new Bundle();
                        // A list fragment learns its category only through this argument; the
                        // default fragments from addFragments receive none.
                        args.putInt("categoryCode", bean.getCategoryCode());
                        listFt.setArguments(args);
                        mPagerList.add(listFt);
                    }

                    setUpView();

                } else {
                    setUpView();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Every resume calls firstTimeLoad on each page in the list. Any exception thrown
            // along the way is only printed.
            for (int i = 0; i < mPagerList.size(); i++) {
                if (mPagerList.get(i) != null) {
                    mPagerList.get(i).firstTimeLoad();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ft_information;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtil.e("WorkManagePM","onCreate");
        super.onCreate(savedInstanceState);
        // The defaults are added only while the lists are empty, so entries already present are
        // not duplicated.
        if (mTabTitleTexts.isEmpty()) {
            mTabTitleTexts.add(getString(R.string.information_bike));
            mTabTitleTexts.add(getString(R.string.information_activity));
            mTabTitleTexts.add(getString(R.string.information_production));
            mTabTitleTexts.add(getString(R.string.information_life));
        }
        if (mPagerList.size() == 0) {
            addFragments();
        }
    }

    protected void addFragments() {
        // Four pages to match the four default titles; none of them carries a categoryCode
        // argument.
        mPagerList.add(new InformationListFt());
        mPagerList.add(new InformationListFt());
        mPagerList.add(new InformationListFt());
        mPagerList.add(new InformationListFt());

    }

    private void setUpView() {
        //设置ViewPager
        if (mViewBind.vp.getAdapter() == null) {
            mViewBind.vp.setAdapter(new MyViewPager(getChildFragmentManager()));
            mViewBind.vp.setOnPageChangeListener(this);
            mViewBind.vp.setCurrentItem(initIndex);
            mViewBind.tabs.setSmoothScroll(true);
            mViewBind.tabs.setViewPager(mViewBind.vp);
            // The tabs report page changes to this fragment as well as the pager, but every
            // listener method here is empty.
            mViewBind.tabs.setOnPageChangeListener(this);
        }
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public class MyViewPager extends FragmentPagerAdapter {
        public MyViewPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored fragment instance itself, so the pager shows the same objects
            // that onResume iterates.
            return mPagerList.get(position);
        }

        @Override
        public int getCount() {
            return mPagerList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are read at the same index as the pages, so a title list shorter than the
            // page list throws here.
            return mTabTitleTexts.get(position);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        com.cyritia.yunqi_t.utils.LogUtil.i(TAG, "onHiddenChanged(boolean hidden):hidden=" + hidden);
        // Each time the fragment becomes visible, the activation status is queried again through
        // ActiveHandler. The cast requires the host activity to be a BaseActivity, and any
        // exception, including a failed cast, is only printed.
        if (!hidden) {
            try {
                ActiveHandler activeHandler = new ActiveHandler((BaseActivity) getActivity());
                activeHandler.queryActivateStatus();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}
