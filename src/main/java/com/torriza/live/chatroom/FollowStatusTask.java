/*
 * Asks FollowApi on a background thread whether the user follows the host's room and stores the
 * reply map in ChatRoomBottom.statusResult. Back on the UI thread it sets the follow label from
 * that map. doInBackground returns 1 when the call completed and 0 when it threw.
 */
package com.torriza.live.chatroom;

import android.util.Log;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.ToastUtils;
import com.torriza.mobile.utils.api.FollowApi;

import android.os.AsyncTask;


class FollowStatusTask extends AsyncTask<Void, Integer, Integer> {
    final ChatRoomBottom chatRoomBottom;

    FollowStatusTask(ChatRoomBottom chatroombottom) {
        super();
        chatRoomBottom = chatroombottom;
    }

    @Override
    protected Integer doInBackground(Void... params)
    {
        int result = 1;
        try {
            // Gives the pooled worker thread a readable name while this task runs.
            Thread.currentThread().setName("checkFollowStatus");

            Log.i("task", "checkFollowStatus task start at chatroombottom");
            // Reads user and hostInfo from ChatRoomBottom, so show must set them first. Any
            // exception, including one from a null user, becomes result 0.
            chatRoomBottom.statusResult = FollowApi.getFollowGroupsWithCount(chatRoomBottom.activity, chatRoomBottom.user.userAccount, chatRoomBottom.hostInfo.room_id);
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        
         return result;
    }

    @Override
    protected void onPostExecute(Integer result)
    {
        super.onPostExecute(result);
        // A result of 0 shows a failure toast. For 1, errno 0 stores "result" in followStatus, and
        // a result of 0 or 1 picks the label; any other errno or result leaves the label as it
        // was.
        switch (result.intValue()) {
        case 0:
            ToastUtils.show(chatRoomBottom.activity, R.string.follow_status_fail);
            break;
        case 1:
            if (((Integer)chatRoomBottom.statusResult.get("errno")).intValue() == 0) {
                chatRoomBottom.followStatus = ((Integer)chatRoomBottom.statusResult.get("result")).intValue();
                switch (chatRoomBottom.followStatus) {
                case 0:
                    chatRoomBottom.followText.setText(R.string.focus);
                    break;
                case 1:
                    chatRoomBottom.followText.setText(R.string.follow_cancel);
                    break;
                }
            }
            break;
        }
        Log.i("task", "checkFollowStatus task end at chatroombottom");
    }
}
