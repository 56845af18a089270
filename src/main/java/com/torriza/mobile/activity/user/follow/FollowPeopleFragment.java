/*
 * Shows the followers of a target account in a pull-to-refresh list; FollowActivity hosts this
 * fragment. onCreate reads the logged-in user and target account and onContentReady binds the
 * views. onDataReady builds the adapter and loads only when a user is logged in, then attaches the
 * refresh, item, scroll and back listeners. Each load runs in a FollowPeopleLoadTask, which fills
 * response in the background and calls handleResult on the UI thread, at data-ready and on each
 * pull to refresh.
 */
package com.torriza.mobile.activity.user.follow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torriza.mobile.activity.MainActivity;
import com.torriza.mobile.activity.base.ContentFragment;
import com.torriza.mobile.adapter.FollowActivity2;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.PeopleList;
import com.torriza.mobile.model.User;
import com.torriza.mobile.people.PeopleScrollLoader;
import com.torriza.mobile.utils.NetworkUtils;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.widget.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FollowPeopleFragment extends ContentFragment {
  private LayoutInflater inflater;
  private List<PeopleList> people;
  private FollowActivity2 adapter;
  String targetAccount;
  Map<String, Object> response;
  private PeopleScrollLoader scrollListener;
  PullToRefreshListView pullList;
  private ListView listView;
  private ProgressBar progressBar;
  private LinearLayout backButton;
  private View emptyView;
  User currentUser;
  String filter = "all";

  private void initList( )
  {
    // The adapter is created only once, with a relation type fixed from currentUser and
    // targetAccount at that moment.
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
      // Offline, no load runs: more-data is turned off and the empty view shows the
      // network-failure text.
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
  
  final void loadFollowers()
  {
    new FollowPeopleLoadTask(this).execute();
  }
  
  final void handleResult( )
  {
    // errno 0 replaces the rows with the result list, or clears them and shows the no-followers
    // text when the list is empty or missing. Any other errno keeps the rows and turns more-data
    // off.
    if ((response != null) && (response.containsKey("errno")))
    {
      switch ((Integer) response.get("errno")) 
      {
      case 0:
        pullList.setHasMoreData(true);
        people = (List<PeopleList>) response.get("result");
        if ((people != null) && (!(people.isEmpty()))) 
        {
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
  
  private void showEmptyView(boolean hasFollowers) {
    try {
      // Inflated once and reused. true sets the no-followers text and false the network-failure
      // text.
      if (emptyView == null) {
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.err_nofollowers, null);	
      }
      TextView textView = (TextView) emptyView.findViewById(R.id.err_text);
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
    // The cast requires follow_left_btn in follow_people2 to be a LinearLayout.
    backButton = (LinearLayout)findContentView(R.id.follow_left_btn);
    if(getActivity() instanceof MainActivity)
    {
      backButton.setBackgroundResource(R.drawable.sliding_left_btn_selector);
    }
  }

  @Override
  public void onDataReady() {
    // When no user is logged in, no adapter is built and nothing loads, so isSelectionMode stays
    // false.
    if(currentUser !=null)
    {
      initList();
    }
    pullList.setOnRefreshListener(new FollowPeopleRefreshListener(this));
    listView.setOnItemClickListener(new FollowPeopleItemClickListener(this));
    scrollListener = new PeopleScrollLoader( adapter, getActivity().getApplicationContext(),  filter,progressBar);
    // The scroll loader receives the adapter and targetAccount as they stand at this point.
    scrollListener.targetAccount = targetAccount;
    listView.setOnScrollListener(scrollListener);

    backButton.setOnClickListener(new FollowPeopleBackClickListener(this));
  }
  
  
  public boolean isSelectionMode()
  {
    return adapter == null ? false : adapter.isSelectionMode();
  }

  /**
   * Like exitSelectionMode, this needs the adapter; FollowActivity calls both only after
   * isSelectionMode has returned true.
   */
  public View getSelectionView() {
    return adapter.getSelectionView();
  }

  public void exitSelectionMode()
  {
    adapter.exitSelectionMode();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When logged out, targetAccount stays null. Otherwise the argument wins over the user's own
    // account, which a missing extra falls back to.
    currentUser = UserUtils.getUser(getActivity());
    if (currentUser != null) {
      if (getArguments() == null) {
        targetAccount = currentUser.userAccount;
      } else {
        targetAccount = getArguments().getString("userAccount", currentUser.userAccount);
      }
    }
    setContentLayout(R.layout.follow_people2);
  }
  
  @Override
  public void onDestroy() {
    // Each cleanup step runs only if its object was created, so a fragment destroyed before any
    // load skips them.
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
