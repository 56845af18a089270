/*
 * Lets the user buy gold by SMS. Loaded amounts depend on the SIM operator. When an amount is
 * chosen, requestSmsOrder asks the server for an order with status "0". SmsSendCallback then calls
 * sendSmsCode, which sends the returned code by SMS. SmsVerifyListener reports status "1" after a
 * successful send. Listener and callback classes in the package reach the shared fields user,
 * rechargeTypes, adapter and refreshListView directly.
 */
package com.torriza.mobile.activity.recharge;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.torriza.mobile.activity.base.BaseFragment;
import com.torriza.mobile.adapter.RechargeTypeAdapter;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.RechargeType;
import com.torriza.mobile.model.User;
import com.torriza.mobile.task.RechargeListTask;
import com.torriza.mobile.task.SmsRechargeTask;
import com.torriza.mobile.recharge.sms.SMSSendManager;
import com.torriza.mobile.utils.NetworkUtils;
import com.torriza.mobile.utils.PrefsUtil;
import com.torriza.mobile.utils.SimOperatorUtil;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.ViewUtils;
import com.torriza.mobile.widget.pull.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SmsRechargeFragment extends BaseFragment
{
	User user;
	/**
	 * Filled in place by RechargeListCallback, because the adapter holds this same list object.
	 */
	List<RechargeType> rechargeTypes = new ArrayList<RechargeType>();
	RechargeTypeAdapter adapter;

	private View rootView;
	private Button rechargeButton;
	PullToRefreshListView refreshListView;
	private ListView listView;
	private SMSSendManager smsManager;

	private void findViews()
	{
		refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.list_money);
		listView = refreshListView.getRefreshableView();
		rechargeButton = (Button) rootView.findViewById(R.id.recharge_btn);
	}

	final void enableButton()
	{
		ViewUtils.enableView(rechargeButton);
	}

	private void disableButton()
	{
		ViewUtils.disableView(rechargeButton);
	}

	private void refreshList()
	{
		// Must run after findViews, since it uses refreshListView.
		refreshListView.init();
	}

	final void showEmptyView()
	{
		disableButton();
		Context context = getActivity();
		LayoutInflater inflater = LayoutInflater.from(context);
		// Shown in place of the list when the server returns no amounts for this SIM. The button
		// is disabled first, so nothing can be bought.
		View emptyView = inflater.inflate(R.layout.err_not_support_recharge, null);
		refreshListView.setEmptyView(emptyView);
	}

	/**
	 * Also called on every pull-to-refresh. The adapter is created only once, and each call issues
	 * a new list request.
	 */
	final void setupAdapter()
	{
		if (adapter == null)
		{
			adapter = new RechargeTypeAdapter(getActivity(), listView, rechargeTypes, true, false);
			listView.setAdapter(adapter);
		}
		requestRechargeTypes();
	}

	private void requestRechargeTypes()
	{
		String sessionToken = UserUtils.getToken(getActivity());
		Context context = getActivity();
		// The amount list is requested per SIM operator.
		String simSerialNumber = SimOperatorUtil.getSimOperator(context);
		new RechargeListTask().start(new RechargeListCallback(this), simSerialNumber, sessionToken);
	}

	private void bindListeners()
	{
		refreshListView.setOnRefreshListener(new PullRefreshListener(this));

		rechargeButton.setOnClickListener(new SmsRechargeClickListener(this));
	}

	final void scheduleScrollTop()
	{
		// Runs ScrollToTopRunnable 5 * 1000 = 5000 ms later.
		listView.postDelayed(new ScrollToTopRunnable(this), 5 * 1000);
	}

	final void returnToMainTab()
	{
		FragmentActivity activity = getActivity();
		if (activity != null)
		{
			// Stores 3 as the recharge tab preference, if still attached.
			PrefsUtil.setRechargeTab(activity, 3);
		}
	}

	private void requestSmsOrder(final RechargeType rechargeType)
	{
		FragmentActivity activity = getActivity();
		if (!NetworkUtils.isNetworkAvailable(activity))
		{
			return;
		}

		String sessionToken = UserUtils.getToken(getActivity());
		String userId = user.userId;
		String rechargeTypeId = rechargeType.rtID;
		String rtCode = rechargeType.rtCode;
		// Status "0" with an empty reId asks the server to create the order. The reply goes to
		// SmsSendCallback.
		String status = "0";
		String reId = "";
		String servId = rechargeType.serverId;
		new SmsRechargeTask().start(new SmsSendCallback(this, rechargeType, sessionToken), userId, rechargeTypeId,
				rtCode, status, reId, servId, sessionToken);
	}

	/**
	 * codeAndNumber must have at least two entries, with index 0 the SMS text and index 1 the
	 * destination port. The full rtCode and reId are passed on for the completion report.
	 */
	final void sendSmsCode(RechargeType rechargeType, final String sessionToken, final String rtCode, final String reId, String[] codeAndNumber)
	{

		smsManager = new SMSSendManager();
		Context context = getActivity();
		String port = codeAndNumber[1];
		String code = codeAndNumber[0];
		smsManager.send(context, port, code, new SmsVerifyListener(this, rechargeType, rtCode, reId, sessionToken));
	}

	@Override
	public void initData()
	{
		// Does nothing until the list has loaded. A selected position of -1 means no amount is
		// chosen, so a toast asks for one.
		if (adapter == null || rechargeTypes.isEmpty())
		{
			return;
		}
		int position = adapter.getSelectedPosition();
		if (position == -1)
		{
			Toast.makeText(getActivity(), R.string.please_select_money, Toast.LENGTH_LONG).show();
		} else
		{
			final RechargeType rechargeType = rechargeTypes.get(position);
			requestSmsOrder(rechargeType);

			final HashMap<String, String> map = new HashMap<String, String>();
			map.put("money", rechargeType.moneyTotal);
			map.put("gold", rechargeType.goldCount);
			MobclickAgent.onEvent(getActivity(), "SmsRecharge", map);
		}
	}

	@Override
	public void initViews()
	{
		user = UserUtils.getUser(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_sms, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// findViews must come before refreshList, setupAdapter and bindListeners, because they use
		// the views it sets.
		user = UserUtils.getUser(getActivity());
		findViews();
		refreshList();
		setupAdapter();
		bindListeners();
	}

}
