/*
 * Handles the SMS result of quick registration. Result 0 closes the progress dialog, opens the
 * registration popup over the mlist view showing the stored accountId, notifies MainActivity,
 * clears the SMS cache and schedules the popup's dismissal. Result -1 closes the dialog, clears
 * the stored user, visitor and SMS cache, re-enables the register button and shows a toast; any
 * other code is ignored.
 */
package com.torriza.mobile.activity.sliding;

import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.torriza.mobile.activity.MainActivity;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.User;
import com.torriza.mobile.recharge.sms.SmsCodeCallback;
import com.torriza.mobile.utils.ToastUtils;
import com.torriza.mobile.utils.UserUtils;

class SmsSendCallback implements SmsCodeCallback{

	final LeftMenuFragment fragment;
	
	SmsSendCallback(LeftMenuFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSmsResult(int resultCode) {
		if (resultCode == 0) {
			fragment.dismissProgressDialog();
			// A new PopupWindow wraps the shared popupView each time; delayDismissPopup later
			// clears this field.
			fragment.popupWindow = new PopupWindow(fragment.popupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fragment.popupWindow.showAtLocation(
					fragment.findContentView(R.id.mlist), Gravity.CENTER, 0, 0);
			User user = UserUtils.getUser(fragment.getActivity());
			fragment.phoneNumberText.setText(user.accountId);
			MainActivity mainActivity = fragment.getHostActivity(MainActivity.class);
			if (mainActivity != null) {
				mainActivity.onRegistSuccess();
			}
			UserUtils.clearSmsCache(fragment.getActivity());
			fragment.delayDismissPopup();
		} else if (resultCode == -1) {
			fragment.dismissProgressDialog();
			
			UserUtils.clearUser(fragment.getActivity());
			UserUtils.clearVisitor(fragment.getActivity());
			UserUtils.clearSmsCache(fragment.getActivity());
			
			fragment.registButton.setClickable(true);
			ToastUtils.show(fragment.getActivity(), R.string.send_sms_fail);
		}
	}

}
