/*
 * One navigation item with a code, name, sort key and parent code, all plain strings.
 */
package com.zalnenix.pojo.shop;

/**
 * 
 * @ClassName: StoreNavType 
 * @Description: 商品导航
 */
public class StoreNavType {
	private String parenttypecode;// 父专码类
	/**
	 * sort is text, so sorting by it with compareTo is lexical: "10" comes before "2" unless
	 * callers parse it.
	 */
	private String sort;//排行
	private String typecode;//专码
	private String typename;//专码名称
	public String getParenttypecode() {
		return parenttypecode;
	}
	public String getSort() {
		return sort;
	}
	public String getTypecode() {
		return typecode;
	}
	public String getTypename() {
		return typename;
	}
	public void setParenttypecode(String parenttypecode) {
		this.parenttypecode = parenttypecode;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public void setTypecode(String typecode) {
		this.typecode = typecode;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}
	
}
