/*
 * Loads the users of a room in the background and passes them to a RoomUserListListener on the
 * main thread. start records the listener and executes, and the report helpers skip a null
 * listener. When "errno" is 0 the "auds" list goes to onSuccess, other server codes go to onError,
 * and a thrown request is reported as code 1.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.model.Audience;
import com.torriza.mobile.utils.api.UserApi;

import java.util.ArrayList;
import java.util.Map;

public class RoomUserListTask extends AsyncTask<String, Object, Boolean> {

    private RoomUserListListener listener;

    private Map<String, Object> resultMap;


    private void reportError(int errno) {
        if (listener != null)
            listener.onError(errno);
    }

    private void reportSuccess(ArrayList<Audience> userList) {
        if (listener != null)
            listener.onSuccess(userList);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // The result is held in res so the closing log line is written on both the success and the
        // failure path.
        boolean res;
        Thread.currentThread().setName("roomuserlist");
        Log.i("task", "+roomuserlist task begin");
        try {
            resultMap = UserApi.getRoomUsers(params[0], params[1]);
            res = true;
        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }
        Log.i("task", "-roomuserlist task end");
        return res;
    }

    public void start(RoomUserListListener listener, String... params) {
        this.listener = listener;
        this.execute(params);
    }


    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            int errNo = (Integer) resultMap.get("errno");
            if (errNo == 0) {
                reportSuccess((ArrayList<Audience>) resultMap.get("auds"));
            } else {
                reportError(errNo);
            }
        } else {
            reportError(1);
        }
        super.onPostExecute(result);
    }


}
