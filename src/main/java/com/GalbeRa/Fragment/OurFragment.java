/*
 * Builds a page of image entries, each of which opens another activity when tapped. initView
 * inflates the layout, initFindViewById binds the views and hides the feedback image and its
 * label, and initData attaches the listeners through initEvent. The views therefore have to be
 * bound before initData runs, or the listener calls would fail on null fields. onClick chooses the
 * activity to open from the id of the tapped view.
 */
package com.GalbeRa.Fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Bramelin.GalbeRa.Activity.DeviceSelectActivity;
import com.Bramelin.GalbeRa.Activity.FeedBackActivity;
import com.Bramelin.GalbeRa.Activity.HelpSupportActivity;
import com.Bramelin.GalbeRa.Activity.R;
import com.Bramelin.GalbeRa.Activity.SystemSetActivity;

public class OurFragment extends BaseFragment implements View.OnClickListener {

	private ImageView helpIv, messageIv, deviceIv, systemIv;
	private TextView feedback_name;
	
	@Override
	public View initView(LayoutInflater inflater) {
		// Inflating with no parent and attachToRoot false returns the layout's own root view,
		// which the caller then places.
		return inflater.inflate(R.layout.our_fragment_view, null,
				false);
	}

	@Override
	protected void initFindViewById(View view) {
		helpIv = (ImageView) view.findViewById(R.id.help_image);
		messageIv = (ImageView) view.findViewById(R.id.feedback_image);
		systemIv = (ImageView) view.findViewById(R.id.system_image);
		deviceIv = (ImageView) view.findViewById(R.id.device_share_image);
		feedback_name = (TextView) view.findViewById(R.id.feedback_name);
		// INVISIBLE keeps the space of the feedback entry in the layout, so the other entries
		// don't shift.
		messageIv.setVisibility(View.INVISIBLE);
		feedback_name.setVisibility(View.INVISIBLE);
	}

	@Override
	public void initData() {
		initEvent();
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		helpIv.setOnClickListener(this);
		messageIv.setOnClickListener(this);
		systemIv.setOnClickListener(this);
		deviceIv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.help_image:
			startActivity(HelpSupportActivity.class);
			break;
		case R.id.device_share_image:
			startActivity(DeviceSelectActivity.class);
			break;
		case R.id.system_image:
			startActivity(SystemSetActivity.class);
			break;
		case R.id.feedback_image:
			startActivity(FeedBackActivity.class);
			break;
		}
	}

}
