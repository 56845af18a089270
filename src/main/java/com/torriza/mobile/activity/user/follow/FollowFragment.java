/*
 * Shows a pull-to-refresh list of followers for a target account, taken from the arguments or from
 * the logged-in user. onCreate sets the accounts and layout, onContentReady binds the views, and
 * onDataReady builds the adapter, loads when the network is up and attaches the listeners. Each
 * load runs in a FollowLoadTask, which writes the response field in the background and then calls
 * handleResult on the UI thread to fill or empty the adapter. Each time the page becomes visible
 * after its views are bound, it reloads when logged in or shows a register warning dialog when
 * not.
 */
package com.torriza.mobile.activity.user.follow;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torriza.mobile.activity.LoginNewActivity;
import com.torriza.mobile.activity.MainActivity;
import com.torriza.mobile.activity.base.ContentFragment;
import com.torriza.mobile.adapter.FollowActivity2;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.PeopleList;
import com.torriza.mobile.model.User;
import com.torriza.mobile.people.PeopleScrollLoader;
import com.torriza.mobile.utils.DensityUtils;
import com.torriza.mobile.utils.NetworkUtils;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.widget.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FollowFragment extends ContentFragment  {

	private LayoutInflater inflater;
	private List<PeopleList> people;
	private FollowActivity2 adapter;
	int pageIndex = 0;
	String targetAccount;
	/**
	 * Written by FollowLoadTask on its background thread and read by handleResult afterwards. It
	 * holds the "errno" code and, on success, the "result" list.
	 */
	Map<String, Object> response;
	private PeopleScrollLoader scrollListener;
	PullToRefreshListView pullList;
	  private ListView listView;
	private ProgressBar progressBar;
	private ImageButton backButton;
	private View emptyView;
	User currentUser;
	/**
	 * The same filter goes to the first-page request and to the scroll loader.
	 */
	String filter = "all";

	private void setupList( )
	{
		// The adapter is built only once; later calls only reload. Its relation type is fixed when
		// it is created, from currentUser and targetAccount at that moment.
		if(adapter == null)
		{
			adapter = new FollowActivity2(getActivity(), new ArrayList<PeopleList>(), listView, getRelationType(), bitmapUtils);
			listView.setAdapter(adapter);
		}
		
		if(NetworkUtils.isNetworkAvailable(getActivity().getApplicationContext()))
		{
			loadFollowers();
		}
		else
		{
			// With no network no request is sent: more-data is turned off and the empty view shows
			// the network-failure text.
			pullList.setHasMoreData(false);
			showEmptyView(false);
		}
	}
	
	// 0: visitor, 1: own list, 2: another user's list
	private int getRelationType()
	{
		int relation = 2;
		
		if (currentUser == null) {
			relation = 0;
		} else if(targetAccount.equals(currentUser.userAccount)) {
			relation = 1;
		} else {
			relation = 2;
		}
	
		return relation;
	}
	
	/**
	 * 获取好友列表
	 */
	final void loadFollowers()
	{
		new FollowLoadTask(this).execute();
	}
	
	/**
	 * handle 结果
	 */
	final void handleResult( )
	{
		if ((response != null) && (response.containsKey("errno")))
		{
			switch ((Integer) response.get("errno")) 
			{
			case 0:
				// errno 0 turns more-data on and replaces the rows. Any other code keeps the
				// current rows and turns more-data off. A null response, or one without errno,
				// changes nothing.
				pullList.setHasMoreData(true);
				people = (List<PeopleList>) response.get("result");
				if ((people != null) && (!(people.isEmpty()))) 
				{
					// The rows are cleared before the new list is set, so a refresh replaces them
					// instead of appending. A missing or empty list clears the rows and shows the
					// no-followers text.
					adapter.clearData();
					adapter.setData(people);
					adapter.notifyDataSetChanged();
				} else 
				{
					adapter.clearData();
					adapter.notifyDataSetChanged();
					showEmptyView(true);
				}
				break;
			default:
				pullList.setHasMoreData(false);
				break;
			}
		}
	}
	
	private boolean isOffline() {
		return !UserUtils.isLoggedIn(getActivity());
	}
	
	private void showRegisterWarnDialog() {
		final View root = LayoutInflater.from(getActivity()).inflate(R.layout.regist_warn_dialog, null);
		Button closeBtn = (Button)root.findViewById(R.id.regist_btn);
		final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
		dialog.setContentView(root);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The window is 274 by 184 dp, converted to pixels for the screen density, and centered.
		lp.width = DensityUtils.dip2px(getActivity(), 274); 
		lp.height = DensityUtils.dip2px(getActivity(), 184);
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(true);
		closeBtn.setOnClickListener(new RegisterWarnClickListener(this, dialog));
		dialog.show();
	}
	
	
	private void showEmptyView(boolean hasFollowers) {
		try {
			if (emptyView == null) {
				emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.err_nofollowers, null);	
			}
			TextView textView = (TextView) emptyView.findViewById(R.id.err_text);
			// true is passed after an empty successful load and gives the no-followers text; false
			// is passed when offline and gives the network-failure text. The view is inflated once
			// and reused.
			if (hasFollowers)
				textView.setText(R.string.no_followers);
			else
				textView.setText(R.string.net_fail);
			pullList.setEmptyView(emptyView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void onContentReady() {
		inflater = LayoutInflater.from(getActivity());
		inflater.inflate(R.layout.listfoter, null);
    	pullList = (PullToRefreshListView)findContentView(R.id.people_list);
    	listView =pullList.getRefreshableView();
    	pullList.init();
		progressBar = (ProgressBar)findContentView(R.id.groupmanager_progress);
		backButton = (ImageButton)findContentView(R.id.follow_left_btn);
		// Inside MainActivity the back button gets the sliding-menu background, matching
		// FollowBackClickListener, which toggles the menu there.
		if(getActivity() instanceof MainActivity)
		{
			backButton.setBackgroundResource(R.drawable.sliding_left_btn_selector);
		}
	}

	public boolean isSelectionMode()
	{
		// Null-safe, so callers can check it before the adapter exists. getSelectionView and
		// exitSelectionMode are not null-safe and should only follow a true result.
		return adapter == null ? false : adapter.isSelectionMode();
	}

	@Override
	public void onDataReady() {
		setupList();
		pullList.setOnRefreshListener(new FollowRefreshListener(this));
		listView.setOnItemClickListener(new FollowItemClickListener(this));

		scrollListener = new PeopleScrollLoader( adapter, getActivity().getApplicationContext(),  filter,progressBar);
		// The loader gets its own copy of the reference, so later reassignments of targetAccount
		// in setUserVisibleHint do not reach it.
		scrollListener.targetAccount = targetAccount;
		  listView.setOnScrollListener(scrollListener);
		
		backButton.setOnClickListener(new FollowBackClickListener(this));
	}
	
	public View getSelectionView() {
		return adapter.getSelectionView();
	}
	
	public void exitSelectionMode()
	{
		adapter.exitSelectionMode();
	}
	
	public void showRegisterPrompt() {
		Toast.makeText(getActivity(), R.string.vistor_regist_warn, Toast.LENGTH_LONG).show();
		startActivityForResult(new Intent(getActivity(), LoginNewActivity.class), 66);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Skipped until onContentReady has set pullList, and when the page is being hidden. Each
		// showing starts a new load when logged in.
		if(pullList != null && isVisibleToUser)
		{
			if (!isOffline()) {
				pullList.init();
				currentUser = UserUtils.getUser(getActivity());
				if (getArguments() == null) {
					targetAccount = currentUser.userAccount;
				} else {
					targetAccount = getArguments().getString("userAccount");
				}
				loadFollowers();
			} else {
				showRegisterWarnDialog();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception here is printed and ignored, leaving currentUser and targetAccount unset.
		// With arguments, a missing "userAccount" gives null, since no default is passed.
		try {
		if (!isOffline()) {
			currentUser = UserUtils.getUser(getActivity());
			if (getArguments() == null) {
				targetAccount = currentUser.userAccount;
			} else {
				targetAccount = getArguments().getString("userAccount");
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		setContentLayout(R.layout.follow_people);
	}
	
	@Override
	public void onDestroy() {
		// Empties the adapter, the response map and the loaded list before the base destroy; each
		// step is skipped if its object was never created.
		if (adapter != null) {
			adapter.release();
			adapter.clearData();
		}
		
		if (response != null) {
			response.clear();
			response = null;
		}
		
		if (people != null) {
			people.clear();
			people = null;
		}
		
		super.onDestroy();
	}

}
