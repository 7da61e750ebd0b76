/*
 * Wraps an OrderInfo as a list row tagged ITEM or SECTION, with the row's section and list
 * positions kept alongside it.
 */
package com.zalnenix.pojo.mine;

public class Bean{
	public static final int ITEM = 0;
	public static final int SECTION = 1;

	private OrderInfo data;
	/**
	 * type is fixed at construction; with the two-argument constructor both positions stay 0 until
	 * their setters are called.
	 */
	public final int type;
	public int sectionPosition;
	public int listPosition;

	public Bean(int type, OrderInfo orderInfo) {
		this.type = type;
		data = orderInfo;
	}

	public Bean(int type, OrderInfo orderInfo, int sectionPosition, int listPosition) {
		this.type = type;
		data = orderInfo;
		this.sectionPosition = sectionPosition;
		this.listPosition = listPosition;
	}

	public OrderInfo getData() {
		return data;
	}

	public int getListPosition() {
		return listPosition;
	}

	public int getSectionPosition() {
		return sectionPosition;
	}

	public void setData(OrderInfo data) {
		this.data = data;
	}

	public void setListPosition(int listPosition) {
		this.listPosition = listPosition;
	}

	public void setSectionPosition(int sectionPosition) {
		this.sectionPosition = sectionPosition;
	}
}
