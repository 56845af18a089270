package cn.com.lordavo.plugin.unionpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.com.lordavo.plugin.unionpay.entity.BankCard;
import cn.com.lordavo.plugin.unionpay.util.ResourceHelper;

/**
 * List adapter for saved bank cards: one row per card, plus a trailing row that holds the add-card
 * button.
 */
public class BankCardAdapter extends BaseAdapter {

	/**
	 * Shared comparator that puts cards with a higher isDefault value first, so the default card
	 * leads the list.
	 */
	public static Comparator cardComparator = new DefaultCardComparator();

    /**
     * Position of the expanded card, or -1 when no card is expanded; CardItemClickListener toggles
     * it.
     */
    int selectedPosition = -1;

	List cards; // 卡列表
	Context context;
	/**
	 * Keys are positions as strings ("0", "1", ...); values are "true" or "false" for whether that
	 * card's menu is expanded.
	 */
	Map selectionMap;
	CardActionListener listener;

	public BankCardAdapter(List cards, Context context, CardActionListener listener) {
		this.cards = cards;
		this.context = context;
		this.listener = listener;
		selectionMap = new HashMap();
		// Every card starts collapsed.
		int length = this.cards.size();
		for (int i = 0; i < length; i++) {
			selectionMap.put(i + "", "false");
		}
	}

	public int getCount() {
		// Adds one row for the add button, so 3 cards give a count of 4.
		return (cards == null) ? 0 : cards.size() + 1;
	}

