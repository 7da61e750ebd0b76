/*
 * Shows saved addresses as list rows with edit and delete buttons. getView inflates
 * a_mine_address_item only for a new row and caches its views in an AddressHolder kept as the
 * row's tag. It fills the name, phone and address text from the AddressInfo at that position and
 * routes both buttons to the one click listener passed in.
 */
package com.zalnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.pojo.mine.AddressInfo;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter {

	private ArrayList<AddressInfo> data;	
	private Context context;
	/**
	 * Reassigned on every getView call, so it only points at the last bound row.
	 */
	private AddressHolder viewHolder = null;
	private View.OnClickListener onClickListener;
	
	public AddressAdapter(Context context, ArrayList<AddressInfo> data, View.OnClickListener onClickListener){
		this.context = context;
		this.data = data;
		this.onClickListener=onClickListener;
	}
	
	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if(v==null){
			v = LayoutInflater.from(context).inflate(R.layout.a_mine_address_item, null);
			viewHolder = new AddressHolder(this);			
			viewHolder.name = (TextView)v.findViewById(R.id.user_name);
			viewHolder.phone = (TextView)v.findViewById(R.id.user_phone);
			viewHolder.address = (TextView)v.findViewById(R.id.user_address);
			viewHolder.editButton = (Button)v.findViewById(R.id.btn_modify);
			viewHolder.deleteButton = (Button)v.findViewById(R.id.btn_del);
			v.setTag(viewHolder);
		}else{
			viewHolder = (AddressHolder) v.getTag();
		}
		AddressInfo addressInfo = data.get(position);
		viewHolder.name.setText(addressInfo.getRecipients());
		viewHolder.phone.setText("电话:"+addressInfo.getRecipientsphone());
		viewHolder.address.setText("地址:"+addressInfo.getDetailedaddress());
		// The edit button carries the AddressInfo itself, while the delete button carries its
		// position as an Integer. The shared listener therefore gets different tag types and must
		// tell the two buttons apart.
		viewHolder.editButton.setTag(addressInfo);
		viewHolder.deleteButton.setTag(Integer.valueOf(position));
		viewHolder.editButton.setOnClickListener(onClickListener);
		viewHolder.deleteButton.setOnClickListener(onClickListener);		
		return v;
	}
 
}
