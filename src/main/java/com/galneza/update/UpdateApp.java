/*
 * Holds one version-update reply: a success flag, a message, a version string, a download URL, a
 * type and a tip text, each read and written through a getter and setter, with toString printing
 * all six.
 */
package com.galneza.update;

/**
* 描述：版本更新实体
*/

public class UpdateApp{
	private boolean result;
	private String message;
	/**
	 * The four string fields start as empty strings, so their getters return "" until set; message
	 * has no initializer and stays null until setMessage is called.
	 */
	private String versions = "";
	private String url = "";
	private String type = "";
	private String updatetip = "";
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
	public String getVersions() {
		return versions;
	}
	public void setVersions(String versions) {
		this.versions = versions;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "UpdateApp [result=" + result + ", message=" + message
				+ ", versions=" + versions + ", url=" + url + ", type=" + type
				+ ", updatetip=" + updatetip + "]";
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUpdatetip() {
		return updatetip;
	}

	public void setUpdatetip(String updatetip) {
		this.updatetip = updatetip;
	}

	
}
