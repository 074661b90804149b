/*
 * Top-level weather reply from WeatherData, where field names must match the JSON keys.
 */
package com.GalbeRa.Model;

import java.util.List;

/**
 * 百度天气json解析模型
 * 
 */
public class BaiduWeatherModel {

	public String date;
	public int error;
	 public List<BaiduWeatherResultsModel> results;
	 public String status;
	 public List<BaiduWeatherDataModel> weather_data;
}
