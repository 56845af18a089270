package com.torriza.live.activity;

import com.torriza.live.callback.IGiftInfoCallback;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.GiftInfo;

import java.util.ArrayList;

/**
 * Takes the horn's price from the horn list and shows it under the text.
 */
class HornConfigCallback implements IGiftInfoCallback {

	final HornActivity activity;

	HornConfigCallback(HornActivity activity) {
		this.activity = activity;
	}

	/** A null or empty list (the list could not be read) leaves the price unknown, 0. */
	@Override
	public void getGiftList(ArrayList<GiftInfo> giftInfos) {
		if (giftInfos == null || giftInfos.isEmpty()) {
			return;
		}
		// Only the first item is used as the horn. Its gold becomes the price shown here and the
		// amount SendMessageTask posts with the line.
		activity.horn = giftInfos.get(0);
		activity.hornGold = activity.horn.gift_gold;
		activity.hintView.setText(activity.getString(R.string.horn_price, activity.hornGold));
	}
}
