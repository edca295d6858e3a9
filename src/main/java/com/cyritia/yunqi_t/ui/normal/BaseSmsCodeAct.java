/*
 * Adds SMS verification to startup screens. getSMSCode requests a code, choosing the registration
 * or the password-change endpoint through isRegist. On success it starts a 60-second countdown on
 * the button the subclass supplies. The countdown is an Rx interval whose subscription is held in
 * mSubscriptionCount and also added to mSubscriptions, and it unsubscribes itself when the time
 * runs out.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.databinding.ViewDataBinding;
import android.widget.TextView;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.module.network.RxHelper;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.utils.ToastHelper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 功能：短信认证
 */
public abstract class BaseSmsCodeAct<T extends ViewDataBinding> extends BaseInitAct<T> {
    /**
     * Current countdown subscription, overwritten by each new countdown.
     */
    private Subscription mSubscriptionCount;
    private static final Long MAX_WAIT_TIME_SECOND = 60L;

    private void countDown() {
        // With no button to update, no countdown is started.
        if (getTargetBtn4GetCode() == null) return;
        Action1<Long> action = new Action1<Long>() {//定时器订阅
            @Override
            public void call(Long aLong) {
                try {
                    LogUtil.e(TAG, "call,aLong:" + aLong);
                    // Ticks arrive each second starting at 0. Tick 0 shows 60 and tick 59 shows 1;
                    // tick 60 re-enables the button, restores its label and stops the timer.
                    if (!(aLong < 0) && !(aLong >= MAX_WAIT_TIME_SECOND)) {//倒计时中
                        // The label is the remaining seconds followed by the _regist_wait text.
                        getTargetBtn4GetCode()
                                .setText(MAX_WAIT_TIME_SECOND - aLong + getString(R.string._regist_wait));
                        getTargetBtn4GetCode().setEnabled(false);
                    } else {
                        getTargetBtn4GetCode().setEnabled(true);
                        getTargetBtn4GetCode().setText(R.string._regist_get_sms_code);
                        RxHelper.getInstance(BaseSmsCodeAct.this).unsubscribe(mSubscriptionCount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The timer emits on an io thread but is observed on the main thread, because the callback
        // updates the view.
        mSubscriptionCount = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(action);
        mSubscriptions.add(mSubscriptionCount);
    }

    /**
     * Subclasses supply the button that triggers the request and shows the countdown. Returning
     * null skips the countdown.
     */
    public abstract TextView getTargetBtn4GetCode();

    /**
     * Defaults to the password-change endpoint; subclasses return true to use the registration
     * endpoint.
     */
    protected boolean isRegist() {
        return false;
    }

    protected void getSMSCode(String phone) {//获取验证码
        mLoadingView.showLoading();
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
                    // The countdown starts only when the server accepts the request. Otherwise the
                    // server's message is shown and the button is left as it was.
                    countDown();
                } else {
                    ToastHelper.showCustomMessage(info.getMessage());
                }
            }
        };
        Observable<LinkLinkNetInfo> observable;
        if (isRegist()) {//注册发送短信
            observable = mApi.registSendSms(ClientKeyProvider.getInstance().getClientKey(), phone);
        } else {//修改密码发送短信
            // Concatenating with "" passes the access token as a String, so a null token becomes
            // the text "null".
            observable = mApi.updatePwSendSms(ClientKeyProvider.getInstance().getClientKey()
                    , "" + ClientKeyProvider.getInstance().getAccessToken(), phone);
        }
        executeTaskWithoutAutoLogin(observable, observer);
    }
}
