/*
 * Shows the details of one compensation claim and lets the user cancel it or go to the evidence
 * screen. A policy id comes in through the fragment arguments. initData sends it to the detail
 * request, and on success the response is parsed into mCompensateInfo and setUpView fills the
 * views. The claim id taken from that response is what cancelCompensateTask later sends. The data
 * is fetched again each time the fragment is shown, so it stays current after switching back from
 * the evidence screen.
 */
package com.cyritia.yunqi_t.ui.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.widget.TimePicker.PopWindowChooseDate;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseFragment;
import com.cyritia.yunqi_t.databinding.FtCompensateCheckBinding;
import com.cyritia.yunqi_t.entity.CompensateInfo;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.ui.normal.CompensateAct;
import com.cyritia.yunqi_t.utils.DialogUtil;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.utils.ToastHelper;
import com.cyritia.yunqi_t.utils.Tools;

import rx.Observer;

/**
 * 查看补偿
 */

public class CompensateCheckFt extends BaseFragment<FtCompensateCheckBinding> implements View.OnClickListener {

    /**
     * Policy id read from the arguments; it is the only key for the detail request and is empty
     * when the argument is absent.
     */
    private String mPlcId;
    private CompensateInfo mCompensateInfo;
    private PopWindowChooseDate mPopWindowChooseDate;
    /**
     * Filled only from a successful detail response; the cancel request sends it as the claim to
     * cancel.
     */
    private String mClaimId;
    /**
     * Starts as true and is replaced only when arguments exist; it decides whether the cancel
     * button is visible.
     */
    private boolean can_cancle = true;
    /**
     * Claim status copied from the fetched info and passed to the host together with the remark.
     */
    private int mStatus;
    protected boolean mEditable;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment as the binding's click handler before any data loads, so both
        // buttons reach onClick.
        mViewBind.setClick(this);
        initData();
    }

    /**
     * Runs on creation and again each time the fragment is shown. Without arguments nothing is
     * fetched, but the cancel button's visibility is still applied from can_cancle.
     */
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mPlcId = arguments.getString(CompensateAct.INSURANCEPLCID, "");
            can_cancle = arguments.getBoolean("can_cancle", true);
            getCompensateInfo();
        }
        mViewBind.tvCompensateCancle.setVisibility(can_cancle ? View.VISIBLE : View.GONE);
    }

    /**
     * Needs a non-null mCompensateInfo; the only caller invokes it after a null check. Empty image
     * URLs are skipped, so views that had an image keep it.
     */
    private void setUpView() {

        String remark = mCompensateInfo.getRemark();
        if (!TextUtils.isEmpty(remark)) {
            // The remark reaches the screen only when the host activity is a CompensateAct; other
            // hosts drop it.
            if (getActivity() instanceof CompensateAct) {
                ((CompensateAct) getActivity()).initStatusRemark(remark, mStatus);
            }
        }
        String almReceipt = mCompensateInfo.getAlmReceipt();
        if (!TextUtils.isEmpty(almReceipt)) {
            Tools.loadPic(getContext(), almReceipt, mViewBind.ivFilingReceipt);
        }
        String locImg = mCompensateInfo.getLocImg();
        if (!TextUtils.isEmpty(locImg)) {
            Tools.loadPic(getContext(), locImg, mViewBind.ivBikePicEvidence);
        }
        mViewBind.tvReportTime.setText(mCompensateInfo.getAlmTime());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_compensate_cancle:
                showComfirmDialog();
                break;
            // Asks the host to switch to its evidence fragment; nothing happens under any other
            // host.
            case R.id.tv_modefy_evidence:
                if (getActivity() instanceof CompensateAct) {
                    ((CompensateAct) getActivity()).switchFt(CompensateAct.EVIDENCE);
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ft_compensate_check;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only on becoming visible, not on being hidden.
        if (!hidden) {
            initData();
        }
    }

    private void showComfirmDialog() {

        final View shareView = View.inflate(getContext(), R.layout.dialog_compensate_cancel, null);
        final DialogUtil dialog = new DialogUtil(getActivity());
        dialog.showDialog(shareView, 5, 3);
        // Touches outside the dialog do not close it, so only the two buttons end the dialog.
        dialog.setCanceledOnTouchOutside(false);
        Button commit = (Button) shareView.findViewById(R.id.btn_commit);
        Button cancel = (Button) shareView.findViewById(R.id.btn_cancel);

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the cancel request first, then closes the dialog; the result is handled
                // by the request's observer.
                cancelCompensateTask();
                dialog.dissmiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dissmiss();
            }
        });
    }

    private void getCompensateInfo() {

        mLoadingView.showLoading();

        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed request hides the loader and shows a generic error toast; the views
                // keep whatever they showed before.
                mLoadingView.dismiss();
                ToastHelper.showCustomMessage(getString(R.string.toast_error));
            }

            @Override
            public void onNext(LinkLinkNetInfo s) {
                mLoadingView.dismiss();
                try {

                    // A response that is not a success changes nothing on screen. Parse failures
                    // are caught and only logged.
                    if (s.isSuccess()) {
                        mCompensateInfo = Json.fromJson(s.getData(), CompensateInfo.class);
                        if (mCompensateInfo != null) {
                            mStatus=mCompensateInfo.getClmStatus();
                            mClaimId = mCompensateInfo.getClmId();
                            setUpView();
                        }
                    }

                } catch (Exception e) {
                    LogUtil.e(TAG, "异常:" + e.getMessage());
                }
            }
        };
        executeTaskAutoRetry(mApi.queryCompensateInfoDetail(ClientKeyProvider.getInstance().getClientKey(), mPlcId), observer);
    }

    private void cancelCompensateTask() {

        mLoadingView.showLoading();

        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed cancel only hides the loader and shows no message to the user.
                mLoadingView.dismiss();
            }

            @Override
            public void onNext(LinkLinkNetInfo s) {
                mLoadingView.dismiss();
                try {

                    if (s.isSuccess()) {
                        // After a successful cancel, the host activity is finished 2000 ms later.
                        // The null check covers the fragment having been detached during that
                        // delay.
                        mLoadingView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        }, 2000);
                    }

                } catch (Exception e) {
                    LogUtil.e(TAG, "异常:" + e.getMessage());
                }
            }
        };
        executeTaskAutoRetry(mApi.queryCompensateCancel(ClientKeyProvider.getInstance().getClientKey(), mClaimId), observer);
    }
}
