package com.torriza.mobile.activity.user;

import android.content.Context;
import android.os.AsyncTask;

import com.torriza.mobile.database.PropDao;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.ConsumeBean;
import com.torriza.mobile.model.LuckyBean;
import com.torriza.mobile.model.MountBean;
import com.torriza.mobile.model.PropInfo;
import com.torriza.mobile.model.RechargeBean;
import com.torriza.mobile.model.RecieveBean;
import com.torriza.mobile.model.SpecialAccountIdBean;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.ToastUtils;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.api.RecordParser;
import com.torriza.mobile.utils.api.RoomApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads the list that a RecordActivity shows, as the rows' text and a summary line.
 */
class RecordLoadTask extends AsyncTask<Void, Void, Boolean> {
	/** The first page of a record list. */
	private static final int PAGE_SIZE = 50;

	private final RecordActivity activity;
	private final Context context;
	private final List<String> rows = new ArrayList<String>();
	private String summary;

	RecordLoadTask(RecordActivity activity) {
		this.activity = activity;
		// Strings, stored data and the toasts use the application context.
		this.context = activity.getApplicationContext();
	}

	/**
	 * Maps the list type to its title; anything not listed, null included, gets the mount title.
	 */
	static int titleOf(String type) {
		if ("recharge".equals(type)) {
			return R.string.record_recharge;
		} else if ("consume".equals(type)) {
			return R.string.record_consume;
		} else if ("receive".equals(type)) {
			return R.string.record_receive;
		} else if ("lucky".equals(type)) {
			return R.string.record_lucky;
		} else if ("special".equals(type)) {
			return R.string.record_special;
		} else if ("vip".equals(type)) {
			return R.string.record_vip;
		}
		return R.string.record_car;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// With no stored user, user is null and the first use throws; that is caught below and the
		// load fails. Only "vip" never reads the user.
		User user = UserUtils.getUser(context);
		try {
			if ("recharge".equals(activity.type)) {
				// Offset 0 and PAGE_SIZE: only the first 50 records are shown, and there is no
				// further paging.
				Map<String, Object> map = RecordParser.getRechargeRecords(user.userId, 0, PAGE_SIZE);
				// The error key's spelling differs by list: "errno" for recharge, receive and
				// lucky, "errNo" for consume, special and mounts. A missing key throws on unboxing
				// and counts as a failure.
				if ((Integer) map.get("errno") != 0) {
					return false;
				}
				for (RechargeBean bean : (List<RechargeBean>) map.get("result")) {
					rows.add(context.getString(R.string.record_recharge_row, bean.time,
							bean.re_type, bean.price, bean.gold, bean.stat));
				}
				// The totals come from the server's map, not from the rows, so they can cover more
				// than the 50 shown.
				summary = context.getString(R.string.record_recharge_total,
						map.get("totalCounts"), map.get("totalMoney"));
			} else if ("consume".equals(activity.type)) {
				Map<String, Object> map = RecordParser.getConsumeRecords(user.userId, 0, PAGE_SIZE);
				if ((Integer) map.get("errNo") != 0) {
					return false;
				}
				for (ConsumeBean bean : (List<ConsumeBean>) map.get("result")) {
					rows.add(context.getString(R.string.record_consume_row, bean.give_time,
							bean.tonick_name, bean.gift_name, bean.give_amount, bean.spend_gold));
				}
				summary = context.getString(R.string.record_consume_total, map.get("totalCount"),
						map.get("totalGold"));
			} else if ("receive".equals(activity.type)) {
				Map<String, Object> map = RecordParser.getReceiveRecords(user.userId, 0, PAGE_SIZE);
				if ((Integer) map.get("errno") != 0) {
					return false;
				}
				for (RecieveBean bean : (List<RecieveBean>) map.get("result")) {
					rows.add(context.getString(R.string.record_receive_row, bean.sendTime,
							bean.fromNickName, bean.fromAccountId, bean.giftName, bean.giftNum,
							bean.totalCost));
				}
				// Here the count key is "totalcount", all lower case.
				summary = context.getString(R.string.record_receive_total, map.get("totalcount"));
			} else if ("lucky".equals(activity.type)) {
				Map<String, Object> map = RecordParser.getLuckyRecords(user.userId, 0, PAGE_SIZE);
				if ((Integer) map.get("errno") != 0) {
					return false;
				}
				// The lucky and special lists set no summary, so the summary line stays hidden.
				for (LuckyBean bean : (List<LuckyBean>) map.get("result")) {
					rows.add(context.getString(R.string.record_lucky_row, bean.date, bean.type,
							bean.getGold));
				}
			} else if ("special".equals(activity.type)) {
				Map<String, Object> map = RecordParser.getSpecialAccountIds(user.userId);
				if ((Integer) map.get("errNo") != 0) {
					return false;
				}
				for (SpecialAccountIdBean bean : (List<SpecialAccountIdBean>) map.get("result")) {
					rows.add(context.getString(R.string.record_special_row, bean.account_id,
							bean.time_end));
				}
			} else if ("vip".equals(activity.type)) {
				// The valid VIP props that the profile stored (types 6 and 7).
				for (String vipType : new String[] { "6", "7" }) {
					// Read from the device, with no network call. A type that is not stored is
					// skipped; with neither found, the empty text shows.
					PropInfo prop = new PropDao(context).findByGiftType(vipType);
					if (prop != null) {
						rows.add(context.getString(R.string.record_days_row, prop.gift_name,
								prop.validate_days));
					}
				}
			} else {
				// Mounts are looked up by account rather than by user id, and listed under
				// "mountlist".
				Map<String, Object> map = RoomApi.getMountList(user.userAccount);
				if ((Integer) map.get("errNo") != 0) {
					return false;
				}
				for (MountBean bean : (List<MountBean>) map.get("mountlist")) {
					rows.add(context.getString(R.string.record_days_row, bean.gift_name,
							bean.validate_days));
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean loaded) {
		// Runs on the main thread. The activity copies this task's list into its own.
		if (loaded) {
			activity.showRecords(rows, summary);
		} else {
			ToastUtils.show(context, R.string.getdata_fail);
		}
	}
}
