/*
 * Adds a device to the Wi-Fi network by sending the network credentials with FirstTimeConfig2 and
 * waiting for a reply on a static handler. The constructor loads the saved password-visibility
 * flag, fills in the current SSID with any stored password for it, and installs
 * Constant.EASY_HANDLER. Pressing add saves the credentials, sets the global
 * Constant.EASYLINK_SEND flag, starts an EasyLinkSend thread and begins transmitting. The handler
 * ends the run: on EASY_ADD_DEVICE it stores or updates the device, stops the transmission and
 * dialog, notifies the main handler and closes the screen, and on EASY_ADD_FAIL it stops the
 * transmission and dialog. State is shared with other screens and threads through Constant's
 * static fields.
 */
package com.GalbeRa.Controller;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.GalbeRa.Application.ActivityManager;
import com.GalbeRa.Database.DbHelper;
import com.GalbeRa.Easylink.EasyLinkWifiManager;
import com.GalbeRa.Easylink.FirstTimeConfig2;
import com.GalbeRa.Easylink.FirstTimeConfigListener;
import com.GalbeRa.Model.DeviceModel;
import com.GalbeRa.Model.WiFiModel;
import com.GalbeRa.Socket.EasyLinkSend;
import com.GalbeRa.Socket.ReSendCheck;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.DataUtil;
import com.GalbeRa.Tools.SharePreferenceManager;
import com.GalbeRa.Tools.ShareUtil;
import com.GalbeRa.Tools.ToastUtil;
import com.GalbeRa.View.DialogView;
import com.GalbeRa.View.EasylinkView;
import com.Bramelin.GalbeRa.Activity.EasylinkActivity;
import com.Bramelin.GalbeRa.Activity.R;

public class EasylinkController implements EasylinkView.Listener,View.OnClickListener,FirstTimeConfigListener
{
	private EasylinkActivity easylinkActivity;
	private DbHelper easylinkDb;
	private EasyLinkWifiManager mWifiManager = null;
	/**
	 * True from the start of a transmission until stopPacketData2; sendPacketData2 reads it to
	 * decide whether a press starts or stops sending.
	 */
	public boolean isCalled = false;
	/**
	 * A new instance is built on each start; stopPacketData2 calls stopTransmitting on it inside a
	 * try, so a null value there is caught and printed.
	 */
	private FirstTimeConfig2 firstConfig2 = null;
	private EasylinkController mEasylinkController;
	private Dialog connetDialog;
	private String TAG = "EasylinkController--Log";
	private EasylinkView easylinkView;
	
	public EasylinkController(EasylinkActivity activity, EasylinkView view)
	{
		easylinkActivity = activity;
		easylinkView = view;
		// The controller passes itself as the FirstTimeConfigListener when it builds
		// FirstTimeConfig2 in sendPacketData2.
		mEasylinkController = this;
		easylinkDb = DbHelper.getInstance(easylinkActivity);
		// easylinkView and easylinkDb must be assigned before these calls, since setPwdFlag and
		// setWiFi use both.
		setPwdFlag();
		setWiFi();
		initHandler();
	}

