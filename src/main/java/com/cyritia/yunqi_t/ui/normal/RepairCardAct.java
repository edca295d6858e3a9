/*
 * Shows the warranty card of the bike held by BikeInfoManager. onCreate requests the card by that
 * bike's id, and the observer fills in the model, warranty status, validity period, card number
 * and bike id, then renders a QR code of the device IMEI. A failed response hides the card and
 * tips views and toasts the server message, while a transport error toasts a generic error.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityRepairCardBinding;
import com.cyritia.yunqi_t.entity.RepaireCard;
import com.cyritia.yunqi_t.global_manager.BikeInfoManager;
import com.cyritia.yunqi_t.utils.DateFormatUtil;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.ToastHelper;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.text.MessageFormat;

import rx.Observer;

public class RepairCardAct extends BaseActivity<ActivityRepairCardBinding> implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_card);
        mViewBind.setClick(this);

        setTitleText(getString(R.string.guarantee_card));

        // Exceptions thrown while building the request, for example during the current-bike
        // lookup, are printed instead of escaping onCreate.
        try {
            queryRepairCard(true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void queryRepairCard(boolean needLoading){

        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>()
        {
            @Override
            public void onNext(LinkLinkNetInfo networkBack)
            {
                // Dismissed on success and failure alike, and also when needLoading was false and
                // the view was never shown.
                mLoadingView.dismiss();

                if (networkBack.isSuccess())
                {
                    try
                    {
                        // Parsing and view updates share one try block, so a malformed card is
                        // printed and any fields not yet set keep their old values.
                        final RepaireCard repaireCard = Json.fromJson(networkBack.getData(), RepaireCard.class);
                        if (repaireCard != null)
                        {
                            mViewBind.tvModel.setText(repaireCard.getDevModel());
                            // Only status 1 counts as under warranty, and every other value shows
                            // the not-OK view. INVISIBLE, rather than GONE, keeps the hidden
                            // view's layout space.
                            if (repaireCard.getWarrantyStatus()==1) {
                                mViewBind.tvStatusOk.setVisibility(View.VISIBLE);
                                mViewBind.tvStatusNg.setVisibility(View.INVISIBLE);
                            } else {
                                mViewBind.tvStatusOk.setVisibility(View.INVISIBLE);
                                mViewBind.tvStatusNg.setVisibility(View.VISIBLE);
                            }
                            // Start and end times are formatted as dates in the YMD pattern and
                            // passed as the two arguments of the resource format string.
                            String time = MessageFormat.format(getString(R.string.guarantee_card_time_format),
                                    DateFormatUtil.longToString(repaireCard.getRepairStartTime(), DateFormatUtil.YMD),
                                    DateFormatUtil.longToString(repaireCard.getRepairEndTime(), DateFormatUtil.YMD));
                            mViewBind.tvExpiredTime.setText(time);
                            mViewBind.tvCardNo.setText(repaireCard.getCardNum());

                            mViewBind.tvBikeId.setText(MessageFormat.format(getString(R.string.guarantee_card_bike_id_format), repaireCard.getDevImei()));

                            // QR code generation runs off the UI thread
                            new Thread(){
                                @Override
                                public void run() {
                                    // The bitmap takes the image view's width and height as they
                                    // are when this worker thread runs.
                                    final Bitmap bitmap = CodeUtils.createImage(repaireCard.getDevImei(), mViewBind.ivQrCode.getWidth(), mViewBind.ivQrCode.getHeight(), null);
                                    if(bitmap!=null){
                                        // The result is set through post because views may only be
                                        // changed on the UI thread. A null bitmap leaves the view
                                        // unchanged.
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
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                else
                {
                    mViewBind.rlCard.setVisibility(View.GONE);
                    mViewBind.tvTips.setVisibility(View.GONE);
                    ToastHelper.showCustomMessage(networkBack.getMessage());
                }
            }

            @Override
            public void onCompleted()
            {
            }

            @Override
            public void onError(Throwable e)
            {
                mLoadingView.dismiss();
                ToastHelper.showCustomMessage(getString(R.string.toast_error));
            }
        };
        // Callers can skip the spinner, and onNext and onError dismiss it either way.
        if (needLoading)
        {
            mLoadingView.showLoading();
        }
        executeTaskAutoRetry(mApi.queryCardInfo(BikeInfoManager.getInstance().getmBikeInfo().getBylId()),
                observer);
    }

    @Override
    public void onClick(View v) {
    }
}
