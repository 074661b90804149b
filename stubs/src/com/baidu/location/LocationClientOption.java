// Stand-in for the Baidu location SDK (com.baidu.location), written for this project: only what the app calls.
package com.baidu.location;

/**
 * Options for LocationClient. Only openGps changes behaviour (whether the GPS provider is asked);
 * the other values are stored.
 */
public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	boolean openGps;
	String coorType;
	int scanSpan;
	boolean isNeedAddress;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/**
	 * This stub stores the span and ignores it, while the Baidu SDK repeats locating at that
	 * interval when it is 1000 ms or more.
	 */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}
}
