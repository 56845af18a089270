/*
 * Serves the tips activity's pre-built page views to a ViewPager. Each position maps to the view
 * at that index in pageViews: it is added on instantiate, removed on destroy, and used as that
 * page's key. No state is saved or restored.
 */
package com.torriza.mobile.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class TipsPagerAdapter extends PagerAdapter {
	TipsPagerAdapter(TipsActivity activity) {
		this.activity = activity;
	}

	final TipsActivity activity;

	@Override
	public void startUpdate(View arg0) {

	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(activity.pageViews.get(position));
		return activity.pageViews.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(activity.pageViews.get(position));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity comparison works because instantiateItem returns the very view it added as the
		// page key.
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public void finishUpdate(View arg0) {

	}
}
