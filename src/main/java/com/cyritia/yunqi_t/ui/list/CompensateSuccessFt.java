/*
 * Shows the result of an insurance claim and lets the user withdraw it. When the activity is
 * created, it reads the policy id, the claim id and a cancel flag from the arguments, then
 * requests the claim detail by policy id. On success, setUpView shows the amount, draws a QR code
 * of the claim id and masks it once the claim is paid. Confirming the cancel dialog sends a cancel
 * request by claim id and closes the host activity two seconds after success. mClaimId is shared
 * state: it starts as the argument value and is replaced by the server's claim id before the QR
 * code or the cancel request reads it.
 */
package com.cyritia.yunqi_t.ui.list;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseFragment;
import com.cyritia.yunqi_t.databinding.FtCompensateSuccessBinding;
import com.cyritia.yunqi_t.entity.CompensateInfo;
import com.cyritia.yunqi_t.enums.CompensateStatusType;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.ui.normal.CompensateAct;
import com.cyritia.yunqi_t.utils.DialogUtil;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import rx.Observable;
import rx.Observer;

public class CompensateSuccessFt extends BaseFragment<FtCompensateSuccessBinding> implements View.OnClickListener {

    /**
     * Defaults to true, so the cancel control stays visible when the fragment has no arguments or
     * the "can_cancle" key is absent.
     */
    private boolean can_cancle = true;
    private String mPlcId, mClaimId;
    /**
     * Stays null until a detail response parses; setUpView dereferences it, so setUpView is only
     * reached after a non-null parse.
     */
    private CompensateInfo mCompensateInfo;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Routes the layout's click bindings to this fragment's onClick.
        mViewBind.setClick(this);
        initData();
    }

    private void generateQrCode() {
        // The size is read on the main thread before the worker starts, so the code is encoded at
        // the ImageView's current pixel size.
        final int width = mViewBind.ivQrCode.getWidth();
        final int height = mViewBind.ivQrCode.getHeight();
        // Encoding runs on a separate thread; post returns the finished bitmap to the UI thread,
        // which is the only thread allowed to touch the view.
        new Thread() {
            public void run() {
                final Bitmap bitmap = CodeUtils.createImage(mClaimId, width, height, null);
                // If encoding yields null, the view keeps whatever image it already had.
                if (bitmap != null) {
                    mViewBind.ivQrCode.post(new Runnable() {
                        @Override
                        public void run() {
                            mViewBind.ivQrCode.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }.start();
    }

    public void initData() {

        Bundle bundle = getArguments();
        // Without arguments no request is sent, and can_cancle keeps its default of true.
        if (bundle != null) {
            mPlcId = bundle.getString(CompensateAct.INSURANCEPLCID, "");
            mClaimId = bundle.getString(CompensateAct.CLAIMID, "");
            can_cancle = bundle.getBoolean("can_cancle", true);
            getCompensateInfo();
        }
        // Runs whether or not a bundle was present, so visibility always matches the final
        // can_cancle value.
        mViewBind.tvCompensateCancle.setVisibility(can_cancle ? View.VISIBLE : View.GONE);
    }

    private void setUpView() {
        // An empty claim id from the server skips QR generation but still fills the amount.
        if (!TextUtils.isEmpty(mClaimId)) {
            generateQrCode();
        }

        // Concatenates the currency sign with the raw value, e.g. a value of 100 shows as "¥100".
        mViewBind.tvCompensateAmount.setText("¥" + mCompensateInfo.getClmMoney());
        // Only the COMPENSATED status swaps the label text and shows the mask; every other status
        // leaves the layout defaults in place.
        if (mCompensateInfo.getClmStatus() == CompensateStatusType.COMPENSATED.getValue()) {
            mViewBind.tvQrcodeContent.setText(getString(R.string.setting_compensate_qrcode_used));
            mViewBind.vMask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ft_compensate_success;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_compensate_cancle:
                showComfirmDialog();

                break;
        }

    }

    private void showComfirmDialog() {
        View contentView = View.inflate(getContext(), R.layout.dialog_compensate_cancel, null);

        final DialogUtil dialog = new DialogUtil(getActivity());

        dialog.showDialog(contentView, 5, 3);
        // The dialog can only be closed with one of its two buttons.
        dialog.setCanceledOnTouchOutside(false);
        Button btn_commit = (Button) contentView.findViewById(R.id.btn_commit);
        Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is started and the dialog closes at once, without waiting for the
                // server's answer.
                cancelCompensateTask();


                dialog.dissmiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dissmiss();
            }
        });

    }

    private void cancelCompensateTask() {
        // The loading view is hidden in both onError and onNext, so it never stays up after a
        // response or a failure.
        mLoadingView.showLoading();
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                mLoadingView.dismiss();
            }

            @Override
            public void onNext(LinkLinkNetInfo info) {
                mLoadingView.dismiss();
                try {
                    if (info.isSuccess()) {
                        // Finishing is delayed by 2000 ms. getActivity() is checked because the
                        // fragment may be detached by the time the runnable runs.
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
        // Uses mClaimId, which holds the server's id if the detail request succeeded and otherwise
        // the argument value.
        Observable<LinkLinkNetInfo> observable = mApi.queryCompensateCancel(ClientKeyProvider.getInstance().getClientKey(), mClaimId);
        executeTaskAutoRetry(observable, observer);
    }

    private void getCompensateInfo() {
        mLoadingView.showLoading();
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                mLoadingView.dismiss();
            }

            @Override
            public void onNext(LinkLinkNetInfo info) {
                mLoadingView.dismiss();
                try {
                    if (info.isSuccess()) {

                        // A null parse or any exception here stops before setUpView; exceptions
                        // are only logged.
                        mCompensateInfo = Json.fromJson(info.getData(), CompensateInfo.class);
                        if (mCompensateInfo != null) {
                            // Overwrites the argument claim id, so both the QR code and a later
                            // cancel use the server's value.
                            mClaimId = mCompensateInfo.getClmId();
                            setUpView();
                        }
                    }
                } catch (Exception e) {

                    LogUtil.e(TAG, "异常:" + e.getMessage());
                }
            }
        };
        Observable<LinkLinkNetInfo> observable = mApi.queryCompensateInfoDetail(ClientKeyProvider.getInstance().getClientKey(), mPlcId);
        executeTaskAutoRetry(observable, observer);
    }
}
