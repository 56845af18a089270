/*
 * Click listener for the back button of the recharge page: when the page sits in MainActivity it
 * toggles that activity's menu, otherwise it finishes the host activity.
 */
package com.torriza.mobile.activity.recharge;

import android.view.View;

import com.torriza.mobile.activity.MainActivity;

class BackClickListener
implements android.view.View.OnClickListener {
	
	BackClickListener(RechargeFragment fragment)
    {
        this.fragment = fragment;
    }
	
	public void onClick(View view)
    {
        if(fragment.getActivity() instanceof MainActivity)
            fragment.getHostActivity(MainActivity.class).toggleMenu();
        else
            fragment.getActivity().finish();
    }
	
	final RechargeFragment fragment;
}
