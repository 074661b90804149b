/*
 * Sets up the red-or-blue light choice screen by inflating its layout and preparing the custom
 * view's widgets, then creating a controller from this activity and the view and passing it to
 * initEvent.
 */
package com.Bramelin.GalbeRa.Activity;

import android.os.Bundle;

import com.GalbeRa.Controller.SelectRedOrBlueController;
import com.GalbeRa.View.SelectRedOrBlueView;

/**
 * 红蓝灯选择界面
 * GalbeRa
 * SelectRedOrBlueActivity
 */


public class SelectRedOrBlueActivity extends BaseActivity {

	private SelectRedOrBlueView selectView;
	private SelectRedOrBlueController selectController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.red_or_blue_activity);
		
		selectView = (SelectRedOrBlueView)findViewById(R.id.select_redorblue_view);
		selectView.initView();
		
		selectController = new SelectRedOrBlueController(this, selectView);
		selectView.initEvent(selectController);
		
	}
	
}
