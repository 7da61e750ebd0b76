package com.zalnenix.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 百科 新品Holder
 */
public final class BaikeNewHolder {
	/**
	 * The only public view field, so code outside the package can reach the row's root layout.
	 */
	public LinearLayout root;
	LinearLayout infoLayout;//信息布局
	LinearLayout row1;//第一行布局
	LinearLayout row2;//第二行布局
	LinearLayout row3;//第三行布局
	LinearLayout row4;//第四行布局
	LinearLayout row5;//第五行布局
	LinearLayout row6;//第六行布局
	LinearLayout row7;//第七行布局
	LinearLayout row8;//第八行布局
	RelativeLayout bottomLayout;//底部布局
	TextView title;//标题
	TextView subtitle;//副标题
	ImageView image;//图片
	TextView price;//现价
	TextView oldPrice;//原价
	TextView brand;//品牌
	TextView tagText;//标签
	TextView countText;
	Button button1;//按钮1
	Button button2;//按钮2
	Button button3;//按钮3
	Button button4;//按钮4
	/**
	 * Owning adapter, set once at construction.
	 */
	final BaikeNewAdapter adapter;//百科 新品Adapter
	
	public BaikeNewHolder(BaikeNewAdapter adapter) {
		this.adapter = adapter;
	}
}