	public Object getItem(int position) {
		return (cards == null) ? null : cards.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	private LinearLayout bankContentLayout, menuLayout;
	private TextView bankNameView, bankTypeView, panView, defaultView,
			payByCardView, setDefaultView, deleteView;
	private Button pulldownButton, addButton;
	private ImageView expansionImage;

	/**
	 * A new view is inflated on every call and convertView is ignored, so the widget fields always
	 * point at the row built most recently.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		// Index cards.size() is the add-button row, not a card.
		if (position == cards.size()) {
			view = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(
							"plugin_unionpay_adapter_managecard_button", context), null);
			addButton = (Button) view.findViewById(ResourceHelper.getId(
											"managecard_add_btn", context));
			addButton.setOnClickListener(new AddCardClickListener(this));
		} else {
			view = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(
										"plugin_unionpay_adapter_bankcard",	context), null);
			bankContentLayout = (LinearLayout) view.findViewById(ResourceHelper.getId("bankcard_bankcontent_ll", context));
			menuLayout = (LinearLayout) view.findViewById(ResourceHelper.getId("bankcard_menu_ll", context));
	
			// Backgrounds give top, middle and bottom shapes so the rows read as one grouped box;
			// a single card gets the standalone box.
			if (position == 0) { // 设置第一项和最后一项的显示内容
				if (cards.size() == 1) {
					bankContentLayout.setBackgroundResource(ResourceHelper.getDrawableId(
											"plugin_unionpay_res_allpage_not_inputbox", context));
				} else {
					bankContentLayout.setBackgroundResource(ResourceHelper.getDrawableId(
											"plugin_unionpay_bg_allpage_list_top", context));
				}
			} else if (position == cards.size() - 1) {
				bankContentLayout.setBackgroundResource(ResourceHelper.getDrawableId(
										"plugin_unionpay_bg_allpage_list_bottom", context));
			} else {
				bankContentLayout.setBackgroundResource(ResourceHelper.getDrawableId(
										"plugin_unionpay_bg_allpage_list_center", context));
			}
			bankNameView = (TextView) view.findViewById(ResourceHelper.getId("bankcard_bank_tv", context));
			bankTypeView = (TextView) view.findViewById(ResourceHelper.getId("bankcard_banktype_tv", context));
			panView      = (TextView) view.findViewById(ResourceHelper.getId("bankcard_pan_tv", context));
			defaultView  = (TextView) view.findViewById(ResourceHelper.getId("bankcard_isdefault_tv", context));
			pulldownButton = (Button) view.findViewById(ResourceHelper.getId("bankcard_pulldown_btn", context));
			expansionImage = (ImageView) view.findViewById(ResourceHelper.getId("bankcard_expansion_iv", context));
	
			// 显示银行卡名称、类型、卡号
			if (((BankCard) cards.get(position)).getBankName().length() > 4) {
				bankNameView.setText(((BankCard) cards.get(position)).getBankName().subSequence(0,
						4) + "…");
			} else {
				bankNameView.setText(((BankCard) cards.get(position)).getBankName());
			}
			// Card type codes: "00" debit, "01" credit, "02" prepaid; any other code leaves the
			// type text unset.
			if ("00".equals(((BankCard) cards.get(position)).getCardType())) {
				bankTypeView.setText(ResourceHelper.getStringId("supportcard_debitcard_text", context));
			} else if ("01".equals(((BankCard) cards.get(position)).getCardType())) {
				bankTypeView.setText(ResourceHelper.getStringId("supportcard_creditcard_text", context));
			} else if ("02".equals(((BankCard) cards.get(position)).getCardType())) {
				bankTypeView.setText(ResourceHelper.getStringId("prepaidpay_card_text", context));
			}
			String pan = ((BankCard) cards.get(position)).getPan();
			int panLength = pan.length();
			// Shows only the last four digits, e.g. a pan ending in 1234 shows "(**1234)"; a pan
			// shorter than 4 characters throws here.
			panView.setText("(**" + pan.substring(panLength - 4, panLength) + ")");

			payByCardView = (TextView) view.findViewById(ResourceHelper.getId(
							"bankcard_paybycard_tv", context));
			setDefaultView = (TextView) view.findViewById(ResourceHelper.getId(
							"bankcard_setdefault_tv", context));
			deleteView = (TextView) view.findViewById(ResourceHelper.getId(
							"bankcard_deletpan_tv", context));
			// Collapsed row: sets the bottom or standalone background again and hides the menu.
			if ("false".equals(selectionMap.get(position + ""))) {
				if (cards.size() == 1) {
					bankContentLayout.setBackgroundResource(ResourceHelper.getDrawableId("plugin_unionpay_res_allpage_not_inputbox", context));
				}else if (position == cards.size() - 1) {
					bankContentLayout.setBackgroundResource(ResourceHelper.getDrawableId("plugin_unionpay_bg_allpage_list_bottom", context));
				}

				expansionImage.setVisibility(View.GONE);
				menuLayout.setVisibility(View.GONE);
				pulldownButton.setBackgroundResource(ResourceHelper.getDrawableId("plugin_unionpay_icon_more", context));
			} else {
				expansionImage.setVisibility(View.VISIBLE);
				menuLayout.setVisibility(View.VISIBLE);
				pulldownButton.setBackgroundResource(ResourceHelper.getDrawableId("plugin_unionpay_icon_more_back", context));

				// Expanded row: the card row and its menu share the grouped shape, so the menu
				// takes the bottom edge on the last card.
				if (position == 0) { // 设置第一项和最后一项的显示内容
					if (cards.size() == 1) {
						bankContentLayout.setBackgroundResource(ResourceHelper.getDrawableId("plugin_unionpay_bg_allpage_list_top", context));
						menuLayout.setBackgroundResource(ResourceHelper	.getDrawableId("plugin_unionpay_res_bankcardpage_expansion_bottom",	context));
					} else{
						menuLayout.setBackgroundResource(ResourceHelper.getDrawableId("plugin_unionpay_res_bankcardpage_expansion_center", context));
					}
				} else if (position == cards.size() - 1) {
					bankContentLayout.setBackgroundResource(ResourceHelper.getDrawableId(
											"plugin_unionpay_bg_allpage_list_center", context));
					menuLayout.setBackgroundResource(ResourceHelper.getDrawableId(
											"plugin_unionpay_res_bankcardpage_expansion_bottom", context));
				} else {
					bankContentLayout.setBackgroundResource(ResourceHelper.getDrawableId(
											"plugin_unionpay_bg_allpage_list_center", context));
					menuLayout.setBackgroundResource(ResourceHelper.getDrawableId(
											"plugin_unionpay_res_bankcardpage_expansion_center", context));
				}
			}
	
			// 显示是否默认,若为默认则不显示设置默认的按钮
			String isDefaultFlag = ((BankCard) cards.get(position)).getIsDefault();
	
			// The default card gets no set-default option.
			if ("1".equals(isDefaultFlag)) {
				setDefaultView.setVisibility(View.GONE);
			}

			// 为三个按钮加响应事件
			payByCardView.setOnClickListener(new PayByCardClickListener(this, position));
			setDefaultView.setOnClickListener(new SetDefaultClickListener(this, position));
			deleteView.setOnClickListener(new RemoveCardClickListener(this, position));
	
			// Non-default cards get white label text.
			if (!"1".equals(isDefaultFlag)) {
				defaultView.setTextColor(context.getResources().getColor(android.R.color.white));
			}

			// 为每项加响应事件
			view.setOnClickListener(new CardItemClickListener(this, position));

			// 为下拉按钮加点击事件
			pulldownButton.setOnClickListener(new CardItemClickListener(this,position));
		}
		return view;
	}
}
