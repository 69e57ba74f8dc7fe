/*
 * Holds service information: a result flag and message, contact strings (web site, phone, QQ, QQ
 * group, contex), a link type, forum and server addresses, and a list of Servsub entries, each
 * with a url and an image. Every field is read and written through its getter and setter, and
 * toString prints all of them, the list included.
 */
package com.galneza.floatPoat;

import java.util.List;

public class ServiceInfo {
	private boolean result;
	private String message;
	/**
	 * These five strings start empty, while message, linkType, bbsWebsite and serverWebsite start
	 * null, so readers of those four may need a null check.
	 */
	private String webSite = "";
	private String phone = "";
	private String QQ = "";
	private String QQGroup = "";
	private String contex = "";
	private String linkType;
	private String bbsWebsite;//论坛地址
	private String serverWebsite;

	// 返回的是自定义服务
	private List<Servsub> servsubs;

	public String getBbsWebsite() {
		return bbsWebsite;
	}

	public void setBbsWebsite(String bbsWebsite) {
		this.bbsWebsite = bbsWebsite;
	}

	public String getServerWebsite() {
		return serverWebsite;
	}

	public void setServerWebsite(String serverWebsite) {
		this.serverWebsite = serverWebsite;
	}

	public String getLinkType() {
		return linkType;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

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

	public String getContex() {
		return contex;
	}

	public void setContex(String contex) {
		this.contex = contex;
	}

	public String getWebSite() {
		return webSite;
	}

	public void setWebSite(String webSite) {
		this.webSite = webSite;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getQQ() {
		return QQ;
	}

	public void setQQ(String qQ) {
		QQ = qQ;
	}

	public String getQQGroup() {
		return QQGroup;
	}

	public void setQQGroup(String qQGroup) {
		QQGroup = qQGroup;
	}

	@Override
	public String toString() {
		return "ServiceInfo [result=" + result + ", message=" + message
				+ ", webSite=" + webSite + ", phone=" + phone + ", QQ=" + QQ
				+ ", QQGroup=" + QQGroup + ", contex=" + contex
				+ ", linkType=" + linkType + ", bbsWebsite=" + bbsWebsite
				+ ", serverWebsite=" + serverWebsite + ", servsubs=" + servsubs
				+ "]";
	}

	/**
	 * Returns the stored list itself, or null if it was never set, so changes to the returned list
	 * show in this object.
	 */
	public List<Servsub> getServsubs() {
		return servsubs;
	}

	public void setServsubs(List<Servsub> servsubs) {
		this.servsubs = servsubs;
	}

	/**
	 * Non-static inner class, so each Servsub can only be created through an enclosing ServiceInfo
	 * instance.
	 */
	public class Servsub {
		private String url;
		private String image;

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

	}

}
