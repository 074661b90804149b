/*
 * Tests adding a purifier through the Wi-Fi setup screen. wifi fakes the phone's connection state,
 * SSID and DHCP gateway through Robolectric shadows. openEasylink walks from the main screen
 * through SelectAddWayActivity to EasylinkActivity. Each test starts a PurifierStandIn, or none,
 * before pressing add, then checks what the purifier received, the toasts, the add button's text,
 * the main list and the rows in DbHelper. Each test destroys its own EasylinkActivity controller
 * in finally, because AppTestBase only tears down the main screen.
 */
package com.GalbeRa.Controller;

import static com.GalbeRa.Fragment.GalbeRaFragmentTest.picture;
import static com.GalbeRa.Fragment.GalbeRaFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Bramelin.GalbeRa.Activity.EasylinkActivity;
import com.Bramelin.GalbeRa.Activity.R;
import com.Bramelin.GalbeRa.Activity.SelectAddWayActivity;
import com.GalbeRa.AppTestBase;
import com.GalbeRa.Database.DbHelper;
import com.GalbeRa.Fragment.MainFragment;
import com.GalbeRa.Model.DeviceModel;
import com.GalbeRa.Model.WiFiModel;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.PurifierStandIn;

public class EasylinkControllerTest extends AppTestBase {
	/**
	 * Also imported, with wifi and openEasylink, by SelectRedOrBlueControllerTest.
	 */
	static final long MAC = 0x11223344aa01L;

