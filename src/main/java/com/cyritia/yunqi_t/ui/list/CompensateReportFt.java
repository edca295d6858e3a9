/*
 * Fragment for the report step of a claim. It reads the policy id and a canDoReport flag from its
 * arguments and hides the report button when reporting is not allowed. A tap, after a network
 * check, sends a create-report request for the policy, and on success the host CompensateAct moves
 * to the evidence step. Failed responses and errors only dismiss the loading view.
 */
package com.cyritia.yunqi_t.ui.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.util.NetworkUtil;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseFragment;
import com.cyritia.yunqi_t.databinding.FtCompensateReportBinding;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.ui.normal.CompensateAct;
import com.cyritia.yunqi_t.utils.LogUtil;

import rx.Observer;

/**
 * 报案
 */

public class CompensateReportFt extends BaseFragment<FtCompensateReportBinding> implements View.OnClickListener {
    private String mPlcId;
    /**
     * Defaults to true and keeps that value when the fragment has no arguments, so the button then
     * stays visible.
     */
    private boolean canDoReport=true;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewBind.setClick(this);
        initData();
    }
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPlcId = bundle.getString(CompensateAct.INSURANCEPLCID,"");
            canDoReport=bundle.getBoolean("canDoReport",true);
        }
        // Visibility is applied even without arguments, using the default flag.
        mViewBind.btCompensateReport.setVisibility(canDoReport?View.VISIBLE:View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_compensate_report:
                //创建报案任务
                if (NetworkUtil.checkNetWorkWithToast(getContext())) {
                    creatCompensateReportTask();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading view and creates the report for mPlcId. A successful response switches the
     * host to the evidence fragment only when the host is CompensateAct.
     */
    private void creatCompensateReportTask() {
        mLoadingView.showLoading();
        Observer<LinkLinkNetInfo> subscriber=new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoadingView.dismiss();

            }

            @Override
            public void onNext(LinkLinkNetInfo result) {
                mLoadingView.dismiss();
                try {
                    if (result.isSuccess()) {
                        if (getActivity() instanceof CompensateAct) {
                            ((CompensateAct) getActivity()).switchFt(CompensateAct.EVIDENCE);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "异常:" + e.getMessage());
                }
            }
        };
        executeTaskAutoRetry(mApi.queryCompensateCreate(ClientKeyProvider.getInstance().getClientKey(), mPlcId), subscriber);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ft_compensate_report;
    }
}
