/*
 * Fetches version.json, parses it with Gson into ServerModel and compares its data field with the
 * installed versionCode. run blocks on network I/O, so it is meant for a worker thread. Which
 * handler it notifies depends on fromSettings. getVersionJson does the HTTP read and throws on
 * anything but 200, and run turns every such failure into a log line.
 */
package com.GalbeRa.Update;

import android.content.Context;

import com.GalbeRa.Model.ServerModel;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.LogBox;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检查新版本，在子线程中运行。
 * 读取 UPDATE_SERVER_URL + "version.json"（如 {"data":13}），最新版本号存入 Constant.SYSTEMSET_APP_VERSION，
 * 与已安装的 versionCode 比较后通知界面：
 * 系统设置页 SYSTEMSET_HANDLER 1 有新版本 / 2 已是最新；设备列表页仅在有新版本时 AIR_STEWARD_HANDLER 11。
 * 请求失败时只记日志。
 */
public class UpdateManager implements Runnable {

	private static final String TAG = "UpdateManager";
	private static final int TIMEOUT = 5000;

	private Context mContext;
	/** 是否从系统设置页发起 **/
	private boolean fromSettings;

	public UpdateManager(Context context, boolean fromSettings) {
		this.mContext = context;
		this.fromSettings = fromSettings;
	}

	@Override
	public void run() {
		int serverCode;
		try {
			ServerModel model = new Gson().fromJson(getVersionJson(), ServerModel.class);
			// data is read through Number, so 13 and 13.0 both give 13. A null body, a missing
			// field or a non-number throws and ends run with only a log line.
			serverCode = ((Number) model.data).intValue();
		} catch (Exception e) {
			LogBox.e(TAG, "获取服务器版本失败: " + e);
			return;
		}
		// Set before the comparison, so it holds the server value even when no message is sent.
		Constant.SYSTEMSET_APP_VERSION = serverCode;
		// Stays 0 if the package lookup fails, which makes any positive server code count as
		// newer.
		int versionCode = 0;
		try {
			versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			LogBox.e(TAG, "获取当前版本失败: " + e);
		}
		// E.g. server 13 and installed 12 give an update message. Server 12 with installed 12 or
		// 20 tells only the settings page that there is nothing newer.
		if (serverCode > versionCode) {
			if (fromSettings) {
				Constant.SYSTEMSET_HANDLER.sendEmptyMessage(Constant.SYSTEMSET_UPDATE_APP);
			} else {
				Constant.AIR_STEWARD_HANDLER.sendEmptyMessage(Constant.AIR_STEWARD_UPDATE_APK);
			}
		} else if (fromSettings) {
			Constant.SYSTEMSET_HANDLER.sendEmptyMessage(Constant.SYSTEMSET_NO_UPDATE);
		}
	}

	/**
	 * 读取服务器上的 version.json，非200时抛出异常
	 */
	private String getVersionJson() throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(Constant.UPDATE_SERVER_URL + "version.json").openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("http " + conn.getResponseCode());
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			is.close();
			// The whole body is collected before decoding, so a multi-byte character split across
			// two 1024-byte reads stays intact.
			return bos.toString("UTF-8");
		} finally {
			// Runs on both the returning and the throwing paths.
			conn.disconnect();
		}
	}
}
