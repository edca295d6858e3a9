/*
 * Serializable record of one account flow entry. It holds a direction code, a payment channel
 * code, an amount and a time, each stored exactly as its setter receives it.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/**
 * 流水账单
 */
public class Bill implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Only the codes 1 and 2 are given a meaning here. An unset entry reads as 0, and any other
     * number is kept as is.
     */
    private int bill;// 1 充值 2 扣费
    private int billType;// 1 支付宝 2 微信 3 赠送
    private double fee;// 金额
    private long createTime;// 时间

    public int getBill() {
        return bill;
    }

    public void setBill(int bill) {
        this.bill = bill;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
