package com.GalbeRa.Model;

/**
 * 百度ip接口json数据解析模型3
 * @ClassName: BaiduDetailAddress 
 * 
 */
public class BaiduDetailAddress {

	/**
	 * Read by GsonManager.DeviceCityData through content.address_detail.city.
	 */
	public String city;

}
