/*
 * Connects the game's UnionInterface to a third-party platform SDK for login, payment and
 * player-data reports. The constructor initializes the SDK with the shared appId, appKey and the
 * agent from Config QD_Property1, which every later call reuses. openLogin shows the SDK login and
 * passes the returned uid, sign and timestamp to UnionCommon.loginGame. reqLogin, reqRegist and
 * updateLevel send the same player snapshot, read from GameModel and
 * ServerInfo.connectedServerInfo, tagged "enterServer", "createRole" and "levelUp", so a server
 * must be connected and player data loaded first. openRecharge converts gold to a price and opens
 * payment; the remaining overrides do nothing or return null.
 */
package com.pelmebex.sanguo;

import android.app.Activity;
import android.os.Message;
import android.widget.Button;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionCommon;
import com.pelmebex.sanguo.view.union.UnionInterface;
import com.pelmebex.sanguo.view.union.UnionSet;
import com.galneza.common.ApiListenerInfo;
import com.galneza.common.LoginMessageInfo;
import com.galneza.common.Sjyx;
import com.galneza.pay.SjyxPaymentInfo;
import com.galneza.sdk.InitData;
import com.galneza.user.LoginInfo;

public class SHInterface implements UnionInterface
{
	private Activity context = null;
	private String appKey = "YOUR_APP_KEY";
	private int appId = 0; // 平台分配的应用ID


	/**
	 * Marks recharge amounts as enabled through UnionSet.isEnterAmount, then initializes the SDK;
	 * the init result is only logged.
	 */
	public SHInterface(Activity con) {
		this.context=con;
		UnionSet.isEnterAmount=true;
		String agent=Config.instance().QD_Property1;
		Sjyx.initInterface(context, appId, appKey, agent, true, new InitData.InitListener() {
			@Override
			public void fail(String arg0) {
				Log.i("test", "-----msg:"+arg0);
			}
			@Override
			public void Success(String arg0) {
				Log.i("test", "-----msg:"+arg0);
			}
		});

	}

	@Override
	public void reqLogin(String account, String pwd)
	{

		// The account and password arguments are unused; only the player snapshot is reported,
		// with the kingdom id turned into a name by getKindomName.
		Sjyx.setExtData(context, Config.instance().QD_Property1, "enterServer",
				GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId()+"",
				GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName(),
				GameModel.getInstance().getModelDataRoot().getPlayerInfoData().level+"", ServerInfo.connectedServerInfo.getId()+"",
				ServerInfo.connectedServerInfo.getName(), GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold()+"",
				GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel()+"",
				getKindomName(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId()));
	}

	@Override
	public void reqRegist(String username, String nickname) {

		Sjyx.setExtData(context, Config.instance().QD_Property1, "createRole",
				GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId()+"",
				GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName(),
				GameModel.getInstance().getModelDataRoot().getPlayerInfoData().level+"", ServerInfo.connectedServerInfo.getId()+"",
				ServerInfo.connectedServerInfo.getName(), GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold()+"",
				GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel()+"",
				getKindomName(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId()));
	}

	@Override
	public void failLogin(int code, String msg)
	{
	}

	@Override
	public void openLogin() {

		// The waiting panel is hidden before the SDK login screen appears.
		GameMain.getInstance().getGameStage().hideWaitingPanel();
		final LoginInfo loginInfo = new LoginInfo();
		String agent=Config.instance().QD_Property1;
		loginInfo.setAppid(appId);
		loginInfo.setAppkey(appKey);
		loginInfo.setAgent(agent);
		loginInfo.setOritation("landscape");
		Sjyx.login(context, loginInfo, new ApiListenerInfo() {

			@Override
			public void onSuccess(Object obj) {
				super.onSuccess(obj);
				// A null result is ignored, so no game login starts; otherwise it is cast to
				// LoginMessageInfo.
				if (obj != null) {
					LoginMessageInfo u = (LoginMessageInfo) obj;
					String result = u.getResult();
					String msg = u.getMessage();
					String username = u.getUserName();
					String uid = u.getUid();
					String time = u.getTimestamp();
					String sign = u.getSign();
					Log.i("kk","登录结果result:" + result+"|msg:"+msg+"|username:"+username+"|uid:"+uid+"|timeStamp:"+time);
					// Game login uses only uid, sign and timestamp; result, message and username
					// are just logged.
					UnionCommon.loginGame(uid,sign,time);
					
				}
			}

		});


		Log.i("test","-->openLogin");
	}

