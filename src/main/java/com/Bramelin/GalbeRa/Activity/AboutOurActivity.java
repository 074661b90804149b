/*
 * Sets up the about screen by inflating its layout, letting the custom view find its widgets, then
 * building a controller from this activity and the view and passing it to the view's initEvent.
 */
package com.Bramelin.GalbeRa.Activity;

import android.os.Bundle;

import com.GalbeRa.Controller.AboutOurController;
import com.GalbeRa.View.AboutOurView;

/**
 * 关于我们
 * GalbeRa
 * AboutOurActivity
 */


public class AboutOurActivity extends BaseActivity {

	private AboutOurView ourView;
	private AboutOurController ourController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_our_activity);
		
		ourView = (AboutOurView)findViewById(R.id.about_out_view);
		ourView.initView();
		
		ourController = new AboutOurController(this, ourView);
		ourView.initEvent(ourController);
		
	}
	

}
