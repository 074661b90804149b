/*
 * Drives the settings screen: it shows the latest and installed version, routes taps on back,
 * about and check-update, and installs a static Handler that turns two message codes into UI
 * changes. The constructor runs in a fixed order: the version label is filled first, then the
 * handler is published, then the dialog that handler opens is created, so the dialog exists once
 * any message is handled. A tap on check-update starts an UpdateManager on a separate thread only
 * when an online ping succeeds.
 */
package com.GalbeRa.Controller;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.GalbeRa.Application.ActivityManager;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.TimeUtil;
import com.GalbeRa.Tools.ToastUtil;
import com.GalbeRa.Update.UpdataDialog;
import com.GalbeRa.Update.UpdateManager;
import com.GalbeRa.View.SystemSetView;
import com.Bramelin.GalbeRa.Activity.AboutOurActivity;
import com.Bramelin.GalbeRa.Activity.R;
import com.Bramelin.GalbeRa.Activity.SystemSetActivity;

public class SystemSetController implements View.OnClickListener {

	private SystemSetView systemView;
	private SystemSetActivity systemActivity;
	private UpdataDialog updateDialog;

	public SystemSetController(SystemSetActivity systemActivity,
			SystemSetView systemView) {
		this.systemActivity = systemActivity;
		this.systemView = systemView;
		initView();
		initHandler();
		updateDialog = new UpdataDialog(systemActivity);
	}

	/**
	 * 初始化
	 * 
	 */
	private void initView() {
		// On success getVersionCode also stores the code into Constant.SYSTEMSET_APP_VERSION, so
		// the first branch below then sees that same value.
		int versionCode = getVersionCode(systemActivity);
		if (Constant.SYSTEMSET_APP_VERSION != 0) {
			// Codes become major.minor as (code / 10) + 1 and (code - 1) % 10; for example, code
			// 12 gives 2.1 and code 20 gives 3.9.
			systemView.setVersion("最新版本: " + ((Constant.SYSTEMSET_APP_VERSION / 10) + 1) + "." + (Constant.SYSTEMSET_APP_VERSION - 1) % 10 + "   当前版本: " + ((versionCode / 10) + 1) + "." + ((versionCode - 1) % 10));
		}else {
			systemView.setVersion("最新版本: " + ((versionCode / 10) + 1) + "." + ((versionCode - 1) % 10) + "   当前版本: " + ((versionCode / 10 + 1)) + "." + (versionCode - 1) % 10);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			ActivityManager.getAppManager().finishActivity(systemActivity);
			break;
		case R.id.about_right:
			systemActivity.startActivity(AboutOurActivity.class);
			break;
		case R.id.check_update_relative:
			if (!TimeUtil.pingOnline()) {
				ToastUtil.s("请在网络状态良好的网络下更新");
			}else {
				// UpdateManager is run as a Runnable on a new thread, so the click returns at
				// once; without a ping the user only gets a toast.
				new Thread(new UpdateManager(systemActivity, true)).start();
			}
			break;
		default:
			break;
		}
	}

	private void initHandler() {
		// Kept in a static field so other code can post to this screen; each new controller
		// replaces it. SYSTEMSET_UPDATE_APP shows the update notice and SYSTEMSET_NO_UPDATE marks
		// the version as current.
		Constant.SYSTEMSET_HANDLER = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Constant.SYSTEMSET_UPDATE_APP:
					updateDialog.showNoticeDialog();
					break;
				case Constant.SYSTEMSET_NO_UPDATE:
					systemView.setVersion("已是最新版本: " + " " + ((Constant.SYSTEMSET_APP_VERSION / 10) + 1) + "." + (Constant.SYSTEMSET_APP_VERSION - 1) % 10);
					ToastUtil.s("已是最新版本");
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}

		};
	}

	private int getVersionCode(Context context) {
		// Stays 0 if the package lookup fails, and in that case the static version is left as it
		// was.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					"com.GalbeRa.Activity", 0).versionCode;
			Constant.SYSTEMSET_APP_VERSION = versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

}
