/*
 * Toggles the Weibo binding from the settings screen. With no stored token it starts SSO
 * authorization, whose result WeiboBindAuthListener handles; with a token it clears it and shows
 * the unbound icon.
 */
package com.torriza.mobile.activity.user.setting;

import android.view.View;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.UserUtils;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

class WeiboBindClickListener implements android.view.View.OnClickListener {
	final UserSettingActivity activity;

	WeiboBindClickListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// Not bound yet: start authorization; otherwise unbind.
		if (UserUtils.getWeiboToken(activity.getActivity()) == null) {
			Weibo weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY",
					"http://www.callback.example");
			// The handler is kept in the activity's ssoHandler field rather than a local, so it
			// outlives this click.
			activity.ssoHandler = new SsoHandler(activity.getActivity(), weibo);
			activity.ssoHandler.authorize(new WeiboBindAuthListener(activity));
			return;
		}
		UserUtils.clearWeiboToken(activity.getActivity());
		activity.weiboBindImage.setImageResource(R.drawable.binding_no);
	}
}
