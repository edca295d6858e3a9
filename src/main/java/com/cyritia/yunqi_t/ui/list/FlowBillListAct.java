/*
 * Hosts FlowBillListFt under the bill title and uses the right-hand title text to open
 * RechargeHistoryListAct; no result is expected back from that screen.
 */
package com.cyritia.yunqi_t.ui.list;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseSimpleListActivty;

public class FlowBillListAct extends BaseSimpleListActivty {
    private FlowBillListFt mFlowBillListFt;

    @Override
    public Fragment getmFragment() {
        // A new fragment is created on each call, and the field keeps the latest instance.
        mFlowBillListFt = new FlowBillListFt();
        return mFlowBillListFt;
    }

    @Override
    public void initTtitleView() {
        setTitleText(getString(R.string.bill_title));
        getRightTextView().setVisibility(View.VISIBLE);
        getRightTextView().setText(getString(R.string.bill_record));
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlowBillListAct.this, RechargeHistoryListAct.class);
                startActivity(intent);

            }
        });
    }

}
