package com.torriza.mobile.activity.recharge;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.torriza.mobile.activity.base.BaseFragment;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.User;
import com.torriza.mobile.task.NotifyRechargeYeePayTask;
import com.torriza.mobile.task.RechargeListTask;
import com.torriza.mobile.utils.NetworkUtils;
import com.torriza.mobile.utils.PrefsUtil;
import com.torriza.mobile.utils.UserUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 充值卡充值: a prepaid phone card of a chosen kind and amount, its number and password. The
 * server makes the order, the card gateway it names takes the card, and its answer is shown.
 */
public class CardRechargeFragment extends BaseFragment
{
	User user;
	List<RechargeGroup> groups = new ArrayList<RechargeGroup>();
	RechargeGroupAdapter groupAdapter;
	RechargeAmountAdapter amountAdapter;

	private View rootView;
	private Spinner typeSpinner;
	private Spinner amountSpinner;
	private EditText cardNoText;
	private EditText cardPwdText;
	private ProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Kept because the views are looked up later, in onActivityCreated.
		rootView = inflater.inflate(R.layout.fragment_card, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		user = UserUtils.getUser(getActivity());
		typeSpinner = (Spinner) rootView.findViewById(R.id.card_type);
		amountSpinner = (Spinner) rootView.findViewById(R.id.card_amount);
		cardNoText = (EditText) rootView.findViewById(R.id.card_no);
		cardPwdText = (EditText) rootView.findViewById(R.id.card_pwd);
		// groups starts empty and is filled by CardRechargeListCallback; the adapter holds this
		// list, so it is always refilled in place, never replaced.
		groupAdapter = new RechargeGroupAdapter(getActivity(), groups);
		typeSpinner.setAdapter(groupAdapter);
		// The amount spinner starts empty; showGroup swaps in the items of the chosen kind.
		amountAdapter = new RechargeAmountAdapter(getActivity(), new ArrayList<RechargeType>());
		amountSpinner.setAdapter(amountAdapter);
		// Set before the list arrives, so the first selection after loading shows that kind's
		// amounts.
		typeSpinner.setOnItemSelectedListener(new CardTypeSelectedListener(this));
		new RechargeListTask().start(new CardRechargeListCallback(this), "00002",
				UserUtils.getToken(getActivity()));
	}

	/** Shows the amounts of the chosen card kind. */
	void showGroup(int position)
	{
		amountAdapter.setItems(groups.get(position).items);
		amountAdapter.notifyDataSetChanged();
		// Back to the first amount, so the selection never keeps an index from the previous kind.
		amountSpinner.setSelection(0);
	}

	/** Asks the server for an order for the card. */
	@Override
	public void initData()
	{
		// Until the card list has arrived there is nothing to order, and the tap does nothing.
		if (groups.isEmpty())
		{
			return;
		}
		RechargeType option = (RechargeType) amountSpinner.getSelectedItem();
		String cardNo = cardNoText.getText().toString().trim();
		String cardPwd = cardPwdText.getText().toString().trim();
		if (cardNo.length() == 0 || cardPwd.length() == 0)
		{
			showMessage(R.string.card_input_empty);
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(getActivity()))
		{
			showMessage(R.string.no_network);
			return;
		}
		// hideLoading dismisses it; CardOrderCallback calls that on failure, and onDestroyView on
		// teardown.
		progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.recharge_submitting));
		// option goes with the callback, so the gateway post uses this amount and code even if the
		// spinner changes meanwhile.
		new NotifyRechargeYeePayTask().start(new CardOrderCallback(this, option), user.userId,
				option.rtID, "0", "", cardNo, cardPwd, String.valueOf(option.price), option.rtCode, "",
				UserUtils.getToken(getActivity()));
	}

	/** Hands the card to the gateway that the order names. */
	void chargeCard(String orderNo, String cardUrl, RechargeType option)
	{
		AjaxParams params = new AjaxParams();
		params.put("order", orderNo);
		// Number and password are read again from the fields here, so edits made while the order
		// was pending reach the gateway.
		params.put("cardNo", cardNoText.getText().toString().trim());
		params.put("cardPwd", cardPwdText.getText().toString().trim());
		// The whole-yuan price as text, e.g. a price of 50 posts "50".
		params.put("cardAmt", String.valueOf(option.price));
		params.put("frpId", option.rtCode);
		new FinalHttp().post(cardUrl, params, new RechargeCallback(this, orderNo, option));
	}

	/**
	 * The gateway's answer: code "1" means it took the card, whose gold comes once the card is
	 * checked; the server hears of it. Any other code is shown with the gateway's message.
	 */
	void handleChargeResult(String orderNo, HashMap<String, String> result, RechargeType option)
	{
		FragmentActivity activity = getActivity();
		// The answer may come after the fragment has left its activity; then nothing is sent or
		// shown.
		if (activity == null)
		{
			return;
		}
		if ("1".equals(result.get("code")))
		{
			// No callback: the outcome of this notice is neither awaited nor shown.
			new NotifyRechargeYeePayTask().start(null, user.userId, option.rtID, "1", orderNo,
					cardNoText.getText().toString().trim(), cardPwdText.getText().toString().trim(),
					String.valueOf(option.price), option.rtCode, "1", UserUtils.getToken(activity));
			showMessage(R.string.recharge_card_submitted);
			PrefsUtil.setRechargeTab(activity, 0);
		} else if (result.get("msg") != null)
		{
			Toast.makeText(activity, result.get("msg"), Toast.LENGTH_LONG).show();
		} else
		{
			showMessage(R.string.recharge_fail);
		}
	}

	void showMessage(int stringRes)
	{
		// Toasts only while attached, so late callbacks may call this freely.
		if (getActivity() != null)
		{
			Toast.makeText(getActivity(), stringRes, Toast.LENGTH_LONG).show();
		}
	}

	void hideLoading()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			// Cleared so a second call does nothing.
			progressDialog = null;
		}
	}

	@Override
	public void initViews()
	{
		user = UserUtils.getUser(getActivity());
	}

	@Override
	public void onDestroyView()
	{
		// Dismissed before the view goes, so the dialog does not outlive its window.
		hideLoading();
		super.onDestroyView();
	}
}
