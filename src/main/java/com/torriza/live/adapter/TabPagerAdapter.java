/*
 * Serves fragments for a tabbed pager from the given list, except tab 2. Tab 2 is built fresh on
 * each request: a MyInfoFragment when a user is stored, an AuthActivity otherwise. Returning
 * POSITION_NONE makes the pager treat every page as changed on each data change, so tab 2 is
 * rebuilt and follows the login state.
 */
package com.torriza.live.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.torriza.mobile.activity.AuthActivity;
import com.torriza.mobile.activity.user.MyInfoFragment;
import com.torriza.mobile.utils.UserUtils;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentStatePagerAdapter
{
	private final Context context;
	private ArrayList<Fragment> fragments;

	public TabPagerAdapter(FragmentActivity ctx,
			ArrayList<Fragment> fragmentList)
	{
		super(ctx.getSupportFragmentManager());
		this.context = ctx;
		fragments = fragmentList;
	}

	@Override
	public int getItemPosition(Object object)
	{
		return POSITION_NONE;
	}

	@Override
	public Fragment getItem(int position)
	{
		// The list entry at index 2 is never returned, yet getCount still counts it.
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

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// Page 0 skips the base removal, so its fragment is not removed when the pager releases
		// that page.
		if (position == 0)
		{
			return;
		}
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount()
	{
		return fragments.size();
	}

}
