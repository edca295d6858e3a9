/*
 * Base for payment screens. The prepay observers hand the server's answer to the chosen channel.
 * Once the order is paid, payOnSucess shows a toast, sets RESULT_OK and finishes, so the screen
 * that started it sees the payment in onActivityResult.
 */
package com.cyritia.yunqi_t.base;

import android.databinding.ViewDataBinding;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.utils.ToastHelper;

import rx.Observer;
import standin.pay.PayStandIn;

/**
 * 支付界面的基类: the wxPay/aliPay answers go to mWechatPrepay/mAliPayPrepay.
 */
public abstract class BasePayAct<T extends ViewDataBinding> extends BaseActivity<T> {

    /**
     * 微信预支付
     */
    protected Observer<LinkLinkNetInfo> mWechatPrepay = new PrepayObserver(PayStandIn.WECHAT) {
        @Override
        protected void onPaid() {
            payOnSucess();
        }
    };

    /**
     * 支付宝预支付
     */
    protected Observer<LinkLinkNetInfo> mAliPayPrepay = new PrepayObserver(PayStandIn.ALIPAY) {
        @Override
        protected void onPaid() {
            payOnSucess();
        }
    };

    /**
     * 支付完成
     */
    protected void payOnSucess() {
        ToastHelper.showCustomMessage(R.string.toast_success);
        setResult(RESULT_OK);
        finish();
    }
}
