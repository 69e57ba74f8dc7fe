/*
 * Creates the client folder under the app's files directory and reports its path.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.GameMain;

import java.io.File;

/**
 * Where the game keeps the files it writes.
 */
public class PathDefine
{
	private static String _clientFileRootPath;

	public static void initClientFileRootPath()
	{
		File root = new File(GameMain.getInstance().getActivity().getFilesDir(), "client");
		root.mkdirs();
		// Ends with the separator so callers can append a file name; getClientFileRootPath returns
		// null until this method has run.
		_clientFileRootPath = root.getAbsolutePath() + File.separator;
	}

	public static String getClientFileRootPath()
	{
		return _clientFileRootPath;
	}
}
