/*
 * Fetches egg price info from GameApi on an AsyncTask worker thread and hands it to an
 * EggPriceCallback on the main thread. startTask stores the listener and executes; doInBackground
 * only records the response map and whether the call threw. handleResult then turns errno 0 into a
 * price list plus a GameRule built from the "eggRule" and "chickenGameRule" entries, and turns
 * anything else into onError. An AsyncTask instance runs only once, so each fetch needs a new
 * task.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.model.EggPrice;
import com.torriza.mobile.model.GameRule;
import com.torriza.mobile.utils.api.GameApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EggPriceTask extends AsyncTask<String, Void, Boolean> {

    private EggPriceCallback listener;
    private Map<String, Object> result;
    /**
     * Stays -1000 when the API call throws, so that is the code the listener gets for a local
     * failure.
     */
    private Integer errorCode = -1000;
    private List<EggPrice> eggPrices;

    protected Boolean doInBackground(String... params) {
        boolean success = true;
        try {
            Thread.currentThread().setName("geteggpricetask");
            Log.i("task", "geteggpricetask");
            result = GameApi.getEggPriceInfo();
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        return success;
    }

    public void startTask(EggPriceCallback listener) {
        this.listener = listener;
        this.execute();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        this.handleResult(result);
    }

    protected void handleResult(Boolean result) {

        if (result) {
            errorCode = (Integer) this.result.get("errno");
            if (errorCode != null && (errorCode == 0)) {
                this.eggPrices = (ArrayList<EggPrice>) this.result.get("result");
                GameRule gameRule = new GameRule((String) this.result.get("eggRule"), (String) this.result.get("chickenGameRule"));
                this.listener.onSuccess(eggPrices, gameRule);
            } else {
                this.listener.onError(errorCode);
            }
        } else {
            this.listener.onError(errorCode);
        }
    }
}
