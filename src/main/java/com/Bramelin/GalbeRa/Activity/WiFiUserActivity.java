/*
 * Sets up the Wi-Fi usage guide screen. The custom view finds its back button and pager, and a
 * controller built from this activity and the view becomes the back button's click listener.
 */
package com.Bramelin.GalbeRa.Activity;

import android.os.Bundle;

import com.GalbeRa.Controller.WiFiUserController;
import com.GalbeRa.View.WiFiUserView;

/**
 *无线网络使用流程
 * GalbeRa
 * WiFiUserActivity
 */


public class WiFiUserActivity extends BaseActivity {
	
	private WiFiUserView wifiView;
	private WiFiUserController wifiController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_user_activity);
		
		wifiView = (WiFiUserView)findViewById(R.id.wifi_user_view);
		wifiView.initView();
		
		wifiController = new WiFiUserController(this, wifiView);
		wifiView.initEvent(wifiController);
		
	}

}
