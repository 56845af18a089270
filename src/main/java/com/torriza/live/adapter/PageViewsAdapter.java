/*
 * Pages a fixed list of prebuilt views. It adds a page's view to the container when the pager asks
 * for that position and removes it when the pager releases it.
 */
package com.torriza.live.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PageViewsAdapter extends PagerAdapter
{
	private List<View> pages;

	public PageViewsAdapter(List<View> pages)
	{
		this.pages = pages;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		container.addView(this.pages.get(position), 0);

		return this.pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView(this.pages.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// instantiateItem returns the view itself as the key, so an identity check matches each
		// page to its view.
		return view == object;
	}

	@Override
	public int getCount()
	{
		return this.pages.size();
	}
}
