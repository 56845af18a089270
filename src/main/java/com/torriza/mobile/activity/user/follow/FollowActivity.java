/*
 * Hosts a FollowPeopleFragment for the account in the "userAccount" intent extra and routes back
 * presses and touches to the fragment's selection mode. The activity registers itself with
 * ActivityStack on create and removes itself in finish. While the fragment is in selection mode, a
 * back press or a touch outside its selection view only ends that mode. Otherwise back closes
 * profile activities, opens the pending activity and finishes.
 */
package com.torriza.mobile.activity.user.follow;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.activity.base.BaseFragmentActivity;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.CommonUtil;

public class FollowActivity extends BaseFragmentActivity {

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.pushActivity(this);
        setContentView(R.layout.content_frame);
        loadFollowFragment();
    }

    private void loadFollowFragment()
    {
    	FollowPeopleFragment userlist = new FollowPeopleFragment();
    	
    	// Arguments are always set, so the fragment takes the target account from this extra,
    	// or the user's own account if the intent carries none.
    	Bundle bundle = new Bundle();
    	bundle.putString("userAccount", 
    			getIntent().getStringExtra("userAccount"));
    	userlist.setArguments(bundle);
    	
    	// The fragment is added, not replaced, into the single content_frame container, tagged
    	// with its class name.
    	getSupportFragmentManager().beginTransaction()
                .add(R.id.content_frame, userlist, userlist.getClass().getName())
                .commit();
    	
    }
    
    /**
     * 改变backkey
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	boolean ret = false;
    	// Only the first down event of a back press is handled here, so holding the key does not
    	// trigger it again. The matching up event and all other keys go to the default dispatch.
    	if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0)
    	{
    		FollowPeopleFragment fragment = getFragmentByClass(FollowPeopleFragment.class);
			if (fragment != null && fragment.isSelectionMode())
			{
				fragment.exitSelectionMode();
				// Returns false without passing the press to super, so this press ends selection
				// mode and does nothing else.
				return ret;
			}
			
    		ret = true;
    		ActivityStack.finishProfileActivities();
    		ActivityStack.openPendingActivity(this);
    		finish();
    	}
    	else
    	{
    		ret = super.dispatchKeyEvent(event);
    	}
        
        return ret;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
         switch (ev.getAction()) {
         case MotionEvent.ACTION_DOWN:
        	 FollowPeopleFragment fragment = getFragmentByClass(FollowPeopleFragment.class);
        	 if (fragment != null && fragment.isSelectionMode())
        	 {
        		 View selectionView = fragment.getSelectionView();
	        	 // A down touch outside the selection view ends selection mode and is not
	        	 // dispatched, so that tap never reaches the list. Touches inside it, and every
	        	 // other action, dispatch normally.
	        	 if (CommonUtil.isInsideView(selectionView, ev.getRawX(), ev.getRawY()) == false)
	        	 {
	        		 fragment.exitSelectionMode();
	        		 return ret;
	        	 }
        	 }
         }
         
         ret = super.dispatchTouchEvent(ev);
         return ret;
    }
    
    @Override
    public void finish() {
    	ActivityStack.removeActivity(this);
    	super.finish();
    }
    
}
