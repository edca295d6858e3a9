/*
 * Holds one list row with a checked flag, a time string and two float prices. Every field has a
 * non-null default, so a fresh item reports unchecked, an empty time and 0.0 prices until they are
 * set.
 */
package com.cyritia.yunqi_t.entity;

/**
 * 电子里list的Item
 */
public class PutInItemBean {
	private boolean isChecked = false;
	private String time = "";
	private float selling_price = 0;
	private float offer_price = 0;
	
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public float getSelling_price() {
		return selling_price;
	}
	public void setSelling_price(float selling_price) {
		this.selling_price = selling_price;
	}
	public float getOffer_price() {
		return offer_price;
	}
	public void setOffer_price(float offer_price) {
		this.offer_price = offer_price;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
}
