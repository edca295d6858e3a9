/*
 * Shows the payment page for one policy: the amount, a live countdown of the time left to pay, and
 * WeChat and Alipay pay buttons. initData reads the policy id and the basic info entity from the
 * fragment arguments, then setUpView fills the texts and starts countDown. The countdown is an Rx
 * interval observed on the main thread that fires once a second; each tick compares the elapsed
 * time with MAX_WAIT_TIME_SECOND. It either renders the remaining time as a styled sentence or
 * greys out and disables both buttons and stops itself. A pay button sends the policy id through
 * executeTaskAutoRetry, and after payment succeeds the host activity finishes two seconds later.
 */
package com.cyritia.yunqi_t.ui.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.melravex.communal.library.module.network.RxHelper;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseFragment;
import com.cyritia.yunqi_t.databinding.FtInsurancePaymentBinding;
import com.cyritia.yunqi_t.entity.PolicyInfo;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.ui.normal.InsuranceCheckAct;
import com.cyritia.yunqi_t.utils.DateFormatUtil;

import java.util.concurrent.TimeUnit;

import lt.neworld.spanner.Spanner;
import lt.neworld.spanner.Spans;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description:保单支付
 */
public class InsurancePaymentFt extends BaseFragment<FtInsurancePaymentBinding> implements View.OnClickListener {
    /**
     * 保单状态
     */
    private static final int PURCHASING = 0;
    private static final int GUARANTEE = 1;
    private static final int OVERDUE_PAYMENT = 2;
    private static final int EXPIRE = 3;
    private static final int CLAIMING = 4;
    private static final int CLAIMED = 5;

    private Subscription mSubscriptionCount;
    /**
     * Set from the policy's rest time; countDown compares it with elapsed milliseconds, so the
     * code treats it as a millisecond value.
     */
    private long MAX_WAIT_TIME_SECOND;
    /**
     * 格式化的等待时间字符串拆分
     */
    private String[] words = {"请在", "小时", "分", "秒内完成支付"};

