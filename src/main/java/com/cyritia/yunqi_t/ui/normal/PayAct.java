/*
 * Activity that loads the recharge amounts from the server, shows them in a three-column grid, and
 * sends a payment request for the chosen amount through one of two channels. mSelected starts as
 * the first fetched item and is replaced whenever the adapter reports a new selection through
 * call. mPayWay is switched by the two channel rows and decides at pay time whether postWechatPay
 * or postAliPay runs. Both payment calls hand their responses to observers inherited from
 * BasePayAct. The pay button does nothing until the fee list has loaded, because mSelected is null
 * until then.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.util.NetworkUtil;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.adapter.RechargeMoneyAdapter;
import com.cyritia.yunqi_t.base.BasePayAct;
import com.cyritia.yunqi_t.databinding.ActivityPayBinding;
import com.cyritia.yunqi_t.entity.RechargeMoney;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.ToastHelper;

import java.util.ArrayList;

import rx.Observer;

public class PayAct extends BasePayAct<ActivityPayBinding> implements
        View.OnClickListener, RechargeMoneyAdapter.SelectedChangedListener {
    private RechargeMoneyAdapter mRechargeMoney;

    /**
     * 0 routes a payment to postWechatPay and any other value to postAliPay. onClick only sets 0
     * or 1, and the default 0 matches the row marked selected in onCreate.
     */
    private int mPayWay = 0;

    /**
     * Stays null until a fee list with at least one item arrives. onClick checks it before paying,
     * and both post methods read its fee id.
     */
    private RechargeMoney mSelected;

    @Override
    protected boolean showActiveDialog() {
        return false;
    }

    @Override
    public void call(RechargeMoney t) {
        if (t != null) {
            mSelected = t;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        mViewBind.setClick(this);
        setTitleText(getString(R.string.pay_title));
        // Any exception from marking the default row or starting the fetch is only printed, and
        // the page stays open.
        try {
            // 默认为微信支付
            mViewBind.tvWechat.setSelected(true);

            getRechargeMoney();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests the fee list with the client key and access token. An error, or an unsuccessful
     * response with its message toasted, closes the activity. A successful but null or empty list
     * leaves the grid unset and mSelected null, so paying stays disabled.
     */
    private void getRechargeMoney() {
        Observer observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mLoadingView.dismiss();
                finish();
            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                mLoadingView.dismiss();
                try {
                    if (linkLinkNetInfo.isSuccess()) {
                        ArrayList<RechargeMoney> vas = Json.toList(linkLinkNetInfo.getData(), RechargeMoney.class);
                        if (vas != null && vas.size() > 0) {
                            // Preselecting the first amount lets the pay button work even if the
                            // user never taps the grid.
                            mSelected = vas.get(0);

                            mRechargeMoney = new RechargeMoneyAdapter(
                                    R.layout.recyclerview_item_money_chose, 13,
                                    vas,
                                    PayAct.this);

                            // Registers this activity as the SelectedChangedListener, so taps on
                            // grid items reach call.
                            mRechargeMoney.setmListener(PayAct.this);
                            mViewBind.rvMoney.setLayoutManager(new GridLayoutManager(
                                    PayAct.this, 3));
                            mViewBind.rvMoney.setAdapter(mRechargeMoney);

                        }

                    } else {
                        ToastHelper.showCustomMessage(linkLinkNetInfo
                                .getMessage());
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        // Shown before the request because every observer path except onCompleted dismisses it.
        mLoadingView.showLoading();

        executeTaskAutoRetry(mApi.getFeeList(ClientKeyProvider.getInstance().getClientKey(),
                ClientKeyProvider.getInstance().getAccessToken()), observer);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay:
                // Pay needs a selected amount and a passing network check, which shows its own
                // toast on failure; otherwise the click is ignored.
                if (mSelected != null && NetworkUtil.checkNetWorkWithToast(this)) {
                    if (mPayWay == 0) {
                        postWechatPay();
                    } else {
                        postAliPay();
                    }
                }
                break;

            case R.id.rl_wechat:
                // The two rows act as a radio pair: each click marks one row, clears the other and
                // sets mPayWay to match.
                mViewBind.tvWechat.setSelected(true);
                mViewBind.tvAli.setSelected(false);
                mPayWay = 0;
                break;

            case R.id.rl_ali:
                mViewBind.tvWechat.setSelected(false);
                mViewBind.tvAli.setSelected(true);
                mPayWay = 1;
                break;

        }
    }


    // 微信支付
    private void postWechatPay() {
        // Sends the selected fee id with the client credentials; mWechatPrepay, inherited from
        // BasePayAct, receives the response.
        executeTaskAutoRetry(mApi.wxPay(
                ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider.getInstance().getAccessToken(), mSelected.getFeeId()), mWechatPrepay);
    }


    // 阿里支付
    private void postAliPay() {
        // Same request shape as postWechatPay, but with the other API call and the mAliPayPrepay
        // observer.
        executeTaskAutoRetry(mApi.aliPay(
                ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider.getInstance().getAccessToken(), mSelected.getFeeId()), mAliPayPrepay);
    }


}
