/*
 * Handles the help screen's buttons: back closes the activity, the user button opens
 * UserMessageActivity, and the phone button opens the dialer with the support number.
 */
package com.GalbeRa.Controller;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.GalbeRa.Application.ActivityManager;
import com.GalbeRa.View.HelpSupportView;
import com.Bramelin.GalbeRa.Activity.HelpSupportActivity;
import com.Bramelin.GalbeRa.Activity.R;
import com.Bramelin.GalbeRa.Activity.UserMessageActivity;

public class HelpSupportController implements View.OnClickListener
{
	private HelpSupportActivity supportActivity;
	private HelpSupportView supportView;
	
	public HelpSupportController(HelpSupportActivity activity,HelpSupportView view)
	{
		supportActivity = activity;
		supportView = view;
	}
	
	private void DialTelephone()
	{
		// ACTION_DIAL only opens the dialer with the number filled in. The user still places the
		// call, so no call permission is needed.
		Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + "4000000000"));
        supportActivity.startActivity(intent);
	}
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.back_button:
			ActivityManager.getAppManager().finishActivity(supportActivity);
			break;
		case R.id.user_button:
			supportActivity.startActivity(UserMessageActivity.class);
			break;
		case R.id.phone_button:
			DialTelephone();
			break;
		}
	}

}