	/** The phone on Wi-Fi ssid (or with Wi-Fi off); the gateway is 127.0.0.1, where the purifier listens. */
	static void wifi(String ssid, boolean connected) {
		Context app = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(wifi).setConnectionInfo(info);
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.gateway = 0x0100007f;
		shadowOf(wifi).setDhcpInfo(dhcp);
		// The connected flag drives both the detailed state and isConnected, while availability
		// stays true either way.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(connected
						? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, connected));
	}

	/** Main screen's add button (the list's, once it has rows) -> SelectAddWayActivity -> smart add -> EasylinkActivity. */
	static ActivityController<EasylinkActivity> openEasylink(MainFragment home) {
		// The button is chosen by whether add_circle_relative is on screen, not by counting rows.
		View add = home.findViewById(home.findViewById(R.id.add_circle_relative).isShown()
				? R.id.add_button : R.id.add_image_button);
		assertTrue(add.isShown());
		add.performClick();
		Intent way = shadowOf(home).getNextStartedActivity();
		assertEquals(SelectAddWayActivity.class.getName(), way.getComponent().getClassName());
		SelectAddWayActivity select = Robolectric.buildActivity(SelectAddWayActivity.class, way).setup().get();
		select.findViewById(R.id.smart_add).performClick();
		// Smart add finishes the chooser, so only EasylinkActivity remains above the main screen.
		assertTrue(select.isFinishing());
		return Robolectric.buildActivity(EasylinkActivity.class, shadowOf(select).getNextStartedActivity()).setup();
	}

	static String text(EasylinkActivity easy, int id) {
		return ((TextView) easy.findViewById(id)).getText().toString();
	}

	@Test
	public void addByWifiSetupSavesThePurifierThatAnswers() throws Exception {
		DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
		WiFiModel saved = new WiFiModel();
		saved.setWifiName("HomeNet");
		saved.setWifiPwd("oldpass");
		// A saved HomeNet entry with oldpass must prefill the form. After the add, this same row
		// must hold the new password.
		db.save(saved);
		wifi("HomeNet", true);
		PurifierStandIn purifier = PurifierStandIn.start(MAC, 209);
		ActivityController<EasylinkActivity> screen = null;
		try {
			MainFragment home = openMain();
			screen = openEasylink(home);
			EasylinkActivity easy = screen.get();
			assertEquals("HomeNet", text(easy, R.id.wifi_value));
			EditText pwd = (EditText) easy.findViewById(R.id.pwd_value);
			assertEquals("oldpass", pwd.getText().toString());
			// The password starts unmasked, and each press of pwd_image toggles masking.
			assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
			easy.findViewById(R.id.pwd_image).performClick();
			assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
			easy.findViewById(R.id.pwd_image).performClick();
			assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);

			pwd.setText("newpass");
			((EditText) easy.findViewById(R.id.device_name)).setText("客厅");
			easy.findViewById(R.id.add_button).performClick();
			// While adding, the button shows a busy text.
			assertEquals("正在添加，请稍后...", text(easy, R.id.add_button));
			// The purifier records the SSID, password and name it is sent; the wait here is up to
			// 2 s.
			waitFor("credentials", 2000, purifier::configured);
			assertEquals("HomeNet", purifier.ssid());
			assertEquals("newpass", purifier.password());
			assertEquals("客厅", purifier.deviceName());

			// The add completes asynchronously; 15 s covers the whole exchange with the purifier.
			waitFor("the screen to close", 15000, easy::isFinishing);
			assertEquals("添加设备成功", latestToast());
			// For kind 209 the row picture is kj600c02. It can be set after the row appears, so it
			// is polled.
			waitFor("the model picture", 3000, () -> picture(row(home, 0)) == R.drawable.kj600c02);
			assertEquals("客厅", ((TextView) row(home, 0).findViewById(R.id.device_name)).getText().toString());
			assertEquals("设备在线", ((TextView) row(home, 0).findViewById(R.id.device_online)).getText().toString());
			assertFalse(home.findViewById(R.id.add_circle_relative).isShown());
			// The MAC is matched as a string, so the long becomes its decimal text.
			DeviceModel device = db.searchOneByCondition(DeviceModel.class, "deviceMac", MAC + "");
			// The test never sets a city; the add has to fill one in.
			assertEquals("天津", device.getDeviceCity());
			assertEquals(209, device.getDeviceKinds());
			List<WiFiModel> rows = db.search(WiFiModel.class);
			// Exactly one WiFiModel row: the old entry was updated, not duplicated.
			assertEquals(1, rows.size());
			assertEquals("newpass", rows.get(0).getWifiPwd());
		} finally {
			// Stopping the purifier and destroying the screen happen even when an assertion fails,
			// so their threads do not run into the next test.
			purifier.stop();
			if (screen != null) {
				screen.pause().stop().destroy();
			}
		}
	}

	@Test
	public void addingAKnownPurifierAgainEndsTheAdd() throws Exception {
		// This MAC is already saved. The add must still report success but keep the single
		// existing row with its name.
		savePurifier(MAC, "客厅", 209, "北京", false);
		wifi("HomeNet", true);
		PurifierStandIn purifier = PurifierStandIn.start(MAC, 209);
		ActivityController<EasylinkActivity> screen = null;
		try {
			screen = openEasylink(openMain());
			EasylinkActivity easy = screen.get();
			easy.findViewById(R.id.add_button).performClick();
			waitFor("the screen to close", 15000, easy::isFinishing);
			assertEquals("添加设备成功", latestToast());
			// Once finished, the button is back to its idle text.
			assertEquals("确定", text(easy, R.id.add_button));
			List<DeviceModel> rows = DbHelper.getInstance(RuntimeEnvironment.getApplication()).search(DeviceModel.class);
			assertEquals(1, rows.size());
			assertEquals("客厅", rows.get(0).getDeviceName());
		} finally {
			purifier.stop();
			if (screen != null) {
				screen.pause().stop().destroy();
			}
		}
	}

	@Test
	public void addFailsWhenNoPurifierAnswersAndBackWaitsForIt() throws Exception {
		wifi("HomeNet", true);
		MainFragment home = openMain();
		ActivityController<EasylinkActivity> screen = openEasylink(home);
		try {
			EasylinkActivity easy = screen.get();
			easy.findViewById(R.id.add_button).performClick();
			// Back during an add only shows a toast and keeps the screen open.
			easy.findViewById(R.id.back_button).performClick();
			assertEquals("正在添加设备请稍后...", latestToast());
			assertFalse(easy.isFinishing());

			// The failure arrives only after the app stops waiting for an answer, which is why the
			// timeout is long.
			waitFor("the failure", 45000, () -> "添加设备失败".equals(latestToast()));
			assertEquals("确定", text(easy, R.id.add_button));
			easy.findViewById(R.id.back_button).performClick();
			assertTrue(easy.isFinishing());
			// Nothing was saved, so the main screen still shows its empty-list add circle.
			assertTrue(home.findViewById(R.id.add_circle_relative).isShown());
		} finally {
			screen.pause().stop().destroy();
		}
	}

	@Test
	public void addWithWifiOffSaysSo() {
		wifi("HomeNet", false);
		ActivityController<EasylinkActivity> screen = openEasylink(openMain());
		try {
			// With Wi-Fi disconnected the add stops at once with a toast, so no wait is needed.
			screen.get().findViewById(R.id.add_button).performClick();
			assertEquals("WiFi已断开", latestToast());
			assertEquals("确定", text(screen.get(), R.id.add_button));
		} finally {
			screen.pause().stop().destroy();
		}
	}
}
