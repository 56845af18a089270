/*
 * Runs an automatic login in the background from static fields on MainActivity. The client is
 * opened, executed with two empty strings followed by the eight login parameters, and closed.
 * Otherwise the task only logs, and it returns null either way.
 */
package com.torriza.mobile.activity;

import android.os.AsyncTask;
import android.util.Log;

public class AutoLoginTask extends AsyncTask<String, Void, Boolean>{

	@Override
	protected Boolean doInBackground(String... params) {
		// A single null client or parameter skips the whole call, so a partial parameter set is
		// never sent.
		if(MainActivity.autoLoginClient != null && MainActivity.firstLoginParam != null && MainActivity.secondLoginParam != null && MainActivity.thirdLoginParam != null 
				&& MainActivity.fourthLoginParam != null && MainActivity.fifthLoginParam != null && MainActivity.sixthLoginParam != null 
				&& MainActivity.seventhLoginParam != null && MainActivity.eighthLoginParam != null){
			MainActivity.autoLoginClient.open();
			MainActivity.autoLoginClient.execute("","", MainActivity.firstLoginParam, MainActivity.secondLoginParam, MainActivity.thirdLoginParam,
					MainActivity.fourthLoginParam, MainActivity.fifthLoginParam, MainActivity.sixthLoginParam, MainActivity.seventhLoginParam, MainActivity.eighthLoginParam);
			MainActivity.autoLoginClient.close();
		}else{
			Log.i("SMSWAP","SMSWAP, params is null, no need to execute autologin");
		}
		return null;
	}
	
}
