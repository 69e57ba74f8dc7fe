/*
 * Holds one gift list entry: id, name, content, game name, icon and a rate value. Every string
 * starts empty, so its getter returns "" until a setter changes it; the rate defaults to 0.0.
 * toString lists all six fields for logging.
 */
package com.galneza.gift.news;

public class GiftListInfo {
	private String giftId = "";
	private String giftName = "";
	private String content = "";
	private String gameName = "";
	private String icon = "";
	private double RemanentRate;
	
	public GiftListInfo(){};
	
	public String getGiftId() {
		return giftId;
	}
	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}
	public String getGiftName() {
		return giftName;
	}
	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getGameName() {
		return gameName;
	}
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	public double getRemanentRate() {
		return RemanentRate;
	}

	public void setRemanentRate(double remanentRate) {
		RemanentRate = remanentRate;
	}
	
	@Override
	public String toString() {
		return "GiftListInfo [giftId=" + giftId + ", giftName=" + giftName
				+ ", content=" + content + ", gameName=" + gameName + ", icon="
				+ icon + ",RemanentRate=" + RemanentRate + "]";
	}
	
}
