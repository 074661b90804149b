/*
 * Sets up the light-settings screen. The custom view gets its widgets, and a controller built from
 * this activity and the view is passed to both initEvent and initSeekBarClick. The shared light
 * handler is emptied on destroy.
 */
package com.Bramelin.GalbeRa.Activity;

import android.os.Bundle;

import com.GalbeRa.Controller.LightSetController;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.View.LightSetView;

/**
 * 灯光设置
 * GalbeRa
 * LightSetActivity
 */


public class LightSetActivity extends BaseActivity {
	
	private LightSetView lightView;
	private LightSetController lightController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.light_set_activity);
		
		lightView = (LightSetView)findViewById(R.id.light_set_view);
		lightView.initView();
		
		lightController = new LightSetController(this, lightView);
		lightView.initEvent(lightController);
		
		lightView.initSeekBarClick(lightController);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token clears every pending callback and message.
		Constant.LIGHT_SET_HANDLER.removeCallbacksAndMessages(null);
	}
	
}
