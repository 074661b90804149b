/*
 * Handles clicks on the about screen. The back button closes this activity through the shared
 * activity manager, and any other view id is ignored.
 */
package com.GalbeRa.Controller;

import android.view.View;

import com.GalbeRa.Application.ActivityManager;
import com.GalbeRa.View.AboutOurView;
import com.Bramelin.GalbeRa.Activity.AboutOurActivity;
import com.Bramelin.GalbeRa.Activity.R;

public class AboutOurController implements View.OnClickListener
{
	private AboutOurView ourView;
	private AboutOurActivity ourActivity;
	public AboutOurController(AboutOurActivity activity,AboutOurView view)
	{
		this.ourActivity = activity;
		this.ourView = view;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.back_button:
			ActivityManager.getAppManager().finishActivity(ourActivity);
			break;

		default:
			break;
		}
	}

}
