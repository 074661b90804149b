/*
 * Row class for one device's timed-sterilize setting, keyed by the device MAC and accessed through
 * plain getters and setters.
 */
package com.GalbeRa.Model;

/**
 * 设备定时杀菌时间，一个设备一行
 * @ClassName: SterilizeTimeModel
 */
public class SterilizeTimeModel {
	private int _id;
	/**
	 * The MAC is stored as a long, the same form the device table is searched by.
	 */
	private long deviceMac;
	/**
	 * "HH:mm" as chosen in ChooseTimeDialog.
	 */
	private String deviceTime;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public long getDeviceMac() {
		return deviceMac;
	}

	public void setDeviceMac(long deviceMac) {
		this.deviceMac = deviceMac;
	}

	public String getDeviceTime() {
		return deviceTime;
	}

	public void setDeviceTime(String deviceTime) {
		this.deviceTime = deviceTime;
	}
}
