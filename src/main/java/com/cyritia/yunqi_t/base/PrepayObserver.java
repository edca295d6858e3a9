package com.cyritia.yunqi_t.base;

import com.google.gson.JsonElement;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.utils.ToastHelper;

import rx.Observer;
import standin.pay.PayStandIn;

/**
 * 预支付结果: hands the server's prepay answer to the payment service of one channel and calls
 * onPaid() only when that service reports the order paid.
 */
abstract class PrepayObserver implements Observer<LinkLinkNetInfo> {

    private String mChannel;

    PrepayObserver(String channel) {
        this.mChannel = channel;
    }

    /**
     * 支付成功
     */
    protected abstract void onPaid();

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        ToastHelper.showCustomMessage(R.string.toast_error);
    }

    @Override
    public void onNext(LinkLinkNetInfo info) {
        if (info.isSuccess()) {
            JsonElement data = info.getData();
            // An order string arrives as a JSON string, order parameters as a JSON object.
            String prepay = (data == null || data.isJsonNull()) ? null
                    : (data.isJsonPrimitive() ? data.getAsString() : data.toString());
            if (PayStandIn.pay(mChannel, prepay)) {
                onPaid();
            } else {
                ToastHelper.showCustomMessage(R.string.pay_cancelled);
            }
        } else {
            ToastHelper.showCustomMessage(info.getMessage());
        }
    }
}
