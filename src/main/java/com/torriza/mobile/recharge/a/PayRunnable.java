/*
 * Background body of one payment. It waits until the pay service is bound, registers the callback,
 * calls Pay with the prepared order, unregisters, and posts the returned string to the caller's
 * handler under the caller's what code. On any exception it posts e.toString() instead. The
 * finally block clears busy and unbinds, so the next pay call can start and bind again.
 */
package com.torriza.mobile.recharge.a;

import android.os.Handler;
import android.os.Message;

class PayRunnable implements Runnable {
	final AlipayClient client;
	private final Handler callbackHandler;
	private final String prepareInfo;
	private final int callbackWhat;
	
	PayRunnable(AlipayClient s,String prepareInfo,int callbackWhat,Handler callbackHandler)
	{
		client = s;
		this.prepareInfo = prepareInfo;
		this.callbackWhat = callbackWhat;
		this.callbackHandler = callbackHandler;
	}	
	
	public void run() {
		try {
			// wait for payService init
            synchronized (client.lock){
            	// The null check and the wait share the monitor that the connection notifies
            	// under, so the notify cannot fall between them.
            	if (client.payService == null) client.lock.wait();    
            }
            
            // register for callback
            client.payService.registerCallback(client.callback);

			String strRet = client.payService.Pay(prepareInfo);

			// unregister for callback
			client.payService.unregisterCallback(client.callback);

			// callback
			Message message = new Message();
			message.what = callbackWhat;
			message.obj = strRet;
			callbackHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();

			Message message = new Message();
			message.what = callbackWhat;
			message.obj = e.toString();
			callbackHandler.sendMessage(message);
		} finally {
			// clear busy flag and let the service go, also when the payment threw
			client.busy = false;
			client.activity.getApplicationContext().unbindService(client.connection);
		}
		
	}
}
