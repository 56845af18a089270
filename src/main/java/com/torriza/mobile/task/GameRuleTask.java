/*
 * Fetches a game rule string through GameApi.getEggRule on a worker thread and passes it to a
 * GameRuleCallback on the main thread. startTask stores the listener and executes with the given
 * params, which become the two API arguments. handleResult maps errno 0 to onSuccess with the
 * "rule" entry and maps anything else to onError.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.utils.api.GameApi;

import java.util.Map;

public class GameRuleTask extends AsyncTask<String, Void, Boolean> {

    private GameRuleCallback listener;
    private Map<String, Object> result;
    private Integer errorCode = -1000;

    protected Boolean doInBackground(String... params) {
        boolean success = true;
        try {
            Thread.currentThread().setName("getgameruletask");
            Log.i("task", "getgameruletask task");
            // Needs at least two params; with fewer, the index error is caught below, success
            // becomes false, and the listener gets onError(-1000).
            Log.i("task", params[0] + "========" + params[1]);
            result = GameApi.getEggRule(params[0], params[1]);
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    public void startTask(GameRuleCallback listener, String... params) {
        this.listener = listener;
        this.execute(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        this.handleResult(result);
    }

    protected void handleResult(Boolean result) {
        if (result) {
            errorCode = (Integer) this.result.get("errno");
            if (errorCode != null && (errorCode == 0)) {
                String rule = (String) this.result.get("rule");
                this.listener.onSuccess(rule);
            } else {
                this.listener.onError(errorCode);
            }
        } else {
            this.listener.onError(errorCode);
        }
    }
}
