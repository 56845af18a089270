package cn.com.lordavo.plugin.unionpay.adapter;

import android.view.View;

/**
 * 选卡按钮的监听
 * 
 */
class PayByCardClickListener implements View.OnClickListener {

    final BankCardAdapter adapter;
    private final int position;

    PayByCardClickListener(BankCardAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    /**
     * Passes the row's position to the host listener, which carries out the payment.
     */
    public void onClick(View view) {
		// 调用选定好的卡支付
    	adapter.listener.performAction(CardActionListener.ACTION_PAYCARD, position);
	}

}
