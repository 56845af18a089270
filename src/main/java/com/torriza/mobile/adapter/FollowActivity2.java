package com.torriza.mobile.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.FollowGroup;
import com.torriza.mobile.model.PeopleList;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.ErrorUtils;
import com.torriza.mobile.utils.ToastUtils;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.ViewUtils;
import com.torriza.mobile.widget.PeListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * Rows of a follow list. Each row's button follows or unfollows the person; following, and on
 * the user's own list a tap on a row's group, opens the group picker (selection mode) that
 * puts the person into the group picked.
 */
public class FollowActivity2 extends BaseAdapter {

	/**
	 * The hosting activity; it is used for resources, toasts, errors and reading the signed-in
	 * user.
	 */
	Activity activity;
	private List<PeopleList> people;
	private ListView listView;
	/** 0 visitor, 1 the user's own list, 2 another user's list. */
	private int relationType;
	private FinalBitmap bitmapLoader;
	private LayoutInflater inflater;
	private Bitmap loadingBitmap;
	private View popupView;
	private FollowGroupAdapter groupAdapter;
	PopupWindow popupWindow;
	/** The person whose group is being picked. */
	PeopleList currentPeople;
	/** The groups the picker shows, without the hidden ones. */
	List<FollowGroup> groups = new ArrayList<FollowGroup>();
	/**
	 * Index into groups of the picked group. saveFollowGroup and the group-saved answer both read
	 * it, so it must still point into groups when they run.
	 */
	int selectedGroupIndex;
	/** The last answer of InitFollowGroupTask or SaveFollowGroupThread. */
	Map<String, Object> result;
	/**
	 * FollowListHandler passes no looper, so it runs on the thread that builds this adapter. Build
	 * the adapter on the main thread so the answers can touch the views.
	 */
	Handler handler = new FollowListHandler(this);

	public FollowActivity2(Activity activity, List<PeopleList> people, ListView listView,
			int relationType, FinalBitmap bitmapLoader) {
		this.activity = activity;
		this.people = people;
		this.listView = listView;
		this.relationType = relationType;
		this.bitmapLoader = bitmapLoader;
		inflater = LayoutInflater.from(activity);
		// Inflated once. Every row's picker reuses this view and its group list.
		popupView = inflater.inflate(R.layout.popup_group, null);
		PeListView groupList = (PeListView) popupView.findViewById(R.id.gm_list_group);
		groupAdapter = new FollowGroupAdapter(activity, new ArrayList<FollowGroup>());
		groupList.setAdapter(groupAdapter);
		groupList.setOnItemClickListener(new GroupPickerItemClickListener(this));
		// A visitor's list shows no follow buttons and takes no group taps, so it never loads
		// groups.
		if (relationType != 0) {
			new InitFollowGroupTask(this).execute(new Void[0]);
		}
	}

	/**
	 * Only empties the rows; call notifyDataSetChanged to show the change.
	 */
	public void clearData() {
		people.clear();
	}

	/** Adds the rows after those held; notifyDataSetChanged shows them. */
	public void setData(List<PeopleList> rows) {
		people.addAll(rows);
	}

	public void release() {
		exitSelectionMode();
		// The placeholder is shared by every row. After it is recycled, the next getView decodes
		// it again.
		if (loadingBitmap != null && !loadingBitmap.isRecycled()) {
			loadingBitmap.recycle();
			loadingBitmap = null;
		}
	}

	public boolean isSelectionMode() {
		return popupWindow != null && popupWindow.isShowing();
	}

	public View getSelectionView() {
		return popupView;
	}

	public void exitSelectionMode() {
		if (isSelectionMode()) {
			popupWindow.dismiss();
		}
	}

	/** Opens the group picker under the row's view for the person. */
	void pickGroup(View anchor, PeopleList person) {
		currentPeople = person;
		// Built on the first pick at half the list's width at that moment. Later picks reuse that
		// size.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(popupView, listView.getWidth() / 2,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		popupWindow.showAsDropDown(anchor);
	}

	/**
	 * Puts currentPeople into the picked group: a person already followed is moved there, any
	 * other is followed into it.
	 */
	public void saveFollowGroup() {
		// Needs currentPeople, which pickGroup sets. Relation 1 means the person is already
		// followed.
		if (currentPeople.relation == 1) {
			new SaveFollowGroupThread(this).start();
		} else {
			new FollowUserThread(this, currentPeople, groups.get(selectedGroupIndex)).start();
		}
	}

