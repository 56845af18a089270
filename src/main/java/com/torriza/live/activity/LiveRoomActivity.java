package com.torriza.live.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.torriza.live.adapter.AdBannerAdapter;
import com.torriza.live.adapter.HallAdapter;
import com.torriza.mobile.activity.MainActivity;
import com.torriza.mobile.activity.base.WpkApplication;
import com.torriza.mobile.callback.AdListCallback;
import com.torriza.mobile.callback.StatusCallback;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.Ad;
import com.torriza.mobile.model.HostInfo;
import com.torriza.mobile.model.User;
import com.torriza.mobile.task.AdsTask;
import com.torriza.mobile.task.JoinHostRoomTask;
import com.torriza.mobile.utils.ToastUtils;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.ViewUtils;
import com.torriza.mobile.utils.api.RoomApi;

import java.util.ArrayList;
import java.util.Map;

/**
 * The live hall, a page of the main screen: the hosts' rooms in a grid under the ad banner; a tap
 * enters a room.
 */
public class LiveRoomActivity extends Fragment {

	/** -1: all hosts; otherwise the host level shown. */
	private int level = -1;
	/**
	 * allHosts holds every room as read; shownHosts is the filtered view of it. The adapter and
	 * the tap handler both index shownHosts, so that list is cleared and refilled in place, never
	 * replaced.
	 */
	private final ArrayList<HostInfo> allHosts = new ArrayList<HostInfo>();
	private final ArrayList<HostInfo> shownHosts = new ArrayList<HostInfo>();
	private HallAdapter hallAdapter;
	private ViewPager adPager;
	private TextView emptyText;
	private boolean entering;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.live_hall, container, false);
		adPager = (ViewPager) view.findViewById(R.id.hall_ads);
		emptyText = (TextView) view.findViewById(R.id.hall_empty);
		GridView grid = (GridView) view.findViewById(R.id.hall_grid);
		hallAdapter = new HallAdapter(getActivity(), shownHosts,
				((WpkApplication) getActivity().getApplication()).getBitmapUtils(),
				getResources().getDisplayMetrics().widthPixels);
		grid.setAdapter(hallAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Positions count in shownHosts, the same list the grid shows, so a tap still
				// finds the right host after filtering.
				enterRoom(shownHosts.get(position));
			}
		});
		view.findViewById(R.id.hall_menu_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).toggleMenu();
			}
		});
		view.findViewById(R.id.hall_filter_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).toggleRightMenu();
			}
		});
		// Rooms and ads load side by side; each handles its own failure, so a failed ad list still
		// leaves the rooms showing.
		loadRooms();
		loadAds();
		return view;
	}

	/** Called when a user has logged in while the hall is open: the rooms are read again. */
	public void onUserLogin() {
		loadRooms();
	}

	/** Shows only the hosts of that level (-1: all). */
	public void showLevel(int level) {
		this.level = level;
		filter();
	}

	private void filter() {
		shownHosts.clear();
		for (HostInfo host : allHosts) {
			if (level == -1 || host.host_gold_level_alias == level) {
				shownHosts.add(host);
			}
		}
		// showLevel can come before onCreateView. Then only the lists change, and the adapter
		// picks them up once it is made.
		if (hallAdapter != null) {
			hallAdapter.notifyDataSetChanged();
			// The text is reset here because a failed load leaves the failure text in place.
			emptyText.setText(R.string.hall_no_rooms);
			emptyText.setVisibility(shownHosts.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	private void loadRooms() {
		User user = UserUtils.getUser(getActivity());
		// With nobody logged in, the rooms are read with an empty account.
		final String guest = user == null ? "" : user.userAccount;
		new AsyncTask<Void, Void, Map<String, Object>>() {
			@Override
			protected Map<String, Object> doInBackground(Void... params) {
				try {
					return RoomApi.getRoomInfos(guest);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(Map<String, Object> result) {
				// The fragment can be detached by the time the result arrives; its views are then
				// left alone.
				if (getActivity() == null) {
					return;
				}
				// A failed read keeps the previous lists and shows the failure text over them.
				if (result == null || (Integer) result.get("errNo") != 0) {
					emptyText.setText(R.string.hall_load_fail);
					ViewUtils.show(emptyText);
					return;
				}
				allHosts.clear();
				// "first" is one host and goes to the head of the grid. "second" and "roomList"
				// follow, in that order.
				if (result.get("first") != null) {
					allHosts.add((HostInfo) result.get("first"));
				}
				allHosts.addAll((ArrayList<HostInfo>) result.get("second"));
				allHosts.addAll((ArrayList<HostInfo>) result.get("roomList"));
				filter();
			}
		}.execute();
	}

	private void loadAds() {
		new AdsTask().start(new AdListCallback() {
			@Override
			public void onSuccess(ArrayList<Ad> items) {
				if (getActivity() == null || items == null || items.isEmpty()) {
					return;
				}
				adPager.setAdapter(new AdBannerAdapter(getActivity(), items,
						((WpkApplication) getActivity().getApplication()).getBitmapUtils(),
						BitmapFactory.decodeResource(getResources(), R.drawable.load_fail)));
				ViewUtils.show(adPager);
			}

			@Override
			public void onError(int errorCode) {
			}
		});
	}

	/** Asks the server for the room's key, then opens the room. */
	private void enterRoom(final HostInfo host) {
		User user = UserUtils.getUser(getActivity());
		// entering blocks a second tap until the room answers; every callback clears it.
		if (entering) {
			return;
		}
		entering = true;
		new JoinHostRoomTask(new StatusCallback() {
			@Override
			public void onStatus(int code, String msg) {
				entering = false;
				// For -60 the server's own text is shown; any other code gets the generic error.
				if (code == -60) {
					ToastUtils.showText(getActivity(), msg);
				} else {
					ToastUtils.show(getActivity(), R.string.to_chatroom_err);
				}
			}

			@Override
			public void onDetailedStatus(int code, String password, String msg, String statusId) {
				entering = false;
				ToastUtils.showText(getActivity(), msg);
				// For -64 the room still opens, but with talking forbidden, after the server's
				// text is shown.
				if (code == -64) {
					openRoom(host, password, true, statusId);
				}
			}

			@Override
			public void onException(Exception ex) {
				entering = false;
				ToastUtils.show(getActivity(), R.string.to_chatroom_err);
			}

			@Override
			public void onResult(String password, String statusId) {
				entering = false;
				openRoom(host, password, false, statusId);
			}
		}).execute(user == null ? "" : user.userId, user == null ? "" : user.userAccount,
				host.room_id);
	}

	private void openRoom(HostInfo host, String password, boolean forbidTalk, String statusId) {
		// Nothing opens once the fragment is detached.
		if (getActivity() == null) {
			return;
		}
		// These extras are the same set that NextRoomTask.open passes to the room screen.
		Intent intent = new Intent(getActivity(), SubChatroomActivity.class);
		intent.putExtra("host", host);
		intent.putExtra("status_id", statusId);
		intent.putExtra("count", host.onLineCount);
		intent.putExtra("password", password);
		intent.putExtra("isForbidTalk", forbidTalk);
		startActivity(intent);
	}
}
