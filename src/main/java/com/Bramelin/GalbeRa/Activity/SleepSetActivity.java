/*
 * Sets up the main sleep screen and keeps a shared flag in Constant true for as long as the screen
 * exists. On destroy it clears that flag and the shared sleep handler's queue.
 */
package com.Bramelin.GalbeRa.Activity;

import android.os.Bundle;

import com.GalbeRa.Controller.SleepSetController;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.View.SleepSetView;

/**
 * 睡眠主界面
 * GalbeRa
 * SleepSetActivity
 */


public class SleepSetActivity extends BaseActivity{
	
	private SleepSetView sleepView;
	private SleepSetController sleepController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sleep_set_activity);
		
		sleepView = (SleepSetView)findViewById(R.id.sleep_set_view);
		sleepView.initView();
		
		sleepController = new SleepSetController(this, sleepView);
		sleepView.initEvent(sleepController);
		
		// The flag is set only after the view and controller are ready.
		Constant.SLEEP_SET_ISALIVE = true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Constant.SLEEP_SET_ISALIVE = false;
		Constant.SLEEP_SET_HANDLER.removeCallbacksAndMessages(null);
	}
	
}
