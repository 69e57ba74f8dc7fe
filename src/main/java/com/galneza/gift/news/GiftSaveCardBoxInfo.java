package com.galneza.gift.news;

/**
 * <p>介绍：已领取礼包信息model类</p>
 */
public class GiftSaveCardBoxInfo {
	/**
	 * Model for one received gift. All fields start as empty strings, so a getter returns null
	 * only if its setter was given null.
	 */
	private String giftCardNumber = "";
	private String giftCardName = "";
	private String giftConent = "";
	private String giftIcon = "";
	
	
	
	public void setGiftCardNumber(String giftCardNumber) {
		this.giftCardNumber = giftCardNumber;
	}

	/**
	 * @return the giftCardNumber
	 */
	public String getGiftCardNumber() {
		return giftCardNumber;
	}

	
	
	/**
	 * @return the giftCardName
	 */
	public String getGiftCardName() {
		return giftCardName;
	}


	/**
	 * @param giftCardName the giftCardName to set
	 */
	public void setGiftCardName(String giftCardName) {
		this.giftCardName = giftCardName;
	}

	/**
	 * @return the giftConent
	 */
	public String getGiftConent() {
		return giftConent;
	}

	/**
	 * @param giftConent the giftConent to set
	 */
	public void setGiftConent(String giftConent) {
		this.giftConent = giftConent;
	}

	/**
	 * @return the giftIcon
	 */
	public String getGiftIcon() {
		return giftIcon;
	}

	/**
	 * @param giftIcon the giftIcon to set
	 */
	public void setGiftIcon(String giftIcon) {
		this.giftIcon = giftIcon;
	}

	@Override
	public String toString() {
		return "GiftSaveCardBoxInfo [giftCardNumber=" + giftCardNumber
				+ ", giftCardName=" + giftCardName + ", giftConent="
				+ giftConent + ", giftIcon=" + giftIcon + "]";
	}

}
