/*
 * One entry of a result's index list, with every field kept as text.
 */
package com.GalbeRa.Model;

/**
 * 百度天气接口json数据解析模型3
 * 
 */
public class BaiduWeatherIndexModel {

	public String des;
	public String tipt;
	public String title;
	public String zs;
	
}
