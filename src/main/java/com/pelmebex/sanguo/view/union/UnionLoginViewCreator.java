package com.pelmebex.sanguo.view.union;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.view.common.MsgDialog;

/**
 * Holds the channel's interface, opens its login when the game starts (message -19) and its
 * recharge from the main screen's 充值 (message -20).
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

	/** Asks for the coin count and hands it to the channel's recharge as "recharge|<coins>". */
	@BindToMessage(-20)
	public void OPEN_RECHARGE(Message msg)
	{
		final MsgDialog dialog = MsgDialog.getInstance();
		dialog.setMessage("请输入充值金币数");
		dialog.setEditText("");
		dialog.setConfirm("").setOnClickListener(v -> {
			dialog.close();
			String coins = dialog.getEditString().trim();
			if (coins.matches("\\d{1,9}"))
			{
				_instance.openRecharge("recharge|" + coins);
			}
		});
		dialog.show();
	}
}
