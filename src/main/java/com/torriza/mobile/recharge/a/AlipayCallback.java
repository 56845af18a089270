package com.torriza.mobile.recharge.a;

import android.content.Intent;
import android.os.Bundle;

import com.alipay.android.app.IRemoteServiceCallback$Stub;

class AlipayCallback extends IRemoteServiceCallback$Stub {
	final AlipayClient client;
	
	AlipayCallback(AlipayClient s)
	{
		client = s;
	}
	
	@Override
	public boolean a() {
		return false;
	}
	
	@Override
	public void a(boolean isSuccess, String resultInfo) {
	}
	
	@Override
	public void a(String packageName, String className, int CallingPid, Bundle Extras) {
		Intent intent = new Intent("android.intent.action.MAIN", null);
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
