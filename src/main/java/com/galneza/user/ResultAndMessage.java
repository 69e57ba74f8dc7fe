/*
 * Holds a generic reply: a success flag, a message, a single data string and a list of strings.
 * Values are stored and returned unchanged, and result stays false until it is set.
 */
package com.galneza.user;

import java.util.List;

/**
 * The common reply: whether it succeeded, its message and its data.
 */
public class ResultAndMessage {
	private boolean result;
	private String message;
	private String data;
	private List<String> datas;

	public boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public List<String> getDatas() {
		return datas;
	}

	public void setDatas(List<String> datas) {
		this.datas = datas;
	}
}
