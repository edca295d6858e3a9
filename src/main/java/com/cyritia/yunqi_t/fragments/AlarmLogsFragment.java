/*
 * Fragment that fills its list view with an AlarmLogAdapter once its activity is created. The list
 * it hands over holds ROW_COUNT placeholder strings, "0" to "4".
 */
package com.cyritia.yunqi_t.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.adapter.AlarmLogAdapter;
import com.cyritia.yunqi_t.base.BaseFragment;
import com.cyritia.yunqi_t.databinding.FragmentAlarmLogBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子围栏报警记录
 */
public class AlarmLogsFragment extends BaseFragment<FragmentAlarmLogBinding> {

    /**
     * Rows of the log: the header row plus the entries. AlarmLogAdapter does not read the items.
     */
    private static final int ROW_COUNT = 5;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<String> data = new ArrayList<>();
        for (int i = 0; i < ROW_COUNT; i++) {
            data.add(String.valueOf(i));
        }
        // A fresh list and adapter are made on each onActivityCreated call, so rows from an
        // earlier call are not kept.
        mViewBind.listView.setAdapter(new AlarmLogAdapter(data));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm_log;
    }
}
