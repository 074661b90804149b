/*
 * Sets up the system-settings screen by wiring its layout, custom view and a controller built from
 * this activity and the view. When destroyed, it clears all pending work on the shared settings
 * handler.
 */
package com.Bramelin.GalbeRa.Activity;

import android.os.Bundle;

import com.GalbeRa.Controller.SystemSetController;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.View.SystemSetView;

/**
 * 系统设置
 * GalbeRa
 * SystemSetActivity
 */


public class SystemSetActivity extends BaseActivity {

	private SystemSetView systemView;
	private SystemSetController systemController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_set_activity);
		
		systemView = (SystemSetView)findViewById(R.id.system_set_view);
		// This must run before initEvent, which uses the buttons and the row it finds.
		systemView.initView();
		
		systemController = new SystemSetController(this, systemView);
		systemView.initEvent(systemController);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Constant.SYSTEMSET_HANDLER.removeCallbacksAndMessages(null);
	}
	
}
