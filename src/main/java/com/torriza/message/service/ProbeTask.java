/*
 * Daily timer job that sends the app version name through ApiClient.sendProbe and records a
 * "Probe" analytics event. Exceptions are caught, so the Timer keeps running later days.
 */
package com.torriza.message.service;

import com.torriza.mobile.f.net.ApiClient;
import com.torriza.mobile.config.AppVersion;

import java.util.TimerTask;

class ProbeTask extends TimerTask {
    final IMChatService service;

    ProbeTask(IMChatService service) {
	this.service = service;
    }

    @Override
    public void run() {
	try {
	    new ApiClient().sendProbe(AppVersion.versionName);
	    com.umeng.analytics.MobclickAgent.onEvent(service, "Probe");
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
