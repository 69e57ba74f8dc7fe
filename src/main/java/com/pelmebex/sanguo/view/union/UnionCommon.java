package com.pelmebex.sanguo.view.union;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;

/**
 * The game login that follows the channel's login.
 */
public class UnionCommon
{
	public static final int LOGIN_REQ = 101;
	public static final int LOGIN_RESP = 10101;

	/** Logs in to the game server with what the channel's login gave. */
	public static void loginGame(String uid, String sign, String timestamp)
	{
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(LOGIN_REQ, uid, sign, timestamp), LOGIN_RESP);
	}
}
