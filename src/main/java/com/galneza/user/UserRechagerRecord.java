/*
 * Shows the player's orders in a paged list. onCreateView binds the adapter, wires refresh to page
 * 1 and load-more to the page after pageIndex, then requests page 1. orderHttp asks SiJiuSDK for
 * PAGE_SIZE orders of one page; its callback replaces the rows for page 1 or appends them for
 * later pages, moves pageIndex only when the page had orders, and tells the list whether the last
 * page has been reached.
 */
package com.galneza.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galneza.config.AppConfig;
import com.galneza.http.ApiRequestListener;
import com.galneza.sdk.SiJiuSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * The user centre's recharge records: the player's orders (Common/Pay/OrderList) a page at a
 * time; pulling the list down reloads the first page, its load-more appends the next one.
 */
public class UserRechagerRecord extends Fragment {
	private static final int PAGE_SIZE = 5;
	private ListViewRefreshMore list;
	private TextView empty;
	private final List<Order.OrderItem> orders = new ArrayList<Order.OrderItem>();
	/**
	 * The last page that returned orders; load-more asks for pageIndex + 1, so when a page comes
	 * back empty pageIndex stays put and the next load-more asks for that same page again.
	 */
	private int pageIndex = 1;
	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return orders.size();
		}

		@Override
		public Object getItem(int position) {
			return orders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			// Rows handed back by the list are reused, so every field is set again below;
			// otherwise a row could keep an earlier order's text.
			if (row == null) {
				row = LayoutInflater.from(getActivity()).inflate(
						AppConfig.resourceId(getActivity(), "sjuser_record_item", "layout"), parent, false);
			}
			Order.OrderItem order = orders.get(position);
			text(row, "record_billno", "订单号：" + order.getBillno());
			text(row, "record_pay", order.getGameName() + " " + order.getPayTypeName() + " " + order.getAmount() + "元");
			text(row, "record_status", order.getOrderStatus());
			text(row, "record_date", order.getCreateDate());
			return row;
		}
	};

	private void text(View row, String id, String text) {
		((TextView) row.findViewById(AppConfig.resourceId(getActivity(), id, "id"))).setText(text);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(AppConfig.resourceId(getActivity(), "sjuser_recharge_record", "layout"),
				container, false);
		list = (ListViewRefreshMore) view.findViewById(AppConfig.resourceId(getActivity(), "record_list", "id"));
		empty = (TextView) view.findViewById(AppConfig.resourceId(getActivity(), "record_empty", "id"));
		list.setAdapter(adapter);
		list.setOnRefreshListener(new ListViewRefreshMore.OnRefreshLoadingMoreListener() {
			@Override
			public void onRefresh() {
				orderHttp(1);
			}

			@Override
			public void onLoadMore() {
				orderHttp(pageIndex + 1);
			}
		});
		orderHttp(1);
		return view;
	}

	private void orderHttp(final int page) {
		SiJiuSDK.get().startOrderList(getActivity(), AppConfig.appId, AppConfig.appKey, AppConfig.uid, page, PAGE_SIZE, 0,
				new ApiRequestListener() {
					@Override
					public void onSuccess(Object obj) {
						// Called on every success, including a load-more, so the header always
						// returns to its idle text.
						list.onRefreshComplete();
						Order order = (Order) obj;
						if (order == null || !order.getResult()) {
							// Clearing the loading flag lets the footer or a scroll to the end try
							// again after a failed reply.
							list.onLoadMoreComplete(false);
							showMsg(order == null ? "获取失败!" : order.getMessage());
							return;
						}
						// A first page replaces everything shown; any later page is appended after
						// the orders already listed.
						if (page == 1) {
							orders.clear();
						} else if (order.orderList.isEmpty()) {
							showMsg("亲，没有更多数据了!");
						}
						if (!order.orderList.isEmpty()) {
							pageIndex = page;
						}
						orders.addAll(order.orderList);
						adapter.notifyDataSetChanged();
						empty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
						// With pageIndex 2 and totalPageCount 2 the footer says no more pages
						// follow; with pageIndex 1 of 3 it offers more again.
						list.onLoadMoreComplete(pageIndex >= order.getTotalPageCount());
					}

					@Override
					public void onError(int code) {
						// Both flags are cleared on a network error, so a new refresh or load-more
						// can start.
						list.onRefreshComplete();
						list.onLoadMoreComplete(false);
						showMsg("链接错误,请重试!");
					}
				});
	}

	private void showMsg(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}
}
