package com.torriza.mobile.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torriza.mobile.kk.R;

/**
 * One dot per page of a pager, the current page's dot lit.
 */
public class PageControlView extends LinearLayout implements ViewPager.OnPageChangeListener {

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** Shows the pager's pages and follows its page changes. */
	public void setViewPager(ViewPager pager) {
		removeAllViews();
		// The dot count is read once here. Call again after the pager's page count changes.
		int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			addView(new ImageView(getContext()));
		}
		// This replaces any listener the pager already had.
		pager.setOnPageChangeListener(this);
		// Lights the current page at once, without waiting for a change.
		onPageSelected(pager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		// A position with no dot leaves every dot unlit.
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(i == position
					? R.drawable.page_indicator_focused : R.drawable.page_indicator_ratio);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
