/*
 * Holds one shopping-cart line for the cart and order screens: goods, style, price, quantity and
 * promotion fields, all as strings, plus a list of nested Active promotion records and a list of
 * ProStyle options. Values go in and out only through plain setters and getters, which store and
 * return references with no checks or copies. The class implements Parcelable so it can be passed
 * between Android components. writeToParcel and createFromParcel carry just the seventeen scalar
 * string fields, in one fixed order that both sides must share.
 */
package com.zalnenix.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnenix.pojo.shop.ProStyle;

import java.util.ArrayList;

/**
 * 【我的购物车--我的订单】
 * 实体类
 *
 */
public class CartOrderInfo implements Parcelable {
	/**
	 * These two line-level promotion texts are kept apart from the fields inside each Active
	 * entry, and nothing in this class keeps them in step.
	 */
	private String activity_activityintroduction;
	private String activity_activityname;
	private String brandname;
	private String defaultpostagerule;
	private String goodscode;
	private String goodsname;
	private String goodstype;
	private String id;
	/**
	 * Prices, quantity and stock are held as text and nothing here parses them, so callers must
	 * convert them and handle null or non-numeric values.
	 */
	private String originalprice;
	private String photoaddress;
	/**
	 * Active also has promotionsactivitycode and promotiontype fields; these line-level copies are
	 * set separately.
	 */
	private String promotionsactivitycode;
	private String promotiontype;
	private String qty;
	private String shoppingcartid;
	private String stylename;
	private String stylenumber;
	private String unitprice;

	/**
	 * inventory, totalprice and maximum are never written by writeToParcel, so an object rebuilt
	 * through CREATOR has all three null.
	 */
	private String inventory;
	private String totalprice;
	private String maximum;

	/**
	 * Not parcelled, so this list is null after a Parcel round trip. The setter stores the
	 * caller's list itself, so later changes to that list show through getActivity.
	 */
	private ArrayList<Active> activity;
	
	/**
	 * Like activity, this list is not parcelled and is shared with whoever passed it to
	 * setStyleSet.
	 */
	private ArrayList<ProStyle> styleSet;

	/**
	 * createFromParcel starts from this empty object and then fills the parcelled fields through
	 * the setters.
	 */
	public CartOrderInfo() {
		super();
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor, which is the only content this
		// bitmask flags.
		return 0;
	}

	public ArrayList<Active> getActivity() {
		return activity;
	}

	public String getActivity_activityintroduction() {
		return activity_activityintroduction;
	}

	public String getActivity_activityname() {
		return activity_activityname;
	}

	public String getBrandname() {
		return brandname;
	}

	public String getDefaultpostagerule() {
		return defaultpostagerule;
	}

