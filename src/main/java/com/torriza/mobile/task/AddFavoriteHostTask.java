/*
 * Sends a room action for a host in the background and reports to an OperationCallback on the main
 * thread, with success only when the call returns code 0 and failure otherwise. The call's code is
 * kept in errCode so it can be read again on the main thread.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.utils.api.RoomApi;

public class AddFavoriteHostTask extends AsyncTask<String, Object, Boolean> {

    private OperationCallback callback;
    private int errCode;

    public AddFavoriteHostTask(OperationCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            Thread.currentThread().setName("addfavoritehost");
            Log.i("task", "addfavoritehost task");
            // Fewer than four params skips the request; errCode then stays at its default 0, so
            // onFailure receives 0.
            if (params == null || params.length < 4)
                return false;
            errCode = RoomApi.postRoomAction(params[0], params[1], params[2], params[3]);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            if (errCode == 0)
                callback.onSuccess();
            else
                callback.onFailure(errCode);
        } else
            callback.onFailure(errCode);
    }
}
