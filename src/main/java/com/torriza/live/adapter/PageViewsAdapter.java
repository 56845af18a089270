package com.torriza.live.adapter;

import android.support.v4.view.x;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PageViewsAdapter extends x
{
	private List<View> pages;

	public PageViewsAdapter(List<View> pages)
	{
		this.pages = pages;
	}

	/**
	 * Adds the page at child index 0 and returns the view itself, which the identity check below
	 * expects.
	 */
	@Override
	public Object a(ViewGroup container, int position)
	{
		container.addView(this.pages.get(position), 0);

		return this.pages.get(position);
	}

	@Override
	public void a(ViewGroup container, int position, Object object)
	{
		container.removeView(this.pages.get(position));
	}

	@Override
	public boolean a(View view, Object object)
	{
		return view == object;
	}

	@Override
	public int b()
	{
		return this.pages.size();
	}
}
