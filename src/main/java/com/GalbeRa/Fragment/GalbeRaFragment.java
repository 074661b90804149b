/*
 * Shows the saved devices and keeps that list in step with messages posted to the shared static
 * Constant.AIR_STEWARD_HANDLER. initData wires the add buttons, starts a location client, loads
 * DeviceModel rows from DbHelper and installs the handler. It then starts an update check and
 * opens one UDP socket, shared by a receiver thread and a sender thread, alongside a heartbeat
 * thread. Handler cases save or update rows keyed by deviceMac and then rebuild the adapter. A
 * newly scanned device can also start two chained HTTP lookups that end in a city message back to
 * the same handler. Much of the shared state lives in static Constant fields, which onDestroy
 * resets through initConstant.
 */
package com.GalbeRa.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.GalbeRa.Adapter.DeviceListAdapter;
import com.GalbeRa.Database.DbHelper;
import com.GalbeRa.Http.GsonManager;
import com.GalbeRa.Model.DeviceModel;
import com.GalbeRa.Socket.HeartSend;
import com.GalbeRa.Socket.UDPRecive;
import com.GalbeRa.Socket.UDPSend;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.LogBox;
import com.GalbeRa.Tools.ShareUtil;
import com.GalbeRa.Tools.ToastUtil;
import com.GalbeRa.Tools.Transformation;
import com.GalbeRa.Update.UpdataDialog;
import com.GalbeRa.Update.UpdateManager;
import com.GalbeRa.View.DialogView;
import com.Bramelin.GalbeRa.Activity.OperatorActivity;
import com.Bramelin.GalbeRa.Activity.R;
import com.Bramelin.GalbeRa.Activity.SelectAddWayActivity;
import com.Bramelin.GalbeRa.Activity.SelectRedOrBlueActivity;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class GalbeRaFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	// UI
	private RelativeLayout noDeviceRl;
	/**
	 * listDeviceRl and the empty-state noDeviceRl are toggled as a pair, so that at most one of
	 * them is VISIBLE.
	 */
	private RelativeLayout listDeviceRl;
	private Button addBt;
	private ImageButton addIB;
	private ListView deviceLv;

	// 百度地图
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Created and started in initLocationAddress and stopped in onDestroy, so onDestroy relies on
	 * initData having run.
	 */
	LocationClient mLocClient;
	private LocationClientOption.LocationMode mCurrentMode;
	/**
	 * Guards the one-time capture in MyLocationListenner.onReceiveLocation.
	 */
	boolean isFirstLoc = true;

	// 数据适配器
	private DeviceListAdapter deviceAdapter;
	/**
	 * Backing list for deviceAdapter and onItemClick. Each refresh replaces it together with the
	 * adapter, so a click position always indexes the list that the current adapter was built
	 * from.
	 */
	private List<DeviceModel> deviceList;

	// 数据库
	private DbHelper galberaDb;

	/**
	 * Bound to Constant.LOCATION_PORT in StarThread and shared by the UDPRecive and UDPSend
	 * threads. Closing it in onDestroy makes any receive blocked on it throw a SocketException.
	 */
	private DatagramSocket udpSocket;

	/**
	 * Created lazily by starShowDialog and set back to null by stopShowDialog, so the first scan
	 * start after a stop builds a fresh dialog.
	 */
	private Dialog connetDialog;

	/**
	 * Rebuilt each time an AIR_STEWARD_UPDATE_APK message arrives.
	 */
	private UpdataDialog updateDialog;

	private String TAG = "GalbeRaFragment--Log";

	@Override
	public View initView(LayoutInflater mInflater) {
		// Inflated without a parent, so inflate does not apply the layout params declared on the
		// XML root.
		return mInflater
				.inflate(R.layout.air_steward_fragment_view, null, false);
	}

	@Override
	protected void initFindViewById(View view) {
		noDeviceRl = (RelativeLayout) view.findViewById(R.id.add_circle_relative);
		listDeviceRl = (RelativeLayout) view.findViewById(R.id.add_list_relative);
		addIB = (ImageButton) view.findViewById(R.id.add_image_button);
		addBt = (Button) view.findViewById(R.id.add_button);
		deviceLv = (ListView) view.findViewById(R.id.device_list);

	}

	@Override
	public void initData() {
		// Order matters here. initDeviceList sets galberaDb before initHandler installs a
		// handler that uses it. StarThread runs last, so anything it starts finds the handler
		// already set.
		initEvent();
		initLocationAddress();
		initDeviceList();
		initHandler();
		initUpdate();
		StarThread();
	}

	/**
	 * Loads the saved devices once at start. A null result leaves both layouts as inflated and
	 * installs no adapter. An empty list installs an adapter but keeps the empty layout, and a
	 * non-empty list switches to the list layout. The item click listener is set in every case.
	 */
	private void initDeviceList() {
		galberaDb = DbHelper.getInstance(mActivity);
		deviceList = galberaDb.search(DeviceModel.class);
		if (deviceList == null) {

		} else {
			if (deviceList.size() == 0) {

			} else {
				noDeviceRl.setVisibility(View.GONE);
				listDeviceRl.setVisibility(View.VISIBLE);
			}
			deviceAdapter = new DeviceListAdapter(mActivity, deviceList);
			deviceLv.setAdapter(deviceAdapter);
			deviceAdapter.notifyDataSetChanged();
		}
		deviceLv.setOnItemClickListener(this);
	}

	/**
	 * Every refresh builds a new adapter from a fresh search. Only the empty layout is restored
	 * here; callers that add devices (AIR_STEWARD_ADD_DEVICE and AIR_STEWARD_SCAN_ADD) switch to
	 * the list layout themselves.
	 */
	private void updateDeviceList() {
		// With no list yet, the database is searched again, and an adapter is installed only if
		// that search returns a list.
		if (deviceList == null) {
			deviceList = galberaDb.search(DeviceModel.class);
			if (deviceList == null) {

			} else {
				deviceAdapter = new DeviceListAdapter(mActivity, deviceList);
				deviceLv.setAdapter(deviceAdapter);
				deviceAdapter.notifyDataSetChanged();
			}
		} else {
			// The old list is emptied before being replaced. The adapter is then rebuilt around
			// the new search result rather than notified of an in-place change.
			deviceList.clear();
			deviceList = galberaDb.search(DeviceModel.class);
			deviceAdapter = new DeviceListAdapter(mActivity, deviceList);
			deviceLv.setAdapter(deviceAdapter);
			deviceAdapter.notifyDataSetChanged();
		}
		// Covers both a null and an empty result. For example, once the database holds no devices,
		// a delete message leads to an empty search here, and the screen swaps back to noDeviceRl.
		if (deviceList == null || deviceList.size() == 0) {
			if (listDeviceRl.getVisibility() == View.VISIBLE) {
				listDeviceRl.setVisibility(View.GONE);
            }
			if (noDeviceRl.getVisibility() == View.GONE) {
				noDeviceRl.setVisibility(View.VISIBLE);
			}
        }
	}

	/**
	 * 运行对话框
	 */
	public void starShowDialog() {
		// A DialogView is created on every call but used only when no dialog exists, so repeated
		// AIR_STEWARD_SCAN_START messages show the same Dialog again.
		DialogView dialogView = new DialogView();
		if (connetDialog == null) {
			connetDialog = dialogView.createLoadingDialog(mActivity, "正在连接");
		}
		connetDialog.show();
	}

	/**
	 * 停止对话框
	 */
	public void stopShowDialog() {

		// Does nothing when no dialog exists, so both scan-result cases and onDestroy can call it
		// whether or not a scan was started.
		if (connetDialog != null) {
			connetDialog.dismiss();
			connetDialog = null;
		}

	}

	/**
	 * Opens the local UDP socket and starts three worker threads, with the Constant flags and
	 * hosts set before any thread starts. If the port cannot be bound, the SocketException is
	 * printed, no thread starts and udpSocket stays null.
	 */
	public void StarThread() {
		try {
			udpSocket = new DatagramSocket(Constant.LOCATION_PORT);
			Constant.THREAD_FLAG = true;
			Constant.LAST_LAN_HOST = "255.255.0.0";
			Constant.LAN_HOST = Constant.LAN_BROADCAST;
			// On a launch with no cached value, GetPhoneMac runs a shell command and reads its
			// output on this calling thread. Later launches read the cached value instead.
			Constant.PHONE_MAC = GetPhoneMac();

			new Thread(new UDPRecive(udpSocket)).start();
			new Thread(new UDPSend(udpSocket)).start();
			new Thread(new HeartSend()).start();
		} catch (SocketException e) {
			e.printStackTrace();
		}
	}

	public void initUpdate() {
		new Thread(new UpdateManager(mActivity, false)).start();
	}

	/**
	 * 初始化定位
	 */
	public void initLocationAddress() {

		mLocClient = new LocationClient(mActivity);
		mLocClient.registerLocationListener(myListener); // 注册监听函数

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fix every 300000 ms, that is 1000 ms × 60 × 5, or five minutes.
		option.setScanSpan(1000 * 60 * 5);

		// Address details are requested because the listener reads location.getCity().
		option.setIsNeedAddress(true);

		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * 获取手机mac地址，读取失败时使用当前时间
	 */
	private long GetPhoneMac() {
		String macSerial = null;
		// A non-zero value stored under "PhoneMac" is reused as is. Zero means nothing is cached,
		// so the interface file is read on every launch until one read succeeds.
		long macLong = (Long) ShareUtil.get(mActivity, "PhoneMac", 0l);
		if (macLong == 0l) {
			String str = "";
			Process process = null;
			try {
				process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
				InputStreamReader ir = new InputStreamReader(process.getInputStream()); // 获得输入流对象ir
				LineNumberReader input = new LineNumberReader(ir); // 把ir传入缓存区

				// Only the first line of the command's output is read. If the output is empty,
				// readLine returns null, the loop ends and macSerial stays null.
				for (; null != str;) {
					str = input.readLine();
					if (str != null) {
						macSerial = str.trim();
						break;
					}
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			} finally {
				// destroy also closes the process's streams, on both paths.
				if (process != null) {
					process.destroy();
				}
			}
			if (macSerial != null) {
				// Expects six colon-separated fields. For example, aa:bb:cc:dd:ee:ff is joined
				// into "aabbccddeeff" before being passed to Transformation.StringTLong.
				String[] Mac = macSerial.split(":");
				macLong = Transformation
						.StringTLong(Mac[0] + Mac[1] + Mac[2] + Mac[3] + Mac[4] + Mac[5]);
				ShareUtil.put(mActivity, "PhoneMac", macLong);
			} else {
				LogBox.e(TAG, "没有获取到手机mac地址");
				// The time-based fallback is not stored, so each launch without a readable address
				// gets a different value and retries the read.
				macLong = System.currentTimeMillis();
			}
		}
		return macLong;
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		addBt.setOnClickListener(this);
		addIB.setOnClickListener(this);
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		// Message codes are shared with the senders. AIR_STEWARD_DEVICE_CITY comes from
		// GetDeviceCity; a new code needs a case here.
		Constant.AIR_STEWARD_HANDLER = new Handler() {
			// A Handler created without a Looper binds to the looper of the thread that ran
			// initHandler. Every case below therefore touches views on that thread, while senders
			// on other threads only post messages.
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Constant.AIR_STEWARD_ADD_DEVICE:
					if (noDeviceRl.getVisibility() == View.VISIBLE) {
						noDeviceRl.setVisibility(View.GONE);
					}
					if (listDeviceRl.getVisibility() == View.GONE) {
						listDeviceRl.setVisibility(View.VISIBLE);
					}
					updateDeviceList();
					break;
				// These cases only rebuild the list from the database; the handler itself writes
				// nothing for them.
				case Constant.AIR_STEWARD_MODIFY_NAME:
					updateDeviceList();
					break;
				case Constant.AIR_STEWARD_DELETE_DEVICE:
					updateDeviceList();
					break;
				case Constant.AIR_STEWARD_SCAN_ADD:
					ToastUtil.s("添加设备成功");
					stopShowDialog();
					// AIR_STEWARD_SCAN_ADD is a device found by scanning. Its bundle carries deviceIP,
					// deviceMac, kinds and city.
					Bundle scan_bundle = (Bundle) msg.obj;
					// The model starts with defaults. For a MAC already in the database, the
					// stored _id and kinds replace the scanned values before the update.
					DeviceModel scan_model = new DeviceModel();
					scan_model.setDeviceIP(scan_bundle.getString("deviceIP"));
					scan_model.setDeviceMac(scan_bundle.getLong("deviceMac"));
					scan_model.setDeviceName("新设备");
					scan_model.setDeviceKinds(scan_bundle.getInt("kinds"));
					// Until the first location fix arrives, each scanned device is saved with this
					// fixed city.
					if (TextUtils.isEmpty(Constant.AIR_STEWAED_LOCATION_ADDRESS)) {
						scan_model.setDeviceCity("天津");
					} else {
						scan_model.setDeviceCity(Constant.AIR_STEWAED_LOCATION_ADDRESS);
					}
					scan_model.setDeviceOnline(true);
					// The deviceMac condition is passed as a string, so the long is concatenated
					// with "" for the query.
					DeviceModel scan_db_model = galberaDb
							.searchOneByCondition(
									DeviceModel.class,
									"deviceMac",
									scan_bundle.getLong("deviceMac") + "");
					if (scan_db_model == null) {
						// Either branch saves the new row first, so a later
						// AIR_STEWARD_DEVICE_CITY message can find that row by its MAC.
						if (scan_bundle.getInt("city") == 3) {
							galberaDb.save(scan_model);
						} else {
							galberaDb.save(scan_model);
							// For a new device whose "city" value is not 3, starts the
							// MAC-to-IP-to-city lookup. That lookup later posts AIR_STEWARD_DEVICE_CITY.
							GetIgoIpAddress(scan_model.getDeviceMac());
						}
					} else {
						// Reusing the stored _id makes the update target the existing row instead
						// of adding a duplicate for the same MAC.
						scan_model.set_id(scan_db_model.get_id());
						scan_model.setDeviceKinds(scan_db_model
								.getDeviceKinds());
						galberaDb.update(scan_model, "deviceIP");

					}
					// The pending MAC is cleared on success here and on failure in AIR_STEWARD_SCAN_FAIL.
					Constant.DEVICE_MAC = 0;
					if (noDeviceRl.getVisibility() == View.VISIBLE) {
						noDeviceRl.setVisibility(View.GONE);
					}
					if (listDeviceRl.getVisibility() == View.GONE) {
						listDeviceRl.setVisibility(View.VISIBLE);
					}
					updateDeviceList();
					break;
				case Constant.AIR_STEWARD_SCAN_FAIL:
					ToastUtil.s("添加设备失败");
					stopShowDialog();
					Constant.DEVICE_MAC = 0;
					break;
				case Constant.AIR_STEWARD_SCAN_START:
					starShowDialog();
					break;
				// A reported kind is applied only to a device already in the database and unknown
				// MACs are ignored, but DEVICE_MAC is cleared in both cases.
				case Constant.AIR_STEWARD_DEVICE_KINDS:
					DeviceModel model = new DeviceModel();
					Bundle bundle = (Bundle) msg.obj;
					model.setDeviceKinds(bundle.getInt("Kinds"));
					model.setDeviceMac(bundle.getLong("deviceMac"));
					model.setDeviceOnline(true);
					DeviceModel db_model = galberaDb.searchOneByCondition(
							DeviceModel.class, "deviceMac",
							bundle.getLong("deviceMac") + "");
					if (db_model != null) {
						model.set_id(db_model.get_id());
						model.setDeviceIP(db_model.getDeviceIP());
						model.setDeviceName(db_model.getDeviceName());
						model.setDeviceCity(db_model.getDeviceCity());
						galberaDb.update(model, "deviceKinds");
						// For kinds 123 and 207, the list is not refreshed here. Instead,
						// SelectRedOrBlueActivity is opened with the kind and the MAC.
						if (bundle.getInt("Kinds") == 123
								|| bundle.getInt("Kinds") == 207) {
							Bundle kinds_bundle = new Bundle();
							kinds_bundle.putInt("Kinds", bundle.getInt("Kinds"));
							kinds_bundle.putLong("deviceMac",
									bundle.getLong("deviceMac"));
							Intent kinds_intent = new Intent();
							kinds_intent.setClass(mActivity,
									SelectRedOrBlueActivity.class);
							kinds_intent.putExtras(kinds_bundle);
							startActivity(kinds_intent);
						} else {
							updateDeviceList();
						}
					}
					Constant.DEVICE_MAC = 0;
					break;
				// An IP change is stored only for known devices, but the list is rebuilt either
				// way.
				case Constant.AIR_STEWARD_DEVICE_IP:
					DeviceModel modelIP = new DeviceModel();
					Bundle bundleIP = (Bundle) msg.obj;
					modelIP.setDeviceIP(bundleIP.getString("deviceIP"));
					modelIP.setDeviceMac(bundleIP.getLong("deviceMac"));
					modelIP.setDeviceOnline(true);
					DeviceModel db_modelIP = galberaDb
							.searchOneByCondition(
									DeviceModel.class,
									"deviceMac",
									bundleIP.getLong("deviceMac") + "");
					if (db_modelIP != null) {
						modelIP.set_id(db_modelIP.get_id());
						modelIP.setDeviceKinds(db_modelIP.getDeviceKinds());
						modelIP.setDeviceName(db_modelIP.getDeviceName());
						modelIP.setDeviceCity(db_modelIP.getDeviceCity());
						galberaDb.update(modelIP, "deviceIP");

					}
					updateDeviceList();
					break;
				case Constant.AIR_STEWARD_DISONLINE:
					updateDeviceList();
					break;
				case Constant.AIR_STEWARD_DEVICE_ONLINE:
					updateDeviceList();
					break;
				case Constant.AIR_STEWARD_UPDATE_APK:
					updateDialog = new UpdataDialog(mActivity);
					updateDialog.showNoticeDialog();
					break;
				// Last step of the chain that GetIgoIpAddress starts. If no row matches the MAC,
				// for example because the device was deleted meanwhile, the city is dropped and
				// only a log line is written.
				case Constant.AIR_STEWARD_DEVICE_CITY:
					Bundle cityBundle = (Bundle) msg.obj;
					DeviceModel dbCityModel = galberaDb
							.searchOneByCondition(
									DeviceModel.class,
									"deviceMac",
									cityBundle.getLong("deviceMac") + "");
					if (dbCityModel != null) {
						dbCityModel.setDeviceCity(cityBundle
								.getString("deviceCity"));
						galberaDb.update(dbCityModel, "deviceCity");
						updateDeviceList();
					} else {
						LogBox.e(TAG, "数据库中没有找到该设备");
					}
					break;
				case Constant.AIR_STEWARD_KINDS_CHANGE:
					updateDeviceList();
					break;
				case Constant.AIR_STEWARD_SELECT_RED:
					LogBox.e(TAG, "宝宝π颜色选择");
					updateDeviceList();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			};
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_image_button:
			// The empty-state image button and the list's add button both open the same add-way
			// screen.
			startActivity(SelectAddWayActivity.class);
			break;
		case R.id.add_button:
			startActivity(SelectAddWayActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * First HTTP step: the MAC is appended in decimal to AIR_STEWARD_IPADDRESS_URL to ask for the
	 * device's IP. A failure shows a toast, and an empty parsed IP ends the chain with a log line.
	 * Otherwise, GetDeviceCity runs with that IP and the same MAC.
	 */
	private void GetIgoIpAddress(final long deviceMac) {
		HttpUtils requstIpAddress = new HttpUtils();
		requstIpAddress.send(HttpRequest.HttpMethod.GET,
				Constant.AIR_STEWARD_IPADDRESS_URL + deviceMac,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtil.s("获取设备ip地址失败");
						LogBox.e(TAG, msg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String deviceIp = GsonManager
								.DeviceIPData(responseInfo.result);
						if (TextUtils.isEmpty(deviceIp)) {
							LogBox.e(TAG, "设备ip获取为空");
						} else {
							LogBox.e(TAG, "扫描获取到的ip===" + deviceIp);
							// 不为空的话获取相应地址
							GetDeviceCity(deviceIp, deviceMac);
						}
					}
				});
	}

	/**
	 * Second HTTP step: the IP is placed between AIR_STEWARD_ADDRESS_URL and
	 * AIR_STEWARD_ADDRESS_AK in the request URL. A non-empty city is posted back as
	 * AIR_STEWARD_DEVICE_CITY together with the MAC, so the handler can find the row. Failures and
	 * empty results are only logged.
	 */
	private void GetDeviceCity(String ipAddress, final long deviceMac) {
		HttpUtils requstAddress = new HttpUtils();
		requstAddress.send(HttpRequest.HttpMethod.GET,
				Constant.AIR_STEWARD_ADDRESS_URL + ipAddress
						+ Constant.AIR_STEWARD_ADDRESS_AK,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						LogBox.e(TAG, "获取地址失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String city = GsonManager
								.DeviceCityData(responseInfo.result);
						if (TextUtils.isEmpty(city)) {
							LogBox.e(TAG, "城市获取失败");
						} else {
							LogBox.e(TAG, "城市地址====" + city);
							Message cityMessage = new Message();
							Bundle cityBundle = new Bundle();
							cityBundle.putString("deviceCity", city);
							cityBundle.putLong("deviceMac", deviceMac);
							cityMessage.what = Constant.AIR_STEWARD_DEVICE_CITY;
							cityMessage.obj = cityBundle;
							Constant.AIR_STEWARD_HANDLER
									.sendMessage(cityMessage);
						}
					}
				});
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			// Only the first non-null fix is kept; later five-minute fixes are ignored. getCity
			// may give an empty value, and AIR_STEWARD_SCAN_ADD then uses its default.
			if (isFirstLoc) {
				isFirstLoc = false;
				Constant.AIR_STEWAED_LOCATION_ADDRESS = location.getCity();
				LogBox.e(TAG, Constant.AIR_STEWAED_LOCATION_ADDRESS);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Copies the tapped device's fields into static Constant fields before OperatorActivity
		// starts. The position matches deviceList because the list and the adapter are replaced
		// together.
		Constant.DEVICE_KINDS = deviceList.get(position).getDeviceKinds();
		Constant.DEVICE_NAME = deviceList.get(position).getDeviceName();
		Constant.DEVICE_MAC = deviceList.get(position).getDeviceMac();
		Constant.LAN_HOST = deviceList.get(position).getDeviceIP();
		Constant.DEVICE_NO_ONLINE = deviceList.get(position).isDeviceOnline();
		Constant.BAIDU_DEVICE_ADDRESS = deviceList.get(position).getDeviceCity();
		startActivity(OperatorActivity.class);
	}

	/**
	 * 初始化常量
	 */
	public void initConstant() {
		// In onDestroy this runs before udpSocket is closed, so THREAD_FLAG is already false by
		// the time the socket closes. It also returns LAN_HOST and LAST_LAN_HOST to the broadcast
		// address and clears the pending MAC.
		Constant.THREAD_FLAG = false;
		Constant.DEVICE_MAC = 0;
		Constant.LAST_DEVICE_MAC = 0;
		Constant.LAST_LAN_HOST = Constant.LAN_BROADCAST;
		Constant.LAN_HOST = Constant.LAN_BROADCAST;
		Constant.EASYLINK_SEND = false;

		Constant.ONLINE_JUDGE_NUMBER = 0;
		Constant.SEND_ONLINE = 5;
		Constant.SEND_LOCK = false;

		Constant.SEND_CHECK = 0;
		Constant.RECIVE_CHECK = 0;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogBox.e(TAG, "程序退出");
		mLocClient.stop();
		initConstant();
		stopShowDialog();
		if (udpSocket != null) {
			udpSocket.close();
		}
		// Drops queued messages so that none reaches handler code using this fragment's views
		// after destruction. The handler object itself stays in Constant.
		Constant.AIR_STEWARD_HANDLER.removeCallbacksAndMessages(null);
	}
}