	@Override
	public void onSoftKeyboardShown(int w, int h, int oldw, int oldh)
	{
		// The drop in view height is taken as the keyboard height. For example, oldh 1800 and h
		// 1100 give 700, which is over 300, so it is cached. The writable flag is then cleared, so
		// only the first qualifying height is kept.
		int softKeyboardHeight = (oldh - h);
		
		if(softKeyboardHeight > 300)
		{
			if(SharePreferenceManager.getCachedWritableFlag())
			{
				SharePreferenceManager.setCachedKeyboardHeight(softKeyboardHeight);
				SharePreferenceManager.setCachedWritableFlag(false);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.back_button:
			// EASYLINK_SEND is set in sendPacketData2 and cleared by the handler after a device is
			// added; while it is true, the screen refuses to close.
			if(Constant.EASYLINK_SEND)
			{
				ToastUtil.s("正在添加设备请稍后...");
			}
			else
			{
				ActivityManager.getAppManager().finishActivity(easylinkActivity);
			}
			break;
		case R.id.add_button:
			try
			{
				if(Constant.EASYLINK_SEND)
				{
					ToastUtil.s("正在添加设备请稍后...");
				}
				else
				{
					// Any exception thrown while starting the transmission stops at this catch and
					// is only printed.
					sendPacketData2();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		case R.id.pwd_image:
			// The toggle changes only the global flag; setPwdFlag reads the stored "PwdFlag"
			// value, which defaults to true.
			Constant.PWD_SEE = !Constant.PWD_SEE;
			easylinkView.setPwdEtSee(Constant.PWD_SEE);
			break;
		}
	}
	
	public void setPwdFlag()
	{
		Constant.PWD_SEE = (Boolean) ShareUtil.get(easylinkActivity, "PwdFlag",true);
		easylinkView.setPwdEtSee(Constant.PWD_SEE);
	}
	
	public EasyLinkWifiManager getWiFiManagerInstance()
	{
		// Created lazily on first use, then shared by setWiFi and getFirstTimeConfigInstance2.
		if (this.mWifiManager == null)
		{
			this.mWifiManager = new EasyLinkWifiManager(easylinkActivity);
		}
		return this.mWifiManager;
	}
	
	private void initHandler()
	{
		// The handler is kept in a static field so other threads can post to it. Each new
		// controller replaces it. EASY_ADD_DEVICE carries a Bundle with deviceIP and deviceMac,
		// and EASY_ADD_FAIL means the add failed.
		Constant.EASY_HANDLER = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
				case Constant.EASY_ADD_DEVICE:
					DeviceModel model = new DeviceModel();
					Bundle info = (Bundle) msg.obj;
					model.setDeviceIP(info.getString("deviceIP"));
					// The MAC arrives as a long; the lookup below matches it as a decimal string.
					model.setDeviceMac(info.getLong("deviceMac"));
					model.setDeviceName(easylinkView.getDeviceName());
					// When no cached location address exists, a fixed default city name is stored.
					if(TextUtils.isEmpty(Constant.AIR_STEWAED_LOCATION_ADDRESS))
					{
						model.setDeviceCity("天津");
					}
					else
					{
						model.setDeviceCity(Constant.AIR_STEWAED_LOCATION_ADDRESS);
					}
					model.setDeviceOnline(true);
					// MACs are matched as decimal strings. A known MAC only refreshes the stored
					// row, keeping its _id and kinds, and then ends the add as a new one does.
					DeviceModel model_db = easylinkDb.searchOneByCondition(DeviceModel.class,"deviceMac", info.getLong("deviceMac")+"");
					if(model_db==null)
					{
						easylinkDb.save(model);
						stopShowDialog();
						stopPacketData2();
						// Only a newly saved device triggers the kinds query; a known device keeps
						// the stored kinds that are copied in the else branch.
						SendKinds(model);
						Constant.EASYLINK_SEND = false;
						ToastUtil.s("添加设备成功");
						Constant.AIR_STEWARD_HANDLER.sendEmptyMessage(Constant.AIR_STEWARD_ADD_DEVICE);
						ActivityManager.getAppManager().finishActivity(easylinkActivity);
					}
					else
					{
						model.set_id(model_db.get_id());
						model.setDeviceKinds(model_db.getDeviceKinds());
						easylinkDb.update(model, "deviceIP");
						stopShowDialog();
						stopPacketData2();
						Constant.EASYLINK_SEND = false;
						ToastUtil.s("添加设备成功");
						Constant.AIR_STEWARD_HANDLER.sendEmptyMessage(Constant.AIR_STEWARD_ADD_DEVICE);
						ActivityManager.getAppManager().finishActivity(easylinkActivity);
					}
					break;
				case Constant.EASY_ADD_FAIL:
					stopPacketData2();
					stopShowDialog();
					ToastUtil.s("添加设备失败");
					Constant.DEVICE_MAC = 0;
					break;
				}
				super.handleMessage(msg);
			}
		};
		
	}
	
	private void SendKinds(DeviceModel model)
	{
		//查询机器
		Constant.LAN_HOST = model.getDeviceIP();
		Constant.DEVICE_MAC = model.getDeviceMac();
		Constant.SEND_ONLINE = 5;
		// The check counter runs from 1 to 255 and wraps, for example 254 to 255, then 1, then 2.
		if(Constant.SEND_CHECK>=255)
		{
			Constant.SEND_CHECK = 1;
		}
		else
		{
			Constant.SEND_CHECK++;
		}
		
		Constant.EASYLINK_KINDS_SEACH = true;
		Constant.SEND_KINDS = 2;
		DataUtil.setSendEightData(3, 0, 13, Constant.SEND_CHECK);
		// The lock is set after DataUtil builds the packet and before ReSendCheck starts with the
		// same check value.
		Constant.SEND_LOCK = true;
		new Thread(new ReSendCheck(0,Constant.SEND_CHECK,3,0,0,0)).start();
	}
	
