package com.torriza.mobile.activity.info;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.activity.base.BaseFragment;
import com.torriza.mobile.adapter.MessageAdapter;
import com.torriza.mobile.database.MessageStore;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.OpenfireMessage;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.widget.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The "notices" tab: the system notices kept for the user, newest first, in pages of ten; a tap
 * marks one read and opens what it is about, and the header clears them all.
 */
public class TabNoticeFragment extends BaseFragment {

	String account;
	MessageStore messageStore;
	List<OpenfireMessage> messages = new ArrayList<OpenfireMessage>();
	BaseAdapter adapter;
	/** The "clear all" bar over the notices, shown while there are notices. */
	View clearBar;
	/**
	 * Where the next page starts in the stored notices.
	 */
	int offset;
	int pageSize = 10;
	PullToRefreshListView pullListView;
	private View noNoticesView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		User user = UserUtils.getUser(getActivity());
		// No user gives an empty account.
		account = user == null ? "" : user.userAccount;
		messageStore = new MessageStore(getActivity());
		View view = inflater.inflate(R.layout.tab_notice, container, false);
		pullListView = (PullToRefreshListView) view.findViewById(R.id.notice_list);
		ListView listView = pullListView.getRefreshableView();
		clearBar = inflater.inflate(R.layout.tab_notice_header, listView, false);
		clearBar.setOnClickListener(new TabNoticeHeaderClickListener(this));
		// The header takes list position 0, so item positions are one more than indexes in
		// messages.
		listView.addHeaderView(clearBar);
		adapter = new MessageAdapter(getActivity(), listView, messages, bitmapUtils);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TabNoticeItemClickListener(this));
		listView.setOnScrollListener(new TabNoticeScrollListener(this));
		pullListView.setOnRefreshListener(new TabNoticeRefreshListener(this));
		noNoticesView = inflater.inflate(R.layout.tab_notice_empty, null);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every return to the tab reads the first page again.
		loadNotices(0);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initViews() {
	}

	/** 0 reads the first page again; 1 adds the next page. */
	void loadNotices(int mode) {
		new NoticeListTask(this, mode).execute();
	}

	/** Says there is no notice, in place of the list. */
	void showEmptyView() {
		pullListView.setEmptyView(noNoticesView);
	}

	/** Asks before removing all the notices. */
	void showClearDialog() {
		new AlertDialog.Builder(getActivity()).setMessage(R.string.notice_clear_confirm)
				.setPositiveButton(R.string.contacter_ok, new ClearNoticesDialogListener(this))
				.setNegativeButton(R.string.contacter_cancel, new DialogDismissListener(this))
				.show();
	}

	/** A notice about the user's own account: the user's own page. */
	void openNoticeDetail() {
		User user = UserUtils.getUser(getActivity());
		// Without a signed-in user nothing opens.
		if (user != null) {
			ActivityStack.openUserInfoActivity(getActivity(), user.userAccount);
		}
	}

	/** A notice about a video. The app has no screen that plays a video by its id. */
	void openVideo(String videoId) {
	}
}
