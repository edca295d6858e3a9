/*
 * Serializable record of one top-up: the order number, the pay channel code, the credited and paid
 * amounts and the pay time. Each field has a plain getter and setter.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/**
 * 充值记录
 */
public class Recharge implements Serializable {
    private static final long serialVersionUID = 1L;

    private String tradeNo;// 订单号
    /**
     * No check limits the value to the three listed codes; a new object holds 0.
     */
    private int payType;// 1 支付宝 2 微信 3 赠送
    /**
     * Set apart from payFee, so the credited amount can differ from the amount paid.
     */
    private double fee;// 到账金额
    private double payFee;// 支付金额
    private long payTime;// 支付时间

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public double getPayFee() {
        return payFee;
    }

    public void setPayFee(double payFee) {
        this.payFee = payFee;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }
}
