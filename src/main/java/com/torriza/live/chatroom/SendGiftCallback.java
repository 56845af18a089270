package com.torriza.live.chatroom;

import android.text.TextUtils;
import android.widget.Toast;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.GiftInfo;
import com.torriza.mobile.callback.ProgressCallback;
import com.torriza.mobile.utils.UserUtils;

 /**
  * Receives the outcome of one spend request for the gift captured at send time.
  */
 class SendGiftCallback  implements ProgressCallback{
     private final GiftPopup popup;
     private GiftInfo gift;

     public SendGiftCallback(GiftPopup giftpopup,
                             GiftInfo giftinfo){
         popup = giftpopup;
         gift = giftinfo;
     }

    @Override
    public void onFailure() {
        if(popup.activity != null)
            Toast.makeText(popup.activity, R.string.send_gift_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * A state of 0 means sent, -55 means not enough gold, and anything else means failure. The
     * first two also store the gold value returned with the result.
     */
    @Override
    public void onResult(int state, int gold) {
        if(popup.activity != null){
            if(state == 0){
                // The count and receiver are read when the result arrives, not when the gift was
                // sent. Empty or non-digit text (a later send refused and cleared it) counts as 1.
                String countText = popup.numberEdit.getText().toString().trim();
                popup.sendGiftCallback.sendGift(gift.gift_id, gift.gift_name, gift.gift_gold, gift.gift_message, gift.gift_type, TextUtils.isEmpty(countText) || !TextUtils.isDigitsOnly(countText) ? 1:Integer.parseInt(countText),
                        popup.receiver.userId, popup.receiver.nickName, gift);
                popup.currentUser.userGold = gold;
                UserUtils.saveUser(popup.activity, popup.currentUser);
            }else if(state == -55){
                Toast.makeText(popup.activity, R.string.gold_not_enough,Toast.LENGTH_SHORT).show();
                popup.currentUser.userGold = gold;
                UserUtils.saveUser(popup.activity, popup.currentUser);
                popup.openRecharge();
            }else{
                Toast.makeText(popup.activity, R.string.send_gift_fail,Toast.LENGTH_SHORT).show();
            }
        }
    }

}
