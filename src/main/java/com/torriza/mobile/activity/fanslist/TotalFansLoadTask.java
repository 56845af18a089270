/*
 * Loads one page of the host's all-time fan list for TotalActivity off the UI thread and applies
 * it on the UI thread. doInBackground passes the mode to fetchFans, which sets the activity's
 * offset, stores the API reply in activity.response and turns the outcome into a code.
 * onPostExecute hands that code to handleResult. Code 0 means failure, 1 a first page and 2 an
 * appended page. The fetched data travels through activity fields, not through the task's result.
 */
package com.torriza.mobile.activity.fanslist;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.config.AppVersion;
import com.torriza.mobile.model.FansInfo;
import com.torriza.mobile.utils.ViewUtils;
import com.torriza.mobile.utils.api.FansApi;

import java.util.List;

class TotalFansLoadTask extends AsyncTask<Integer, Void, Integer>{

    final TotalActivity activity;

    TotalFansLoadTask(TotalActivity activity) {
        this.activity  = activity;
    }

    /**
     * 获取逻辑处理，运行在异步线程中
     * [0:加载数据；1:滚动到底部触发数据 else:无]
     * @param loadMode
     * @return Integer 0:后台处理异常;1:首次加载完成;2:后台处理成功,返回数据,可以继续滚动;else:默认
     */
    protected Integer fetchFans(Integer... loadMode) {
        // Naming the worker thread makes it easy to find in thread dumps and logs.
        Thread.currentThread().setName("TotalgetCurrentFansList");
        Log.i("task", "totalactivity task at totalgetcurrentfanslist");
        long runTime = 0;
        Integer rs;
        switch (loadMode[0]) {
            case 0 :
                try {
                    // A first load always starts from the top of the ranking.
                    activity.offset = 0;
                    runTime = System.currentTimeMillis();
                    activity.response = FansApi.getFansList(AppVersion.versionName, activity.hostInfo.room_id, activity.pageSize, activity.offset, activity.period);
                    // The first load is padded to at least 1500 ms in total: a 400 ms request
                    // sleeps 1100 ms, and a 1700 ms request does not sleep.
                    runTime =  1500 - (System.currentTimeMillis() - runTime);
                    if(runTime>0)
                        Thread.sleep(runTime);
                    rs = 1;
                } catch (Exception e) {
                    rs = 0;
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    // The next page starts after the fans already held; with 10 fans the request
                    // uses offset 10.
                    activity.offset = activity.fans.size();
                    activity.response = FansApi.getFansList(AppVersion.versionName, activity.hostInfo.room_id, activity.pageSize, activity.offset, activity.period);
                    rs = 2;
                } catch (Exception e) {
                    rs = 0;
                    e.printStackTrace();
                }
                break;
            default :
                rs = 0;
        }
        return rs;
    }
    /**
     * 结果处理,运行在UI线程中
     * @param rs
     */
    protected void handleResult(Integer rs) {
        switch (rs){
            case 0:
                // On failure paging is turned off, the progress bar is hidden and loading is set
                // back to true so a later scroll can try again.
                activity.refreshListView.setHasMoreData(false);
                ViewUtils.hide(activity.progressBar);
                activity.loading = true;
                break;
            case 1:
                // If there is no reply, or the reply has no errno, this returns at once and leaves
                // the list as it is.
                if(activity.response == null || !activity.response.containsKey("errno")) return;
                // errno 0 means success. Any other value only turns paging off.
                if((Integer)activity.response.get("errno")==0){
                    activity.refreshListView.setHasMoreData(true);
                    List<FansInfo> initFansInfolist = (List<FansInfo>)activity.response.get("result");
                    if(initFansInfolist!=null && !initFansInfolist.isEmpty()){
                        ViewUtils.show(activity.headerLayout);
                        // The list is cleared before the new rows are added, so a reload replaces
                        // the rows instead of adding to them.
                        activity.fansAdapter.clearFans();
                        activity.fansAdapter.addFans(initFansInfolist);
                        activity.fansAdapter.notifyDataSetChanged();
                    }else{
                        ViewUtils.hide(activity.headerLayout);
                        activity.showEmptyView(true);
                    }
                }else{
                    activity.refreshListView.setHasMoreData(false);
                }
                break;
            case 2:
                // As in the first-load case, a reply without errno returns here before anything
                // else runs.
                if(activity.response == null || !activity.response.containsKey("errno")) return;
                if((Integer)activity.response.get("errno")==0){
                    List<FansInfo> moreList = (List<FansInfo>)activity.response.get("result");
                    if (moreList!=null && !moreList.isEmpty()) {
                        // Rows are appended without clearing, after the ones already shown.
                        activity.fansAdapter.addFans(moreList);
                        activity.fansAdapter.notifyDataSetChanged();
                    }
                }
                // The spinner is hidden and loading is restored whether or not the page brought
                // new rows.
                ViewUtils.hide(activity.progressBar);
                activity.loading = true;
                break;
        }
        super.onPostExecute(rs);
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        // The first param is the load mode.
        return fetchFans(params[0]);
    }

    @Override
    protected void onPostExecute(Integer result) {
        handleResult(result);
    }
}
