/*
 * Fetches the user's history rooms off the main thread and applies them to HistoryActivity.
 * doInBackground keeps the raw response map in a field and returns 1 on success or 0 on failure.
 * onPostExecute then reads that field to refill the shared history list, refresh the adapter and
 * set the list's empty and more-data states.
 */
package com.torriza.mobile.activity.info;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.HostInfo;
import com.torriza.mobile.utils.ViewUtils;
import com.torriza.mobile.utils.api.RoomApi;

import java.util.List;
import java.util.Map;

class LoadHistoryTask extends AsyncTask<Integer, Void, Integer> {
    final HistoryActivity activity;
    /**
     * Written on the background thread and read on the main thread in handleResult, which runs
     * after doInBackground returns.
     */
    private Map<String, Object> result;

    LoadHistoryTask(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Integer... types) {
        return loadHistoryData(types);
    }

    @Override
    protected void onPostExecute(Integer result) {
        handleResult(result);
    }

    protected Integer loadHistoryData(Integer... types) {
        Thread.currentThread().setName("historygetdata");
        Log.i("task", "historygetdata task");
        // Only type 0 loads anything; any other type returns 0 and is reported as a failure.
        int type = types[0];
        switch (type) {
            case 0:
                long startTimeMillis = System.currentTimeMillis();
                try {
                    result = RoomApi.getHistoryRooms(activity.user.userId);
                    // keep the loading state visible for at least 1.5 seconds
                    long waitingTime = 1500L - (System.currentTimeMillis() - startTimeMillis);
                    if (waitingTime > 0) {
                        Thread.sleep(waitingTime);
                    }
                    return 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    // This also covers an interrupted sleep, since InterruptedException is caught
                    // here too.
                    return 0;
                }

        }
        return 0;
    }

    protected void handleResult(Integer result) {
        switch (result) {
            case 0:
                ViewUtils.hide(activity.progressBar);
                Toast.makeText(activity.getApplicationContext(), R.string.getdata_fail, Toast.LENGTH_SHORT).show();
                activity.historyListView.setHasMoreData(false);
                activity.showEmptyView(false);
                break;
            case 1:
                ViewUtils.hide(activity.progressBar);
                // A response without errNo only hides the progress bar and leaves the more-data
                // flag unchanged.
                if (this.result != null && this.result.containsKey("errNo")) {
                    int resultCode = (int) this.result.get("errNo");
                    if (!this.result.isEmpty()) {
                        switch (resultCode) {
                            case 0: {
                                List<HostInfo> infos = (List<HostInfo>) this.result.get("roomList");
                                // An empty or missing roomList keeps the old rows and shows the
                                // empty view.
                                if (infos != null && !infos.isEmpty()) {
                                    activity.history.clear();
                                    activity.history.addAll(infos);
                                    activity.adapter.notifyDataSetChanged();
                                } else {
                                    activity.showEmptyView(true);
                                }
                            }
                            default:
                                break;

                        }
                    }
                    // This is set for every response that carries errNo, whatever its value.
                    activity.historyListView.setHasMoreData(true);
                }
                break;
        }
    }
}
