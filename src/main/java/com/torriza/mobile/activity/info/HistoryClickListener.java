/*
 * With a logged-in user, opens HistoryActivity and records an analytics event named "Saw". With no
 * user it calls the fragment's openLogin instead.
 */
package com.torriza.mobile.activity.info;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class HistoryClickListener implements View.OnClickListener {
	final AttentionFragment fragment;

	HistoryClickListener(AttentionFragment attentionFragment) {
		this.fragment = attentionFragment;
	}

	public void onClick(View view) {
		if (fragment.user == null)
			fragment.openLogin();
		else {
			fragment.startActivity(new Intent(fragment.getActivity(), HistoryActivity.class));
			MobclickAgent.onEvent(fragment.getActivity(),"Saw");
		}
	}
}
