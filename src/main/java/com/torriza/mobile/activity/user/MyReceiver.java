/*
 * Applies the fan and follow count broadcasts that MyInfoFragment registers to the fragment it
 * holds, reading each change from the update_count extra, which defaults to 0 when absent.
 */
package com.torriza.mobile.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torriza.mobile.utils.UserUtils;

public class MyReceiver extends BroadcastReceiver{

	
	final MyInfoFragment fragment;
	
	public MyReceiver(MyInfoFragment fragment) {
		this.fragment = fragment;
	}
	
	 @Override 
	public void onReceive(Context c, Intent data){
			if(data.getAction().equals("android.intent.action.UPDATE_NEWFANS_COUNT")){
				fragment.loadUserInfoAsync();
				
				int updateCount = data.getIntExtra("update_count", 0);
				
				String fansAccount = data.getStringExtra("fans_account");
				
				// updateFansCount acts only on 1 and -1, so any other count leaves the fan counts
				// unchanged.
				fragment.updateFansCount(updateCount, fansAccount);
			}
			
			if(data.getAction().equals("android.intent.action.UPDATE_FANS_COUNT")){
				int updateCount = data.getIntExtra("update_count", 0);
				
				// Unlike the new-fans path, this adds the change straight into followersCount,
				// shows the result and saves the user through UserUtils.
				fragment.user.followersCount = fragment.user.followersCount + updateCount;
				fragment.fansCountView.setText(Integer.toString(fragment.user.followersCount));
				UserUtils.saveUser(fragment.getActivity(), fragment.user);
			}
			
			if(data.getAction().equals("android.intent.action.FOLLOWS_COUNT")){
				int updateCount = data.getIntExtra("update_count", 0);
				
				 fragment.addFollowCount(updateCount);
			}
			
	 }
}
