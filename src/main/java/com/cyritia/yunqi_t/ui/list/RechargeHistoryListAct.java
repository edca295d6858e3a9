/*
 * Shows the recharge history in a RechargeHistoryFt and adds a title-bar action that opens PayAct
 * for a result. Whenever any result comes back, the history is reloaded.
 */
package com.cyritia.yunqi_t.ui.list;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseSimpleListActivty;
import com.cyritia.yunqi_t.ui.normal.PayAct;
import com.cyritia.yunqi_t.utils.LogUtil;

/**
 * description ：充值记录
 */
public class RechargeHistoryListAct extends BaseSimpleListActivty {

    /**
     * Request code passed to PayAct; onActivityResult does not check it.
     */
    private final static int GO_2_PAY = 18;

    private RechargeHistoryFt mFt;

    @Override
    public Fragment getmFragment() {
        mFt = new RechargeHistoryFt();
        return mFt;
    }


    @Override
    public void initTtitleView() {
        setTitleText(getString(R.string.recharge_titile));
        getRightTextView().setVisibility(View.VISIBLE);
        getRightTextView().setText(getString(R.string.recharge_));
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RechargeHistoryListAct.this, PayAct.class);
                startActivityForResult(intent, GO_2_PAY);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);

        // Refreshes on every return, whatever the request or result code, so coming back from
        // PayAct reloads the list even when nothing was paid. The null check skips the refresh
        // when no fragment has been created, and any exception from refresh is printed and
        // dropped.
        try {
            if (mFt != null) {
                mFt.refresh();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
