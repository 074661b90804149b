/*
 * Lists every stored DeviceModel and opens the share screen for a tapped one. The constructor
 * loads the rows from DbHelper into an adapter. onItemClick reads the tapped row's MAC from that
 * same list and passes it under deviceMac. The back button closes the activity.
 */
package com.GalbeRa.Controller;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.GalbeRa.Adapter.DeviceSelectAdapter;
import com.GalbeRa.Application.ActivityManager;
import com.GalbeRa.Database.DbHelper;
import com.GalbeRa.Model.DeviceModel;
import com.GalbeRa.View.DeviceSelectView;
import com.Bramelin.GalbeRa.Activity.DeviceSelectActivity;
import com.Bramelin.GalbeRa.Activity.DeviceShareActivity;
import com.Bramelin.GalbeRa.Activity.R;

import java.util.List;

public class DeviceSelectController implements View.OnClickListener,AdapterView.OnItemClickListener 
{
	private DeviceSelectAdapter selectAdapter;
	private DbHelper selectDb;
	private DeviceSelectView selectView;
	private DeviceSelectActivity selectActivity;
	private List<DeviceModel> deviceList;
	public DeviceSelectController(DeviceSelectActivity activity,DeviceSelectView view)
	{
		this.selectActivity = activity;
		this.selectView = view;
		initListView();
	}
	/**
	 * A later call reloads the rows and replaces both the list and the adapter, so the view shows
	 * current data.
	 */
	public void initListView()
	{
		selectDb = DbHelper.getInstance(selectActivity);
		// If search returns null, no adapter is set and the list stays null.
		deviceList = selectDb.search(DeviceModel.class);
    	if (deviceList != null)
    	{
    		selectAdapter = new DeviceSelectAdapter(selectActivity, deviceList);
    		selectView.setListAdapter(selectAdapter);
    		// Called right after the adapter is set so the view redraws with the loaded rows.
    		selectAdapter.notifyDataSetChanged();
    	}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		Bundle deviceBundle = new Bundle();
		// The position indexes the same list handed to the adapter, so row N of the view maps to
		// deviceList element N.
		deviceBundle.putLong("deviceMac", deviceList.get(position).getDeviceMac());
		selectActivity.startActivity(DeviceShareActivity.class, deviceBundle);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.back_button:
			ActivityManager.getAppManager().finishActivity(selectActivity);
			break;

		default:
			break;
		}
	}

}
