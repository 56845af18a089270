package com.torriza.mobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-run guide: swipe through the tips, or skip them to the login screen.
 */
public class TipsActivity extends Activity {

	private static final int[] TIP_IMAGES = { R.drawable.tips_page1, R.drawable.tips_page2,
			R.drawable.tips_page3 };

	List<View> pageViews = new ArrayList<View>();
	ImageView[] indicators = new ImageView[TIP_IMAGES.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tips);
		LinearLayout indicatorRow = (LinearLayout) findViewById(R.id.tips_indicators);
		for (int i = 0; i < TIP_IMAGES.length; i++) {
			ImageView page = new ImageView(this);
			page.setScaleType(ImageView.ScaleType.FIT_XY);
			page.setImageResource(TIP_IMAGES[i]);
			pageViews.add(page);
			indicators[i] = new ImageView(this);
			indicators[i].setPadding(8, 0, 8, 0);
			indicators[i].setImageResource(i == 0 ? R.drawable.page_indicator_focused
					: R.drawable.page_indicator_ratio);
			indicatorRow.addView(indicators[i]);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.tips_pager);
		pager.setAdapter(new TipsPagerAdapter(this));
		pager.setOnPageChangeListener(new TipsPageChangeListener(this));
		findViewById(R.id.tips_skip).setOnClickListener(new TipsSkipClickListener(this));
		PrefsUtil.markGuideShown(this, WpkActivity.TIPS_GUIDE);
	}
}
