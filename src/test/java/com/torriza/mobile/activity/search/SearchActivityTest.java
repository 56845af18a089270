package com.torriza.mobile.activity.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torriza.mobile.AppTestBase;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.ResultInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchActivityTest extends AppTestBase {

	@Test
	public void aSearchFindsARegisteredUserOrSaysNoneWasFound() throws Exception {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// The search field is given focus before anything is typed into it.
		shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.et_search_edit));
		type(activity, R.id.et_search_edit, "小美");
		activity.findViewById(R.id.search_btn).performClick();
		ListView list = (ListView) activity.findViewById(R.id.search_result);
		// Results come back from the server after the click, so the test waits for exactly one row
		// to match the name.
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("100001", ((ResultInfo) list.getAdapter().getItem(0)).account_id);
		// A null convertView makes the adapter build and bind a new row, so the levels read below
		// come from the adapter's own binding.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("3", ((TextView) row.findViewById(R.id.tv_grow_lv)).getText().toString());
		assertEquals("2", ((TextView) row.findViewById(R.id.tv_rich_lv)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.user_host_num)).getText().toString());

		// The same screen is searched again: a name no account has must hide the list and show the
		// not-found layout instead.
		type(activity, R.id.et_search_edit, "没有这个人");
		activity.findViewById(R.id.search_btn).performClick();
		waitFor(() -> activity.notFoundLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.listLayout.getVisibility());
	}
}
