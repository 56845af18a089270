package cn.com.lordavo.plugin.unionpay.adapter;

/**
 * Implemented by the host to act on a card row; position indexes the adapter's card list.
 */
public interface CardActionListener {
	
	public static final String ACTION_PAYCARD="pay_by_card";
	public static final String ACTION_DEFAULT="set_default";
	public static final String ACTION_REMOVE_CARD="remove_card";
	
	public void performAction(String action,int position);

}
