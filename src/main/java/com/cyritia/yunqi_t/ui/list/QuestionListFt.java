/*
 * Pages through the user's questions from the consultList endpoint and shows each one as a row
 * with its creation time, content and answered or waiting state. The base refreshable fragment
 * drives loading: it calls callApi with a page number and size, passes the returned JSON to
 * resolveData, and fills the adapter built in initAdapter. Tapping a row opens QuestionDetailsAct
 * for that question's consult id.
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
import com.cyritia.yunqi_t.databinding.RecyclerviewItemQuestionBinding;
import com.cyritia.yunqi_t.entity.Question;
import com.cyritia.yunqi_t.ui.normal.QuestionDetailsAct;
import com.cyritia.yunqi_t.utils.DateFormatUtil;
import com.cyritia.yunqi_t.utils.Json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;

/**
 * description ：咨询列表
 */
@SuppressLint("ValidFragment")
public class QuestionListFt extends CustomBaseRefreshableFragment<Question> implements View.OnClickListener {

    private BaseDataBindingAdapter4RecyclerView mAdapter;


    @Override
    protected RecyclerMode getRecyclerViewPullMode() {
        // Lets the list be pulled from both ends.
        return RecyclerMode.BOTH;
    }

    @Override
    protected RecyclerView.ItemDecoration getRecyclerViewItemDecoration() {
        // No divider or other item decoration is added.
        return null;
    }

    @Override
    public MyBaseRecyclerAdapter initAdapter() {
        // Starts empty; rows are added from what resolveData returns.
        List<Question> list = new ArrayList<Question>();
        // 11: data binding variable id of the item
        mAdapter = new BaseDataBindingAdapter4RecyclerView<Question, RecyclerviewItemQuestionBinding>(R.layout.recyclerview_item_question, 11, list, this) {
            @Override
            public void setItemEventHandler(RecyclerviewItemQuestionBinding viewBind, final Question entity, int position) {
                // A null entity leaves the row's bound views untouched.
                if (entity != null) {
                    viewBind.tvTime.setText(DateFormatUtil.longToString(entity.getCreateTime(), DateFormatUtil.YMDHM));
                    // Only a reply value of 1 counts as answered, and any other value, such as 0,
                    // shows the waiting label. The hidden label is set INVISIBLE rather than GONE,
                    // so both labels keep their space in the layout.
                    if (entity.getReplay() == 1) {
                        viewBind.tvAnswered.setVisibility(View.VISIBLE);
                        viewBind.tvWatting.setVisibility(View.INVISIBLE);
                    } else {
                        viewBind.tvAnswered.setVisibility(View.INVISIBLE);
                        viewBind.tvWatting.setVisibility(View.VISIBLE);
                    }
                    viewBind.tvContent.setText(entity.getContent());
                    viewBind.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The boolean extra marks the details screen as opened for a question,
                            // and the consult id tells it which one to show.
                            Intent intent = new Intent(getActivity(), QuestionDetailsAct.class);
                            intent.putExtra("INTENT_KEY_IS_QUESTION", true);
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
    protected void fackData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void onRefreshDataResult(boolean result) {
        // The base class handles the result first, and fackData runs after it in both the refresh
        // path and the initial-load path.
        super.onRefreshDataResult(result);
        fackData();
    }

    @Override
    protected void onInitDataResult(boolean result) {
        super.onInitDataResult(result);
        fackData();
    }

    @Override
    public Observable<LinkLinkNetInfo> callApi(LinkLinkApi api, int pageNO, int pageSize) {
        // Page number and size are passed through exactly as the base class supplies them.
        Observable<LinkLinkNetInfo> info = api.consultList("2", pageNO, pageSize);
        return info;
    }

    @Override
    public List<Question> resolveData(JsonElement jsonObject) {
        List<Question> list = new ArrayList<>();
        try {
            // If the JSON cannot be read as a list of Question, the error is printed and an empty
            // list is returned, so that page shows no rows instead of failing.
            list.addAll(Json.toList(jsonObject, Question.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }
}
