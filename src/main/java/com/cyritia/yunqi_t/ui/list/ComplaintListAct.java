/*
 * Hosts ComplaintListFt under the complaint-list title and uses the right-hand title text to open
 * ComplaintAddAct. When that activity returns, the list is refreshed so a newly added complaint
 * appears.
 */
package com.cyritia.yunqi_t.ui.list;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseSimpleListActivty;
import com.cyritia.yunqi_t.ui.normal.ComplaintAddAct;
import com.cyritia.yunqi_t.utils.LogUtil;

public class ComplaintListAct extends BaseSimpleListActivty {
    private ComplaintListFt mComplaintListFt;
    private static final int ADD_QUESTION = 0;

    @Override
    public Fragment getmFragment() {
        // Keeps a reference to the created fragment so onActivityResult can ask it to refresh.
        mComplaintListFt = new ComplaintListFt();
        return mComplaintListFt;
    }

    @Override
    public void initTtitleView() {
        setTitleText(getString(R.string.complaint_list));
        getRightTextView().setVisibility(View.VISIBLE);
        getRightTextView().setText(getString(R.string.complaint_));
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ComplaintListAct.this, ComplaintAddAct.class);
                startActivityForResult(intent, ADD_QUESTION);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            LogUtil.i(TAG, "onActivityResult");
            // Refreshes for any request and result code, so backing out of the add screen also
            // reloads the list. An exception from the refresh is printed instead of propagating.
            mComplaintListFt.refresh();

        } catch (Exception e) {

            e.printStackTrace();
        }

    }
}
