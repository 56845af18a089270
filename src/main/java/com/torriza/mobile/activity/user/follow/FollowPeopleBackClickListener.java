/*
 * Back-button handler for FollowPeopleFragment. With MainActivity as host it toggles the side
 * menu. With any other host it closes profile activities, opens the pending activity and finishes
 * the host, as FollowActivity's back key does.
 */
package com.torriza.mobile.activity.user.follow;

import android.view.View;

import com.torriza.mobile.activity.MainActivity;
import com.torriza.mobile.activity.base.ActivityStack;

class FollowPeopleBackClickListener implements View.OnClickListener {
    private final FollowPeopleFragment fragment;

    FollowPeopleBackClickListener(FollowPeopleFragment fragment) {
        this.fragment = fragment;
    }

  @Override
  public void onClick(View v) {
    if (fragment.getActivity() instanceof MainActivity)
    {
      MainActivity activity = fragment.getHostActivity(MainActivity.class);
      activity.toggleMenu();
    }
    else
    {
      ActivityStack.finishProfileActivities();
      ActivityStack.openPendingActivity(fragment.getActivity());
      fragment.getActivity().finish();
    }
  }
  
}
