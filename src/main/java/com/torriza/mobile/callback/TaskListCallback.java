/*
 * Delivers a task list with the playing task and week strings, or an integer error code.
 */
package com.torriza.mobile.callback;

import com.torriza.mobile.model.Task;

import java.util.ArrayList;

public interface TaskListCallback {
    void onSuccess(ArrayList<Task> tasks, String playingTask, String week);

    void onError(int errorCode);
}
