/*
 * Opens the goods detail page when a grid item is clicked. It passes type 1 and the goods code of
 * the entry at the clicked position in the result activity's goodsList.
 */
package com.zalnenix.scan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnenix.ui.shop.StoreGoodsInfo;

class ResultItemClickListener implements AdapterView.OnItemClickListener
{

    final ResultActivity resultActivity;
    ResultItemClickListener(ResultActivity _resultActivity)
    {
    	resultActivity=_resultActivity;
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		  Intent intent=new Intent(resultActivity,StoreGoodsInfo.class); 
    	  intent.putExtra("type", 1);
    	  intent.putExtra("select_goods", resultActivity.goodsList.get(position).getGoodscode());
    	  resultActivity.startActivity(intent);				
	}
	  
}
