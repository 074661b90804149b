/*
 * Shows devices as rows with a name and a kind-based icon, and highlights at most one row.
 * Whichever position equals number gets the selected colour. number starts at -1, which matches no
 * position, so nothing is highlighted until setNumber is called. The highlight is only applied in
 * getView, so a new selection shows once the rows are bound again.
 */
package com.GalbeRa.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GalbeRa.Model.DeviceModel;
import com.Bramelin.GalbeRa.Activity.R;

import java.util.List;

public class ProblemDeviceAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater myLayoutInflater;
	private List<DeviceModel> deviceList;
	/**
	 * Index of the highlighted row; -1 means none.
	 */
	private int number = -1;
	
	public ProblemDeviceAdapter(List<DeviceModel> devices,Context con) {
		deviceList = devices;
		mContext = con;
		myLayoutInflater = LayoutInflater.from(con);
	}
	
	
	@Override
	public int getCount() {
		return deviceList != null ? deviceList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Indexes the list directly, without the null check that getCount has.
		return deviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Only stores the index; rows already on screen keep their colour until they are rebound.
	 */
	public void setNumber(int num){
		number = num;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates problem_device_item_view once per row view and caches the icon, name and select
		// container in the tag for reuse.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = myLayoutInflater.inflate(
					R.layout.problem_device_item_view, null);
			viewHolder.deviceImage = (ImageView)convertView.findViewById(R.id.device_image);
			viewHolder.deviceName = (TextView)convertView.findViewById(R.id.device_name);
			viewHolder.select = (RelativeLayout)convertView.findViewById(R.id.select_relative);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//进行控件赋值
		if(!TextUtils.isEmpty(deviceList.get(position).getDeviceName()))
			viewHolder.deviceName.setText(deviceList.get(position).getDeviceName());
		else
			viewHolder.deviceName.setText(R.string.operator_title_text);
		// Same kind-to-icon mapping as the other device adapters. For example, 209 gives kj600c02
		// and an unknown code such as 300 gives kjf450.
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
		// Both branches set a colour, so a reused row that was highlighted before is reset. For
		// example, with number 2, only position 2 gets problem_device_selected.
		if(position == number)
			viewHolder.select.setBackgroundResource(R.color.problem_device_selected);
		else
			viewHolder.select.setBackgroundResource(R.color.problem_device_select);
		return convertView;
	}
	
	/**
	 * Cached views of one row, with select being the container whose background shows the
	 * highlight.
	 */
	class ViewHolder{
		ImageView deviceImage;
		TextView deviceName;
		RelativeLayout select;
	}

}
