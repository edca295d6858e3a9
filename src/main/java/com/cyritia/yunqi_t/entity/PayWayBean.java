/*
 * Pairs one PAY_WAY value with a checked flag that starts false. The nested enum supplies each
 * payment method's display name and drawable resource id from R.
 */
package com.cyritia.yunqi_t.entity;

import com.cyritia.yunqi_t.R;

public class PayWayBean {

    public PayWayBean(PAY_WAY payWay) {
        this.payWay = payWay;
    }

    /**
     * Field initializers run before the constructor body, so this null is always replaced by the
     * constructor argument.
     */
    private PAY_WAY payWay = null;

    public PAY_WAY getPayWay() {
        return payWay;
    }

    public void setPayWay(PAY_WAY payWay) {
        this.payWay = payWay;
    }

    private boolean isChecked = false;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public enum PAY_WAY {
        /**
         * Each of the two constants binds a display name and an icon drawable id when the enum
         * class loads.
         */
        WX("微信支付", R.drawable.module_putin_icon_wx_pay), ALIPAY("支付宝", R.drawable.module_putin_icon_zhifubao);

        private String pay_way_name;
        private int iconRes;

        PAY_WAY(String pay_way_name, int iconRes) {
            this.pay_way_name = pay_way_name;
            this.iconRes = iconRes;
        }

        public String getPay_way_name() {
            return pay_way_name;
        }

        public int getIconRes() {
            return iconRes;
        }
    }

}
