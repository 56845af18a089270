/*
 * Sends an egg hit to GameApi with three string arguments. It reports the HitEggResult or an error
 * code to a BeatEggCallback. start sets the listener, then executes. The background step stores
 * the response map, and the main-thread step reads errno and result from it.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.model.HitEggResult;
import com.torriza.mobile.utils.api.GameApi;

import java.util.Map;

public class BeatEggTask extends AsyncTask<String, Void, Boolean> {

	private BeatEggCallback listener;
	private Map<String, Object> result ;
	private HitEggResult eggResult ;
	/**
	 * Starts at -1000 in the constructor. It keeps that value when the request throws, so
	 * onFailure receives -1000 in that case.
	 */
	private Integer errNo ; 
	public BeatEggTask() {
		errNo = -1000 ;
	}
	
	protected Boolean requestBeatEgg(String... params) {
		Thread.currentThread().setName("beategg");
		Log.i("task", "beategg task");
		try {
			// Uses the first three arguments. Fewer throw inside the try and lead to the -1000
			// failure.
			result = GameApi.hitEgg(params[0], params[1], params[2]);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public void start(BeatEggCallback listener, String... params) {
		this.listener = listener;
		execute(params);
	}
	
	protected void notifyResult(Boolean isSuccess) {
		if(isSuccess){
			// Stored in the field, so a server code replaces -1000 before it is passed to the
			// listener.
			errNo = (Integer) result.get("errno");
			// Success needs an errno entry equal to 0. Only then is the result entry cast and
			// delivered.
			if(errNo != null && errNo == 0){
				eggResult = (HitEggResult)result.get("result");
				listener.onSuccess(eggResult);
			}else{
				listener.onFailure(errNo);
			}
		}else{
			listener.onFailure(errNo);
		}
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		return requestBeatEgg(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		notifyResult(result);
	}
	
}
