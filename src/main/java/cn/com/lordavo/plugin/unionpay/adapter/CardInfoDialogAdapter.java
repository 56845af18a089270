package cn.com.lordavo.plugin.unionpay.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.com.lordavo.plugin.unionpay.entity.BankCard;
import cn.com.lordavo.plugin.unionpay.util.ResourceHelper;

/**
 * Adapter for a dialog list that shows each card as one line of HTML text.
 */
public class CardInfoDialogAdapter extends BaseAdapter {
	
	private List cards; // 卡列表
	private Context context;
	
	public CardInfoDialogAdapter(Context context,List cards) {
		this.context = context;
		this.cards = cards;
	}
	
	public int getCount() {
		return cards.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not the card.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				ResourceHelper.getLayoutId("plugin_unionpay_adapter_item_carddialoglist", context), null);
		
		TextView carddialogitem = (TextView) view.findViewById(ResourceHelper.getId("dialog_cardinfo_tv", context));
		
		String isDefaultFlag = ((BankCard) cards.get(position)).getIsDefault();
		String bankName = ((BankCard) cards.get(position)).getBankName();
		String cardType = ((BankCard) cards.get(position)).getCardType();
		String pan = ((BankCard) cards.get(position)).getPan();
		String message = buildCardText(isDefaultFlag,bankName,cardType,pan);
		carddialogitem.setText(Html.fromHtml(message));
		return view;
	}
	
	/**
	 * Builds the bank name, type text and masked pan, then the default label in orange; the result
	 * goes through Html.fromHtml.
	 */
	private String buildCardText(String flag,String bankName,String cardType,String pan){
		String isDefaultText;
		if ("1".equals(flag)) {
			isDefaultText = context.getString(ResourceHelper.getStringId("managecard_default_text", context));
		} else {
			isDefaultText = "";
		}
		
		String cardText ;
		// Any code other than "01" or "00" is shown as prepaid.
		if("01".equals(cardType)){
			cardType = context.getString(ResourceHelper.getStringId("supportcard_creditcard_text", context));
		}else if("00".equals(cardType)){
			cardType = context.getString(ResourceHelper.getStringId("supportcard_debitcard_text", context));
		}else{
			cardType = context.getString(ResourceHelper.getStringId("prepaidpay_card_text", context));
		}
		
		int panLength = pan.length();
		// Keeps the last four digits; a pan shorter than 4 characters throws.
		pan = pan.substring(panLength - 4);
		// The font tag is appended even when the default label is empty.
		cardText = bankName + " "+cardType+" " + "(**" + pan+ ")";		cardText += "  "+ "<font color=\"#FF9933\" size=\"10\">"+isDefaultText+"</font>"; 
		return cardText;
	}

}
