package com.zalnenix.pojo.spec;

import java.util.ArrayList;

/**
 * 
 * @ClassName: SecKillResult 
 * @Description: 秒杀数据：一场秒杀（special）及其商品
 */
public class SecKillResult {

	/**
	 * One seckill session and one page of its goods.
	 */
	public static class SecKillInfo {
		private Special special;
		private ArrayList<SecKillGoods> specialgoods;
		public Special getSpecial() {
			return special;
		}
		public ArrayList<SecKillGoods> getSpecialgoods() {
			return specialgoods;
		}
	}

	/**
	 * The session state ("已开始"/"未开始"/...) and the time left, as integer strings.
	 */
	public static class Special {
		private String status;
		private String hour;
		private String min;
		private String sec;
		public String getStatus() {
			return status;
		}
		public String getHour() {
			return hour;
		}
		public String getMin() {
			return min;
		}
		public String getSec() {
			return sec;
		}
	}

	public static class SecKillGoods {
		private String goodscode;
		private String goodsname;
		private String goodsdescription;
		private String newprice;
		private String originalprice;
		private String photoaddress;
		private String status;
		public String getGoodscode() {
			return goodscode;
		}
		public String getGoodsname() {
			return goodsname;
		}
		public String getGoodsdescription() {
			return goodsdescription;
		}
		public String getNewprice() {
			return newprice;
		}
		public String getOriginalprice() {
			return originalprice;
		}
		public String getPhotoaddress() {
			return photoaddress;
		}
		public String getStatus() {
			return status;
		}
	}
}