	public String getGoodscode() {
		return goodscode;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public String getGoodstype() {
		return goodstype;
	}

	public String getId() {
		return id;
	}

	public String getInventory() {
		return inventory;
	}

	public String getMaximum() {
		return maximum;
	}

	public String getOriginalprice() {
		return originalprice;
	}

	public String getPhotoaddress() {
		return photoaddress;
	}

	public String getPromotionsactivitycode() {
		return promotionsactivitycode;
	}

	public String getPromotiontype() {
		return promotiontype;
	}

	public String getQty() {
		return qty;
	}

	public String getShoppingcartid() {
		return shoppingcartid;
	}

	public ArrayList<ProStyle> getStyleSet() {
		return styleSet;
	}

	public String getStylename() {
		return stylename;
	}

	public String getStylenumber() {
		return stylenumber;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public String getUnitprice() {
		return unitprice;
	}

	public void setActivity(ArrayList<Active> activity) {
		this.activity = activity;
	}

	public void setActivity_activityintroduction(String activity_activityintroduction) {
		this.activity_activityintroduction = activity_activityintroduction;
	}

	public void setActivity_activityname(String activity_activityname) {
		this.activity_activityname = activity_activityname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public void setDefaultpostagerule(String defaultpostagerule) {
		this.defaultpostagerule = defaultpostagerule;
	}

	public void setGoodscode(String goodscode) {
		this.goodscode = goodscode;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public void setGoodstype(String goodstype) {
		this.goodstype = goodstype;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInventory(String inventory) {
		this.inventory = inventory;
	}

	public void setMaximum(String maximum) {
		this.maximum = maximum;
	}

	public void setOriginalprice(String originalprice) {
		this.originalprice = originalprice;
	}

	public void setPhotoaddress(String photoaddress) {
		this.photoaddress = photoaddress;
	}

	public void setPromotionsactivitycode(String promotionsactivitycode) {
		this.promotionsactivitycode = promotionsactivitycode;
	}

	public void setPromotiontype(String promotiontype) {
		this.promotiontype = promotiontype;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public void setShoppingcartid(String shoppingcartid) {
		this.shoppingcartid = shoppingcartid;
	}

	public void setStyleSet(ArrayList<ProStyle> styleSet) {
		this.styleSet = styleSet;
	}

	public void setStylename(String stylename) {
		this.stylename = stylename;
	}

	public void setStylenumber(String stylenumber) {
		this.stylenumber = stylenumber;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public void setUnitprice(String unitprice) {
		this.unitprice = unitprice;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// A Parcel stores no field names, so these writes are positional and createFromParcel must
		// read them in this same order. writeString accepts null, so an unset field comes back as
		// null rather than failing.
		parcel.writeString(activity_activityintroduction);
		parcel.writeString(activity_activityname);
		parcel.writeString(brandname);
		parcel.writeString(defaultpostagerule);
		parcel.writeString(goodscode);
		parcel.writeString(goodsname);
		parcel.writeString(goodstype);
		parcel.writeString(id);

		parcel.writeString(originalprice);
		parcel.writeString(photoaddress);
		parcel.writeString(promotionsactivitycode);
		parcel.writeString(promotiontype);
		parcel.writeString(qty);
		parcel.writeString(shoppingcartid);

		parcel.writeString(stylename);
		parcel.writeString(stylenumber);
		parcel.writeString(unitprice);
	}

	/**
	 * Android finds this object through the public static field named CREATOR when unparcelling,
	 * so its name and modifiers must stay as they are.
	 */
	public static final Parcelable.Creator<CartOrderInfo> CREATOR = new Parcelable.Creator<CartOrderInfo>() {
		@Override
		public CartOrderInfo createFromParcel(Parcel parcel) {
			// Each read takes the next value in write order. Example: if a value were written
			// between id and originalprice with no matching read here, originalprice would receive
			// it, photoaddress would receive originalprice, and every later field would shift by
			// one.
			CartOrderInfo cart = new CartOrderInfo();
			cart.setActivity_activityintroduction((parcel.readString()));
			cart.setActivity_activityname((parcel.readString()));
			cart.setBrandname((parcel.readString()));
			cart.setDefaultpostagerule((parcel.readString()));
			
			cart.setGoodscode((parcel.readString()));
			cart.setGoodsname((parcel.readString()));
			cart.setGoodstype((parcel.readString()));
			cart.setId((parcel.readString()));
			
			cart.setOriginalprice((parcel.readString()));
			cart.setPhotoaddress((parcel.readString()));
			cart.setPromotionsactivitycode((parcel.readString()));
			cart.setPromotiontype((parcel.readString()));
			
			cart.setQty((parcel.readString()));
			cart.setShoppingcartid((parcel.readString()));
			
			cart.setStylename((parcel.readString()));
			cart.setStylenumber((parcel.readString()));
			cart.setUnitprice((parcel.readString()));
			return cart;
		}

		@Override
		public CartOrderInfo[] newArray(int i) {
			// Returns an array of i null slots, which Parcel uses when reading arrays of this
			// type.
			return new CartOrderInfo[i];
		}
	};

	/**
	 * 后台返回数据存在Active双重数组
	 *
	 */
	public class Active {
		/**
		 * Active is an inner, non-static class, so each instance is tied to an enclosing
		 * CartOrderInfo; it is not Parcelable and is not written by writeToParcel.
		 */
		private String activityintroduction;
		private String activityname;
		private String amount;
		private String couponscode;
		private String discount;
		/**
		 * Start and end times are plain strings; no date parsing or range check happens here.
		 */
		private String endtime;
		private String giftcount;
		private String giftname;
		private String membershipgrade;
		private String preferential;
		private String promotionsactivitycode;
		private String promotiontype;
		private String starttime;
		private String state;
		
		/**
		 * As an inner class, this constructor is reached as outer.new Active(), which needs an
		 * existing CartOrderInfo.
		 */
		public Active() {}
	
		public String getActivityintroduction() {
			return activityintroduction;
		}
		public String getActivityname() {
			return activityname;
		}
		public String getAmount() {
			return amount;
		}
		public String getCouponscode() {
			return couponscode;
		}
		public String getDiscount() {
			return discount;
		}
		public String getEndtime() {
			return endtime;
		}
		public String getGiftcount() {
			return giftcount;
		}
		public String getGiftname() {
			return giftname;
		}
		public String getMembershipgrade() {
			return membershipgrade;
		}
		public String getPreferential() {
			return preferential;
		}
		public String getPromotionsactivitycode() {
			return promotionsactivitycode;
		}
		public String getPromotiontype() {
			return promotiontype;
		}
		public String getStarttime() {
			return starttime;
		}
		public String getState() {
			return state;
		}
		public void setActivityintroduction(String activityintroduction) {
			this.activityintroduction = activityintroduction;
		}
		public void setActivityname(String activityname) {
			this.activityname = activityname;
		}
		public void setAmount(String amount) {
			this.amount = amount;
		}
		public void setCouponscode(String couponscode) {
			this.couponscode = couponscode;
		}
		public void setDiscount(String discount) {
			this.discount = discount;
		}
		public void setEndtime(String endtime) {
			this.endtime = endtime;
		}
		public void setGiftcount(String giftcount) {
			this.giftcount = giftcount;
		}
		public void setGiftname(String giftname) {
			this.giftname = giftname;
		}
		public void setMembershipgrade(String membershipgrade) {
			this.membershipgrade = membershipgrade;
		}
		public void setPreferential(String preferential) {
			this.preferential = preferential;
		}
		public void setPromotionsactivitycode(String promotionsactivitycode) {
			this.promotionsactivitycode = promotionsactivitycode;
		}
		public void setPromotiontype(String promotiontype) {
			this.promotiontype = promotiontype;
		}
		public void setStarttime(String starttime) {
			this.starttime = starttime;
		}
		public void setState(String state) {
			this.state = state;
		}
		
	}
}
