package cn.com.lordavo.plugin.unionpay.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.com.lordavo.plugin.unionpay.activity.AddCardInfoActivity;
import cn.com.lordavo.plugin.unionpay.util.ResourceHelper;

/**
 * 
 * 添加银行卡
 *
 */
class AddCardClickListener implements View.OnClickListener {

	final BankCardAdapter adapter;

	AddCardClickListener(BankCardAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View view) {
		// Caps the list at 10 cards: at exactly 10, a notice dialog opens instead of the add
		// screen.
		if (adapter.cards != null && adapter.cards.size() == 10) {
			AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
			builder.setMessage(ResourceHelper.getStringId(
					"managecard_maxnumber_text", adapter.context));
			builder.setPositiveButton(ResourceHelper.getStringId(
					"system_confirm_text", adapter.context),
					new DismissDialogListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			// With fewer cards, or no list at all, opens the add-card screen.
			Intent intent = new Intent(adapter.context, AddCardInfoActivity.class);
			adapter.context.startActivity(intent);
		}
	}
}
