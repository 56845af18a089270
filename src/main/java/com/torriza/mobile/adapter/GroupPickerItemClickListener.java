/*
 * Handles a tap in the group picker by closing the popup, recording the tapped position as the
 * selected group, and then saving.
 */
package com.torriza.mobile.adapter;

import android.view.View;
import android.widget.AdapterView;

class GroupPickerItemClickListener implements AdapterView.OnItemClickListener {
	final FollowActivity2 adapter;

	GroupPickerItemClickListener(FollowActivity2 adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		adapter.popupWindow.dismiss();
		// SaveFollowGroupThread reads selectedGroupIndex to pick the group, so the index is set
		// before saveFollowGroup runs.
		adapter.selectedGroupIndex = i;
		adapter.saveFollowGroup();
	}
}
