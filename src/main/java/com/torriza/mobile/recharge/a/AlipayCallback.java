/*
 * Callback stub registered with the Alipay pay service. When the service asks to start an
 * activity, it builds an explicit MAIN intent that carries the caller's pid and launches it
 * through the activity most recently passed to AlipayClient.pay.
 */
package com.torriza.mobile.recharge.a;

import android.content.Intent;
import android.os.Bundle;

import com.alipay.android.app.IRemoteServiceCallback;

class AlipayCallback extends IRemoteServiceCallback.Stub {
	final AlipayClient client;
	
	AlipayCallback(AlipayClient s)
	{
		client = s;
	}
	
	@Override
	public boolean isHideLoadingScreen() {
		return false;
	}
	
	@Override
	public void payEnd(boolean isSuccess, String resultInfo) {
	}
	
	@Override
	public void startActivity(String packageName, String className, int CallingPid, Bundle Extras) {
		Intent intent = new Intent("android.intent.action.MAIN", null);
		// A null Extras is replaced with an empty Bundle so the CallingPid entry can always be
		// added.
		if (Extras == null)
			Extras = new Bundle();
		try {
			Extras.putInt("CallingPid", CallingPid);
			intent.putExtras(Extras);
		} catch (Exception e) {
			e.printStackTrace();
		}
		intent.setClassName(packageName, className);

		client.activity.startActivity(intent);
	}
}
