/*
 * Asks RoomApi for a room's status, keyed by the first argument. It reports the status and info,
 * or an error code, to the listener given in the constructor. The background step stores the
 * response map, and onPostExecute reads errNo, status and info from it on the main thread.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.utils.api.RoomApi;

import java.util.Map;

/**
 * 查询房间状态 任务
 */
public class CheckRoomStatusTask extends AsyncTask<String, Void, Boolean> {
	
	/**
	 * Set once in the constructor and called directly, so a non-null listener is required.
	 */
	private CheckRoomStatusCallback listener;
	
	private Map<String, Object> result;
	
	public CheckRoomStatusTask(CheckRoomStatusCallback listener) {
		this.listener = listener;
	}
	
	protected Boolean requestRoomStatus(String... args) {
		try {
			Thread.currentThread().setName("checkroomstatus");
			Log.i("task", "checkroomstatus task");

			// With no room argument the request is skipped and the listener gets code 0.
			if (args == null || args.length < 1)
				return false;
			
				result = RoomApi.getRoomStatus(args[0]);
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	protected void notifyResult(Boolean isSuccess) {
		super.onPostExecute(isSuccess);
		
		if (isSuccess && result != null) {
			// This response map uses the camel-case key errNo.
			int errNo = (Integer)result.get("errNo"); 
			if (errNo == 0) {
				// Status and info are read only when errNo is 0.
				int status = (Integer) result.get("status");
				String info = (String) result.get("info");
				listener.onSuccess(status, info);
			} else {
				listener.onFailure(errNo);
			}
        } else {
        	// A skipped or thrown request and a null map all report code 0.
        	listener.onFailure(0);
        }
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		return requestRoomStatus(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		notifyResult(result);
	}
}
