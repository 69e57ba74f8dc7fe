package com.pelmebex.sanguo;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.sanguo.view.GameStage;

import org.robolectric.shadows.ShadowDialog;

/**
 * Finds what a screen shows: a view by its text, under a view or in the dialog on top.
 */
public class ScreenProbe
{
	/** The first view under root whose text is the text, or null. */
	public static View find(View root, String text)
	{
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText()))
		{
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
		{
			View v = find(((ViewGroup) root).getChildAt(i), text);
			if (v != null)
			{
				return v;
			}
		}
		return null;
	}

	/** The dialog on top, if it shows the message. */
	public static Dialog dialogWith(String message)
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), message) != null ? dialog : null;
	}

	/** Clicks the button of the dialog on top that shows the message. */
	public static void clickInDialog(String message, String button)
	{
		find(dialogWith(message).getWindow().getDecorView(), button).performClick();
	}

	/**
	 * Starts the game and lets the SDK's login screen log in by itself, as a player would, until
	 * the main screen shows (GameHost.loginToMainScreen logs in beside it, and the SDK's own login
	 * a few seconds later closes the screen that is open then).
	 */
	public static void loginBySdk(GameHost host)
	{
		host.start();
		GameStage stage = GameMain.getInstance().getGameStage();
		if (!host.runUntil(() -> stage.getMainScreen() != null && !stage.isWaitingPanelShown() && host.top() == host.game(), 20000))
		{
			throw new IllegalStateException("no main screen after the SDK's login");
		}
	}

	public static String text(View root, int id)
	{
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
