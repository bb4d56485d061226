/*
 * Holds a user's summary figures in five nested holders, each reached through one getter and
 * setter. Coupon, favorite and point totals and the wallet amount are kept as text, and the three
 * order counts are kept as ints. The nested types are inner classes, not static ones. Each
 * instance therefore needs an enclosing UserExtraInfo to be created and keeps a hidden reference
 * to it.
 */
package com.sellavan.app.bean;

import java.io.Serializable;

public class UserExtraInfo implements Serializable {
	
	/**
	 * All five holders stay null until set, because nothing here creates them, so callers must
	 * null-check before reading a total.
	 */
	private CouponCountInfo coupon_info;
	private FavoriteCountInfo fav_info;
	private OrderCountInfo order_counts;
	private PointCountInfo point_info;
	private WalletInfo wallet_info;

	/**
	 * Serializing an instance of any of these inner classes also writes its enclosing
	 * UserExtraInfo, which works because the outer class is Serializable too. Code outside must
	 * create one with outer.new CouponCountInfo().
	 */
	public class CouponCountInfo implements Serializable {
		/**
		 * Package-private, so code in this package can read it without the getter; it is null when
		 * unset.
		 */
		String count_totals;

		public String getCount_totals() {
			return count_totals;
		}

		public void setCount_totals(String count_totals) {
			this.count_totals = count_totals;
		}
	}

	public class FavoriteCountInfo implements Serializable {
		String fav_totals;

		public String getFav_totals() {
			return fav_totals;
		}

		public void setFav_totals(String fav_totals) {
			this.fav_totals = fav_totals;
		}
	}

	public class OrderCountInfo implements Serializable {
		/**
		 * Unlike the text totals, these three counts are ints and read as 0 when never set, so
		 * zero and absent cannot be told apart.
		 */
		int uncatch_counts;
		int unpay_counts;
		int unsend_counts;

		public int getUncatch_counts() {
			return uncatch_counts;
		}

		public int getUnpay_counts() {
			return unpay_counts;
		}

		public int getUnsend_counts() {
			return unsend_counts;
		}

		public void setUncatch_counts(int uncatch_counts) {
			this.uncatch_counts = uncatch_counts;
		}

		public void setUnpay_counts(int unpay_counts) {
			this.unpay_counts = unpay_counts;
		}

		public void setUnsend_counts(int unsend_counts) {
			this.unsend_counts = unsend_counts;
		}
	}

	public class PointCountInfo implements Serializable {
		String point_totals;

		public String getPoint_totals() {
			return point_totals;
		}

		public void setPoint_totals(String point_totals) {
			this.point_totals = point_totals;
		}
	}

	public class WalletInfo implements Serializable {
		String amount;

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}
	}

	public CouponCountInfo getCoupon_info() {
		return coupon_info;
	}

	public FavoriteCountInfo getFav_info() {
		return fav_info;
	}

	public OrderCountInfo getOrder_counts() {
		return order_counts;
	}

	public PointCountInfo getPoint_info() {
		return point_info;
	}

	public WalletInfo getWallet_info() {
		return wallet_info;
	}

	public void setCoupon_info(CouponCountInfo coupon_info) {
		this.coupon_info = coupon_info;
	}

	public void setFav_info(FavoriteCountInfo fav_info) {
		this.fav_info = fav_info;
	}

	public void setOrder_counts(OrderCountInfo order_counts) {
		this.order_counts = order_counts;
	}

	public void setPoint_info(PointCountInfo point_info) {
		this.point_info = point_info;
	}

	public void setWallet_info(WalletInfo wallet_info) {
		this.wallet_info = wallet_info;
	}
}
