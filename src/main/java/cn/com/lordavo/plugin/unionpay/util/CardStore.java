package cn.com.lordavo.plugin.unionpay.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import cn.com.lordavo.plugin.unionpay.entity.BankCard;

/**
 * The user's cards, kept on the device.
 */
public class CardStore {

	private static final String PREFS = "plugin_unionpay_cards";

	public static List<BankCard> load(Context context) {
		String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("cards",
				null);
		// When nothing has been kept yet, a new empty list is returned, and the caller may add to
		// it.
		if (json == null) {
			return new ArrayList<BankCard>();
		}
		return new Gson().fromJson(json, new TypeToken<ArrayList<BankCard>>() {
		}.getType());
	}

	public static void save(Context context, List<BankCard> cards) {
		// The whole list replaces the stored one. commit writes before it returns, so a finish()
		// right after still leaves the cards kept.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("cards", new Gson().toJson(cards)).commit();
	}
}
