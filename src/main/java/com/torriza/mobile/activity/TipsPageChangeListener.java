/*
 * Updates the page indicator dots when the tips pager selects a page: the selected index gets the
 * focused image and every other dot the normal one.
 */
package com.torriza.mobile.activity;

import android.support.v4.view.ViewPager;

import com.torriza.mobile.kk.R;

class TipsPageChangeListener implements ViewPager.OnPageChangeListener {
		TipsPageChangeListener(TipsActivity activity) {
			this.activity = activity;
		}
		final TipsActivity activity;

		@Override
		public void onPageSelected(int arg0) {
			// arg0 indexes indicators directly, so the array needs one entry per page or this
			// throws.
			activity.indicators[arg0].setImageResource(R.drawable.page_indicator_focused);
			for(int i = 0; i < activity.indicators.length; i++){
				if(arg0 != i){
					activity.indicators[i].setImageResource(R.drawable.page_indicator_ratio);
				}
			}
		}

		@Override
		public void onPageScrolled(int i, float f, int j) {

		}

		@Override
		public void onPageScrollStateChanged(int i) {

		}

	}
