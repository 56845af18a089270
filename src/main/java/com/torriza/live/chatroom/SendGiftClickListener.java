/*
 * Handles the send button. It requires a selected gift, hides the keyboard, checks the typed
 * count, then starts UserSpendTask with the user, receiver, gift, count, room and token. The
 * dialog closes as soon as the task starts, and SendGiftCallback receives the outcome later. An
 * analytics event records whether the gift was animated (gift_type 1) or normal.
 */
package com.torriza.live.chatroom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.task.UserSpendTask;
import com.torriza.mobile.utils.UserUtils;
import com.umeng.analytics.MobclickAgent;

class SendGiftClickListener implements View.OnClickListener {
    private final GiftPopup popup;

    SendGiftClickListener(GiftPopup giftpopup) {
        popup = giftpopup;
    }

    public void onClick(View view)
    {
        if(popup.selectedGift != null)
        {
            if(popup.activity != null)
            {
                InputMethodManager inputManager = (InputMethodManager)popup.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(popup.sendGiftButton.getWindowToken(), 0);
            }
            String token = UserUtils.getToken(popup.activity);
            String countText = popup.numberEdit.getText().toString().trim();
            // Accepts only a positive whole number with no leading zero. "3" passes, while "03",
            // "0", "" and "-2" are refused and the field is cleared for a new entry.
            if(TextUtils.isEmpty(countText) || !TextUtils.isDigitsOnly(countText) || countText.charAt(0) == '0')
            {
                Toast.makeText(popup.activity, R.string.input_rule, Toast.LENGTH_SHORT).show();
                popup.numberEdit.setText("");
            } else
            {
                // The callback keeps the gift selected now, but it reads the count field and the
                // receiver again when the result returns.
                UserSpendTask spendTask = new UserSpendTask(new SendGiftCallback(popup, popup.selectedGift));
                // currentUser is set by refreshGold in show, which always runs before the dialog
                // can be clicked.
                String userId = popup.currentUser.userId;
                String receiverId = popup.receiver.userId;
                String giftId = popup.selectedGift.gift_id;
                String count;
                if(countText == null)
                    count = "1";
                else
                    count = countText;
                // The values go in this positional order: user, receiver, gift, count, room,
                // token.
                spendTask.execute(new String[] {
                        userId, receiverId, giftId, count, popup.roomId, token
                });
                // Closes before the spend result arrives; the toasts and the recharge prompt come
                // later from the callback.
                popup.dialog.dismiss();
                if(popup.selectedGift.gift_type == 1)
                    MobclickAgent.onEvent(popup.activity, "SendAnimationGifts", popup.selectedGift.gift_name);
                else
                    MobclickAgent.onEvent(popup.activity, "SendNormalGifts", popup.selectedGift.gift_name);
            }
        } else
        {
            Toast.makeText(popup.activity, R.string.unselect, Toast.LENGTH_SHORT).show();
        }
    }
}
