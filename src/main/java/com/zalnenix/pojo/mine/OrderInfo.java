/*
 * Pairs one order header with the list of its goods lines; both references are stored as given,
 * and either is null until its setter is called.
 */
package com.zalnenix.pojo.mine;

import java.util.ArrayList;

public class OrderInfo {
	private OrderDetail order;
	private ArrayList<OrderGoods> ordergoods;

	public OrderDetail getOrder() {
		return order;
	}

	public ArrayList<OrderGoods> getOrdergoods() {
		return ordergoods;
	}

	public void setOrder(OrderDetail order) {
		this.order = order;
	}

	public void setOrdergoods(ArrayList<OrderGoods> ordergoods) {
		this.ordergoods = ordergoods;
	}

}
