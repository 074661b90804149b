/*
 * Sets up the sleep-time screen. Its layout is inflated and the custom view finds its widgets,
 * then a controller made from this activity and the view is passed to initEvent.
 */
package com.Bramelin.GalbeRa.Activity;

import android.os.Bundle;

import com.GalbeRa.Controller.SleepTimeSetController;
import com.GalbeRa.View.SleepTimeSetView;

/**
 * 睡眠时间设置
 * GalbeRa
 * SleepTimeSetActivity
 */


public class SleepTimeSetActivity extends BaseActivity {

	private SleepTimeSetView sleepView;
	private SleepTimeSetController sleepController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sleep_time_set_activity);
		
		sleepView = (SleepTimeSetView)findViewById(R.id.sleep_time_set_view);
		sleepView.initView();
		
		sleepController = new SleepTimeSetController(this, sleepView);
		sleepView.initEvent(sleepController);
		
	}
	
	
}
