/*
 * Row class for a remembered Wi-Fi network: its SSID and the password entered for it.
 */
package com.GalbeRa.Model;

/**
 * 保存的WiFi密码，一个SSID一行
 * @ClassName: WiFiModel
 */
public class WiFiModel {
	private int _id;
	private String wifiName;
	/**
	 * The password is kept exactly as it was set.
	 */
	private String wifiPwd;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getWifiName() {
		return wifiName;
	}

	public void setWifiName(String wifiName) {
		this.wifiName = wifiName;
	}

	public String getWifiPwd() {
		return wifiPwd;
	}

	public void setWifiPwd(String wifiPwd) {
		this.wifiPwd = wifiPwd;
	}
}
