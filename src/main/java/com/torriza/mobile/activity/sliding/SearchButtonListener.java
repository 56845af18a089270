package com.torriza.mobile.activity.sliding;

import com.umeng.analytics.MobclickAgent;
import android.content.Intent;
import android.view.View;

import com.torriza.mobile.activity.search.SearchActivity;
import com.torriza.mobile.kk.R;

/**
 * Opens SearchActivity from the right menu with a slide-left transition, then records an analytics
 * event. The intent is built from the application context, and overridePendingTransition is called
 * right after startActivity so that the animation applies to this launch.
 */
class SearchButtonListener implements View.OnClickListener {

	final RightMenuFragment fragment;
	
	SearchButtonListener(RightMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent search = new Intent(fragment.getActivity().getApplicationContext(), SearchActivity.class);
		fragment.startActivity(search);
		fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		MobclickAgent.onEvent(fragment.getActivity(), "SearchStatistic");
	}

}
