/*
 * Robolectric tests of the feedback screen and its device picker. The first test walks the send
 * button's checks in order and uses the picker with no saved purifier. It then sends to a local
 * SMTP server and checks recipient, subject and body, and finally stops that server to see the
 * failure toast. The second test saves one purifier and checks that the picker lists only it.
 * openPicker clicks through to a started picker, and rowColour reads a row's background colour.
 */
package com.Bramelin.GalbeRa.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.GalbeRa.AppTestBase;
import com.GalbeRa.Tools.Constant;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FeedBackActivityTest extends AppTestBase {

	/** Opens the device picker from the feedback screen's "选择" button. */
	private static ProblemDeviceActivity openPicker(FeedBackActivity feedback) {
		// Checks that the started intent targets ProblemDeviceActivity and builds the picker from
		// that same intent, so any extras it carries reach the picker.
		feedback.findViewById(R.id.select_button).performClick();
		Intent next = shadowOf(feedback).getNextStartedActivity();
		assertEquals(ProblemDeviceActivity.class.getName(), next.getComponent().getClassName());
		ProblemDeviceActivity picker = Robolectric.buildActivity(ProblemDeviceActivity.class, next).setup().get();
		idle();
		return picker;
	}

	private static int rowColour(ListView list, int position) {
		// A fresh row view from the adapter reflects the current selection, not a recycled row.
		View row = list.getAdapter().getView(position, null, list);
		return ((ColorDrawable) row.findViewById(R.id.select_relative).getBackground()).getColor();
	}

	@Test
	public void feedbackIsCheckedThenMailedWithTheChosenDevice() throws Exception {
		// The server account uses the app's own sender name and password, so the app's login
		// succeeds against it.
		GreenMail mail = new GreenMail(new ServerSetup(3025, "127.0.0.1", "smtp"));
		mail.setUser(Constant.FEEDBACK_SEND_EMAIL_NAME, Constant.FEEDBACK_SEND_EMAIL_NAME,
				Constant.FEEDBACK_SEND_EMAIL_PASSWORD);
		mail.start();
		ActivityController<FeedBackActivity> screen = Robolectric.buildActivity(FeedBackActivity.class).setup();
		try {
			FeedBackActivity feedback = screen.get();
			EditText msg = (EditText) feedback.findViewById(R.id.feedback_msg);
			EditText phone = (EditText) feedback.findViewById(R.id.contact_our);
			TextView counter = (TextView) feedback.findViewById(R.id.feedback_msg_number);
			View send = feedback.findViewById(R.id.send_feedback);

			// the checks come in order: message, phone present, phone format
			send.performClick();
			assertEquals("请输入您的建议或问题", latestToast());
			msg.setText("净化器有异味");
			// The counter shows the typed length over the 140 limit; the six-character message
			// gives 6/140.
			assertEquals("6/140", counter.getText().toString());
			send.performClick();
			assertEquals("请输入您的联系电话", latestToast());
			// Eleven digits yet rejected, so the format check, not the presence check, is what
			// fails here.
			phone.setText("12812345678");
			send.performClick();
			assertEquals("请输入正确的手机号码", latestToast());

			// no purifier saved: the picker offers the nine built-in models and needs a choice
			ProblemDeviceActivity picker = openPicker(feedback);
			ListView list = (ListView) picker.findViewById(R.id.device_list);
			assertEquals(9, list.getAdapter().getCount());
			picker.findViewById(R.id.sure).performClick();
			assertEquals("请选择问题设备", latestToast());
			// Selects position 7 with no view. Rows 7 and 6 are then compared to show that only
			// the chosen row changes colour.
			list.performItemClick(null, 7, 7);
			assertEquals(picker.getResources().getColor(R.color.problem_device_selected), rowColour(list, 7));
			assertEquals(picker.getResources().getColor(R.color.problem_device_select), rowColour(list, 6));
			picker.findViewById(R.id.sure).performClick();
			idle();
			assertTrue(picker.isFinishing());
			// The chosen model name reaches the feedback screen once the picker finishes.
			assertEquals("KJ901", ((TextView) feedback.findViewById(R.id.device_problem)).getText().toString().trim());

			// A number that passes the format check, so this send reaches the mail server.
			phone.setText("13812345678");
			send.performClick();
			// Waits up to 15 s for one message. Sending is asynchronous, so the toast is awaited
			// separately.
			assertTrue(mail.waitForIncomingEmail(15000, 1));
			waitFor("sent toast", 5000, () -> "发送成功".equals(latestToast()));
			MimeMessage received = mail.getReceivedMessages()[0];
			assertEquals(Constant.FEEDBACK_RECIVE_EMAIL_NAME, received.getAllRecipients()[0].toString());
			assertEquals("13812345678意见反馈", received.getSubject());
			String body = received.getContent().toString();
			// With no saved purifier, the MAC part of the body is twelve zeros.
			assertTrue(body, body.contains("净化器有异味") && body.contains("联系方式:   13812345678")
					&& body.contains("设备:   KJ901   设备型号:  KJ901   设备Mac地址:  000000000000"));

			// the mail server is down
			mail.stop();
			// Same message and phone as before, so only the stopped server can make this send
			// fail.
			send.performClick();
			waitFor("failure toast", 15000, () -> "发送失败".equals(latestToast()));
		} finally {
			// Also runs when an assertion fails, so the port is freed for other tests.
			mail.stop();
			screen.pause().stop().destroy();
		}
	}

	@Test
	public void pickerListsTheSavedPurifiersWhenThereAreAny() {
		// One saved purifier replaces the nine built-in models in the picker.
		savePurifier(0x11223344aa01L, "客厅", 123, null, false);
		ActivityController<FeedBackActivity> screen = Robolectric.buildActivity(FeedBackActivity.class).setup();
		try {
			ProblemDeviceActivity picker = openPicker(screen.get());
			ListView list = (ListView) picker.findViewById(R.id.device_list);
			assertEquals(1, list.getAdapter().getCount());
			list.performItemClick(null, 0, 0);
			picker.findViewById(R.id.sure).performClick();
			idle();
			// The saved name, not a model name, shows on the feedback screen.
			assertEquals("客厅", ((TextView) screen.get().findViewById(R.id.device_problem)).getText().toString().trim());
		} finally {
			screen.pause().stop().destroy();
		}
	}
}
