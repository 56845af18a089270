/*
 * Looks up a location index through RoomApi on a worker thread and reports it to an optional
 * LocationCallback on the main thread. startTask stores the callback and executes; doInBackground
 * keeps the returned map, and handleResult reads its "errNo" and "index" entries. The notify
 * helpers do nothing while no callback is set.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.callback.LocationCallback;
import com.torriza.mobile.utils.api.RoomApi;

import java.util.Map;

public class LocationTask extends AsyncTask<String, Void, Boolean> {

    private LocationCallback callback;
    private Map<String, Integer> locationResult;

    public LocationTask() {
    }

    private void notifySuccess(int localIndex) {
        if (this.callback != null) {
            this.callback.onSuccess(localIndex);
        }
    }

    private void notifyError(int errorCode) {
        if (this.callback != null) {
            this.callback.onError(errorCode);
        }
    }

    protected Boolean doInBackground(String... params) {
        boolean success = true;
        try {
            Thread.currentThread().setName("getlocationactiontask");
            Log.i("task", "getlocationtask task begin");
            locationResult = RoomApi.getLocationIndex();
            Log.i("task", "getlocationtask task end");
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        return success;
    }

    public void startTask(LocationCallback callback) {
        this.callback = callback;
        this.execute();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    protected void handleResult(Boolean result) {
        if (result) {
            // errNo 0 means success: for example {errNo=0, index=3} calls onSuccess(3), while
            // errNo=5 calls onError(5).
            int errNo = locationResult.get("errNo");
            if (errNo == 0) {
                notifySuccess(locationResult.get("index"));
            } else {
                notifyError(errNo);
            }
        } else {
            // An exception during the lookup is reported as error code 1, not as a server errNo.
            notifyError(1);
        }
        super.onPostExecute(result);
    }
}