	public void starShowDialog()
	{
		DialogView dialog = new DialogView();
		// An existing dialog is reused; stopShowDialog nulls it, so the next call builds a fresh
		// one.
		if(connetDialog==null)
		{
		connetDialog = dialog.createLoadingDialog(easylinkActivity,"正在连接");
		}
		connetDialog.show();
	}
	
	public void stopShowDialog()
	{
		if(connetDialog!=null)
		{
			connetDialog.dismiss();
			connetDialog = null;
		}
	}
	private void setWiFi()
	{
		// The SSID is shown only when it is non-null and non-empty; the stored password is then
		// looked up by the text now in the view.
		if(getWiFiManagerInstance().getCurrentSSID() != null && getWiFiManagerInstance().getCurrentSSID().length() > 0)
		{
			easylinkView.setWiFiTv(getWiFiManagerInstance().getCurrentSSID());
			WiFiModel wifiModel = easylinkDb.searchOneByCondition(WiFiModel.class, "wifiName", easylinkView.getWiFiTv());
			if(wifiModel!=null)
			{
				easylinkView.setPwdEt(wifiModel.getWifiPwd());
			}
		}
	}
	
	private void stopPacketData2()
	{
		try 
		{
			// The button text and isCalled are reset before stopTransmitting, so they change even
			// if firstConfig2 is null and the call throws.
			easylinkView.setSureBt("确定");
			isCalled = false;
			firstConfig2.stopTransmitting();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void sendPacketData2() throws Exception 
	{
		// With WIFI_CONNECT false, only a toast is shown; nothing is saved or sent.
		if (Constant.WIFI_CONNECT)
		{
			if (false == this.isCalled) 
			{
				this.isCalled = true;
				firstConfig2 = getFirstTimeConfigInstance2(mEasylinkController);
				WiFiModel wifiModel = new WiFiModel();
				wifiModel.setWifiName(easylinkView.getWiFiTv());
				wifiModel.setWifiPwd(easylinkView.getPwdEt());
				// Each SSID has one row. An existing row gets its _id copied and is updated on
				// "wifiPwd"; otherwise a new row is saved.
				WiFiModel wifiModelDb = easylinkDb.searchOneByCondition(WiFiModel.class, "wifiName",easylinkView.getWiFiTv());
				if(wifiModelDb==null)
				{
					easylinkDb.save(wifiModel);
				}
				else
				{
					wifiModel.set_id(wifiModelDb.get_id());
					easylinkDb.update(wifiModel, "wifiPwd");
				}
				easylinkView.setSureBt("正在添加，请稍后...");
				// The flag is raised before the sender thread starts and transmission begins, so
				// back and add are blocked during the whole run.
				Constant.EASYLINK_SEND = true;
				new Thread(new EasyLinkSend()).start();
				this.firstConfig2.transmitSettings();
			} 
			else
			{
				if(firstConfig2!=null)
				{
					stopPacketData2();
				}
			}
		} 
		else
		{
			ToastUtil.s("WiFi已断开");
		}
	}
	
	private FirstTimeConfig2 getFirstTimeConfigInstance2(FirstTimeConfigListener apiListener) throws Exception 
	{
		// No extra payload bytes are passed to FirstTimeConfig2.
		byte[] totalBytes = null;
		String passwdText = easylinkView.getPwdEt();
		String deviceInput = easylinkView.getDeviceName();
		String ssidString = easylinkView.getWiFiTv();
		// An empty device name is replaced by a fixed default label before it is sent.
		if(deviceInput.length()==0)
		{
			deviceInput = "新设备";
		}
		return new FirstTimeConfig2(apiListener, passwdText, totalBytes, getWiFiManagerInstance().getGatewayIpAddress(),ssidString,deviceInput);
	}
	
	/**
	 * Events from FirstTimeConfig2 are ignored here; the outcome reaches this screen only through
	 * EASY_HANDLER.
	 */
	@Override
	public void onFirstTimeConfigEvent(FtcEvent paramFtcEvent, Exception paramException)
	{
		
	}

}
