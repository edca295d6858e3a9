/*
 * Lets the user pick a consultation type from a server-supplied list and submit a consultation
 * text. On create the type list is fetched without a loading indicator and turned into Tag entries
 * in mTypes. Tapping the type field opens a dropdown over those tags, or fetches again when none
 * are loaded. Picking an item copies its name into the field and its code into mConsultCode, which
 * postData sends with KIND and the content once checkData passes. A successful submit returns
 * RESULT_OK to the caller and closes the screen.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.util.NetworkUtil;
import com.melravex.communal.library.util.ToastUtil;
import com.melravex.communal.library.widget.CustomSimpleSpinner.CustomSimpleSpinner;
import com.melravex.communal.library.widget.CustomSimpleSpinner.OnItemClickListener;
import com.melravex.communal.library.widget.CustomTagView.Tag;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityQuestionAddBinding;
import com.cyritia.yunqi_t.entity.Consult;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import rx.Observer;

public class QuestionAddAct extends BaseActivity<ActivityQuestionAddBinding> implements View.OnClickListener, OnItemClickListener {
    /**
     * Sent both as the kind filter when loading types and as conKind on submit, so the type list
     * and the posted consultation share one kind.
     */
    public static final String KIND = "2";

    /**
     * Dropdown entries built from mConsults, one Tag per Consult in the same order, so a spinner
     * position indexes both lists alike.
     */
    private ArrayList<Tag> mTypes = new ArrayList<>();

    private ArrayList<Consult> mConsults = new ArrayList<>();

    /**
     * Code of the type picked in the dropdown; stays null until onItemClick runs.
     */
    private String mConsultCode;

    private CustomSimpleSpinner mCustomSimpleSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_add);
        mViewBind.setClick(this);
        setTitleText(getString(R.string.question_add));
        // Runs with needShowLoading false, so this first load happens without the loading view;
        // any exception thrown while starting it is only printed.
        try {
            queryAllConsult(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取咨询类型
     */
    @SuppressWarnings("unchecked")
    private void queryAllConsult(boolean needShowLoading) {
        Observer observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {
            }

            // On error the type list keeps its previous contents and a later tap on an empty type
            // field fetches again.
            @Override
            public void onError(Throwable e) {
                mLoadingView.dismiss();
                ToastHelper.showCustomMessage(getString(R.string.toast_error));
            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                mLoadingView.dismiss();
                if (linkLinkNetInfo.isSuccess()) {
                    try {
                        ArrayList<Consult> items = Json.toList(linkLinkNetInfo.getData(), Consult.class);
                        // A null or empty result leaves the existing consults and tags untouched,
                        // so only a non-empty reply replaces them; both lists are cleared and
                        // refilled together to keep their positions matching.
                        if (items != null && items.size() > 0) {
                            mConsults.clear();
                            mConsults.addAll(items);
                            mTypes.clear();
                            Tag tag;
                            for (Consult consult : mConsults) {
                                tag = new Tag(0, consult.getConsultCode(), consult.getConsultName());
                                mTypes.add(tag);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastHelper.showCustomMessage(linkLinkNetInfo.getMessage());
                }
            }
        };
        if (needShowLoading) {
            mLoadingView.showLoading();
        }
        executeTaskAutoRetry(mApi.queryAllConsult(KIND), observer);
    }

    /**
     * 显示选择类型
     */
    private void showType() {
        // Creates a new dropdown only when none exists or the last one is closed, so repeated taps
        // while it is open do not stack popups; each new one is built over the current mTypes.
        if (mCustomSimpleSpinner == null || !mCustomSimpleSpinner.isShowing()) {
            mCustomSimpleSpinner = new CustomSimpleSpinner(this, mTypes, this);
            mCustomSimpleSpinner.showAsDropDown(mViewBind.tvTypeChose, 0, 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_type_chose://显示选择类型
                if (mTypes == null || mTypes.size() == 0) {
                    // Only fetches; the dropdown does not open when the data arrives, so the user
                    // taps again to see it.
                    queryAllConsult(true);
                } else {
                    showType();
                }
                break;
            case R.id.tv_commit://提交
                // Network state is checked first, then the input, and the request is sent only
                // when both pass.
                if (NetworkUtil.checkNetWorkWithToast(this)) {
                    if (checkData()) {
                        postData();
                    }
                }
                break;
        }
    }

    /**
     * 提交咨询
     */
    private void postData() {
        LogUtil.i(TAG, "postData()");
        mLoadingView.showLoading();
        Observer observere = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoadingView.dismiss();
                ToastHelper.showCustomMessage(getString(R.string.toast_error));
            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                mLoadingView.dismiss();
                if (linkLinkNetInfo.isSuccess()) {
                    ToastHelper.showCustomMessage(getString(R.string.toast_success));
                    // The 1000 ms delay leaves the success toast on screen before the result is
                    // set and the activity finishes.
                    mViewBind.tvCommit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, 1000);
                } else {
                    ToastHelper.showCustomMessage(linkLinkNetInfo.getMessage());
                }
            }
        };
        // Request body: conKind is always KIND, conTypeCode is the code chosen in the dropdown and
        // content is the text typed by the user.
        Map<String, String> param = new HashMap<>();
        param.put("conKind", KIND);//类型
        param.put("conTypeCode", "" + mConsultCode);//咨询类型Code
        param.put("content", "" + mViewBind.etContent.getText().toString());//咨询内容
        executeTaskWithoutAutoLogin(mApi.consultCommit(param), observere);
    }

    /**
     * 验证输入
     */
    private boolean checkData() {
        // Checks the visible type text and then the content, stopping at the first empty one and
        // showing its hint as a toast.
        if (TextUtils.isEmpty(mViewBind.tvTypeChose.getText())) {
            ToastUtil.showCustomMessage(this, getString(R.string.question_type_hint));
            return false;
        }


        if (TextUtils.isEmpty(mViewBind.etContent.getText())) {
            ToastUtil.showCustomMessage(this, getString(R.string.question_content_hint));
            return false;
        }
        return true;
    }

    @Override
    public void onItemClick(int position) {
        // Name and code come from the same Tag, so the shown text and the sent code stay paired;
        // an out-of-range position is caught and only printed.
        try {
            mViewBind.tvTypeChose.setText(mTypes.get(position).getName());
            mConsultCode = mTypes.get(position).getCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
