package com.galneza.pay;

/**
 * One row of the pay method list: its name, and state 1 when it is the chosen one.
 */
public class PayName {
	private String name;
	private int state;

	public PayName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
