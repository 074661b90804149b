/*
 * Lists devices on the problem-device page and passes the picked one to the feedback page. The
 * constructor reads all DeviceModel rows through DbHelper. When the table yields an empty list, it
 * fills in nine built-in entries, then binds the list to a ProblemDeviceAdapter in the view. Each
 * item click rebuilds deviceString from the clicked entry's kind, name and MAC. The confirm button
 * sends that text to Constant.FEEDBACK_HANDLER and closes the page, so an item must be clicked
 * before confirming.
 */
package com.GalbeRa.Controller;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.GalbeRa.Adapter.ProblemDeviceAdapter;
import com.GalbeRa.Application.ActivityManager;
import com.GalbeRa.Database.DbHelper;
import com.GalbeRa.Model.DeviceModel;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.ToastUtil;
import com.GalbeRa.Tools.Transformation;
import com.GalbeRa.View.ProblemDeviceView;
import com.Bramelin.GalbeRa.Activity.ProblemDeviceActivity;
import com.Bramelin.GalbeRa.Activity.R;

import java.util.List;

/**
 * 故障设备Controller
 */
public class ProblemDeviceController implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ProblemDeviceActivity problemActivity;
	private ProblemDeviceView problemView;
	private List<DeviceModel> problemList;
	private ProblemDeviceAdapter problemAdapter;
	private DbHelper problemDb;
	/**
	 * Text sent to the feedback page. It is null until an item of a handled kind is clicked, and
	 * clicks on other kinds leave it unchanged.
	 */
	private String deviceString;

	public ProblemDeviceController(ProblemDeviceActivity problemActivity,
			ProblemDeviceView problemView) {
		this.problemActivity = problemActivity;
		this.problemView = problemView;
		initListView();
	}

	/**
	 * 显示数据
	 */
	private void initListView() {
		problemDb = DbHelper.getInstance(problemActivity);
		// When the search returns null, no adapter is created and the view gets no list.
		problemList = problemDb.search(DeviceModel.class);
		if (problemList != null) {
			// The nine defaults are added only to the in-memory list, never saved, and each uses
			// MAC 0, so they are rebuilt each time the page opens while the table is empty.
			if (problemList.size() == 0) {
				DeviceModel model1 = new DeviceModel();
				model1.setDeviceKinds(0);
				model1.setDeviceName("KJF-350/450A");
				model1.setDeviceMac(0);
				problemList.add(model1);
				DeviceModel model2 = new DeviceModel();
				model2.setDeviceKinds(107);
				model2.setDeviceName("KJ580G-C01");
				model2.setDeviceMac(0);
				problemList.add(model2);
				DeviceModel model3 = new DeviceModel();
				model3.setDeviceKinds(123);
				model3.setDeviceName("KJ436G-C02");
				model3.setDeviceMac(0);
				problemList.add(model3);
				DeviceModel model4 = new DeviceModel();
				model4.setDeviceKinds(206);
				model4.setDeviceName("KJ436G-C03");
				model4.setDeviceMac(0);
				problemList.add(model4);
				DeviceModel model5 = new DeviceModel();
				model5.setDeviceKinds(91);
				model5.setDeviceName("KJ600G-C01");
				model5.setDeviceMac(0);
				problemList.add(model5);
				DeviceModel model6 = new DeviceModel();
				model6.setDeviceKinds(209);
				model6.setDeviceName("KJ600G-C02");
				model6.setDeviceMac(0);
				problemList.add(model6);
				DeviceModel model7 = new DeviceModel();
				model7.setDeviceKinds(201);
				model7.setDeviceName("KJ660G-C01");
				model7.setDeviceMac(0);
				problemList.add(model7);
				DeviceModel model8 = new DeviceModel();
				model8.setDeviceKinds(145);
				model8.setDeviceName("KJ901");
				model8.setDeviceMac(0);
				problemList.add(model8);
				DeviceModel model9 = new DeviceModel();
				model9.setDeviceKinds(146);
				model9.setDeviceName("KJ902");
				model9.setDeviceMac(0);
				problemList.add(model9);
			}
			problemAdapter = new ProblemDeviceAdapter(problemList, problemActivity);
			problemView.initListView(problemAdapter);
			problemAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 选择问题设备
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// setNumber receives the clicked position before notifyDataSetChanged at the end of this
		// method redraws the list.
		problemAdapter.setNumber(position);
		// The kind picks the model label: 107 and 204 share KJ580G-C01, 123 and 207 share
		// KJ436G-C02, and 91 and 208 share KJ600G-C01, while 0, 206, 209, 201, 145 and 146 each
		// map to one label. For the default entry of kind 123, the text becomes "KJ436G-C02
		// 设备型号:  KJ436G-C02   设备Mac地址:  " followed by LongTString(0).
		if (problemList.get(position).getDeviceKinds() == 0) {
			deviceString = problemList.get(position).getDeviceName() + "   " + "设备型号:  "
					+ "KJF-350/450A" + "   " + "设备Mac地址:  "
					+ Transformation.LongTString(problemList.get(position).getDeviceMac());
		} else if (problemList.get(position).getDeviceKinds() == 107
				|| problemList.get(position).getDeviceKinds() == 204) {
			deviceString = problemList.get(position).getDeviceName() + "   " + "设备型号:  "
					+ "KJ580G-C01" + "   " + "设备Mac地址:  "
					+ Transformation.LongTString(problemList.get(position).getDeviceMac());
		} else if (problemList.get(position).getDeviceKinds() == 123
				|| problemList.get(position).getDeviceKinds() == 207) {
			deviceString = problemList.get(position).getDeviceName() + "   " + "设备型号:  "
					+ "KJ436G-C02" + "   " + "设备Mac地址:  "
					+ Transformation.LongTString(problemList.get(position).getDeviceMac());
		} else if (problemList.get(position).getDeviceKinds() == 206) {
			deviceString = problemList.get(position).getDeviceName() + "   " + "设备型号:  "
					+ "KJ436G-C03" + "   " + "设备Mac地址:  "
					+ Transformation.LongTString(problemList.get(position).getDeviceMac());
		} else if (problemList.get(position).getDeviceKinds() == 91
				|| problemList.get(position).getDeviceKinds() == 208) {
			deviceString = problemList.get(position).getDeviceName() + "   " + "设备型号:  "
					+ "KJ600G-C01" + "   " + "设备Mac地址:  "
					+ Transformation.LongTString(problemList.get(position).getDeviceMac());
		} else if (problemList.get(position).getDeviceKinds() == 209) {
			deviceString = problemList.get(position).getDeviceName() + "   " + "设备型号:  "
					+ "KJ600G-C02" + "   " + "设备Mac地址:  "
					+ Transformation.LongTString(problemList.get(position).getDeviceMac());
		} else if (problemList.get(position).getDeviceKinds() == 201) {
			deviceString = problemList.get(position).getDeviceName() + "   " + "设备型号:  "
					+ "KJ660G-C01" + "   " + "设备Mac地址:  "
					+ Transformation.LongTString(problemList.get(position).getDeviceMac());
		} else if (problemList.get(position).getDeviceKinds() == 145) {
			deviceString = problemList.get(position).getDeviceName() + "   " + "设备型号:  "
					+ "KJ901" + "   " + "设备Mac地址:  "
					+ Transformation.LongTString(problemList.get(position).getDeviceMac());
		} else if (problemList.get(position).getDeviceKinds() == 146) {
			deviceString = problemList.get(position).getDeviceName() + "   " + "设备型号:  "
					+ "KJ902" + "   " + "设备Mac地址:  "
					+ Transformation.LongTString(problemList.get(position).getDeviceMac());
		}
		problemAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure:
			// TextUtils.isEmpty covers both the null start value and an empty string, so
			// confirming before a valid pick only shows a toast and keeps the page open.
			if (TextUtils.isEmpty(deviceString)) {
				ToastUtil.s("请选择问题设备");
				return;
			}
			// FEEDBACK_DEVICE_NAME hands the text to the feedback page's handler before this page is closed.
			Message msg = new Message();
			msg.what = Constant.FEEDBACK_DEVICE_NAME;
			msg.obj = deviceString;
			Constant.FEEDBACK_HANDLER.sendMessage(msg);
			ActivityManager.getAppManager().finishActivity(problemActivity);
			break;
		case R.id.cancel:
			// Cancel closes the page without sending anything to the feedback handler.
			ActivityManager.getAppManager().finishActivity(problemActivity);
			break;
		}
	}
}
