/*
 * Shows the current user's claimed gifts in a paged list, following the news screen's request,
 * handler and paging flow, but passing AppConfig.uid and building rows with GiftListAdapter. A
 * request is sent only when isPrepared, set once onCreateView has made the views, and isVisible,
 * set from setUserVisibleHint, both hold. Each time the page becomes visible it reloads page 1 and
 * rebuilds the list. Results reach handler as codes 0, 1 or 2, which build, append to or roll back
 * the list.
 */
package com.galneza.gift.news;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galneza.config.AppConfig;
import com.galneza.http.ApiAsyncTask;
import com.galneza.http.ApiRequestListener;
import com.galneza.sdk.SiJiuSDK;
import com.galneza.user.ListViewRefreshMore;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 介绍：已领取礼包界面
 * </p>
 */
public class GiftSaveFragment extends BaseFragment {
	private GiftSaveCardBoxInfo giftNewsInfo;
	private List<GiftSaveCardBoxInfo> dataInfos;
	private GiftListAdapter getedGiftListAdapter;

	private boolean isPrepared;
	private boolean isVisible;

	private View iview;
	private Toast mToast;
	private ListViewRefreshMore list;
	private LinearLayout linearLayout;
	private ApiAsyncTask newsTask;

	private boolean isRefresh = false;
	private boolean isLoadMore = false;

	private int pageIndex = 1;
	private int pageSize = 5;
	

	public GiftSaveFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		iview = inflater.inflate(
				AppConfig.resourceId(getActivity(),
						"sjgift_news_progress_refreshmore", "layout"), null);
		list = (ListViewRefreshMore) iview.findViewById(AppConfig.resourceId(
				getActivity(), "gift_refresh_list", "id"));
		linearLayout = (LinearLayout) iview.findViewById(AppConfig.resourceId(
				getActivity(), "myprogressbar", "id"));
		
		
		// setUserVisibleHint may run before the views exist and then sends nothing. This call
		// covers that case and still sends nothing if the page is not visible yet.
		isPrepared = true;
		 giftedSavehttp(pageIndex, pageSize);

		return iview;

	}
	

	// 网络请求获取已领取的礼包
	@SuppressLint("NewApi")
	public void giftedSavehttp(int pageIndex, int pageSize) {
		// handleMessage uses list and linearLayout, which onCreateView assigns, so both flags must
		// be true before a request goes out.
		if (isPrepared && isVisible) {// 判断界面是否可见
			// As on the news screen, the fields this.pageIndex and this.pageSize are sent rather
			// than the parameters.
			newsTask = SiJiuSDK.get().startGetedGift(getActivity(),
					AppConfig.appId, AppConfig.appKey, AppConfig.uid,this.pageIndex,
					this.pageSize, new ApiRequestListener() {

						@Override
						public void onSuccess(Object t) {
							if (null != t) {
								sendData(0, t, handler);
							} else {
								sendData(1, "获取失败!", handler);
							}
						}

						@Override
						public void onError(int errorCode) {
							sendData(2, "链接错误,请重试!", handler);
						}
					});

		}
	}

	// 初始化信息表
	@SuppressLint("NewApi")
	public void initPage(List<GiftSaveCardBoxInfo> data, String tag) {
		try {
			dataInfos = data;
			getedGiftListAdapter = new GiftListAdapter(
					getActivity(),
					AppConfig.resourceId(getActivity(), "sjgift_list", "layout"),
					dataInfos, tag);
			list.setAdapter(getedGiftListAdapter);
			list.setOnRefreshListener(new ListViewRefreshMore.OnRefreshLoadingMoreListener() {
				public void onRefresh() {
					isRefresh = true;
					pageIndex = 1;
					giftedSavehttp(pageIndex, pageSize);
				}

				public void onLoadMore() {
					isLoadMore = true;
					// Advanced before the request; onRequestFailed steps it back when the load
					// fails.
					pageIndex++;
					giftedSavehttp(pageIndex, pageSize);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ///////////////////////////////////////////////
	// 收到数据进行适配器数据更新
	// /////////////////////////////////////////////

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			
			linearLayout.setVisibility(View.GONE);
			switch (msg.what) {
			/** 获取成功 */
			case 0:
				List<GiftSaveCardBoxInfo> newsList = (List<GiftSaveCardBoxInfo>) msg.obj;
				// A refresh rebuilds the adapter from the new page. A reload triggered by becoming
				// visible has neither flag set, so it reaches the final else, which also rebuilds.
				if (isRefresh) {
					isRefresh = false;
					list.onRefreshComplete();
					list.onLoadMoreComplete(false);
					initPage(newsList, "getedGift");
					updateAdapter();
				} else if (isLoadMore) {
					isLoadMore = false;
					// Appended items go into the list the adapter shares. An empty page leaves the
					// list as is and shows a toast.
					int count = newsList.size();
					if (count == 0) {
						showToast(getActivity(), "亲，没有更多数据了!",
								Toast.LENGTH_SHORT);
					} else {
						for (int i = 0; i < count; i++) {
							dataInfos.add(newsList.get(i));
						}
						updateAdapter();
					}
					list.onLoadMoreComplete(false);
				} else {
					initPage(newsList, "getedGift");
				}
				break;
			/** 获取失败,异常! */
			case 1:
				onRequestFailed();
				showMsg((String) msg.obj);
				break;
			/** 网络错误请刷新! */
			case 2:
				onRequestFailed();
				showMsg((String) msg.obj);
				break;
			}
		}
	};

	private void onRequestFailed() {
		// These checks are independent, unlike the news screen. If both a refresh and a load-more
		// are pending, each is closed, and an empty list is still installed if no adapter exists
		// yet, which registers the refresh listener for a retry.
		if (isRefresh) {
			isRefresh = false;
			list.onRefreshComplete();
		}
		if (isLoadMore) {
			isLoadMore = false;
			pageIndex--;
			list.onLoadMoreComplete(false);
		}
		if (getedGiftListAdapter == null) {
			initPage(new ArrayList<GiftSaveCardBoxInfo>(), "getedGift");
		}
	}

	private void updateAdapter() {
		if (getedGiftListAdapter != null) {
			getedGiftListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (getUserVisibleHint()) {
			isVisible = true;
			// The page cursor is reset on every switch to this page. Because no flag is set, the
			// result rebuilds the list through initPage.
			pageIndex = 1;
			giftedSavehttp(pageIndex, pageSize);
		} else {
			isVisible = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling the task and clearing pending messages keeps handleMessage from running on
		// destroyed views.
		if (newsTask != null) {
			newsTask.cancel(true);
		}
		handler.removeCallbacksAndMessages(null);
	}
}
