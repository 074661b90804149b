/*
 * Sets up the feedback screen by wiring its layout, custom view and controller together. The
 * controller is also registered through EditListener, and on destroy the shared feedback handler
 * is emptied.
 */
package com.Bramelin.GalbeRa.Activity;

import android.os.Bundle;

import com.GalbeRa.Controller.FeedBackController;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.View.FeedBackView;

/**
 * 用户反馈
 * GalbeRa
 * FeedBackActivity
 */


public class FeedBackActivity extends BaseActivity {

	private FeedBackView feedbackView;
	private FeedBackController feedbackController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		
		feedbackView = (FeedBackView)findViewById(R.id.feedback_view);
		feedbackView.initView();
		
		feedbackController = new FeedBackController(this, feedbackView);
		feedbackView.initEvent(feedbackController);
		
		feedbackView.EditListener(feedbackController);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes all queued callbacks and messages, not just the ones posted by this
		// screen.
		Constant.FEEDBACK_HANDLER.removeCallbacksAndMessages(null);
	}
	
}
