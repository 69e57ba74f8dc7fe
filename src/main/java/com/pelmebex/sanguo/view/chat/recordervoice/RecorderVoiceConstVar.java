/*
 * Keeps chat voice recordings in a "voice" folder under the client file root, through one lazily
 * created instance; the folder path is rebuilt on each call.
 */
package com.pelmebex.sanguo.view.chat.recordervoice;

import com.pelmebex.sanguo.rawdata.PathDefine;

import java.io.File;

/**
 * Where chat voice recordings are kept.
 */
public class RecorderVoiceConstVar
{
	private static RecorderVoiceConstVar _instance;

	public static RecorderVoiceConstVar getInstance()
	{
		if (_instance == null)
		{
			_instance = new RecorderVoiceConstVar();
		}
		return _instance;
	}

	public File getVoiceDir()
	{
		return new File(PathDefine.getClientFileRootPath(), "voice");
	}

	/** Deletes every recorded voice file. */
	public void delALLFile()
	{
		File[] files = getVoiceDir().listFiles();
		// listFiles returns null when the folder is absent or unreadable, and then nothing is
		// deleted.
		if (files != null)
		{
			for (File f : files)
			{
				f.delete();
			}
		}
	}
}
