/*
 * Registers a user from a device id in the background and reports to a UserCallback on the main
 * thread. start takes the device id and the listener, so this task always sends exactly one param.
 * On "errno" 0 the first user of the "result" list is returned together with the "token" string,
 * and every other outcome goes to onError.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.callback.UserCallback;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.api.ServerApi;

import java.util.List;
import java.util.Map;

public class RegisterOneKeyTask extends AsyncTask<String, Object, Boolean> {

    private UserCallback listener;

    private Map<String, Object> resultMap;


    private void reportError(int errNo) {
        if (listener != null)
            listener.onError(errNo);
    }

    private void reportSuccess(User user, String token) {
        if (listener != null)
            listener.onSuccess(user, token);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            Thread.currentThread().setName("registonekey");
            Log.i("task", "registonekey task");
            resultMap = ServerApi.registerOneKey(params[0]);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The argument order differs from the other tasks here: device id first, listener second.
     */
    public void start(String deviceId, UserCallback listener) {
        this.listener = listener;
        this.execute(deviceId);
    }


    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            int errCode = (Integer) resultMap.get("errno");
            if (errCode == 0) {
                List<User> users = (List<User>) resultMap.get("result");
                if (users != null && !users.isEmpty()) {
                    User user = users.get(0);
                    user.authType = "0";
                    reportSuccess(user, (String) resultMap.get("token"));
                } else {
                    // Code 2 means the server answered 0 but sent no user.
                    reportError(2);
                }
            } else {
                reportError(errCode);
            }
        } else {
            // Code 1 means the request itself threw.
            reportError(1);
        }
        super.onPostExecute(result);
    }

}
