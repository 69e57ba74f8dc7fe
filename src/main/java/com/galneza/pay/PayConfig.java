/*
 * Holds one entry of the platform's payment configuration, all fields Strings except the sub-type
 * list. PaymentActivity shows className in its method list and reads isClose into ifColse. When
 * paySubs is null it copies the remaining fields into a single PaySub, so such a method is picked
 * just like a sub-type.
 */
package com.galneza.pay;

import java.util.List;

/**
 * One payment option of the payment configuration.
 */
public class PayConfig {
	private String className;
	private String payType;
	private String payClass;
	private String selectMoney;
	private String clientFlag;
	/**
	 * PaymentActivity treats "1" as fixed amounts only; any other value, null included, sets
	 * isOtherMoney and offers a typed amount.
	 */
	private String isfixMoney;
	private String unit;
	private String rate;
	private String isClose;
	/**
	 * Null when the method has no sub-types; PaymentActivity then hides the sub-type grid.
	 */
	private List<PaySub> paySubs;

	public void setClassName(String className) {
		this.className = className;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setPayClass(String payClass) {
		this.payClass = payClass;
	}

	public void setSelectMoney(String selectMoney) {
		this.selectMoney = selectMoney;
	}

	public void setClientFlag(String clientFlag) {
		this.clientFlag = clientFlag;
	}

	public void setIsfixMoney(String isfixMoney) {
		this.isfixMoney = isfixMoney;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setIsClose(String isClose) {
		this.isClose = isClose;
	}

	public void setPaySubs(List<PaySub> paySubs) {
		this.paySubs = paySubs;
	}

	public String getClassName() {
		return className;
	}

	public String getPayType() {
		return payType;
	}

	public String getPayClass() {
		return payClass;
	}

	public String getSelectMoney() {
		return selectMoney;
	}

	public String getIsfixMoney() {
		return isfixMoney;
	}

	public String getUnit() {
		return unit;
	}

	public String getRate() {
		return rate;
	}

	public String getIsClose() {
		return isClose;
	}

	public List<PaySub> getPaySubs() {
		return paySubs;
	}
}
