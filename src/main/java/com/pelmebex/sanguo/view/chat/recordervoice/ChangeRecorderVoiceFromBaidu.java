package com.pelmebex.sanguo.view.chat.recordervoice;

/**
 * Stand-in for the outside voice-to-text service that turns chat recordings into text. That
 * service can't be had here: the game creates it at start, and it makes no text of a recording.
 */
public class ChangeRecorderVoiceFromBaidu
{
	private static ChangeRecorderVoiceFromBaidu _instance;

	public static ChangeRecorderVoiceFromBaidu getInstance()
	{
		if (_instance == null)
		{
			_instance = new ChangeRecorderVoiceFromBaidu();
		}
		return _instance;
	}

	/** The text of the recording of the key: none, as the service isn't here. */
	public String toText(String voiceKey)
	{
		return "";
	}
}
