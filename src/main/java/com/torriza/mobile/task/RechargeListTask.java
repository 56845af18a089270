/*
 * Loads the available recharge types in the background and hands them to a RechargeTypeCallback on
 * the main thread. Only onSuccess is ever called. It gets the "result" list when "errno" is 0, and
 * null both for a server error and for a failed request, so callers must treat null as failure.
 * start sets the listener before execute.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.callback.RechargeTypeCallback;
import com.torriza.mobile.model.RechargeType;
import com.torriza.mobile.utils.api.UserApi;

import java.util.List;
import java.util.Map;

public class RechargeListTask extends AsyncTask<String, Object, Boolean> {

    private RechargeTypeCallback listener;

    private Map<String, Object> resultMap;
    /**
     * Keeps the list after a successful load.
     */
    private List<RechargeType> rechargeTypes;


    private void reportSuccess(List<RechargeType> rechargeTypes) {
        if (listener != null)
            listener.onSuccess(rechargeTypes);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        Thread.currentThread().setName("rechargelisttask");
        Log.i("task", "rechargelisttask task");
        try {
            // Two params are needed; fewer throws here and results in onSuccess(null).
            resultMap = UserApi.getRechargeTypes(params[0], params[1]);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void start(RechargeTypeCallback listener, String... params) {
        this.listener = listener;
        this.execute(params);
    }


    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            int errCode = (Integer) resultMap.get("errno");
            if (errCode == 0) {
                rechargeTypes = (List<RechargeType>) resultMap.get("result");
                reportSuccess(rechargeTypes);
            } else {
                reportSuccess((List<RechargeType>) null);
                super.onPostExecute(result);
            }
        } else {
            reportSuccess((List<RechargeType>) null);
            super.onPostExecute(result);
        }
    }

}
