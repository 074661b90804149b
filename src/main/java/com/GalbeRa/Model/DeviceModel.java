/*
 * Getter-and-setter holder for one device record, identified by an int _id and a MAC stored as a
 * long. It contains no logic or checks, so each value is whatever a caller last set. Until it is
 * set, every number reads 0, every string reads null and the online flag reads false.
 */
package com.GalbeRa.Model;

/**
 * 设备模型
 * @ClassName: DeviceModel 
 *
 */
public class DeviceModel {

	private int _id;
	/**
	 * Kept as a number rather than text, the same type as the MAC field in the igo server reply.
	 */
	private long deviceMac;
	private int redOrblue;
	private String deviceName;
	/**
	 * Holds any string a caller gives it, since the address is not checked here.
	 */
	private String deviceIP;
	private boolean deviceOnline;
	private int deviceKinds;
	private String deviceCity;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getRedOrblue() {
		return redOrblue;
	}

	public void setRedOrblue(int redOrblue) {
		this.redOrblue = redOrblue;
	}

	public long getDeviceMac() {
		return deviceMac;
	}

	public void setDeviceMac(long deviceMac) {
		this.deviceMac = deviceMac;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceIP() {
		return deviceIP;
	}

	public void setDeviceIP(String deviceIP) {
		this.deviceIP = deviceIP;
	}

	public boolean isDeviceOnline() {
		return deviceOnline;
	}

	public void setDeviceOnline(boolean deviceOnline) {
		this.deviceOnline = deviceOnline;
	}

	public int getDeviceKinds() {
		return deviceKinds;
	}

	public void setDeviceKinds(int deviceKinds) {
		this.deviceKinds = deviceKinds;
	}

	public String getDeviceCity() {
		return deviceCity;
	}

	public void setDeviceCity(String deviceCity) {
		this.deviceCity = deviceCity;
	}
}
