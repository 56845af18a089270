/*
 * Submits an SMS recharge in the background and reports to a ValueCallback on the main thread. On
 * "errNo" 0 it passes the "rtcode" and "reid" strings to onValue. Otherwise onValueWithCode gets
 * two nulls and the code, with 2 standing for a failed or skipped request. start sets the listener
 * before execute.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.callback.ValueCallback;
import com.torriza.mobile.utils.api.UserApi;

import java.util.Map;

public class SmsRechargeTask extends AsyncTask<String, Object, Boolean> {

    private ValueCallback listener;

    private Map<String, Object> resultMap;


    private void reportSuccess(String rtcode, String reid) {
        if (listener != null)
            listener.onValue(rtcode, reid);
    }

    private void reportError(String rtcode, String reid, int errno) {
        if (listener != null)
            listener.onValueWithCode(rtcode, reid, errno);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        Thread.currentThread().setName("notifyrecharge");
        Log.i("task", "notifyrecharge task");
        // Fewer than seven params gives onValueWithCode(null, null, 2) without a request.
        if (params == null || params.length < 7)
            return false;
        try {
            resultMap = UserApi.smsRecharge(params[0], params[1], params[2],
                    params[3], params[4], params[5], params[6]);
            return true;
        } catch (Exception e) {
            // Logs the failure message under its own tag before the stack trace; the exception
            // itself is not passed to the callback.
            Log.i("smsrecharge", "smsrecharge fail, error:" + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    public void start(ValueCallback listener, String... params) {
        this.listener = listener;
        this.execute(params);
    }


    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            int errNo = ((Integer) resultMap.get("errNo")).intValue();
            if (errNo == 0) {
                reportSuccess((String) resultMap.get("rtcode"), (String) resultMap.get("reid"));
            } else {
                reportError(null, null, errNo);
            }
        } else {
            reportError(null, null, 2);
        }
        super.onPostExecute(result);
    }

}
