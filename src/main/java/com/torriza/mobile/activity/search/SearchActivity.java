/*
 * Search screen: the search button starts a SearchDataTask in mode 0, which replaces the result
 * list. Reaching the bottom of the list calls loadMore, which starts a task in mode 1 that appends
 * the next page. The task reads and writes this activity's package-private fields (keyword,
 * offset, pageSize, resultMap, results, canLoadMore, lastKeyword) and its progress and layout
 * views. onCreate binds views before initAdapter and bindListeners, since both use resultList.
 */
package com.torriza.mobile.activity.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.activity.base.BaseActivity;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.ResultInfo;
import com.torriza.mobile.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private TextView headerText;		// 头部文字
    private EditText searchEdit;		// 搜索输入框
    private ImageButton searchButton;	// 搜索按钮
    private LinearLayout backButton;	// 返回按钮
	private ListView resultList;		// 搜索结果列表
	/**
	 * Shown before each request and hidden by SearchDataTask when the request finishes.
	 */
	ProgressBar progressBar;			// 处理进度条

	ResultAdapter adapter;		// 列表适配器

	String keyword;				// 搜索关键字
	LinearLayout notFoundLayout;		// 无结果布局
	RelativeLayout listLayout;
	/**
	 * Same list instance the adapter displays, so its size is the number of rows already shown and
	 * serves as the next page's offset.
	 */
	List<ResultInfo> results = new ArrayList<ResultInfo>();	// 结果模型列表
	/**
	 * Replaced on every task run; the task reads its "errNo" and "result" entries.
	 */
	Map<String, Object> resultMap = new HashMap<String, Object>();	// 结果Map
	
	
	int pageSize = 10;			// 翻页大小
	/**
	 * Written by the task before each request: 0 for a new search, results.size() for the next
	 * page; with 20 rows shown, the next request starts at 20.
	 */
	int offset = 0;				// 翻页位置
	String lastKeyword = "";
	/**
	 * Prevents overlapping page loads: loadMore clears it and SearchDataTask sets it back after a
	 * failed or finished page load.
	 */
	boolean canLoadMore = true;


	/**
	 * 0 runs a new search from the first row, 1 fetches the next page; a new task is created per
	 * call because an AsyncTask instance can execute only once.
	 */
	private void loadPage(int targetPage) {
		new SearchDataTask(this).execute(targetPage);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and removed again in finish.
		ActivityStack.pushActivity(this);
		setContentView(R.layout.next_search_activity);
		bindViews();
		initAdapter();
		bindListeners();
	}

	/**
	 * 绑定布局中的View
	 */
	private void bindViews() {
		resultList = (ListView) findViewById(R.id.search_result);
		backButton = (LinearLayout) findViewById(R.id.btn_back);
		headerText = (TextView) findViewById(R.id.tv_show_header);
		searchEdit = (EditText) findViewById(R.id.et_search_edit);
		searchButton = (ImageButton) findViewById(R.id.search_btn);
		resultList.setCacheColorHint(Color.TRANSPARENT);
		progressBar = (ProgressBar) findViewById(R.id.groupmanager_progress);
		notFoundLayout = (LinearLayout) findViewById(R.id.ll_not_found);
		listLayout = (RelativeLayout) findViewById(R.id.rl_listview);
	}

	/**
	 * 初始化列表适配器
	 */
	private void initAdapter() {
		if (adapter == null) {
			// Uses the inherited bitmapUtils loader for portraits and hands over results so the
			// adapter and this activity share one list.
			adapter = new ResultAdapter(this, bitmapUtils, results);
			resultList.setAdapter(adapter);
		}
	}

	/**
	 * 为各种View绑定事件
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
		searchEdit.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		resultList.setOnItemClickListener(new SearchItemClickListener(this));
		resultList.setOnScrollListener(new SearchScrollListener(this));
	}

	/**
	 * 加载下一页并显示 
	 */ 
	protected void loadMore() {
		// Bottom-of-list scroll events can repeat while a request is running; the flag stays false
		// until the task's onPostExecute resets it, so only one page load runs at a time.
		if (canLoadMore) {
			canLoadMore = false;
			ViewUtils.show(progressBar);
			loadPage(1);
		}
	}
	
	/**
	 * 销毁当前界面时将自己从Activity栈中删除
	 */
	@Override
	public void finish() {
		ActivityStack.removeActivity(this);
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		case R.id.search_btn:
			// Stored in a field because SearchDataTask reads it on its background thread.
			keyword = searchEdit.getText().toString();
			if(TextUtils.isEmpty(keyword)) {
				return;
			}
			// Hides the soft keyboard so the results are not covered.
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			// lastKeyword starts as "" and empty input returns above, so the first real search
			// always runs. A failed request clears it, so pressing search again with the same text
			// retries; otherwise the same text starts nothing.
			if (!lastKeyword.equals(keyword)) {
				ViewUtils.show(progressBar);
				loadPage(0);
				lastKeyword = keyword;
			}
			break;
		}
	}

	
	@Override
	protected void onDestroy() {
		if (adapter != null) {
			// Recycles the adapter's shared placeholder bitmap before the screen goes away.
			adapter.releaseBitmap();
		}
		super.onDestroy();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
		return super.onKeyDown(keyCode, event);
	}
	
}
