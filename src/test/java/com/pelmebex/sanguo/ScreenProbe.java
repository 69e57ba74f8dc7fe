package com.pelmebex.sanguo;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
	 * A game whose server answers the login as player 甲 (level 30, 1000 gold) on server 4 and
	 * the rest by the script's entries, logged in to the main screen.
	 */
	public static GameHost loginWith(String scriptEntries) throws Exception
	{
		GameHost host = new GameHost("{\"101\": [[10101, 0, {\"pid\": 7, \"nn\": \"甲\", \"lv\": 30, \"gl\": 1000},"
				+ " {\"id\": 4, \"name\": \"四区\"}]], " + scriptEntries + "}");
		host.loginToMainScreen();
		return host;
	}

	/** Taps the main screen's button and hands back the main window it opened. */
	public static View tap(GameHost host, String button)
	{
		host.tap(button);
		return GameMain.getInstance().getGameStage().getMainWindow();
	}

	/** Runs the game until the toast has shown, for up to 5 s. */
	public static boolean toastShown(GameHost host, String text)
	{
		return host.runUntil(() -> ShadowToast.showedToast(text), 5000);
	}


	public static String text(View root, int id)
	{
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
