/*
 * Sends all of the app's logging to Log.e at error level under the caller's tag.
 */
package com.GalbeRa.Tools;

import android.util.Log;

/**
 * 日志输出，统一走 Log.e。
 */
public class LogBox {

	/**
	 * 输出错误级日志
	 * @param tag 标签
	 * @param msg 内容
	 */
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
