/*
 * Pops up a list of contact names at the bottom-left of the screen and hands the tapped name to an
 * IContactsCallback. show builds the dialog, list and adapter once and afterwards only refreshes
 * the adapter. It then toggles the dialog, dismissing it if it is showing and otherwise
 * positioning and showing it. ContactsItemClickListener reads the dialog, adapter and callback
 * fields to close the popup and report the choice.
 */
package com.torriza.live.chatroom;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torriza.live.adapter.ContactsAdapter;
import com.torriza.live.callback.IContactsCallback;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.DensityUtils;

import java.util.ArrayList;

public class ContactsDialog  {
	
	private ListView contactsListView;
	private LayoutInflater inflater;
	Dialog contactsDialog;
	ContactsAdapter contactsAdapter;
	IContactsCallback callback;
	private Activity activity;
	public ContactsDialog (Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}
	
	/**
	 * The width comes from the caller in pixels; the height is whatever the style gives.
	 */
	private void setupDialog(View view,int width) {
		contactsDialog = new Dialog(activity, R.style.dialog_2);
		contactsDialog.setContentView(view);
		Window dialogWindow = contactsDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = width;
		dialogWindow.setAttributes(lp);
		contactsDialog.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * Only the first call's contacts list is given to the adapter; lists passed later are ignored,
	 * and notifyDataSetChanged redraws that first list. The width is applied only on the first
	 * call as well.
	 */
	public void show (ArrayList<String> contacts, boolean faceHidden,int width,IContactsCallback callback) 
	{
		// Replaced on every call, so a tap reports to the most recent caller.
		this.callback = callback;
		if(contactsDialog == null) {
			View view =  inflater.inflate(R.layout.x_contacts_dialog, null);
			setupDialog(view,width);
			contactsListView = (ListView)view.findViewById(R.id.contacts_listview);
			contactsAdapter = new ContactsAdapter(activity, contacts);
			contactsListView.setAdapter(contactsAdapter);
			contactsListView.setOnItemClickListener(itemClickListener);
		} else {
			contactsAdapter.notifyDataSetChanged();
		}
		
		if(contactsDialog != null && contactsDialog.isShowing()){
			contactsDialog.dismiss();
		} else { 
			Window window = contactsDialog.getWindow();
			window.setGravity(Gravity.LEFT|Gravity.BOTTOM);
			WindowManager.LayoutParams lParams = window.getAttributes();
			// With LEFT and BOTTOM gravity, x 0 pins the dialog to the left edge and y is the
			// distance up from the bottom edge.
			lParams.x = 0;
			// The offset is 89dp when faceHidden is set, otherwise 89dp + 170dp = 259dp, each
			// converted to px separately.
			if(faceHidden == true){
				lParams.y = DensityUtils.dip2px(activity, 89);
			}else{
				lParams.y = DensityUtils.dip2px(activity, 89) + DensityUtils.dip2px(activity, 170);
			}
			// Pushes the changed position to the window before it is shown.
			contactsDialog.onWindowAttributesChanged(lParams);
			contactsDialog.show();
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so the listener already exists when show
	 * attaches it to the list.
	 */
	public AdapterView.OnItemClickListener itemClickListener = new ContactsItemClickListener(this);
}
