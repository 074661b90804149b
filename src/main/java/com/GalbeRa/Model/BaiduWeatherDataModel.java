/*
 * One day of weather_data, with Gson filling each field from the JSON key of the same name.
 */
package com.GalbeRa.Model;

/**
 * 百度天气接口json数据解析模型2
 *
 */
public class BaiduWeatherDataModel {

	public String date;
	public String dayPictureUrl;
	public String nightPictureUrl;
	public String temperature;
	public String weather;
	public String wind;
	
}
