package com.torriza.mobile.adapter;

import android.view.View;
import android.widget.AdapterView;

class GroupPickerItemClickListener implements AdapterView.OnItemClickListener {
	final FollowActivity2 followActivity;

	GroupPickerItemClickListener(FollowActivity2 followActivity2) {
		super();
		followActivity = followActivity2;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// SaveFollowGroupThread reads selectedGroupIndex, so the tapped position is stored before
		// saveFollowGroup is called.
		followActivity.popupWindow.dismiss();
		followActivity.selectedGroupIndex = i;
		followActivity.saveFollowGroup();
	}
}
