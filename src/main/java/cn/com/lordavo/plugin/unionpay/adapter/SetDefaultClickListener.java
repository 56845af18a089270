package cn.com.lordavo.plugin.unionpay.adapter;

import android.view.View;

/**
 * 设为默认卡的监听
 * 
 */
class SetDefaultClickListener implements View.OnClickListener {
    final BankCardAdapter adapter;
    private final int position;

    SetDefaultClickListener(BankCardAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
		// The position is fixed when the row is built, and the host acts on it.
		adapter.listener.performAction(CardActionListener.ACTION_DEFAULT, position);
	}
}
