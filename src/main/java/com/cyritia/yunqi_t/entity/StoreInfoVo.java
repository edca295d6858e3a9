/*
 * Holds the profile of one store as a flat serializable bean: identity and account fields, contact
 * details and hours, region codes, address and coordinates, keeper identity data, and audit and
 * freeze states. Each field has only a plain getter and setter, so the class validates and derives
 * nothing, and an instance is filled and read field by field. Several states come as a number with
 * a matching text, and setting one does not update the other.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding or
 * removing a field changes that value and stops older serialized data from being read back.
 */
public class StoreInfoVo  implements Serializable {
	private String storeID;
	private String accCode;
	private String registeredTel;
	private String facName;
	private String storeLogo;
	private String storeName;
	/**
	 * The numeric type and storeTypeDesc are separate fields, and nothing keeps them in agreement,
	 * so code that changes one must also set the other.
	 */
	private int storeType;
	private String storeTypeDesc;
	private String storeTel;
	private String storeOfficeTime;
	/**
	 * These three code fields are plain strings kept apart from storeAddr; no lookup or
	 * consistency check between them happens here.
	 */
	private String storePCode;
	private String storeCCode;
	private String storeACode;
	private String storeAddr;
	/**
	 * Longitude and latitude default to 0.0, which is a real coordinate, so a store whose position
	 * was never set reads as 0.0, 0.0 rather than as missing.
	 */
	private double storeLng;
	private double storeLat;
	private String storeLcc;
	private String storekeeperName;
	/**
	 * The keeper's identity number and the two ID image fields are plain strings that the getters
	 * return exactly as they were set.
	 */
	private String storekeeperIDCode;
	private String storekeeperIDFront;
	private String storekeeperIDBack;
	private String storeDesc;
	/**
	 * The audit state is split over a number, a description and a message in three independent
	 * fields. freezeStatus and freezeStatusDesc below follow the same pattern.
	 */
	private int storeAuditStatus;
	private String storeAuditStatusDesc;
	private String storeAuditStatusMsg;
	private int freezeStatus;
	private String freezeStatusDesc;
	/**
	 * Creation time is a long that stays at 0 until set, unlike the string times used by the
	 * policy bean.
	 */
	private long createTime;
	
	public String getStoreID() {
		return storeID;
	}
	public void setStoreID(String storeID) {
		this.storeID = storeID;
	}
	public String getAccCode() {
		return accCode;
	}
	public void setAccCode(String accCode) {
		this.accCode = accCode;
	}
	public String getRegisteredTel() {
		return registeredTel;
	}
	public void setRegisteredTel(String registeredTel) {
		this.registeredTel = registeredTel;
	}
	public String getFacName() {
		return facName;
	}
	public void setFacName(String facName) {
		this.facName = facName;
	}
	public String getStoreLogo() {
		return storeLogo;
	}
	public void setStoreLogo(String storeLogo) {
		this.storeLogo = storeLogo;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public int getStoreType() {
		return storeType;
	}
	public void setStoreType(int storeType) {
		this.storeType = storeType;
	}
	public String getStoreTypeDesc() {
		return storeTypeDesc;
	}
	public void setStoreTypeDesc(String storeTypeDesc) {
		this.storeTypeDesc = storeTypeDesc;
	}
	public String getStoreTel() {
		return storeTel;
	}
	public void setStoreTel(String storeTel) {
		this.storeTel = storeTel;
	}
	public String getStoreOfficeTime() {
		return storeOfficeTime;
	}
	public void setStoreOfficeTime(String storeOfficeTime) {
		this.storeOfficeTime = storeOfficeTime;
	}
	public String getStorePCode() {
		return storePCode;
	}
	public void setStorePCode(String storePCode) {
		this.storePCode = storePCode;
	}
	public String getStoreCCode() {
		return storeCCode;
	}
	public void setStoreCCode(String storeCCode) {
		this.storeCCode = storeCCode;
	}
	public String getStoreACode() {
		return storeACode;
	}
	public void setStoreACode(String storeACode) {
		this.storeACode = storeACode;
	}
	public String getStoreAddr() {
		return storeAddr;
	}
	public void setStoreAddr(String storeAddr) {
		this.storeAddr = storeAddr;
	}
	public double getStoreLng() {
		return storeLng;
	}
	public void setStoreLng(double storeLng) {
		this.storeLng = storeLng;
	}
	public double getStoreLat() {
		return storeLat;
	}
	public void setStoreLat(double storeLat) {
		this.storeLat = storeLat;
	}
	public String getStoreLcc() {
		return storeLcc;
	}
	public void setStoreLcc(String storeLcc) {
		this.storeLcc = storeLcc;
	}
	public String getStorekeeperName() {
		return storekeeperName;
	}
	public void setStorekeeperName(String storekeeperName) {
		this.storekeeperName = storekeeperName;
	}
	public String getStorekeeperIDCode() {
		return storekeeperIDCode;
	}
	public void setStorekeeperIDCode(String storekeeperIDCode) {
		this.storekeeperIDCode = storekeeperIDCode;
	}
	public String getStorekeeperIDFront() {
		return storekeeperIDFront;
	}
	public void setStorekeeperIDFront(String storekeeperIDFront) {
		this.storekeeperIDFront = storekeeperIDFront;
	}
	public String getStorekeeperIDBack() {
		return storekeeperIDBack;
	}
	public void setStorekeeperIDBack(String storekeeperIDBack) {
		this.storekeeperIDBack = storekeeperIDBack;
	}
	public String getStoreDesc() {
		return storeDesc;
	}
	public void setStoreDesc(String storeDesc) {
		this.storeDesc = storeDesc;
	}
	public int getStoreAuditStatus() {
		return storeAuditStatus;
	}
	public void setStoreAuditStatus(int storeAuditStatus) {
		this.storeAuditStatus = storeAuditStatus;
	}
	public String getStoreAuditStatusDesc() {
		return storeAuditStatusDesc;
	}
	public void setStoreAuditStatusDesc(String storeAuditStatusDesc) {
		this.storeAuditStatusDesc = storeAuditStatusDesc;
	}
	public String getStoreAuditStatusMsg() {
		return storeAuditStatusMsg;
	}
	public void setStoreAuditStatusMsg(String storeAuditStatusMsg) {
		this.storeAuditStatusMsg = storeAuditStatusMsg;
	}
	public int getFreezeStatus() {
		return freezeStatus;
	}
	public void setFreezeStatus(int freezeStatus) {
		this.freezeStatus = freezeStatus;
	}
	public String getFreezeStatusDesc() {
		return freezeStatusDesc;
	}
	public void setFreezeStatusDesc(String freezeStatusDesc) {
		this.freezeStatusDesc = freezeStatusDesc;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	
}
