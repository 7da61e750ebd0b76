/*
 * Nests cart data inside a result object: Results holds a CartInfo with a list of CartOrderInfo, a
 * cart id and a total, beside the status strings RstBoot and RstMsg, and every value is null until
 * set.
 */
package com.zalnenix.pojo.shop;

import com.zalnenix.pojo.CartOrderInfo;

import java.util.ArrayList;

/**
 * 显示加入购物车成功的商品列表数据model
 * @ClassName: ShopCartResult
 */
public class ShopCartResult {
	private CartInfo Results;
	private String RstBoot;
	private String RstMsg;
	
	/**
	 * CartInfo is an inner, non-static class, so creating one takes an enclosing ShopCartResult,
	 * as in result.new CartInfo().
	 */
	public class CartInfo {
		private ArrayList<CartOrderInfo> dataSet;
		private String shoppingcartid;
		private String total;

		public ArrayList<CartOrderInfo> getDataSet() {
			return dataSet;
		}
		public String getShoppingcartid() {
			return shoppingcartid;
		}
		public String getTotal() {
			return total;
		}
		/**
		 * Stores the caller's list itself, so later changes to that list show through getDataSet.
		 */
		public void setDataSet(ArrayList<CartOrderInfo> dataSet) {
			this.dataSet = dataSet;
		}
		public void setShoppingcartid(String shoppingcartid) {
			this.shoppingcartid = shoppingcartid;
		}
		public void setTotal(String total) {
			this.total = total;
		}
		

	}

	public CartInfo getResults() {
		return Results;
	}

	public String getRstBoot() {
		return RstBoot;
	}

	public String getRstMsg() {
		return RstMsg;
	}

	public void setResults(CartInfo results) {
		Results = results;
	}

	public void setRstBoot(String rstBoot) {
		RstBoot = rstBoot;
	}

	public void setRstMsg(String rstMsg) {
		RstMsg = rstMsg;
	}
}
