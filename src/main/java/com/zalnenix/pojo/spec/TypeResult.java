package com.zalnenix.pojo.spec;

import java.util.ArrayList;

/**
 * 
 * @ClassName: TypeResult 
 * @Description: 商品分类列表的返回结果
 */
public class TypeResult {
	private ArrayList<GoodsType> Results;
	public ArrayList<GoodsType> getResults() {
		return Results;
	}
}
