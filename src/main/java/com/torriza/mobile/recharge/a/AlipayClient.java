/*
 * Entry point for Alipay payments. pay runs one request at a time, guarded by busy, binds the
 * Alipay service when payService is null, and starts a PayRunnable thread. That thread waits on
 * lock until AlipayServiceConnection sets payService, then posts the result to the caller's
 * Handler.
 */
package com.torriza.mobile.recharge.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

/**
 * 支付宝支付
 */
public class AlipayClient {

	Integer lock = 0;
	IAlixPay payService = null;
	boolean busy = false;
	Activity activity = null;
	ServiceConnection connection = new AlipayServiceConnection(this);
	IRemoteServiceCallback callback = new AlipayCallback(this);


	public AlipayClient() {
	}

	public boolean pay(String prepareInfo, Handler callbackHandler, int callbackWhat,Activity activity) {

		boolean assureCallable = true;

		// A call made while a payment is running returns false and starts nothing; PayRunnable
		// clears busy when its thread finishes.
		if (busy) {
			assureCallable = false;
		} else {
			busy = true;

			this.activity = activity;

			// bind the pay service if it is not connected yet
			if (payService == null) {
				activity.getApplicationContext().bindService(new Intent(IAlixPay.class.getName()).setPackage(ApkUpdater.SERVICE_PACKAGE), connection, Context.BIND_AUTO_CREATE);
			}

			new Thread(new PayRunnable(this, prepareInfo, callbackWhat,callbackHandler)).start();

		}

		return assureCallable;
	}
}
