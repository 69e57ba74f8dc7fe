/*
 * Holds one gift news item as five strings. They start empty, so getters return null only if a
 * setter stored null.
 */
package com.galneza.gift.news;

/**
 * <p>介绍：礼包动态信息model类</p>
 */
public class GiftNewsInfo {
	/**
	 * The fragment sends this value as the "newsId" extra when a row is tapped.
	 */
	private String id = "";
	private String title = "";
	private String createDate = "";
	private String content = "";
	private String detailUrl = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	@Override
	public String toString() {
		// Lists every field for logging.
		return "GiftNewsInfo [id=" + id + ", title=" + title + ", createDate="
				+ createDate + ", content=" + content + ", detailUrl="
				+ detailUrl + "]";
	}

}
