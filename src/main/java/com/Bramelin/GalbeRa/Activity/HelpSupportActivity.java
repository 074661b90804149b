/*
 * Sets up the help-and-support screen by inflating its layout and letting the custom view find its
 * widgets, then building a controller from this activity and the view for initEvent.
 */
package com.Bramelin.GalbeRa.Activity;

import android.os.Bundle;

import com.GalbeRa.Controller.HelpSupportController;
import com.GalbeRa.View.HelpSupportView;

/**
 * 帮助与支持
 * GalbeRa
 * HelpSupportActivity
 */


public class HelpSupportActivity extends BaseActivity {
	
	private HelpSupportView supportView;
	private HelpSupportController supportController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_support_activity);
		
		// This needs setContentView to have run first.
		supportView = (HelpSupportView)findViewById(R.id.help_support_view);
		supportView.initView();
		
		supportController = new HelpSupportController(this, supportView);
		supportView.initEvent(supportController);
	}
	
		
}
