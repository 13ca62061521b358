/*
 * Renders a question's answer options into a ListView, showing each option's key and its HTML
 * answer text, with images loaded through ImageGetterUtils. Row colours depend on three things:
 * whether the ListView marks the row checked, the static style of QuestionHjxActivity, and whether
 * the option is right. Checked state is read from the ListView passed in, so that must be the list
 * this adapter serves.
 */
package com.privitro.adultexamination.activity.question.hjx;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.privitro.adultexamination.R;
import com.privitro.adultexamination.bean.KnowledgeQuestionsBean;
import com.privitro.adultexamination.util.ImageGetterUtils;

import java.util.List;

public class OptionsListHjxAdapter extends BaseAdapter {

	/**
	 * Public so callers can reach the options; getCount and getView read it on each call, so it
	 * must be set before the list is shown.
	 */
	public List<KnowledgeQuestionsBean.AnswerItemListBean> options;
	private Activity mContext;
	ListView lv;

	public OptionsListHjxAdapter(Activity mContext, List<KnowledgeQuestionsBean.AnswerItemListBean> optionsData, ListView lv) {
		this.mContext = mContext;
		this.options = optionsData;
		this.lv = lv;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public int getCount() {
		return options.size();
	}

	/**
	 * Returns the position itself, not the option bean, so callers wanting the option read options
	 * directly.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_option_hjx, null);
		TextView tvName = view.findViewById(R.id.tv_name);
		TextView tvOption = view.findViewById(R.id.tv_option);
		tvName.setText(options.get(position).getAnswerKey());
		tvOption.setText(Html.fromHtml(options.get(position).getAnswerText(), new ImageGetterUtils.MyImageGetter(mContext, tvOption), null));
		// Checked state comes from the ListView, so a row only recolours after a selection change
		// once the list redraws it.
		if (lv.isItemChecked(position)) {//选中
			tvName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
			// With style 1, a chosen option is shown in the primary colour whatever its
			// correctness. Otherwise a chosen option is primary when right and red when wrong.
			if (QuestionHjxActivity.style == 1) {
				tvName.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
				tvOption.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
			} else if (options.get(position).isRight()) {
				tvName.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
				tvOption.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
			} else {
				tvName.setBackgroundColor(ContextCompat.getColor(mContext, R.color.text_red));
				tvOption.setTextColor(ContextCompat.getColor(mContext, R.color.text_red));
			}
		} else {//未选中
			// For unchecked rows, style 1 shows plain black on white. Other styles still highlight
			// a right option in the primary colour, so the correct answer appears beside a wrong
			// choice.
			if (QuestionHjxActivity.style == 1) {
				tvName.setTextColor(ContextCompat.getColor(mContext, R.color.black));
				tvName.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
				tvOption.setTextColor(ContextCompat.getColor(mContext, R.color.black));
			} else if (options.get(position).isRight()) {
				tvName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
				tvName.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
				tvOption.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
			} else {
				tvName.setTextColor(ContextCompat.getColor(mContext, R.color.black));
				tvName.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
				tvOption.setTextColor(ContextCompat.getColor(mContext, R.color.black));
			}
		}
		return view;
	}
}
