package com.galneza.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that reloads when pulled down from its top (header "下拉刷新") and asks for the next page
 * when its footer "加载更多" is tapped or the list is scrolled to its end.
 */
public class ListViewRefreshMore extends ListView {

	public interface OnRefreshLoadingMoreListener {
		void onRefresh();

		void onLoadMore();
	}

	/** How far (px) a pull from the top must go to refresh. */
	private static final int PULL_DISTANCE = 80;
	private final TextView header;
	private final TextView footer;
	private OnRefreshLoadingMoreListener listener;
	private boolean refreshing;
	private boolean loadingMore;
	private float downY = -1;

	public ListViewRefreshMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = label(context, "下拉刷新");
		footer = label(context, "加载更多");
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
					loadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
			}
		});
	}

	private static TextView label(Context context, String text) {
		TextView label = new TextView(context);
		label.setText(text);
		label.setGravity(Gravity.CENTER);
		label.setPadding(0, 16, 0, 16);
		return label;
	}

	public void setOnRefreshListener(OnRefreshLoadingMoreListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE && listener != null && !refreshing && !loadingMore) {
				refreshing = true;
				header.setText("正在刷新...");
				listener.onRefresh();
			}
			downY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void loadMore() {
		if (listener != null && !loadingMore && !refreshing) {
			loadingMore = true;
			footer.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setText("下拉刷新");
	}

	/** Ends a load; with allLoaded the footer says that no more pages follow. */
	public void onLoadMoreComplete(boolean allLoaded) {
		loadingMore = false;
		footer.setText(allLoaded ? "没有更多了" : "加载更多");
	}
}
