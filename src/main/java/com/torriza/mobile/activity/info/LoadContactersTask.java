/*
 * Rebuilds the recent-contact list for the fragment. In the background it clears loadedContacters
 * and reads the recent contacts for the user's account. It keeps them only when hasInvalidRows
 * reports none, then merges any pending new messages. Each contact's unread count is read from
 * messageStore under the key account + "_" + userId, so account "a1" and user "42" give "a1_42".
 * On the UI thread it clears isLoading and the pending messages, broadcasting a count-change
 * intent if there were any. On success it copies the result into contacterList, and it shows the
 * empty view when that list ends up empty.
 */
package com.torriza.mobile.activity.info;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.model.Contacter;

import java.util.List;

class LoadContactersTask extends AsyncTask<Void, Void, Boolean> {

    final TabContacterFragment fragment;

    LoadContactersTask(TabContacterFragment tabContacterFragment) {
        fragment = tabContacterFragment;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Thread.currentThread().setName("getContacters");
        Log.i("task", "getcontacters task");
        boolean result = false;
        try {
            // loadedContacters is fragment state filled here off the UI thread and copied into
            // contacterList only in onPostExecute.
            fragment.loadedContacters.clear();
            List<Contacter> contacterList = fragment.contacterDao
                    .listRecent(fragment.user.userAccount);

            if (contacterList != null && !contacterList.isEmpty()) {
                boolean hasInvalidRows = fragment.hasInvalidRows(contacterList);

                if (!hasInvalidRows) {
                    fragment.loadedContacters.clear();
                    fragment.loadedContacters.addAll(contacterList);
                }
            }

            if (!fragment.newMessageList.isEmpty()) {
                fragment.mergeNewMessages(fragment.newMessageList);
            }

            for (Contacter contacter : fragment.loadedContacters) {
                contacter.newMsgCount = (int) fragment.messageStore.getCount(
                        fragment.user.userAccount + "_"
                                + contacter.userId, 1);
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    @Override
    protected void onPostExecute(Boolean result) {

        fragment.isLoading = false;

        if (!fragment.newMessageList.isEmpty()) {
            fragment.newMessageList.clear();
            fragment.getActivity().sendBroadcast(
                    new Intent("android.intent.action.DEFRIEND_MSG_COUNT"));
        }

        // setHasMoreData mirrors success, so a failed load turns off further loading in the list.
        if (result) {
            fragment.contacterList.clear();
            fragment.contacterList.addAll(fragment.loadedContacters);
            // notify ui
            fragment.adapter.notifyDataSetChanged();
            fragment.refreshListView.setHasMoreData(true);

        } else {
            fragment.refreshListView.setHasMoreData(false);
        }

        if (fragment.contacterList.isEmpty()) {
            fragment.showEmptyView();
        }
    }
}
