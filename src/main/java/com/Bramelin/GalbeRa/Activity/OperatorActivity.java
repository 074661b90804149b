/*
 * Sets up the device-operation screen from its layout, view and controller. On destroy it calls
 * the controller's closeSend, then drops everything queued on the shared operator handler.
 */
package com.Bramelin.GalbeRa.Activity;

import android.os.Bundle;

import com.GalbeRa.Controller.OperatorController;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.View.OperatorView;

/**
 * 设备操纵界面
 * GalbeRa
 * OperatorActivity 
 */


public class OperatorActivity extends BaseActivity {
	
	private OperatorView operatorView;
	private OperatorController operatorController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.operator_activity);
		
		operatorView = (OperatorView)findViewById(R.id.operator_view);
		operatorView.initView();
		
		operatorController = new OperatorController(this, operatorView);
		operatorView.initEvent(operatorController);
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This relies on onCreate having assigned the controller, and it runs before the handler
		// queue is cleared.
		operatorController.closeSend();
		Constant.OPERATOR_HANDLER.removeCallbacksAndMessages(null);
	}
	
}
