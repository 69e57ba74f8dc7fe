/*
 * Drives a gem-refine screen: attaching the view binds the inner BindProcessor for data and
 * messages, sends protocol 3707 and installs item and refine click handlers, while refine choices
 * send protocol 3708 with the selected item, the refine kind and an option code. Server replies
 * reach the handlers annotated 13707 and 13708, which refresh prices, show the selected item,
 * report results and call levelUp by comparing against the level captured before sending. The
 * fields _itemId, _oldLevel, showbl and showNum carry state from click handlers to replies, and
 * detaching unbinds everything.
 */
package com.pelmebex.sanguo.view.gem;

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

public class GemRefineViewController extends GameViewControllerBase<IGemRefineView>{
	private static final String TAG = GemRefineViewController.class.getSimpleName();
	
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager( _bindProcessor );
	/**
	 * Stays -1 until an item is tapped or the first successful 13707 reply selects item 0; it
	 * indexes both getSc() and the names array.
	 */
	private int _itemId = -1;
	/**
	 * Level of the selected item read on each refine click; the 13708 handler compares the
	 * refreshed level with it to decide on levelUp, and a value of 10 blocks refining.
	 */
	private int _oldLevel = -1;
	/**
	 * Set only when the third option of refine kind 1 is confirmed; it makes the next successful
	 * 13708 reply show a summary dialog instead of a toast, and that reply clears it.
	 */
	private boolean showbl = false;
	/**
	 * Copy of gt taken at that confirmation, passed with the reply's bn to getGold_all to compute
	 * the summary's cost.
	 */
	private int showNum = 0;
	
	private class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid() 
		{
			return true;
		}
		
		@BindToMessage(13707)
		public void receive_gem_refineUpdate_resp(Message msg)
		{
			if( Log.enable )
				Log.e(TAG, "receive_gem_refineUpdate_resp" );

			// msg.obj is cast to a JSONArray whose element 0 is the result code; optInt yields 0
			// when it is absent, so a missing code counts as success.
			JSONArray argArray = (JSONArray)msg.obj;
			int result = argArray.optInt(0);
			if(result == 0){
				getViewInterface().updatePrice();
				// Keeps the current selection across refreshes; with no prior selection, item 0 is
				// shown and recorded so later refine requests have an index.
				if(_itemId != -1){
					getViewInterface().show(_itemId);					
				} else {
					getViewInterface().show(0);
					_itemId = 0;
				}
			}
		}
		
