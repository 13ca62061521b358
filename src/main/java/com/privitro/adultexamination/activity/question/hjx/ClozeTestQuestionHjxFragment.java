/*
 * Builds one EditText per answer item, always at least one, pre-filled from the earlier answer
 * split on "|". On confirm it joins the blanks back with "|" into one answer. In review it lists
 * each item's answerText as the right answer.
 */
package com.privitro.adultexamination.activity.question.hjx;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.privitro.adultexamination.R;
import com.privitro.adultexamination.bean.KnowledgeQuestionsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A question with blanks (完形填空题, 综合题, 填空题): one input per item of answerItemList, whose
 * answerText is that blank's right answer. The answer is the blanks in order joined by "|".
 */
public class ClozeTestQuestionHjxFragment extends BaseQuestionHjxFragment {
    /**
     * initAnswer fills this list, and the confirm click and lockInput read it. Its order is the
     * order of the blanks.
     */
    private final List<EditText> blanks = new ArrayList<>();

    @Override
    protected void initAnswer() {
        ViewGroup llAnswer = findViewById(R.id.ll_answer);
        int count = bean.getAnswerItemList() == null ? 0 : bean.getAnswerItemList().size();
        // The -1 limit keeps empty trailing parts, so "a||" gives three parts "a", "", "" and each
        // blank gets its own slot.
        String[] given = bean.getUserAnswer() == null ? new String[0] : bean.getUserAnswer().split("\\|", -1);
        // With no answer items, one blank is still shown.
        for (int i = 0; i < Math.max(count, 1); i++) {
            EditText blank = new EditText(getContext());
            blank.setHint("第" + (i + 1) + "空");
            blank.setTextSize(15);
            if (i < given.length) {
                blank.setText(given[i]);
            }
            llAnswer.addView(blank);
            blanks.add(blank);
        }
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder answer = new StringBuilder();
                boolean filled = false;
                for (int i = 0; i < blanks.size(); i++) {
                    String text = blanks.get(i).getText().toString().trim();
                    // If every blank is empty, "" is submitted and submitAnswer refuses it with
                    // its prompt. A partly filled answer keeps its empty slots, for example
                    // "a||c".
                    filled |= !text.isEmpty();
                    answer.append(i > 0 ? "|" : "").append(text);
                }
                submitAnswer(filled ? answer.toString() : "");
            }
        });
    }

    @Override
    protected String rightAnswer() {
        // With no items, the review falls back to the bean's single right answer.
        if (bean.getAnswerItemList() == null || bean.getAnswerItemList().isEmpty()) {
            return bean.getRightAnswer();
        }
        StringBuilder right = new StringBuilder();
        for (int i = 0; i < bean.getAnswerItemList().size(); i++) {
            KnowledgeQuestionsBean.AnswerItemListBean item = bean.getAnswerItemList().get(i);
            // Each entry starts with <br/>, so after "正确答案：" every blank gets its own line:
            // "<br/>第1空：x<br/>第2空：y".
            right.append("<br/>第").append(i + 1).append("空：").append(item.getAnswerText());
        }
        return right.toString();
    }

    @Override
    protected void lockInput() {
        // Disabling each blank keeps its text visible while blocking edits.
        for (EditText blank : blanks) {
            blank.setEnabled(false);
        }
    }
}
