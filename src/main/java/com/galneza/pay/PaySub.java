/*
 * Describes one payment method for the payment screens: its type, class, name, fee rate, currency
 * unit, fixed-amount flag, remark, icon resources and the preset amounts it offers. The amounts
 * arrive as one comma-separated string, and setSelectmoney turns that string into integers in
 * moneyList for callers to read through getMoneyList.
 */
package com.galneza.pay;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PaySub {
	private String Remark;//支付方式描述
	private String paytype;//支付方式
	private String payclass;//支付方式用于标识
	private String rate;//手续费率
	private String classname;//支付方式名称
	private String selectmoney;// 选择金额
	private String clientflag;//支付方式配置
	private String unit;//支付方式货币单位
	/**
	 * The text form of the fixed-amount flag, kept apart from the boolean IsFixMoney; the two are
	 * set by separate setIsFixMoney overloads and are never synced.
	 */
	private String isFixMoney ;//是否固定金额支付
	private int drawable;//图标
	private boolean IsFixMoney;//是否固定金额支付
	private int onClickDrawable, noOnClickDrawable;
	private boolean backgroud = true;//默认为true
	/**
	 * Public and handed out directly by getMoneyList, so callers see and can change this same
	 * list.
	 */
	public List<Integer> moneyList = new ArrayList<>();//商品金额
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
	public boolean isBackgroud() {
		return backgroud;
	}
	public void setBackgroud(boolean backgroud) {
		this.backgroud = backgroud;
	}
	public String getClassname() {
		return classname;
	}
	public void setClassname(String classname) {
		this.classname = classname;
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
	 * The raw string is stored first, then each comma-separated piece is trimmed and parsed; for
	 * example "10, 30,50" adds 10, 30 and 50.
	 */
	public void setSelectmoney(String selectmoney) {
		this.selectmoney = selectmoney;
		if(!TextUtils.isEmpty(selectmoney)){
			String[] split = selectmoney.split(",");
			List<String> list =Arrays.asList(split);
			try {
				for (String string : list) {
					// Values are appended to whatever moneyList already holds, in string order.
					moneyList.add(Integer.parseInt(string.trim()));
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
	public List<Integer> getMoneyList() {
		return moneyList;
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
	public boolean isIsFixMoney() {
		return IsFixMoney;
	}
	public void setIsFixMoney(boolean isFixMoney) {
		IsFixMoney = isFixMoney;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	/**
	 * Returns the String flag, while isIsFixMoney returns the boolean one.
	 */
	public String getIsFixMoney() {
		return isFixMoney;
	}
	public void setIsFixMoney(String isFixMoney) {
		this.isFixMoney = isFixMoney;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	
}