		@BindToMessage(13708)
		public void receive_gem_refine_resp(Message msg)
		{
			if( Log.enable )
				Log.e(TAG, "receive_gem_refine_resp" );
			
			JSONArray argArray = (JSONArray)msg.obj;
			int result = argArray.optInt(0);
			
			if(result == 0){
				// Indexed by the reply's tp, so tp must be in 0 to 5.
				String[] names = new String[]{"武器","铠甲","坐骑","披风","兵书","兵符"};
				// Each field re-reads element 1 of the reply; opt 0 picks the first label for type
				// and any other value the second.
				int ts = argArray.optJSONObject(1).optInt("ts");
				int add = argArray.optJSONObject(1).optInt("add");
				int opt = argArray.optJSONObject(1).optInt("opt");
				int tp = argArray.optJSONObject(1).optInt("tp");
				int bn = argArray.optJSONObject(1).optInt("bn");
				String  type = opt == 0?"低级炼魂":"高级炼魂";
				if(showbl){
					showbl = false;
					final MsgDialog msgs = MsgDialog.getInstance();
					msgs.setMessage(String.format("已完成%1$s次高级炼魂，共消耗%2$s金币，%3$s获得%4$s炼魂经验！", bn,getViewInterface().getGold_all(showNum, bn),names[tp],add));
					msgs.setConfirm("").setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							msgs.close();
						}
					});
					msgs.setCancel(null);
					msgs.show();
				}else{
					// Only ts values 1, 2 and 5 have a toast; any other value shows nothing but
					// still refreshes below.
					switch (ts) {
					case 1:
						ToastMgr.getInstance().showToast(String.format("%1$s成功，%2$s获得%3$s炼魂经验", type,names[tp],add));
						break;
					case 2:
						ToastMgr.getInstance().showToast(String.format("%1$s小暴击，%2$s获得%3$s炼魂经验",type,names[tp],add));
						break;
					case 5:
						ToastMgr.getInstance().showToast(String.format("%1$s大暴击，%2$s获得%3$s炼魂经验", type,names[tp],add));
						break;
					default:
						break;
					}
				}
					
				// Runs after both the summary and toast paths; levelUp fires only if the refreshed
				// level of _itemId differs from _oldLevel.
				getViewInterface().updatePrice();
				if(GameModel.getInstance().getModelDataRoot().getGemRefineModelData().getSc()[_itemId].getLv() != _oldLevel)
					getViewInterface().levelUp();
			}
		}
	
	}
	
	public GemRefineViewController(IGemRefineView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
			
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		// Binding precedes the 3707 request so its 13707 reply finds the handler registered.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3707),
				13707);
		
		getViewInterface().setItemOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tapped view's tag holds the item index as text; parseInt throws if it is not
				// a number.
				_itemId = Integer.parseInt(v.getTag().toString()) ;
				getViewInterface().show(Integer.parseInt(v.getTag().toString()));
			}
		});
		
		getViewInterface().setRefineButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no item selected, _oldLevel keeps its previous value, initially -1.
				if( _itemId != -1 )
				{
					_oldLevel = GameModel.getInstance().getModelDataRoot().getGemRefineModelData().getSc()[_itemId].getLv();//当前类型等级
				}
				
				// A level of 10 ends the click with a toast naming the item and nothing is sent.
				if(_oldLevel == 10){
					String[] names = new String[]{"武器","铠甲","坐骑","披风","兵书","兵符"};
					ToastMgr.getInstance().showToast(String.format("%1$s炼魂层数已满", names[_itemId]));
				}else{
					// The button tag picks the refine kind: 1 checks counter gt against 60, any
					// other value checks st against 30.
					final int ts = Integer.parseInt(v.getTag().toString());//炼魂类型
					if(ts == 1){
						final int gt = GameModel.getInstance().getModelDataRoot().getGemRefineModelData().getGt();
						// For example gt 55 leaves 5, so the one-time option proceeds but the
						// ten-time option only shows a toast.
						if(60-gt==0){
							ToastMgr.getInstance().showToast("今日炼魂次数已用完！");
						}else{
							final MsgDialog msgDialog = MsgDialog.getInstance();
							msgDialog.setMessage("请选择高级炼魂次数！");
							msgDialog.openDefineBtnParent();
							msgDialog.setDefine1("1次").setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									msgDialog.close();
									final MsgDialog dialog = MsgDialog.getInstance();
									dialog.setMessage(String.format("高级练魂%1$s次，需花费%2$s金币。您确认进行高级炼魂吗？", 1,getViewInterface().getGold_1(gt)));
									
									dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											dialog.close();
											// The fourth argument encodes the chosen option: 0 for
											// one, 1 for ten, 2 for all.
											GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3708, _itemId,ts,0),13708);
										}
									});
									dialog.showAuto();
								}
							});
							msgDialog.setDefine2("10次").setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if(60 - gt < 10){
										ToastMgr.getInstance().showToast("剩余炼魂次数不足！");
									}else{
										msgDialog.close();
										final MsgDialog dialog = MsgDialog.getInstance();
										dialog.setMessage(String.format("高级练魂%1$s次，需花费%2$s金币。您确认进行高级炼魂吗？", 10,getViewInterface().getGold_10(gt)));
										dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
											
											@Override
											public void onClick(View v) {
												dialog.close();
												GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3708, _itemId,ts,1),13708);
											}
										});
										dialog.showAuto();
									}
								}
							});
							msgDialog.setDefine3("全部").setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									msgDialog.close();
									final MsgDialog dialog= MsgDialog.getInstance();
									dialog.setMessage("    在剩余高级炼魂次数范围内,完成所有满足金币消耗的炼魂次数！您确定要高级炼魂全部次数吗？"+"\n"+"   <font color=\"#ff0000\">(请注意，高级炼魂每10次增加金币消耗量，最高共需要消耗7220金币！)</font>");
									dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											// Set before sending so the reply handler knows to
											// show the summary dialog.
											showbl = true;
											showNum = gt;
											dialog.close();
											GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3708, _itemId,ts,2),13708);
										}
									});
									dialog.showAuto();
								}
							});
							// When GemConstant.showRefineDialog is false the option dialog is
							// skipped and a request without the option argument is sent at once.
							if(GemConstant.showRefineDialog)
								msgDialog.show();
							else
								GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3708, _itemId,ts),13708);
						}
					}else{
						final int st = GameModel.getInstance().getModelDataRoot().getGemRefineModelData().getSt();
						if(30-st==0){
							ToastMgr.getInstance().showToast("今日炼魂次数已用完！");
						}else{
							final MsgDialog msgDialog = MsgDialog.getInstance();
							msgDialog.setMessage("请选择低级炼魂次数！");
							msgDialog.openDefineBtnParent();
							msgDialog.setDefine1("1次").setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// Unlike kind 1, these options send immediately with no
									// confirmation dialog or cost shown.
									GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3708, _itemId,ts,0),13708);
									msgDialog.close();
								}
							});
							msgDialog.setDefine2("10次").setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if(30 - st < 10){
										ToastMgr.getInstance().showToast("剩余炼魂次数不足！");
									}else{
										GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3708, _itemId,ts,1),13708);
										msgDialog.close();
									}
								}
							});
							msgDialog.setDefine3("全部").setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3708, _itemId,ts,2),13708);
									msgDialog.close();
								}
							});
							msgDialog.show();
						}
					}
				}
			}
		});
		
		
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Releases both bindings made on attach; each later attach binds again, resends 3707 and
		// reinstalls the listeners.
		_bindManager.unbindAll();
	}
	
	
}
