/*
 * A plain holder of view references for one question row, plus the adapter that created it; it has
 * no behavior, so code in the same package fills and reads every field.
 */
package com.zalnenix.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 百科问答Holder: the question row, its answer and its follow-ups
 */
final class BaikeNewViewHolder {
	TextView title;//问题标题
	TextView content;//问题内容
	TextView questioner;//提问人
	TextView questionTime;//提问时间
	TextView answer;//专家回答
	TextView addQuestion;//追问
	TextView addAnswer;//追问的回答
	LinearLayout imageLayout;
	LinearLayout addQuestionLayout;
	LinearLayout addAnswerLayout;
	LinearLayout expandLayout;
	LinearLayout waitLayout;
	LinearLayout answerAddQuestionLayout;
	LinearLayout waitLayoutAdd;
	LinearLayout answerAddQuestionLayoutAdd;
	LinearLayout noAnswerLayout;
	LinearLayout imageLayoutAdd;
	ImageView expandButton;//展开/收起
	RelativeLayout bottomLayout;
	Button usefulButton;
	Button addQuestionButton;
	Button usefulButtonAdd;
	Button addQuestionButtonAdd;
	/**
	 * Set once in the constructor and never changed.
	 */
	final BaikeNewAdapter adapter;

	BaikeNewViewHolder(BaikeNewAdapter adapter) {
		this.adapter = adapter;
	}
}
