package com.torriza.mobile.activity.recharge;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Takes the Alipay service's answer (what 1) back to the tab on the main thread.
 */
class AlipayResultHandler extends Handler {

	/**
	 * Held weakly so a pending message does not keep a closed tab in memory. A cleared tab drops
	 * the message.
	 */
	private final WeakReference<AlipayRechargeFragment> fragmentRef;

	AlipayResultHandler(AlipayRechargeFragment fragment) {
		fragmentRef = new WeakReference<AlipayRechargeFragment>(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		AlipayRechargeFragment fragment = fragmentRef.get();
		// Messages with any other what are ignored.
		if (fragment != null && msg.what == 1) {
			fragment.dismissProgress();
			// obj must be the service's result string.
			fragment.handleAlipayResult((String) msg.obj);
		}
	}
}
