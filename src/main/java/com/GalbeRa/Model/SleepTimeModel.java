/*
 * Holder that links one device, by its long MAC and an int _id, to its power on and off time. The
 * time is kept as one string, and this class does not parse or check it.
 */
package com.GalbeRa.Model;

/**
 * 设备开关机时间
 * @ClassName: SleepTimeModel 
 * 
 */
public class SleepTimeModel {

	private long deviceMac;
	private int _id;
	private String deviceSleepTime;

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

	public String getDeviceSleepTime() {
		return deviceSleepTime;
	}

	public void setDeviceSleepTime(String deviceSleepTime) {
		this.deviceSleepTime = deviceSleepTime;
	}

}
