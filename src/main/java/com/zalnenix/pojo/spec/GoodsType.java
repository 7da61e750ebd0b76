package com.zalnenix.pojo.spec;

/**
 * 
 * @ClassName: GoodsType 
 * @Description: 商品分类：显示名称与请求时发送的类型名
 */
public class GoodsType {
	private String menuname;
	private String typename;
	public String getMenuname() {
		return menuname;
	}
	public String getTypename() {
		return typename;
	}
}
