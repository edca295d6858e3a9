/*
 * Pages through the signed-in user's recharge records from the rcgList endpoint and shows each one
 * as a row with trade number, payment method, recharged and paid amounts, and payment date. For
 * each page the base refreshable fragment calls callApi, turns the response into Recharge objects
 * through resolveData and hands them to the adapter made in initAdapter. That adapter's
 * setItemEventHandler then fills one row at a time. RechargeHistoryListAct keeps this fragment and
 * calls refresh on it.
 */
package com.cyritia.yunqi_t.ui.list;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.melravex.communal.library.module.BaseRefreshableListFragment.MyBaseRecyclerAdapter;
import com.melravex.communal.library.module.network.LinkLinkApi;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.widget.RefreshRecyclerView.manager.RecyclerMode;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseDataBindingAdapter4RecyclerView;
import com.cyritia.yunqi_t.base.CustomBaseRefreshableFragment;
import com.cyritia.yunqi_t.databinding.RecyclerviewItemRechargeBinding;
import com.cyritia.yunqi_t.entity.Recharge;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.utils.DateFormatUtil;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;

/**
 * description ：充值记录
 */
@SuppressLint("ValidFragment")
public class RechargeHistoryFt extends CustomBaseRefreshableFragment<Recharge> implements View.OnClickListener {

    private BaseDataBindingAdapter4RecyclerView mAdapter;


    @Override
    protected RecyclerMode getRecyclerViewPullMode() {
        // Lets the list be pulled from both ends.
        return RecyclerMode.BOTH;
    }


    @Override
    protected RecyclerView.ItemDecoration getRecyclerViewItemDecoration() {
        return null;
    }

    @Override
    public MyBaseRecyclerAdapter initAdapter() {
        // Starts empty; rows are added from what resolveData returns.
        List<Recharge> list = new ArrayList<Recharge>();
        // 12: data binding variable id of the item
        mAdapter = new BaseDataBindingAdapter4RecyclerView<Recharge, RecyclerviewItemRechargeBinding>(R.layout.recyclerview_item_recharge, 12, list, this) {
            @Override
            public void setItemEventHandler(RecyclerviewItemRechargeBinding viewBind, Recharge recharge, int position) {
                // A null record leaves the row untouched.
                if (recharge != null) {
                    // Any exception while filling the row is logged with its message and stops the
                    // remaining steps, so the fields after the failing step keep their earlier
                    // text.
                    try {
                        viewBind.tvRechargeNo.setText(recharge.getTradeNo());
                        // Pay types 1, 2 and 3 each pick a label. Any other value clears the
                        // pay-way text.
                        switch (recharge.getPayType()) {
                            case 1:
                                viewBind.tvRechargePayWay.setText(getString(R.string.pay_way_ali1));
                                break;
                            case 2:
                                viewBind.tvRechargePayWay.setText(getString(R.string.pay_way_wechat1));
                                break;
                            case 3:
                                viewBind.tvRechargePayWay.setText(getString(R.string.pay_way_give));
                                break;
                            default:
                                viewBind.tvRechargePayWay.setText("");
                                break;
                        }

                        // fee is shown as the recharged amount and payFee as the price paid.
                        double given = recharge.getFee();
                        double paied = recharge.getPayFee();
                        // Both amounts are written only when fee is zero or more; for a negative
                        // fee neither amount view is changed. String.format uses the default
                        // locale with two decimals, so a fee of 12.5 becomes "12.50" (or "12,50"
                        // where the locale uses a decimal comma) before MessageFormat places it
                        // into the resource string.
                        if (given >= 0) {
                            viewBind.tvRechargeAmount.setText(MessageFormat.format(mContext.getString(R.string.format_amount), String.format("%.2f", given)));
                            viewBind.tvRechargePayAmount.setText(MessageFormat.format(mContext.getString(R.string.format_price), String.format("%.2f", paied)));
                        }
                        viewBind.tvRechargePayTime.setText(DateFormatUtil.longToString(recharge.getPayTime(), DateFormatUtil.YMD));
                    } catch (Exception ex) {
                        LogUtil.e("BaseRefreshableListFragment", "异常:" + ex.getMessage());
                    }
                }
            }
        };
        return mAdapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void onRefreshDataResult(boolean result) {
        super.onRefreshDataResult(result);
        fackData();
    }

    @Override
    protected void onInitDataResult(boolean result) {
        super.onInitDataResult(result);
        fackData();
    }


    @Override
    protected void fackData() {

    }

    @Override
    public Observable<LinkLinkNetInfo> callApi(LinkLinkApi api, int pageNO, int pageSize) {
        // The client key and access token are read from ClientKeyProvider on every page request,
        // so each page uses whatever values it holds at that moment.
        Observable<LinkLinkNetInfo> info = api.rcgList(ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider.getInstance().getAccessToken(), pageNO, pageSize);
        return info;
    }

    @Override
    public List<Recharge> resolveData(JsonElement jsonObject) {
        List<Recharge> list = new ArrayList<>();
        try {
            // A JSON error is printed and leaves the list empty, so that page shows no rows.
            list.addAll(Json.toList(jsonObject, Recharge.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }
}
