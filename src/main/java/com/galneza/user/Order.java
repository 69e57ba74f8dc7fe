/*
 * Holds one page of the order-list reply: success flag and message, paging figures, and that
 * page's orders as OrderItem entries. UserRechagerRecord reads getResult, getMessage,
 * getTotalPageCount and orderList to fill its list and to decide whether more pages follow.
 */
package com.galneza.user;

import java.util.List;

/**
 * A page of the player's orders.
 */
public class Order {
	private boolean result;
	private String message;
	private int pageIndex;
	/**
	 * pageSize and totalItemCount have setters but no getters, so their values cannot be read back
	 * from outside this class.
	 */
	private int pageSize;
	private int totalItemCount;
	private int totalPageCount;

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setTotalItemCount(int totalItemCount) {
		this.totalItemCount = totalItemCount;
	}

	public void setTotalPageCount(int totalPageCount) {
		this.totalPageCount = totalPageCount;
	}

	public boolean getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getTotalPageCount() {
		return totalPageCount;
	}

	/**
	 * A public field with no setter; it is null until assigned, and UserRechagerRecord reads it
	 * directly.
	 */
	public List<OrderItem> orderList;

	/**
	 * An inner, non-static class, so each OrderItem is tied to an enclosing Order instance and
	 * cannot be created without one.
	 */
	public class OrderItem {
		private String billno;
		private String payTypeName;
		private String orderStatus;
		private String createDate;
		private String gameName;
		/**
		 * An int, which UserRechagerRecord shows followed by 元.
		 */
		private int amount;

		public void setBillno(String billno) {
			this.billno = billno;
		}

		public void setPayTypeName(String payTypeName) {
			this.payTypeName = payTypeName;
		}

		public void setOrderStatus(String orderStatus) {
			this.orderStatus = orderStatus;
		}

		public void setCreateDate(String createDate) {
			this.createDate = createDate;
		}

		public void setGameName(String gameName) {
			this.gameName = gameName;
		}

		public void setAmount(int amount) {
			this.amount = amount;
		}

		public String getBillno() {
			return billno;
		}

		public String getPayTypeName() {
			return payTypeName;
		}

		public String getOrderStatus() {
			return orderStatus;
		}

		public String getCreateDate() {
			return createDate;
		}

		public String getGameName() {
			return gameName;
		}

		public int getAmount() {
			return amount;
		}
	}
}
