/*
 * Shows one consultation or complaint with its optional reply, loaded from the server by the id
 * passed in the starting intent. The boolean extra picks which set of title and label strings is
 * used, defaulting to the consultation set, and the same request fills the fields in both modes.
 * Type, content and creation time are filled on success; the reply block becomes visible only when
 * a reply text exists.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityQuestionDetailsBinding;
import com.cyritia.yunqi_t.entity.QuestionDetails;
import com.cyritia.yunqi_t.utils.DateFormatUtil;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.ToastHelper;

import rx.Observer;

/******************************************************************************
 * 咨询详情
 *****************************************************************************/
public class QuestionDetailsAct extends BaseActivity<ActivityQuestionDetailsBinding> implements View.OnClickListener {
    public static final String INTENT_KEY_ID = "INTENT_KEY_ID";//获取详情的时候用到

    public static final String INTENT_KEY_IS_QUESTION = "INTENT_KEY_IS_QUESTION";//是否是问题

    private String mId;

    private boolean mIsQuestion = true;//false表示投诉建议

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_details);
        mId = getIntent().getStringExtra(INTENT_KEY_ID);
        // A missing extra counts as a consultation, matching the field's initial value.
        mIsQuestion = getIntent().getBooleanExtra(INTENT_KEY_IS_QUESTION, true);
        mViewBind.setClick(this);

        if (mIsQuestion) {
            setTitleText(getString(R.string.question_details));
            mViewBind.tvHint.setText(getString(R.string.question_type));
            mViewBind.tvHint1.setText(getString(R.string.question_content));
        } else {
            setTitleText(getString(R.string.complaint_details));
            mViewBind.tvHint.setText(getString(R.string.complaint_type));
            mViewBind.tvHint1.setText(getString(R.string.complaint_content));
        }
        try {
            // Passes true, so the loading view is shown while the details request runs.
            queryConsult(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取咨询详情
     */
    private void queryConsult(boolean needShowLoading) {
        Observer observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors only close the loading view and are printed; unlike a failed response, no
                // toast is shown.
                mLoadingView.dismiss();
                e.printStackTrace();
            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                mLoadingView.dismiss();
                if (linkLinkNetInfo.isSuccess()) {
                    try {
                        // Both times are formatted with the YMDHM pattern; any exception while
                        // parsing or filling the views is caught and printed, leaving whatever was
                        // already set.
                        QuestionDetails questionDetails = Json.fromJson(linkLinkNetInfo.getData(), QuestionDetails.class);
                        mViewBind.tvTypeChose.setText(questionDetails.getConName());
                        mViewBind.tvContent.setText(questionDetails.getContent());
                        mViewBind.tvTime.setText(DateFormatUtil.longToString(questionDetails.getCreateTime(), DateFormatUtil.YMDHM));
                        // With a null or empty reply the reply block keeps the visibility set in
                        // the layout.
                        if (!TextUtils.isEmpty(questionDetails.getReply())) {
                            mViewBind.rlReplay.setVisibility(View.VISIBLE);
                            mViewBind.tvReplay.setText(questionDetails.getReply());
                            mViewBind.tvReplayTime.setText(DateFormatUtil.longToString(questionDetails.getReplyTime(), DateFormatUtil.YMDHM));
                        }
                    } catch (Exception e) {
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
        executeTaskAutoRetry(mApi.consultInfo(mId), observer);
    }

    @Override
    public void onClick(View view) {
        // Reads the clicked view's id without acting on it, so clicks bound through setClick have
        // no effect here.
        view.getId();
    }
}
