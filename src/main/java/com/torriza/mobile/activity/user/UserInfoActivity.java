package com.torriza.mobile.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.activity.base.BaseActivity;
import com.torriza.mobile.activity.user.follow.FollowActivity;
import com.torriza.mobile.config.LevelIcons;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.UserBaseInfo;

/**
 * Another user's page (extra "userAccount"): the profile the server gives, and the way to the
 * people the user follows.
 */
public class UserInfoActivity extends BaseActivity {

	String userAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.pushActivity(this);
		setContentView(R.layout.user_info);
		// A missing extra leaves userAccount null; the follow screen and the task both get it as
		// it is.
		userAccount = getIntent().getStringExtra("userAccount");
		findViewById(R.id.user_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.ll_follow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserInfoActivity.this, FollowActivity.class);
				intent.putExtra("userAccount", userAccount);
				startActivity(intent);
			}
		});
		// The task reads userAccount, so it starts after that is set. On success, showInfo falls
		// back to the account id for an empty nickname, shows "0" as male and any other sex as
		// female, caps the rich level at the last icon, and counts people plus locations as
		// follows.
		new UserPageTask(this).execute();
	}

	/** Shows the profile that UserPageTask loaded. */
	void showInfo(UserBaseInfo info) {
		((TextView) findViewById(R.id.username)).setText(TextUtils.isEmpty(info.nick_name)
				? info.accountId : info.nick_name);
		((TextView) findViewById(R.id.user_accountid)).setText(info.accountId);
		((TextView) findViewById(R.id.user_signature)).setText(info.user_signature);
		((ImageView) findViewById(R.id.sex_id)).setImageResource("0".equals(info.sex)
				? R.drawable.male : R.drawable.female);
		((TextView) findViewById(R.id.user_lv_num)).setText(String.valueOf(info.userExpLevel));
		((ImageView) findViewById(R.id.rich_level_icon)).setImageResource(
				LevelIcons.userRichIcons[Math.min(info.userRichLevelAlias,
						LevelIcons.userRichIcons.length - 1)]);
		((TextView) findViewById(R.id.tv_funscount)).setText(String.valueOf(info.followers_count));
		((TextView) findViewById(R.id.tv_followcount)).setText(String.valueOf(
				info.follow_people_count + info.follow_location_count));
		// The avatar loads through the base activity's bitmapUtils, after the text fields are set.
		bitmapUtils.display(findViewById(R.id.user_head), info.portrait_url);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}
}
