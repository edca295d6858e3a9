/*
 * Shows a pageable list of bill records under a header that holds the account balance and a top-up
 * link. For each page the base refreshable fragment calls callApi, then resolveData turns the
 * response into Bill objects, and initAdapter's binder draws each one as a top-up or a deduction
 * row. getFragmentTitleView builds the header and starts the first balance request. Coming back
 * from the payment screen reloads both the list and the balance.
 */
package com.cyritia.yunqi_t.ui.list;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.JsonElement;
import com.melravex.communal.library.module.BaseRefreshableListFragment.MyBaseRecyclerAdapter;
import com.melravex.communal.library.module.network.LinkLinkApi;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.widget.RefreshRecyclerView.manager.RecyclerMode;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseDataBindingAdapter4RecyclerView;
import com.cyritia.yunqi_t.base.CustomBaseRefreshableFragment;
import com.cyritia.yunqi_t.databinding.RecyclerviewHeadviewBillsBinding;
import com.cyritia.yunqi_t.databinding.RecyclerviewItemBillBinding;
import com.cyritia.yunqi_t.entity.Bill;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.ui.normal.PayAct;
import com.cyritia.yunqi_t.utils.DateFormatUtil;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;
import rx.Observer;

/**
 * Lists the user's bills, with the current balance shown in the title view.
 */
@SuppressLint("ValidFragment")
public class FlowBillListFt extends CustomBaseRefreshableFragment<Bill> implements View.OnClickListener {
    
    private BaseDataBindingAdapter4RecyclerView mAdapter;
    /**
     * Header binding, assigned in getFragmentTitleView. The balance observer writes into it, so it
     * is null until the header has been built.
     */
    private RecyclerviewHeadviewBillsBinding mViewBindTitle;
    @Override
    public Observable<LinkLinkNetInfo> callApi(final LinkLinkApi api, final int pageIndex, final int pageSize) {
        // Every page request reads the client key and access token fresh from the
        // ClientKeyProvider singleton and sends them with the page index and size chosen by the
        // base class.
        return api.billList(ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider.getInstance().getAccessToken(), pageIndex, pageSize);
    }

    @Override
    protected RecyclerView.ItemDecoration getRecyclerViewItemDecoration() {
        return null;
    }

    @Override
    protected void fackData() {

    }

    @Override
    protected void onRefreshDataResult(final boolean isRemoteDataEmpty) {
        super.onRefreshDataResult(isRemoteDataEmpty);
        this.fackData();
    }

    @Override
    protected void onInitDataResult(final boolean isRemoteDataEmpty) {
        super.onInitDataResult(isRemoteDataEmpty);
        this.fackData();
    }

    @Override
    protected View getFragmentTitleView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.recyclerview_headview_bills, null);
        mViewBindTitle = DataBindingUtil.bind(view);
        mViewBindTitle.tvRecharge.setOnClickListener(this);
        // The balance request starts only after mViewBindTitle is assigned, because its observer
        // writes the result into tvBalance.
        getBalance();
        return mViewBindTitle.getRoot();
    }

    /**
     * Loads the account balance and shows it in the title view.
     */
    private void getBalance(){
        // Only a successful response changes the view. Errors and unsuccessful results are
        // ignored, so the previous balance text stays on screen.
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(final Throwable e) {

            }

            @Override
            public void onNext(final LinkLinkNetInfo info) {
                if(info.isSuccess()) {
                    // The balance is read as a double and joined to an empty string, so 12.5 shows
                    // as 12.5, without the two-decimal padding used for row fees.
                    mViewBindTitle.tvBalance.setText(info.getData().getAsDouble() + "");
                }
            }
        };
        executeTaskAutoRetry(mApi.getBalance(ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider.getInstance().getAccessToken()), observer);
    }

    @Override
    public List<Bill> resolveData(final JsonElement jsonElement) {
        List<Bill> ls = new ArrayList<>();
        try {
            // On a JSONException the stack trace is printed and the caller gets an empty list.
            ls.addAll(Json.toList(jsonElement, Bill.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ls;
    }

    @Override
    protected RecyclerMode getRecyclerViewPullMode() {
        return RecyclerMode.BOTH;
    }

    @Override
    public MyBaseRecyclerAdapter initAdapter() {
        List<Bill> list = new ArrayList<>();
         mAdapter = new BaseDataBindingAdapter4RecyclerView<Bill, RecyclerviewItemBillBinding>(R.layout.recyclerview_item_bill, 3, list, this) {
             @Override
             public void setItemEventHandler(final RecyclerviewItemBillBinding binding, final Bill bill, final int i) {
                 // Only the first row shows tvHint. Every other position hides it explicitly, so a
                 // reused row view does not keep the hint from position 0.
                 if(i == 0){
                      binding.tvHint.setVisibility(View.VISIBLE);
                 }else{
                     binding.tvHint.setVisibility(View.GONE);
                 }
                 if(bill != null) {
                     try {
                         // getBill picks the row kind: 1 shows the amount in tvPlus and hides
                         // tvReduction, 2 does the reverse. INVISIBLE keeps the hidden view's
                         // space. For other values neither amount is set.
                         switch (bill.getBill()) {
                             case 1://top-up
                                 // The fee is rounded to two decimals before it is put into the
                                 // format resource, so a fee of 3.5 becomes 3.50.
                                 String str = MessageFormat.format(getString(R.string.bill_balance_plus_format), String.format("%.2f", bill.getFee()));
                                  binding.tvPlus.setText(str);
                                 binding.tvPlus.setVisibility(View.VISIBLE);
                                 binding.tvReduction.setVisibility(View.INVISIBLE);
                                 switch (bill.getBillType()){
                                     case 1:
                                         binding.tvType.setText(getString(R.string.pay_way_ali2));
                                         break;
                                     case 2:
                                         binding.tvType.setText(getString(R.string.pay_way_wechat2));
                                         break;
                                     case 3:
                                         binding.tvType.setText(getString(R.string.pay_way_give2));
                                         break;
                                 }
                                 break;
                             case 2://deduction
                                 String str2 = MessageFormat.format(getString(R.string.bill_balance_reduce_format), String.format("%.2f", bill.getFee()));
                                  binding.tvReduction.setText(str2);
                                 binding.tvPlus.setVisibility(View.INVISIBLE);
                                 binding.tvReduction.setVisibility(View.VISIBLE);
                                 binding.tvType.setText(getString(R.string.pay_way_deduction));
                                 break;
                         }
                         binding.tvTime.setText(DateFormatUtil.longToString(bill.getCreateTime(),DateFormatUtil.YMD));
                     } catch (Exception e) {
                        // Any exception while binding is logged with its message, and the row
                        // stays partly bound instead of stopping the list.
                        LogUtil.e("BaseRefreshableListFragment", "\u5f02\u5e38:" + e.getMessage());
                     }
                 }
             }

         };
        return mAdapter;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()){
            case R.id.tv_recharge:
                startActivityForResult(new Intent(getActivity(), PayAct.class), 432);
                break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked. Returning from any activity started here,
        // paid or cancelled, reloads the list and requests the balance again.
        refresh();
        getBalance();
    }
}
