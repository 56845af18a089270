/*
 * Fetches the popular-host ranking in the background and delivers it to a RankListListener on the
 * main thread. start sets the listener and executes, and the report helpers ignore a null
 * listener. When "errNo" is 0 the "result" list goes to onSuccess, any other server code goes to
 * onError, and a failed request becomes onError(1).
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.model.PopularHost;
import com.torriza.mobile.utils.api.RoomApi;

import java.util.ArrayList;
import java.util.Map;

public class RankListTask extends AsyncTask<String, Object, Boolean> {

    private RankListListener listener;

    private Map<String, Object> resultMap;


    private void reportError(int errno) {
        if (listener != null)
            listener.onError(errno);
    }

    private void reportSuccess(ArrayList<PopularHost> popularHosts) {
        if (listener != null)
            listener.onSuccess(popularHosts);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        Thread.currentThread().setName("ranklisttask");
        Log.i("task", "ranklisttask task");
        try {
            // Three params are required; a shorter array throws here and is reported as code 1.
            resultMap = RoomApi.getPopularHosts(params[0], params[1], params[2]);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void start(RankListListener listener, String... params) {
        this.listener = listener;
        this.execute(params);
    }


    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            int errNo = (Integer) resultMap.get("errNo");
            if (errNo == 0) {
                reportSuccess((ArrayList<PopularHost>) resultMap.get("result"));
            } else {
                reportError(errNo);
            }
        } else {
            // Local code 1 goes through the same onError as server codes, so a server error 1
            // arrives looking the same.
            reportError(1);
        }
        super.onPostExecute(result);
    }

}
