/*
 * Click listener for the UnionPay tab; it asks RechargeFragment to select tab index 2, the third
 * entry in tabClasses.
 */
package com.torriza.mobile.activity.recharge;

import android.view.View;

class UnionpayTabClickListener
implements android.view.View.OnClickListener {
	
	UnionpayTabClickListener(RechargeFragment fragment)
    {
        this.fragment = fragment;
    }
	
	public void onClick(View view)
    {
        fragment.selectTab(2);
    }
	
	final RechargeFragment fragment;
}
