package cn.com.lordavo.plugin.unionpay.entity;

/**
 * 银行卡: a card the user keeps for paying.
 */
public class BankCard {

	private String bankName;
	/** "00" debit, "01" credit, "02" prepaid. */
	private String cardType;
	private String pan;
	/** "1" for the default card, else "0". */
	private String isDefault;

	/**
	 * The codes are kept as given and are not checked against the values listed on the fields.
	 */
	public BankCard(String bankName, String cardType, String pan, String isDefault) {
		this.bankName = bankName;
		this.cardType = cardType;
		this.pan = pan;
		this.isDefault = isDefault;
	}

	public String getBankName() {
		return bankName;
	}

	public String getCardType() {
		return cardType;
	}

	public String getPan() {
		return pan;
	}

	public String getIsDefault() {
		return isDefault;
	}

	/**
	 * isDefault is the only field that can change after the card is made.
	 */
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
}
