/*
 * Shows a paged, pull-to-refresh list of gifts and lets the user claim one. onCreateView requests
 * page 1. Network callbacks post their results to handler, which builds or extends the adapter on
 * the main thread and clears the refresh or load-more flag. A tap on a gift goes through
 * userClickGiftBtn: with a user id it requests the claim behind a cancellable waiting dialog and
 * shows the result in a GiftListDialog; without one it shows a login prompt. onDestroy dismisses
 * the dialogs, cancels both tasks and drops queued messages.
 */
package com.galneza.gift.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galneza.common.TipsDialog;
import com.galneza.config.AppConfig;
import com.galneza.http.ApiAsyncTask;
import com.galneza.http.ApiRequestListener;
import com.galneza.sdk.SiJiuSDK;
import com.galneza.user.ListViewRefreshMore;

import java.util.ArrayList;
import java.util.List;

public class GiftListFragment extends BaseFragment{
	private ListViewRefreshMore list;
	private List<GiftListInfo> data;
	/**
	 * Page number of the last request, starting at 1. Refresh resets it, load-more raises it and a
	 * failed load-more lowers it again.
	 */
	private int pageIndex = 1;
	private int pageSize = 5;
	/**
	 * These flags record which gesture started the pending request, so handler can finish the
	 * matching animation; both false means the initial load.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	private GiftListAdapter giftAdapter;
	private Toast mToast;
	private ApiAsyncTask iconGiftTask;
	private ApiAsyncTask iconClickTask;
	private LinearLayout linearLayout;
	private List<GetListGift> getGift;
	private TipsDialog iconDialog;
	private GiftListDialog pdialog;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View viewLayout = inflater.inflate(
				AppConfig.resourceId(getActivity(), "sjgift_news_progress_refreshmore", "layout"), null);
		 list = (ListViewRefreshMore) viewLayout.findViewById(AppConfig.resourceId(
				 getActivity(), "gift_refresh_list", "id"));
		 // Progress bar shown during the first load; handler hides it on every message.
		 linearLayout = (LinearLayout)viewLayout.findViewById(AppConfig.resourceId(getActivity(), "myprogressbar", "id"));
		 httpGift(pageIndex,pageSize);
      return viewLayout;
   }
	
	
	/**
	 * <br>Description: 初始化分页
	 * <br>@param datas
	 */
	private void initPage(final List<GiftListInfo> data,String key){
		// Builds a new adapter and installs the refresh and load-more listener. Each call replaces
		// this.data, so the list passed here becomes the one that load-more appends to.
		try {
			this.data = data;
			giftAdapter = new GiftListAdapter<GiftListInfo>(getActivity(),
					AppConfig.resourceId(getActivity(), "sjgift_list", "layout"), this.data,key,new GiftListAdapter.GiftListener() {
						@Override
						public void onClick(View view, String content) {
							userClickGiftBtn(content);
						}
					});
			list.setAdapter(giftAdapter);
			list.setOnRefreshListener(new ListViewRefreshMore.OnRefreshLoadingMoreListener() {
				@Override
				public void onRefresh() {
					isRefresh = true;
					pageIndex = 1;
					httpGift(pageIndex, pageSize);
				}

				@Override
				public void onLoadMore() {
					isLoadMore = true;
					// For example, from page 2 a load-more requests page 3 with 5 items.
					pageIndex = pageIndex+1;
					httpGift(pageIndex, pageSize);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	 @SuppressWarnings("unchecked")
	private Handler handler= new Handler(){
		 @Override
		 public void handleMessage(Message msg) {
			 linearLayout.setVisibility(View.GONE);
		 // The what codes are 0 for a list page, 1 for a list failure, 2 for a claim failure and 7
		 // for a claim success.
		 switch(msg.what){
		         case 0:
		            List<GiftListInfo> data = (List<GiftListInfo>) msg.obj;
		            // Refresh swaps in the new page 1 list through a fresh adapter and stops both
		            // animations.
		            if (isRefresh) {
						isRefresh = false;
						list.onRefreshComplete();
						list.onLoadMoreComplete(false);
						initPage(data,"giftList");
						updateAdapter();
					} else if (isLoadMore) {
						isLoadMore = false;
						// Load-more appends the new page's items to this.data; an empty page shows
						// a toast instead.
						int size = data.size();
						if (size != 0) {
							for (int i = 0; i < size; i++) {
								GiftListFragment.this.data.add(data.get(i));
							}
							updateAdapter();
						} else {
							showToast(getActivity(), "亲，没有更多数据了!", Toast.LENGTH_SHORT);
						}
						list.onLoadMoreComplete(false);
					} else {
						// Initial load with neither flag set: builds the first adapter.
						initPage(data,"giftList");
					}
		          break;
		          case 7:
		        	  List<GetListGift> getGift = (List<GetListGift>)msg.obj;
		        	  dialogTips(getGift,"get_success");
		        	  break; 
		         case 1:
		           if (isRefresh) {
						isRefresh = false;
						list.onRefreshComplete();
					} else if (isLoadMore) {
						isLoadMore = false;
						// Undoes onLoadMore's increment. A failed request for page 3 sets
						// pageIndex back to 2, so the next load-more asks for page 3 again.
						pageIndex = pageIndex - 1;
						list.onLoadMoreComplete(false);
					} else if (giftAdapter == null) {
						initPage(new ArrayList<GiftListInfo>(), "giftList");
					}
		           showMsg((String)msg.obj);
		          
		          break;
		         case 2:
		        	 showMsg((String)msg.obj);
		          break;
		 }
		    }	 		
		};
		/**
		 * 复制成功提示
		 */
		private Handler myHandler = new Handler(){
		     @Override
		     public void handleMessage(Message msg) {
		     // Shows the string carried in msg.obj; dialogTips sends its copy confirmation here
		     // with what set to 1.
		     switch(msg.what){
			     case 0:
			     showMsg((String)msg.obj);
			     case 2:
				 showMsg((String)msg.obj);
			     break;
			     case 1:
			     showMsg((String)msg.obj);
			     break;
		     }
		    }	 		
		};
		/**
		 * 更新adapter
		 */
		public void updateAdapter(){
			if(null != giftAdapter){
				giftAdapter.notifyDataSetChanged();
			}
		}
		/**
		 * <br>Description: 获取礼包列表
		 * <br>参数说明 @param i
		 * <br>参数说明 @param pageSize
		 */
		public void httpGift(int i,int pageSize){
			// A null result counts as a failure. Both outcomes go to handler, so views are changed
			// only on its thread.
			iconGiftTask = SiJiuSDK.get().startGiftList(getActivity(), AppConfig.appId, AppConfig.appKey,i,pageSize,  new ApiRequestListener() {
				@Override
				public void onSuccess(Object object) {
					if(null != object){
						sendData(0,object,handler);
					}else{
						sendData(1,"获取失败!",handler);
					}
				}
				@Override
				public void onError(int errorCode) {
					sendData(1,"请求错误，请重试!",handler);
				}
			});
		}
		
		/**
		 * <br>Description: 点击操作，获取礼包gid
		 * <br>参数说明
		 */
		public void clickButton(String content){
			// Sends AppConfig.uid with the request; userClickGiftBtn calls this only when that id
			// is not empty.
			iconClickTask = SiJiuSDK.get().startGetGift(getActivity(), AppConfig.appId, AppConfig.appKey,AppConfig.uid, content, new ApiRequestListener() {
				@Override
				public void onSuccess(Object object) {
					// The waiting dialog closes on both outcomes. A null result posts nothing, so
					// no result dialog follows.
					iconDialog.dismiss();
					if(null != object){
						sendData(7,object,handler);
					}
				}
				@Override
				public void onError(int errorCode) {
					iconDialog.dismiss();
					sendData(2,"请求错误，请重试!",handler);
				}
			});
		}
		
		//用户点击领取动作
		public void userClickGiftBtn(String content) {
			// An empty user id means nobody is logged in, so the login prompt shows instead of a
			// claim request.
			if(!"".equals(AppConfig.uid)){
				clickButton(content);
				iconDialog = new TipsDialog(getActivity(),AppConfig.resourceId(getActivity(), "Sj_MyDialog", "style"), new TipsDialog.DialogListener() {
					@Override
					public void onClick() {
						// Pressing cancel on the waiting dialog cancels the pending claim request.
						if(null != iconClickTask)iconClickTask.cancel(true);
					}
				});
				iconDialog.show(); // 显示等待框
				iconDialog.setCancelable(true);
			}else{
				userWithoutUid();
			}
		}
	 
		/**
		 * <br>Description: 提示登录，关闭
		 * <br>参数说明
		 */
		public void userWithoutUid(){
			final String key = "uid is empty";
			final String text = "您的账号未登陆，请先登录！";
			pdialog = new GiftListDialog(
					getActivity(),
					AppConfig.resourceId(getActivity(),
							"Sj_MyDialog", "style"),AppConfig.resourceId(getActivity(), "sjgift_dialog", "layout"), text,
							key, new GiftListDialog.Phonelistener() {
								@Override
								public void onClick(View view, String text,
										String from) {
									// Only the close button is acted on, because the copy button
									// is hidden in this mode.
									if (view.getId() == AppConfig.resourceId(
											getActivity(),
											"gift_dialog_close", "id")) {
										pdialog.dismiss();
									}
								}
							});
					pdialog.show();
		}
		
		/**
		 * <br>Description: 领取成功，关闭
		 * <br>参数说明
		 */
		public void dialogTips(final List<GetListGift> datainfos,final String result){
			pdialog = new GiftListDialog(
					getActivity(),
					AppConfig.resourceId(getActivity(),
							"Sj_MyDialog", "style"),AppConfig.resourceId(getActivity(), "sjgift_dialog", "layout"),datainfos,
							result, new GiftListDialog.Phonelistener2() {
								@SuppressWarnings("deprecation")
								@Override
								public void onClick(View view, List<GetListGift> data,
										String result) {
									if (view.getId() == AppConfig.resourceId(
											getActivity(),
											"gift_dialog_close", "id")) {
										pdialog.dismiss();
									} else if (view.getId() == AppConfig
											.resourceId(getActivity(),
													"gift_dialog_copy", "id")) {
										// Copy puts the first claimed gift's card number on the
										// clipboard, confirms through myHandler, then closes the
										// dialog.
										if(("get_success").equals(result) && null != data && !data.isEmpty()){
											// Uses the android.text ClipboardManager, hence the
											// deprecation suppression on this method.
											ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
											getGift = data;
											GetListGift getList = getGift.get(0);
											clip.setText(getList.getCardNumber());
											sendData(1, "复制成功!",myHandler);
										}
										pdialog.dismiss();
									}
								}
							});
					pdialog.show();
		}
		
		/*
		 * 退出时关闭对话框
		 * @see android.support.v4.app.Fragment#onDestroy()
		 */
		@Override
		public void onDestroy() {
			super.onDestroy();
			if (iconDialog != null) {
				iconDialog.dismiss();
			}
			if (pdialog != null) {
				pdialog.dismiss();
			}
			if (iconGiftTask != null) {
				iconGiftTask.cancel(true);
			}
			if (iconClickTask != null) {
				iconClickTask.cancel(true);
			}
			// A null token removes every pending message and callback, so no handler code runs
			// after the fragment is destroyed.
			handler.removeCallbacksAndMessages(null);
			myHandler.removeCallbacksAndMessages(null);
		}
	 
}
