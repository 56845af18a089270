package cn.com.lordavo.plugin.unionpay.adapter;

import android.view.View;

/**
 * 删除按钮的点击事件
 * 
 *
 */
class RemoveCardClickListener implements View.OnClickListener{
    final BankCardAdapter adapter;
	private final int position;

    RemoveCardClickListener(BankCardAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }
	
    public void onClick(View view) {
		// Removal is handed to the host listener together with the row's position.
		adapter.listener.performAction(CardActionListener.ACTION_REMOVE_CARD, position);
	}

}
