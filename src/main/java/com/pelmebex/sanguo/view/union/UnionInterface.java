/*
 * Declares the calls the game makes into the channel layer. UnionLoginViewCreator holds one
 * implementation statically, and the login reply, level changes and the recharge dialog call into
 * it.
 */
package com.pelmebex.sanguo.view.union;

import android.os.Message;
import android.widget.Button;

/**
 * What the game asks of the channel it is published on: login, recharge and role reports.
 */
public interface UnionInterface
{
	void reqLogin(String account, String pwd);

	/**
	 * The game login reply calls this when it marks the role as new, just before it calls
	 * reqLogin.
	 */
	void reqRegist(String username, String nickname);

	void failLogin(int code, String msg);

	void openLogin();

	void closeLogin();

	void openRecharge(String str);

	void receiveMsg(Message msg);

	void cardRecharge(int cardType, byte testType, int cardMoney, String cardNo, String cardInfo, String orderNo);

	void rechargeReceive(boolean isReceive, String orderNo);

	void takeHeartbeat(int state, String playerName);

	String getNickName();

	void cardRecharge(int cardType, byte testType, int cardMoney);

	String conveyText(String content);

	void updateLevel(short curLevel);

	void updateNickName(String oldNick, int money);

	void openUserCenter(Button infoBtn);

	void GameExit();

	void ServerLogin(int serverId);

	void openWindows(int openReason);
}
