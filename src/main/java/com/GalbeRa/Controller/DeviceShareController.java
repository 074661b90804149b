/*
 * Shows and shares a QR code image for one device MAC taken from the launching intent. The
 * constructor reads the MAC and then calls ShowCord. ShowCord displays the cached JPEG at the file
 * root plus the MAC text plus ".jpg", generating it first with QRCodeUtil if it is missing.
 * ShareCord uses the same path and the same create-if-missing step before sending the file through
 * an ACTION_SEND chooser. getFileRoot chooses app-specific external storage when it is mounted,
 * and internal files otherwise.
 */
package com.GalbeRa.Controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.GalbeRa.Application.ActivityManager;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.QRCodeUtil;
import com.GalbeRa.Tools.ToastUtil;
import com.GalbeRa.Tools.Transformation;
import com.GalbeRa.View.DeviceShareView;
import com.Bramelin.GalbeRa.Activity.DeviceShareActivity;
import com.Bramelin.GalbeRa.Activity.R;

import java.io.File;

public class DeviceShareController implements View.OnClickListener
{
	private DeviceShareView shareView;
	private DeviceShareActivity shareActivity;
	private long deviceMac;
    public DeviceShareController(DeviceShareActivity activity,DeviceShareView view)
    {
    	this.shareActivity = activity;
    	this.shareView = view;   	
    	// The MAC must be read before ShowCord, because the image path is built from it.
    	getDeviceMac();
    	ShowCord();
    }
    private void getDeviceMac() 
    {
        // Requires the intent to carry extras; a missing deviceMac key reads as 0.
        deviceMac = shareActivity.getIntent().getExtras().getLong("deviceMac");
    }
    private void ShowCord()
    {
		// This path matches the one used in ShareCord and the one passed to setCodeImage, so the
		// string built here must stay identical in all of them.
		File cordFile =new File(getFileRoot(shareActivity) 
				+ Transformation.LongTString(deviceMac)
				+".jpg");
		//若二维码图片不存在，则先生成二维码图。
		if(!cordFile.exists())
		{
			// A true result from createQRImage is taken to mean the file now exists at the path
			// passed in. On false a toast is shown and no image is set.
			if(QRCodeUtil.createQRImage(Transformation.LongTString(deviceMac),
					Constant.OPERATOR_QRCORD_WIDTH, Constant.OPERATOR_QRCORD_HIGHT,
					BitmapFactory.decodeResource(shareActivity.getResources(),R.drawable.icon), 
					getFileRoot(shareActivity)
					+Transformation.LongTString(deviceMac)
					+".jpg"))
			{
				shareView.setCodeImage(getFileRoot(shareActivity) 
						+ Transformation.LongTString(deviceMac)+
						".jpg");
			}
			else
			{
	    		ToastUtil.s("二维码生成失败");
			}	
		}
		else
		{
			shareView.setCodeImage(getFileRoot(shareActivity) 
					+ Transformation.LongTString(deviceMac)
					+".jpg");
		}	 
    }
	public void ShareCord()
	{
		File cordFile =new File(getFileRoot(shareActivity) 
				+ Transformation.LongTString(deviceMac)
				+".jpg");
		//若二维码图片不存在，则先生成二维码图。
		if(!cordFile.exists())
		{
			if(QRCodeUtil.createQRImage(Transformation.LongTString(deviceMac),
					Constant.OPERATOR_QRCORD_WIDTH, Constant.OPERATOR_QRCORD_HIGHT,
					BitmapFactory.decodeResource(shareActivity.getResources(),R.drawable.icon), 
					getFileRoot(shareActivity)
					+Transformation.LongTString(deviceMac)
					+".jpg"))
			{
				Intent intent = new Intent(Intent.ACTION_SEND);
				
				File file=new File(getFileRoot(shareActivity) 
						+ Transformation.LongTString(deviceMac)
						+".jpg");
				
				intent.setType("image/*");// 这里共享只是图片
				intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				shareActivity.startActivity(Intent.createChooser(intent, shareActivity.getTitle()));
			}
			else
			{
	    		ToastUtil.s("二维码生成失败");
			}	
		}
		else
		{
			// The cached file already exists, so it is shared without being regenerated.
			Intent intent = new Intent(Intent.ACTION_SEND);
			File file=new File(getFileRoot(shareActivity) 
					+ Transformation.LongTString(deviceMac)
					+".jpg");
			intent.setType("image/*");// 这里共享只是图片
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			shareActivity.startActivity(Intent.createChooser(intent, shareActivity.getTitle()));
		}
	}
    private String getFileRoot(Context context) {
		// External storage is used only when it is mounted and getExternalFilesDir returns
		// non-null; otherwise the internal files dir is used. Both paths end with a separator so
		// the file name can be appended directly.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			File external = context.getExternalFilesDir(null);
			if(external != null) {
				return external.getAbsolutePath() + File.separator;
			}
		}
		return context.getFilesDir().getAbsolutePath() + File.separator;
	}
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.back_button:
			ActivityManager.getAppManager().finishActivity(shareActivity);
			break;
		case R.id.share_device:
			//点击分享二维码。
			ShareCord();
			break;

		default:
			break;
		}
	}

}
