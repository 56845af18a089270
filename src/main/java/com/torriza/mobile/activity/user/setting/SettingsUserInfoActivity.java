package com.torriza.mobile.activity.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.torriza.mobile.activity.base.BaseActivity;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.User;
import com.torriza.mobile.service.MyService2;
import com.torriza.mobile.utils.ToastUtils;
import com.torriza.mobile.utils.UserUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Edits the profile: nickname, sex and signature are saved on the server; a picture picked for
 * the avatar is uploaded by the upload service.
 */
public class SettingsUserInfoActivity extends BaseActivity {

	private static final int PICK_PICTURE = 1;

	User user;
	private EditText nicknameInput;
	private EditText signatureInput;
	private RadioGroup sexGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_userinfo);
		// The inputs below are filled from the stored user read here.
		user = UserUtils.getUser(this);
		nicknameInput = (EditText) findViewById(R.id.userinfo_nickname);
		signatureInput = (EditText) findViewById(R.id.userinfo_signature);
		sexGroup = (RadioGroup) findViewById(R.id.userinfo_sex);
		nicknameInput.setText(user.nickName);
		signatureInput.setText(user.user_signature);
		// Sex "0" checks male; any other value, null included, checks female.
		sexGroup.check("0".equals(user.sex) ? R.id.userinfo_male : R.id.userinfo_female);
		ImageView head = (ImageView) findViewById(R.id.userinfo_head);
		bitmapUtils.display(head, user.portraitUrl);
		head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
						PICK_PICTURE);
			}
		});
		findViewById(R.id.userinfo_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sent as nickname, sex ("0" male, "1" female), signature; UpdateUserInfoTask
				// reads them in that order.
				new UpdateUserInfoTask(SettingsUserInfoActivity.this).execute(
						nicknameInput.getText().toString(),
						sexGroup.getCheckedRadioButtonId() == R.id.userinfo_male ? "0" : "1",
						signatureInput.getText().toString());
			}
		});
		findViewById(R.id.userinfo_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** The picked picture is copied into the cache and handed to the upload service. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick for this request, with data, goes on.
		if (requestCode != PICK_PICTURE || resultCode != RESULT_OK || data == null) {
			return;
		}
		// The copy in the cache dir is named after the URI's last segment, so a later pick with
		// the same name overwrites it.
		File file = new File(getCacheDir(), data.getData().getLastPathSegment());
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			OutputStream out = new FileOutputStream(file);
			try {
				// Copies in 8 KB chunks until read returns -1.
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			} finally {
				// Both streams are closed even when a read or write throws.
				in.close();
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			ToastUtils.show(this, R.string.uploading_error);
			return;
		}
		// The service gets only the file's path; how the upload ends is not reported here.
		startService(new Intent(this, MyService2.class).putExtra("path", file.getPath()));
		ToastUtils.show(this, R.string.uploading);
	}
}
