/*
 * Asks the server for a mission reward in the background and passes the outcome to a
 * TaskRewardCallback on the main thread. On errno 0 it hands over the reward list from "result"
 * and the "today_get" string. Any other server code goes to onError unchanged, so callers receive
 * server codes and the local codes 1 to 3 through the same int.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.callback.TaskRewardCallback;
import com.torriza.mobile.utils.api.UserApi;

import java.util.ArrayList;
import java.util.Map;

public class MissionRewardTask extends AsyncTask<String, Object, Boolean> {

    private TaskRewardCallback listener;

    private Map<String, Object> resultMap;


    public MissionRewardTask(TaskRewardCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // A null or empty params array ends as onError(2) without a request.
        if (params == null || params.length < 1)
            return false;
        try {
            Thread.currentThread().setName("missionreward");
            Log.i("task", "missionreward task");
            resultMap = UserApi.getMissionReward(params[0]);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    // local error codes: 1 no response, 2 request failed, 3 unreadable response
    protected void handleResult(Boolean result) {
        try {
            if (result) {
                if (resultMap != null) {
                    // A missing "errno" key unboxes null and throws, and the catch turns that into
                    // code 3.
                    int errNo = (Integer) resultMap.get("errno");
                    if (errNo == 0) {
                        ArrayList presents = (ArrayList) resultMap.get("result");
                        String total = (String) resultMap.get("today_get");
                        listener.onSuccess(presents, total);
                    } else {
                        listener.onError(errNo);
                    }
                } else
                    listener.onError(1);
            } else
                listener.onError(2);
        } catch (Exception e) {
            listener.onError(3);
            e.printStackTrace();
        }
    }
}
