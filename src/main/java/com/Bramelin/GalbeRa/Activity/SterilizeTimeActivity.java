/*
 * Sets up the screen for adding sterilizing time from its layout, view and controller. On destroy
 * it empties the shared sterilize-time handler, so nothing queued runs against the closed screen.
 */
package com.Bramelin.GalbeRa.Activity;

import android.os.Bundle;

import com.GalbeRa.Controller.SterilizeTimeController;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.View.SterilizeTimeView;

/**
 * 增加消毒时间界面
 * GalbeRa
 * SterilizeTimeActivity 
 */


public class SterilizeTimeActivity extends BaseActivity {
	
	private SterilizeTimeView timeView;
	private SterilizeTimeController timeController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sterilize_time_activity);
		
		timeView = (SterilizeTimeView)findViewById(R.id.sterilize_time_view);
		// This fills the view's widget fields that initEvent below relies on; calling initEvent
		// first would hit null widgets.
		timeView.initView();
		
		timeController = new SterilizeTimeController(this, timeView);
		timeView.initEvent(timeController);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Constant.STERILIZE_TIME_HANDLER.removeCallbacksAndMessages(null);
	}
	
}
