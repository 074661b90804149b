package com.GalbeRa.Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.Bramelin.GalbeRa.Activity.DeviceSelectActivity;
import com.Bramelin.GalbeRa.Activity.DeviceShareActivity;
import com.Bramelin.GalbeRa.Activity.R;
import com.GalbeRa.AppTestBase;
import com.GalbeRa.Fragment.MainFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics gives bitmaps real pixel contents, which both the QR decode and getPixel depend
 * on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceShareControllerTest extends AppTestBase {

	@Test
	public void sharedImageIsTheQrCodeOfTheChosenPurifier() throws Exception {
		savePurifier(0x11223344aa01L, "客厅", 209, null, false);
		savePurifier(0x11223344aa02L, "卧室", 209, null, false);
		MainFragment activity = openMain();
		activity.findViewById(R.id.our_button).performClick();
		idle();
		activity.findViewById(R.id.device_share_image).performClick();
		DeviceSelectActivity select = Robolectric
				.buildActivity(DeviceSelectActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		ListView list = (ListView) select.findViewById(R.id.device_select_list);
		assertEquals(2, list.getCount());
		assertEquals("卧室", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.device_name))
				.getText().toString());
		// performItemClick is given the row view, position 1 and id 1; position 1 is the second
		// saved purifier, the one named 卧室.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

		DeviceShareActivity share = Robolectric
				.buildActivity(DeviceShareActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
		Bitmap shown = ((BitmapDrawable) share.findViewById(R.id.device_code).getBackground()).getBitmap();
		// 0x11223344aa02 is expected as twelve lowercase hex digits with no separators.
		assertEquals("11223344aa02", decode(shown));
		// The centre pixel; for a 400 by 400 image that is (200, 200).
		int middle = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
		// Blue must exceed red by more than 60. A black or a white QR module has equal red and
		// blue, so only a coloured icon passes.
		assertTrue("the app icon (blue) in the middle", Color.blue(middle) > Color.red(middle) + 60);

		share.findViewById(R.id.share_device).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// The stream Uri's path is used directly as a file path, so this expects a file: Uri.
		File image = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals("11223344aa02", decode(BitmapFactory.decodeFile(image.getPath())));

		// written once: sharing again offers the same file without writing it anew
		assertTrue(image.setLastModified(1000000000L));
		share.findViewById(R.id.share_device).performClick();
		send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(1000000000L, image.lastModified());
	}

	/**
	 * Copies the ARGB pixels row by row, with a stride equal to the width, into one array for
	 * RGBLuminanceSource. QRCodeReader.decode throws when no code is found, which fails the test.
	 */
	private static String decode(Bitmap bitmap) throws Exception {
		assertNotNull(bitmap);
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}
}
