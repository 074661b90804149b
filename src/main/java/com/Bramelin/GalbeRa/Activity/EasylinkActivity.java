/*
 * Sets up the one-key Wi-Fi configuration screen. It lays out EasylinkView, records in shared
 * Constant flags whether the phone is on Wi-Fi and that this screen is alive, and wires an
 * EasylinkController to the view. On destroy it lowers those flags, ends the sending loop and
 * empties the shared handler's queue, so nothing still queued for this screen runs after it is
 * gone.
 */
package com.Bramelin.GalbeRa.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.GalbeRa.Controller.EasylinkController;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.View.EasylinkView;

/**
 * 一键配置WiFi添加设备
 * GalbeRa
 * EasylinkActivity
 */
public class EasylinkActivity extends BaseActivity {
	private EasylinkView easylinkView;
	private EasylinkController easylinkController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.easylink_activity);

		// The content view must be set first, or findViewById finds no view.
		easylinkView = (EasylinkView) findViewById(R.id.easylink_view);
		easylinkView.initView();

		// getNetworkInfo can return null when the Wi-Fi type is not supported, hence the null test
		// before isConnected.
		NetworkInfo wifiInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		Constant.WIFI_CONNECT = wifiInfo != null && wifiInfo.isConnected();
		Constant.EASYLINK_ISALIVE = true;

		// The controller is passed to the view as its event handler and size listener.
		easylinkController = new EasylinkController(this, easylinkView);
		easylinkView.initEvent(easylinkController);
		easylinkView.setListener(easylinkController);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Constant is shared by the whole app, so these static flags are reset here to keep them
		// from outliving this screen.
		Constant.EASYLINK_ISALIVE = false;
		Constant.WIFI_CONNECT = false;
		// Ends EasyLinkSend, then drops what it or UDPResolve still queued for this screen.
		Constant.EASYLINK_SEND = false;
		Constant.EASY_HANDLER.removeCallbacksAndMessages(null);
	}
}
