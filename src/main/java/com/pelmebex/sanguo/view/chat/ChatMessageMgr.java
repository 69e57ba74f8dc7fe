package com.pelmebex.sanguo.view.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat messages received, in order.
 */
public class ChatMessageMgr
{
	private final List<ChatMessage> _messages = new ArrayList<ChatMessage>();

	public void addMessage(ChatMessage message)
	{
		_messages.add(message);
	}

	/** The messages of the area. */
	public List<ChatMessage> getMessageByType(byte area)
	{
		return getMessageByType(area, new int[0]);
	}

	/** The messages of the area (-1: of every area) but the excluded areas'. */
	public List<ChatMessage> getMessageByType(byte area, int[] excludedAreas)
	{
		List<ChatMessage> list = new ArrayList<ChatMessage>();
		for (ChatMessage m : _messages)
		{
			if ((area == -1 || m.area == area) && !contains(excludedAreas, m.area))
			{
				list.add(m);
			}
		}
		return list;
	}

	private static boolean contains(int[] areas, int area)
	{
		for (int a : areas)
		{
			if (a == area)
			{
				return true;
			}
		}
		return false;
	}
}
