/*
 * Holds one news item's HTML body and title, both starting as empty strings; the activity loads
 * getHtml into its WebView.
 */
package com.galneza.gift.news;

public class GiftNewsContentInfo {
	
	
	public GiftNewsContentInfo(){
	}
	
	String html = ""; //礼包详情网页内容
	String newsTitle = ""; //新闻标题
	
	
	public void setHtml(String html) {
		this.html = html;
	}
	
	public String getHtml() {
		return html;
	}
	
	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}
	
	public String getNewTitle() {
		return newsTitle;
	}
	
	public String tosString() {
		return "GiftNewsContentInfo [ html = " + html + ", newsTitle = "
				+ newsTitle + " ]";
	}
}
