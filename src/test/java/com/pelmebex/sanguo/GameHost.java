package com.pelmebex.sanguo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galneza.user.LoginActivity;
import com.pelmebex.sanguo.view.GameStage;
import com.pelmebex.sanguo.view.union.UnionCommon;
import com.galneza.config.WebApi;
import com.pelmebex.stubs.GameServerStub;
import com.pelmebex.stubs.SdkPlatformStub;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the phone for the game under Robolectric: starts the game-server and SDK-platform
 * stand-ins, points the game and the SDK at them, builds SanGuoActivity and every activity the game starts, and runs the main looper.
 */
public class GameHost implements AutoCloseable
{
	/** The app key the game hands the SDK (SHInterface). */
	public static final String APP_KEY = "YOUR_APP_KEY";
	public final GameServerStub gameServer;
	public final SdkPlatformStub sdkPlatform;
	private final List<ActivityController<? extends Activity>> _stack = new ArrayList<>();

	public GameHost(String gameScriptJson) throws Exception
	{
		gameServer = new GameServerStub(gameScriptJson, UnionCommon.LOGIN_REQ);
		Config.instance().ServerHost = "127.0.0.1";
		Config.instance().ServerPort = gameServer.getPort();
		sdkPlatform = SdkPlatformStub.fromFile("stubs/sdk-platform-data.json", APP_KEY);
		System.setProperty(WebApi.BASE_SETTING, sdkPlatform.getBaseUrl());
	}

	public SanGuoActivity start()
	{
		ActivityController<SanGuoActivity> c = Robolectric.buildActivity(SanGuoActivity.class).setup();
		_stack.add(c);
		step();
		return c.get();
	}

	/**
	 * Starts the game and logs in as a player would: stops the SDK's auto-login and types an
	 * account of the platform's; the script answers 101. Returns when the main screen shows.
	 */
	public SanGuoActivity loginToMainScreen()
	{
		sdkPlatform.addAccount("player01", "secret01");
		SanGuoActivity activity = start();
		if (!runUntil(() -> top() instanceof LoginActivity && ShadowDialog.getLatestDialog() != null, 10000))
		{
			throw new IllegalStateException("no SDK login screen");
		}
		SdkLoginTest.stopAutoLogin(this);
		SdkLoginTest.tapLogin(this, "player01", "secret01");
		GameStage stage = GameMain.getInstance().getGameStage();
		if (!runUntil(() -> top() == activity && stage.getMainScreen() != null && !stage.isWaitingPanelShown(), 10000))
		{
			throw new IllegalStateException("no main screen after login");
		}
		return activity;
	}

	/** Clicks the main screen's button with the text, then runs what it started. */
	public void tap(String buttonText)
	{
		ViewGroup mainScreen = (ViewGroup) GameMain.getInstance().getGameStage().getMainScreen();
		for (int i = 0; i < mainScreen.getChildCount(); i++)
		{
			View button = mainScreen.getChildAt(i);
			if (button instanceof TextView && buttonText.contentEquals(((TextView) button).getText()))
			{
				button.performClick();
				step();
				return;
			}
		}
		throw new IllegalArgumentException("no main-screen button " + buttonText);
	}

	public SanGuoActivity game()
	{
		return (SanGuoActivity) _stack.get(0).get();
	}

	/** The game's own activity, to play its lifecycle. */
	public ActivityController<? extends Activity> gameController()
	{
		return _stack.get(0);
	}

	/** The activity on top. */
	public Activity top()
	{
		return _stack.get(_stack.size() - 1).get();
	}

	/** Runs the main looper and plays the host until the condition holds; false on time out. */
	public boolean runUntil(BooleanSupplier condition, long timeoutMs)
	{
		long end = System.currentTimeMillis() + timeoutMs;
		while (true)
		{
			step();
			if (condition.getAsBoolean())
			{
				return true;
			}
			if (System.currentTimeMillis() > end)
			{
				return false;
			}
			try
			{
				Thread.sleep(5);
			}
			catch (InterruptedException e)
			{
				return false;
			}
		}
	}

	/** Runs what is due on the main looper, starts started activities and closes finished ones. */
	public void step()
	{
		shadowOf(Looper.getMainLooper()).idle();
		ShadowApplication app = shadowOf(game().getApplication());
		Intent intent;
		while ((intent = app.getNextStartedActivity()) != null)
		{
			if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(game().getPackageName())) // others go to other apps (dialer, browser, share targets)
			{
				startActivity(intent);
			}
		}
		for (int i = _stack.size() - 1; i > 0; i--)
		{
			ActivityController<? extends Activity> c = _stack.get(i);
			if (c.get().isFinishing())
			{
				c.pause().stop().destroy();
				_stack.remove(i);
				if (i == _stack.size())
				{
					_stack.get(i - 1).resume();
				}
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	private void startActivity(Intent intent)
	{
		try
		{
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			_stack.get(_stack.size() - 1).pause();
			_stack.add(Robolectric.buildActivity(cls, intent).setup());
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Closes the game and its screens, as when the player quits, and starts it again on the same phone. */
	public SanGuoActivity restart()
	{
		closeActivities();
		_stack.clear();
		return start();
	}

	private void closeActivities()
	{
		for (int i = _stack.size() - 1; i >= 0; i--)
		{
			ActivityController<? extends Activity> c = _stack.get(i);
			if (!c.get().isDestroyed())
			{
				c.pause().stop().destroy();
			}
		}
	}

	@Override
	public void close() throws Exception
	{
		closeActivities();
		gameServer.close();
		sdkPlatform.close();
	}
}
