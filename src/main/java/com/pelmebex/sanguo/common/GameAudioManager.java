package com.pelmebex.sanguo.common;

/**
 * The game's music and sound-effect volumes. The saved settings live in the game's preferences;
 * loadSetting applies them, and the setters change what plays now without touching them.
 */
public class GameAudioManager
{
	public static final String KEY_MUSIC_VOLUME = "music_volume";
	public static final String KEY_SOUND_EFFECT_VOLUME = "sound_effect_volume";

	private float _musicVolume = 1.0f;
	private float _soundEffectVolume = 1.0f;

	public void loadSetting()
	{
		setMusicVolume(PreferenceManager.getInstance().getFloat(KEY_MUSIC_VOLUME, 1.0f));
		setSoundEffectVolume(PreferenceManager.getInstance().getFloat(KEY_SOUND_EFFECT_VOLUME, 1.0f));
	}

	public void setMusicVolume(float volume)
	{
		_musicVolume = volume;
	}

	public void setSoundEffectVolume(float volume)
	{
		_soundEffectVolume = volume;
	}

	public float getMusicVolume()
	{
		return _musicVolume;
	}

	public float getSoundEffectVolume()
	{
		return _soundEffectVolume;
	}
}
