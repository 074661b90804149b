/*
 * Sets up the device troubleshooting screen. Once the layout is inflated, the custom view finds
 * its widgets. A controller built from this activity and the view then handles both initEvent and
 * the list's initOnItemClick.
 */
package com.Bramelin.GalbeRa.Activity;

import android.os.Bundle;

import com.GalbeRa.Controller.ProblemDeviceController;
import com.GalbeRa.View.ProblemDeviceView;

/**
 * 设备问题排查
 * GalbeRa
 * ProblemDeviceActivity
 */


public class ProblemDeviceActivity extends BaseActivity {

	private ProblemDeviceView problemView;
	private ProblemDeviceController problemController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.problem_device_activity);
		
		problemView = (ProblemDeviceView)findViewById(R.id.problem_device_view);
		problemView.initView();
		
		problemController = new ProblemDeviceController(this, problemView);
		problemView.initEvent(problemController);
		
		problemView.initOnItemClick(problemController);
		
	}
	
}
