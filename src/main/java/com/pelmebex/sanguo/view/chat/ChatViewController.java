/*
 * Routes chat traffic for the game's chat panel. Message handlers bound by id in
 * onViewAttachedToWindow receive server chat arrays, share requests and UI events. They turn these
 * into formatted, often HTML, lines, store each line in a ChatMessageMgr and push it to the
 * IChatView. The central path is receive_chat_resp(Message) to receive_chat_resp(JSONArray), which
 * dispatches on the numeric range of the array's first element. While the player is scrolled away
 * from the bottom of the list, incoming chat arrays and team invites wait in two buffers;
 * flushBuffers replays them once the view is back at the end or full-screen chat closes. Static
 * helpers strip tags, escape text and mask sensitive words that are loaded once from an asset
 * file.
 */
package com.pelmebex.sanguo.view.chat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.lib.utils.TimingLogger;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.badge.Badge;
import com.pelmebex.sanguo.model.badge.BadgeRelativeModelData;
import com.pelmebex.sanguo.model.chat.ChatDefine;
import com.pelmebex.sanguo.model.crossServerTeam.FormTeamMemberModelData;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.general.GeneralInfoForShow;
import com.pelmebex.sanguo.model.general.GeneralRawInfoForShow;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.AchievementRawMgr;
import com.pelmebex.sanguo.rawdata.ArenaRewardRawMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.WarpathMapRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.WarpathArmyRaw;
import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.battleNet.BattleNetConstant;
import com.pelmebex.sanguo.view.chat.recorderitem.ChatRecorderVoiceInfoItemImageHelper;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ScrollView;
import com.pelmebex.sanguo.view.newbieGuide.TriggerType;
import com.pelmebex.sanguo.view.union.UnionSet;
import com.pelmebex.sanguo.view.warpath.embattle.ChatFormationModle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatViewController extends GameViewControllerBase<IChatView> {
	/**
	 * Holds the lines this controller shows, by area id, so the tab buttons can rebuild a tab
	 * through getMessageByType; lines sent only to the view (sendToSystem and the -3 and -2
	 * notices) are not in it.
	 */
	private ChatMessageMgr _chatMsgMgr = new ChatMessageMgr();
	/**
	 * Per-area display switches keyed by the area number as a string ("1" to "7"); everywhere in
	 * this class a missing key reads as true.
	 */
	private SharedPreferences sharedPreferences=PreferenceManager.getInstance();
	private BindManager _bindManager = new BindManager(this);
	/**
	 * Team invite bundles and chat arrays that arrived while _isScrolling was true. They are
	 * copy-on-write lists, so iterating them in flushBuffers does not throw if a handler adds
	 * meanwhile.
	 */
	private List<Bundle> _team_msg_buff = new CopyOnWriteArrayList<Bundle>();
	private List<JSONArray> _chat_msg_buff = new CopyOnWriteArrayList<JSONArray>();
	/**
	 * True while the list is not scrolled to its end; the scroll listener sets it, and scrolling
	 * to the end or closing full screen clears it.
	 */
	private boolean _isScrolling;
	/**
	 * Report id attached to the line being built. Each branch of receive_chat_resp that emits a
	 * line resets it to "0" first, and only broadcasts (codes of 10000 and up) set another value.
	 */
	private String reportIdDef = "0";
	/**
	 * Written only by the 21..25 team branch; the other branches declare a local chatInfo that
	 * shadows this field.
	 */
	String chatInfo = null;

	public ChatViewController(IChatView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewAttachedToWindow() {
		// Handlers are named here by string, so renaming any handler method needs the matching
		// string changed as well.
		_bindManager.bindMethodToMessage(10300, "receive_chat_resp");
		_bindManager.bindMethodToMessage(-100, "receive_team_invent");
		_bindManager.bindMethodToMessage(-202, "player_info_tips_chat");
		_bindManager.bindMethodToMessage(-101, "full_chat_gone");
		_bindManager.bindMethodToMessage(-305, "equiment_show");
		_bindManager.bindMethodToMessage(-7304, "badges_show");
		_bindManager.bindMethodToMessage(-7305, "general_badge_show");
		_bindManager.bindMethodToMessage(-103, "sendGen_show");
		_bindManager.bindMethodToMessage(-58, "sendToSystem");
		_bindManager.bindMethodToMessage(-59, "sendToWorld");
		_bindManager.bindMethodToMessage(-556, "battle_duel_result_share");
		_bindManager.bindMethodToMessage(-104, "show_full_chat");
		_bindManager.bindMethodToMessage(-5205, "showgirl_show");
		_bindManager.bindMethodToMessage(-5210, "harem_show");
		_bindManager.bindMethodToMessage(-558, "battle_duel_embattle_share");
		_bindManager.bindMethodToMessage(-107, "chat_recorder_voice_show");

		// On these regional builds the two fixed notices are skipped, but the bindings above are
		// still made. On every other build each attach appends both notices again, to the store
		// and to the view.
		if (UnionSet.isChineseTraditionalVersion || UnionSet.isKoreaVersion || UnionSet.isEfun || UnionSet.isThai) {
			return;
		}

		_chatMsgMgr.addMessage(new ChatMessage((byte) 0, true, "", "", "抵制不良游戏，拒绝盗版游戏。注意自我保护，谨防受骗上当。",
				reportIdDef, "", (byte) 0));
		// Each notice is stored, so tab rebuilds include it, and is also pushed to the view with
		// the current time as HH:mm:ss.
		getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) 0, "", "",
				"抵制不良游戏，拒绝盗版游戏。注意自我保护，谨防受骗上当。", true, reportIdDef, "", (byte) 0);

		_chatMsgMgr.addMessage(new ChatMessage((byte) 0, true, "", "", "适度游戏益脑，沉迷游戏伤身。合理安排时间，享受健康生活。",
				reportIdDef, "", (byte) 0));
		getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) 0, "", "",
				"适度游戏益脑，沉迷游戏伤身。合理安排时间，享受健康生活。", true, reportIdDef, "", (byte) 0);
	}

	@Override
	public void onViewDetachedFromWindow() {
		// Pairs with the bindings made on attach; the next attach binds every handler again.
		_bindManager.unbindAll();
	}

	public void show_full_chat(Message msg) {
		// Window mode 3 is the same mode the chat_simple_list click uses for full screen.
		getViewInterface().changeChatWindows(3);
	}

	public void equiment_show(Message msg) {
		// msg.obj must be non-null; its string form goes to the view unchanged, as in the three
		// handlers below.
		String eqString = msg.obj.toString();
		getViewInterface().equipmentShow(eqString);
	}

	public void badges_show(Message msg) {
		String eqString = msg.obj.toString();
		getViewInterface().badgeShow(eqString);
	}

	public void general_badge_show(Message msg) {
		String eqString = msg.obj.toString();
		getViewInterface().generalBadgeShow(eqString);
	}

	public void battle_duel_embattle_share(Message msg) {
		String eqString = msg.obj.toString();
		getViewInterface().showEmbattle(eqString);
	}

	public void chat_recorder_voice_show(Message msg) {
		// voice chat is switched off on this server
		if (ServerInfo.connectedServerInfo.getOtherInfo().getOffvoice() == 1) {
			return;
		}
		// The bundle should carry voiceText, voiceKey and voiceDuration; a missing duration reads
		// as 0.
		Bundle bundle = msg.getData();
		String voiceText = bundle.getString("voiceText");
		String voiceKey = bundle.getString("voiceKey");
		int duration = bundle.getInt("voiceDuration");

		getViewInterface().sendVoiceMessage(voiceText, voiceKey, duration);
	}

	public void showgirl_show(Message msg) {
		String targetNickName = "";
		// 如果是私聊动作则将接收对象名字传入
		if (getViewInterface().getAreaSelectId() == 1
				&& getViewInterface().getTargetNickName() != null) {
			targetNickName = getViewInterface().getTargetNickName();
		}
		// msg.obj must be a decimal integer string, or parseInt throws NumberFormatException.
		int showgirlId = Integer.parseInt(msg.obj.toString());
		getViewInterface().showgirlShow(showgirlId, targetNickName);
	}

	public void harem_show(Message msg) {
		String targetNickName = "";
		// 如果是私聊动作则将接收对象名字传入
		if (getViewInterface().getAreaSelectId() == 1
				&& getViewInterface().getTargetNickName() != null) {
			targetNickName = getViewInterface().getTargetNickName();
		}

		getViewInterface().haremShow(targetNickName);
	}

	public void sendGen_show(Message msg) {
		String genString = msg.obj.toString();
		int arg = msg.arg1;
		if(Log.enable) Log.i("showgen", "msg.arg1=" + msg.arg1 + " msg.obj=" + msg.obj.toString());
		getViewInterface().generalShow(arg, genString);
	}

	public void receive_team_invent(Message msg) {
		// While reading back, invites are queued in arrival order and shown later by flushBuffers.
		if(_isScrolling) {
			_team_msg_buff.add(msg.getData());
		} else {
			Bundle bundle = msg.getData();
			getViewInterface().team_invent(bundle);
		}
	}

	/**
	 * Matches one tag: a '<', then any run of characters other than '>', then '>'.
	 */
	private static final String regxpForHtml = "<([^>]*)>";

	/**
	 * Deletes every match of regxpForHtml and keeps the text between tags; for example "<b>hi</b>
	 * x" becomes "hi x". A '<' with no later '>' is kept, and a null str throws from matcher().
	 */
	public static String filterHtml(String str) {
		String regxp = regxpForHtml;

		Pattern pattern = Pattern.compile(regxp);
		Matcher matcher = pattern.matcher(str);
		StringBuffer sb = new StringBuffer();
		boolean result1 = matcher.find();

		while (result1) {
			// appendReplacement copies the text before the match into sb and adds nothing for the
			// tag; appendTail then copies whatever follows the last match.
			matcher.appendReplacement(sb, "");
			result1 = matcher.find();
		}
		matcher.appendTail(sb);
		str = sb.toString();
		return str;
	}

	/**
	 * Escapes <, >, &, and quotes through TextUtils.htmlEncode, so player-supplied names land in
	 * the HTML templates as text; null stays null.
	 */
	private static String htmlText(Object value) {
		return value == null ? null : TextUtils.htmlEncode(value.toString());
	}

	public void battle_duel_result_share(Message msg) {
		Bundle bundle = msg.getData();
		String battleId = bundle.getString("battleId");
		String attackerArmyName = bundle.getString("attackerArmyName");
		String defenderArmyName = bundle.getString("defenderArmyName");
		String targetNickName = "";
		// 如果是私聊动作则将接收对象名字传入
		if (getViewInterface().getAreaSelectId() == 1
				&& getViewInterface().getTargetNickName() != null) {
			targetNickName = getViewInterface().getTargetNickName();
		}

		// No request is sent when battleId is missing or empty. Otherwise protocol message 825
		// carries the battle id, the current area id, both army names and, for private chat (area
		// 1), the target name.
		if (battleId != null && !"".equals(battleId)) {
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(825,
							battleId, getViewInterface().getAreaSelectId(),
							attackerArmyName, defenderArmyName, targetNickName),
					10831);
		}
	}

	public void player_info_tips_chat(Message msg) {
		if (msg.getData() != null) {
			getViewInterface().changeChatWindows(3);
			// Switches to full screen and labels area 1 with the first character plus "..."
			// ("Alice" becomes "A..."), then starts a private chat with that name. The bundle must
			// hold a non-empty nickName, or substring throws.
			getViewInterface().setAreaText("1",
					msg.getData().getString("nickName").substring(0, 1) + "...");
			getViewInterface().tipChat(msg.getData().getString("nickName"));
		}
	}

	public void full_chat_gone(Message msg) {
		// Mode 1 is the same mode the close-full-screen button uses.
		getViewInterface().changeChatWindows(1);
	}

	public void sendToSystem(Message msg) {
		// Shown with area 0 but never stored in _chatMsgMgr, so a tab rebuilt from the store does
		// not include it.
		getViewInterface().ReceiveChatFromServer(
				Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) 0, "", "",
				msg.obj.toString(), true, "0", "", (byte) 0);
	}

	public void sendToWorld(Message msg) {
		// Unlike sendToSystem, the text is stored under area 5, the world button's area, as well
		// as shown.
		_chatMsgMgr.addMessage(new ChatMessage((byte) 5,
				true, "", "", msg.obj.toString(), reportIdDef, "",
				(byte) 0));
		getViewInterface().ReceiveChatFromServer(
				Common.CTime(Common.Now(), "HH:mm:ss"), true,
				(byte) 5, "", "", msg.obj.toString(), true,
				"0", "", (byte) 0);
	}

	/**
	 * Precomputed masks for words of length 1 to 5; longer words build their mask in
	 * repeatSensitiveWords.
	 */
	private static String _s_w1 = "*";
	private static String _s_w2 = "**";
	private static String _s_w3 = "***";
	private static String _s_w4 = "****";
	private static String _s_w5 = "*****";

	/**
	 * Returns len asterisks. Lengths 1 to 5 reuse the cached strings and other lengths concatenate
	 * in a loop, so 7 gives "*******"; 0 or a negative len gives "".
	 */
	static String repeatSensitiveWords(int len) {
		String rtn = "";

		if (len == 1) {
			rtn = _s_w1;
		} else if (len == 2) {
			rtn = _s_w2;
		} else if (len == 3) {
			rtn = _s_w3;
		} else if (len == 4) {
			rtn = _s_w4;
		} else if (len == 5) {
			rtn = _s_w5;
		} else {
			for (int i = 0; i < len; ++i) {
				rtn += "*";
			}
		}

		return rtn;
	}

	/**
	 * Null until loadSensitiveWords runs; before that, filterSensitiveWords returns its input
	 * unchanged.
	 */
	private static String[] SensitiveWords = null;

	/**
	 * Loads the list once per process, so later calls return at once even if the setting changes.
	 * isBsFilt() picks the file, and its text is split on every comma into one word per entry.
	 */
	public static void loadSensitiveWords() {
		if (SensitiveWords == null) {
			String filePath = "c_common/sensitive/filter.json";
			if (ServerInfo.setting.other.isBsFilt()) {
				filePath = "c_common/sensitive/filter_bs.json";
			}
			String sensitive = AssetsFileLoader.getInstance().loadFileToString(filePath);
			SensitiveWords = sensitive.split("\\,");
		}
	}

	/**
	 * Masks each listed word, ignoring case, with as many asterisks as the word has characters;
	 * with the word "abc", "xABCy" becomes "x***y". Each word is used as a regular expression, so
	 * entries containing metacharacters act as patterns. An entry that does not compile is logged
	 * and skipped, and the remaining words still apply; synchronized makes calls run one at a
	 * time.
	 */
	public synchronized static String filterSensitiveWords(String message) {
		String f_str = message;

		if (SensitiveWords != null) {
			for (String sw : SensitiveWords) {
				try {
					f_str = f_str.replaceAll("(?i)" + sw,
							repeatSensitiveWords(sw.length()));
				} catch (PatternSyntaxException e) {
					if(Log.enable) Log.i("TIGER","敏感词"+sw+"导致正则表达式格式错误");
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return f_str;
	}

	/**
	 * Maps an index from 0 to 11 to a one-character title in the fixed table; any other index
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private String getTitle(int _titleId) {
		String[] title = new String[] { "王", "相", "相", "公", "公", "公", "卿", "卿",
				"卿", "卿", "卿", "卿" };
		return title[_titleId];
	}

	/**
	 * Ordinary chat arrives as ja[0] type code, ja[1] sender, ja[2] recipient and ja[3] text,
	 * while other codes reuse these slots for their own payloads. -3 and -2 give fixed notices,
	 * and codes below 10000 fall into ranges whose remainder gives the area id. Codes of 10000 and
	 * up are broadcasts for area chatType - 10000. Every emitted line goes to _chatMsgMgr and the
	 * view with the same arguments; the last byte differs by branch, for example 0 for plain chat,
	 * 3 for equipment and 99 for voice.
	 */
	private void receive_chat_resp(JSONArray ja) {
		Log.e("ChatViewController", "receive_chat_resp : " + ja.toString());
		if(Log.enable) Log.e("ChatViewController", "receive_chat_resp : " + ja.toString());
		String sendplayersName = ja.optString(1);
		String otherPlayersName = ja.optString(2);

		String chContent = ja.optString(3);
		
		// The block check runs before the type is read, so it applies to any code whose ja[1]
		// equals a blocked name.
		String[] black_plays = TriggerType.black_plays;
		if(black_plays!=null){
			for (int i = 0; i < black_plays.length; i++) {
				Log.e("suzhen", sendplayersName+"屏蔽了_________"+black_plays[i]);
				if(black_plays[i].equals(sendplayersName)){
					Log.e("suzhen", "屏蔽了_________"+black_plays[i]);
					return;
				}
			}
		}

		int chatType = ja.optInt(0);

		if(Log.enable) Log.i("team_show", "chatType" + chatType);

		// The -3 and -2 notices are shown to the view but not stored.
		if (chatType == -3) {
			reportIdDef = "0";
			getViewInterface().ReceiveChatFromServer(
					Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) 0, "", "",
					"私聊对象不在线或不存在", true, reportIdDef, "", (byte) 0);
		} else if (chatType == -2) {
			reportIdDef = "0";
			getViewInterface().ReceiveChatFromServer(
					Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) 0, "", "",
					"您已被禁言！", true, reportIdDef, "", (byte) 0);
		} else if (chatType < 10000) {
			// For 11..15 the area is chatType % 10, so 13 gives 3. The sender gets a kingdom and
			// title prefix from ja[4] and ja[5], and tags are stripped from the text.
			if (chatType > 10 && chatType < 16) {
				reportIdDef = "0";
				int AreaId = chatType % 10;
				sendplayersName = "『"
						+ KindomDefine.getName((byte) ja.optInt(4)) + "•"
						+ getTitle(ja.optInt(5)) + "』#"
						+ ja.optString(1);
				chContent = filterHtml(chContent);
				if(Log.enable) Log.i("chatTitle", "区域ID是：" + (byte) AreaId);
				_chatMsgMgr.addMessage(new ChatMessage((byte) AreaId, false,
						sendplayersName, otherPlayersName, chContent,
						reportIdDef, "", (byte) 0));
				getViewInterface().ReceiveChatFromServer(
						Common.CTime(Common.Now(), "HH:mm:ss"), false, (byte) AreaId,
						sendplayersName, otherPlayersName, chContent, true,
						reportIdDef, "", (byte) 0);
				// 王爵
			} else if (chatType > 20 && chatType <= 25) {
				// Codes 21..25 build a team invitation that is shown only while area switch "6" is
				// on. ja[3] is the map id and ja[7] the legion id, both numeric strings for
				// parseInt; ja[5] and ja[6] are inserted as text.
				String AreaId = String.valueOf(6);
				boolean boxIsChecked = sharedPreferences.getBoolean(AreaId, true);
				if(boxIsChecked){
				int _mapId = Integer.parseInt(ja.optString(3));
				int _playerNum = ja.optInt(4);
				String _levelLimit = ja.optString(6);
				int _legionId = Integer.parseInt(ja.optString(7));
				String _otherLimit = ja.optString(5);

				WarpathMapRawDataMgr.getInstance()
						.getData(_mapId).getName();
				WarpathArmyRaw[] datas = WarpathMapRawDataMgr.getInstance()
						.getData(_mapId).getArmyDatas();
				WarpathArmyRaw armyTarget = null;
				// The legion id has to match one of the map's armies, because armyTarget's name is
				// read below; if several match, the last one is kept.
				for (int i = 0; i < datas.length; i++) {
					if (datas[i].getId() == _legionId) {
						armyTarget = datas[i];
					}
				}

				// Maps above 4 use the template that also mentions soul stones. Both templates
				// carry a link whose target is "mapId,legionId", for example "7,102".
				if (_mapId > 4) {
					chatInfo = String
							.format("%1$s首攻,不耗军令更多军功和魂石,已有%2$s人%3$s%4$s【<a href=\"%5$s,%6$s\"><u>入队</u><a/>】",
									armyTarget.getName(), _playerNum, _otherLimit,
									_levelLimit, _mapId, _legionId);
				} else {
					chatInfo = String
							.format("%1$s首攻,不耗军令更多军功,已有%2$s人%3$s%4$s【<a href=\"%5$s,%6$s\"><u>入队</u><a/>】",
									armyTarget.getName(), _playerNum, _otherLimit,
									_levelLimit, _mapId, _legionId);
				}
				// Code 25 goes to area 6; codes 21 to 24 go to area 3.
				int areaId = ja.optInt(0) == 25 ? 6 : 3;

				reportIdDef = "0";
				_chatMsgMgr.addMessage(new ChatMessage((byte) areaId, true,
						sendplayersName, otherPlayersName, chatInfo, reportIdDef,
						"", (byte) 2));
				getViewInterface().ReceiveChatFromServer(
						Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) areaId,
						sendplayersName, otherPlayersName, chatInfo, true,
						reportIdDef, "", (byte) 2);

				GameModel.getInstance()
						.getModelDataRoot().getScienceModelData();
				}
			}
			// 装备
			else if (chatType > 30 && chatType < 36) {
				reportIdDef = "0";
				// For 31..35 the area is chatType % 30, and ja[3], the equipment JSON, is kept as
				// the line's payload.
				int AreaId = chatType % 30;

				String dataStr = ja.optString(3);
				Equipment equipment = AssetsFileLoader.getInstance().getGson().fromJson(dataStr, Equipment.class);
				String eqName = equipment.getName();
				// The display name is cut at the first '(', so "Blade(2)" becomes "Blade".
				if (equipment.getName().contains("(")) {
					int index = equipment.getName().indexOf("(");
					eqName = equipment.getName().substring(0, index);
				}

				int equipmentColor = equipment.getEquipmentRaw().getEquipmentColor();
				// An ARGB colour such as 0xFFAA3300 gives "ffaa3300"; substring(2) drops the alpha
				// byte and leaves "aa3300" for the font tag. This assumes a non-zero top byte, so
				// that the string has eight digits.
				String eqColor = Integer.toHexString(equipmentColor).substring(2);
				String chatInfo = "%1$s 淡定地展示了拥有的装备 <font color=\"#%2$s\"><a href=\"http://www.link-one.example/\">%3$s</a></font>。";

				chatInfo = String.format(chatInfo,
						"<a href=\"http://www.link-one.example/\">" + htmlText(ja.optString(1))
								+ "</a>", eqColor, htmlText(eqName));
				_chatMsgMgr.addMessage(new ChatMessage((byte) AreaId, true,
						"", "", chatInfo, reportIdDef, dataStr, (byte) 3));
				getViewInterface().ReceiveChatFromServer(
						Common.CTime(Common.Now(), "HH:mm:ss"), true,
						(byte) AreaId, "", "", chatInfo, true, reportIdDef,
						dataStr, (byte) 3);

			}
			// 将领
			else if (chatType > 40 && chatType < 46) {
				reportIdDef = "0";
				// For 41..45 the area is chatType % 40. ja[4] picks the payload class: true parses
				// a full general (kind 4), false a raw general record (kind 5).
				int AreaId = chatType % 40;

				String genStr = ja.optString(3);

				if (ja.optBoolean(4)) {
					GeneralInfoForShow gen = AssetsFileLoader.getInstance().getGson().fromJson(genStr, GeneralInfoForShow.class);
					if (Log.enable)
						Log.w("chatview contrl", "genStr" + genStr);
					if (Log.enable)
						Log.w("chatview contrl", "gen name" + gen.getGeneralRaw().getName());
					String palyerNickName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
					String chatInfo;
					// The compare link is added only when someone other than the current player
					// sent the message and the view accepts that general for comparison.
					if (sendplayersName.compareTo(palyerNickName) != 0 && getViewInterface().isShowGeneralCompare(gen.getRawId())) {
						chatInfo = "%1$s 淡定地展示了麾下武将 %2$s。【<a href=\"http://www.link-one.example/\">武将对比</a>】";
						chatInfo = String.format(chatInfo, "<a href=\"http://www.link-one.example/\">" + htmlText(ja.optString(1)) + "</a>", "<a href=\"http://www.link-one.example/\">" + gen.getGeneralRaw().getName() + "</a>");
					} else {
						chatInfo = "%1$s 淡定地展示了麾下武将 %2$s。";
						chatInfo = String.format(chatInfo, "<a href=\"http://www.link-one.example/\">" + htmlText(ja.optString(1)) + "</a>", "<a href=\"http://www.link-one.example/\">" + gen.getGeneralRaw().getName() + "</a>");
					}
					_chatMsgMgr.addMessage(new ChatMessage((byte) AreaId, true, "", "", chatInfo, reportIdDef, genStr, (byte) 4));
					getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) AreaId, "", "", chatInfo, true, reportIdDef, genStr, (byte) 4);
				} else {
					GeneralRawInfoForShow genRawShow = AssetsFileLoader.getInstance().getGson().fromJson(genStr, GeneralRawInfoForShow.class);
					String palyerNickName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
					String chatInfo;
					if (sendplayersName.compareTo(palyerNickName) != 0 && getViewInterface().isShowGeneralCompare(genRawShow.getId())) {
						chatInfo = "%1$s 淡定地展示了麾下武将 %2$s。【<a href=\"http://www.link-one.example/\">武将对比</a>】";
						chatInfo = String.format(chatInfo, "<a href=\"http://www.link-one.example/\">" + htmlText(ja.optString(1)) + "</a>", "<a href=\"http://www.link-one.example/\">" + htmlText(genRawShow.getName()) + "</a>");
					} else {
						chatInfo = "%1$s 淡定地展示了麾下武将 %2$s。";
						chatInfo = String.format(chatInfo, "<a href=\"http://www.link-one.example/\">" + htmlText(ja.optString(1)) + "</a>", "<a href=\"http://www.link-one.example/\">" + htmlText(genRawShow.getName()) + "</a>");
					}
					_chatMsgMgr.addMessage(new ChatMessage((byte) AreaId, true, "", "", chatInfo, reportIdDef, genStr, (byte) 5));
					getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) AreaId, "", "", chatInfo, true, reportIdDef, genStr, (byte) 5);
				}
			}
			// 帝爵
			else if (chatType > 50 && chatType < 56) {
				reportIdDef = "0";
				// Codes 51..55 work like 11..15, but the prefix ends with ja[5] and the emperor
				// character instead of a title from getTitle.
				int AreaId = chatType % 50;

				sendplayersName = "『"
						+ KindomDefine.getName((byte) ja.optInt(4)) + "•"
						+ ja.optString(5) + "帝"
						+ "』#" + ja.optString(1);
				chContent = filterHtml(chContent);
				if(Log.enable) Log.i("chatTitle", "区域ID是：" + (byte) AreaId);
				_chatMsgMgr.addMessage(new ChatMessage((byte) AreaId, false,
						sendplayersName, otherPlayersName, chContent,
						reportIdDef, "", (byte) 0));
				getViewInterface().ReceiveChatFromServer(
						Common.CTime(Common.Now(), "HH:mm:ss"), false, (byte) AreaId,
						sendplayersName, otherPlayersName, chContent, true,
						reportIdDef, "", (byte) 0);

			} else if (chatType > 60 && chatType < 66) {
				reportIdDef = "0";
				// For 61..65 the showgirl JSON sits in ja[2], unlike the other show types; its
				// colour is trimmed to six hex digits as for equipment.
				int AreaId = chatType % 60;
				String showgirlStr = ja.optString(2);
				if (Log.enable) Log.i("ChatViewController", "ShowgirlStr:" + showgirlStr);
				
				ShowGirl showGirl = GameModel.getGson().fromJson(showgirlStr, ShowGirl.class);
				String showgirlColor = Integer.toHexString(showGirl.getShowGirlRaw().getShowgirlColor()).substring(2);
				String chatInfo = "%1$s后宫的美人<font color=\"#%2$s\">%3$s</font>向大家嫣然一笑，深施一礼";
				chatInfo = String.format(chatInfo, "<a href=\"http://www.link-one.example/\">" + htmlText(ja.optString(1)) + "</a>", showgirlColor, "<a href=\"http://www.link-one.example/\">" + showGirl.getShowGirlRaw().getName() + "</a>");
				_chatMsgMgr.addMessage(new ChatMessage((byte) AreaId, true, "", "", chatInfo, reportIdDef, showgirlStr, (byte) 6));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) AreaId, "", "", chatInfo, true, reportIdDef, showgirlStr, (byte) 6);
			} else if(chatType > 70 && chatType <= 75){
				reportIdDef = "0";
				// For 71..75, ja[1] picks one of two broadcast templates and ja[2] is the player's
				// name. Any other ja[1] leaves broadcastStr empty, and that empty line is still
				// stored and shown.
				int AreaId = chatType % 70;
				int typeValue = ja.optInt(1);
				String broadcastStr = "";
				String nickNameOfPlayer = htmlText(ja.optString(2));
				String showgirlStr = ja.optString(3);
				ShowGirl showGirl = GameModel.getGson().fromJson(showgirlStr, ShowGirl.class);
				String girlNameOfThisCar = showGirl.getShowGirlRaw().getColorName();
				if(typeValue == 0){
					broadcastStr = String.format("天生丽质难自弃，<a href=\"http://www.link-two.example/\">%1$s</a>购买仕女图碎片获赠佳人%2$s。", nickNameOfPlayer, "<a href=\"http://www.link-one.example/\">" + girlNameOfThisCar + "</a>");
				}
				else if(typeValue == 1){
					broadcastStr = String.format("回眸只一笑，君王不早朝。<a href=\"http://www.link-two.example/\">%1$s</a>五星合成觅得佳人%2$s。", nickNameOfPlayer, "<a href=\"http://www.link-one.example/\">" + girlNameOfThisCar + "</a>");
				}
				_chatMsgMgr.addMessage(new ChatMessage((byte) AreaId, true, "", "", broadcastStr, reportIdDef, showgirlStr, (byte) 6));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) AreaId, "", "", broadcastStr, true, reportIdDef, showgirlStr, (byte) 6);
			} else if (chatType > 80 && chatType <= 85) {
				reportIdDef = "0";
				// For 81..85 the whole incoming array, as JSON text, becomes the payload (kind 7).
				int AreaId = chatType % 80;
				String chatInfo = "%1$s携后宫嫔妃出游，莺歌燕语，花枝乱颤，好不热闹！【<a href=\"http://www.link-one.example/\">围观</a>】";
				chatInfo = String.format(chatInfo, "<a href=\"http://www.link-one.example/\">" + htmlText(ja.optString(1)) + "</a>");
				_chatMsgMgr.addMessage(new ChatMessage((byte) AreaId, true,
						"", "", chatInfo, reportIdDef, ja.toString(),
						(byte) 7));
				getViewInterface().ReceiveChatFromServer(
						Common.CTime(Common.Now(), "HH:mm:ss"), true,
						(byte) AreaId, "", "", chatInfo, true, reportIdDef,
						ja.toString(), (byte) 7);
			} else if (chatType > 90 && chatType <= 95) {
				reportIdDef = "0";
				// For 91..95, ja[1] wraps a nested chat array under "msg" with the ordinary
				// layout, and ja[2] is a state value; at 6 or above a title from BattleNetConstant
				// is prefixed.
				int AreaId = chatType % 90;

				JSONObject obj = ja.optJSONObject(1);
				int battleNetState = ja.optInt(2);
				JSONArray msg = obj.optJSONArray("msg");
				int ct = msg.optInt(0);

				String temp = "";
				chContent = msg.optString(3);
				// The nested code picks the prefix style: 11..15 get kingdom and title, 51..55 get
				// kingdom and emperor, and anything else gets the bare name or only the bracketed
				// title.
				if (ct > 10 && ct < 16) {
					temp += "『";
					if (battleNetState >= 6) {
						temp += BattleNetConstant.getBattleNetTitle(battleNetState) + "•";
					}
					temp += KindomDefine.getName((byte) msg.optInt(4))
							+ getTitle(msg.optInt(5));
					temp += "』#" + msg.optString(1);
					otherPlayersName = msg.optString(2);
				} else if (ct > 50 && ct < 56) {
					temp += "『";
					if (battleNetState >= 6) {
						temp += BattleNetConstant.getBattleNetTitle(battleNetState) + "•";
					}

					temp += KindomDefine.getName((byte) msg.optInt(4))
							+ "•"
							+ msg.optString(5) + "帝";
					temp += "』#" + msg.optString(1);
					otherPlayersName = msg.optString(2);
				} else {
					if (battleNetState >= 6) {
						temp += "『"
								+ BattleNetConstant
										.getBattleNetTitle(battleNetState) + "』#"
								+ msg.optString(1);
					} else {
						temp = msg.optString(1);
					}
					otherPlayersName = msg.optString(2);
				}
				sendplayersName = temp;

				// The first block check compared ja[1], which here is the wrapping JSON object, so
				// the nested sender's name is checked again.
				if (black_plays != null) {
					for (int i = 0; i < TriggerType.black_plays.length; i++) {
						if (black_plays[i].equals(msg.optString(1))) {
							Log.e("suzhen",
									"屏蔽了_________" + black_plays[i]);
							return;
						}
					}
				}

				chContent = filterHtml(chContent);
				_chatMsgMgr.addMessage(new ChatMessage((byte) AreaId, false,
						sendplayersName, otherPlayersName, chContent,
						reportIdDef, "", (byte) 0));
				getViewInterface().ReceiveChatFromServer(
						Common.CTime(Common.Now(), "HH:mm:ss"), false,
						(byte) AreaId, sendplayersName, otherPlayersName,
						chContent, true, reportIdDef, "", (byte) 0);
			} else if (chatType > 100 && chatType <= 105) {
				reportIdDef = "0";
				// Codes 101..105 announce a shown achievement, with the area as chatType % 100.
				int AreaId = chatType % 100;

				String playerName = ja.optString(1);
				int achievementid = ja.optInt(2);
				String achievementName = AchievementRawMgr.getInstance()
						.getData(achievementid).getName();
				String chatInfo = "<a href=\"http://www.link-one.example/\">%1$s</a>自豪地展示了成就<a href=\"http://www.link-one.example/\">%2$s</a>";
				chatInfo = String.format(chatInfo, htmlText(playerName),
						achievementName);
				_chatMsgMgr.addMessage(new ChatMessage((byte) AreaId, true,
						"", "", chatInfo, reportIdDef, achievementid + "",
						(byte) 8));
				getViewInterface().ReceiveChatFromServer(
						Common.CTime(Common.Now(), "HH:mm:ss"), true,
						(byte) AreaId, "", "", chatInfo, true, reportIdDef,
						achievementid + "", (byte) 8);
			} else if (chatType > 105 && chatType < 110) {
				reportIdDef = "0";
				// Codes 106..109 use (chatType - 1) % 100, so 106 maps to area 5 and 109 to area
				// 8. The achievement id in ja[2] must exist in AchievementRawMgr.
				int AreaId = (chatType - 1) % 100;

				String playerName = ja.optString(1);
				int achievementid = ja.optInt(2);
				String achievementName = AchievementRawMgr.getInstance()
						.getData(achievementid).getName();
				String chatInfo = "恭喜！<a href=\"http://www.link-one.example/\">%1$s</a>已经达成成就<a href=\"http://www.link-one.example/\">%2$s</a>。";
				chatInfo = String.format(chatInfo, htmlText(playerName),
						achievementName);
				_chatMsgMgr.addMessage(new ChatMessage((byte) AreaId, true,
						"", "", chatInfo, reportIdDef, achievementid + "",
						(byte) 8));
				getViewInterface().ReceiveChatFromServer(
						Common.CTime(Common.Now(), "HH:mm:ss"), true,
						(byte) AreaId, "", "", chatInfo, true, reportIdDef,
						achievementid + "", (byte) 8);
			} else if(chatType >= 110 && chatType < 120){
				reportIdDef = "0";
				// For 110..119 the area is chatType % 110, so 113 gives 3. The badge's colour and
				// name come from BadgeRawDataMgr, using the raw id in the ja[3] JSON.
				int AreaId = chatType%110;
				
				String dataStr = ja.optString(3);
				Badge badge = AssetsFileLoader.getInstance().getGson().fromJson(dataStr, Badge.class);
				String badgeColor = Integer.toHexString(BadgeRawDataMgr.getInstance().getData(badge.getRawId()).getColor()).substring(2);
				String badgeName = BadgeRawDataMgr.getInstance().getData(badge.getRawId()).getName();
				
				 String chatInfo = "<a href=\"http://www.link-one.example/\">%1$s</a> 展示了<font color=\"#%2$s\"> <a href=\"http://www.link-one.example/\">%3$s</a></font> 徽章。";
				 
				 chatInfo = String.format(chatInfo, htmlText(ja.optString(1)), badgeColor, badgeName);
				 
				 _chatMsgMgr.addMessage(new ChatMessage((byte)AreaId, true, "", "", chatInfo, reportIdDef, dataStr, (byte)9));
				 getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte)AreaId, "", "", chatInfo, true, reportIdDef, dataStr, (byte)9);
				
			}
			//将领所有徽章
			else if(chatType >= 120 && chatType < 130){
				reportIdDef = "0";
				// For 120..129 the payload names a general, whose display name is looked up
				// through getGenId.
				int AreaId = chatType%120;
				String dataStr = ja.optString(3);
				BadgeRelativeModelData badge = AssetsFileLoader.getInstance().getGson().fromJson(dataStr, BadgeRelativeModelData.class);
				String genName = GeneralRawDataMgr.getInstance().getData(badge.getGenId()).getName();
				String chatInfo = "<a href=\"http://www.link-one.example/\">%1$s</a> 展示了武将%2$s的 <a href=\"http://www.link-one.example/\">全部徽章</a>。";
				chatInfo = String.format(chatInfo, htmlText(ja.optString(1)), genName);
				_chatMsgMgr.addMessage(new ChatMessage((byte)AreaId, true, "", "", chatInfo, reportIdDef, dataStr, (byte)10));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte)AreaId, "", "", chatInfo, true, reportIdDef, dataStr, (byte)10);	
			}
			
			else if(chatType >= 130 && chatType < 140){
				reportIdDef = "0";
				// For 130..139 the formation JSON is in ja[1]. An rp below 6 picks the "did not
				// defeat" template and 6 or more the "defeated" one; the map name comes from
				// getMid.
				int AreaId = chatType%130;
				
				String dataStr = ja.optString(1);
				ChatFormationModle chatformationModel = GameModel.getGson().fromJson(dataStr, ChatFormationModle.class);
				int rp = chatformationModel.getRp();
				String chatInfo;
				if(rp < 6){
					chatInfo = "<a href=\"http://www.link-one.example/\">%1$s</a>未能击败了  %2$s 的  %3$s,分享对战布阵  【 <a href=\"http://www.link-one.example/\">查看阵型</a>】";
				}else {
					chatInfo = "<a href=\"http://www.link-one.example/\">%1$s</a>击败了  %2$s 的  %3$s,分享对战布阵   【 <a href=\"http://www.link-one.example/\">查看阵型</a>】";
				}
				WarpathMapRaw warpathMapRaw = WarpathMapRawDataMgr.getInstance().getData(chatformationModel.getMid());
				chatInfo = String.format(chatInfo, htmlText(chatformationModel.getNn()), warpathMapRaw.getName(),htmlText(chatformationModel.getNa()) );
				 _chatMsgMgr.addMessage(new ChatMessage((byte)AreaId, true, "", "", chatInfo, reportIdDef, dataStr.toString(), (byte)11));
				 getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte)AreaId, "", "", chatInfo, true, reportIdDef, dataStr.toString(), (byte)11);
				
			}
			else if(chatType > 140 && chatType <= 145){
				reportIdDef = "0";
				// Codes 141..145 reuse the 61..65 showgirl layout with a different template.
				int AreaId = chatType%140;
				String showgirlStr = ja.optString(2);
				
				if (Log.enable) Log.i("ChatViewController", "ShowgirlStr:" + showgirlStr);
				
				ShowGirl showGirl = GameModel.getGson().fromJson(showgirlStr, ShowGirl.class);
				String showgirlColor = Integer.toHexString(showGirl.getShowGirlRaw().getShowgirlColor()).substring(2);
				String chatInfo = "众里寻她千百度，<a href=\"http://www.link-two.example/\">%1$s</a>指定合成觅得佳人<font color=\"#%2$s\">%3$s</font>。";
				chatInfo = String.format(chatInfo, "<a href=\"http://www.link-one.example/\">" + htmlText(ja.optString(1)) + "</a>", showgirlColor, "<a href=\"http://www.link-one.example/\">" + showGirl.getShowGirlRaw().getName() + "</a>");
				_chatMsgMgr.addMessage(new ChatMessage((byte) AreaId, true, "", "", chatInfo, reportIdDef, showgirlStr, (byte) 6));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) AreaId, "", "", chatInfo, true, reportIdDef, showgirlStr, (byte) 6);
			}else if (chatType > 150 && chatType <= 155) {
				reportIdDef = "0";
				// Codes 151..155 show a team, reading the team JSON from ja[2] and using kind 12.
				int AreaId = chatType % 150;
				String dataStr = ja.optString(2);
				FormTeamMemberModelData formTeamMemberModelData = AssetsFileLoader.getInstance().getGson().fromJson(dataStr, FormTeamMemberModelData.class);
				String chatInfo = "<a href=\"http://www.link-one.example/\">%1$s</a>展示了<a href=\"http://www.link-one.example/\">%2$s</a>";
				chatInfo = String.format(chatInfo, new Object[] { htmlText(ja.optString(1)), htmlText(formTeamMemberModelData.getTeamName()) });
				_chatMsgMgr.addMessage(new ChatMessage((byte) AreaId, true, "", "", chatInfo, reportIdDef, dataStr, (byte) 12));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) AreaId, "", "", chatInfo, true, reportIdDef, dataStr, (byte) 12);
			}
			
			else if (chatType > 160 && chatType <= 165) {//发出上阵邀请广播
				reportIdDef = "0";
				// Codes 161..165 read the same team JSON from ja[2] and also use kind 12, but emit
				// an invitation with a join link.
				int AreaId = chatType % 160;
				String dataStr = ja.optString(2);
				FormTeamMemberModelData formTeamMemberModelData = AssetsFileLoader.getInstance().getGson().fromJson(dataStr, FormTeamMemberModelData.class);
				String chatInfo = "<a href=\"http://www.link-two.example/\">%1$s</a>发出加入<a href=\"http://www.link-two.example/\">%2$s</a>的邀请【<a href=\"http://www.link-two.example/\">加入</a>】";
				chatInfo = String.format(chatInfo, new Object[] { htmlText(ja.optString(1)), htmlText(formTeamMemberModelData.getTeamName()) });
				_chatMsgMgr.addMessage(new ChatMessage((byte) AreaId, true, "", "", chatInfo, reportIdDef, dataStr, (byte) 12));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) AreaId, "", "", chatInfo, true, reportIdDef, dataStr, (byte) 12);
			}else if (chatType > 170 && chatType <= 175) {
				reportIdDef = "0";
				int AreaId = chatType % 170;
				// For 171..175 the payload is "battleCount,teamId", so 3 and 17 give "3,17"; ja[4]
				// to ja[7] fill in the two sides of the report title.
				int battleCount = ja.optInt(2);
				int teamId = ja.optInt(3);
				String dataStr = battleCount+","+teamId;
				String chatInfo = "<a href=\"http://www.link-one.example/\">%1$s</a>分享了 %2$s·%3$s 进攻 %4$s·%5$s 的总战报。【<a href=\"http://www.link-one.example/\">战报</a>】";
				chatInfo = String.format(chatInfo, new Object[] { htmlText(ja.optString(1)),htmlText(ja.optString(4)),htmlText(ja.optString(5)),htmlText(ja.optString(6)),htmlText(ja.optString(7)) });
				_chatMsgMgr.addMessage(new ChatMessage((byte) AreaId, true, "", "", chatInfo, reportIdDef, dataStr, (byte) 13));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) AreaId, "", "", chatInfo, true, reportIdDef, dataStr, (byte) 13);
			}else if (chatType > 1000 && chatType < 1010) {
				// Codes 1001..1009 are voice messages, shown only while area switch "7" is on; the
				// area is chatType % 1000.
				boolean boxIsChecked = sharedPreferences.getBoolean(String.valueOf(7), true);
				if(boxIsChecked){
					reportIdDef = "0";
					int AreaId = chatType % 1000;
					String voicekey = ja.optString(4);
					int duration = ja.optInt(5);
					// The payload is an object with voicekey and duration; a JSONException only
					// leaves it partly filled.
					JSONObject jobj = new JSONObject();
					try {
						jobj.put("voicekey", voicekey);
						jobj.put("duration", duration);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					ChatRecorderVoiceInfoItemImageHelper.addVar(voicekey, true);
					// Masking runs before escaping, so sensitive words are matched against the raw
					// text rather than its HTML entities.
					chContent = htmlText(filterSensitiveWords(chContent));
					_chatMsgMgr.addMessage(new ChatMessage((byte) AreaId, true, sendplayersName, otherPlayersName, chContent, reportIdDef, jobj.toString(), (byte) 99));
					getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) AreaId, sendplayersName, otherPlayersName, chContent, true, reportIdDef, jobj.toString(), (byte) 99);
				}
			}
			else {
				// Every other code below 10000, including gaps such as 16..20, is plain chat, and
				// the code itself, cast to byte, becomes the area id.
				reportIdDef = "0";
				chContent = filterHtml(chContent);
				_chatMsgMgr
						.addMessage(new ChatMessage((byte) ja.optInt(0),
								false, sendplayersName, otherPlayersName,
								chContent, reportIdDef, "", (byte) 0));
				getViewInterface().ReceiveChatFromServer(
						Common.CTime(Common.Now(), "HH:mm:ss"), false,
						(byte) ja.optInt(0), sendplayersName,
						otherPlayersName, chContent, true, reportIdDef, "",
						(byte) 0);

				if(Log.enable) Log.i("team_show", "ja.optInt(0)调用view中的消息" + ja.optInt(0));
			}
		} else {
			// For broadcasts the area is chatType - 10000 cast to byte, so 10005 gives 5. ja[1] is
			// the broadcast type, which decides where the report id is read from.
			byte AreaId = (byte) (chatType - 10000);
			if(Log.enable) Log.i("chatAreaId", "AreaId类型值:" + AreaId);
			int broadcastType = ja.optInt(1);
			if(Log.enable) Log.i("battle", "广播类型" + broadcastType);
			reportIdDef = "0";
			// Types 9, 10, 15, 16 and 32 each read the id directly from one fixed slot.
			if (broadcastType == 9
					|| broadcastType == 10) {
				reportIdDef = ja.optString(5);
			}
			if (broadcastType == 15) {
				reportIdDef = ja.optString(4);
			}
			if (broadcastType == 16) {
				if(Log.enable) Log.i("battle", "进入if，读取战报地址:" + ja.optString(6));
				reportIdDef = ja.optString(6);
				if(Log.enable) Log.i("battle", "读取战报地址之后battle_report_id:"
						+ reportIdDef);
			}
			if (broadcastType == 22
					|| broadcastType == 23) {
				// Types 22 and 23 build "c" + ja[4] + ja[5], so 2 and "ab" give "c2ab"; type 24
				// does the same from ja[6] and ja[7].
				reportIdDef = "c" + ja.optInt(4) + ja.optString(5);
			}
			if (broadcastType == 24) {
				reportIdDef = "c" + ja.optInt(6) + ja.optString(7);
			}
			// Type 29 takes sbi or mbi from the object in ja[3], depending on whether ja[2] is 6
			// or 7.
			if (broadcastType == 29
					&& ja.optInt(2) == 6) {
				JSONObject obj = ja.optJSONObject(3);
				reportIdDef = obj.optString("sbi");
			}
			if (broadcastType == 29
					&& ja.optInt(2) == 7) {
				JSONObject obj = ja.optJSONObject(3);
				reportIdDef = obj.optString("mbi");
			}
			if (broadcastType == 32) {
				reportIdDef = ja.optString(3);
			}
			if (broadcastType == 37) {
				// Type 37 and a successful type 41 build an id made of "_", the connected server's
				// report URL and a path; type 41 with any other ja[2] keeps "0".
				reportIdDef = "_"
						+ ServerInfo.connectedServerInfo.getBrUrl() + "/br_temp/"
						+ ja.optString(5);
			}
			if (broadcastType == 41) {
				int resultFlag = ja.optInt(2);
				if (resultFlag == 1) {
					reportIdDef = "_"
							+ ServerInfo.connectedServerInfo.getBrUrl() + "/br_blood/"
							+ ja.optJSONObject(3).optString("rf") + "/"
							+ ja.optJSONObject(3).optString("rl");
				} else {
					reportIdDef = "0";
				}
			}
			if(Log.enable) Log.i("chat", "broadcastType类型值:" + broadcastType);
			if(Log.enable) Log.i("chat", "battle_report_id类型值:" + reportIdDef);
			if(Log.enable) Log.i("battle", "controller中的战报ID" + reportIdDef);
			// ChatDefine builds the broadcast text; types 25, 84, 86 and 87 below build extra or
			// different lines themselves.
			String msgContent = ChatDefine.getBroadCastContent(broadcastType, ja);
			// these broadcasts are shown after a delay
			if (broadcastType == 1
					|| broadcastType == 2
					|| broadcastType == 3
					|| broadcastType == 10
					|| broadcastType == 16
					|| broadcastType == 30
					|| broadcastType == 40
					|| broadcastType == 50) {
				// new Handler() binds to the calling thread's Looper, so this path must run on a
				// thread that has one.
				Handler handler = new Handler();
				// The runnable uses final copies because later messages may overwrite the area,
				// the text and above all the shared reportIdDef field before it runs.
				final String specialContent = msgContent;
				final byte specialAreaId = AreaId;
				final String speicalReportidDef = reportIdDef;
				final Runnable runnable = new Runnable() {
					@Override
					public void run() {
						_chatMsgMgr
								.addMessage(new ChatMessage(specialAreaId,
										true, "", "", specialContent,
										speicalReportidDef, "",
										(byte) 1));
						getViewInterface().ReceiveChatFromServer(
								Common.CTime(Common.Now(), "HH:mm:ss"), true,
								specialAreaId, "", "", specialContent, true,
								speicalReportidDef, "",
								(byte) 1);
					}
				};
				// Type 2 waits 72 ms when ja[4] is 0 and posts at once otherwise; type 50 waits 20
				// s, and the other delayed types wait 5 s.
				if (broadcastType == 2) {
					final int getMethodType = ja.optInt(4);
					if (getMethodType == 0) {
						handler.postDelayed(runnable, 72L);
					} else {
						handler.postDelayed(runnable, 0L);
					}
				} else if (broadcastType == 50) {
					handler.postDelayed(runnable, 20 * 1000L);
				} else {
					handler.postDelayed(runnable, 5 * 1000L);
				}
			} else if (broadcastType == 25) {
				// Type 25 expects exactly five names joined by '_'; any other count emits nothing.
				String[] rewardNames = msgContent.split("_");
				String[] rewardOrder = new String[] { "首名", "次名", "三名", "四名", "五名" };
				if (rewardNames.length == 5) {
					for (int i = 0; i < rewardNames.length; i++) {
						// Rank i, from 0 to 4, reads its rewards from ArenaRewardRawMgr entry i.
						int rewardSilver = ArenaRewardRawMgr.getInstance().getData(i).getSil();
						int rewardGold = ArenaRewardRawMgr.getInstance().getData(i).getGold();
						int rewardWeiwang = ArenaRewardRawMgr.getInstance().getData(i).getWeiwang();
						int rewardGoldCertificate = 0;
						// For i from 0 to 4, (i - 1) / 10 truncates to 0 in Java (-1 / 10 is 0),
						// so the certificate amount is 1600 for all five ranks.
						if (i < 301) {
							rewardGoldCertificate = 1600 - (i - 1) /10 *30;
						} else {
							rewardGoldCertificate = 700;
						}
						String rewardMsg = String.format("年度群英会落幕，%1$s：%2$s，奖：%3$s银币 %4$s金币 %5$s威望 %6$s金券.",
								rewardOrder[i], "<a href=\"http://www.link-one.example/\">" + htmlText(rewardNames[i]) + "</a>",
								rewardSilver
								, rewardGold, rewardWeiwang, rewardGoldCertificate);
						_chatMsgMgr
								.addMessage(new ChatMessage(AreaId,
										true, "", "", rewardMsg,
										reportIdDef, "",
										(byte) 1));
						getViewInterface().ReceiveChatFromServer(
								Common.CTime(Common.Now(), "HH:mm:ss"), true,
								AreaId, "", "", rewardMsg, true,
								reportIdDef, "",
								(byte) 1);
					}

					// After the five rank lines, one closing line announces the new season.
					String newYearStr = "新一年群英会已开始，各位英雄请奋勇征战，提高排名，奖励丰厚哦！";
					_chatMsgMgr
					.addMessage(new ChatMessage(AreaId,
							true, "", "", newYearStr,
							reportIdDef, "",
							(byte) 1));
			getViewInterface().ReceiveChatFromServer(
					Common.CTime(Common.Now(), "HH:mm:ss"), true,
					AreaId, "", "", newYearStr, true,
					reportIdDef, "",
					(byte) 1);
				}
			} else if (broadcastType == 84) {
				// ja[2] is an object, and its JSON text is the payload. A negative or missing
				// "resi" gives kind 15, and a "reit" of 2 or 3 adds two fixed alert lines before
				// it; a "resi" of 0 or more gives kind 14.
				String data = ja.optString(2);
				if(ja.optJSONObject(2).optInt("resi", -1) < 0){
					int type = ja.optJSONObject(2).optInt("reit", -1);
					if(type == 2 || type == 3){
						_chatMsgMgr.addMessage(new ChatMessage(AreaId, true, "", "", "警报！警报！一大波神秘红包正在接近中！", reportIdDef, "", (byte) 1));
						getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, AreaId, "", "", "警报！警报！一大波神秘红包正在接近中！", true, reportIdDef, "", (byte) 1);
						_chatMsgMgr.addMessage(new ChatMessage(AreaId, true, "", "", "天降红包雨啦！财神发福利啦！大家快准备簸箕或者大筐来接红包啊！", reportIdDef, "", (byte) 1));
						getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, AreaId, "", "", "天降红包雨啦！财神发福利啦！大家快准备簸箕或者大筐来接红包啊！", true, reportIdDef, "", (byte) 1);
						_chatMsgMgr.addMessage(new ChatMessage(AreaId,
								true, "", "", msgContent,
								reportIdDef, data,
								(byte) 15));
						getViewInterface().ReceiveChatFromServer(
								Common.CTime(Common.Now(), "HH:mm:ss"), true,
								(byte)AreaId, "", "", msgContent, true,
								reportIdDef, data,
								(byte) 15);
					} else {
						_chatMsgMgr.addMessage(new ChatMessage(AreaId,
								true, "", "", msgContent,
								reportIdDef, data,
								(byte) 15));
						getViewInterface().ReceiveChatFromServer(
								Common.CTime(Common.Now(), "HH:mm:ss"), true,
								AreaId, "", "", msgContent, true,
								reportIdDef, data,
								(byte) 15);
					}
				}else{
					_chatMsgMgr.addMessage(new ChatMessage(AreaId,
							true, "", "", msgContent,
							reportIdDef, data,
							(byte) 14));
					getViewInterface().ReceiveChatFromServer(
							Common.CTime(Common.Now(), "HH:mm:ss"), true,
							AreaId, "", "", msgContent, true,
							reportIdDef, data,
							(byte) 14);
				}
			} else if (86 == broadcastType) {
				// For type 86, ja[2] is an array: element 1 holds the leader's name (dpn), and
				// element 0 holds the level (ftl) and the total (cbv). Two lines are emitted.
				String name = ja.optJSONArray(2).optJSONObject(1).optString("dpn");
				String level = ja.optJSONArray(2).optJSONObject(0).optInt("ftl") + "";
				String dat_num = ja.optJSONArray(2).optJSONObject(0).optInt("cbv") + "";
				String chatInfo = "%1$s率领各路诸侯进行封禅大典！";
				chatInfo = String.format(chatInfo, "<a href=\"http://www.link-one.example/\">"
						+ htmlText(name) + "</a>", dat_num, level);
				_chatMsgMgr.addMessage(new ChatMessage((byte) AreaId, true, "", "", chatInfo, reportIdDef, "", (byte) 1));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) AreaId, "", "", chatInfo, true, reportIdDef, "", (byte) 1);
				chatInfo = "当前封禅台累计获得%1$s筑造值，升至%2$s级！";
				chatInfo = String.format(chatInfo, dat_num, level);
				_chatMsgMgr.addMessage(new ChatMessage((byte) AreaId, true, "", "", chatInfo, reportIdDef, "", (byte) 1));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) AreaId, "", "", chatInfo, true, reportIdDef, "", (byte) 1);
			} else if (87 == broadcastType) {
				String chatInfo = "会当凌绝顶，一览众山小！";
				_chatMsgMgr.addMessage(new ChatMessage((byte) AreaId, true, "", "", chatInfo, reportIdDef, "", (byte) 1));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) AreaId, "", "", chatInfo, true, reportIdDef, "", (byte) 1);
				String name = ja.optJSONArray(2).optJSONObject(1).optString("dpn");
				chatInfo = "%1$s率领各路诸侯完成封禅大典！";
				chatInfo = String.format(chatInfo, ("<a href=\"http://www.link-one.example/\">" + htmlText(name) + "</a>"));
				_chatMsgMgr.addMessage(new ChatMessage((byte) AreaId, true, "", "", chatInfo, reportIdDef, "", (byte) 1));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) AreaId, "", "", chatInfo, true, reportIdDef, "", (byte) 1);
				String level = ja.optJSONArray(2).optJSONObject(0).optInt("ftl") + "";
				String dat_num = ja.optJSONArray(2).optJSONObject(0).optInt("cbv") + "";
				chatInfo = "本次封禅大典，封禅台最终获得%1$s筑造值，升至%2$s级！";
				chatInfo = String.format(chatInfo, dat_num, level);
				_chatMsgMgr.addMessage(new ChatMessage((byte) AreaId, true, "", "", chatInfo, reportIdDef, "", (byte) 1));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) AreaId, "", "", chatInfo, true, reportIdDef, "", (byte) 1);
				// The ranking lists at most elements 1 to 3. With six elements len is capped at 4,
				// so i runs 1, 2, 3 and getNum gives each rank's numeral.
				int len = ja.optJSONArray(2).length();
				if (len > 4)
					len = 4;
				for (int i = 1; i < len; i++) {
					chatInfo = "封禅榜第%1$s名是：%2$s，%3$s捐献点！";
					chatInfo = String.format(chatInfo, getNum(i),
							"<a href=\"http://www.link-one.example/\">" + htmlText(ja.optJSONArray(2).optJSONObject(i).optString("dpn")) + "</a>", htmlText(ja.optJSONArray(2).optJSONObject(i).optString("pdv")));
					_chatMsgMgr.addMessage(new ChatMessage((byte) AreaId, true, "", "", chatInfo, reportIdDef, "", (byte) 1));
					getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) AreaId, "", "", chatInfo, true, reportIdDef, "", (byte) 1);
				}
				chatInfo = "主公可前往岱宗封禅领取排名奖励。";
				_chatMsgMgr.addMessage(new ChatMessage((byte) AreaId, true, "", "", chatInfo, reportIdDef, "", (byte) 1));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) AreaId, "", "", chatInfo, true, reportIdDef, "", (byte) 1);
			} else {
				// Any other broadcast type shows ChatDefine's text at once as a kind 1 line.
				_chatMsgMgr.addMessage(new ChatMessage((byte) AreaId, true,
						"", "", msgContent, reportIdDef, "", (byte) 1));
				getViewInterface().ReceiveChatFromServer(
						Common.CTime(Common.Now(), "HH:mm:ss"), true,
						(byte) AreaId, "", "", msgContent, true, reportIdDef,
						"", (byte) 1);
			}
		}
	}

	/**
	 * msg.obj must be a JSONArray, or the cast throws. While the player is scrolled away the array
	 * is queued for flushBuffers; otherwise it is handled at once.
	 */
	public void receive_chat_resp(Message msg) {
		JSONArray ja = (JSONArray) msg.obj;
		if(_isScrolling) {
			_chat_msg_buff.add(ja);
		} else {
			receive_chat_resp(ja);
		}
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		// One listener serves every chat button and branches on the view id; an unknown id opens a
		// placeholder dialog.
		getViewInterface().setChatOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TimingLogger timingLogger = TimingLogger.get();
				if (view.getId() == R.id.chat_iv_pack) {// 打开或者关闭聊天
					// 打开或者关闭聊天窗口
					getViewInterface().changeChatWindows(0);
					timingLogger.log("打开或关闭聊天");
				} else if (view.getId() == R.id.chat_simple_list) {// 打开聊天全屏
					getViewInterface().changeChatWindows(3);
					timingLogger.log("打开全屏");
				} else if (view.getId() == R.id.chat_pack_close) {// 关闭聊天全屏
					getViewInterface().changeChatWindows(1);
					// Closing full screen clears the flag and replays the queues, so messages held
					// while scrolling appear even without another scroll event.
					_isScrolling = false;
					flushBuffers();
					timingLogger.log("关闭全屏");
				} else if (view.getId() == R.id.chat_input_submit) {// 点击发消息按钮
					if (Log.enable) Log.e("chat", "chat_test----");
					// 发消息按钮
					getViewInterface().addMsgToChatBoard();
				} else if (view.getId() == R.id.chat_btn_face) {// 点击表情按钮
					// 设置表情记录区面板
					getViewInterface().openFaceLayout(0);
				} else if (view.getId() == R.id.chat_input_area) {// 点击按钮页默认背景，打开说话区域窗口
					// 打开说话区域窗口
					getViewInterface().openAreaWindows();
				} else if (view.getId() == R.id.chat_btn_area1) {// 点击私聊按钮
					// Area buttons 1 to 5 each read switch i (default true) and pass it, with area
					// i's stored lines, to showAreaChat.
					String AreaId = String.valueOf(1);
					boolean boxIsChecked = sharedPreferences.getBoolean(AreaId, true);
					if(boxIsChecked) {
						getViewInterface().showAreaChat(
							_chatMsgMgr.getMessageByType((byte) 1),
							view.getId(), true, 1);
					} else {
						getViewInterface().showAreaChat(
								_chatMsgMgr.getMessageByType((byte) 1),
								view.getId(), false, 1);
					}
					timingLogger.log("私聊");
				} else if (view.getId() == R.id.chat_btn_area2) {// 点击军团按钮
					String AreaId = String.valueOf(2);
					boolean boxIsChecked = sharedPreferences.getBoolean(AreaId, true);
					if(boxIsChecked) {
						getViewInterface().showAreaChat(
							_chatMsgMgr.getMessageByType((byte) 2),
							view.getId(), true, 2);
					} else {
						getViewInterface().showAreaChat(
								_chatMsgMgr.getMessageByType((byte) 2),
								view.getId(), false, 2);
					}
					timingLogger.log("军团");
				} else if (view.getId() == R.id.chat_btn_area3) {// 点击地区按钮
					String AreaId = String.valueOf(3);
					boolean boxIsChecked = sharedPreferences.getBoolean(AreaId, true);
					if(boxIsChecked){
					getViewInterface().showAreaChat(
							_chatMsgMgr.getMessageByType((byte) 3),
							view.getId(), true, 3);
					} else {
						getViewInterface().showAreaChat(
								_chatMsgMgr.getMessageByType((byte) 3),
								view.getId(), false, 3);
					}
					timingLogger.log("地区");
				} else if (view.getId() == R.id.chat_btn_area4) {// 点击国家按钮
					String AreaId = String.valueOf(4);
					boolean boxIsChecked = sharedPreferences.getBoolean(AreaId, true);
					if(boxIsChecked) {
						getViewInterface().showAreaChat(
							_chatMsgMgr.getMessageByType((byte) 4),
							view.getId(), true, 4);
					} else {
						getViewInterface().showAreaChat(
								_chatMsgMgr.getMessageByType((byte) 4),
								view.getId(), false, 4);
					}
					timingLogger.log("国家");
				} else if (view.getId() == R.id.chat_btn_area5) {// 点击世界按钮
					String AreaId = String.valueOf(5);
					boolean boxIsChecked = sharedPreferences.getBoolean(AreaId, true);
					if(boxIsChecked){
					getViewInterface().showAreaChat(
							_chatMsgMgr.getMessageByType((byte) 5),
							view.getId(), true, 5);
					} else {
						getViewInterface().showAreaChat(
								_chatMsgMgr.getMessageByType((byte) 5),
								view.getId(), false, 5);
					}
					timingLogger.log("世界");
				} else if (view.getId() == R.id.chat_btn_area6) {
					//点击全部
					List<Integer> list = new ArrayList<Integer>();
					// The all tab collects the areas switched off, for example [2, 4] when
					// switches "2" and "4" are false, and asks the store for type -1 excluding
					// those ids.
					for(int i=1;i<=5;i++){
						boolean boxIsChecked = sharedPreferences.getBoolean(String.valueOf(i), true);
						if(!boxIsChecked) {
							list.add(i);
						}
					}
					int[] checkAreaId=new int[list.size()];
					for(int j=0;j<list.size();j++){
						checkAreaId[j]=Integer.parseInt(list.get(j).toString());
						if(Log.enable) Log.i("chatType", "list.get(j)=" + list.get(j));
					}
					if(Log.enable) Log.i("chatType","checkAreaId.length" + checkAreaId.length);
					//通过入参-1值取解决隐藏区域问题
					getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte) -1,checkAreaId),
							view.getId(), true, 0);
					timingLogger.log("全部");
				} else if (view.getId() == R.id.chat_btn_voice ) {
					getViewInterface().startVoiceView();
				} else {
					MsgDialog.getInstance().OpenMessage("嘘...");
				}
			}
		});

		getViewInterface().OnScrollChangedListener(new ScrollView.OnScrollChangedHandle() {
			
			@Override
			public void onScrollChanged(ScrollView view) {
				// Any position short of the bottom turns buffering on; reaching the bottom turns
				// it off and replays the queues.
				if(!view.isVerticalScrollEnd()){
					_isScrolling = true;
				} else {
					_isScrolling = false;
					flushBuffers();
				}
			}
		});

	}

	/** Shows what came while the player read back. */
	private void flushBuffers() {
		// Team invites are replayed before chat arrays, so their relative arrival order is not
		// kept, and each list is cleared after its replay. The JSONArray overload is called
		// directly, so nothing is queued again.
		if(_team_msg_buff.size() > 0) {
			for(Bundle msg : _team_msg_buff) {
				getViewInterface().team_invent(msg);
				
			}
			_team_msg_buff.clear();
		}
		
		if(_chat_msg_buff.size() > 0) {
			for(JSONArray msg : _chat_msg_buff) {
				receive_chat_resp(msg);
			}
			_chat_msg_buff.clear();
		}
	}

	/**
	 * Returns the numeral for 1, 2 or 3, used by the top-three ranking lines; any other i gives
	 * "".
	 */
	public String getNum(int i) {
		String s = "";
		switch (i) {
		case 1:
			s = "一";
			break;
		case 2:
			s = "二";
			break;
		case 3:
			s = "三";
			break;
		}
		return s;

	}
}
