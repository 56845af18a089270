/*
 * Waits for the indicator's opening slide, started in RechargeFragment.initTab, to end and then
 * shows the fragment for the tab index it was given.
 */
package com.torriza.mobile.activity.recharge;

import android.view.animation.Animation;

class TabAnimationListener
implements android.view.animation.Animation.AnimationListener {
	
	TabAnimationListener(RechargeFragment fragment, int tabIndex)
    {
        this.fragment = fragment;
        this.tabIndex = tabIndex;
    }
	
	public void onAnimationEnd(Animation animation)
    {
        fragment.showTab(tabIndex);
    }
	
	public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
	
	final RechargeFragment fragment;
    /**
     * Index into RechargeFragment.tabClasses, fixed when the animation is built.
     */
    private final int tabIndex;
}
