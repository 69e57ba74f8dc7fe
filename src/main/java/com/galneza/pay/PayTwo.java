/*
 * Plain holder for a payment method's type, class, name, amount string, configuration and icon
 * resources, plus a background flag. Unlike PaySub, it stores the amount string as given and never
 * parses it into numbers.
 */
package com.galneza.pay;

public class PayTwo {
	private String paytype;
	private String payclass;
	private String classname;
	private String selectmoney;
	public String getClassname() {
		return classname;
	}
	public void setClassname(String classname) {
		this.classname = classname;
	}
	private String clientflag;
	private int drawable;
	private int onClickDrawable, noOnClickDrawable;
	public int getOnClickDrawable() {
		return onClickDrawable;
	}
	public void setOnClickDrawable(int onClickDrawable) {
		this.onClickDrawable = onClickDrawable;
	}
	public int getNoOnClickDrawable() {
		return noOnClickDrawable;
	}
	public void setNoOnClickDrawable(int noOnClickDrawable) {
		this.noOnClickDrawable = noOnClickDrawable;
	}
	/**
	 * Starts true until setBackgroud changes it.
	 */
	private boolean backgroud = true;
	public boolean isBackgroud() {
		return backgroud;
	}
	public void setBackgroud(boolean backgroud) {
		this.backgroud = backgroud;
	}
	public String getPaytype() {
		return paytype;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	public String getPayclass() {
		return payclass;
	}
	public void setPayclass(String payclass) {
		this.payclass = payclass;
	}
	public String getSelectmoney() {
		return selectmoney;
	}
	/**
	 * Only stores the text; no list of amounts is built from it.
	 */
	public void setSelectmoney(String selectmoney) {
		this.selectmoney = selectmoney;
	}
	public String getClientflag() {
		return clientflag;
	}
	public void setClientflag(String clientflag) {
		this.clientflag = clientflag;
	}
	public int getDrawable() {
		return drawable;
	}
	public void setDrawable(int drawable) {
		this.drawable = drawable;
	}
}
