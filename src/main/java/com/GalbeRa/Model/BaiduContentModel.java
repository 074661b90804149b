/*
 * Middle level of the IP-lookup JSON, holding the nested address details.
 */
package com.GalbeRa.Model;

/**
 * 百度ip接口json数据解析模型2
 *
 */
public class BaiduContentModel {

	public String address;
	public BaiduDetailAddress address_detail;
}
