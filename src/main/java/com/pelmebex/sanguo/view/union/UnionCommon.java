package com.pelmebex.sanguo.view.union;

import android.os.Message;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The game login that follows the channel's login. Its reply is
 * [result, player data, {"id", "name"} of the server, whether the role is new].
 */
public class UnionCommon
{
	public static final int LOGIN_REQ = 101;
	public static final int LOGIN_RESP = 10101;

	/** Logs in to the game server with what the channel's login gave. */
	public static void loginGame(String uid, String sign, String timestamp)
	{
		ServerInfo.loginInfo.setUserId(uid);
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(LOGIN_REQ, uid, sign, timestamp), LOGIN_RESP);
	}

	/** Hears the game login's reply and the player's level. */
	public static class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid()
		{
			return true;
		}

		@BindToMessage(LOGIN_RESP)
		public void onLoginResp(Message msg)
		{
			JSONArray reply = (JSONArray) msg.obj;
			int result = reply.optInt(0, -1);
			UnionInterface union = UnionLoginViewCreator.getInstance();
			if (result != 0)
			{
				ToastMgr.getInstance().showToast("登录游戏失败");
				union.failLogin(result, reply.optString(1));
				return;
			}
			JSONObject server = reply.optJSONObject(2);
			if (server != null)
			{
				ServerInfo.connectedServerInfo = GameModel.getGson().fromJson(server.toString(), ServerInfo.ServerItem.class);
			}
			if (reply.optBoolean(3))
			{
				union.reqRegist(ServerInfo.loginInfo.getUserId(),
						GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName());
			}
			union.reqLogin(ServerInfo.loginInfo.getUserId(), "");
			GameMain.getInstance().getGameStage().setMainWindow(
					GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.main_screen, null), true);
		}

		@BindToData("pi.lv")
		public void onLevelChanged(short oldLevel, short newLevel, Object[] args)
		{
			// The login reply brings the level from 0, which is no rise.
			if (oldLevel > 0 && newLevel > oldLevel && UnionLoginViewCreator.getInstance() != null)
			{
				UnionLoginViewCreator.getInstance().updateLevel(newLevel);
			}
		}
	}
}
