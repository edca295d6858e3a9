/*
 * Serializable detail record for one bike: its identifiers and name, a model string, battery and
 * hardware power levels, defense state, accumulated and daily mileage, and lifetime and startup
 * values. Each is exposed through a plain getter and setter, with no validation or derived values.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/***
 * 自行车详细信息
 *
 */
public class BikeDetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String bylId;
	private String bylName;
	private String imei;
	/**
	 * Starts as the fixed text "9527" rather than null, so getBylModel returns it until
	 * setBylModel replaces it.
	 */
	private String bylModel = "9527";
	/**
	 * All int and float fields read 0 until set, so a real zero cannot be told apart from a value
	 * that was never filled in.
	 */
	private int bylPower;// 自行车剩余电量
	private int defense;// 设防状态
	private int devPower;// 硬件电量
	/**
	 * Mileage is stored as float, so large totals lose precision beyond about seven significant
	 * digits.
	 */
	private float mile;// 累计里程
	private float dailyMile;// 日里程
	private int life;// 设防使用寿命
	private int startup;// 原来开锁是否超过阀值

	public String getBylModel() {
		return bylModel;
	}

	public void setBylModel(String bylModel) {
		this.bylModel = bylModel;
	}

	public String getBylId() {
		return bylId;
	}

	public void setBylId(String bylId) {
		this.bylId = bylId;
	}

	public String getBylName() {
		return bylName;
	}

	public void setBylName(String bylName) {
		this.bylName = bylName;
	}

	public int getBylPower() {
		return bylPower;
	}

	public void setBylPower(int bylPower) {
		this.bylPower = bylPower;
	}

	public int getDefense() {
		return defense;
	}

	public void setDefense(int defense) {
		this.defense = defense;
	}

	public int getDevPower() {
		return devPower;
	}

	public void setDevPower(int devPower) {
		this.devPower = devPower;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public float getMile() {
		return mile;
	}

	public void setMile(float mile) {
		this.mile = mile;
	}

	public float getDailyMile() {
		return dailyMile;
	}

	public void setDailyMile(float dailyMile) {
		this.dailyMile = dailyMile;
	}

	public int getLife() {
		return life;
	}

	public void setLife(int life) {
		this.life = life;
	}

	public int getStartup() {
		return startup;
	}

	public void setStartup(int startup) {
		this.startup = startup;
	}

}
