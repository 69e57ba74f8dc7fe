/*
 * Drives the refine screen for three defence items. On attach it binds the message handlers and
 * asks the server for refine data and the legion feat balance; on detach it unbinds them. Clicking
 * an item stores its id in _itemId. The refine button reads that item's level into _oldLevel,
 * checks the daily limits and costs, leads the player through MsgDialog choices and sends request
 * 3709. The 13709 handler reports the result, refreshes prices and calls levelUp when the model's
 * level differs from _oldLevel. _itemId, _oldLevel, juntuangongxun, onClickTen and all_num are
 * shared between the click handlers and the response handlers.
 */
package com.pelmebex.sanguo.view.gem.wardefend;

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

public class WarDefendRefineViewController extends
		GameViewControllerBase<IWarDefendRefineView> {

	private static final String TAG = WarDefendRefineViewController.class
			.getSimpleName();
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * Selected item id. It stays -1 until an item is clicked or the 13707 reply picks the default
	 * 7. Ids 6 to 8 map to gemStr entries through index _itemId - 6.
	 */
	private int _itemId = -1;
	/**
	 * Level captured when refine is clicked and compared after the 13709 reply to detect a
	 * level-up; 10 means the item is full.
	 */
	private int _oldLevel = -1;
	/**
	 * Legion feat balance taken from the 11727 reply. Until that reply arrives it stays -1, so the
	 * low refine cost checks fail against any non-negative cost.
	 */
	private int juntuangongxun = -1;
	/**
	 * True only when the gold "all" option was confirmed; the 13709 handler then shows a summary
	 * dialog instead of a toast.
	 */
	private boolean onClickTen = false;
	/**
	 * Refine count and gold total for the "all" run, read from the view before sending so the
	 * 13709 handler can report all_num[0] refines and all_num[1] gold.
	 */
	private int all_num[] = null;
	
	public WarDefendRefineViewController(IWarDefendRefineView viewInterface) {
		super(viewInterface);

	}

	@Override
	public void onViewFirstAttachedToWindow() {

		super.onViewFirstAttachedToWindow();

	}

	@Override
	public void onViewAttachedToWindow() {

		super.onViewAttachedToWindow();

		// Binding on each attach and unbinding all on detach keeps the handlers live only while
		// the view is shown.
		_bindManager.bindIBindableToData(_bindProcessor);
		// The second argument of each sendMsgToServer call below matches the @BindToMessage id of
		// the handler that reads the reply.
		_bindManager.bindIBindableToMessage(_bindProcessor);

		// 向服务器获取炼魂数据
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(3707), 13707);

		//获取军团功勋
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(1726), 11727);

		getViewInterface().setItemOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The view tag holds the item id as text; parseInt throws if the tag is not
				// numeric.
				_itemId = Integer.parseInt(v.getTag().toString());
				getViewInterface().show(Integer.parseInt(v.getTag().toString()));

			}
		});

		getViewInterface().setRefineButtonOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// The level is read from the model's sc array at index _itemId; with no
						// item selected, _oldLevel keeps its previous value.
						if (_itemId != -1) {
							_oldLevel = GameModel.getInstance()
									.getModelDataRoot().getGemRefineModelData()
									.getSc()[_itemId].getLv();
						}
						// Level 10 is the cap. gemStr[_itemId - 6] names the item, so id 8 gives
						// the third entry.
						if (_oldLevel == 10) {
							String[] gemStr = { "拒马", "法阵", "橹盾" };
							ToastMgr.getInstance().showToast(
									String.format("%1$s炼魂层数已满",
											gemStr[_itemId - 6]));
							return;
						}

						// 是否是高级炼魂
						int clickType = Integer.parseInt(v.getTag().toString());

						// Tag 2 takes the gold (high) refine path and any other tag takes the
						// legion feat (low) path. Request 3709 carries type 2 or 1, then _itemId,
						// then mode 0 for single, 1 for ten and 2 for all.
						if (clickType == 2) {
							final int payNum = getViewInterface()
									.getGoldCost();
							//获取今日已用高级炼魂次数
							final int goldRefine = GameModel.getInstance().getModelDataRoot().getGemRefineModelData().getzsun();
							
							// The daily gold refine cap of 40 uses the model's zsun counter,
							// captured once here, and every dialog callback checks against this
							// snapshot.
							if(goldRefine >= 40){
								ToastMgr.getInstance().showToast(String.format("今日高级炼魂次数已用完"));
								return;
							}
							
							final MsgDialog msgDialog = MsgDialog.getInstance();
							msgDialog.setMessage("请选择高级炼魂次数！");
							msgDialog.openDefineBtnParent();
							// The first dialog offers 1, 10 or all refines. On the gold path each
							// choice closes it and opens a second confirm dialog before anything
							// is sent.
							msgDialog
									.setDefine1("1次")
									.setOnClickListener(
											new View.OnClickListener() {
												@Override
												public void onClick(View v) {

													msgDialog.close();
													MsgDialog msgDialog = MsgDialog
															.getInstance();
													msgDialog
															.setMessage(String
																	.format("高级练魂%1$s次，需花费%2$s金币。您确认进行高级炼魂吗？",
																			1,
																			payNum));
													msgDialog
															.setConfirm("确定")
															.setOnClickListener(
																	new View.OnClickListener() {
																		@Override
																		public void onClick(
																				View v) {
																			
																			// Gold is compared at confirm time, so when gold is
																			// short the toast shows and the dialog stays open.
																			if(payNum > GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold()){
																				ToastMgr.getInstance().showToast("金币不足");
																				return;
																			}
																			
																			msgDialog
																					.close();
																			onClickTen = false;
																			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
																							3709,2,_itemId,0), 13709);
																			
																		}
																	});
													msgDialog.showAuto();
												}
											});
							msgDialog.setDefine2("10次").setOnClickListener(
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											
											// Ten refines need ten remaining: with 32 used, 40 -
											// 32 = 8 < 10, so the request is refused.
											if(  (40 - goldRefine) < 10  ){
												ToastMgr.getInstance().showToast("剩余炼魂次数不足！");
												return;
											}
											
											msgDialog.close();
											MsgDialog msgDialog = MsgDialog
													.getInstance();
											msgDialog
													.setMessage(String
															.format("高级练魂%1$s次，需花费%2$s金币。您确认进行高级炼魂吗？",
																	10,
																	getViewInterface()
																			.getGold_10()));
											msgDialog
													.setConfirm("确定")
													.setOnClickListener(
															new View.OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	
																	//花费金币与拥有金币比较
																	if(getViewInterface().getGold_10() > GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold()){
																		ToastMgr.getInstance().showToast("金币不足");
																		return;
																	}
																	
																	msgDialog
																			.close();
																	onClickTen = false;
																	GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
																					3709,2,_itemId,1), 13709);
																}
															});
											msgDialog.showAuto();
										}
									});
							msgDialog.setDefine3("全部").setOnClickListener(
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {

											msgDialog.close();
											MsgDialog msgDialog = MsgDialog.getInstance();
											// This choice has no gold check; the confirm handler
											// takes the getGold_all snapshot just before sending
											// mode 2.
											msgDialog.setMessage("    在剩余高级炼魂次数范围内,完成所有满足金币消耗的炼魂次数！您确定要高级炼魂全部次数吗？\n   <font color=\"#ff0000\">(请注意，高级炼魂每10次增加金币消耗量，最高共需要消耗3400金币！)</font>");
											msgDialog.setConfirm("确定").setOnClickListener(
													new View.OnClickListener() {
														
														@Override
														public void onClick(View v) {
															msgDialog.close();
															// Set before sending so that the reply is reported
															// as a summary rather than a toast.
															onClickTen = true;
															all_num = getViewInterface().getGold_all();
															GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
																	3709,2,_itemId,2), 13709);
														}
													});
											msgDialog.showAuto();

										}
									});
							msgDialog.show();

						} else {
							//获取今日已用低级炼魂次数
							final int juntuanRefine = GameModel.getInstance().getModelDataRoot().getGemRefineModelData().getzlun();
							// The daily low refine cap of 30 uses the zlun counter, captured once
							// like the gold one.
							if(juntuanRefine >= 30){
								ToastMgr.getInstance().showToast(String.format("今日低级炼魂次数已用完"));
								return;
							}
							final MsgDialog msgDialog = MsgDialog.getInstance();
							msgDialog.setMessage("请选择低级炼魂次数！");
							msgDialog.openDefineBtnParent();
							msgDialog
									.setDefine1("1次")
									.setOnClickListener(
											new View.OnClickListener() {
												@Override
												public void onClick(View v) {

													//军团功勋与消耗功勋比较
													int standCost = getViewInterface().getLegionMoneyCost();
													
													// A single low refine needs feat of at least one
													// unit cost. The dialog closes only after the
													// request is sent.
													if(juntuangongxun < standCost){
														ToastMgr.getInstance().showToast(String.format("军团功勋不足"));
														return;
													}
													onClickTen = false;
													GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
																	3709, 1,_itemId,0),
																	13709);

													msgDialog.close();
												}
											});
							msgDialog.setDefine2("10次").setOnClickListener(
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											
											// With 25 used, 30 - 25 = 5 < 10, so ten refines are
											// refused.
											if(  (30 - juntuanRefine) < 10  ){
												ToastMgr.getInstance().showToast("剩余炼魂次数不足！");
												return;
											}

											//军团功勋与消耗功勋比较
											int standCost = getViewInterface().getLegionMoneyCost();
											
											// Ten refines need ten times the unit cost; a unit
											// cost of 20 needs at least 200 feat.
											if(juntuangongxun < standCost*10){
												ToastMgr.getInstance().showToast(String.format("军团功勋不足"));
												return;
											}
											
											onClickTen = false;
											GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
																	3709,1,_itemId,1),
																	13709);

											msgDialog.close();
										}
									});
							msgDialog.setDefine3("全部").setOnClickListener(
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {

											// "All" sends mode 2 with no client-side check, and
											// any shortfall comes back as a result code in the
											// 13709 reply.
											onClickTen = false;
											GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
																	3709,1,_itemId,2),
																	13709);
											msgDialog.close();
										}
									});
							msgDialog.show();
						}
					}
				});
	}

	@Override
	public void onViewDetachedFromWindow() {

		super.onViewDetachedFromWindow();

		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(13707)
		public void receive_gem_refineUpdate_resp(Message msg) {

			if (Log.enable) {
				Log.e(TAG, "receive_gem_refineUpdate_resp");
			}

			JSONArray ja = (JSONArray) msg.obj;

			// Result 0 means the data is ready. The view redraws prices, then shows the selected
			// item, or on first load shows item 7 and records it.
			int result = ja.optInt(0);

			if (result == 0) {

				getViewInterface().updatePrice();
				if (_itemId != -1) {
					getViewInterface().show(_itemId);
				} else {

					getViewInterface().show(7);
					_itemId = 7;
				}
			}
		}

		@BindToMessage(11727)
		public void receiver_legion_shop_update_req(Message msg) {

			JSONArray ja = (JSONArray) msg.obj;

			// A missing code defaults to -1 and falls to the default branch, which leaves the
			// balance unchanged. On success the balance is field "feat" of element 1.
			int retcode = ja.optInt(0, -1);

			switch (retcode) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				juntuangongxun = jo.optInt("feat");
				getViewInterface().updateJunTuanGongXun(juntuangongxun);
				break;
			default:
				break;
			}
		}

		@BindToMessage(13709)
		public void receive_gem_upgrade_zhanshouqixie_refining_resp(Message msg) {

			if (Log.enable) {
				Log.e(TAG, "gem_upgrade_zhanshouqixie_refining_resp");
			}

			JSONArray ja = (JSONArray) msg.obj;

			int result = ja.optInt(0);
			// 1<军团功勋不足> 2<金币不足>
			if (result == 0) {

				String[] gemStr = { "拒马", "法阵", "橹盾" };
				// The reply holds result, crit tier ts (0, 1 or 2), opt (1 for low), tp item id (6
				// to 8) and the experience gained. A tier outside 0 to 2 leaves str empty.
				int ts = ja.optInt(1);
				int opt = ja.optInt(2);
				int tp = ja.optInt(3);
				int add = ja.optInt(4);
				String type = (opt == 1) ? "低级炼魂" : "高级炼魂";
				String str = "";

				if (onClickTen == true) {
					// 高级炼魂全部次数
					switch (ts) {
					case 0:
						str = String.format("%1$s成功，%2$s获得%3$s炼魂经验",
								type, gemStr[tp - 6], add);
						break;
					case 1:
						str = String.format("%1$s小暴击，%2$s获得%3$s炼魂经验",
								type, gemStr[tp - 6], add);
						break;
					case 2:
						str = String.format("%1$s大暴击，%2$s获得%3$s炼魂经验",
								type, gemStr[tp - 6], add);
						break;
					}

					// For an "all" run, the dialog joins the all_num count and gold summary with
					// the tier line.
					MsgDialog.getInstance().OpenMessage(
							new StringBuilder()
									.append(String
											.format("已完成%1$s次高级炼魂，共消耗%2$s金币",
													all_num[0], all_num[1]))
									.append(",").append(str).toString());
				} else {

					switch (ts) {
					case 0:
						ToastMgr.getInstance().showToast(
								String.format("%1$s成功，%2$s获得%3$s炼魂经验", type,
										gemStr[tp - 6], add));
						break;
					case 1:
						ToastMgr.getInstance().showToast(
								String.format("%1$s小暴击，%2$s获得%3$s炼魂经验", type,
										gemStr[tp - 6], add));
						break;
					case 2:
						ToastMgr.getInstance().showToast(
								String.format("%1$s大暴击，%2$s获得%3$s炼魂经验", type,
										gemStr[tp - 6], add));
						break;
					}

				}

				// After a success, prices refresh and levelUp fires when the model level differs
				// from _oldLevel, for example 4 now against 3 before.
				getViewInterface().updatePrice();

				if (GameModel.getInstance().getModelDataRoot()
						.getGemRefineModelData().getSc()[_itemId].getLv() != _oldLevel) {
					getViewInterface().levelUp();
				}

			} else if (result == 1) {

				ToastMgr.getInstance().showToast(String.format("军团功勋不足"));
			} else if (result == 2) {
				ToastMgr.getInstance().showToast(String.format("金币不足"));
			} else {

				// Any result code other than 0, 1 or 2 falls here.
				ToastMgr.getInstance().showToast(String.format("非法操作"));
			}
		}
	}
}
