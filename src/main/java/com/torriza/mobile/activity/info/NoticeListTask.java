/*
 * Reads a page of stored notices for the fragment's account in the background and shows them on
 * the main thread. Mode 0 reloads from the start and replaces the list. Mode 1 moves
 * fragment.offset forward and appends the next page. The offset lives on the fragment, so it
 * carries over from one task to the next.
 */
package com.torriza.mobile.activity.info;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.torriza.mobile.model.OpenfireMessage;

import java.util.List;

class NoticeListTask extends AsyncTask<Integer, Void, List<OpenfireMessage>> {
	private final int mode;
	final TabNoticeFragment fragment;

	NoticeListTask(TabNoticeFragment tabNoticeFragment, int mode) {
		this.fragment = tabNoticeFragment;
		this.mode = mode;
	}

	protected List<OpenfireMessage> loadMessages(Integer... params){
		Thread.currentThread().setName("showMsgList");
		Log.i("task", "tabnoticefragment showmsglist task");
		// A mode other than 0 or 1 queries nothing and returns null, which showMessages leaves
		// unshown.
		List<OpenfireMessage> messages = null;
		switch (mode) {
		case 0:
			fragment.offset = 0;
			messages = fragment.messageStore.queryMessages(fragment.account, Integer.valueOf(fragment.offset), Integer.valueOf(fragment.pageSize));
			break;
		case 1:
			// Each mode 1 call moves the offset by 10: after a reload the second page starts at 10
			// and the third at 20. The page length comes from fragment.pageSize.
			fragment.offset += 10;
			messages = fragment.messageStore.queryMessages(fragment.account, Integer.valueOf(fragment.offset), Integer.valueOf(fragment.pageSize));
			break;
		}
		return messages;
	}

	protected void showMessages(List<OpenfireMessage> messages){
		switch (mode) {
		case 0:
			if ((messages != null) && (!messages.isEmpty())) {
				fragment.messages.clear();
				fragment.messages.addAll(messages);
				fragment.adapter.notifyDataSetChanged();
				fragment.clearBar.setVisibility(View.VISIBLE);
			} else {
				fragment.showEmptyView();
				fragment.clearBar.setVisibility(View.GONE);
			}
			// After a reload the list is marked as having more data again, even when nothing was
			// found.
			fragment.pullListView.setHasMoreData(true);
			break;
		case 1:
			// A null or empty next page leaves the shown list unchanged.
			if ((messages != null) && (!messages.isEmpty())) {
				fragment.messages.addAll(messages);
				fragment.adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	protected List<OpenfireMessage> doInBackground(Integer... params) {
		return loadMessages(params);
	}

	@Override
	protected void onPostExecute(List<OpenfireMessage> result) {
		showMessages(result);
	}
}
