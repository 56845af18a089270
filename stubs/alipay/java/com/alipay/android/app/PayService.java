/*
 * Stand-in for the Alipay secure-pay service (cannot be had here): a service that binds as
 * IAlixPay and answers every payment as not paid (resultStatus 6001, cancelled), so no order is
 * ever paid. Only a test's own call, payNext, makes the next answer the one it gives.
 */
package com.alipay.android.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class PayService extends Service {

	/** The answer to every payment: not paid. */
	public static final String NOT_PAID = "resultStatus={6001};memo={操作已经取消。};result={}";

	private static String nextResult;
	/** The orders the service was asked to pay, oldest first. */
	public static final List<String> orders = new ArrayList<String>();

	/** For tests: the next payment answers this result instead. */
	public static void payNext(String result) {
		nextResult = result;
	}

	private final IAlixPay.Stub binder = new IAlixPay.Stub() {
		@Override
		public String Pay(String orderInfo) {
			orders.add(orderInfo);
			String result = nextResult == null ? NOT_PAID : nextResult;
			nextResult = null;
			return result;
		}

		@Override
		public void registerCallback(IRemoteServiceCallback callback) {
		}

		@Override
		public void unregisterCallback(IRemoteServiceCallback callback) {
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
