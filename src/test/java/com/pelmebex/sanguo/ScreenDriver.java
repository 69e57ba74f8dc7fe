package com.pelmebex.sanguo;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Logs in to the main screen against the test's game-server script, then taps, reads and waits on
 * the game's screens as a player would.
 */
class ScreenDriver implements AutoCloseable
{
	final GameHost host;

	ScreenDriver(String gameScript) throws Exception
	{
		host = new GameHost(gameScript);
		host.loginToMainScreen();
	}

	/** A script's answer: one line with these values. */
	static JSONArray reply(Object... values) throws Exception
	{
		return new JSONArray().put(new JSONArray(values));
	}

	/** The shown view under the root whose text is the text. */
	static View find(View root, String text)
	{
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found)
		{
			if (v.isShown() && text.equals(((TextView) v).getText().toString()))
			{
				return v;
			}
		}
		return null;
	}

	<T extends View> T view(int id)
	{
		return host.game().findViewById(id);
	}

	/** The game's open message dialog, if any. */
	private static View openDialog()
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.msg_dialog_message) != null ? dialog
				.getWindow().getDecorView() : null;
	}

	/** The shown view whose text is the text: in the game's open message dialog, else on the stage. */
	View find(String text)
	{
		View dialog = openDialog();
		View v = dialog == null ? null : find(dialog, text);
		return v != null ? v : find(host.game().getWindow().getDecorView(), text);
	}

	void click(String text)
	{
		View v = find(text);
		assertNotNull(text, v);
		click(v);
	}

	void click(int id)
	{
		View v = shown(host.game().getWindow().getDecorView(), id);
		click(v != null ? v : view(id));
	}

	void click(View v)
	{
		v.performClick();
		host.step();
	}

	/** The shown view of the id under the view (page cards keep hidden cards with the same ids). */
	static View shown(View view, int id)
	{
		if (view.getId() == id && view.isShown())
		{
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			View found = shown(((ViewGroup) view).getChildAt(i), id);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	String text(int id)
	{
		return ((TextView) shown(host.game().getWindow().getDecorView(), id)).getText().toString();
	}

	/** Waits until the data after login is there, and taps the main screen's button. */
	void open(BooleanSupplier loggedIn, String button)
	{
		assertTrue(host.runUntil(loggedIn, 5000));
		host.tap(button);
	}

	/** Waits for the request (as sent) and for its reply. */
	void request(String request)
	{
		assertTrue(request, sent(request));
		assertTrue(host.runUntil(() -> !GameMain.getInstance().getGameStage().isWaitingPanelShown(), 5000));
	}

	/** Waits for the toast and takes it, so that the same toast again is seen anew. */
	void toast(String toast)
	{
		waitToast(toast);
		ShadowToast.reset();
	}

	/** Confirms the message dialog; returns its message. */
	String confirm()
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		String message = ((TextView) dialog.findViewById(R.id.msg_dialog_message)).getText().toString();
		dialog.findViewById(R.id.msg_dialog_confirm).performClick();
		host.step();
		return message;
	}

	String text(String idName)
	{
		int id = host.game().getResources().getIdentifier(idName, "id", host.game().getPackageName());
		return ((TextView) host.game().findViewById(id)).getText().toString();
	}

	/** Waits until the view of the id shows the text. */
	void waitText(String idName, String text)
	{
		int id = host.game().getResources().getIdentifier(idName, "id", host.game().getPackageName());
		assertTrue(idName + ": " + text, host.runUntil(() -> host.game().findViewById(id) != null && text.equals(text(idName)), 5000));
	}

	/** Whether the game server gets the request, as sent, within two seconds. */
	boolean sent(String request)
	{
		return host.runUntil(() -> host.gameServer.getReceived().stream().anyMatch(r -> r.toString().equals(request)), 2000);
	}

	void waitToast(String toast)
	{
		assertTrue(toast, host.runUntil(() -> ShadowToast.getTextOfLatestToast() != null
				&& toast.equals(ShadowToast.getTextOfLatestToast().toString()), 5000));
	}

	@Override
	public void close() throws Exception
	{
		host.close();
	}
}
