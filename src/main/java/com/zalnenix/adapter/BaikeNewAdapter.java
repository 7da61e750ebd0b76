/*
 * Shows each question thread as one list row. A thread is a list of BaikeItem whose first entry
 * holds the main question, answer and photos, and whose later entries are follow-ups. getView
 * fills the fixed views cached in a BaikeNewViewHolder, then rebuilds the answer block and one
 * inflated block per follow-up on every bind. initExp stores the request type and the per-position
 * expand state that getView reads; the type "me" turns on wait and add-question prompts and hides
 * the expand bar. Every button shares one click listener and carries the row position as its tag.
 */
package com.zalnenix.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.pojo.baike.BaikeItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BaikeNewAdapter extends BaseAdapter {
	private ArrayList<ArrayList<BaikeItem>> data = new ArrayList<ArrayList<BaikeItem>>();
	private Context context;
	BaikeNewViewHolder viewHolder;
	private DisplayImageOptions options;
	private View.OnClickListener onClickListener;
	/**
	 * Only the value "me" changes behaviour; anything else, including this empty start, takes the
	 * other branches.
	 */
	private String reqType = "";
	/**
	 * Created by initExp. getView reads it without a null check, so initExp must run before the
	 * first row is bound.
	 */
	SparseBooleanArray expand;

	public BaikeNewAdapter(Context context,
			ArrayList<ArrayList<BaikeItem>> data, DisplayImageOptions options,
			View.OnClickListener onClickListener) {
		this.context = context;
		this.data = data;
		this.options = options;
		this.onClickListener = onClickListener;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.layout_baike_item, null);
			viewHolder = new BaikeNewViewHolder(this);
			viewHolder.title = (TextView) v.findViewById(R.id.question_title);
			viewHolder.content = (TextView) v.findViewById(R.id.question_content);
			viewHolder.imageLayout = (LinearLayout) v.findViewById(R.id.layout_img);
			viewHolder.addQuestionLayout = (LinearLayout) v
					.findViewById(R.id.layout_add_question);
			viewHolder.questioner = (TextView) v
					.findViewById(R.id.questioner);
			viewHolder.questionTime = (TextView) v
					.findViewById(R.id.question_time);
			viewHolder.addAnswerLayout = (LinearLayout) v.findViewById(R.id.layout_add_answer);
			viewHolder.expandButton=(ImageView) v.findViewById(R.id.btn_expand);
			viewHolder.expandLayout=(LinearLayout) v.findViewById(R.id.layout_add_question_expend);
			viewHolder.waitLayout=(LinearLayout) v.findViewById(R.id.layout_question_wait);
			viewHolder.bottomLayout=(RelativeLayout) v.findViewById(R.id.layout_bottom_expand);
			v.setTag(viewHolder);
		}else{
			viewHolder = (BaikeNewViewHolder)v.getTag();
		}
		
		// Each thread must hold at least one entry, since entry 0 supplies the question and the
		// main answer.
		ArrayList<BaikeItem> item = data.get(position);	
		viewHolder.title.setText(item.get(0).getQtitle());
		viewHolder.content.setText(item.get(0).getQcontent());
		viewHolder.questioner.setText(item.get(0).getUseraccount());
		viewHolder.questionTime.setText(item.get(0).getTimes());
		// In "me" mode the expand bar is hidden, and an empty main answer swaps the answer block
		// for the wait layout. In any other mode the answer block always shows.
		if("me".equals(reqType)){
			viewHolder.bottomLayout.setVisibility(View.GONE);
			if(("").equals(item.get(0).getAcontent())){
				viewHolder.addAnswerLayout.setVisibility(View.GONE);
				viewHolder.waitLayout.setVisibility(View.VISIBLE);
			}else{
				viewHolder.addAnswerLayout.setVisibility(View.VISIBLE);
				viewHolder.waitLayout.setVisibility(View.GONE);
			}
			
		}else{
			viewHolder.addAnswerLayout.setVisibility(View.VISIBLE);
			viewHolder.bottomLayout.setVisibility(View.VISIBLE);
			viewHolder.waitLayout.setVisibility(View.GONE);
		}
		

		// Both containers are cleared because a recycled row still holds the previous thread's
		// blocks. The answer block is inflated fresh each time.
		viewHolder.addQuestionLayout.removeAllViews();
		viewHolder.addAnswerLayout.removeAllViews();
		View answerView = LayoutInflater.from(context).inflate(
				R.layout.layout_baike_item_answer, null);
		viewHolder.answer = (TextView) answerView
				.findViewById(R.id.zj_answer);
		viewHolder.answerAddQuestionLayout=(LinearLayout)answerView.findViewById(R.id.layout_answer_addquestion);
		viewHolder.usefulButton = (Button) answerView.findViewById(R.id.btn_useful_item1);
		// The tag is the row position, so the shared listener learns which thread was clicked and
		// must use the clicked view to tell the buttons apart.
		viewHolder.usefulButton.setTag(position);
		viewHolder.usefulButton.setOnClickListener(onClickListener);
		viewHolder.addQuestionButton = (Button) answerView.findViewById(R.id.btn_add_question_item1);
		viewHolder.addQuestionButton.setTag(position);
		viewHolder.addQuestionButton.setOnClickListener(onClickListener);
		viewHolder.answer.setText(item.get(0).getAcontent());
		// In "me" mode the add-question prompt under the main answer shows only while the thread
		// has no follow-ups. In any other mode it is always hidden.
		if("me".equals(reqType)){
			if(item.size()>1){
				viewHolder.answerAddQuestionLayout.setVisibility(View.GONE);
			}else{
				viewHolder.answerAddQuestionLayout.setVisibility(View.VISIBLE);
			}
		}else{
			viewHolder.answerAddQuestionLayout.setVisibility(View.GONE);
		}
		
		// Only a useful value equal to this literal gets the gray background; any other value,
		// null included, gets nav_txt.
		if("没用".equals(item.get(0).getUseful())){
			viewHolder.usefulButton.setBackgroundResource(R.color.gray);
		}else{
			viewHolder.usefulButton.setBackgroundResource(R.color.nav_txt);
		}

		viewHolder.addAnswerLayout.addView(answerView);
		
		int len = item.get(0).getPhotos().length;
		// The photo strip is emptied on every bind before thumbnails are added. Each thumbnail is
		// 60dp square with 5 raw-pixel side margins.
		viewHolder.imageLayout.removeAllViews();
		if(len>0){
			for(int i=0;i<len;i++)
			{
				ImageView image = new ImageView(context);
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
				// An empty address adds nothing and hides the strip only while it is still empty.
				// A later non-empty address makes it visible again.
				if("".equals(item.get(0).getPhotos()[i])){
					if(viewHolder.imageLayout.getChildCount()==0)
					viewHolder.imageLayout.setVisibility(View.GONE);}
				else{
					viewHolder.imageLayout.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(
								item.get(0).getPhotos()[i], image, options);
					viewHolder.imageLayout.addView(image);
				}
			}
		}
		
		// Follow-ups are entries 1 through size-1. For size 3, max becomes 2 and i runs over 1 and
		// 2, with i==max marking the last. For size 1, the else branch hides the follow-up
		// container.
		int size = item.size();
		int max = size;
		if(max>1){
			max = size-1;
			for(int i=1;i<max+1;i++){
				View followUpView = LayoutInflater.from(context).inflate(
						R.layout.layout_baike_item_add, null);
				// The holder's follow-up fields are overwritten on each pass, so afterwards they
				// point only at the last follow-up block.
				viewHolder.addQuestion = (TextView) followUpView
						.findViewById(R.id.question_add);
				viewHolder.addAnswer = (TextView) followUpView
						.findViewById(R.id.zj_answer_add);
				viewHolder.usefulButtonAdd = (Button)followUpView.findViewById(R.id.btn_useful);
				// Follow-up buttons also carry the row position, not the follow-up index i. The
				// tag alone therefore does not say which follow-up was clicked.
				viewHolder.usefulButtonAdd.setTag(position);
				viewHolder.usefulButtonAdd.setOnClickListener(onClickListener);
				viewHolder.addQuestionButtonAdd = (Button)followUpView.findViewById(R.id.btn_add_question);
				viewHolder.addQuestionButtonAdd.setTag(position);
				viewHolder.addQuestionButtonAdd.setOnClickListener(onClickListener);
				viewHolder.waitLayoutAdd=(LinearLayout) followUpView.findViewById(R.id.layout_question_wait_add);
				viewHolder.answerAddQuestionLayoutAdd=(LinearLayout)followUpView.findViewById(R.id.layout_answer_addquestion_add);
				viewHolder.noAnswerLayout=(LinearLayout)followUpView.findViewById(R.id.layout_answer_add_no);
				
				if("没用".equals(item.get(i).getUseful())){
					viewHolder.usefulButtonAdd.setBackgroundResource(R.color.gray);
				}else{
					viewHolder.usefulButtonAdd.setBackgroundResource(R.color.nav_txt);
				}
				
				// This layout is hidden when the follow-up's answer is empty and shown otherwise.
				if("".equals(item.get(i).getAcontent())){
					viewHolder.noAnswerLayout.setVisibility(View.GONE);
				}else{
					viewHolder.noAnswerLayout.setVisibility(View.VISIBLE);
				}

				// In "me" mode only the last follow-up shows a prompt: the wait layout if its
				// answer is empty, or the add-question layout if not. Earlier follow-ups, and all
				// follow-ups in other modes, hide both.
				if("me".equals(reqType)){
					if(i==max){
						if(("").equals(item.get(i).getAcontent())){
							viewHolder.waitLayoutAdd.setVisibility(View.VISIBLE);
							viewHolder.answerAddQuestionLayoutAdd.setVisibility(View.GONE);
						}else{
							viewHolder.waitLayoutAdd.setVisibility(View.GONE);
							viewHolder.answerAddQuestionLayoutAdd.setVisibility(View.VISIBLE);
						}						
					}else{
						viewHolder.waitLayoutAdd.setVisibility(View.GONE);
						viewHolder.answerAddQuestionLayoutAdd.setVisibility(View.GONE);
					}
					
				}else{
					viewHolder.waitLayoutAdd.setVisibility(View.GONE);
					viewHolder.answerAddQuestionLayoutAdd.setVisibility(View.GONE);
				}
			
				viewHolder.addQuestion.setText(item.get(i).getQcontent());
				viewHolder.addAnswer.setText(item.get(i).getAcontent());
				
				viewHolder.imageLayoutAdd = (LinearLayout) followUpView.findViewById(R.id.layout_img_add);
				int addPhotoCount = item.get(i).getPhotos().length;
				// followUpView has just been inflated, so this clear has no children to remove.
				viewHolder.imageLayoutAdd.removeAllViews();
				if(addPhotoCount>0){
					for(int k=0;k<addPhotoCount;k++){
						ImageView image = new ImageView(context);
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
						// Same rule as the main photo strip: empty addresses are skipped, and the
						// strip hides only while nothing has been added.
						if("".equals(item.get(i).getPhotos()[k])){
							if(viewHolder.imageLayoutAdd.getChildCount()==0)
							viewHolder.imageLayoutAdd.setVisibility(View.GONE);}
						else{
							viewHolder.imageLayoutAdd.setVisibility(View.VISIBLE);
								ImageLoader.getInstance().displayImage(
										item.get(i).getPhotos()[k], image, options);
							viewHolder.imageLayoutAdd.addView(image);
						}
					}
				}	
				viewHolder.addQuestionLayout.addView(followUpView);
			}
			viewHolder.addQuestionLayout.setVisibility(View.VISIBLE);
		}else{
			viewHolder.addQuestionLayout.setVisibility(View.GONE);
		}
		
		// Expanded rows show the ss drawable with expandLayout visible; collapsed rows show zk
		// with it hidden. Any position that initExp did not put reads false.
		if(expand.get(position)){
			viewHolder.expandButton.setBackgroundResource(R.drawable.ss);
			viewHolder.expandLayout.setVisibility(View.VISIBLE);
		}else{
			viewHolder.expandButton.setBackgroundResource(R.drawable.zk);
			viewHolder.expandLayout.setVisibility(View.GONE);
		}

		// A new listener holding this adapter and the row position replaces the previous one on
		// each bind.
		viewHolder.bottomLayout.setOnClickListener(new BaikeExpandListener(this, position));
			return v;
	}

	/**
	 * Stores the request type and rebuilds the expand map with count entries. For "me" all entries
	 * are true, so those rows start expanded; for any other type all are false.
	 */
	public void initExp(int count,String requestType){
		this.reqType = requestType;
        expand = new SparseBooleanArray(count);
        if ("me".equals(requestType)) {
        	for (int i=0; i<count; i++){
                expand.put(i, true);
        	}
		} else {
			for (int i=0; i<count; i++){
                expand.put(i, false);
        	}
		}
    }

}
