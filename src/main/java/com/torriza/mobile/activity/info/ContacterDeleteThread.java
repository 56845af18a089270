/*
 * Removes one contact from the message store on its own thread and broadcasts DEFRIEND_MSG_COUNT
 * so message counts can update. It shows the fragment's empty view when its contact list is empty.
 */
package com.torriza.mobile.activity.info;

import android.content.Intent;

import com.torriza.mobile.model.Contacter;

class ContacterDeleteThread extends Thread{
	
	private Contacter contacter;
	final TabContacterFragment fragment;
	
	public ContacterDeleteThread(TabContacterFragment tabContacterFragment,Contacter contacter) {
		super();
		this.fragment = tabContacterFragment;
		this.contacter = contacter;
	}

	@Override
    public void run() {
		// The store key is the owner id and the contact's user id joined by an underscore, for
		// example "12_34".
		fragment.messageStore.removeContacter(contacter.meId+"_"+contacter.userId);
		fragment.getActivity().sendBroadcast(new Intent("android.intent.action.DEFRIEND_MSG_COUNT"));
		if(fragment.contacterList.isEmpty()){
			fragment.showEmptyView();
		}
    }
}
