/*
 * Lists the user's insurance policies page by page and sends a tapped policy to one of two screens
 * based on its status. callApi passes page and size as strings with the client key and token,
 * resolveData parses the JSON into MyInsurance items, and the adapter binds image, name and status
 * text. Statuses 1, 2, 3, 4 and 6 open InsuranceCheckAct with the status attached; all other
 * statuses open InsuranceDetailAct. Both screens get the policy id under INSURANCEPLCID, and any
 * result for REQUESTCODE reloads the list so status changes show up.
 */
package com.cyritia.yunqi_t.ui.list;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.cyritia.yunqi_t.databinding.RecyclerviewItemMyInsuranceBinding;
import com.cyritia.yunqi_t.entity.MyInsurance;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.ui.normal.InsuranceCheckAct;
import com.cyritia.yunqi_t.ui.normal.InsuranceDetailAct;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;

/**
 * Description:我的投保单
 */
@SuppressLint("ValidFragment")
public class MyInsuranceFt extends CustomBaseRefreshableFragment<MyInsurance> implements View.OnClickListener {
    /**
     * The same key is read by InsurancePaymentFt to get the policy id from its arguments.
     */
    public static String INSURANCEPLCID = "insurancePlcId";


    /**
     * 投保单状态：1待审核 2待终核 3拒绝投保 4待支付 5保障生效 6逾期未支付 7保单过期 8待理赔 9已理赔
     */
    private static final int WAITING_CHECK = 1;
    private static final int WAITING_FINAL_CHECK = 2;
    private static final int REFUSE = 3;
    private static final int WAITING_PAY = 4;
    private static final int GUARANTEE = 5;
    private static final int OVERDUE_PAYMENT = 6;
    private static final int EXPIRED = 7;
    private static final int CLAIMING = 8;
    private static final int CLAIMED = 9;
    /**
     * onActivityResult matches this code before refreshing.
     */
    public static int REQUESTCODE = 101;
    private BaseDataBindingAdapter4RecyclerView mAdapter;

    @Override
    public Observable<LinkLinkNetInfo> callApi(LinkLinkApi api, int page, int pageSize) {
        return api.queryPolicyRecord(ClientKeyProvider.getInstance().getClientKey(),
                ClientKeyProvider.getInstance().getAccessToken(), page + "", pageSize + "");
    }

    @Override
    protected void onRefreshDataResult(boolean isSucess) {
        super.onRefreshDataResult(isSucess);
        fackData();
    }

    @Override
    protected void onInitDataResult(boolean isSucess) {
        super.onInitDataResult(isSucess);
        fackData();
    }

    @Override
    public List<MyInsurance> resolveData(JsonElement json) {
        List<MyInsurance> list = new ArrayList<>();
        try {
            // A JSONException is printed and an empty list is returned.
            list.addAll(Json.toList(json, MyInsurance.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public MyBaseRecyclerAdapter initAdapter() {
        List<MyInsurance> suggestions = new ArrayList<>();
        mAdapter = new BaseDataBindingAdapter4RecyclerView<MyInsurance, RecyclerviewItemMyInsuranceBinding>(R.layout.recyclerview_item_my_insurance,
                9, suggestions, this) {

            @Override
            public void setItemEventHandler(RecyclerviewItemMyInsuranceBinding binding, final MyInsurance entity, int position) {
                if (entity != null) {
                    Tools.loadLoalPic(mContext, entity.getPlcImg(), binding.ivHead);
                    binding.tvName.setText(entity.getPlcName());
                    binding.tvDistance.setText(entity.getStatusDesc());
                    binding.tvStatus.setText(entity.getStatusDesc());

                    binding.getRoot().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            Intent intent;
                            // Example: status 4 (WAITING_PAY) opens InsuranceCheckAct with
                            // POLICYSTATUS 4; statuses 5, 7, 8, 9 and any unlisted value open
                            // InsuranceDetailAct with no status extra.
                            if (entity.getStatus() == WAITING_CHECK ||
                                    entity.getStatus() == WAITING_FINAL_CHECK ||
                                    entity.getStatus() == REFUSE ||
                                    entity.getStatus() == WAITING_PAY ||
                                    entity.getStatus() == OVERDUE_PAYMENT
                                    ) {
                                intent = new Intent(getActivity(), InsuranceCheckAct.class);
                                intent.putExtra(InsuranceCheckAct.POLICYSTATUS, entity.getStatus());
                            } else {
                                intent = new Intent(getActivity(), InsuranceDetailAct.class);
                            }
                            // The policy id is attached in both branches.
                            intent.putExtra(INSURANCEPLCID, entity.getPlcId());
                            startActivityForResult(intent, REQUESTCODE);
                        }
                    });


                }
            }
        };
        return mAdapter;
    }

    @Override
    protected RecyclerView.ItemDecoration getRecyclerViewItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerMode getRecyclerViewPullMode() {
        // Both pull directions are enabled for this list.
        return RecyclerMode.BOTH;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    protected void fackData() {
    }

    @Override
    protected boolean showActiveDialog() {
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {

            // fackData is empty here, so becoming visible again does not reload anything.
            fackData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE) {
            // The reload runs for any result code, including a cancelled one, and does not read
            // data.
            refreshData();
        }
    }
}
