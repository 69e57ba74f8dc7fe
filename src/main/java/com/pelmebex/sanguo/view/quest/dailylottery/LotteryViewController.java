/*
 * Drives the daily prayer wheel screen by turning button taps into server requests and server
 * replies into view updates. Each attach binds BindProcessor and asks for wheel state with request
 * 3400. The 13400 reply stores the remaining count and the convert and upgrade flags, then pushes
 * them to the view. Successful convert or upgrade replies ask for state again. A spin sends 3401
 * and starts a worker thread that, one second later, posts to the handler to re-enable the end
 * button. gen and tag, which this thread and the worker share, make sure only the newest spin's
 * worker has any effect.
 */
package com.pelmebex.sanguo.view.quest.dailylottery;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotteryViewController extends GameViewControllerBase<ILotteryView> {

	int bossIsKilledTimes;
	int iKillBossTimes;
	int index;
	boolean isCritical;
	int myRankings;
	int rewardNum;
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * Remaining spin count from the last 13400 reply; -1 until a reply arrives.
	 */
	private int lotteryTime = -1;
	private int conversionResult = 0;
	/**
	 * Upgrade flag from the 13400 reply; 0 lets the upgrade button open its prompt, and any other
	 * value shows the already-upgraded toast.
	 */
	private int upResult = 0;
	private boolean ConversTag = false;

	public LotteryViewController(ILotteryView view) {
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		// Listeners are set once, on first attach, while data binding is redone on every attach
		// because detach removes it.
		setAllOnClickListener();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// 将数据绑定
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// State is requested after binding, so the 13400 reply finds the handler already
		// registered.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3400), 13400);
	}

	@Override
	public void onViewDetachedFromWindow() {
		// Removing the bindings here stops 13400 to 13403 replies from reaching a view that is no
		// longer attached.
		super.onViewDetachedFromWindow();
		// 解除绑定
		_bindManager.unbindAll();
	}

	/**
	 * 主界面中一些按钮点击触发事件
	 */
	private void setAllOnClickListener() {
		getViewInterface().setBeginBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tap throttle shared through LotteryView's static fields: a tap proceeds only
				// while isbt is true, clears it and records server time + 1. Until isbt is true
				// again, taps on either button only get the too-fast toast.
				if (LotteryView.isbt) {
					LotteryView.onClickTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData()
							.getCurrentServerTime() + 1;
					LotteryView.isbt = false;
					// The count checked is the one the view holds, not lotteryTime here; at zero
					// or below, the spin is refused and the start button is restored.
					if(getViewInterface().getLotteryTime()>0){
						// tag must be set before the worker starts, or the loop would skip its
						// one-second callback. Each worker only acts while its generation is current.
						synchronized (LotteryViewController.this) {
							gen++;
							tag = true;
						}
						// The end button is disabled first; the worker's handler message
						// re-enables it about one second later, if no newer spin or stop has come
						// in between.
						getViewInterface().EndBtnFalseState();
						getViewInterface().setEndBtnBackground();
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(3401), 0);
						MyThread thread = new MyThread();
						new Thread(thread).start();
					}else{
						ToastMgr.getInstance().showToast("您的祈福次数已用完!");
						getViewInterface().setBeginBtnBackground();
					}
				} else {
					ToastMgr.getInstance().showToast("点击太快，请稍候!");
				}
			}
		});

		getViewInterface().setEndBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (LotteryView.isbt) {
					LotteryView.onClickTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData()
							.getCurrentServerTime() + 1;
					LotteryView.isbt = false;
					// Clearing tag makes the running worker leave its loop at its next check. A
					// message it has already posted still passes the handler's gen check, because
					// stopping does not change gen.
					tag = false;
					getViewInterface().stopAnimation();
					getViewInterface().setBeginBtnBackground();
				} else {
					ToastMgr.getInstance().showToast("点击太快，请稍候!");
				}
			}
		});

		getViewInterface().setConversionBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 转换奖励种类
				int Lev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
				// The two checks exclude each other: below level 106 only the level toast shows.
				// At 106 or above, the game-step check (16000 or more) decides between the
				// conversion prompt and the other toast.
				if(Lev<106){
					ToastMgr.getInstance().showToast("需要等级达到106级才可以转换奖励种类");
				}
				if(Lev>=106){
					if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep()>=16000){
						getViewInterface().ShowConversToast();
					}else{
						ToastMgr.getInstance().showToast("需要通关山越势力才可以转换奖励种类！");
					}
				}
			}
		});

		getViewInterface().setUpBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 奖励提升
				if (upResult == 0) {
					getViewInterface().ShowUpToast();
				} else {
					ToastMgr.getInstance().showToast("$奖励已升级，无法再次提升！$");
				}
			}
		});

	}

	
	MsgDialog dialog = null;
	/**
	 * 绑定数据、消息类
	 * 
	 */
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			// Always valid, so the bindings stay active until unbindAll on detach.
			return true;
		}

		/**
		 * 收到消息，进行相应操作
		 * 
		 * @param message
		 *            = first element : is result second element : jsonObject
		 *            include all data
		 */
		@BindToMessage(13400)
		public void receive_wheel_update_req(Message message) {
			JSONArray ja = (JSONArray) message.obj;
			if (Log.enable)
				Log.i("lottery", "收到消息13400");
			// Result 0 means success; the state object then supplies ct, ic and iu. On any other
			// result the stored values and the view are left as they were.
			if (ja.optInt(0) == 0) {
				JSONObject object = ja.optJSONObject(1);
				lotteryTime = object.optInt("ct");
				conversionResult = object.optInt("ic");
				upResult = object.optInt("iu");

				getViewInterface().setConVersResult(conversionResult);
				getViewInterface().setUpResult(upResult, conversionResult);
				getViewInterface().initLotteryTime(lotteryTime);
			}
		}

		// 发起祈福请求，服务器回应的
		@BindToMessage(13401)
		public void receive_wheel_reward_req(Message message) {
			JSONArray ja = (JSONArray) message.obj;
			int resultCode = ja.optInt(0);
			// These fields are overwritten before the result code is checked, so a failed reply
			// still replaces index, rewardNum and isCritical, but only a success passes them to
			// the view.
			index = ja.optInt(1);
			rewardNum = ja.optInt(2);
			isCritical = ja.optBoolean(3);
			
			if (resultCode == 0) {
				// 服务器返回祈福成功
				getViewInterface().setRotateEffect(index, rewardNum, isCritical);
				getViewInterface().setAnimDownTag(index);
			} else {
				// 非法操作 请显示相关提示
				ToastMgr.getInstance().showToast("祈福失败,非法操作");
			}
		}

		// 转换奖励种类请求，服务器回应的
		@BindToMessage(13403)
		public void receive_wheel_change_reward_req(Message message) {
			JSONArray ja = (JSONArray) message.obj;
			if (Log.enable)
				Log.i("lottery", "收到消息13401");
			// A successful conversion does not carry new state; asking for 3400 again lets the
			// 13400 handler refresh the counts and flags.
			if (ja.optInt(0) == 0) {
				// 成功就打这个请求
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3400), 0);
			} else {
				// 非法操作 请显示相关提示
				ToastMgr.getInstance().showToast("非法操作!");
			}
		}

		// 提升奖励稀有度的请求，服务器回应的
		@BindToMessage(13402)
		public void receive_wheel_upgrade_req(Message message) {
			JSONArray ja = (JSONArray) message.obj;
			if (Log.enable)
				Log.i("lottery", "收到消息13402");
			int upgraderesult = ja.optInt(0);
			if (upgraderesult == 0) {
				// 成功就打这个请求
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3400), 0);
			} else {
				// 非法操作 请显示相关提示
				ToastMgr.getInstance().showToast("非法操作!");
			}
		}
	}

	/**
	 * Worker for one spin: it sleeps in one-second steps, posts one handler message after the
	 * first, and ends itself after the second.
	 */
	public class MyThread implements Runnable {

		/**
		 * The field initializer runs when the worker is built, which happens after gen++ in the
		 * start listener, so each worker records the generation of its own spin.
		 */
		private final int myGen = gen;

		@Override
		public void run() {
			int count = 0;
			// Both checks are made once per loop pass, so a stop or a newer spin ends this worker
			// within about one second.
			while (tag && myGen == gen) {
				try {
					Thread.sleep(1000);
					count++;
					if (count == 1) {
						Message message = handler.obtainMessage();
						message.arg1 = myGen;
						handler.sendMessage(message);
					}
					// The generation is checked again under the lock so that an old worker cannot
					// clear tag, which a newer spin has just set to true.
					if (count == 2) {
						synchronized (LotteryViewController.this) {
							if (myGen == gen) {
								tag = false;
							}
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Both fields are volatile so that the worker thread sees the UI thread's changes to tag and
	 * gen without waiting on a lock.
	 */
	volatile boolean tag = false;
	private volatile int gen = 0;
	/**
	 * new Handler() binds to the looper of the thread that builds the controller, so handleMessage
	 * runs there and not on the worker thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages from a worker of an earlier spin carry an older generation and are dropped,
			// so only the current spin re-enables the end button.
			if (msg.arg1 != gen) {
				return;
			}
			getViewInterface().EndBtnTrueState();

		}

	};
}
