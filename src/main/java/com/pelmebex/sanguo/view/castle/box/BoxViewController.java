/*
 * Runs the castle box screen: on attach it registers a message handler, asks the server for box
 * and camp state, and sets click listeners on the DefBox, AtkBox and WinBox buttons and on the
 * AtkBox cooldown button. Each click checks box count, gold and cooldown locally, may show a
 * confirm or three-choice dialog, and then sends a claim request: 5817 for one box, 5830 for all,
 * or 5823 to clear the cooldown. Replies reach BindProcessor, which shows toasts and sends 5802,
 * whose reply refreshes the view through updateAll. Bindings are dropped on detach, but the two
 * static flags at the bottom persist.
 */
package com.pelmebex.sanguo.view.castle.box;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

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

/**
 * Box type sent to the server is 0 for DefBox, 1 for AtkBox and 2 for WinBox; the reply handlers
 * depend on this same numbering.
 */
public class BoxViewController extends GameViewControllerBase<IBoxView> {
	private static final String TAG = BoxViewController.class.getSimpleName();

	private BindManager _bindManager;
	/**
	 * Holds every reply handler; it is created with the field so the constructor can pass it to
	 * BindManager.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();

	public BoxViewController(IBoxView viewInterface) {
		super(viewInterface);
		_bindManager = new BindManager(_bindProcessor);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();

	}

	/**
	 * Listeners and bindings are set again on each attach, so claim replies are only handled while
	 * the view is attached.
	 */
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// The second argument is the reply id; the handlers on 15816 and 15802 below call
		// updateAll when the result is 0.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5816), 15816);
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5802), 15802);

		// Order of checks: no boxes, then not enough gold (30 is the threshold when the gold
		// option is on), then the one-time confirmation, then either the three-choice dialog (gold
		// off) or a direct single claim (gold on).
		getViewInterface().setDefBoxOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getViewInterface().getDefBoxNum() == 0) {
					ToastMgr.getInstance().showToast("当前没有宝箱可领");
				} else if(getViewInterface().isUseGold() == 1 && GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() <30){
					ToastMgr.getInstance().showToast("金币不足");
				} else {
					if(getViewInterface().isUseGold() == 1 ){
						final MsgDialog dialog = MsgDialog.getInstance();
						// Once the user has ticked the checkbox and confirmed, isDefBoxDialog
						// stays true, so later gold claims skip this dialog and fall through to
						// the direct request below.
						if(!isDefBoxDialog ){
							dialog.setMessage("主公，确定每次领取宝箱时花费30金币额外获得战绩奖励吗？");
							dialog.showCheckBox();
							dialog.setIsSelected(false);
							dialog.setConfirm("确定").setOnClickListener(new OnClickListener() {
								public void onClick(View arg0) {
									dialog.close();
									GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5817, 0,getViewInterface().isUseGold()),
											15817);
									// The checkbox is read after the request is sent, so the first
									// confirmed claim always goes through whether or not it was
									// ticked.
									isDefBoxDialog = dialog.isCheck();
									dialog.hideCheckBox();
								}
							});
							dialog.setCancel("取消").setOnClickListener(
									new OnClickListener() {
										public void onClick(View arg0) {
											dialog.close();
											dialog.hideCheckBox();
										}
									});
							dialog.showAuto();
							// The confirm button sends the request itself, so returning here keeps
							// the code below from sending a second claim.
							return ;
						}else{
							// The dialog is a shared instance, so its checkbox is hidden here in
							// case an earlier confirmation left it showing.
							dialog.hideCheckBox();
						}
					}
					if(getViewInterface().isUseGold() == 0){
						final MsgDialog dialog_three = MsgDialog.getInstance();
						dialog_three.setThreedButton();
						dialog_three.setDefine4("领取1次").setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								dialog_three.close();
								GameMain.getInstance()
										.sendMsgToServer(
												ProtocolDefine.makeProtocolMsg(5817, 0,getViewInterface().isUseGold()),
												15817);							
							}
						});
						
						dialog_three.setDefine5("领取全部").setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								dialog_three.close();
								// Claim-all takes only the box type; it carries no gold flag, and
								// its reply comes back as 15832.
								GameMain.getInstance().sendMsgToServer(
										ProtocolDefine.makeProtocolMsg(5830,0),
										15832);
							}						
						});
						
						dialog_three.setDefine6("取消").setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								dialog_three.close();								
							}
						});
						
						dialog_three.show();	
					}else{
						GameMain.getInstance()
						.sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(5817, 0,getViewInterface().isUseGold()),
								15817);
					}
				}
			}
		});

		getViewInterface().setAtkBoxOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getViewInterface().getAtkBoxNum() == 0) {
					ToastMgr.getInstance().showToast("当前没有宝箱可领");
				} else if (getViewInterface().isUseMobilizeGold() == 1   && GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
						.getGold() < 30) {
					ToastMgr.getInstance().showToast("金币不足");
				} else {
					// The gold check happens before the cooldown lock, so a player with the gold
					// option on and under 30 gold sees the gold message even while the box is
					// locked.
					long boxesTime = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getBoxexTime();
					long currentTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
					Boolean boxesLock = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().isBoxesLock();
					if(getViewInterface().isUseMobilizeGold() == 1){
						final MsgDialog dialog = MsgDialog.getInstance();
						// The confirmation only shows while the box is unlocked; when locked, the
						// flow drops to the cooldown toast below.
						if(!boxesLock && !isAtkBoxDialog){
							dialog.setMessage("主公，确定每次领取宝箱时花费30金币额外获得战绩奖励吗？");
							dialog.showCheckBox();
							dialog.setIsSelected(false);
							dialog.setConfirm("确定").setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									dialog.close();
									GameMain.getInstance()
									.sendMsgToServer(
													ProtocolDefine.makeProtocolMsg(5817, 1,getViewInterface().isUseMobilizeGold()),
													15817);
									isAtkBoxDialog = dialog.isCheck();
									dialog.hideCheckBox();
								}
							});
							dialog.setCancel("取消").setOnClickListener(
									new OnClickListener() {
										public void onClick(View arg0) {
											dialog.close();
											dialog.hideCheckBox();
										}
									});
							dialog.showAuto();
							return ;
						}else{
							dialog.hideCheckBox();
						}
					}
					if (boxesLock) {
						ToastMgr.getInstance().showToast("领取冷却中，请稍后再试");
					} else {
						Log.i("suzhen", boxesLock+"————————没花金币领取");
						if(getViewInterface().isUseMobilizeGold() == 0){
							final MsgDialog dialog_three = MsgDialog.getInstance();
							dialog_three.setThreedButton();
							dialog_three.setDefine4("领取1次").setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									dialog_three.close();
									GameMain.getInstance()
									.sendMsgToServer(
											ProtocolDefine.makeProtocolMsg(5817, 1,getViewInterface().isUseMobilizeGold()),
											15817);
								}
							});
							
							dialog_three.setDefine5("领取全部").setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									dialog_three.close();
									GameMain.getInstance().sendMsgToServer(
											ProtocolDefine.makeProtocolMsg(5830,1),
											15832);
								}
								
							});
							
							dialog_three.setDefine6("取消").setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									dialog_three.close();								
								}
							});
							
							dialog_three.show();
						}else{
							GameMain.getInstance()
							.sendMsgToServer(
									ProtocolDefine.makeProtocolMsg(5817, 1,getViewInterface().isUseMobilizeGold()),
									15817);
							Log.i("suzhen", boxesLock+"————————金币领取");
						}

					}
				}

			}
		});

		// WinBox has no gold option, so it always shows the three-choice dialog and sends 0 as the
		// gold flag.
		getViewInterface().setWinBoxOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getViewInterface().getWinBoxNum() == 0) {
					ToastMgr.getInstance().showToast("当前没有宝箱可领");
				} else {
					final MsgDialog dialog_three = MsgDialog.getInstance();
					dialog_three.setThreedButton();
					dialog_three.setDefine4("领取1次").setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							dialog_three.close();
							GameMain.getInstance().sendMsgToServer(
									ProtocolDefine.makeProtocolMsg(5817, 2, 0),
									15817);
						}
					});
					
					dialog_three.setDefine5("领取全部").setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							dialog_three.close();
							GameMain.getInstance().sendMsgToServer(
									ProtocolDefine.makeProtocolMsg(5830,2),
									15832);
						}
						
					});
					
					dialog_three.setDefine6("取消").setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							dialog_three.close();								
						}
					});
					
					dialog_three.show();
				}

			}
		});

		// Offers to clear the AtkBox cooldown. The price is the remaining time between the box
		// time and the server time.
		getViewInterface().setAtkBoxTimeOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				long boxesTime = GameModel.getInstance().getModelDataRoot()
						.getCastleCampModelData().getBoxexTime();

				long currentTime = GameModel.getInstance().getModelDataRoot()
						.getGameInfoModelData().getCurrentServerTime();
				// Example: 125 remaining gives 125 / 60 = 2 with remainder 5, so payNum is 3;
				// exactly 120 gives 2.
				long currentTime1 = boxesTime - currentTime;
				// one gold per started minute of remaining cooldown
				final long payNum = currentTime1 % 60 == 0 ? currentTime1 / 60
						: currentTime1 / 60 + 1;

				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage(String.format(
						"主公，您确定花费%1$s金币清除领取宝箱的冷却时间吗？", payNum));
				msgDialog.setConfirm("确定").setOnClickListener(
						new OnClickListener() {
							public void onClick(View arg0) {
								msgDialog.close();
								// Gold is checked only after the user confirms, and against the
								// minute-based price rather than the 30-gold box cost.
								if (GameModel.getInstance().getModelDataRoot()
										.getPlayerInfoData().getGold() < payNum) {
									ToastMgr.getInstance().showToast("金币不足");
								} else {
									GameMain.getInstance().sendMsgToServer(
											ProtocolDefine.makeProtocolMsg(5823),
											15823);
								}
							}
						});
				// Cancel gets no listener of its own here; closing on cancel is left to MsgDialog.
				msgDialog.setCancel("取消");
				msgDialog.showAuto();

			}
		});
	}

	/**
	 * Unbinding on detach means replies that arrive after the view leaves the window no longer
	 * touch it.
	 */
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	/**
	 * Receives server replies by message id through the BindToMessage annotations. Each handler
	 * casts msg.obj to a JSONArray whose element 0 is a result code, and acts only when that code
	 * is 0.
	 */
	private class BindProcessor implements IBindable {

		/**
		 * Always true, so the bindings stay active until unbindAll is called.
		 */
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(15816)
		public void receiver_castle_boxes_update_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_castle_boxes_update_resp");
			JSONArray ja = (JSONArray) msg.obj;

			int result = ja.optInt(0);
			if (result == 0) {
				getViewInterface().updateAll();
			}
		}

		@BindToMessage(15817)
		public void receiver_castle_boxes_reward_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_castle_boxes_reward_resp");
			JSONArray ja = (JSONArray) msg.obj;

			int result = ja.optInt(0);
			if (result == 0) {
				// Element 1 holds the reward: ty indexes types, nu is the amount, and db marks a
				// doubled reward that adds a prefix to the toast.
				int ty = ja.optJSONObject(1).optInt("ty");
				int nu = ja.optJSONObject(1).optInt("nu");
				boolean db = ja.optJSONObject(1).optBoolean("db");
				String dbStr =  db == true ? "人品大爆发，双倍暴击" : "";
				// ty must be from 0 to 4, or the lookup below throws; this list differs from the
				// batch handler's list only in its last entry.
				String[] types = new String[] { "银币", "魂石", "战绩值","金币","天下币,2金币" };
				String str = String.format("%1$s获得%2$s%3$s",dbStr,nu,types[ty]);
				// Element 2 is the box type. The extra text is added only when that box's gold
				// option is currently on, which the view reports at reply time, not at send time.
				int boxType = ja.optInt(2);
				if(getViewInterface().isUseGold() == 1 && boxType == 0){
					str += "，200战绩值";
				}else if(getViewInterface().isUseMobilizeGold() == 1 && boxType == 1){
					str += "，200战绩值";
				}
				
				ToastMgr.getInstance().showToast(str);
				
				// Asks for camp data after a claim so that the 15802 handler redraws the counts.
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(5802),
						15802);
			}
		}
		
		/**
		 * Handles claim-all replies. Element 1 is an array of per-currency counts in the same
		 * order as types, and element 3 is the number of critical hits.
		 */
		@BindToMessage(15832)
		public void receiver_castle_boxes_batch_reward_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_castle_boxes_reward_resp");
			JSONArray ja = (JSONArray) msg.obj;

			int result = ja.optInt(0);
			if (result == 0) {
				JSONArray js = ja.optJSONArray(1);
				int nu = ja.optInt(3);
				// Gson converts the count array into int[]. It must have at most five entries, or
				// types[i] throws.
				int[] num = GameModel.getGson().fromJson(js.toString(),int[].class);
				String item = "";
				String tip = "";
				// Example: counts [100,0,5,0,0] with nu 2 show the crit prefix with 2, then
				// "100银币,5战绩值"; zero counts are skipped, and only non-first items get a comma.
				if(nu > 0){
					tip = String.format("暴击%1s次！获得",nu);
				}else{
					tip = "获得";
				}
				String[] types = new String[] { "银币", "魂石", "战绩值","金币","天下币" };
				for(int i=0;i < num.length;i++){
				int count = num[i];
					if(count != 0){
						item += item.equals("") ?  num[i]+ types[i] : "," + num[i]+types[i];
					}
				}
				ToastMgr.getInstance().showToast(tip+item);
				
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(5802),
						15802);
			}
		}

		/**
		 * Runs for the 5802 requests sent on attach and after each successful claim.
		 */
		@BindToMessage(15802)
		public void receiver_castle_camp_update_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_castle_camp_update_resp");
			JSONArray ja = (JSONArray) msg.obj;

			int result = ja.optInt(0);
			if (result == 0) {
				getViewInterface().updateAll();
			}
		}

	}

	/**
	 * These are static, so a confirmation accepted with the checkbox ticked holds for every later
	 * controller in the process, not only this one.
	 */
	static boolean isDefBoxDialog = false;
	static boolean isAtkBoxDialog = false;

}
