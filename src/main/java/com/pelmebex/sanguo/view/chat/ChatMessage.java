package com.pelmebex.sanguo.view.chat;

/**
 * A chat message as chat keeps it, to show it again when its area's tab is selected.
 */
public class ChatMessage
{
	public final byte area;
	public final boolean isSystem;
	public final String sender;
	public final String other;
	public final String content;
	public final String reportId;
	public final String data;
	public final byte msgType;

	public ChatMessage(byte area, boolean isSystem, String sender, String other, String content, String reportId,
			String data, byte msgType)
	{
		this.area = area;
		this.isSystem = isSystem;
		this.sender = sender;
		this.other = other;
		this.content = content;
		this.reportId = reportId;
		this.data = data;
		this.msgType = msgType;
	}
}
