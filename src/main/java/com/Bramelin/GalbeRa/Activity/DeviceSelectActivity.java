/*
 * Sets up the main device-selection screen. The layout is inflated and the custom view finds its
 * widgets. One controller, built from this activity and the view, is given to the view for both
 * clicks and list item clicks.
 */
package com.Bramelin.GalbeRa.Activity;

import android.os.Bundle;

import com.GalbeRa.Controller.DeviceSelectController;
import com.GalbeRa.View.DeviceSelectView;

/**
 * 设备选择界面（主界面）
 * GalbeRa
 * DeviceSelectActivity
 */


public class DeviceSelectActivity extends BaseActivity {

	private DeviceSelectView selectView;
	private DeviceSelectController selectController;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_select_activity);
		
		selectView = (DeviceSelectView)findViewById(R.id.device_select_view);
		selectView.initView();
		
		selectController = new DeviceSelectController(this, selectView);
		selectView.initEvent(selectController);
		
		selectView.initItemClick(selectController);
		
	}
}