	/** Unfollows the person (answered with 12 or -12). */
	void unfollow(PeopleList person) {
		new UnfollowUserThread(this, person).start();
	}

	/** Fills the picker with the groups InitFollowGroupTask loaded, leaving out the hidden ones. */
	public void updateGroupList() {
		// Until the groups task answers, result is null. On an error the picker keeps the groups
		// it already had.
		if (result == null || (Integer) result.get("errno") != 0) {
			return;
		}
		groups.clear();
		for (FollowGroup group : (List<FollowGroup>) result.get("result")) {
			// The check is written as "6".equals(...), so a group without a follow_id is kept.
			if (!"6".equals(group.follow_id) && !"7".equals(group.follow_id)) {
				groups.add(group);
			}
		}
		groupAdapter.clearGroups();
		groupAdapter.addGroups(groups);
		groupAdapter.notifyDataSetChanged();
	}

	/** The accounts as the server's list of followed accounts (separated by commas). */
	public static String buildAccountList(FollowActivity2 adapter, String[] accounts) {
		return TextUtils.join(",", accounts);
	}

	/** What the follow threads posted: 0/-1 group saved, 11/-11 followed, 12/-12 unfollowed. */
	void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// In this case result holds SaveFollowGroupThread's answer.
			int errno = (Integer) result.get("errno");
			if (errno == 0) {
				currentPeople.followGroupName = groups.get(selectedGroupIndex).follow_group_name;
				notifyDataSetChanged();
			} else {
				ErrorUtils.showError(activity, errno);
			}
			break;
		case 11:
			notifyDataSetChanged();
			break;
		case 12:
			// Only the user's own list drops an unfollowed person; any other list just redraws the
			// row.
			if (relationType == 1) {
				people.remove(currentPeople);
			}
			notifyDataSetChanged();
			break;
		case -1:
		case -11:
		case -12:
			ToastUtils.show(activity, R.string.operate_fail);
			break;
		}
	}

	@Override
	public int getCount() {
		return people.size();
	}

	@Override
	public Object getItem(int position) {
		return people.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		FollowPeopleViewHolder holder;
		// Rows are recycled: a new view gets a holder, and a reused one brings its holder back
		// from the tag.
		if (view == null) {
			view = inflater.inflate(R.layout.item_follow_people, null);
			holder = new FollowPeopleViewHolder(this, view);
			view.setTag(holder);
		} else {
			holder = (FollowPeopleViewHolder) view.getTag();
		}
		final PeopleList person = people.get(position);
		holder.usernameText.setText(TextUtils.isEmpty(person.nickName) ? person.accountId
				: person.nickName);
		holder.groupNameText.setText(person.followGroupName);
		holder.sexImage.setImageResource(person.sex == 0 ? R.drawable.male : R.drawable.female);
		if ("0".equals(person.roomStatus)) {
			ViewUtils.show(holder.roomStatusImage);
			holder.stateDescText.setText(R.string.living);
		} else {
			ViewUtils.hide(holder.roomStatusImage);
			holder.stateDescText.setText(person.loginTime);
		}
		// Decoded once and shared by every row as both the loading image and the failure image.
		if (loadingBitmap == null) {
			loadingBitmap = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.user_head_loading);
		}
		bitmapLoader.display(holder.headerImage, person.portraitUrl, loadingBitmap,
				loadingBitmap);
		User user = UserUtils.getUser(activity);
		// No button on a visitor's list, and none on the row of the signed-in user.
		if (relationType == 0 || person.followAccount.equals(user.userAccount)) {
			ViewUtils.hide(holder.focusButton);
		} else {
			ViewUtils.show(holder.focusButton);
			holder.focusButton.setText(person.relation == 1 ? R.string.follow_cancel
					: R.string.focus);
			// Set again on every bind, because a recycled view still carries the listener for an
			// earlier person.
			holder.focusButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (person.relation == 1) {
						// Kept so that the unfollow answer removes this person's row.
						currentPeople = person;
						unfollow(person);
					} else {
						pickGroup(v, person);
					}
				}
			});
		}
		// relationType never changes, so a recycled view cannot carry a group listener onto a list
		// that should not have one.
		if (relationType == 1) {
			holder.groupLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pickGroup(v, person);
				}
			});
		}
		return view;
	}
}
