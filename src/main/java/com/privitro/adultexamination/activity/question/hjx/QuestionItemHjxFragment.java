package com.privitro.adultexamination.activity.question.hjx;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privitro.adultexamination.R;
import com.privitro.adultexamination.bean.KnowledgeQuestionsBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A choice question (单选, 判断, 多选, 不定项). A single choice is sent as soon as an option is
 * tapped; a multiple choice is sent with the confirm button. The answer is the checked keys
 * joined by ",", e.g. "A,C".
 */
public class QuestionItemHjxFragment extends BaseQuestionHjxFragment {
    private ListView lvOptions;
    private OptionsListHjxAdapter adapter;
    private List<KnowledgeQuestionsBean.AnswerItemListBean> options;

    @Override
    protected void initAnswer() {
        String type = bean.getQuestionTypeDesc();
        final boolean multiple = type.contains("多选") || type.contains("不定项");
        options = bean.getAnswerItemList() == null ? new ArrayList<KnowledgeQuestionsBean.AnswerItemListBean>() : bean.getAnswerItemList();
        lvOptions = new ListView(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Sits in the page's ScrollView, so it is as tall as all its options.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            }
        };
        ((ViewGroup) findViewById(R.id.ll_answer)).addView(lvOptions);
        lvOptions.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        adapter = new OptionsListHjxAdapter(getActivity(), options, lvOptions);
        lvOptions.setAdapter(adapter);
        if (bean.getUserAnswer() != null) {
            List<String> given = Arrays.asList(bean.getUserAnswer().split(","));
            for (int i = 0; i < options.size(); i++) {
                lvOptions.setItemChecked(i, given.contains(options.get(i).getAnswerKey()));
            }
        }
        lvOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                adapter.notifyDataSetChanged();
                if (!multiple) {
                    submitAnswer(checkedKeys(false));
                }
            }
        });
        if (multiple) {
            tvConfirm.setVisibility(View.VISIBLE);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitAnswer(checkedKeys(false));
                }
            });
        }
    }

    /** The checked keys, or with right the keys of the right options, joined by ",". */
    private String checkedKeys(boolean right) {
        StringBuilder keys = new StringBuilder();
        for (int i = 0; i < options.size(); i++) {
            if (right ? options.get(i).isRight() : lvOptions.isItemChecked(i)) {
                keys.append(keys.length() > 0 ? "," : "").append(options.get(i).getAnswerKey());
            }
        }
        return keys.toString();
    }

    @Override
    protected String rightAnswer() {
        String keys = checkedKeys(true);
        return keys.isEmpty() ? bean.getRightAnswer() : keys;
    }

    @Override
    protected void lockInput() {
        // A disabled ListView takes no taps; the adapter redraws the options in review colours.
        lvOptions.setEnabled(false);
        adapter.notifyDataSetChanged();
    }
}
