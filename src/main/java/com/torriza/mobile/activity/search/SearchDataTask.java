/*
 * Runs one search request on a background thread and applies its outcome on the main thread.
 * doInBackground gets a mode (0 for a new search, 1 for the next page), sets activity.offset,
 * stores the response in activity.resultMap and returns a status code. Any exception leaves the
 * status at RET_FAIL. handleResult then hides the progress bar, reads "errNo" and "result" from
 * resultMap, and replaces or extends the adapter's list. For page loads it also re-enables
 * canLoadMore.
 */
package com.torriza.mobile.activity.search;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.ResultInfo;
import com.torriza.mobile.utils.ViewUtils;
import com.torriza.mobile.utils.api.SearchApi;

import java.util.List;

class SearchDataTask extends AsyncTask<Integer, Object, Integer> {
	
	/**
	 * Status codes passed from fetchData to handleResult; RET_FAIL is also returned for an unknown
	 * mode.
	 */
	private static final int RET_FAIL = 0;
	private static final int RET_SUCCESS = 1;
	private static final int RET_LOADMORE_SUCCESS = 2;
	
	final SearchActivity activity;
	
	SearchDataTask(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		return fetchData(params);
	}

	
	private Integer fetchData(Integer... params) {
		Thread.currentThread().setName("prepareData");
		Log.i("task", "searchactivity task perparedata");
		Integer ret = RET_FAIL;
		switch (params[0].intValue()) {
		case 0: {
			try {
				// A new search always starts from the first row.
				activity.offset = 0;
				long s = System.currentTimeMillis();
				activity.resultMap = SearchApi.search(activity.keyword, 
						activity.offset, activity.pageSize);	// 获取搜索结果
				long e = System.currentTimeMillis();
				// Pads a new search to at least 1500 ms: a 400 ms request sleeps 1100 ms, while a
				// 2000 ms request gives -500 and no sleep.
				long t = 1500 - (e - s);
				if (t > 0) {
					Thread.sleep(t);
				}
				// Reached only if the request and the sleep both finish without throwing.
				ret = Integer.valueOf(RET_SUCCESS);
			} catch (Exception ex) {
				ex.printStackTrace();
			}	
			break;
		} 
		case 1:
			// Offset equals the rows already shown, since results is the adapter's list: with 10
			// rows, the request starts at row 10.
			activity.offset = activity.results.size();
			try {
				activity.resultMap = SearchApi.search(activity.keyword, 
						activity.offset, activity.pageSize);	// 获取搜索结果
				ret = Integer.valueOf(RET_LOADMORE_SUCCESS);
			} catch (Exception e) {
				e.printStackTrace();
			}	
			break;
		default:
			break;
		}
		return ret;
	}
	

	@Override
	protected void onPostExecute(Integer result) {
		handleResult(result);
	}

	@SuppressWarnings("unchecked")
	private void handleResult(Integer result) {
		int errNo;
		switch (result.intValue()) {
		case RET_FAIL:
			ViewUtils.hide(activity.progressBar);
			Toast.makeText(activity.getApplicationContext(),
					R.string.getdata_fail, Toast.LENGTH_SHORT).show();
			// Lets the next scroll to the bottom, or search with the same text, retry.
			activity.canLoadMore = true;
			activity.lastKeyword = "";
			break;
		case RET_SUCCESS:
			ViewUtils.hide(activity.progressBar);
			// Without a map or an "errNo" entry the list is left untouched and lastKeyword keeps
			// its value, so the same text will not search again.
			if (activity.resultMap == null || !activity.resultMap.containsKey("errNo")) {
				return;
			} else {
				errNo = (Integer) activity.resultMap.get("errNo");
			}
			if (activity.resultMap.isEmpty()) {
				break;
			}
			// Only errNo 0 updates the screen; any other value leaves the list as it was.
			switch (errNo) {
			case 0:
				List<ResultInfo> resultList = (List<ResultInfo>) activity.resultMap.get("result");
				// With no rows, the not-found layout replaces the list view; the old rows stay in
				// the adapter but are hidden.
				if(resultList == null || resultList.isEmpty()) {
					ViewUtils.show(activity.notFoundLayout);
					ViewUtils.hide(activity.listLayout);
					break;
				} else {
					ViewUtils.show(activity.listLayout);
					ViewUtils.hide(activity.notFoundLayout);
				}
				// A new search replaces the rows instead of appending, which also empties
				// activity.results and resets the next page's offset.
				activity.adapter.clearItems();
				activity.adapter.addItems(resultList);
				activity.adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
			break;
		case RET_LOADMORE_SUCCESS:
			ViewUtils.hide(activity.progressBar);
			// Re-enabled so a later scroll to the bottom can try again.
			if (activity.resultMap == null || !activity.resultMap.containsKey("errNo")) {
				activity.canLoadMore = true;
				return;
			} else {
				errNo = (Integer) activity.resultMap.get("errNo");
			}
			switch (errNo) {
			case 0:
				final List<ResultInfo> resultList = (List<ResultInfo>) activity.resultMap.get("result");
				// An empty page appends nothing, but canLoadMore is still reset below, so each
				// later bottom scroll sends another request.
				if(resultList == null || resultList.isEmpty()) {
					break;
				} else  {
					activity.adapter.addItems(resultList);
					activity.adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
			// Reset after every page load that returned a map with "errNo", whatever its value.
			activity.canLoadMore = true;
			break;
		default:
			break;
		}
		super.onPostExecute(result);
	}

}
