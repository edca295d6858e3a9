/*
 * Holds one recharge option as a serializable bean, with plain getters and setters for the amount,
 * description, id, month count and sale value and no checks between them.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

public class RechargeMoney implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private float feeAmount;
	/**
	 * Starts as an empty string, so a fresh instance never returns null here. feeId starts as null
	 * and the numeric fields start as 0.
	 */
	private String feeDesc = "";
	private String feeId;
	private int feeMonth;
	private float feeSale;
	
	public String getFeeDesc() {
		return feeDesc;
	}
	public void setFeeDesc(String feeDesc) {
		this.feeDesc = feeDesc;
	}
	public float getFeeAmount() {
		return feeAmount;
	}
	public void setFeeAmount(float feeAmount) {
		this.feeAmount = feeAmount;
	}
	public String getFeeId() {
		return feeId;
	}
	public void setFeeId(String feeId) {
		this.feeId = feeId;
	}
	public int getFeeMonth() {
		return feeMonth;
	}
	public void setFeeMonth(int feeMonth) {
		this.feeMonth = feeMonth;
	}
	public float getFeeSale() {
		return feeSale;
	}
	public void setFeeSale(float feeSale) {
		this.feeSale = feeSale;
	}
	
	
}
