package com.pelmebex.sanguo;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Finds, reads and clicks what the running game shows (its stage and its open dialog) for the
 * screen tests, and waits for toasts and server requests.
 */
public class ScreenDriver
{
	private final GameHost _host;

	public ScreenDriver(GameHost host)
	{
		_host = host;
	}

	/**
	 * Logs in to the main screen and stops the SDK's auto-login with its dialog's button, as a
	 * player may, so that it logs in no second time over the screen under test.
	 */
	public void loginToMainScreen()
	{
		_host.loginToMainScreen();
		int id = _host.game().getResources().getIdentifier("dialog_phone", "id", _host.game().getPackageName());
		for (Dialog dialog : ShadowDialog.getShownDialogs())
		{
			if (dialog.isShowing() && dialog.findViewById(id) != null)
			{
				dialog.findViewById(id).performClick();
			}
		}
		_host.step();
	}

	private View root()
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.msg_dialog_message) != null ? dialog.getWindow().getDecorView() : _host.game().getWindow().getDecorView();
	}

	/** The shown view whose text is the text, in the game's open message dialog if any, else on the stage. */
	public View find(String text)
	{
		return find(root(), text);
	}

	private static View find(View view, String text)
	{
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown())
		{
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	/** The shown view of the id on the stage (page cards keep hidden cards with the same ids). */
	public View byId(int id)
	{
		return byId(_host.game().getWindow().getDecorView(), id);
	}

	private static View byId(View view, int id)
	{
		if (view.getId() == id && view.isShown())
		{
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			View found = byId(((ViewGroup) view).getChildAt(i), id);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	public String text(int id)
	{
		return ((TextView) byId(id)).getText().toString();
	}

	public void click(View view)
	{
		assertNotNull(view);
		view.performClick();
		_host.step();
	}

	public void click(String text)
	{
		View view = find(text);
		assertNotNull("no " + text, view);
		click(view);
	}

	public void click(int id)
	{
		click(byId(id));
	}

	/** Waits for a toast of the text. */
	public void toast(String text)
	{
		assertTrue("no toast " + text, _host.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000));
		ShadowToast.reset();
	}

	/** Waits for the server to receive the request (as JSON) and for its reply. */
	public void request(String json)
	{
		assertTrue("not sent " + json, _host.runUntil(() -> sent(json), 5000));
		assertTrue(_host.runUntil(() -> !GameMain.getInstance().getGameStage().isWaitingPanelShown(), 5000));
	}

	public boolean sent(String json)
	{
		for (JSONArray a : _host.gameServer.getReceived())
		{
			if (a.toString().equals(json))
			{
				return true;
			}
		}
		return false;
	}
}
