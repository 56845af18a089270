package cn.com.lordavo.plugin.unionpay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.unionpay.UnionPayBackend;

import java.util.ArrayList;
import java.util.List;

import cn.com.lordavo.plugin.unionpay.adapter.FlipperAdapter;
import cn.com.lordavo.plugin.unionpay.entity.BankCard;
import cn.com.lordavo.plugin.unionpay.entity.SupportCard;
import cn.com.lordavo.plugin.unionpay.util.CardStore;
import cn.com.lordavo.plugin.unionpay.util.ResourceHelper;

/**
 * 添加银行卡, in three pages: 0 the card number, 1 its bank and kind, 2 the banks that take
 * cards, to choose from. The first card kept is the default one.
 */
public class AddCardInfoActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ViewFlipper flipper;
	private EditText panText;
	private TextView bankText;
	private RadioGroup typeGroup;
	private List<SupportCard> banks = new ArrayList<SupportCard>();
	private String bankName;

	private View find(String name) {
		return findViewById(ResourceHelper.getId(name, this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getLayoutId("plugin_unionpay_activity_addcard", this));
		flipper = (ViewFlipper) find("addcard_flipper");
		panText = (EditText) find("addcard_pan_et");
		bankText = (TextView) find("addcard_bank_tv");
		typeGroup = (RadioGroup) find("addcard_type_rg");
		// Each row from getSupportCards is read in SupportCard's order: bank name, credit flag,
		// debit flag.
		for (String[] bank : UnionPayBackend.getSupportCards()) {
			banks.add(new SupportCard(bank[0], bank[1], bank[2]));
		}
		FlipperAdapter bankAdapter = new FlipperAdapter(this, banks, flipper);
		ListView bankList = (ListView) find("addcard_support_lv");
		bankList.setAdapter(bankAdapter);
		bankList.setOnItemClickListener(this);
		// Tapping the bank text opens page 2, the list of banks.
		bankAdapter.openOn(bankText);
		find("addcard_next_btn").setOnClickListener(this);
		find("addcard_save_btn").setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Both buttons read the number. On save it is the number already checked on page 0.
		String pan = panText.getText().toString().trim();
		if (view.getId() == ResourceHelper.getId("addcard_next_btn", this)) {
			// The number must be 12 to 19 digits and nothing else. Spaces or dashes inside it
			// fail, and only the ends are trimmed.
			if (pan.matches("\\d{12,19}")) {
				flipper.setDisplayedChild(1);
			} else {
				Toast.makeText(this, ResourceHelper.getStringId("plugin_unionpay_pan_error", this),
						Toast.LENGTH_SHORT).show();
			}
		} else if (bankName == null) {
			Toast.makeText(this, ResourceHelper.getStringId("plugin_unionpay_choose_bank", this),
					Toast.LENGTH_SHORT).show();
		} else {
			// With no button checked the id is -1, so the card is kept as debit ("00").
			boolean credit = typeGroup.getCheckedRadioButtonId() == ResourceHelper.getId(
					"addcard_credit_rb", this);
			List<BankCard> cards = CardStore.load(this);
			// The card is marked "1" only when the store held no cards, so only the first card
			// saved becomes the default.
			cards.add(new BankCard(bankName, credit ? "01" : "00", pan, cards.isEmpty() ? "1"
					: "0"));
			CardStore.save(this, cards);
			finish();
		}
	}

	/** A bank chosen on page 2 is the card's bank. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes banks, the same list the adapter shows.
		bankName = banks.get(position).getBankName();
		bankText.setText(bankName);
		flipper.setDisplayedChild(1);
	}
}
