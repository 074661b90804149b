/*
 * Parses JSON strings into the Baidu weather, Baidu IP-location and igo server models with one
 * shared Gson instance. WeatherData returns the whole model, while the other two return one string
 * taken from nested fields. Each method returns null on empty input, and DeviceIPData and
 * DeviceCityData also return null on any parse or lookup failure.
 */
package com.GalbeRa.Http;

import android.text.TextUtils;

import com.GalbeRa.Model.BaiduIPResultModel;
import com.GalbeRa.Model.BaiduWeatherModel;
import com.GalbeRa.Model.IgoIPModel;
import com.GalbeRa.Model.ServerModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GsonManager {
	private static Gson gson = null;
	static {
		if (gson == null) {
			gson = new Gson();
		}
	}
	
	private static final Type ServerMap = new TypeToken<ServerModel>() {
	}.getType();

	/**
	 * 获取百度天气信息数据
	 * */
	public static BaiduWeatherModel WeatherData(String str) {
		BaiduWeatherModel weather = null;
		// A null or empty string skips parsing and returns null.
		if (TextUtils.isEmpty(str)) {
		} else {
			try {
				Type type = new TypeToken<BaiduWeatherModel>() {
				}.getType();
				weather = gson
						.fromJson(str, type);

			} catch (Exception e) {
				// A parse failure is only printed, and the method still returns null.
				e.printStackTrace();
			}
		}
		return weather;
	}
	/**
	 * 获取igo服务器返回的数据
	 * */
	public static String DeviceIPData(String str){
		String deviceIP = null;
		if (TextUtils.isEmpty(str)) {
		} else {
			try {
				Type type = new TypeToken<IgoIPModel>() {
				}.getType();
				IgoIPModel entry = gson
						.fromJson(str, type);
				// If the JSON is the literal null, entry is null and this line throws; the empty
				// catch then leaves deviceIP null.
				deviceIP = entry.AirPurifierIPAddr;

			} catch (Exception e) {
			}
		}
		return deviceIP; 
	}
	/**
	 * 获取ip地址所在城市
	 */
	public static String DeviceCityData(String str){
		String city = null;
		if (TextUtils.isEmpty(str)) {
		} else {
			try {
				Type type = new TypeToken<BaiduIPResultModel>() {
				}.getType();
				BaiduIPResultModel entry = gson
						.fromJson(str, type);
				// For input like {"content":{"address_detail":{"city":"X"}}} this returns "X", and
				// if any level is missing the NullPointerException is caught and null is returned.
				city = entry.content.address_detail.city;

			} catch (Exception e) {
			}
		}
		return city; 
	}
}
