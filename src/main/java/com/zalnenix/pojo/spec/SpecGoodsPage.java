package com.zalnenix.pojo.spec;

import java.util.ArrayList;

/**
 * 
 * @ClassName: SpecGoodsPage 
 * @Description: 专题及其一页商品
 */
public class SpecGoodsPage {
	private Spec special;
	private ArrayList<ListSpec> specialgoods;
	public Spec getSpecial() {
		return special;
	}
	public ArrayList<ListSpec> getSpecialgoods() {
		return specialgoods;
	}
}
