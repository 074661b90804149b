/*
 * A layout with back and confirm buttons and three radio choices. The caller wires the buttons
 * through initEvent and reads which choice is checked through the three getters.
 */
package com.GalbeRa.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.Bramelin.GalbeRa.Activity.R;

public class SleepSetView extends RelativeLayout {
	private Context mContext;
	private Button backBt,sureBt;
	private RadioButton halfRb,oneRb,towRb;

	public SleepSetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * Must follow inflation. initEvent and the getters all dereference these fields.
	 */
	public void initView() {
		backBt = (Button) findViewById(R.id.back_button);
		halfRb = (RadioButton) findViewById(R.id.half_hour);
		oneRb = (RadioButton) findViewById(R.id.one_hour);
		towRb = (RadioButton) findViewById(R.id.tow_hour);
		sureBt = (Button) findViewById(R.id.sure);
	}

	public void initEvent(OnClickListener onClickListener) {
		backBt.setOnClickListener(onClickListener);
		sureBt.setOnClickListener(onClickListener);
	}
	/**
	 * Each getter reports only its own button. Whether just one can be checked depends on how the
	 * layout groups them, and this class does not enforce it.
	 */
	public boolean getHalfHour(){
		return halfRb.isChecked();
	}
	public boolean getOneHour(){
		return oneRb.isChecked();
	}
	public boolean getTowHour(){
		return towRb.isChecked();
	}
}
