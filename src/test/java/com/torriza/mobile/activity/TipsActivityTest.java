package com.torriza.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.torriza.mobile.AppTestBase;
import com.torriza.mobile.kk.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TipsActivityTest extends AppTestBase {

	@Test
	public void firstRunShowsTheTipsAndSkipLeavesThemForLoginThenLaterRunsSkipThem()
			throws Exception {
		// On a first run, with no saved state, the splash leads to the tips.
		WpkActivity splash = Robolectric.buildActivity(WpkActivity.class).setup().get();
		assertEquals(TipsActivity.class, nextScreen(splash));
		TipsActivity tips = Robolectric.buildActivity(TipsActivity.class).setup().get();
		ViewPager pager = (ViewPager) tips.findViewById(R.id.tips_pager);
		assertEquals(3, pager.getAdapter().getCount());
		// Only the current page's indicator uses the focused drawable. The others keep the plain
		// one.
		pager.setCurrentItem(2);
		assertEquals(R.drawable.page_indicator_focused,
				shadowOf(tips.indicators[2].getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.page_indicator_ratio,
				shadowOf(tips.indicators[0].getDrawable()).getCreatedFromResId());

		tips.findViewById(R.id.tips_skip).performClick();
		assertEquals(LoginNewActivity.class, nextScreen(tips));
		// Skip finishes the tips instead of leaving them on the back stack.
		assertTrue(tips.isFinishing());

		// Skipping records that the tips were seen, so later runs go straight to login.
		WpkActivity laterRun = Robolectric.buildActivity(WpkActivity.class).setup().get();
		assertEquals(LoginNewActivity.class, nextScreen(laterRun));
	}
}
