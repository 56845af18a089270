/*
 * Loads the user's mission list in the background and passes it to a TaskListCallback on the main
 * thread. When "errNo" is 0 the callback gets the "task_list" list, the "remarkMsg" text and the
 * "today_total_exp" string. A nonzero server code goes to onError as it is, and the local codes 1,
 * 2 and 3 share that same onError.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.callback.TaskListCallback;
import com.torriza.mobile.utils.api.UserApi;

import java.util.ArrayList;
import java.util.Map;

public class MissionTask extends AsyncTask<String, Object, Boolean> {

    private TaskListCallback listener;

    private Map<String, Object> resultMap;


    public MissionTask(TaskListCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // The thread is renamed and the log written even when the params check below rejects the
        // call.
        Thread.currentThread().setName("missiontask");
        Log.i("task", "missiontask task");
        // Missing params yield false, so the callback gets onError(2).
        if (params == null || params.length < 1)
            return false;
        try {
            resultMap = UserApi.getMissions(params[0]);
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
                    // This task reads "errNo", while the reward task reads "errno"; a missing or
                    // mistyped value throws here and becomes code 3.
                    int errNo = (Integer) resultMap.get("errNo");
                    if (errNo == 0) {
                        ArrayList tasks = (ArrayList) resultMap.get("task_list");
                        String remarkMsg = (String) resultMap.get("remarkMsg");
                        String total = (String) resultMap.get("today_total_exp");
                        listener.onSuccess(tasks, remarkMsg, total);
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
