package com.pelmebex.sanguo;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Opens a screen from the main screen of the running game (on the test's own game-server script),
 * finds, reads and clicks what it shows (on the stage or in the game's message dialog), and waits
 * for toasts and server requests.
 */
public class ScreenDriver implements AutoCloseable
{
	public final GameHost host;

	public ScreenDriver(String gameScriptJson) throws Exception
	{
		host = new GameHost(gameScriptJson);
	}

	/**
	 * Logs in to the main screen and stops the SDK's auto-login with its dialog's button, as a
	 * player may, so that it logs in no second time over the screen under test.
	 */
	public void loginToMainScreen()
	{
		host.loginToMainScreen();
		int id = host.game().getResources().getIdentifier("dialog_phone", "id", host.game().getPackageName());
		for (Dialog dialog : ShadowDialog.getShownDialogs())
		{
			if (dialog.isShowing() && dialog.findViewById(id) != null)
			{
				dialog.findViewById(id).performClick();
			}
		}
		host.step();
	}

	/** Logs in, waits until the data after login is there, and taps the main screen's button. */
	public void open(BooleanSupplier loggedIn, String button)
	{
		loginToMainScreen();
		assertTrue(host.runUntil(loggedIn, 5000));
		host.tap(button);
	}

	private View root()
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.msg_dialog_message) != null ? dialog
				.getWindow().getDecorView() : host.game().getWindow().getDecorView();
	}

	/** The first shown view below the root (itself included) that the test accepts. */
	public static View first(View view, Predicate<View> test)
	{
		if (view.isShown() && test.test(view))
		{
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			View found = first(((ViewGroup) view).getChildAt(i), test);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	/** The shown view whose text is the text, in the game's open message dialog if any, else on the stage. */
	public View find(String text)
	{
		return first(root(), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
	}

	/** The shown view of the id on the stage (page cards keep hidden cards with the same ids). */
	public View byId(int id)
	{
		return first(host.game().getWindow().getDecorView(), v -> v.getId() == id);
	}

	public String text(int id)
	{
		return ((TextView) byId(id)).getText().toString();
	}

	public void click(View view)
	{
		assertNotNull(view);
		view.performClick();
		host.step();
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
		assertTrue("no toast " + text, host.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000));
		ShadowToast.reset();
	}

	/** Waits for the server to receive the request (as JSON) and for its reply. */
	public void request(String json)
	{
		assertTrue("not sent " + json, host.runUntil(() -> sent(json), 5000));
		assertTrue(host.runUntil(() -> !GameMain.getInstance().getGameStage().isWaitingPanelShown(), 5000));
	}

	public boolean sent(String json)
	{
		for (JSONArray a : host.gameServer.getReceived())
		{
			if (a.toString().equals(json))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public void close() throws Exception
	{
		host.close();
	}
}
