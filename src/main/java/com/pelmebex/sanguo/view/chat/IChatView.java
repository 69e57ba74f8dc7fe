package com.pelmebex.sanguo.view.chat;

import android.os.Bundle;
import android.view.View;

import com.pelmebex.sanguo.view.common.ScrollView;

import java.util.List;

/**
 * The chat as its controller drives it: the small bar and the full chat with the areas' tabs,
 * the message list and the input.
 */
public interface IChatView
{
	/** Shows a message of the area, if the selected tab shows that area. */
	void ReceiveChatFromServer(String time, boolean isSystem, byte area, String sender, String other, String content,
			boolean scrollToEnd, String reportId, String data, byte msgType);

	/** 0: opens or closes the small bar's list; 1: the small bar; 3: the full chat. */
	void changeChatWindows(int mode);

	void equipmentShow(String equipment);

	void badgeShow(String badge);

	void generalBadgeShow(String badges);

	void showEmbattle(String formation);

	void sendVoiceMessage(String text, String voiceKey, int duration);

	/** The area the player speaks in (1 private ... 5 world). */
	int getAreaSelectId();

	String getTargetNickName();

	void showgirlShow(int showgirlId, String targetNickName);

	void haremShow(String targetNickName);

	void generalShow(int arg, String general);

	void team_invent(Bundle bundle);

	void setAreaText(String area, String text);

	/** Speaks privately to the player. */
	void tipChat(String nickName);

	/** Whether the player holds the general, to compare it with one shown. */
	boolean isShowGeneralCompare(int generalRawId);

	void setChatOnClickListener(View.OnClickListener listener);

	/** Sends what the player typed. */
	void addMsgToChatBoard();

	void openFaceLayout(int page);

	void openAreaWindows();

	/** Shows the tab's messages (none when the area is switched off). */
	void showAreaChat(List<ChatMessage> messages, int tabViewId, boolean show, int area);

	void startVoiceView();

	void OnScrollChangedListener(ScrollView.OnScrollChangedHandle handle);
}
