/*
 * Handles a tap on a notice by marking it read in the database, refreshing the list and
 * broadcasting the notice count change. It then opens what the notice's type selects: a video, the
 * notice detail or a user profile.
 */
package com.torriza.mobile.activity.info;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.database.MessageStore;
import com.torriza.mobile.model.OpenfireMessage;

class TabNoticeItemClickListener implements AdapterView.OnItemClickListener {
	final TabNoticeFragment fragment;

	TabNoticeItemClickListener(TabNoticeFragment tabNoticeFragment) {
		this.fragment = tabNoticeFragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any exception, such as an out-of-range index or a null type, is printed and skips the
		// remaining steps.
		try {
			// Rows follow the list's header, so row 1 is message 0; position 0 and below also map
			// to message 0.
			int index = position <= 0?0:position - 1;
			OpenfireMessage message = fragment.messages.get(index);
			// State "1" is saved before the count broadcast, so receivers reading the store
			// already find this notice updated.
			message.state = "1";
			new MessageStore(fragment.getActivity()).updateMessage(message);
			fragment.adapter.notifyDataSetChanged();
			fragment.getActivity().sendBroadcast(new Intent("android.intent.action.UPDATE_NOTICE_COUNT"));

			// types 02, 03, 06, 09 and 14 open nothing
			String type = message.type;
			if (type.equals("01")) {
				fragment.openVideo(message.videoId);
			} else if (type.equals("04")) {
				fragment.openNoticeDetail();
			} else if (type.equals("05")) {
				fragment.openNoticeDetail();
			} else if ((type.equals("07")) || (type.equals("21")) || (type.equals("22"))) {
				// Types 07, 21 and 22 open the profile of the notice's userAccount.
				ActivityStack.openUserInfoActivity(fragment.getActivity(), message.userAccount);
			} else if (type.equals("08")) {
				fragment.openVideo(message.videoId);
			} else if (type.equals("10")) {
				fragment.openVideo(message.videoId);
			} else if (type.equals("11")) {
				fragment.openNoticeDetail();
			} else if (type.equals("12")) {
				fragment.openVideo(message.videoId);
			} else if (type.equals("13")) {
				fragment.openVideo(message.videoId);
			} else if (type.equals("15")) {
				fragment.openNoticeDetail();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
