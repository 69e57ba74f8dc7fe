/*
 * Builds each chat message into an HTML line and keeps two displays. _simpleList shows the newest
 * two lines, and _msgList shows the lines of the selected tab's area. The controller wires clicks
 * through setChatOnClickListener and drives the IChatView methods. Requests leave through send,
 * which puts the chat type and the private target first. The full chat is a child of this view
 * until mode 3 moves it into the stage's main window, which is why find also searches _full.
 */
package com.pelmebex.sanguo.view.chat;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.view.GameStage;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.chat.recorderitem.ChatRecorderVoiceInfoItemImageHelper;
import com.pelmebex.sanguo.view.chat.recordervoice.ChangeRecorderVoiceFromBaidu;
import com.pelmebex.sanguo.view.common.ScrollView;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.List;
import java.util.Map;

/**
 * The chat, root of layout chat: a small bar with the latest lines, which the main screen holds,
 * and the full chat with the areas' tabs, the message list and the input, which shows as the main
 * window. What the player types or shows goes to the game
 * server as [CHAT_REQ, chatType, target nick name, ...], the fields of the 10300 push that tells
 * the others, less the sender: the chat type is the area (1 private ... 5 world), plus 1000 for a
 * voice message or the base of the shown thing's kind.
 */
public class ChatView extends GameViewBase<IChatView> implements IChatView
{
	public static final int CHAT_REQ = 300;
	/**
	 * The array is indexed by area: 0 system, 1 private through 5 world, 6 team. An area outside
	 * 0..6 makes makeLine throw.
	 */
	private static final String[] AREA_NAMES = { "系统", "私聊", "军团", "地区", "国家", "世界", "组队" };
	/** The tabs' ids by area (0: all). */
	private static final int[] TAB_IDS = { R.id.chat_btn_area6, R.id.chat_btn_area1, R.id.chat_btn_area2,
			R.id.chat_btn_area3, R.id.chat_btn_area4, R.id.chat_btn_area5 };
	/**
	 * These get the controller's listener along with the tabs.
	 */
	private static final int[] CLICK_IDS = { R.id.chat_iv_pack, R.id.chat_simple_list, R.id.chat_pack_close,
			R.id.chat_input_submit, R.id.chat_btn_face, R.id.chat_input_area, R.id.chat_btn_voice };

	private View _full;
	private ViewGroup _areaWindow;
	private ViewGroup _faceLayout;
	private TextView _simpleList;
	private TextView _inputArea;
	private EditText _input;
	private ScrollView _scroll;
	private LinearLayout _msgList;
	/**
	 * This is the previous line in the small bar, empty until the first message arrives.
	 */
	private CharSequence _lastLine = "";
	/**
	 * This is the area whose lines _msgList shows; 0 shows every area.
	 */
	private int _tabArea = 0;
	/**
	 * This is the area that new messages are sent to; it starts at 5, world.
	 */
	private int _areaSelectId = 5;
	private String _targetNickName;
	/**
	 * This is the recording's start time in ms; 0 means no recording is running.
	 */
	private long _voiceStart = 0;
	/**
	 * The scroll is posted, not run at once, so it happens after the new line has been laid out.
	 */
	private final Runnable _scrollToEnd = new Runnable()
	{
		@Override
		public void run()
		{
			_scroll.fullScroll(FOCUS_DOWN);
		}
	};

