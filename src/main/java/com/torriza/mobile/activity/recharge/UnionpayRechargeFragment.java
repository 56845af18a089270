package com.torriza.mobile.activity.recharge;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.lordavo.plugin.unionpay.adapter.BankCardAdapter;
import cn.com.lordavo.plugin.unionpay.adapter.CardActionListener;
import cn.com.lordavo.plugin.unionpay.adapter.CardInfoDialogAdapter;
import cn.com.lordavo.plugin.unionpay.entity.BankCard;
import cn.com.lordavo.plugin.unionpay.util.CardStore;

import com.torriza.mobile.activity.base.BaseFragment;
import com.torriza.mobile.adapter.RechargeTypeAdapter;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.RechargeType;
import com.torriza.mobile.model.User;
import com.torriza.mobile.task.NotifyRechargeUnionTask;
import com.torriza.mobile.task.RechargeListTask;
import com.torriza.mobile.utils.NetworkUtils;
import com.torriza.mobile.utils.UserUtils;
import com.unionpay.UnionPayBackend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 银联充值: an amount paid with one of the user's bank cards, which the card plugin lists, adds,
 * sets as default and removes. The server makes the order and UnionPay's answer is shown by
 * UnionPayResultActivity.
 */
public class UnionpayRechargeFragment extends BaseFragment implements CardActionListener
{
	User user;
	List<RechargeType> rechargeTypes = new ArrayList<RechargeType>();
	RechargeTypeAdapter adapter;
	/**
	 * Loaded by showCards in onResume and sorted, so positions from the card list rows index it
	 * directly.
	 */
	List<BankCard> cards;

	private View rootView;
	private ListView cardList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_unionpay, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		user = UserUtils.getUser(getActivity());
		ListView moneyList = (ListView) rootView.findViewById(R.id.list_money);
		adapter = new RechargeTypeAdapter(getActivity(), moneyList, rechargeTypes, true, false);
		moneyList.setAdapter(adapter);
		cardList = (ListView) rootView.findViewById(R.id.card_list);
		// The answer refills rechargeTypes in place; adapter holds that list.
		new RechargeListTask().start(new RechargeTypeListCallback(this, rechargeTypes, adapter), "00003",
				UserUtils.getToken(getActivity()));
	}

	/** The cards again, the default first, also after the add-card screen. */
	@Override
	public void onResume()
	{
		super.onResume();
		showCards();
	}

	private void showCards()
	{
		cards = CardStore.load(getActivity());
		// Sorted before the adapter is built, so the positions passed to performAction follow this
		// order.
		Collections.sort(cards, BankCardAdapter.cardComparator);
		cardList.setAdapter(new BankCardAdapter(cards, getActivity(), this));
	}

	@Override
	public void performAction(String action, int position)
	{
		// position is a row of the card list, the same index into cards.
		if (ACTION_PAYCARD.equals(action))
		{
			payByCard(cards.get(position));
			return;
		}
		if (ACTION_DEFAULT.equals(action))
		{
			for (int i = 0; i < cards.size(); i++)
			{
				// Exactly one card ends up "1", all others "0".
				cards.get(i).setIsDefault(i == position ? "1" : "0");
			}
		} else if (ACTION_REMOVE_CARD.equals(action))
		{
			cards.remove(position);
		}
		// Saved, then reloaded and sorted again, so the store and the shown order always agree.
		CardStore.save(getActivity(), cards);
		showCards();
	}

	/** Asks which card pays for the chosen amount. */
	@Override
	public void initData()
	{
		// selectedType has already told the user when no amount is chosen.
		if (selectedType() == null)
		{
			return;
		}
		if (cards.isEmpty())
		{
			Toast.makeText(getActivity(), R.string.unionpay_add_card_first, Toast.LENGTH_LONG).show();
			return;
		}
		new AlertDialog.Builder(getActivity()).setTitle(R.string.unionpay_choose_card)
				.setAdapter(new CardInfoDialogAdapter(getActivity(), cards), new CardChosenListener(this))
				.show();
	}

	/** The chosen amount, or null after saying that one must be chosen. */
	private RechargeType selectedType()
	{
		int position = adapter.getSelectedPosition();
		// -1 means no amount row is chosen.
		if (position == -1)
		{
			Toast.makeText(getActivity(), R.string.please_select_money, Toast.LENGTH_LONG).show();
			return null;
		}
		return rechargeTypes.get(position);
	}

	/** Asks the server for an order for the chosen amount, to be paid with the card. */
	void payByCard(BankCard card)
	{
		// The amount is read again here, not when the dialog opened, since performAction also
		// calls this directly.
		RechargeType rechargeType = selectedType();
		if (rechargeType == null)
		{
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(getActivity()))
		{
			Toast.makeText(getActivity(), R.string.no_network, Toast.LENGTH_LONG).show();
			return;
		}
		// The card travels in the callback and pays once the order number comes back.
		new NotifyRechargeUnionTask().start(new UnionOrderCallback(this, card), user.userId,
				rechargeType.rtID, "0", "", UserUtils.getToken(getActivity()));
	}

	/** Pays the server's order with the card at UnionPay and shows its answer. */
	void startUnionPay(Map<String, Object> order, BankCard card)
	{
		// The order's reId, orderTime and amount go to UnionPay as the server sent them, with the
		// card number; the returned xml is handed to the result screen.
		String xml = UnionPayBackend.payforOrder((String) order.get("reId"),
				(String) order.get("orderTime"), (String) order.get("amount"), card.getPan());
		Intent intent = new Intent(getActivity(), UnionPayResultActivity.class);
		intent.putExtra("xml", xml);
		startActivity(intent);
	}

	@Override
	public void initViews()
	{
		user = UserUtils.getUser(getActivity());
	}
}
