/*
 * Background task that fetches the gift-count options through GiftApi into popup.resultMap, then,
 * on the main thread, passes them to handleGiftCountResult or shows a failure toast. Any exception
 * during the fetch is printed and reported as failure. Success only means the call returned; the
 * response's own errno is checked later.
 */
package com.torriza.live.chatroom;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.api.GiftApi;

class GiftListTask extends AsyncTask<Void, Void, Boolean> {
    private final GiftPopup popup;

    GiftListTask(GiftPopup giftpopup) {
        popup = giftpopup;
    }

    protected Boolean doInBackground(Void params[]) {
        boolean loaded = false;
        try
        {
            Thread.currentThread().setName("chatroomgift");
            Log.i("task", "chatroomgift task ");
            popup.resultMap = GiftApi.getGiftCounts();
            loaded = true;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return loaded;
    }

    protected void onPostExecute(Boolean success)
    {
        if(success.booleanValue())
            popup.handleGiftCountResult(0);
        else
            Toast.makeText(popup.activity, R.string.get_giftcount_failed, Toast.LENGTH_LONG).show();
        super.onPostExecute(success);
    }
}
