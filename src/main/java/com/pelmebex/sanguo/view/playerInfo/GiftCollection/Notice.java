/*
 * Holds one grid entry: an activity index, inclusive start and stop times checked against server
 * time, and a name whose underscore splits it into two display lines.
 */
package com.pelmebex.sanguo.view.playerInfo.GiftCollection;

public class Notice {
	public int index = 0;
	public long startStamp = 0;
	public long stopStamp = 0;
	public String name = "";

	public Notice(int index, long startStamp, long stopStamp, String name) {
		super();
		this.index = index;
		this.startStamp = startStamp;
		this.stopStamp = stopStamp;
		this.name = name;
	}
}
