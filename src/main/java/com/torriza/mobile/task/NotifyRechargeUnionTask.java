/*
 * Sends a recharge notification in the background and delivers the server reply through a
 * ResultCallback on the main thread. The entry point is start, which sets the listener and then
 * executes; the report helpers skip the call when no listener is set. On "errNo" 0 the full
 * response map goes to onSuccess, other codes go to onError, and a thrown or skipped request goes
 * to onException.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.callback.ResultCallback;
import com.torriza.mobile.utils.api.UserApi;

import java.util.Map;

public class NotifyRechargeUnionTask extends AsyncTask<String, Object, Boolean> {

    private ResultCallback listener;

    private Map<String, Object> resultMap;
    /**
     * Set only in the catch; with fewer than five params the task fails while this is still null,
     * so onException(null) results.
     */
    private Exception error;

    private void reportError(int errno) {
        if (listener != null)
            listener.onError(errno);
    }

    private void reportException(Exception e) {
        if (listener != null)
            listener.onException(e);
    }

    private void reportResult(Map<String, Object> result) {
        if (listener != null)
            listener.onSuccess(result);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        Thread.currentThread().setName("notifyrechargeunion");
        Log.i("task", "notifyrechargeunion task");
        if (params == null || params.length < 5)
            return false;
        try {
            // Inserts "00003" as the fourth argument, ahead of params[3] and params[4].
            resultMap = UserApi.notifyRechargeUnion(params[0], params[1], params[2], "00003",
                    params[3], params[4]);
            return true;
        } catch (Exception e) {
            this.error = e;
            e.printStackTrace();
            return false;
        }
    }

    public void start(ResultCallback listener, String... params) {
        this.listener = listener;
        this.execute(params);
    }


    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            int errCode = (Integer) resultMap.get("errNo");
            if (errCode == 0) {
                reportResult(resultMap);
            } else {
                reportError(errCode);
            }
        } else {
            reportException(error);
        }
        super.onPostExecute(result);
    }

}
