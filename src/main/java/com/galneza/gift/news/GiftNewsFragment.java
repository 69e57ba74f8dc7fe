/*
 * Shows a paged list of gift news. onCreateView inflates the layout and sends the first request,
 * and the SDK callback forwards the outcome to handler as code 0, 1 or 2. handleMessage then
 * builds the list through initPage, appends a page, or rolls paging back on failure. The flags
 * isRefresh and isLoadMore tell handleMessage which gesture started the request, and pageIndex is
 * the shared page cursor. The refresh and load-more listeners are only registered in initPage, so
 * the list must be built once, even empty, before those gestures work.
 */
package com.galneza.gift.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
 * <p>介绍：礼包动态界面</p>
 */
public class GiftNewsFragment extends BaseFragment{
	private GiftNewsInfo giftNewsInfo;
	private List<GiftNewsInfo> dataInfos;
	private GiftNewsItemAdapter giftNewsListAdapter;

	private View iview;
	private Toast mToast;
	private ListViewRefreshMore list;
	private LinearLayout linearLayout;
	private ApiAsyncTask newsTask;

	private boolean isRefresh = false;
	private boolean isLoadMore = false;

	private int pageIndex = 1;
	private int pageSize = 5;

	public GiftNewsFragment() {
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

		// The first request runs with both flags false, so its result reaches the final else
		// branch of handleMessage and builds the list.
		giftNewshttp(pageIndex, pageSize);
		// 给ListView 添加点击事件
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					Intent intent = new Intent();
					// GiftNewsItemAdapter.getItemId returns its position argument, so this id
					// serves as the index into dataInfos. Any exception, such as a tap while
					// dataInfos is still null, is swallowed and the tap does nothing.
					int index = (int) parent.getAdapter().getItemId(position);
					intent.putExtra("newsId", dataInfos.get(index).getId());
					intent.setClass(getActivity(),
							GiftNewsContentActivity.class);
					getActivity().startActivity(intent);
				} catch (Exception e) {
				}
			}
		});
		return iview;

	}

	// 网络请求开始搜集礼包新闻
	@SuppressLint("NewApi")
	public void giftNewshttp(int pageIndex, int pageSize) {
		// The request reads the fields this.pageIndex and this.pageSize, not the parameters, so
		// callers change the fields first. The task is kept so onDestroy can cancel it.
		newsTask = SiJiuSDK.get().startGiftNews(getActivity(),
				AppConfig.appId, AppConfig.appKey, this.pageIndex,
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

	// 初始化信息表
	@SuppressLint("NewApi")
	public void initPage(List<GiftNewsInfo> data) {
		try {
			// The adapter is given this same list object, so later adds to dataInfos appear after
			// notifyDataSetChanged without building a new adapter.
			dataInfos = data;
			giftNewsListAdapter = new GiftNewsItemAdapter(getActivity(),
					AppConfig.resourceId(getActivity(), "sjgiftnews_item",
							"layout"), dataInfos);
			list.setAdapter(giftNewsListAdapter);
			list.setOnRefreshListener(new ListViewRefreshMore.OnRefreshLoadingMoreListener() {
				public void onRefresh() {
					isRefresh = true;
					pageIndex = 1;
					giftNewshttp(pageIndex, pageSize);
				}

				public void onLoadMore() {
					isLoadMore = true;
					// The cursor is advanced before the request and stepped back by
					// onRequestFailed. For example, a failed load of page 2 leaves pageIndex at 1,
					// so the next attempt asks for page 2 again.
					pageIndex++;
					giftNewshttp(pageIndex, pageSize);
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
				List<GiftNewsInfo> newsList = (List<GiftNewsInfo>) msg.obj;
				if (isRefresh) {
					isRefresh = false;
					list.onRefreshComplete();
					list.onLoadMoreComplete(false);
					// A refresh replaces the whole list with page 1 by building a new adapter
					// instead of merging.
					initPage(newsList);
					updateAdapter();
				} else if (isLoadMore) {
					isLoadMore = false;
					// Load-more results are appended in order; an empty page only shows a toast.
					int count = newsList.size();
					if (count == 0) {
						showToast(getActivity(), "亲，没有更多数据了!", Toast.LENGTH_SHORT);
					} else {
						for (int i = 0; i < count; i++) {
							dataInfos.add(newsList.get(i));
						}
						updateAdapter();
					}
					list.onLoadMoreComplete(false);
				} else {
					initPage(newsList);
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

	private void updateAdapter() {
		if (giftNewsListAdapter != null) {
			giftNewsListAdapter.notifyDataSetChanged();
		}
	}

	private void onRequestFailed() {
		// Only one branch runs. An active refresh or load-more is closed; otherwise, if the list
		// was never built, an empty one is installed so pull-to-refresh can retry.
		if (isRefresh) {
			isRefresh = false;
			list.onRefreshComplete();
		} else if (isLoadMore) {
			isLoadMore = false;
			pageIndex--;
			list.onLoadMoreComplete(false);
		} else if (giftNewsListAdapter == null) {
			initPage(new ArrayList<GiftNewsInfo>());
		}
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling the task and clearing queued messages keeps handleMessage from touching views
		// after the fragment is destroyed.
		if (newsTask != null) {
			newsTask.cancel(true);
		}
		handler.removeCallbacksAndMessages(null);
	}
}
