/*
 * Tests the update flow and version text on the settings screen against a local web server on port
 * 18080, held in the inherited web field. The first test sees the start-up notice for a newer
 * server version and dismisses it. It then checks the offline toast with the server stopped and,
 * after a restart, downloads the APK and checks the installer intent and the file's bytes. The
 * second test serves version 12 from a temp folder, sees no notice at start, and checks the
 * version text when the installed code is raised to 20.
 */
package com.Bramelin.GalbeRa.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.GalbeRa.AppTestBase;
import com.GalbeRa.Fragment.MainFragment;
import com.GalbeRa.Tools.Constant;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.WebStandIn;

public class SystemSetActivityTest extends AppTestBase {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** "our" tab -> system icon, as a user goes. */
	private SystemSetActivity openSystemSet(MainFragment activity) {
		activity.findViewById(R.id.our_button).performClick();
		idle();
		activity.findViewById(R.id.system_image).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SystemSetActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(SystemSetActivity.class, next).setup().get();
	}

	private static String version(SystemSetActivity set) {
		return ((TextView) set.findViewById(R.id.version)).getText().toString();
	}

	private static AlertDialog shownDialog() {
		// Returns the latest alert dialog only while it is showing, so a dismissed dialog reads as
		// null.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	@Test
	public void settingsShowVersionAboutAndDownloadTheNewerApk() throws Exception {
		MainFragment activity = openMain();
		// the purifier tab's own check: the server has 13, the app is 12
		waitFor("update notice at start", 10000, () -> shownDialog() != null);
		assertEquals("有最新的软件包哦，亲快下载吧~", shadowOf(shownDialog()).getMessage().toString());
		shownDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();

		SystemSetActivity set = openSystemSet(activity);
		assertEquals("最新版本: 2.1   当前版本: 2.1", version(set));

		set.findViewById(R.id.about_right).performClick();
		Intent about = shadowOf(set).getNextStartedActivity();
		assertEquals(AboutOurActivity.class.getName(), about.getComponent().getClassName());
		AboutOurActivity aboutScreen = Robolectric.buildActivity(AboutOurActivity.class, about).setup().get();
		aboutScreen.findViewById(R.id.back_button).performClick();
		assertTrue(aboutScreen.isFinishing());

		// The toast is asserted right after the click, so the offline case is reported at once,
		// with no network wait.
		web.stop();
		set.findViewById(R.id.check_update_relative).performClick();
		assertEquals("请在网络状态良好的网络下更新", latestToast());

		// Restarted on the same port serving stubs/data, so the check finds the newer version
		// again.
		web = WebStandIn.start(18080, new File("stubs/data"));
		set.findViewById(R.id.check_update_relative).performClick();
		waitFor("update notice", 10000, () -> shownDialog() != null);
		shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Taken right after the positive click, so this is the progress dialog. It is kept to read
		// its bar after it is dismissed.
		AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
		// The installer is started only after DOWN_OVER, so its intent appearing means the
		// download finished.
		waitFor("installer", 10000, () -> shadowOf(set).peekNextStartedActivity() != null);
		// The last percent posted before completion must be 100.
		assertEquals(100, ((ProgressBar) download.findViewById(R.id.update_progress)).getProgress());
		Intent install = shadowOf(set).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(set.getExternalFilesDir(null), "GalbeRa.apk");
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
		// The saved APK must match the served file byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/update/GalbeRa.apk").toPath()),
				Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void versionTextAndNoNoticeWhenTheServerIsNotNewer() throws Exception {
		File data = tmp.newFolder("data");
		new File(data, "update").mkdir();
		// Laid out like stubs/data, with version.json under update/.
		Files.write(new File(data, "update/version.json").toPath(), "{\"data\":12}".getBytes(StandardCharsets.UTF_8));
		web.stop();
		web = WebStandIn.start(18080, data);
		// Reset so the wait below sees 12 only after the start-up check has run.
		Constant.SYSTEMSET_APP_VERSION = 0;

		// same version as installed: the purifier tab stays quiet
		MainFragment activity = openMain();
		// The check stores the server code before deciding, so 12 here means the comparison ran,
		// even though it sends no message.
		waitFor("the start check", 10000, () -> Constant.SYSTEMSET_APP_VERSION == 12);
		idle();
		assertNull(shownDialog());

		// installed code 20 is shown as 3.9; the server's 12 (older) as 2.1
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.GalbeRa.Activity").versionCode = 20;
		SystemSetActivity set = openSystemSet(activity);
		assertEquals("最新版本: 3.9   当前版本: 3.9", version(set));
		set.findViewById(R.id.check_update_relative).performClick();
		// Waited for, because the check runs on a worker thread.
		waitFor("not newer", 10000, () -> "已是最新版本".equals(latestToast()));
		assertEquals("已是最新版本:  2.1", version(set));
		assertNull(shownDialog());
	}
}
