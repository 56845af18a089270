/*
 * Connects the client to the Alipay service. On connect it sets payService and calls notify, both
 * under lock, which wakes a PayRunnable waiting for the service. On disconnect it clears
 * payService so that the next pay call binds again.
 */
package com.torriza.mobile.recharge.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

class AlipayServiceConnection implements ServiceConnection {
	final AlipayClient client;
	
	AlipayServiceConnection(AlipayClient s)
	{
		client = s;
	}
	
	
	public void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (client.lock) {    
        	client.payService = IAlixPay.Stub.asInterface(service);
            client.lock.notify();                               
        }  
    }
	
    public void onServiceDisconnected(ComponentName name) {
    	client.payService = null;                    
    }
}
