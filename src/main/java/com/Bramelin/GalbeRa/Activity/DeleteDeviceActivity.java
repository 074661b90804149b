/*
 * Opens the device-unbinding screen: it inflates the layout, has the custom view find its widgets,
 * then creates a controller from this activity and the view and hands it to initEvent.
 */
package com.Bramelin.GalbeRa.Activity;

import android.os.Bundle;

import com.GalbeRa.Controller.DeleteDeviceController;
import com.GalbeRa.View.DeleteDeviceView;

/**
 * 解绑设备界面
 * GalbeRa
 * DeleteDeviceActivity
 */


public class DeleteDeviceActivity extends BaseActivity {

	private DeleteDeviceView deleteView;
	private DeleteDeviceController deleteController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delete_device_activity);
		
		// The lookup works only after setContentView above has inflated the layout.
		deleteView = (DeleteDeviceView)findViewById(R.id.delete_device_view);
		deleteView.initView();
		
		deleteController = new DeleteDeviceController(this, deleteView);
		deleteView.initEvent(deleteController);
	}
	
}
