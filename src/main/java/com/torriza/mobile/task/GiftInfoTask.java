/*
 * Loads a gift list from RoomApi for the first argument and saves it through GiftCaseDao under
 * that argument. It starts image downloads for each gift and gives the list to an
 * IGiftInfoCallback. The list lives in the gifts field between the background step and the
 * main-thread step, and is set to null once the callback has it. release clears it and cancels the
 * task.
 */
package com.torriza.mobile.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torriza.live.filter.GiftImageCache;
import com.torriza.live.callback.IGiftInfoCallback;
import com.torriza.mobile.database.GiftCaseDao;
import com.torriza.mobile.model.GiftInfo;
import com.torriza.mobile.utils.MediaUtils;
import com.torriza.mobile.utils.api.RoomApi;

import java.util.ArrayList;
import java.util.Iterator;

public class GiftInfoTask extends AsyncTask<String, Void, Boolean> {
	
	private Context context;
	
	private ArrayList<GiftInfo> gifts;
	
	private IGiftInfoCallback callback;
	
	private GiftImageCache imageLoader;
	
	public GiftInfoTask(Context context,
			IGiftInfoCallback callback) {
		this.context = context;
		this.callback = callback;
		// The image cache is obtained for the gift folder under the context's cache path.
		imageLoader = GiftImageCache.getInstance(MediaUtils.getCacheFilePath(context, "imageCache/gift/"));
	}
	
	protected Boolean requestGifts(String... arg) {
		try {
			Thread.currentThread().setName("gifttask");
			Log.i("task", "gifttask task");
			
			gifts = RoomApi.getGiftList(arg[0]);
			// A null list returns false, so no images are fetched, but the callback is still
			// called with null.
			if (gifts != null) {
				new GiftCaseDao(context).saveGifts(gifts, arg[0]);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Drops the context, empties any loaded list and cancels the task. AsyncTask calls onCancelled
	 * instead of onPostExecute for a cancelled task, so the callback is not reached if the task
	 * has not yet finished.
	 */
	public void release() {
		context = null;
		if (gifts != null) {
			gifts.clear();
		}
		cancel(true);
	}
	
	protected void notifyResult(Boolean isSuccess) {
		if (isSuccess) {
			
			Iterator<GiftInfo> iterator = gifts.iterator();
			while (iterator.hasNext()) {
				GiftInfo gift = iterator.next();
				// Each download starts with no listener, so the loop does not wait for it.
				imageLoader.downloadAsync(gift.gift_id, null);
			}
		}
		
		if (callback != null ) {
			callback.getGiftList(gifts);
		}
		
		// Cleared so the task no longer holds the list the callback now has.
		gifts = null;
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		return requestGifts(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		notifyResult(result);
	}
}
