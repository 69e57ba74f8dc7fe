package com.pelmebex.sanguo.view.chat.recordervoice;

/**
 * Stand-in for the outside voice-to-text service that turns chat recordings into text. That
 * service can't be had here; the game only creates it at start.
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
}
