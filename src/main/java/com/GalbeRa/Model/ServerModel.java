/*
 * Gson turns data into maps, lists, strings, doubles or booleans to match the JSON.
 */
package com.GalbeRa.Model;

public class ServerModel {
	
	public Object data;
}
