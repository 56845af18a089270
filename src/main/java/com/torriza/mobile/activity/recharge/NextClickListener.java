/*
 * Click listener for the next button; it makes RechargeFragment run initData on the fragment of
 * the tab currently shown.
 */
package com.torriza.mobile.activity.recharge;

import android.view.View;

class NextClickListener
implements android.view.View.OnClickListener {
	
	NextClickListener(RechargeFragment fragment)
    {
        this.fragment = fragment;
    }
	
	public void onClick(View view)
    {
        fragment.submitCurrentTab();
    }
	
	final RechargeFragment fragment;
}
