/*
 * Receives the user's gold and gold-bean balances after a conversion, or an error number.
 */
package com.torriza.mobile.task;

/**
 * 兑换金豆
 */
public interface ConvertGoldBeanCallback {

	public void onSuccess(int userGold, String userGoldBean);
	
	public void onFailure(int errNo);
}
