/*
 * Shows a health check for the current device: either a result passed in by the caller, or one
 * fetched from the server while a loading animation runs. inspect and the animation run side by
 * side and share mInspection and mLoadingEnded. The result is shown by whichever finishes last:
 * the response shows it directly if the 3-second counter has already ended, otherwise
 * onAnimationEnd shows what mInspection holds. showData switches the layout to the score plus
 * either a fault-code list fragment or the no-fault view. The retry button clears the stored
 * result and starts both again.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.util.DateFormatUtil;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityInspectBinding;
import com.cyritia.yunqi_t.entity.DeviceErrorCode;
import com.cyritia.yunqi_t.entity.Inspection;
import com.cyritia.yunqi_t.entity.LatestInspection;
import com.cyritia.yunqi_t.global_manager.BikeInfoManager;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.ui.list.DeviceErrorCodeListFt;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.ToastHelper;
import com.cyritia.yunqi_t.utils.Tools;

import java.util.ArrayList;
import java.util.Date;

import rx.Observable;
import rx.Observer;

public class InspectAct extends BaseActivity<ActivityInspectBinding> implements View.OnClickListener {

    /**
     * Extra key for a LatestInspection. When present, the activity shows it without sending a
     * request.
     */
    public static final String INTENT_KEY_INSPECTION = "INTENT_KEY_INSPECTION";

    private static final String MY_FRAGMENT = "MY_FRAGMENT";

    private LatestInspection mInspection;

    /**
     * False while the loading counter runs and true once it has ended. It decides whether onNext
     * displays the result itself or leaves it for onAnimationEnd.
     */
    private boolean mLoadingEnded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspect);
        mViewBind.setClick(this);
        setTitleText(getString(R.string.inspect));

        try {
            // A wrong type in the extra throws a ClassCastException, which is caught below and
            // leaves the screen in its layout state.
            mInspection = (LatestInspection) getIntent().getSerializableExtra(INTENT_KEY_INSPECTION);
            if (mInspection == null) {
                this.inspect();
                this.showInspectLoadingView();
            } else {
                this.showData(mInspection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 检测接口
     */
    private void inspect() {
        // Without current device info no request is sent. The animation still runs, and since
        // mInspection is null the loading views stay up.
        if (BikeInfoManager.getInstance().getmBikeInfo() == null) return;

        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastHelper.showCustomMessage(getString(R.string.toast_error));
                // On failure the hint shows the error text and the loading views remain, so the
                // user can use the retry button.
                mViewBind.tvInspectHint.setText(getString(R.string.toast_error));
            }

            @Override
            public void onNext(LinkLinkNetInfo value) {
                // mInspection is replaced only on a successful response.
                if (value != null && value.isSuccess()) {
                    try {
                        Inspection inspection = Json.fromJson(value.getData(), Inspection.class);
                        if (inspection != null) {
                            mInspection = new LatestInspection();
                            mInspection.setCheckFault(inspection.getFault());
                            mInspection.setCheckScore(inspection.getScore());
                            // When the counter is still running, the result is only stored here
                            // and onAnimationEnd displays it.
                            if (mLoadingEnded) {
                                showData(mInspection);
                                mViewBind.tvCheckTime.setText(DateFormatUtil.getDate(DateFormatUtil.YMDHMS, new Date().getTime()));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        Observable<LinkLinkNetInfo> observable = mApi.inspect(
                ClientKeyProvider.getInstance().getClientKey(),
                ClientKeyProvider.getInstance().getAccessToken(),
                BikeInfoManager.getInstance().getmBikeInfo().getBylId());

        this.executeTaskAutoRetry(observable, observer);
    }

    /**
     * 界面逻辑
     * 显示loading视图
     */
    public void showInspectLoadingView() {
        mViewBind.rlData.setVisibility(View.VISIBLE);
        mViewBind.rlLoading.setVisibility(View.VISIBLE);
        mViewBind.rlInspectIng.setVisibility(View.VISIBLE);
        mViewBind.rlInspectOk.setVisibility(View.GONE);
        mViewBind.rlInspectNg.setVisibility(View.GONE);
        mViewBind.tvInspectHint.setText(getString(R.string.inspectting));
        mViewBind.tvNgHint.setVisibility(View.INVISIBLE);
        mLoadingEnded = false;

        // Rotates about the view's centre from 0 to 359 degrees. With 800 ms per turn and 3
        // repeats it plays 4 times, about 3.2 s, close to the 3 s counter.
        RotateAnimation animation = new RotateAnimation(0f, 359f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(800);
        animation.setRepeatCount(3);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        mViewBind.ivLogoCircle.startAnimation(animation);

        // Counts 0 to 99 over 3000 ms and shows it as a percentage. 100% is only set by showData,
        // so the counter never claims completion by itself.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 99);
        valueAnimator.setDuration(3000);
        valueAnimator.setRepeatCount(0);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                mViewBind.tvLoadingProgress.setText(value + "%");
            }
        });
        valueAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // mInspection is read at this moment; a response arriving after the 3 s counter
                // is shown when it arrives. On null, showData returns early and the loading views
                // stay visible.
                mLoadingEnded = true;
                showData(mInspection);
                mViewBind.tvCheckTime.setText(DateFormatUtil.getDate(DateFormatUtil.YMDHMS, new Date().getTime()));
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        valueAnimator.start();
    }

    /**
     * 结束loading视图
     * 显示数据
     */
    public void showData(LatestInspection inspection) {
        if (inspection == null) return;
        // 100% is set at once, and the view switch is posted to run after a 1 ms delay on the
        // view's handler.
        mViewBind.tvLoadingProgress.setText("100%");
        mViewBind.tvLoadingProgress.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewBind.rlData.setVisibility(View.VISIBLE);

                mViewBind.tvInspectHint.setText(getString(R.string.inspection_finished));
                mViewBind.tvLoadingProgress.setText(inspection.getCheckScore() + getString(R.string.inspection_score));
                // Faults from the check string become DeviceErrorCode entries. A null or empty
                // list selects the no-fault view.
                ArrayList<DeviceErrorCode> errorList = Tools.parseErrorCode(inspection.getCheckFault());
                //设置错误码列表
                if (errorList != null && errorList.size() != 0) {
                    mViewBind.rlInspectIng.setVisibility(View.GONE);
                    mViewBind.rlInspectOk.setVisibility(View.GONE);
                    mViewBind.rlInspectNg.setVisibility(View.VISIBLE);
                    mViewBind.tvNgHint.setVisibility(View.VISIBLE);
                    DeviceErrorCodeListFt deviceErrorCodeListFt = new DeviceErrorCodeListFt();
                    Bundle args = new Bundle();
                    args.putSerializable("INTENT_KEY_LIST", errorList);
                    deviceErrorCodeListFt.setArguments(args);
                    // replace swaps out any previous list in the container, so repeated checks do
                    // not stack fragments. commitAllowingStateLoss lets the posted runnable commit
                    // even if the activity's state has already been saved.
                    getSupportFragmentManager().beginTransaction().replace(R.id.rl_main_fragment, deviceErrorCodeListFt
                            , MY_FRAGMENT).commitAllowingStateLoss();
                } else {
                    //显示没有故障爱车健康度良好
                    mViewBind.rlInspectIng.setVisibility(View.GONE);
                    mViewBind.rlInspectOk.setVisibility(View.VISIBLE);
                    mViewBind.rlInspectNg.setVisibility(View.GONE);
                    mViewBind.tvNgHint.setVisibility(View.INVISIBLE);
                }
            }
        }, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Starts a new request and animation. mInspection is cleared so only a new
            // successful response is shown.
            case R.id.rl_do_in_again:
                mInspection = null;
                inspect();
                showInspectLoadingView();
                break;
        }
    }

    @Override
    protected boolean showActiveDialog() {
        return false;
    }
}
