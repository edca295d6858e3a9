/*
 * Shows the available insurance policy types as a refreshable list and opens an introduction
 * screen for the row the user taps. callApi builds the request, resolveData turns the returned
 * JSON into InsuranceIndex items, and the adapter from initAdapter binds each item to a row. The
 * page arguments are not used, so every load asks for the same full type list. A tapped row starts
 * InsuranceIntroduceAct for a result and passes the whole entity along.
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
import com.cyritia.yunqi_t.databinding.RecyclerviewItemInsuranceIndexBinding;
import com.cyritia.yunqi_t.entity.InsuranceIndex;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.ui.normal.InsuranceIntroduceAct;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;

/**
 * Description:保险服务介绍界面
 */
@SuppressLint("ValidFragment")
public class InsuranceIndexFt extends CustomBaseRefreshableFragment<InsuranceIndex> implements View.OnClickListener {


    public static final int CMD_CODE_MINE = 84;
    private BaseDataBindingAdapter4RecyclerView mAdapter;
    public static final int REQUEST_CODE = 35;

    @Override
    public Observable<LinkLinkNetInfo> callApi(LinkLinkApi api, int page, int pageSize) {
        // The page and page size arguments are dropped; only the client key and access token are
        // sent, so every page request is the same.
        return api.queryAllPolicyType(ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider.getInstance().getAccessToken());
    }

    @Override
    protected void onRefreshDataResult(boolean isSucess) {
        super.onRefreshDataResult(isSucess);
        // fackData is overridden as an empty method in this class, so nothing is added after the
        // base handling.
        fackData();
    }

    @Override
    protected void onInitDataResult(boolean isSucess) {
        super.onInitDataResult(isSucess);
        fackData();
    }

    @Override
    public List<InsuranceIndex> resolveData(JsonElement json) {
        List<InsuranceIndex> list = new ArrayList<>();
        try {
            // If parsing throws JSONException, the trace is printed and an empty list is returned
            // instead of failing the load.
            list.addAll(Json.toList(json, InsuranceIndex.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public MyBaseRecyclerAdapter initAdapter() {
        List<InsuranceIndex> suggestions = new ArrayList<>();
        // The adapter starts from an empty list and gets this fragment as its click listener;
        // mAdapter keeps the reference.
        mAdapter = new BaseDataBindingAdapter4RecyclerView<InsuranceIndex, RecyclerviewItemInsuranceIndexBinding>(R.layout.recyclerview_item_insurance_index, 7, suggestions, this) {

            @Override
            public void setItemEventHandler(RecyclerviewItemInsuranceIndexBinding binding, final InsuranceIndex entity, int position) {
                // A null entity skips binding, so a recycled row would keep whatever it last
                // showed.
                if (entity != null) {
                    Tools.loadPic(getActivity(), entity.getPlcImg(), binding.ivHead);
                    binding.tvName.setText(entity.getPlcName());
                    binding.tvDesc.setText(entity.getPlcDesc());
                    binding.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), InsuranceIntroduceAct.class);
                            // The entity is put as an extra, which compiles only because
                            // InsuranceIndex is Serializable or Parcelable.
                            intent.putExtra("INTENT_KEY_INSURANCE_NAME", entity);
                            // REQUEST_CODE tags this launch so a returned result can be matched to
                            // it.
                            startActivityForResult(intent, REQUEST_CODE);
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

}