	public ChatView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		_full = findViewById(R.id.chat_full);
		_areaWindow = (ViewGroup) findViewById(R.id.chat_area_window);
		_faceLayout = (ViewGroup) findViewById(R.id.chat_face_layout);
		_simpleList = (TextView) findViewById(R.id.chat_simple_list);
		_inputArea = (TextView) findViewById(R.id.chat_input_area);
		_input = (EditText) findViewById(R.id.chat_input);
		_scroll = (ScrollView) findViewById(R.id.chat_scroll);
		_msgList = (LinearLayout) findViewById(R.id.chat_msg_list);
		for (int i = 0; i < _areaWindow.getChildCount(); i++)
		{
			_areaWindow.getChildAt(i).setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Each area button carries its area number as a String tag; a non-numeric tag
					// throws here.
					_areaSelectId = Integer.parseInt((String) v.getTag());
					_inputArea.setText(AREA_NAMES[_areaSelectId]);
					_areaWindow.setVisibility(GONE);
				}
			});
		}
		for (int i = 0; i < _faceLayout.getChildCount(); i++)
		{
			_faceLayout.getChildAt(i).setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// A face button inserts its own text into the input.
					_input.append(((TextView) v).getText());
					_faceLayout.setVisibility(GONE);
				}
			});
		}
		// TAB_IDS[0] is the all tab, which matches the starting _tabArea of 0.
		findViewById(R.id.chat_btn_area6).setSelected(true);
		// The words are loaded before the controller is created; makeLine filters every non-system
		// message with them.
		ChatViewController.loadSensitiveWords();
		setController(new ChatViewController(this));
	}

	private static boolean isAreaOn(int area)
	{
		// Areas 1..5 can be muted by a stored boolean keyed by the area number, which defaults to
		// on. System (0), team (6) and any other value always pass.
		return area < 1 || area > 5 || PreferenceManager.getInstance().getBoolean(String.valueOf(area), true);
	}

	/** The message's line: its area, its sender (and to whom, in private), its text. */
	private CharSequence makeLine(boolean isSystem, byte area, String sender, String other, String content,
			String data, byte msgType)
	{
		StringBuilder html = new StringBuilder("[" + AREA_NAMES[area] + "]");
		if (!TextUtils.isEmpty(sender))
		{
			html.append(TextUtils.htmlEncode(sender.replace("』#", "』")));
			if (area == 1 && !TextUtils.isEmpty(other))
			{
				html.append("对").append(TextUtils.htmlEncode(other)).append("说");
			}
			html.append("：");
		}
		// System text is kept as raw HTML. Player text is filtered and then encoded, so any markup
		// in it shows as text.
		html.append(isSystem ? content : TextUtils.htmlEncode(ChatViewController.filterSensitiveWords(content)));
		// Type 99 carries voice JSON in data. For example, duration 3 with an unheard key appends
		// " [语音3秒](未听)". Gson reads the number as a Double, hence the Number cast.
		if (msgType == 99)
		{
			Map<?, ?> voice = GameModel.getGson().fromJson(data, Map.class);
			html.append(" [语音").append(((Number) voice.get("duration")).intValue()).append("秒]");
			if (ChatRecorderVoiceInfoItemImageHelper.isUnheard((String) voice.get("voicekey")))
			{
				html.append("(未听)");
			}
		}
		return Html.fromHtml(html.toString());
	}

	private void addLine(boolean isSystem, byte area, String sender, String other, String content, String data,
			byte msgType)
	{
		TextView line = new TextView(getContext());
		line.setText(makeLine(isSystem, area, sender, other, content, data, msgType));
		line.setTextColor(isSystem ? Color.rgb(0xfa, 0xef, 0x39) : Color.WHITE);
		// The line keeps the message's data as its tag.
		line.setTag(data);
		_msgList.addView(line);
	}

	@Override
	public void ReceiveChatFromServer(String time, boolean isSystem, byte area, String sender, String other,
			String content, boolean scrollToEnd, String reportId, String data, byte msgType)
	{
		// A muted area's message reaches neither the bar nor the list.
		if (!isAreaOn(area))
		{
			return;
		}
		CharSequence line = makeLine(isSystem, area, sender, other, content, data, msgType);
		// After lines A then B, the bar shows "A\nB"; line C then shows "B\nC".
		_simpleList.setText(_lastLine.length() == 0 ? line : TextUtils.concat(_lastLine, "\n", line));
		_lastLine = line;
		// Only the all tab or the message's own area adds the line to the list.
		if (_tabArea == 0 || _tabArea == area)
		{
			addLine(isSystem, area, sender, other, content, data, msgType);
			if (scrollToEnd)
			{
				_scroll.post(_scrollToEnd);
			}
		}
	}

	/** The view of the id, in the small bar or in the full chat. */
	private View find(int id)
	{
		View v = findViewById(id);
		// Once _full sits in the stage, it is no longer under this view, so findViewById misses
		// its children; the fallback searches _full.
		return v != null ? v : _full.findViewById(id);
	}

	@Override
	public void changeChatWindows(int mode)
	{
		GameStage stage = GameMain.getInstance().getGameStage();
		// Mode 0 toggles the bar, mode 3 opens the full chat, and any other mode closes it.
		if (mode == 0)
		{
			_simpleList.setVisibility(_simpleList.getVisibility() == VISIBLE ? GONE : VISIBLE);
		}
		else if (mode == 3)
		{
			// The full chat is detached from this view the first time, because a view cannot be
			// added to the stage while it still has a parent.
			if (_full.getParent() == this)
			{
				removeView(_full);
				_full.setVisibility(VISIBLE);
			}
			// setMainWindow also closes any open child and popup windows.
			stage.setMainWindow(_full, true);
			_scroll.post(_scrollToEnd);
		}
		else if (stage.getMainWindow() == _full)
		{
			// The main window is cleared only when it holds the chat, so any other window stays
			// open.
			stage.setMainWindow(null, false);
		}
		// Every mode hides the area picker and the face panel.
		_areaWindow.setVisibility(GONE);
		_faceLayout.setVisibility(GONE);
	}

	/** Sends [CHAT_REQ, chatType, target nick name (private only), fields...]. */
	private void send(int chatType, Object... fields)
	{
		// For example, with area 5, send(5, "hi") builds [5, "", "hi"].
		Object[] params = new Object[fields.length + 2];
		params[0] = chatType;
		// The target name goes in only for private chat once tipChat has set it.
		params[1] = _areaSelectId == 1 && _targetNickName != null ? _targetNickName : "";
		System.arraycopy(fields, 0, params, 2, fields.length);
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(CHAT_REQ, params), 0);
	}

	@Override
	public void addMsgToChatBoard()
	{
		// Text is trimmed first, so input that is only whitespace is rejected.
		String text = _input.getText().toString().trim();
		if (text.length() == 0)
		{
			ToastMgr.getInstance().showToast("内容不能为空！");
			return;
		}
		// Text is filtered before sending and filtered again by makeLine when shown.
		send(_areaSelectId, ChatViewController.filterSensitiveWords(text));
		_input.setText("");
	}

	@Override
	public void equipmentShow(String equipment)
	{
		// The kind's base is added to the area; for example, equipment shown in world sends type
		// 35.
		send(30 + _areaSelectId, equipment);
	}

	@Override
	public void generalShow(int arg, String general)
	{
		send(40 + _areaSelectId, general, arg);
	}

	@Override
	public void showgirlShow(int showgirlId, String targetNickName)
	{
		send(60 + _areaSelectId, showgirlId);
	}

	@Override
	public void haremShow(String targetNickName)
	{
		send(80 + _areaSelectId);
	}

	@Override
	public void badgeShow(String badge)
	{
		send(110 + _areaSelectId, badge);
	}

	@Override
	public void generalBadgeShow(String badges)
	{
		send(120 + _areaSelectId, badges);
	}

	@Override
	public void showEmbattle(String formation)
	{
		send(130 + _areaSelectId, formation);
	}

	@Override
	public void sendVoiceMessage(String text, String voiceKey, int duration)
	{
		// For example, a voice message in private sends type 1001.
		send(1000 + _areaSelectId, text, voiceKey, duration);
	}

	/** The first tap starts a recording, the second ends it and hands it on as a voice message (-107). */
	@Override
	public void startVoiceView()
	{
		TextView voice = (TextView) find(R.id.chat_btn_voice);
		long now = System.currentTimeMillis();
		if (_voiceStart == 0)
		{
			_voiceStart = now;
			voice.setText("停止");
			return;
		}
		// The key is built from the stop time. A recording of 2500 ms lasts 2 s, and one of 400 ms
		// rounds to 0 and is raised to 1.
		String key = "voice_" + now;
		Bundle bundle = new Bundle();
		bundle.putString("voiceText", ChangeRecorderVoiceFromBaidu.getInstance().toText(key));
		bundle.putString("voiceKey", key);
		bundle.putInt("voiceDuration", (int) Math.max(1, (now - _voiceStart) / 1000));
		_voiceStart = 0;
		voice.setText("语音");
		// Nothing is sent here; the bundle is posted as -107 to the main thread.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-107, bundle));
	}

	@Override
	public int getAreaSelectId()
	{
		return _areaSelectId;
	}

	@Override
	public String getTargetNickName()
	{
		return _targetNickName;
	}

	@Override
	public void team_invent(Bundle bundle)
	{
		// The invite becomes a system line in area 6 with type 12. It is encoded here because
		// makeLine leaves system content unencoded.
		ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) 6, "", "",
				TextUtils.htmlEncode(bundle.getString("nickName", "") + "邀请你加入" + bundle.getString("teamName", "")),
				true, "0", "", (byte) 12);
	}

	/**
	 * area indexes TAB_IDS, so "0" renames the all tab; a non-numeric area or one above 5 throws.
	 */
	@Override
	public void setAreaText(String area, String text)
	{
		((TextView) find(TAB_IDS[Integer.parseInt(area)])).setText(text);
	}

	@Override
	public void tipChat(String nickName)
	{
		// After this, sends go to private toward nickName until another area is picked.
		_targetNickName = nickName;
		_areaSelectId = 1;
		_inputArea.setText(AREA_NAMES[1]);
		_input.setHint("对" + nickName + "说：");
	}

	@Override
	public boolean isShowGeneralCompare(int generalRawId)
	{
		// The result is true only when an active general has this raw id.
		for (General g : GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneralList())
		{
			if (g.getRawId() == generalRawId)
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public void setChatOnClickListener(OnClickListener listener)
	{
		for (int id : TAB_IDS)
		{
			find(id).setOnClickListener(listener);
		}
		for (int id : CLICK_IDS)
		{
			find(id).setOnClickListener(listener);
		}
	}

	@Override
	public void openFaceLayout(int page)
	{
		_faceLayout.setVisibility(_faceLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);
	}

	@Override
	public void openAreaWindows()
	{
		_areaWindow.setVisibility(_areaWindow.getVisibility() == VISIBLE ? GONE : VISIBLE);
	}

	@Override
	public void showAreaChat(List<ChatMessage> messages, int tabViewId, boolean show, int area)
	{
		// _tabArea is set before the rebuild, so later incoming messages follow the new tab.
		_tabArea = area;
		for (int id : TAB_IDS)
		{
			find(id).setSelected(id == tabViewId);
		}
		_msgList.removeAllViews();
		// With show false, the tab is still selected but the list stays empty.
		for (int i = 0; show && i < messages.size(); i++)
		{
			ChatMessage m = messages.get(i);
			addLine(m.isSystem, m.area, m.sender, m.other, m.content, m.data, m.msgType);
		}
	}

	@Override
	public void OnScrollChangedListener(ScrollView.OnScrollChangedHandle handle)
	{
		// The handle goes straight to the custom ScrollView.
		_scroll.setOnScrollChangedHandle(handle);
	}
}
