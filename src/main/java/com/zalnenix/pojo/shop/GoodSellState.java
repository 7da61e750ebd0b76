/*
 * Holds totals for one goods code as four strings. None is parsed or combined here, so any figure
 * shown from inventory, sales volume or base must be parsed by the caller, which has to allow for
 * null or non-numeric text.
 */
package com.zalnenix.pojo.shop;

public class GoodSellState {//销售数据
	private String total_goodscode;
	private String total_inventory;//库存
	private String total_realsalesvolume;//销量
	private String total_salesbase;//基数
	public String getTotal_inventory() {
		return total_inventory;
	}
	public String getTotal_realsalesvolume() {
		return total_realsalesvolume;
	}
	public String getTotal_goodscode() {
		return total_goodscode;
	}
	public String getTotal_salesbase() {
		return total_salesbase;
	}
	public void setTotal_inventory(String total_inventory) {
		this.total_inventory = total_inventory;
	}
	public void setTotal_realsalesvolume(String total_realsalesvolume) {
		this.total_realsalesvolume = total_realsalesvolume;
	}
	public void setTotal_goodscode(String total_goodscode) {
		this.total_goodscode = total_goodscode;
	}
	public void setTotal_salesbase(String total_salesbase) {
		this.total_salesbase = total_salesbase;
	}
	
}
