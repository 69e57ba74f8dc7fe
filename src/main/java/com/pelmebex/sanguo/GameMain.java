package com.pelmebex.sanguo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.GameAudioManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.message.GameConnection;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.view.GameStage;
import com.pelmebex.sanguo.view.PrivyCouncil.PrivyCouncilCreator;
import com.pelmebex.sanguo.view.SpanNetDonate.SpanNetDonateCreate;
import com.pelmebex.sanguo.view.union.UnionCommon;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;
import com.pelmebex.sanguo.view.wineShops.WineShopsCreators;

import java.lang.reflect.Method;

/**
 * The game's hub: the activity and its stage, the messages posted to the main thread and the
 * methods bound to them, the connection to the game server and the time ticks.
 */
public class GameMain implements TimeTickTask.TimeTickListener
{
	private static GameMain _instance;

	private final Activity _activity;
	private final Handler _mainHandler = new Handler(Looper.getMainLooper());
	private final BindManager.BindingTable<Integer> _messageBindings = new BindManager.BindingTable<Integer>();
	private final GameAudioManager _audioManager = new GameAudioManager();
	private final BindManager _creatorBindManager = new BindManager(this);
	private GameStage _gameStage;
	private GameConnection _connection;
	private boolean _msgLoopRunning = false;
	private int _waitingReplyId = 0;
	private TimeTickTask _timeTickTask;
	private TimeTickTask _guideTimeTickTask;

	private GameMain(Activity activity)
	{
		_activity = activity;
	}

	public static void creatInstance(Activity activity)
	{
		if (_instance != null)
		{
			_instance.exit();
		}
		_instance = new GameMain(activity);
		GameModel.creatInstance();
	}

	public static GameMain getInstance()
	{
		return _instance;
	}

	public Activity getActivity()
	{
		return _activity;
	}

	public GameStage getGameStage()
	{
		return _gameStage;
	}

	public void setGameStage(GameStage gameStage)
	{
		_gameStage = gameStage;
	}

	public GameAudioManager getAudioManager()
	{
		return _audioManager;
	}

	/** Creates the global view creators and binds them for the whole game. */
	public void registerComponentCreators()
	{
		_creatorBindManager.bindIBindableToMessage(new UnionLoginViewCreator());
		UnionCommon.BindProcessor unionCommon = new UnionCommon.BindProcessor();
		_creatorBindManager.bindIBindableToMessage(unionCommon);
		_creatorBindManager.bindIBindableToData(unionCommon);
		_creatorBindManager.bindIBindableToMessage(new WineShopsCreators());
		_creatorBindManager.bindIBindableToMessage(new PrivyCouncilCreator());
		_creatorBindManager.bindIBindableToMessage(new SpanNetDonateCreate());
	}

	// ---------------------------------------------------------------- messages

	public boolean bindMessage(int what, Object target, Method method)
	{
		return _messageBindings.bind(what, target, method);
	}

	public void unbindMessage(int what, Object target, Method method)
	{
		_messageBindings.unbind(what, target, method);
	}

	/** Posts the message to the main thread; it is handled after the current work is done. */
	public void sendMsgToMainThread(Message msg)
	{
		final Message m = Message.obtain(msg);
		_mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				dispatch(m);
			}
		});
	}

	private void dispatch(Message msg)
	{
		if (msg.what == _waitingReplyId && _waitingReplyId != 0)
		{
			_waitingReplyId = 0;
			if (_gameStage != null)
			{
				_gameStage.hideWaitingPanel();
			}
		}
		if (msg.what > 0)
		{
			GameModel.getInstance().applyServerMessage(msg);
		}
		_messageBindings.invokeAll(msg.what, msg);
	}

	// ---------------------------------------------------------------- server

	/**
	 * Sends a request to the game server. Unless replyId is 0, the waiting panel shows until the
	 * reply with that id arrives.
	 */
	public void sendMsgToServer(Message msg, int replyId)
	{
		if (_connection == null)
		{
			Log.e("GameMain", "no message loop for request " + msg.what);
			return;
		}
		if (replyId != 0)
		{
			_waitingReplyId = replyId;
			if (_gameStage != null)
			{
				_gameStage.showWaitingPanel();
			}
		}
		_connection.send(msg);
	}

	/** Sends the request only when no reply is awaited. */
	public void sendMsgToServerCheckWaiting(Message msg, int replyId)
	{
		if (_waitingReplyId != 0)
		{
			return;
		}
		sendMsgToServer(msg, replyId);
	}

	/**
	 * Starts the connection to the game server; its replies are posted to the main thread as they
	 * arrive, so the loop needs no polling interval (ms).
	 */
	public void startMsgLoop(int ms)
	{
		if (_msgLoopRunning)
		{
			return;
		}
		_msgLoopRunning = true;
		_connection = new GameConnection(Config.instance().ServerHost, Config.instance().ServerPort,
				new GameConnection.Receiver()
				{
					@Override
					public void onServerMessage(Message msg)
					{
						sendMsgToMainThread(msg);
					}
				});
	}

	public void stopMsgLoop()
	{
		_msgLoopRunning = false;
		if (_connection != null)
		{
			_connection.close();
			_connection = null;
		}
	}

	// ---------------------------------------------------------------- ticks

	public void startTimeTickTask()
	{
		if (_timeTickTask == null)
		{
			_timeTickTask = new TimeTickTask(new TimeTickTask.TimeSource()
			{
				@Override
				public long nextSecond()
				{
					return GameModel.getInstance().getModelDataRoot().getGameInfoModelData().nextSecond();
				}
			});
		}
		_timeTickTask.start();
	}

	public void stopTimeTickTask()
	{
		if (_timeTickTask != null)
		{
			_timeTickTask.stop();
		}
	}

	public void addTimeTickListener(TimeTickTask.TimeTickListener listener)
	{
		_timeTickTask.addListener(listener);
	}

	public void removeTimeTickListener(TimeTickTask.TimeTickListener listener)
	{
		_timeTickTask.removeListener(listener);
	}

	@Override
	public void onTimeTick(long currentServerTimeSec)
	{
	}

	public void GuidestartTimeTickTask()
	{
		if (_guideTimeTickTask == null)
		{
			_guideTimeTickTask = new TimeTickTask(new TimeTickTask.TimeSource()
			{
				@Override
				public long nextSecond()
				{
					return GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
				}
			});
			_guideTimeTickTask.addListener(GuideManager.getInstance());
		}
		_guideTimeTickTask.start();
	}

	public void GuidestopTimeTickTask()
	{
		if (_guideTimeTickTask != null)
		{
			_guideTimeTickTask.stop();
		}
	}

	/**
	 * Chat messages are filtered where they are shown (ChatViewController.filterSensitiveWords);
	 * no filter thread runs, so there is nothing to stop.
	 */
	public void stopChatMsgFiltThread()
	{
	}

	// ---------------------------------------------------------------- exit

	/** The player leaves the game: the channel is told, then the activity finishes. */
	public void GameExit()
	{
		if (UnionLoginViewCreator.getInstance() != null)
		{
			UnionLoginViewCreator.getInstance().GameExit();
		}
		_activity.finish();
	}

	/** Stops the connection, the ticks and the bound creators. */
	public void exit()
	{
		stopMsgLoop();
		stopTimeTickTask();
		GuidestopTimeTickTask();
		stopChatMsgFiltThread();
		_creatorBindManager.unbindAll();
	}
}
