/*
 * One entry of results, holding a city, its pm25 text and an index list.
 */
package com.GalbeRa.Model;

import java.util.List;

public class BaiduWeatherResultsModel {
	 public String currentCity;
	 public List<BaiduWeatherIndexModel> index;
	 public String pm25;

	
}
