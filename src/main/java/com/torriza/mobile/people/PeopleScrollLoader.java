/*
 * Scroll listener that loads the follower list when the user reaches the bottom of it. onScroll
 * records the index just past the last visible row. onScrollStateChanged, on reaching the final
 * row, shows the progress bar and starts a PeopleLoadTask. canLoadMore blocks further starts until
 * the task's onPostExecute resets it. The task writes peopleResult and then calls applyResult,
 * which hands the list to the adapter when errno is 0.
 */
package com.torriza.mobile.people;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;

import com.torriza.mobile.adapter.FollowActivity2;
import com.torriza.mobile.model.PeopleList;

import java.util.List;
import java.util.Map;

/**
 * 滚动加载用户数据
 * 根据当前用户的屏幕可视的位置的最后index+1 和 总共加载的数量 比较来实现 屏幕拉到低端时 加载
 *
 */

public class PeopleScrollLoader implements AbsListView.OnScrollListener {
	public String category="all";
	/** The account whose follows the list shows. */
	public String targetAccount;
	Map<String, Object> peopleResult; // 用户数据请求结果
	Context context;
	ProgressBar progressBar;
	boolean canLoadMore = true;
	private FollowActivity2 adapter;
	private List<PeopleList> people;
	int lastVisibleIndex = 0;
	int pageSize = 10;

	public PeopleScrollLoader(FollowActivity2 adapter, Context context, String category,
			ProgressBar progressBar) {
		this.adapter = adapter;
		this.context = context;
		this.category=category;
		this.progressBar = progressBar;
	}

	/**
	 * 加载更多的function
	 */
	private void loadPeople() {
		PeopleLoadTask task = new PeopleLoadTask(this);
		task.execute();
	}

	final void applyResult() {
		int errno = (Integer) peopleResult.get("errno");
		switch (errno) {
		case 0:
			people = (List<PeopleList>) peopleResult.get("result");
			if (people != null) {
				adapter.setData(people);
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleIndex,
			int visibleCount, int totalCount) {
		// For example, with rows 20 to 29 visible this gives 20 + 10 = 30, and that value is
		// passed to the follower fetch.
		lastVisibleIndex = firstVisibleIndex + visibleCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (view.getLastVisiblePosition() == view.getCount() - 1) {
			if (progressBar.getVisibility() != View.VISIBLE)
				progressBar.setVisibility(View.VISIBLE);
			if (canLoadMore)
				loadPeople();
			// Cleared even when no new load started because one was already running; only the
			// task's completion sets it back to true.
			canLoadMore = false;
		}
	}

}
