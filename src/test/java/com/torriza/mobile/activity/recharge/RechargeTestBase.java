package com.torriza.mobile.activity.recharge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.torriza.mobile.AppTestBase;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.PrefsUtil;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.api.ServerApi;
import com.torriza.mobile.widget.pull.PullToRefreshListView;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The recharge screen opened by a signed-in user (500 gold on the server) on a remembered tab.
 */
public abstract class RechargeTestBase extends AppTestBase {

	/**
	 * Kept so that tests can recreate, pause or resume the screen that open started.
	 */
	protected ActivityController<RechargeTypeActivity> controller;

	protected RechargeTypeActivity open(int tab) throws Exception {
		// Signs in against the test server. The tab is written to prefs before the activity
		// starts, because the screen opens on the remembered tab.
		UserUtils.saveSignIn(RuntimeEnvironment.getApplication(),
				ServerApi.login("13900000001", "123456", "0", "device"));
		PrefsUtil.setRechargeTab(RuntimeEnvironment.getApplication(), tab);
		controller = Robolectric.buildActivity(RechargeTypeActivity.class).setup();
		RechargeTypeActivity activity = controller.get();
		waitFor(() -> shown(activity, tab) != null);
		return activity;
	}

	/** Lets the tab indicator's slide end. */
	protected static void slide() {
		// Gives 200 ms of main-looper time. shown calls this first so a pending tab switch has
		// settled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	/** The tab's page when it is added and not hidden, else null. */
	protected static Fragment shown(Activity activity, int tab) {
		slide();
		Fragment page = ((RechargeTypeActivity) activity).getSupportFragmentManager()
				.findFragmentByTag(String.valueOf(tab));
		// A page found by its tag counts as shown only if it is both added and not hidden.
		return page != null && page.isAdded() && !page.isHidden() ? page : null;
	}

	/** Waits for the tab's list of amounts and taps the row. */
	protected static void chooseAmount(Fragment page, int row) throws Exception {
		View view = page.getView().findViewById(R.id.list_money);
		// On some tabs list_money is a PullToRefreshListView; its rows live in the inner ListView.
		ListView list = view instanceof PullToRefreshListView
				? ((PullToRefreshListView) view).getRefreshableView() : (ListView) view;
		// The amounts load later, so this waits until the list has at least row + 1 entries.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > row);
		list.performItemClick(null, row, 0);
	}

	protected int serverGold() {
		return server.state.getAsJsonObject("users").getAsJsonObject("13900000001")
				.get("userGold").getAsInt();
	}

	/** The forms of that op the server received, oldest first. */
	protected List<Map<String, String>> calls(String op) {
		// Filters every form the server received by its "op" field, keeping arrival order.
		return server.received.stream().filter(form -> op.equals(form.get("op")))
				.collect(Collectors.toList());
	}
}
