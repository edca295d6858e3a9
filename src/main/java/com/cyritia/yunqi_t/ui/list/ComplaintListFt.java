/*
 * Pages the user's complaints from the server into a pull-to-refresh list. callApi requests each
 * page, and resolveData turns the returned JSON into Complaint objects. The adapter binds each one
 * to a row showing creation time, reply state and content. Tapping a row opens QuestionDetailsAct
 * for that complaint's consult id.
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
import com.cyritia.yunqi_t.databinding.RecyclerviewItemComplaintBinding;
import com.cyritia.yunqi_t.entity.Complaint;
import com.cyritia.yunqi_t.ui.normal.QuestionDetailsAct;
import com.cyritia.yunqi_t.utils.DateFormatUtil;
import com.cyritia.yunqi_t.utils.Json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;

/**
 * 我的诉求
 */
@SuppressLint("ValidFragment")
public class ComplaintListFt extends CustomBaseRefreshableFragment<Complaint> implements View.OnClickListener {
    private BaseDataBindingAdapter4RecyclerView mAdapter;

    @Override
    public Observable<LinkLinkNetInfo> callApi(LinkLinkApi api, int pageIndex, int pageSize) {

        // The literal "1" is sent as the first argument on every page; only pageIndex and pageSize
        // change between requests.
        return api.consultList("1", pageIndex, pageSize);
    }

    @Override
    protected void onRefreshDataResult(boolean isSuccess) {
        super.onRefreshDataResult(isSuccess);
        // fackData runs after both the first load and every refresh; in this class its body is
        // empty.
        fackData();
    }

    @Override
    protected void onInitDataResult(boolean isSuccess) {
        super.onInitDataResult(isSuccess);
        fackData();
    }

    @Override
    public List<Complaint> resolveData(JsonElement data) {
        List<Complaint> list = new ArrayList<>();
        try {
            // If parsing fails, the error is printed and an empty list is returned, so a malformed
            // page yields no rows rather than an exception.
            list.addAll(Json.toList(data, Complaint.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected RecyclerView.ItemDecoration getRecyclerViewItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerMode getRecyclerViewPullMode() {
        // Enables pull gestures at both ends of the list.
        return RecyclerMode.BOTH;
    }

    @Override
    protected void fackData() {
    }

    @Override
    public MyBaseRecyclerAdapter initAdapter() {
        // The adapter starts with no items; rows come from later page results.
        List<Complaint> data = new ArrayList<>();

        mAdapter = new BaseDataBindingAdapter4RecyclerView<Complaint, RecyclerviewItemComplaintBinding>(R.layout.recyclerview_item_complaint, 4, data, this) {

            @Override
            public void setItemEventHandler(RecyclerviewItemComplaintBinding binding, final Complaint entity, int position) {
                if (entity != null) {
                    binding.tvTime.setText(DateFormatUtil.longToString(entity.getCreateTime(), DateFormatUtil.YMDHM));
                    // A reply value of exactly 1 shows the answered label and any other value
                    // shows the waiting label. INVISIBLE keeps the hidden label's space, so the
                    // row does not shift between the two states.
                    if (entity.getReplay() == 1) {
                        binding.tvAnswered.setVisibility(View.VISIBLE);
                        binding.tvWatting.setVisibility(View.INVISIBLE);
                    } else {
                        binding.tvAnswered.setVisibility(View.INVISIBLE);
                        binding.tvWatting.setVisibility(View.VISIBLE);
                    }
                    binding.tvContent.setText(entity.getContent());


                    // The listener is set on every bind, so a recycled row always opens the entity
                    // it currently shows; entity is final so the listener can capture it.
                    binding.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), QuestionDetailsAct.class);

                            // The details screen is told the item is not a question and receives
                            // the consult id to load.
                            intent.putExtra("INTENT_KEY_IS_QUESTION", false);
                            intent.putExtra("INTENT_KEY_ID", entity.getConsultId());

                            startActivity(intent);
                        }
                    });
                }
            }
        };
        return mAdapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
