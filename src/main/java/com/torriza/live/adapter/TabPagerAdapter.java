package com.torriza.live.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.t;
import android.view.ViewGroup;

import com.torriza.mobile.activity.AuthActivity;
import com.torriza.mobile.activity.user.MyInfoFragment;
import com.torriza.mobile.utils.UserUtils;

import java.util.ArrayList;

public class TabPagerAdapter extends t
{
	private final Context context;
	private ArrayList<Fragment> fragments;

	public TabPagerAdapter(FragmentActivity ctx,
			ArrayList<Fragment> fragmentList)
	{
		super(ctx.e());
		this.context = ctx;
		fragments = fragmentList;
	}

	@Override
	public int a(Object paramObject)
	{
		return -2;
	}

	/**
	 * Position 2 is built anew on each call from login state: MyInfoFragment with a current user,
	 * otherwise AuthActivity; its list entry is never used.
	 */
	@Override
	public Fragment a(int position)
	{
		if (position == 2)
		{
			if (UserUtils.getUser(this.context) != null)
			{
				return new MyInfoFragment();
			}

			return new AuthActivity();
		}

		return fragments.get(position);
	}

	/**
	 * Position 0 never reaches the superclass call.
	 */
	@Override
	public void a(ViewGroup container, int position, Object object)
	{
		if (position == 0)
		{
			return;
		}
		super.a(container, position, object);
	}

	@Override
	public int b()
	{
		return fragments.size();
	}

}
