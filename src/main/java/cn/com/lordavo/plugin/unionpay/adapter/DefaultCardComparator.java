package cn.com.lordavo.plugin.unionpay.adapter;

import java.util.Comparator;

import cn.com.lordavo.plugin.unionpay.entity.BankCard;

/**
 * Sorts by isDefault in descending order, so a card flagged "1" comes before one flagged "0".
 */
class DefaultCardComparator implements Comparator {
	DefaultCardComparator() {
	}
    public int compare(Object first, Object second) {
		BankCard card1 = (BankCard) first;
		BankCard card2 = (BankCard) second;
		int ret = 0;

		// isDefault must be a numeric string; Integer.parseInt throws NumberFormatException
		// otherwise, null included.
		if (Integer.parseInt(card1.getIsDefault()) < Integer.parseInt(card2.getIsDefault()))
			ret = 1;
		else if (Integer.parseInt(card1.getIsDefault()) == Integer.parseInt(card2.getIsDefault()))
			ret = 0;
		else if (Integer.parseInt(card1.getIsDefault()) > Integer.parseInt(card2.getIsDefault()))
			ret = -1;
		return ret;
	}
}
