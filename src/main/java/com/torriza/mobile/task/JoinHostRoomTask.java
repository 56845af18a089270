/*
 * Fetches a host room's password in the background and routes the response to a StatusCallback on
 * the main thread. The errNo in the response picks the callback: onResult for 0, onStatus with a
 * message for -60, onDetailedStatus with password, message and status id for -64 or -65, and
 * onStatus without a message for any other code. A failed or empty request goes to onException.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.callback.StatusCallback;
import com.torriza.mobile.utils.api.RoomApi;

import java.util.Map;

public class JoinHostRoomTask extends AsyncTask<String, Object, Boolean> {

    private StatusCallback listener;

    private Map<String, Object> resultMap;


    public JoinHostRoomTask(StatusCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // With fewer than three params no request is made, and the callback gets
        // onException(null).
        if (params == null || params.length < 3)
            return false;
        try {
            Thread.currentThread().setName("joinhostroomtask");
            Log.i("task", "+joinhostroomtask task begin");
            resultMap = RoomApi.getRoomPassword(params[0], params[1], params[2]);
            Log.i("task", "-joinhostroomtask task end");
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

    protected void handleResult(Boolean result) {
        try {
            if (result) {
                if (resultMap != null) {
                    // Reads the key "errNo"; a missing key or a non-Integer value throws here and
                    // is passed to onException by the catch below.
                    int errNo = (Integer) resultMap.get("errNo");
                    if (errNo == 0) {
                        String roomPwd = (String) resultMap.get("room_password");
                        String statusId = (String) resultMap.get("status_id");
                        listener.onResult(roomPwd, statusId);

                    } else if (errNo == -60) {
                        String tostMess = (String) resultMap.get("tostMess");
                        listener.onStatus(errNo, tostMess);

                    } else if (errNo == -64 || errNo == -65) {
                        String roomPwd = (String) resultMap.get("room_password");
                        String tostMess = (String) resultMap.get("tostMess");
                        String statusId = (String) resultMap.get("status_id");
                        listener.onDetailedStatus(errNo, roomPwd, tostMess, statusId);

                    } else {
                        listener.onStatus(errNo, null);
                    }
                } else
                    listener.onException(null);
            } else
                listener.onException(null);
        } catch (Exception e) {
            listener.onException(e);
            e.printStackTrace();
        }
    }
}
