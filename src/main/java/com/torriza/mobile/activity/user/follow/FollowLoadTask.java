/*
 * Fetches the first followers page for a FollowFragment off the UI thread. The request uses the
 * fragment's targetAccount, filter and login account, and the reply is stored in the fragment's
 * response field. onPostExecute then runs on the UI thread and calls handleResult.
 */
package com.torriza.mobile.activity.user.follow;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.api.FollowApi;
import com.torriza.mobile.utils.ToastUtils;

class FollowLoadTask extends AsyncTask<Void, Void, Boolean> {
    private final FollowFragment fragment;

    FollowLoadTask(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean ret = false;
        Thread.currentThread().setName("fffgetFollowPeopleList");
        Log.i("task", "followfragment getfollowpeoplelist");
        String loginAccount = (fragment.currentUser == null ? "" : fragment.currentUser.userAccount);
        try {
            long start = System.currentTimeMillis();
            fragment.response = FollowApi.getFollowers(fragment.targetAccount, loginAccount, fragment.filter, 20, 0);
            long end = System.currentTimeMillis();
            // Pads the task to at least 1500 ms: a request taking 400 ms is followed by a 1100 ms
            // sleep, and one taking 2000 ms by none.
            long sleepTime = 1500L - (end - start);
            if (sleepTime > 0L) {
                Thread.sleep(sleepTime);
            }
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    protected void onPostExecute(Boolean result) {

        // result is false only when the request or the sleep threw; then more-data is turned off
        // and a failure toast shows.
        if (result) {
            fragment.handleResult();
        } else {
            fragment.pullList.setHasMoreData(false);
            ToastUtils.show(fragment.getActivity(), R.string.getdata_fail);
        }
        super.onPostExecute(result);
    }
}
