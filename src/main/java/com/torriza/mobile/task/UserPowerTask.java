/*
 * Fetches a user's guess-game power in the background and gives it to a UserPowerListener on the
 * main thread as an int. start sets the listener and executes. A zero "errno" leads to onPower,
 * and any other outcome reaches onError with the server code, or with -1000 when the request
 * threw.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.utils.api.GameApi;

import java.util.Map;

public class UserPowerTask extends AsyncTask<String, Object, Boolean> {

    private UserPowerListener listener;
    private Integer errNo = -1000;

    private Map<String, Object> resultMap;

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            Thread.currentThread().setName("getuserpowertask");
            Log.i("task", "getuserpowertask task");
            resultMap = GameApi.getGuessUserPower(params[0], params[1]);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void start(UserPowerListener listener, String... params) {
        this.listener = listener;
        this.execute(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    protected void handleResult(Boolean result) {
        if (result) {
            errNo = (Integer) resultMap.get("errno");
            if (errNo != null && errNo == 0) {
                String power = (String) resultMap.get("userpower");
                // The "userpower" string is parsed here; a null or non-numeric value, for example
                // "12a", falls back to onPower(0).
                try {
                    listener.onPower(Integer.valueOf(power));
                } catch (Exception e) {
                    listener.onPower(0);
                }

            } else
                listener.onError(errNo);
        } else
            listener.onError(errNo);
    }
}
