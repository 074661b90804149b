/*
 * A dialog with a 24-hour time picker and two buttons. sure sends the chosen time as a zero-padded
 * "HH:mm" string to Constant.STERILIZE_TIME_HANDLER under STERILIZE_TIME_SET_TIME, then closes.
 * cancle only closes. timeTp is found in onCreate, so clicks rely on the dialog having been shown.
 */
package com.GalbeRa.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import com.GalbeRa.Tools.Constant;
import com.Bramelin.GalbeRa.Activity.R;

/**
 * 定时杀菌时间选择对话框：确定后把 "HH:mm" 交给 STERILIZE_TIME_HANDLER 的消息 1
 */
public class ChooseTimeDialog extends Dialog implements View.OnClickListener {
	private TimePicker timeTp;

	public ChooseTimeDialog(Context context) {
		super(context, R.style.cart_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sterilize_dialog_time);
		timeTp = (TimePicker) findViewById(R.id.tp_time);
		// The 24-hour view matches the HH field of the string sent on sure.
		timeTp.setIs24HourView(true);
		((Button) findViewById(R.id.sure)).setOnClickListener(this);
		((Button) findViewById(R.id.cancle)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure:
			Message msg = new Message();
			msg.what = Constant.STERILIZE_TIME_SET_TIME;
			// %02d pads each field; e.g. hour 8, minute 5 gives "08:05".
			msg.obj = String.format("%02d:%02d", timeTp.getHour(), timeTp.getMinute());
			Constant.STERILIZE_TIME_HANDLER.sendMessage(msg);
			dismiss();
			break;
		case R.id.cancle:
			dismiss();
			break;
		}
	}
}
