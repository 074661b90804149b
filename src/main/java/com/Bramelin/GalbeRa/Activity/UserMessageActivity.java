/*
 * Sets up the user-information screen. After the layout is inflated, the custom view finds its
 * three buttons, and a controller built from this activity and the view becomes their click
 * listener.
 */
package com.Bramelin.GalbeRa.Activity;

import android.os.Bundle;

import com.GalbeRa.Controller.UserMessageController;
import com.GalbeRa.View.UserMessageView;

/**
 * 用户信息界面
 * GalbeRa
 * UserMessageActivity
 */


public class UserMessageActivity extends BaseActivity {

	private UserMessageView userView;
	private UserMessageController userController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_message_activity);
		
		userView = (UserMessageView)findViewById(R.id.user_message_view);
		userView.initView();
		
		userController = new UserMessageController(this, userView);
		userView.initEvent(userController);
		
	}
	
}
