/*
 * Shows question-and-answer entries of type TownQ as list rows. getView inflates a_baike_item for
 * new rows and keeps its views in a BaikeHolder tag. It fills the title, the collapsible question
 * text, the asker and the time, at most the first answer, and a strip of photo thumbnails built
 * anew on each bind. The collapsed state of the question and answer text is kept per position in
 * two SparseBooleanArrays. initExp creates them for the current count, and getView passes them to
 * ExpandableTextView.setText.
 */
package com.zalnenix.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.pojo.baike.MotherTownRes.TownQ;
import com.zalnenix.view.ExpandableTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BaikeAdapter extends BaseAdapter {

	private ArrayList<TownQ> data;	
	private Context context;
	/**
	 * Reassigned on every getView call to the holder of the row being bound.
	 */
	private BaikeHolder viewHolder;
	/**
	 * Both maps stay null until initExp runs, and each call replaces them whole.
	 */
	private SparseBooleanArray mCollapsedStatus;
	private SparseBooleanArray mCollapsedStatus_question;
	DisplayImageOptions options;
	
	public BaikeAdapter(Context context, ArrayList<TownQ> data, DisplayImageOptions options){
		this.context = context;
		this.data = data;
		this.options = options;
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
	/**
	 * Both overrides defer to BaseAdapter, so every row uses the one layout type.
	 */
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if(v==null){
			v = LayoutInflater.from(context).inflate(R.layout.a_baike_item, null);
			viewHolder = new BaikeHolder(this);
			viewHolder.title = (TextView)v.findViewById(R.id.baike_question_title);
			viewHolder.content = (ExpandableTextView)v.findViewById(R.id.baike_question_content);
			viewHolder.imageLayout = (LinearLayout)v.findViewById(R.id.layout_img);
			viewHolder.answer = (ExpandableTextView)v.findViewById(R.id.baike_answer);
			viewHolder.yesAnswer = (TextView)v.findViewById(R.id.y_answer);
			viewHolder.noAnswer = (TextView)v.findViewById(R.id.n_answer);
			viewHolder.questioner = (TextView)v.findViewById(R.id.quer);
			viewHolder.questionTime = (TextView)v.findViewById(R.id.quer_time);
			viewHolder.answerLayout = (LinearLayout)v.findViewById(R.id.layout_answer);
			v.setTag(viewHolder);
		}else{
			viewHolder = (BaikeHolder) v.getTag();
		}
		
		TownQ item = data.get(position);
		
		viewHolder.title.setText(item.getQuestion().getQtitle());
		viewHolder.content.setText(item.getQuestion().getQcontent(),mCollapsedStatus_question, position);
		viewHolder.questioner.setText(item.getQuestion().getUsernickname());
		viewHolder.questionTime.setText(item.getQuestion().getTimes());
		// Only the first answer is shown. The yes and no answer labels are hidden in both
		// branches.
		if(item.getAnswer().size()>0){
			viewHolder.answerLayout.setVisibility(View.VISIBLE);
			viewHolder.yesAnswer.setVisibility(View.GONE);
			viewHolder.noAnswer.setVisibility(View.GONE);
			viewHolder.answer.setText(item.getAnswer().get(0).getAcontent(),mCollapsedStatus, position);
		}else{
			viewHolder.answerLayout.setVisibility(View.GONE);
			viewHolder.yesAnswer.setVisibility(View.GONE);
			viewHolder.noAnswer.setVisibility(View.GONE);
		}
		
		int len = item.getQuestion().getPhotos().length;
		if(len>0){
			// A recycled row still holds the previous entry's thumbnails, so they are removed
			// before new ones are added.
			if(viewHolder.imageLayout.getChildCount()>0){
				viewHolder.imageLayout.removeAllViews();
			}
			for(int i=0;i<len;i++)
			{
				ImageView image = new ImageView(context);
				// Each thumbnail is 60dp square converted to pixels, e.g. 120 by 120 at a density
				// of 2. The 5 side margins are raw pixels.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 60f,
								context.getResources()
										.getDisplayMetrics()),
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 60f,
								context.getResources()
										.getDisplayMetrics()));
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				params.setMargins(5, 0, 5, 0);
				image.setLayoutParams(params);
				// An empty address adds no image; the strip hides while it holds none.
				if("".equals(item.getQuestion().getPhotos()[i])){
					// The strip hides only while nothing has been added yet. For photos ["", "x"],
					// the first pass hides it and the second shows it with one image.
					if(viewHolder.imageLayout.getChildCount()==0)
					viewHolder.imageLayout.setVisibility(View.GONE);
				}
				else{
					viewHolder.imageLayout.setVisibility(View.VISIBLE);
						
					ImageLoader.getInstance().displayImage(
							item.getQuestion().getPhotos()[i], image, options);
					
					viewHolder.imageLayout.addView(image);
				}
			}
		}else{
			// A recycled row drops the previous question's photos.
			viewHolder.imageLayout.removeAllViews();
			viewHolder.imageLayout.setVisibility(View.GONE);
		}
		return v;
	}
	
	/**
	 * Every position below count starts true in both maps. SparseBooleanArray.get returns false
	 * for any position not put here.
	 */
	public void initExp(int count){
        mCollapsedStatus = new SparseBooleanArray(count);
        mCollapsedStatus_question = new SparseBooleanArray(count);
        for (int i=0; i<count; i++) {
        	mCollapsedStatus_question.put(i, true);
            mCollapsedStatus.put(i, true);
        }
    }
}
