/*
 * Holder for one device's PM readings for one hour. It stores six stage values along with an hour
 * number and a day string, and the record is tied to a device by its long MAC and to a row by _id.
 */
package com.GalbeRa.Model;

/**
 * 每小时pm值模型
 * @ClassName: PmDayModel 
 * 
 */
public class PmDayModel {

	private long deviceMac;
	private int _id;
	/**
	 * These initializers give the same 0 that Java already gives int fields, so a record nobody
	 * has filled reads as zero in every stage.
	 */
	private int firstStagePm = 0;
	private int secondStagePm = 0;
	private int thirdStagePm = 0;
	private int fourthStagePm = 0;
	private int fifthStagePm = 0;
	private int sixthStagePm = 0;
	/**
	 * Defaults to 0; nothing here limits it to a range of hours.
	 */
	private int hourTime = 0;
	/**
	 * Stays null until it is set, and no date format is enforced.
	 */
	private String dayTime;

	public long getDeviceMac() {
		return deviceMac;
	}

	public void setDeviceMac(long deviceMac) {
		this.deviceMac = deviceMac;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getFirstStagePm() {
		return firstStagePm;
	}

	public void setFirstStagePm(int firstStagePm) {
		this.firstStagePm = firstStagePm;
	}

	public int getSecondStagePm() {
		return secondStagePm;
	}

	public void setSecondStagePm(int secondStagePm) {
		this.secondStagePm = secondStagePm;
	}

	public int getThirdStagePm() {
		return thirdStagePm;
	}

	public void setThirdStagePm(int thirdStagePm) {
		this.thirdStagePm = thirdStagePm;
	}

	public int getFourthStagePm() {
		return fourthStagePm;
	}

	public void setFourthStagePm(int fourthStagePm) {
		this.fourthStagePm = fourthStagePm;
	}

	public int getFifthStagePm() {
		return fifthStagePm;
	}

	public void setFifthStagePm(int fifthStagePm) {
		this.fifthStagePm = fifthStagePm;
	}

	public int getSixthStagePm() {
		return sixthStagePm;
	}

	public void setSixthStagePm(int sixthStagePm) {
		this.sixthStagePm = sixthStagePm;
	}

	public int getHourTime() {
		return hourTime;
	}

	public void setHourTime(int hourTime) {
		this.hourTime = hourTime;
	}

	public String getDayTime() {
		return dayTime;
	}

	public void setDayTime(String dayTime) {
		this.dayTime = dayTime;
	}
}
