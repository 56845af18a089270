/*
 * Handler for ApkUpdater messages. On what 2, which SignCheckTask sends with the apk path, it
 * hides the progress view and shows the install dialog for that path; other codes are ignored.
 * Errors are printed.
 */
package com.torriza.mobile.recharge.a;

import android.os.Handler;
import android.os.Message;

class PayHandler extends Handler {
	final ApkUpdater task;
	
	PayHandler(ApkUpdater s)
	{
		task = s;
	}
	
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 2:
				task.hideProgress();
				String scanResult = (String) msg.obj;
				task.showInstallDialog(task.context,scanResult);
				break;
			default:
				break;
			}
		
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
