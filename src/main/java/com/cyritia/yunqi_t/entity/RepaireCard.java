/*
 * Holds one card record as a serializable bean: card id and number, device IMEI and model, a start
 * and end value for the repair period, and a warranty status. Each field has a plain getter and
 * setter, and the fixed serialVersionUID keeps serialized data readable across compatible field
 * changes.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

public class RepaireCard implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String cardID;
	private String cardNum;
	private String devImei;
	private String devModel;
	/**
	 * Repair times are stored as long numbers, not strings, and start at 0. Nothing here checks
	 * that the end is not before the start.
	 */
	private long repairEndTime;
	private long repairStartTime;
	private int warrantyStatus;
	
	public String getCardID() {
		return cardID;
	}
	public void setCardID(String cardID) {
		this.cardID = cardID;
	}
	public String getCardNum() {
		return cardNum;
	}
	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}
	public String getDevImei() {
		return devImei;
	}
	public void setDevImei(String devImei) {
		this.devImei = devImei;
	}
	public String getDevModel() {
		return devModel;
	}
	public void setDevModel(String devModel) {
		this.devModel = devModel;
	}
	public long getRepairEndTime() {
		return repairEndTime;
	}
	public void setRepairEndTime(long repairEndTime) {
		this.repairEndTime = repairEndTime;
	}
	public long getRepairStartTime() {
		return repairStartTime;
	}
	public void setRepairStartTime(long repairStartTime) {
		this.repairStartTime = repairStartTime;
	}
	public int getWarrantyStatus() {
		return warrantyStatus;
	}
	public void setWarrantyStatus(int warrantyStatus) {
		this.warrantyStatus = warrantyStatus;
	}
	
	
}
