/*
 * Fetches the main user info for the current user and the device's SIM operator in the background,
 * stores it on the activity, then calls refreshUserInfo on the UI thread.
 */
package com.torriza.mobile.activity;

import android.os.AsyncTask;

import com.torriza.mobile.utils.SimOperatorUtil;
import com.torriza.mobile.utils.api.UserApi;

class UserInfoLoadTask extends AsyncTask<Void, Void, Void> {
    final MainActivity activity;

    UserInfoLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    protected Void loadUserInfo(Void... params) {
        String simOper = SimOperatorUtil.getSimOperator(activity);
        // On failure the exception is only printed; userInfo keeps its earlier value and
        // refreshUserInfo still runs afterwards.
        try {
            activity.userInfo = UserApi.getMainInfo(activity.currentUser.userId, simOper);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onUserInfoLoaded(Void result) {
        activity.refreshUserInfo();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadUserInfo(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onUserInfoLoaded(result);
    }

    @Override
    protected void onPreExecute() {
    }
}