	@Override
	public void closeLogin() {
	}

	@Override
	public void openRecharge(String str) {
		// str must hold at least two '|'-separated parts with a long in the second, or this
		// throws; for "x|100", value is 100.
		String[] splits = str.split("\\|");
		long value =Long.parseLong(splits[1]);
		// Below 10 gold a toast is shown and payment is not opened.
		if(value<10)
		{
			ToastMgr.getInstance().showToast(String.format("至少充值%d金币", 10));
			return;
		}
		Log.i("test", str);
		final SjyxPaymentInfo payInfo = new SjyxPaymentInfo();
		int playerId= GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		final int serverId = ServerInfo.connectedServerInfo.getId();
		// The order number joins current milliseconds, server id and player id with '_', and is
		// also sent as the extra info.
		String orderNo  =  String.valueOf(System.currentTimeMillis())+"_"+ serverId +"_"+ playerId;
		String agent=Config.instance().QD_Property1;
		payInfo.setAppId(appId); 
		payInfo.setAppKey(appKey);
		payInfo.setAgent(agent);
		payInfo.setServerId(serverId+"");	//游戏区服ID
		payInfo.setBillNo(orderNo);		//订单号
		// Integer division: 100 gold gives "10" yuan, and 155 gives "15", dropping the remainder.
		payInfo.setAmount(value/10+"");		//价格，单位元
		payInfo.setOritation("landscape");	//充值界面方向；portrait:竖屏；landscape:横屏
		payInfo.setSubject("fyzq");			//购买物品类型
		payInfo.setExtraInfo(orderNo);	//透传参数
		payInfo.setUid("");		//用户ID
		payInfo.setIsTest("");	//是否测试版本
		payInfo.setGameMoney("元宝");	//游戏内货币名称
		// Multiple 10 matches the gold-to-yuan ratio used for the amount above.
		payInfo.setMultiple(10);

		Sjyx.payment(context, payInfo, new ApiListenerInfo() {
			@Override
			public void onSuccess(Object arg0) {
				super.onSuccess(arg0);
				if (arg0!=null)
				{
					Log.i("kk","充值界面关闭"+arg0.toString());
				}
			}
		});



	}

	@Override
	public void receiveMsg(Message msg) {
	}

	@Override
	public void cardRecharge(int cardType, byte testType, int cardMoney,String cardNo,String cardInfo,String orderNo) {
		
	}

	@Override
	public void rechargeReceive(boolean isReceive, String orderNo) {
		
	}

	@Override
	public void takeHeartbeat(int state, String playerName) {
		
	}

	@Override
	public String getNickName() {
		return null;
	}

	@Override
	public void cardRecharge(int cardType, byte testType, int cardMoney) 
	{
		
	}

	@Override
	public String conveyText(String content) {
		return null;
	}

	@Override
	public void updateLevel(short curLevel) {
		Sjyx.setExtData(context, Config.instance().QD_Property1, "levelUp",
				GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId()+"",
				GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName(),
				GameModel.getInstance().getModelDataRoot().getPlayerInfoData().level+"", ServerInfo.connectedServerInfo.getId()+"",
				ServerInfo.connectedServerInfo.getName(), GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold()+"",
				GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel()+"",
				getKindomName(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId()));
		
	}

	@Override
	public void updateNickName(String oldNick, int money) {
		
	}

	@Override
	public void openUserCenter(Button infoBtn)
	{
	}

	/**
	 * 根据国家ID获取国家名称。
	 * */
	public String getKindomName(byte kindomId)
	{
		// Ids 0, 1 and 2 map to "魏", "蜀" and "吴"; any other id returns "无帮派".
		String kindomName = "无帮派";

		switch( kindomId )
		{
			case 0:
				return kindomName = "魏";
			case 1:
				return kindomName = "蜀";
			case 2:
				return kindomName = "吴";
		}

		return kindomName ;
	}

	@Override
	public void GameExit() {
		
	}

	@Override
	public void ServerLogin(int serverId) {

		
	}

	@Override
	public void openWindows(int openReason) {
		
	}
}
