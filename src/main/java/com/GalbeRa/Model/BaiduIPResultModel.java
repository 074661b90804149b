/*
 * Top level of the IP-lookup JSON, which DeviceCityData parses.
 */
package com.GalbeRa.Model;

public class BaiduIPResultModel {
	public String address;
	public BaiduContentModel content;
}
