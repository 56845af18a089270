/*
 * AsyncTask that fetches the current user's follow groups, 50 from offset 0, for the
 * FansListAdapter popup. doInBackground tries the call up to three times and stores the response
 * in the adapter's resultMap. onPostExecute then passes a success to applyGroupResult on the UI
 * thread.
 */
package com.torriza.mobile.adapter;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.api.FollowApi;

class FansLoadTask extends AsyncTask {
    final FansListAdapter owner;

    FansLoadTask(FansListAdapter adapter) {
        owner = adapter;
    }

    protected Boolean doLoad(Void[] args) {
        boolean success = false;
        User user = UserUtils.getUser(owner.activity);
        String token = UserUtils.getToken(owner.activity);
        // Stops after the first attempt that returns without throwing. A response with a nonzero
        // errno still counts as success, and applyGroupResult sorts it out.
        for (int i = 0; i < 3 && !success; ++i) {
            try {
                Thread.currentThread().setName("initlistview");
                Log.i("task", "initlistview task");
                owner.resultMap = FollowApi
                        .getFollowGroups(user.userAccount, 50, 0, token);
                success = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                success = false;
            }
        }
        return success;
    }

    protected void handleLoadResult(Boolean success) {
        if (success) {
            owner.applyGroupResult();
        }
        super.onPostExecute(success);
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return doLoad((Void[]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleLoadResult((Boolean) result);
    }
}
