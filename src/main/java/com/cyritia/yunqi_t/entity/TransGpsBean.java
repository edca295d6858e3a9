/*
 * Holds one GPS reading as a serializable bean of longitude, latitude, speed, direction and
 * signal, with plain getters and setters and no range checks on any value.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

public class TransGpsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * All values start at 0, so an unset reading cannot be told apart from one at 0.0, 0.0 with
	 * zero speed and direction.
	 */
	private double gpsLng;//经度
	private double gpsLat;//纬度
	private double gpsSpeed;//速度
	private double gpsDirect;//方向
	private int gpsSignal;//gps信号

	public double getGpsLng() {
		return gpsLng;
	}

	public void setGpsLng(double gpsLng) {
		this.gpsLng = gpsLng;
	}

	public double getGpsLat() {
		return gpsLat;
	}

	public void setGpsLat(double gpsLat) {
		this.gpsLat = gpsLat;
	}


	public double getGpsSpeed() {
		return gpsSpeed;
	}

	public void setGpsSpeed(double gpsSpeed) {
		this.gpsSpeed = gpsSpeed;
	}

	public double getGpsDirect() {
		return gpsDirect;
	}

	public void setGpsDirect(double gpsDirect) {
		this.gpsDirect = gpsDirect;
	}

	public int getGpsSignal() {
		return gpsSignal;
	}

	public void setGpsSignal(int gpsSignal) {
		this.gpsSignal = gpsSignal;
	}


}
