/*
 * Runs a guess-ball game request off the main thread and hands the result to a GuessBallListener
 * set through start, which stores the listener before it calls execute. The response map is kept
 * in resultMap and read back on the main thread, where errno 0 yields the "result" object and
 * anything else an error code.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.model.GuessBallResult;
import com.torriza.mobile.utils.api.GameApi;

import java.util.Map;

public class GuessBallTask extends AsyncTask<String, Object, Boolean> {

    private GuessBallListener listener;
    /**
     * -1000 is what onError receives when the request throws, because errno is then never read
     * from a response.
     */
    private Integer errNo = -1000;

    private Map<String, Object> resultMap;

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            Thread.currentThread().setName("guessballtask");
            Log.i("task", "guessballtask task");
            // Needs at least five params; a shorter array throws here and ends as onError(-1000).
            resultMap = GameApi.playGuessBall(params[0], params[1], params[2], params[3], params[4]);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void start(GuessBallListener listener, String... params) {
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
                GuessBallResult ballResult = (GuessBallResult) resultMap.get("result");
                listener.onSuccess(ballResult);

            } else
                listener.onError(errNo);
        } else
            listener.onError(errNo);
    }
}
