/*
 * Holds the reply with the player's VIP details: a success flag and message, contact and identity
 * fields, a money value, and a list of GameInfo entries. Every value is stored and returned
 * unchanged, with no checks.
 */
package com.galneza.user;

import java.util.List;

/**
 * The player's VIP details and the games they can be tied to.
 */
public class VipInfo {
	private boolean result;
	private String msg;
	private String qq;
	private String phone;
	private String truename;
	private String email;
	private String sex;
	private String idcard;
	/**
	 * Money is kept as text, so a caller that needs a number must parse it.
	 */
	private String money;
	/**
	 * Null until setGamesubs is called.
	 */
	private List<GameInfo> gamesubs;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public List<GameInfo> getGamesubs() {
		return gamesubs;
	}

	public void setGamesubs(List<GameInfo> gamesubs) {
		this.gamesubs = gamesubs;
	}

	/**
	 * An inner, non-static class, so each GameInfo needs an enclosing VipInfo instance; both of
	 * its fields, gameid included, are text.
	 */
	public class GameInfo {
		private String game;
		private String gameid;

		public String getGame() {
			return game;
		}

		public void setGame(String game) {
			this.game = game;
		}

		public String getGameid() {
			return gameid;
		}

		public void setGameid(String gameid) {
			this.gameid = gameid;
		}
	}
}
