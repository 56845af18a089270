/*
 * When the clear dialog is confirmed, deletes the stored notices for the fragment's account,
 * empties the shown list and hides the clear bar. It then broadcasts UPDATE_NOTICE_COUNT so
 * receivers can refresh their notice counts.
 */
package com.torriza.mobile.activity.info;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

class ClearNoticesDialogListener implements DialogInterface.OnClickListener {
	final TabNoticeFragment fragment;

	ClearNoticesDialogListener(TabNoticeFragment tabNoticeFragment) {
		this.fragment = tabNoticeFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.messageStore.deleteMessages(fragment.account);
		// The in-memory list is cleared along with the store so the adapter shows nothing without
		// a reload.
		fragment.messages.clear();
		fragment.adapter.notifyDataSetChanged();
		fragment.showEmptyView();
		fragment.clearBar.setVisibility(View.GONE);
		fragment.getActivity().sendBroadcast(new Intent("android.intent.action.UPDATE_NOTICE_COUNT"));
	}
}
