package com.pelmebex.sanguo.message;

import android.os.Bundle;
import android.os.Message;

/**
 * Builds the messages the game posts to its main thread. A Bundle object is also set as the
 * message's data, so handlers may read either.
 */
public class MessageFactory
{
	public static Message creatMessage(int what)
	{
		return creatMessage(what, 0, null);
	}

	public static Message creatMessage(int what, Object obj)
	{
		return creatMessage(what, 0, obj);
	}

	public static Message creatMessageInt(int what, int arg1)
	{
		return creatMessage(what, arg1, null);
	}

	public static Message creatMessage(int what, int arg1, Object obj)
	{
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = arg1;
		msg.obj = obj;
		if (obj instanceof Bundle)
		{
			msg.setData((Bundle) obj);
		}
		return msg;
	}
}
