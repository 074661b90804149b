/*
 * Binds a list of DeviceModel objects to list rows, each showing the device name, an icon chosen
 * from its kind code, an online or offline label, and a delete and a rename button. getView reuses
 * recycled rows through a ViewHolder kept in each row's tag. It gives every button a DoClick that
 * carries the row position. On a click, DoClick reads that device's MAC from the shared list and
 * starts DeleteDeviceActivity or ModifyNameActivity with it under the "deviceMac" extra.
 */
package com.GalbeRa.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.GalbeRa.Model.DeviceModel;
import com.GalbeRa.Tools.LogBox;
import com.Bramelin.GalbeRa.Activity.DeleteDeviceActivity;
import com.Bramelin.GalbeRa.Activity.ModifyNameActivity;
import com.Bramelin.GalbeRa.Activity.R;

import java.util.List;

/**
 * 此類爲適配器，用于展示所有设备
 */
public class DeviceListAdapter extends BaseAdapter{

	/**
	 * The caller's list, read both when rows are bound and later when a button is clicked.
	 */
	private List<DeviceModel> deviceList;
	private Context mContext;
	private LayoutInflater layoutInflater;
	private String TAG = "DeviceListAdapter--Log";
	public DeviceListAdapter(Context con,List<DeviceModel> list) {
		deviceList = list;
		mContext = con;
		layoutInflater = LayoutInflater.from(con);
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return deviceList != null ? deviceList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return deviceList != null ? deviceList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// On first use the row layout is inflated and its child views are cached in a ViewHolder
		// stored as the tag. A recycled row gets its holder back from the tag instead of searching
		// the views again.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.device_item_view, null);
			
			viewHolder.deviceImage = (ImageView)convertView.findViewById(R.id.device_image);
			viewHolder.deviceName = (TextView)convertView.findViewById(R.id.device_name);
			viewHolder.deviceOnline = (TextView)convertView.findViewById(R.id.device_online);
			viewHolder.deviceDelete = (ImageButton)convertView.findViewById(R.id.device_delete);
			viewHolder.deviceModify = (ImageButton)convertView.findViewById(R.id.device_modify);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		//进行控件赋值
		if(!TextUtils.isEmpty(deviceList.get(position).getDeviceName())){
			viewHolder.deviceName.setText(deviceList.get(position).getDeviceName());
		}else{
			// Null or empty names fall back to the operator_title_text string resource.
			viewHolder.deviceName.setText(R.string.operator_title_text);
		}
		
		// The kind code picks the icon, and some codes share one image; for example, 91 and 208
		// both give kj600c01. Codes 123 and 207 also check getRedOrblue, where 1 gives kj436c02
		// and any other value gives kj436c02_red. Unlisted codes get the same image as 0.
		switch (deviceList.get(position).getDeviceKinds()) {
		
		case 0:
			viewHolder.deviceImage.setBackgroundResource(R.drawable.kjf450);
			break;
		case 91:
		case 208:
			viewHolder.deviceImage.setBackgroundResource(R.drawable.kj600c01);
			break;
		case 107:
		case 206:
			viewHolder.deviceImage.setBackgroundResource(R.drawable.kjf580);
			break;
		case 209:
			viewHolder.deviceImage.setBackgroundResource(R.drawable.kj600c02);
			break;
		case 123:
		case 207:
			if(deviceList.get(position).getRedOrblue() == 1)
				viewHolder.deviceImage.setBackgroundResource(R.drawable.kj436c02);
			else 
				viewHolder.deviceImage.setBackgroundResource(R.drawable.kj436c02_red);
			break;
		case 145:
			viewHolder.deviceImage.setBackgroundResource(R.drawable.kjf901);
			break;
		case 146:
			viewHolder.deviceImage.setBackgroundResource(R.drawable.kjf902);
			break;
		case 201:
			viewHolder.deviceImage.setBackgroundResource(R.drawable.kj660);
			break;
		case 204:
    		viewHolder.deviceImage.setBackgroundResource(R.drawable.kjf580);
    		break;
		default:
			viewHolder.deviceImage.setBackgroundResource(R.drawable.kjf450);
			break;
		}
		
		if(deviceList.get(position).isDeviceOnline())
			viewHolder.deviceOnline.setText("设备在线");
		else
			viewHolder.deviceOnline.setText("设备离线");
		
		// Listeners are set again on every bind, because a recycled row would otherwise keep
		// listeners holding its old position.
		viewHolder.deviceDelete.setOnClickListener(new DoClick(mContext, position));
		viewHolder.deviceModify.setOnClickListener(new DoClick(mContext, position));
		return convertView;
	}
	
	public class ViewHolder{
		TextView deviceName;
		TextView deviceOnline;
		ImageView deviceImage;
		ImageButton deviceModify;
		ImageButton deviceDelete;
	}
	
	/**
	 * Click handler holding the context and the row position captured when the row was bound.
	 */
	class DoClick implements View.OnClickListener{
		
		private Context myContext;
		private int position;
		
		public DoClick(Context con,int num) {
			myContext = con;
			position = num;
		}

		@Override
		public void onClick(View v) {
			LogBox.e(TAG,"一直在触发");
			// Dispatches on the clicked view's id, so one class serves both buttons; any other id
			// does nothing.
			switch(v.getId())
			{
			case R.id.device_delete:
				Bundle bnd = new Bundle();
				Intent intent = new Intent();
				intent.setClass(myContext,DeleteDeviceActivity.class);
				// The MAC is read from the list at click time, not at bind time, and passed as a
				// long extra.
				bnd.putLong("deviceMac", deviceList.get(position).getDeviceMac());
				intent.putExtras(bnd);
				myContext.startActivity(intent);
				break;
			case R.id.device_modify:
				Bundle bnd2 = new Bundle();
				Intent intent2 = new Intent();
				intent2.setClass(myContext, ModifyNameActivity.class);
				bnd2.putLong("deviceMac", deviceList.get(position).getDeviceMac());
				intent2.putExtras(bnd2);
				myContext.startActivity(intent2);
				
				break;
			}
		}
		
		
	}
}