    /**
     * Becomes an empty string when the argument is missing, and is sent as is in both pay
     * requests.
     */
    private String mPlcId;
    /**
     * One Spanner is reused for every tick; getTimeContent clears it before appending.
     */
    private Spanner mSpanner = new Spanner();
    /**
     * 保单消息 Entity
     */
    private PolicyInfo.BasicInfoDtoBean mBasicInfoDto;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewBind.setClick(this);
        initData();

    }

    /**
     * 从参数初始化数据
     */
    public void initData() {
        Bundle bundle = getArguments();
        // Without arguments no text is filled and no countdown starts.
        if (null != bundle) {
            mPlcId = bundle.getString(MyInsuranceFt.INSURANCEPLCID, "");
            mBasicInfoDto = (PolicyInfo.BasicInfoDtoBean) bundle.getSerializable(InsuranceCheckAct.POLICYINFO);
            MAX_WAIT_TIME_SECOND = mBasicInfoDto.getRestTime();
            // setUpView needs mBasicInfoDto and MAX_WAIT_TIME_SECOND set, so it must run after the
            // two lines above.
            setUpView();
        }

    }

    /**
     * 根据policyStatus 状态判断显示的内容
     */
    private void setUpView() {
        mViewBind.tvInsuranceCost.setText("¥ " + mBasicInfoDto.getFinanceValue());
        mViewBind.tvBikeValue.setText(getString(R.string.insurance_service_premium5) + mBasicInfoDto.getFinalValue());
        countDown();
        // Status 2, the value of OVERDUE_PAYMENT here, shows the overdue text and disables payment
        // at once instead of waiting for a countdown tick.
        if (mBasicInfoDto.getPlcStatus() == 2) {
            mViewBind.tvPayLeftTime.setText(getString(R.string.insurance_overdue_payment));
            setPaymentUnEnable();
        }
    }

    /**
     * 设置支付按钮的不可用
     */
    private void setPaymentUnEnable() {
        // Nothing in this class re-enables the buttons once they are disabled.
        mViewBind.btPayWechat.setBackgroundResource(R.drawable.shape_round_normal_gray_payment);
        mViewBind.btPayAli.setBackgroundResource(R.drawable.shape_round_normal_gray_payment);
        mViewBind.btPayWechat.setEnabled(false);
        mViewBind.btPayAli.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_pay_wechat:
                postWechatPay();
                break;
            case R.id.bt_pay_ali:
                postAliPay();
                break;
        }

    }

    private void postWechatPay() {
        // The response goes to the mWechatPrepay handler; the Alipay path below uses mAliPayPrepay
        // the same way.
        executeTaskAutoRetry(mApi.wxPayForPolicy(
                ClientKeyProvider.getInstance().getClientKey(),
                ClientKeyProvider.getInstance().getAccessToken(),
                mPlcId), mWechatPrepay);
    }

    private void postAliPay() {
        executeTaskAutoRetry(mApi.aliPayForPolicy(
                ClientKeyProvider.getInstance().getClientKey(),
                ClientKeyProvider.getInstance().getAccessToken(),
                mPlcId), mAliPayPrepay);
    }

    /**
     * 每秒刷新剩余支付时间,超时后禁用支付
     */
    private void countDown() {
        Action1<Long> mAction1 = new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                try {
                    // Tick n arrives n seconds after subscribing, so time is the elapsed
                    // milliseconds.
                    Long time = aLong * 1000;
                    long total = time;
                    // Example with MAX_WAIT_TIME_SECOND 5000: ticks 0 to 4 show 5000, 4000, 3000,
                    // 2000 and 1000 ms left, and tick 5 gives 5000 >= 5000, so the overdue branch
                    // runs.
                    if (total < 0 || total >= MAX_WAIT_TIME_SECOND) {
                        mViewBind.tvPayLeftTime.setText(getString(R.string.insurance_overdue_payment));
                        setPaymentUnEnable();
                        // Stopping the subscription prevents later ticks from overwriting the
                        // overdue text.
                        RxHelper.getInstance(getActivity()).unsubscribe(mSubscriptionCount);
                    } else {
                        setPayLeftTimeTooltip(MAX_WAIT_TIME_SECOND - time);
                    }
                } catch (Exception e) {
                    // A failure in one tick, such as getString while the fragment is not attached,
                    // is printed and the interval keeps running.
                    e.printStackTrace();
                }
            }
        };
        // The zero initial delay makes the first tick arrive right away; observing on the main
        // thread lets the tick update views.
        mSubscriptionCount = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mAction1);
        // Also registered in mSubscriptions, while mSubscriptionCount stays available for the tick
        // handler to stop itself.
        mSubscriptions.add(mSubscriptionCount);
    }

    /**
     * 设置剩余支付时间提示
     *
     * @param time 剩余毫秒
     */
    private void setPayLeftTimeTooltip(long time) {
        String format = DateFormatUtil.millisecondToDHM((int) time);

        // An empty formatted string leaves the previous text in place.
        if (!TextUtils.isEmpty(format)) {
            // getTimeContent reads indexes 0 to 2, so the format must give at least three
            // colon-separated parts.
            String[] tms = format.split(":");
            mViewBind.tvPayLeftTime.setText(getTimeContent(tms));
        }
    }

    /**
     * 获得显示的规则
     *
     * @param tms 时间字符串 0:59:59
     */
    private Spanner getTimeContent(String[] tms) {
        String hour = tms[0];
        String min = tms[1];
        String second = tms[2];
        // Example: the parts 0, 59 and 59 produce 请在0小时59分59秒内完成支付, with the three numbers in
        // blue.
        mSpanner.clear();
        mSpanner.append(words[0]);
        mSpanner.append(hour, Spans.foreground(getResources().getColor(R.color.payment_left_time_text_blue)));
        mSpanner.append(words[1]);
        mSpanner.append(min, Spans.foreground(getResources().getColor(R.color.payment_left_time_text_blue)));
        mSpanner.append(words[2]);
        mSpanner.append(second, Spans.foreground(getResources().getColor(R.color.payment_left_time_text_blue)));
        mSpanner.append(words[3]);
        return mSpanner;
    }

    /**
     * 支付完成
     */
    @Override
    protected void payOnSucess() {
        super.payOnSucess();
        // The finish waits 2000 ms; the null check covers the fragment having been detached during
        // the wait.
        mLoadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != getActivity()) {
                    getActivity().finish();
                }
            }
        }, 2000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ft_insurance_payment;
    }

}
