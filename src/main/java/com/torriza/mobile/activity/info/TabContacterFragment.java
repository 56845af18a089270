package com.torriza.mobile.activity.info;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.torriza.mobile.activity.base.BaseFragment;
import com.torriza.mobile.database.MessageCountStore;
import com.torriza.mobile.database.RecentContactDao;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.Contacter;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.ViewUtils;
import com.torriza.mobile.widget.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The "messages" tab: the recent private conversations, newest first, with their unread counts.
 * A tap opens the chat, a long press offers to delete the conversation, and the header starts a
 * new one with a follower or fan. It reloads when shown, when pulled and when a message comes.
 */
public class TabContacterFragment extends BaseFragment {

	User user;
	RecentContactDao contacterDao;
	MessageCountStore messageStore;
	/** The rows shown. */
	List<Contacter> contacterList = new ArrayList<Contacter>();
	/** The rows a load reads, before they are shown. */
	List<Contacter> loadedContacters = new ArrayList<Contacter>();
	/** Conversations to put in front of the next load's rows. */
	List<Contacter> newMessageList = new ArrayList<Contacter>();
	/**
	 * True while a LoadContactersTask runs; refreshContacters ignores calls meanwhile.
	 */
	boolean isLoading;
	BaseAdapter adapter;
	PullToRefreshListView refreshListView;
	private View emptyText;

	/**
	 * Any new-message broadcast reloads the list, subject to the isLoading guard.
	 */
	private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshContacters();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read once per view. With no user, refreshContacters never loads.
		user = UserUtils.getUser(getActivity());
		contacterDao = new RecentContactDao(getActivity());
		messageStore = new MessageCountStore(getActivity());
		View view = inflater.inflate(R.layout.tab_contacter, container, false);
		refreshListView = (PullToRefreshListView) view.findViewById(R.id.contacter_list);
		ListView listView = refreshListView.getRefreshableView();
		View header = inflater.inflate(R.layout.tab_contacter_header, listView, false);
		header.findViewById(R.id.new_conversation).setOnClickListener(
				new NewConversationClickListener(this));
		emptyText = header.findViewById(R.id.contacter_empty);
		// The header is no row of its own: a tap or long press on it opens or deletes nothing.
		listView.addHeaderView(header, null, false);
		adapter = new ContacterAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ContacterItemClickListener(this));
		listView.setOnItemLongClickListener(new ContacterItemLongClickListener(this));
		refreshListView.setOnRefreshListener(new ContacterRefreshListener(this));

		IntentFilter filter = new IntentFilter("android.intent.action.NEWCHAT_MSG_COUNT");
		// Android 13 and later take a flag. RECEIVER_NOT_EXPORTED delivers only this app's
		// broadcasts, and apps targeting Android 14 must give a flag for such receivers.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(messageReceiver, filter);
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshContacters();
	}

	@Override
	public void onDestroyView() {
		// Paired with the registration in onCreateView, so each view registers exactly once.
		getActivity().unregisterReceiver(messageReceiver);
		super.onDestroyView();
	}

	@Override
	public void initData() {
	}

	@Override
	public void initViews() {
	}

	/** Reads the conversations again, unless a load runs. */
	void refreshContacters() {
		if (isLoading || user == null) {
			return;
		}
		isLoading = true;
		// Hidden while loading; showEmptyView shows it again if nothing is found.
		ViewUtils.hide(emptyText);
		new LoadContactersTask(this).execute();
	}

	/** Says there is no conversation; may be called off the main thread. */
	void showEmptyView() {
		// Posted to the view so it runs on the main thread.
		emptyText.post(new Runnable() {
			@Override
			public void run() {
				ViewUtils.show(emptyText);
			}
		});
	}

	/** Asks whether to delete the conversation of that row. */
	void showDeleteDialog(int position) {
		// position indexes contacterList, not the list view, whose positions also count the
		// header.
		new AlertDialog.Builder(getActivity())
				.setMessage(getString(R.string.delete_contacter,
						contacterList.get(position).nickName))
				.setPositiveButton(R.string.contacter_ok, new DeleteContacterListener(this, position))
				.setNegativeButton(R.string.contacter_cancel, new DismissDialogListener(this))
				.show();
	}

	/** Whether a row has no partner, so that the rows read cannot be shown. */
	boolean hasInvalidRows(List<Contacter> contacters) {
		// One row without a partner rejects the whole load.
		for (Contacter contacter : contacters) {
			if (contacter.userId == null) {
				return true;
			}
		}
		return false;
	}

	/** Puts the new conversations in front, in place of their older rows. */
	void mergeNewMessages(List<Contacter> newMessages) {
		// Rows already loaded must all have a userId, or equals throws; hasInvalidRows checks
		// this.
		for (Contacter contacter : newMessages) {
			// Walks backwards so remove(i) skips no row. Every older row of that partner goes.
			for (int i = loadedContacters.size() - 1; i >= 0; i--) {
				if (loadedContacters.get(i).userId.equals(contacter.userId)) {
					loadedContacters.remove(i);
				}
			}
		}
		// New rows keep their own order in front. With loaded [A, B, C] and new [B'], the result
		// is [B', A, C].
		loadedContacters.addAll(0, newMessages);
	}
}
