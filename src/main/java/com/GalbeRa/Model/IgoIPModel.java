package com.GalbeRa.Model;

public class IgoIPModel {
	/**
	 * Only AirPurifierIPAddr is read, by GsonManager.DeviceIPData. Names must match the JSON keys,
	 * including case.
	 */
	public String AirPurifierIPAddr;
	public long AirPurifierMACAddr;
	public long AirPurifierReportTime;
	public int AirPurifierUDPPort;
	public String city;
}
