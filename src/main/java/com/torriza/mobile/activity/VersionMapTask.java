/*
 * Checks the app version against the server using the device id and stores the returned map on the
 * activity. The background step records in versionCheckTime how long the check took, pass or fail.
 * The result step then calls onVersionChecked or onVersionCheckFailed on the UI thread.
 */
package com.torriza.mobile.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.utils.DeviceInfo;
import com.torriza.mobile.utils.api.VersionApi;

class VersionMapTask extends AsyncTask<Void, Void, Boolean> {
		VersionMapTask(WpkActivity activity) {
			this.activity = activity;
		}
		final WpkActivity activity;	
		
		protected Boolean loadVersionMapInBackground(Void... arg0) {
			boolean success = false;
			long start = System.currentTimeMillis();
			try {
				Thread.currentThread().setName("versionmap");
				Log.i("task", "versionmap task");
				activity.versionMap = VersionApi.checkVersion(
	        			DeviceInfo.getDeviceId(activity));
				Log.i("task", "versionmap task doInBackground, finish");
				// success is set only after checkVersion returns, so any exception from it leads
				// to onVersionCheckFailed.
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			long end = System.currentTimeMillis();
			activity.versionCheckTime = end - start;
			return success;
		}
		protected void onVersionMapLoaded(Boolean result) {
			Log.i("task", "versionmap task onPostExecute, begin");
			if(result){
				activity.onVersionChecked();
			}else{
				activity.onVersionCheckFailed();
			}
			Log.i("task", "versionmap task onPostExecute, end");
			super.onPostExecute(result);
		}
		@Override
		protected Boolean doInBackground(Void... params) {
			return loadVersionMapInBackground(params);
		}
		@Override
		protected void onPostExecute(Boolean result) {
			onVersionMapLoaded(result);
		}
	}
