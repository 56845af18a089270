package cn.com.lordavo.plugin.unionpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import cn.com.lordavo.plugin.unionpay.entity.SupportCard;
import cn.com.lordavo.plugin.unionpay.util.ResourceHelper;

/**
 * Lists supported banks, marking whether each one accepts credit cards and debit cards.
 */
public class SupportCardAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;

	private List cards;

	public SupportCardAdapter(Context context, List cards) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.cards = cards;
	}

	public int getCount() {
		return cards.size();
	}

	public Object getItem(int id) {
		return cards.get(id);
	}

	public long getItemId(int id) {
		return id;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		SupportCardViewHolder holder;

		// Recycles rows: views are inflated and cached in a holder only when no convertView is
		// passed in.
		if (convertView == null) {
			convertView = inflater.inflate(ResourceHelper.getLayoutId("plugin_unionpay_adapter_supportcard", context), null);
			holder = new SupportCardViewHolder(this);

			holder.bankName = (TextView) convertView.findViewById(ResourceHelper.getId("supportcard_bankname_tv", context));
			holder.creditButton = (Button) convertView.findViewById(ResourceHelper.getId("supportcard_creditcard_cb", context));
			holder.debitButton = (Button) convertView.findViewById(ResourceHelper.getId("supportcard_debitcard_cb", context));

			convertView.setTag(holder);
		} else {
			holder = (SupportCardViewHolder) convertView.getTag();
		}

		holder.bankName.setText(((SupportCard) cards.get(position)).getBankName());
		// "1" means supported. Otherwise the background is cleared, because a recycled row can
		// still carry the mark from another bank.
		if ("1".equals(((SupportCard) cards.get(position)).getCreditSupport()))
			holder.creditButton.setBackgroundResource(ResourceHelper.getDrawableId("plugin_unionpay_icon_support_card_page", context));
		else
			holder.creditButton.setBackgroundDrawable(null);
		if ("1".equals(((SupportCard) cards.get(position)).getDebitSupport()))
			holder.debitButton.setBackgroundResource(ResourceHelper.getDrawableId("plugin_unionpay_icon_support_card_page", context));
		else
			holder.debitButton.setBackgroundDrawable(null);
		return convertView;
	}

}
