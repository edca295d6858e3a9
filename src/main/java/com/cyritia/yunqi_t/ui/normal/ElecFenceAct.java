/*
 * Shows a two-tab electronic fence screen. A ViewPager holds a ServiceInstractFragment page and an
 * AlarmLogsFragment page, and a RadioGroup mirrors it: checking a button moves the pager, and
 * swiping checks the matching button. The first tab is selected at start, and putin_btn opens
 * FencePayAct.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityPhoneAlarmPayBinding;
import com.cyritia.yunqi_t.fragments.AlarmLogsFragment;
import com.cyritia.yunqi_t.fragments.ServiceInstractFragment;

import java.util.LinkedList;
import java.util.List;

public class ElecFenceAct extends BaseActivity<ActivityPhoneAlarmPayBinding> implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_alarm_pay);
        mViewBind.setClick(this);
        setTitleText("电子围栏");
        initView();
        initData();
    }


    private void initView() {
        // The list order must match the order of the radio buttons, because both listeners use the
        // same index for a page and a button.
        final List<Fragment> mFragments = new LinkedList<>();
        mFragments.add(new ServiceInstractFragment());
        mFragments.add(new AlarmLogsFragment());
        mViewBind.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        mViewBind.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's position among the group's children becomes the page index,
                // so the second button shows page 1. This holds only while the buttons are the
                // group's direct children, in page order.
                View checkedRadioButton = group.findViewById(checkedId);
                int index = group.indexOfChild(checkedRadioButton);
                mViewBind.viewPager.setCurrentItem(index);
            }
        });
        // Swiping checks the matching button, which fires the listener above and sets that same
        // page, so the two controls stay in step.
        mViewBind.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) mViewBind.radioGroup.getChildAt(position)).setChecked(true);
            }
        });
    }

    /**
     * Checking the first button fires the change listener and selects page 0, so this must run
     * after initView has installed the listeners.
     */
    private void initData() {
        ((RadioButton) mViewBind.radioGroup.getChildAt(0)).setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.putin_btn: {
                startActivity(new Intent(ElecFenceAct.this, FencePayAct.class));
                break;
            }
        }
    }

}
