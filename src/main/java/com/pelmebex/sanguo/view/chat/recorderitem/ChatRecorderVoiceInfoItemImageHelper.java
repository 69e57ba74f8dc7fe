package com.pelmebex.sanguo.view.chat.recorderitem;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The voice messages chat has listed, by voice key, each with whether it is still unheard.
 */
public class ChatRecorderVoiceInfoItemImageHelper
{
	private static final Map<String, Boolean> _vars = new LinkedHashMap<String, Boolean>();

	public static synchronized void addVar(String voiceKey, boolean unheard)
	{
		_vars.put(voiceKey, unheard);
	}

	/** Whether the voice message of the key is listed and unheard. */
	public static synchronized boolean isUnheard(String voiceKey)
	{
		return Boolean.TRUE.equals(_vars.get(voiceKey));
	}
}
