/*
 * Delivers task rewards with a total string, or an integer error code on failure.
 */
package com.torriza.mobile.callback;

import com.torriza.mobile.model.TaskReward;

import java.util.ArrayList;

public interface TaskRewardCallback {
    void onSuccess(ArrayList<TaskReward> rewards, String total);

    void onError(int errorCode);
}
