package com.pelmebex.sanguo.view.union;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;

/**
 * Holds the channel's interface and opens its login when the game starts (message -19).
 */
public class UnionLoginViewCreator implements IBindable
{
	private static UnionInterface _instance;

	public static void setInstance(UnionInterface unionInterface)
	{
		_instance = unionInterface;
	}

	public static UnionInterface getInstance()
	{
		return _instance;
	}

	@Override
	public boolean isBindValid()
	{
		return true;
	}

	@BindToMessage(-19)
	public void SHOW_LOGIN_VIEW(Message msg)
	{
		_instance.openLogin();
	}
}
