/*
 * Holds the text fields of one recommended game as the grid shows it. Every field starts as an
 * empty string, and the setters store values as given, with no checks or parsing.
 */
package com.galneza.floatPoat;

public class Game {
	private String id = "";
	private String gameName = "";
	private String icon = "";
	private String score = "";
	private String gameType = "";
	private String fileSize = "";
	/**
	 * GameAdapter takes the text after the last '/' of this value, with '.apk' and anything after
	 * it removed, as the local file name. So it must be non-null before the game is displayed.
	 */
	private String downloadUrl = "";
	private String downloadCount = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(String downloadCount) {
		this.downloadCount = downloadCount;
	}

	public String getGameType() {
		return gameType;
	}

	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	@Override
	public String toString() {
		// Prints all eight fields in declaration order.
		return "Game [id=" + id + ", gameName=" + gameName + ", icon=" + icon
				+ ", score=" + score + ", gameType=" + gameType + ", fileSize="
				+ fileSize + ", downloadUrl=" + downloadUrl
				+ ", downloadCount=" + downloadCount + "]";
	}

}
