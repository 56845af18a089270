package com.torriza.mobile.activity.user;

import android.content.Context;
import android.os.AsyncTask;

import com.torriza.mobile.model.PropInfo;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.UserUtils;

import java.util.List;

/**
 * Shows the stored user and the props last loaded, and ends a pull to refresh.
 */
class ReloadTask extends AsyncTask<Void, Void, User> {
	private final MyInfoFragment fragment;
	private final Context context;

	ReloadTask(MyInfoFragment fragment) {
		this.fragment = fragment;
		this.context = fragment.getActivity().getApplicationContext();
	}

	@Override
	protected User doInBackground(Void... params) {
		return UserUtils.getUser(context);
	}

	@Override
	protected void onPostExecute(User user) {
		// Cleared first, even when the update below is skipped.
		fragment.loading = false;
		// Nothing is shown when no user is stored or the fragment is no longer attached.
		if (user == null || fragment.getActivity() == null) {
			return;
		}
		fragment.user = user;
		fragment.refreshUserInfo();
		fragment.handler.sendEmptyMessage(0);
		// The props come from the last extra-info load; until one arrives, the list keeps what it
		// had.
		if (fragment.propData != null && fragment.propData.get("userPropsInfo") != null) {
			fragment.propList.clear();
			fragment.propList.addAll((List<PropInfo>) fragment.propData.get("userPropsInfo"));
			if (fragment.propAdapter != null) {
				fragment.propAdapter.notifyDataSetChanged();
			}
		}
		if (fragment.propList.isEmpty()) {
			fragment.showEmptyProp();
		} else {
			fragment.hideEmptyProp();
		}
		fragment.refreshLeftMenu();
		fragment.scrollView.onRefreshComplete();
	}
}
