/*
 * Starts quick registration when the register button is clicked and logs an analytics event only
 * if startFastRegist returns normally; on an exception it makes the clicked button clickable
 * again.
 */
package com.torriza.mobile.activity.sliding;

import com.umeng.analytics.MobclickAgent;
import android.view.View;

class RegistButtonListener implements View.OnClickListener {

	final LeftMenuFragment fragment;
	
	RegistButtonListener(LeftMenuFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		try {
			fragment.startFastRegist();
			MobclickAgent.onEvent(fragment.getActivity(), "BbxFastRegist");
		} catch (Exception e) {
			v.setClickable(true);
			e.printStackTrace();
		}
	}

}
