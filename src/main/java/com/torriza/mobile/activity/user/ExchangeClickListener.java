package com.torriza.mobile.activity.user;

import android.view.View;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.task.ConvertGoldBeanCallback;
import com.torriza.mobile.task.ConvertGoldBeanTask;
import com.torriza.mobile.utils.ErrorUtils;
import com.torriza.mobile.utils.ToastUtils;
import com.torriza.mobile.utils.UserUtils;

/**
 * Changes all the user's gold beans into gold, and shows the new gold and beans.
 */
class ExchangeClickListener implements View.OnClickListener, ConvertGoldBeanCallback {
	private final MyInfoFragment fragment;

	ExchangeClickListener(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The whole bean count is sent, so every bean is exchanged in one go.
		new ConvertGoldBeanTask(this).execute(fragment.user.userAccount,
				UserUtils.getToken(fragment.getActivity()), fragment.user.userGoldBean);
	}

	@Override
	public void onSuccess(int userGold, String userGoldBean) {
		// The server's new counts replace the local ones and are saved first, so a later read of
		// the stored user sees them too.
		fragment.user.userGold = userGold;
		fragment.user.userGoldBean = userGoldBean;
		UserUtils.saveUser(fragment.getActivity(), fragment.user);
		fragment.refreshUserInfo();
		fragment.refreshLeftMenu();
		ToastUtils.show(fragment.getActivity(), R.string.exchange_success);
	}

	@Override
	public void onFailure(int errNo) {
		// ErrorUtils turns the errNo into the message shown.
		ErrorUtils.showError(fragment.getActivity(), errNo);
	}
}
