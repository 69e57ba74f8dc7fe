package com.pelmebex.sanguo.view.common;

import android.app.Activity;
import android.text.Html;
import android.widget.Toast;

/**
 * Shows short messages to the player; the text may hold HTML such as font colours.
 */
public class ToastMgr
{
	private static ToastMgr _instance;
	private final Activity _activity;

	private ToastMgr(Activity activity)
	{
		_activity = activity;
	}

	public static void creatInstance(Activity activity)
	{
		_instance = new ToastMgr(activity);
	}

	public static ToastMgr getInstance()
	{
		return _instance;
	}

	public void showToast(final String text)
	{
		_activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(_activity, Html.fromHtml(text), Toast.LENGTH_SHORT).show();
			}
		});
	}
}
