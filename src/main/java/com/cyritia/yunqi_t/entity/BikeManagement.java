/*
 * Serializable record with the same five string fields as BikeInfo: bylId, imei, name, bike model
 * and device model. Each has a plain getter and setter.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

public class BikeManagement implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * No field has a default, so each getter returns null until its setter runs.
	 */
	private String bylId;
	private String imei;
	private String bylName;
	private String bylModel;
	private String devModel;

	public String getBylId() {
		return bylId;
	}

	public void setBylId(String bylId) {
		this.bylId = bylId;
	}

	public String getBylModel() {
		return bylModel;
	}

	public void setBylModel(String bylModel) {
		this.bylModel = bylModel;
	}

	public String getBylName() {
		return bylName;
	}

	public void setBylName(String bylName) {
		this.bylName = bylName;
	}

	public String getDevModel() {
		return devModel;
	}

	public void setDevModel(String devModel) {
		this.devModel = devModel;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

}
