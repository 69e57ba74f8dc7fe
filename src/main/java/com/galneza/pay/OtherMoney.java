/*
 * Bundles a custom amount with its rate and unit as plain strings; GridValueAdpre builds it and
 * sends it as a handler message object.
 */
package com.galneza.pay;

public class OtherMoney {
	private String unit;
	private String money;
	private String rate;
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}

}
