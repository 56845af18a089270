/*
 * Switches RechargeFragment to a given tab once an animation ends, by calling showTab with the
 * position captured at construction. The start and repeat callbacks do nothing.
 */
package com.torriza.mobile.activity.recharge;

import android.view.animation.Animation;

class PushAnimationListener implements Animation.AnimationListener
{
	final RechargeFragment fragment;
	private final int position;

	PushAnimationListener(RechargeFragment fragment, int position)
	{
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{

	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{

	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		fragment.showTab(position);
	}
}
