package com.torriza.mobile.activity.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torriza.mobile.activity.user.MyInfoActivity;
import com.torriza.mobile.activity.user.ProfileTestBase;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.service.MyService2;
import com.torriza.mobile.utils.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SettingsUserInfoActivityTest extends ProfileTestBase {

	/**
	 * Kept so tests can check the profile screen after the editor has closed.
	 */
	private MyInfoActivity profile;

	private SettingsUserInfoActivity openEditor() throws Exception {
		signIn("13900000001", "123456");
		profile = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		// The profile must have loaded before its edit link is used.
		waitFor(() -> "120".equals(text(profile, R.id.tv_bean)));
		profile.findViewById(R.id.edit_icon).performClick();
		return follow(profile, SettingsUserInfoActivity.class);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Picks the file as the avatar and starts the upload service that the editor asks for. */
	private void pickAvatar(SettingsUserInfoActivity editor, File picture) throws Exception {
		editor.findViewById(R.id.userinfo_head).performClick();
		Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// Hands the file back as the picker's result, as if the user had chosen it.
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture)));
		Intent upload = shadowOf(editor).getNextStartedService();
		assertEquals(MyService2.class.getName(), upload.getComponent().getClassName());
		// The upload service is created and started by hand, with flags 0 and start id 1.
		Robolectric.buildService(MyService2.class, upload).create().startCommand(0, 1);
	}

	@Test
	public void anEditedProfileIsSavedOnTheServerAndShownAfterARefresh() throws Exception {
		SettingsUserInfoActivity editor = openEditor();
		assertEquals("小美", text(editor, R.id.userinfo_nickname));
		type(editor, R.id.userinfo_nickname, "小美美");
		type(editor, R.id.userinfo_signature, "今晚八点见");
		editor.findViewById(R.id.userinfo_male).performClick();
		editor.findViewById(R.id.userinfo_save).performClick();
		waitForToast("资料已保存");
		assertTrue(editor.isFinishing());
		// The server holds the new nickname by the time the editor has closed.
		assertEquals("小美美", server.state.getAsJsonObject("users")
				.getAsJsonObject("13900000001").get("nickName").getAsString());

		// The still-open profile shows the edits only after a reload.
		pull(profile.findViewById(R.id.scrollview));
		waitFor(() -> "今晚八点见".equals(text(profile, R.id.user_signature)));
		assertEquals("小美美", text(profile, R.id.username));
	}

	@Test
	public void aProfileTheServerDoesNotKnowIsNotSaved() throws Exception {
		SettingsUserInfoActivity editor = openEditor();
		// The account is removed after the editor opened, so saving fails and the editor stays
		// open.
		server.state.getAsJsonObject("users").remove("13900000001");
		editor.findViewById(R.id.userinfo_save).performClick();
		waitForToast("账号不存在");
		assertTrue(!editor.isFinishing());
	}

	@Test
	public void aPickedAvatarIsUploadedWithItsProgressOnTheProfile() throws Exception {
		SettingsUserInfoActivity editor = openEditor();
		File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "head.jpg");
		// 250 × 1024 = 256000 bytes. The fixed seed gives the same contents on every run.
		byte[] bytes = new byte[250 * 1024];
		new Random(7).nextBytes(bytes);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			out.write(bytes);
		}
		pickAvatar(editor, picture);
		waitForToast("head.jpg 上传成功");
		assertEquals(bytes.length, server.uploads.get("head.jpg").length);
		// The received bytes are written to a file because `getFileMd5` takes a path.
		File received = new File(editor.getCacheDir(), "received.jpg");
		try (FileOutputStream out = new FileOutputStream(received)) {
			out.write(server.uploads.get("head.jpg"));
		}
		assertEquals(CommonUtil.getFileMd5(picture.getPath()),
				CommonUtil.getFileMd5(received.getPath()));
		// The form fields may reach the server after the file does.
		waitFor(() -> !server.uploadForms.isEmpty());
		assertEquals("13900000001", server.uploadForms.get(0).get("apiHost.userAccount"));
		ProgressBar progress = (ProgressBar) profile.findViewById(R.id.upload_pb);
		// Once done, the bar stands at 100 and is hidden. Notification 1 shows the upload-done
		// icon.
		assertEquals(100, progress.getProgress());
		assertEquals(View.GONE, progress.getVisibility());
		NotificationManager notifications = (NotificationManager) editor
				.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(android.R.drawable.stat_sys_upload_done,
				shadowOf(notifications).getNotification(1).icon);
	}

	@Test
	public void anUploadTheServerRefusesIsReportedAsFailed() throws Exception {
		SettingsUserInfoActivity editor = openEditor();
		File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "head.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			out.write(new byte[1024]);
		}
		// The server answers uploads with status 500.
		server.uploadStatus = 500;
		pickAvatar(editor, picture);
		waitForToast("head.jpg 上传失败");
	}

	@Test
	public void aPictureThatCannotBeReadIsReportedAsFailed() throws Exception {
		SettingsUserInfoActivity editor = openEditor();
		File missing = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.jpg");
		// The service is started directly with a path to a file that was never written, so nothing
		// reaches the server.
		Intent upload = new Intent(editor, MyService2.class).putExtra("path", missing.getPath());
		Robolectric.buildService(MyService2.class, upload).create().startCommand(0, 1);
		waitForToast("gone.jpg 上传失败");
		assertTrue(server.uploads.isEmpty());
	}
}
