/*
 * Reads the phone's current Wi-Fi SSID and DHCP gateway from the system WifiManager and returns
 * both as plain text.
 */
package com.GalbeRa.Easylink;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The phone's current Wi-Fi network, read from Android's WifiManager.
 */
public class EasyLinkWifiManager {
	private WifiManager mWifiManager;

	public EasyLinkWifiManager(Context context) {
		// The application context is used, so this object does not hold on to the caller's
		// Activity.
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * SSID without the quotes Android puts around it, or null when not connected.
	 */
	public String getCurrentSSID() {
		WifiInfo info = mWifiManager.getConnectionInfo();
		if (info == null || info.getSSID() == null) {
			return null;
		}
		String ssid = info.getSSID();
		// Example: "\"Home\"" becomes Home. The length test keeps a lone quote character, which
		// both starts and ends with a quote, from reaching substring(1, 0).
		if (ssid.startsWith("\"") && ssid.endsWith("\"") && ssid.length() > 1) {
			ssid = ssid.substring(1, ssid.length() - 1);
		}
		return ssid;
	}

	/**
	 * The gateway of the DHCP lease as dotted text; DhcpInfo keeps it with its first byte lowest.
	 */
	public String getGatewayIpAddress() {
		int gateway = mWifiManager.getDhcpInfo().gateway;
		// Example: gateway 0x0101A8C0 gives 192.168.1.1.
		return (gateway & 0xff) + "." + ((gateway >> 8) & 0xff) + "." + ((gateway >> 16) & 0xff) + "."
				+ ((gateway >> 24) & 0xff);
	}
}
