/*
 * Sets up the device-rename screen. The layout is inflated and the custom view finds its widgets,
 * then a controller built from this activity and the view is given to both initEvent and
 * setListener.
 */
package com.Bramelin.GalbeRa.Activity;

import android.os.Bundle;

import com.GalbeRa.Controller.ModifyNameController;
import com.GalbeRa.View.ModifyNameView;

/**
 * 设备名称修改
 * GalbeRa
 * ModifyNameActivity
 */


public class ModifyNameActivity extends BaseActivity {

	private ModifyNameView nameView;
	private ModifyNameController nameController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_name_activity);
		
		nameView = (ModifyNameView)findViewById(R.id.modify_name_view);
		nameView.initView();
		
		nameController = new ModifyNameController(this, nameView);
		nameView.initEvent(nameController);
		
		nameView.setListener(nameController);
	}
	
}
