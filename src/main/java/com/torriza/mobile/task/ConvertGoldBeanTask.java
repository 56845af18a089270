/*
 * Converts gold to gold beans through UserApi with three string arguments. It reports the new
 * balances, or an error number, to the listener from the constructor. The background step stores
 * the response map. onPostExecute reads errno, userGold and userGoldBean from it on the main
 * thread.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.utils.api.UserApi;

import java.util.Map;

/**
 * 兑换金豆
 */
public class ConvertGoldBeanTask extends AsyncTask<String, Void, Boolean> {
	
	/**
	 * Set once in the constructor and called directly, so a non-null listener is required.
	 */
	private ConvertGoldBeanCallback listener;
	
	private Map<String, Object> result;
	
	public ConvertGoldBeanTask(ConvertGoldBeanCallback listener) {
		this.listener = listener;
	}
	
	protected Boolean requestConvert(String... args) {
		try {
			Thread.currentThread().setName("convertgoldbean");
			Log.i("task", "convertgoldbean");
			
			// With fewer than three arguments the request is skipped and notifyResult reports
			// error 1.
			if (args == null || args.length < 3)
				return false;
				result = UserApi.convertGoldBean(args[0], args[1], args[2]);
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	protected void notifyResult(Boolean isSuccess) {
		super.onPostExecute(isSuccess);
		
		if (isSuccess) {
			int errNo = (Integer) result.get("errno");
			if (errNo == 0) {
				// Gold is read as an Integer and the bean balance as a String. Both are passed on
				// as read.
				int userGold = (Integer) result.get("userGold");
				String userGoldBean = (String) result.get("userGoldBean");
				listener.onSuccess(userGold, userGoldBean);
			} else {
				listener.onFailure(errNo);
			}
		} else {
			listener.onFailure(1);
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return requestConvert(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		notifyResult(result);
	}
}
