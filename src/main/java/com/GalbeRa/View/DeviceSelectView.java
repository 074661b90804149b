/*
 * Wraps an inflated layout holding a device list and a back button; initView looks both up and
 * must come before the other methods, each of which dereferences those fields.
 */
package com.GalbeRa.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.Bramelin.GalbeRa.Activity.R;

public class DeviceSelectView extends RelativeLayout {
	private ListView deviceLv;
	private Button backBt;
	
	public DeviceSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void initView(){
		deviceLv=(ListView)findViewById(R.id.device_select_list);
		backBt=(Button)findViewById(R.id.back_button);
	}
	
	public void initEvent(OnClickListener listener){
		backBt.setOnClickListener(listener);
	}
	
	/**
	 * Row taps go to a separate item listener, distinct from the back button's click listener.
	 */
	public void initItemClick(AdapterView.OnItemClickListener listener){
		deviceLv.setOnItemClickListener(listener);
	}
	
	/**
	 * The adapter supplies the list rows, so setting a new one refills the list from that
	 * adapter's data.
	 */
	public void setListAdapter(ListAdapter adapter){
		deviceLv.setAdapter(adapter);
	}

}
