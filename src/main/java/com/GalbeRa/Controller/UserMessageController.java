/*
 * Handles taps on the user-message screen. Back finishes this activity through the app's
 * ActivityManager, the Wi-Fi user button opens WiFiUserActivity, and taps on other views are
 * ignored.
 */
package com.GalbeRa.Controller;

import android.view.View;

import com.GalbeRa.Application.ActivityManager;
import com.GalbeRa.View.UserMessageView;
import com.Bramelin.GalbeRa.Activity.R;
import com.Bramelin.GalbeRa.Activity.UserMessageActivity;
import com.Bramelin.GalbeRa.Activity.WiFiUserActivity;

public class UserMessageController implements View.OnClickListener {

	private UserMessageActivity userActivity;
	private UserMessageView userView;
	
	public UserMessageController(UserMessageActivity userActivity,UserMessageView userView) {
		this.userActivity = userActivity;
		this.userView = userView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			ActivityManager.getAppManager().finishActivity(userActivity);
			break;
		case R.id.user_wifi_button:

			userActivity.startActivity(WiFiUserActivity.class);

			break;

		default:
			break;
		}
	}

}
