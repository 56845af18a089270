/*
 * Sends a guess-number game action in the background and reports to a GuessNumberListener on the
 * main thread. The listener gets onSuccess when the response errno is 0 and onError otherwise.
 * start stores the listener and then executes, so it is the entry point to use.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.utils.api.GameApi;

import java.util.Map;

public class GuessNumberTask extends AsyncTask<String, Object, Boolean> {

    private GuessNumberListener listener;
    /**
     * Stays -1000 when the request throws, and that is the code onError then gets.
     */
    private Integer errNo = -1000;

    private Map<String, Object> resultMap;

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            Thread.currentThread().setName("guessnumber");
            Log.i("task", "guessnumber task");
            // Four params are required; a shorter array throws and lands in the -1000 path.
            resultMap = GameApi.sendGameAction(params[0], params[1], params[2], params[3]);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void start(GuessNumberListener listener, String... params) {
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
                listener.onSuccess();

            } else
                listener.onError(errNo);
        } else
            listener.onError(errNo);
    }
}
