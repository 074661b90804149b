/*
 * Each call opens "share_data" afresh and branches on the runtime type of the value it is given,
 * so put and get must use matching types for a key.
 */
package com.GalbeRa.Tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地轻量存储，所有数据存放在 SharedPreferences 文件 "share_data" 中，
 * 存取类型由传入的值（或默认值）决定：String、Integer、Boolean、Float、Long。
 */
public class ShareUtil {

	/** 保存的文件名 **/
	public static final String FILE_NAME = "share_data";

	/**
	 * 保存数据，类型由value决定
	 */
	public static void put(Context context, String key, Object value) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			// Any other type, including null, is stored as its String.valueOf text, so null
			// becomes "null".
			editor.putString(key, String.valueOf(value));
		}
		editor.apply();
	}

	/**
	 * 读取数据，类型由defaultValue决定，没有保存过时返回defaultValue
	 */
	public static Object get(Context context, String key, Object defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// A key must be read with a default of the type it was stored with, or SharedPreferences
		// throws ClassCastException; for example, put(ctx, "n", 5) followed by get(ctx, "n", 0)
		// returns 5 as an Integer.
		if (defaultValue instanceof String) {
			return sp.getString(key, (String) defaultValue);
		} else if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		}
		// A default of any other type, including null, returns null without reading.
		return null;
	}
}
