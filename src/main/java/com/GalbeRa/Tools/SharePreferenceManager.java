/*
 * Wraps one static SharedPreferences file that init chooses. It holds the cached keyboard height
 * and a flag saying whether that height may still be written.
 */
package com.GalbeRa.Tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存软键盘高度等配置。使用前须先调用 init（MyApplication.onCreate 中完成）。
 */
public class SharePreferenceManager {

	private static SharedPreferences sp = null;

	private static final String WRITABLE = "writable";
	private static final String SOFT_KEYBOARD_HEIGHT = "SoftKeyboardHeight";

	/**
	 * 初始化
	 * @param context 上下文
	 * @param name SharedPreferences 文件名
	 */
	public static void init(Context context, String name) {
		// Calling init again switches every later call to the new file.
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * 保存软键盘高度
	 */
	public static void setCachedKeyboardHeight(int height) {
		// apply queues the write and returns at once.
		sp.edit().putInt(SOFT_KEYBOARD_HEIGHT, height).apply();
	}

	/**
	 * 软键盘高度是否还可以写入，默认true
	 */
	public static boolean getCachedWritableFlag() {
		// This stays true until false has been stored.
		return sp.getBoolean(WRITABLE, true);
	}

	/**
	 * 设置软键盘高度是否还可以写入
	 */
	public static void setCachedWritableFlag(boolean value) {
		// setCachedKeyboardHeight does not read this flag itself.
		sp.edit().putBoolean(WRITABLE, value).apply();
	}
}
