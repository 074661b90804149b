/*
 * Drives the QR scan path from the main screen: the add button, then SelectAddWayActivity, then
 * CaptureActivity with its preview surface created by hand. show() paints a QR code into a blank
 * preview frame and passes it to the camera's preview callback, so the decoder runs on real image
 * data. The first test checks that a code that is not a device is refused, and that a device MAC
 * closes the scanner, shows the connecting dialog and adds a new row. The second checks that a
 * known MAC keeps its row, while a MAC nobody answers for ends in the failure toast.
 */
package com.GalbeRa.Zxing.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Bramelin.GalbeRa.Activity.R;
import com.Bramelin.GalbeRa.Activity.SelectAddWayActivity;
import com.GalbeRa.AppTestBase;
import com.GalbeRa.Fragment.MainFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.PurifierStandIn;

public class CaptureActivityTest extends AppTestBase {
	private static final long MAC = 0x11223344aa01L;

	@Test
	public void scannedPurifierIsSavedAsNewDevice() throws Exception {
		PurifierStandIn purifier = PurifierStandIn.start(MAC, 209);
		try {
			MainFragment activity = openMain();
			CaptureActivity capture = openScanner(activity);
			show(capture, "hello");
			// Text that is not a MAC is refused with a toast, and the scanner stays open for
			// another frame.
			assertEquals("不是设备二维码", latestToast());
			assertFalse(capture.isFinishing());
			show(capture, "11223344aa01");
			// A MAC closes the scanner as soon as it is decoded, before any answer.
			assertTrue(capture.isFinishing());
			idle();
			// the scan answer may already have closed it again: look for the dialog that was shown
			Dialog dialog = null;
			// Keeps the last shown dialog that has the text view, since the connecting dialog may
			// already be dismissed and other dialogs may have been shown.
			for (Dialog shown : ShadowDialog.getShownDialogs()) {
				if (shown.findViewById(R.id.text) != null) {
					dialog = shown;
				}
			}
			assertEquals("正在连接", ((TextView) dialog.findViewById(R.id.text)).getText().toString());

			ListView list = (ListView) activity.findViewById(R.id.device_list);
			waitFor("the scanned purifier in the list", 5000, () -> list.getCount() == 1);
			assertEquals("添加设备成功", latestToast());
			// The scan answer dismissed the connecting dialog.
			assertFalse(dialog.isShowing());
			assertTrue(list.isShown());
			View row = row(list, 0);
			// A purifier that was not saved before gets the default name for a new device.
			assertEquals("新设备", ((TextView) row.findViewById(R.id.device_name)).getText().toString());
			assertEquals(R.drawable.kj600c02,
					shadowOf(row.findViewById(R.id.device_image).getBackground()).getCreatedFromResId());
		} finally {
			purifier.stop();
		}
	}

	@Test
	public void knownPurifierKeepsItsRowAndSilentOneFails() throws Exception {
		// Saved with model 209, while PurifierStandIn answers as 201.
		savePurifier(MAC, "客厅", 209, null, false);
		PurifierStandIn purifier = PurifierStandIn.start(MAC, 201);
		try {
			MainFragment activity = openMain();
			ListView list = (ListView) activity.findViewById(R.id.device_list);
			scan(activity, "11223344aa01");
			waitFor("the scan answer", 5000, () -> "添加设备成功".equals(latestToast()));
			// The known MAC is not added a second time.
			assertEquals(1, list.getCount());
			View row = row(list, 0);
			assertEquals("客厅", ((TextView) row.findViewById(R.id.device_name)).getText().toString());
			// The row keeps its saved name and shows kj600c02 after the answer.
			assertEquals(R.drawable.kj600c02,
					shadowOf(row.findViewById(R.id.device_image).getBackground()).getCreatedFromResId());

			// nobody answers for this MAC
			scan(activity, "11223344aa02");
			// The connecting dialog of the second scan, which must close when the scan gives up.
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			// Allows up to 14 s for the failure toast, since nothing ever answers this MAC.
			waitFor("the scan to give up", 14000, () -> "添加设备失败".equals(latestToast()));
			assertFalse(dialog.isShowing());
			// A failed scan adds no row.
			assertEquals(1, list.getCount());
		} finally {
			purifier.stop();
		}
	}

	/** Goes from the main screen's add button to the scan screen with its camera open. */
	public static CaptureActivity openScanner(MainFragment main) {
		View add = main.findViewById(R.id.add_button);
		// Falls back to the other add control when the first is not on screen, which covers both
		// the empty layout and the list layout.
		if (!add.isShown()) {
			add = main.findViewById(R.id.add_image_button);
		}
		add.performClick();
		SelectAddWayActivity way = Robolectric
				.buildActivity(SelectAddWayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		way.findViewById(R.id.scan_add).performClick();
		CaptureActivity capture = Robolectric
				.buildActivity(CaptureActivity.class, shadowOf(way).getNextStartedActivity()).setup().get();
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
		// Robolectric creates no surface by itself, so the holder's callbacks are invoked directly
		// to let the scan screen open its camera.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		return capture;
	}

	/** Scans a QR code of text from the main screen. */
	public static void scan(MainFragment main, String text) throws Exception {
		show(openScanner(main), text);
		idle();
	}

	/**
	 * Puts a 640x480 NV21 preview frame showing the QR code of text in front of the camera. The shadow
	 * camera keeps a one-shot callback after use; this one clears it as a real camera does.
	 */
	static void show(CaptureActivity capture, String text) throws Exception {
		// 300x300 modules fit inside the 640x480 frame.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		// NV21 size: 640*480 luma bytes followed by half as many chroma bytes, 460800 in all.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		// White luma, with neutral chroma of 128 below, gives a plain white image.
		Arrays.fill(frame, 0, 640 * 480, (byte) 255);
		Arrays.fill(frame, 640 * 480, frame.length, (byte) 128);
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 300; x++) {
				if (code.get(x, y)) {
					// Dark pixels are placed at x + 170 and y + 90, which centres the code: (640 -
					// 300) / 2 = 170 and (480 - 300) / 2 = 90.
					frame[(y + 90) * 640 + x + 170] = 0;
				}
			}
		}
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.PreviewCallback callback = ReflectionHelpers.getField(shadowOf(camera), "previewCallback");
		// A missing callback means the scan screen is not waiting for a frame, for example because
		// it has already finished.
		assertNotNull("the scan screen waits for a frame", callback);
		// Cleared before the call, so a callback the scan screen registers again during
		// onPreviewFrame is the one the next show() finds.
		ReflectionHelpers.setField(shadowOf(camera), "previewCallback", null);
		callback.onPreviewFrame(frame, camera);
	}

	public static View row(ListView list, int position) {
		// A null convertView builds a fresh row from the adapter's current data.
		return list.getAdapter().getView(position, null, list);
	}
}
