package com.pelmebex.sanguo.message;

import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Builds a request to the game server: what is the request id, obj the JSONArray of its
 * parameters. It goes on the wire as [id, p1, p2, ...].
 */
public class ProtocolDefine
{
	public static Message makeProtocolMsg(int requestId, Object... params)
	{
		JSONArray array = new JSONArray();
		for (Object p : params)
		{
			try
			{
				array.put(p != null && p.getClass().isArray() ? new JSONArray(p) : p);
			}
			catch (JSONException e)
			{
				throw new IllegalArgumentException(e);
			}
		}
		return MessageFactory.creatMessage(requestId, array);
	}

	/** The line sent to the server for a request. */
	public static String toWire(Message msg)
	{
		JSONArray line = new JSONArray();
		line.put(msg.what);
		JSONArray params = (JSONArray) msg.obj;
		for (int i = 0; params != null && i < params.length(); i++)
		{
			line.put(params.opt(i));
		}
		return line.toString();
	}

	/** The message for a line the server sent: what is the reply id, obj the rest. */
	public static Message fromWire(String line) throws JSONException
	{
		JSONArray all = new JSONArray(line);
		JSONArray rest = new JSONArray();
		for (int i = 1; i < all.length(); i++)
		{
			rest.put(all.get(i));
		}
		return MessageFactory.creatMessage(all.getInt(0), rest);
	}
}
