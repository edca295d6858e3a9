/*
 * Runs a form for submitting a complaint-type consultation. On open it silently loads the consult
 * types into mTypes as Tag entries. Tapping the type field opens a dropdown of those tags, or
 * starts a visible reload if none are loaded. Picking an item sets both the shown text and
 * mConsultCode. Commit needs a network connection and passes checkData, then posts kind, type code
 * and content, and on success finishes with RESULT_OK after a short delay.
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
import com.cyritia.yunqi_t.databinding.ActivityComplaintAddBinding;
import com.cyritia.yunqi_t.entity.Consult;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import rx.Observer;

public class ComplaintAddAct extends BaseActivity<ActivityComplaintAddBinding> implements View.OnClickListener, OnItemClickListener {

    /**
     * 咨询种类
     */
    public static final String KIND = "1";

    /**
     * 咨询类型
     */
    private ArrayList<Tag> mTypes = new ArrayList<>();
    private ArrayList<Consult> mConsults = new ArrayList<>();

    /**
     * 咨询类型对应的id
     */
    private String mConsultCode;

    /**
     * 类型选择框
     */
    private CustomSimpleSpinner mCustomSimpleSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_add);
        mViewBind.setClick(this);

        setTitleText(getString(R.string.complaint_add));

        try {
            // Preload without a loading dialog; on failure the type field's tap starts a visible
            // reload.
            queryAllConsult(false);
            testCall();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Calls queryAllConsult2 on a new background thread and logs the thread id.
     */
    private void testCall() {
      new Thread(){
          @Override
          public void run() {
              LogUtil.i(TAG,"线程id:"+currentThread().getId());
              mApi.queryAllConsult2(KIND);
          }
      }.start();
    }

    /**
     * 获取咨询问询的类型选择
     *
     * @param show 是否显示加载框
     */
    private void queryAllConsult(boolean show) {
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mLoadingView.dismiss();
                ToastHelper.showCustomMessage(getString(R.string.toast_error));
            }

            @Override
            public void onNext(LinkLinkNetInfo info) {
                mLoadingView.dismiss();
                if (info.isSuccess()) {
                    try {
                        ArrayList<Consult> list = Json.toList(info.getData(), Consult.class);

                        // A null or empty list leaves earlier mConsults and mTypes unchanged, so
                        // the type field keeps triggering reloads while mTypes is empty.
                        if (list != null && list.size() > 0) {
                            mConsults.clear();
                            mConsults.addAll(list);

                            mTypes.clear();
                            // 赋值控件列表
                            for (Consult consult : mConsults) {
                                // Each Tag carries the consult code and name, so onItemClick can
                                // read both back by position.
                                Tag tag = new Tag(0, consult.getConsultCode(), consult.getConsultName());
                                mTypes.add(tag);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastHelper.showCustomMessage(info.getMessage());
                }
            }
        };
        if (show) {
            mLoadingView.showLoading();
        }
        executeTaskAutoRetry(mApi.queryAllConsult(KIND), observer);
    }

    /**
     * 展示类型选择
     */
    private void showType() {
        // A new dropdown is built only when none exists or the last one is closed, so repeat taps
        // don't stack popups.
        if (mCustomSimpleSpinner == null || !mCustomSimpleSpinner.isShowing()) {
            mCustomSimpleSpinner = new CustomSimpleSpinner(this, mTypes, this);
            mCustomSimpleSpinner.showAsDropDown(mViewBind.tvTypeChose, 0, 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_type_chose:
                if (mTypes == null || mTypes.size() == 0) {
                    // The reload does not open the dropdown when it finishes; the user taps again
                    // once mTypes is filled.
                    queryAllConsult(true);
                } else {
                    showType();
                }
                break;
            case R.id.tv_commit:
                if (NetworkUtil.checkNetWorkWithToast(this) && checkData()) {
                    postData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交数据
     */
    private void postData() {
        LogUtil.i(TAG, "postData()");
        mLoadingView.showLoading();
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                mLoadingView.dismiss();
                ToastHelper.showCustomMessage(getString(R.string.toast_error));
            }

            @Override
            public void onNext(LinkLinkNetInfo info) {
                mLoadingView.dismiss();
                if (info.isSuccess()) {
                    ToastHelper.showCustomMessage(getString(R.string.toast_success));
                    // Waits 1000 ms after the success toast, then returns RESULT_OK and finishes.
                    mViewBind.tvCommit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, 1000);
                } else {
                    ToastHelper.showCustomMessage(info.getMessage());
                }
            }
        };
        Map<String, String> map = new HashMap<>();
        map.put("conKind", KIND);
        // Prefixing with an empty string turns a null code into the text "null" rather than
        // failing.
        map.put("conTypeCode", "" + mConsultCode);
        map.put("content", "" + mViewBind.etContent.getText().toString());
        executeTaskWithoutAutoLogin(mApi.consultCommit(map), observer);
    }

    /**
     * 检查数据
     *
     * @return 数据是否有效
     */
    private boolean checkData() {
        // Only the displayed type text is checked, not mConsultCode.
        if (TextUtils.isEmpty(mViewBind.tvTypeChose.getText())) {
            ToastUtil.showCustomMessage(this, getString(R.string.complaint_type_hint));
            return false;
        } else if (TextUtils.isEmpty(mViewBind.etContent.getText())) {
            ToastUtil.showCustomMessage(this, getString(R.string.complaint_content_hint));
            return false;
        }
        return true;
    }

    @Override
    public void onItemClick(int position) {
        // An out-of-range position is caught and printed, leaving the text and code unchanged.
        try {
            mViewBind.tvTypeChose.setText(mTypes.get(position).getName());
            mConsultCode = mTypes.get(position).getCode();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
