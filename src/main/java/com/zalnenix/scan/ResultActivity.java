/*
 * Shows the goods that match a scanned code in a grid. onCreate builds the views and sends the
 * "result" extra to an AccountTask with request code 4132. That task reports back through the
 * AsyncCallback methods. onPostExecute parses the JSON reply into goodsList, refreshes the
 * adapter, and shows the empty view when nothing matched. Item clicks open the goods page for the
 * entry at the clicked position.
 */
package com.zalnenix.scan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.zalnenix.R;
import com.zalnenix.adapter.RandomGridAdapter;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.net.AccountTask;
import com.zalnenix.pojo.spec.RandomGoods;
import com.zalnenix.pojo.spec.RandomResult;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;
import com.zalnenix.pulltorefresh.lib.PullToRefreshGridViewFooter;
import com.zalnenix.ui.ChildActivity;
import com.zalnenix.util.CommonUtils;

import java.util.ArrayList;

public class ResultActivity extends ChildActivity implements AsyncCallback{

	private GridView gridView;
    private Context context=this;
    /**
     * Package-visible so ResultItemClickListener can look up the clicked entry; it is also the
     * list the adapter displays.
     */
    ArrayList<RandomGoods> goodsList = new ArrayList<RandomGoods>();
    private RandomGridAdapter adapter;
	private String scannedCode="";
	
	private int page=1;  //请求的页面,默认为1
	private String sortOrder="salesvolume";  //结果排序方式:销量
	private RadioButton byCountButton,byPriceButton,byEvaluateButton;
	
	
    private PullToRefreshGridViewFooter pullRefresh;
    private LinearLayout emptyView;  //是否显示无数据的内容布局
    private boolean loading=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_search_res);
        initTitleBar(R.string.res_search);
        showTitle(false, true, false, false, false); 

        initViews();     
        searchScannedCode();
    }
    
    private void initViews()
    {
  	  //无数据的时候显示
  	  emptyView=(LinearLayout)findViewById(R.id.nocontent);
  	  
  	  byCountButton=(RadioButton)findViewById(R.id.rbtn_bycount);
  	  byPriceButton=(RadioButton)findViewById(R.id.rbtn_byprice);
  	  byEvaluateButton=(RadioButton)findViewById(R.id.rbtn_byevaluate);
  	  
  	  // Sets red directly because the colour listeners only react to later changes in checked
  	  // state.
  	  byCountButton.setTextColor(getResources().getColor(R.color.main_red));
  	  byCountButton.setOnCheckedChangeListener(new RadioColorListener(this));
  	  byPriceButton.setOnCheckedChangeListener(new RadioColorListener(this));
  	  byEvaluateButton.setOnCheckedChangeListener(new RadioColorListener(this));

  	  pullRefresh=(PullToRefreshGridViewFooter)findViewById(R.id.pull_refresh_grid);
  	  // Disables pulling, so the grid acts as a plain list of results.
  	  pullRefresh.setMode(Mode.DISABLED);
  	  
  	  gridView =pullRefresh.getRefreshableView();
  	  
  	  gridView.setOnItemClickListener(new ResultItemClickListener(this));     
  	  
  	 gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
  	 
  	 adapter=new RandomGridAdapter(context, goodsList, displayOptions);
  	 gridView.setAdapter(adapter);
    }
    
    private void searchScannedCode()
    {      
   	   Bundle bundle=this.getIntent().getExtras();
   	   scannedCode=bundle.getString("result");
   	   // An empty code sends no request and leaves the grid and the empty view untouched.
   	   if(!"".equals(scannedCode))
   	   {
   		  byCountButton.setChecked(true);
   		  AccountTask accountTask=new AccountTask(context, ResultActivity.this, 4132);
   		  accountTask.execute(scannedCode);
   	
   	   }     
    }

	@Override
	public void onPreExecute(int requestCode) {
		// Shows the dialog only when the inherited progressDialog exists and progressEnabled is
		// set.
		if(progressDialog!=null&&progressEnabled)
		{
			progressDialog.show();
		}
		
	}

	@Override
	public void onProgressUpdate(int requestCode, int processValue) {
		
	}

	@Override
	public void onPostExecute(int requestCode, String resultValue) {
		if(progressDialog!=null&&progressEnabled)
		{
		    progressDialog.cancel();
		}
		
		CommonUtils.showLogs(resultValue);
		
		if(!"".equals(resultValue))
		{
			try{
				RandomResult result=gson.fromJson(resultValue, RandomResult.class);
				// A new reply replaces any earlier results and sets page back to 1.
				if(goodsList.size()>0)
				{
					goodsList.clear();
					page=1;
				}
				if(result.getResults().size()>0)
				{		
					goodsList.addAll(result.getResults());
					
					adapter.notifyDataSetChanged();
				}else
				{
					// Also reached when parsing throws, so a malformed reply shows the same "not
					// found" toast.
					CommonUtils.getMyToast(this,"没有查到该商品");
				}
			}catch(Exception e)
			{
				CommonUtils.getMyToast(this,"没有查到该商品");
			}

			// Runs for every non-empty reply, so the empty view follows the list size after each
			// parse.
			if(goodsList.size()==0)
			{
				emptyView.setVisibility(View.VISIBLE);
			}else
			{
				emptyView.setVisibility(View.GONE);
			}
		}else
		{
			// An empty reply is treated as a failure to reach the server.
			CommonUtils.getMyToast(ResultActivity.this, "无法连接到服务器");
		}		
	}
	
}
