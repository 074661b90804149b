/*
 * Sets up the screen for choosing how to add a device: it inflates the layout, lets the custom
 * view find its widgets, then builds a controller from this activity and the view for initEvent.
 */
package com.Bramelin.GalbeRa.Activity;

import android.os.Bundle;

import com.GalbeRa.Controller.SelectAddWayController;
import com.GalbeRa.View.SelectAddWayView;

/**
 * 选择设备添加方式
 * GalbeRa
 * SelectAddWayActivity
 */


public class SelectAddWayActivity extends BaseActivity {
	
	private SelectAddWayView addView;
	private SelectAddWayController addController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_add_way_activity);
		
		addView = (SelectAddWayView)findViewById(R.id.select_add_way_view);
		addView.initView();
		
		addController = new SelectAddWayController(this, addView);
		addView.initEvent(addController);
		
	}
	
}
