/*
 * Stand-in for the Alipay secure-pay service's callback interface (cannot be had here): what the
 * service asks of the app while it pays, as a plain Java interface with its Stub.
 */
package com.alipay.android.app;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteServiceCallback extends IInterface {

	boolean isHideLoadingScreen() throws RemoteException;

	void payEnd(boolean success, String resultInfo) throws RemoteException;

	/** Opens the service's own screen in the app's task. */
	void startActivity(String packageName, String className, int callingPid, Bundle extras)
			throws RemoteException;

	/**
	 * Lacks AIDL's onTransact, so remote calls reach no method.
	 */
	abstract class Stub extends Binder implements IRemoteServiceCallback {

		public Stub() {
			attachInterface(this, "com.alipay.android.app.IRemoteServiceCallback");
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
