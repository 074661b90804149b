/*
 * Sets a device's brightness. The seek bar and label start from the cached
 * Constant.OPERATOR_DEVICE_LIGHT, dragging updates only the label, and releasing sends a command
 * through controlSend and ReSendCheck. When LIGHT_SET_SEND arrives on the static handler, the
 * value is cached and DEVICE_SYSTEM_HANDLER is notified.
 */
package com.GalbeRa.Controller;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;

import com.GalbeRa.Application.ActivityManager;
import com.GalbeRa.Socket.ReSendCheck;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.DataUtil;
import com.GalbeRa.Tools.ToastUtil;
import com.GalbeRa.View.LightSetView;
import com.Bramelin.GalbeRa.Activity.LightSetActivity;
import com.Bramelin.GalbeRa.Activity.R;

public class LightSetController implements View.OnClickListener,SeekBar.OnSeekBarChangeListener
{
	private LightSetActivity lightActivity;
	private LightSetView lightView;
	
	public LightSetController(LightSetActivity activity,LightSetView view)
	{
		lightActivity = activity;
		lightView = view;
		initLight();
		initHandler();
	}
	
	private void initLight()
	{
		lightView.setLightSb(Constant.OPERATOR_DEVICE_LIGHT);
		lightView.setLightTv(Constant.OPERATOR_DEVICE_LIGHT);
	}
	
	
	
	private void initHandler()
	{
		Constant.LIGHT_SET_HANDLER = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
				case Constant.LIGHT_SET_SEND:
					ToastUtil.s("设置成功");
					// The cached brightness changes only after a confirmation (LIGHT_SET_SEND) arrives,
					// taken from the seek bar at that moment.
					Constant.OPERATOR_DEVICE_LIGHT = lightView.getLighSb();
					Constant.DEVICE_SYSTEM_HANDLER.sendEmptyMessage(Constant.DEVICE_SYSTEM_LIGHT_SET);
					break;
				}
				super.handleMessage(msg);
			}
		};
	}
	
	/**
	 * Advances the shared check counter from 1 to 255 with wraparound, builds the packet, sets the
	 * send lock and starts ReSendCheck with the same mode, check, kinds, position and data.
	 */
	private void controlSend(int mode , int position, int data)
	{
		if(Constant.SEND_CHECK>=255)
		{
			Constant.SEND_CHECK = 1;
		}
		else
		{	
			Constant.SEND_CHECK++;
		}
		Constant.SEND_KINDS = 2;
		DataUtil.setSendEightData(mode, position, data, Constant.SEND_CHECK);
		Constant.SEND_LOCK = true;
		new Thread(new ReSendCheck(mode,Constant.SEND_CHECK,Constant.SEND_KINDS,position,data,0)).start();
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
	{
		// Dragging only updates the label; no command is sent until the touch ends.
		lightView.setLightTv(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		// A progress of 0 is sent as 1, so the value sent is never below 1: 0 sends 1 and 40 sends
		// 40. Mode and position stay fixed.
		if(seekBar.getProgress() == 0)
		{
			controlSend(6,10,1);
		}
		else
		{
			controlSend(6,10,seekBar.getProgress());
		}
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.back_button:
			ActivityManager.getAppManager().finishActivity(lightActivity);
			break;
		}
	}

}
