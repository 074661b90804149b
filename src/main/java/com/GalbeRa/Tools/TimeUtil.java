/*
 * Checks whether the update server answers a GET for version.json with HTTP 200. pingOnline sends
 * the request on a new thread and waits for it with a bounded join. It then reads the result from
 * an AtomicBoolean that the worker sets, so any failure or a late answer reads as false.
 */
package com.GalbeRa.Tools;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 网络检测
 */
public class TimeUtil {

	private static final String TAG = "TimeUtil";
	/** 连接、读取超时（毫秒） **/
	private static final int TIMEOUT = 3000;

	/**
	 * 判断升级服务器是否可以访问：GET UPDATE_SERVER_URL + "version.json" 返回200即为在线。
	 * 请求在子线程中进行，调用线程最多等待约两个超时时间，可在主线程调用。
	 */
	public static boolean pingOnline() {
		// Starts false, so a timeout, an exception or a non-200 code all report offline.
		final AtomicBoolean online = new AtomicBoolean(false);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(Constant.UPDATE_SERVER_URL + "version.json").openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					conn.setRequestMethod("GET");
					online.set(conn.getResponseCode() == HttpURLConnection.HTTP_OK);
				} catch (Exception e) {
					LogBox.e(TAG, "升级服务器无法访问: " + e);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
		thread.start();
		try {
			// 3000 * 2 + 500 = 6500 ms covers a full connect timeout plus a full read timeout,
			// with margin. After that the current value is returned whether or not the worker has
			// finished.
			thread.join(TIMEOUT * 2 + 500);
		} catch (InterruptedException e) {
			// Restores the interrupt status for the caller. The answer is then whatever the worker
			// had set so far.
			Thread.currentThread().interrupt();
		}
		return online.get();
	}
}
