package cn.com.lordavo.plugin.unionpay.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * Caches the views of one support-card row; it is stored as the row's tag.
 */
class SupportCardViewHolder {
	public TextView bankName;
	public Button creditButton;
	public Button debitButton;

    final SupportCardAdapter adapter;
    SupportCardViewHolder(SupportCardAdapter adapter) {
		this.adapter = adapter;
	}

}
