/*
 * Binds a list of DeviceModel objects to read-only rows showing the device name, a kind-based icon
 * and an online or offline label, with no buttons or click handling. Rows are recycled through a
 * ViewHolder stored in each view's tag. The name fallback and icon choice follow the same rules as
 * the full device list.
 */
package com.GalbeRa.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.GalbeRa.Model.DeviceModel;
import com.Bramelin.GalbeRa.Activity.R;

import java.util.List;

public class DeviceSelectAdapter extends BaseAdapter{

	/**
	 * The caller's list, read each time a row is bound.
	 */
	private List<DeviceModel> deviceList;
	private Context mContext;
	private LayoutInflater layoutInflater;
	
	public DeviceSelectAdapter(Context con,List<DeviceModel> list) {
		deviceList = list;
		mContext = con;
		layoutInflater = LayoutInflater.from(con);
	}
	
	@Override
	public int getCount() {
		// A null list is reported as zero rows.
		return deviceList != null ? deviceList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return deviceList != null ? deviceList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an id changes whenever items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated from device_select_item and its three child views are cached in
		// the tag. A reused row reads them back, so findViewById runs once per row view.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.device_select_item, null);
			
			viewHolder.deviceImage = (ImageView)convertView.findViewById(R.id.device_image);
			viewHolder.deviceName = (TextView)convertView.findViewById(R.id.device_name);
			viewHolder.deviceOnline = (TextView)convertView.findViewById(R.id.device_online);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		//进行控件赋值
		if(!TextUtils.isEmpty(deviceList.get(position).getDeviceName())){
			viewHolder.deviceName.setText(deviceList.get(position).getDeviceName());
		}else{
			// Falls back to the operator_title_text resource when the name is null or empty.
			viewHolder.deviceName.setText(R.string.operator_title_text);
		}
		
		// Maps the kind code to an icon, with unknown codes sharing the image used for 0. For
		// example, 206 gives kjf580, and 123 gives kj436c02 only when getRedOrblue returns 1.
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
		// The online label is rewritten on every bind, so a recycled row never keeps another
		// device's status.
		return convertView;
	}
	
	/**
	 * Cached child views of one row, stored in that row's tag.
	 */
	public class ViewHolder{
		TextView deviceName;
		TextView deviceOnline;
		ImageView deviceImage;
	}
}
