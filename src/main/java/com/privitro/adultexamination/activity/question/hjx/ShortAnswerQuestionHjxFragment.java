/*
 * Adds a multi-line text box to the page's answer area, fills it with any saved user answer, and
 * shows the confirm button, which sends the box's trimmed text through submitAnswer. lockInput
 * disables the box once the answer may no longer change.
 */
package com.privitro.adultexamination.activity.question.hjx;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.privitro.adultexamination.R;

/**
 * A question answered in free text (简答, 论述, 名词解释, ...). Review shows rightAnswer as the
 * reference answer.
 */
public class ShortAnswerQuestionHjxFragment extends BaseQuestionHjxFragment {
    private EditText etAnswer;

    @Override
    protected void initAnswer() {
        // The box is built in code rather than inflated, so its hint, size, line count and top
        // gravity are all set here.
        etAnswer = new EditText(getContext());
        etAnswer.setHint("请输入你的答案");
        etAnswer.setTextSize(15);
        etAnswer.setMinLines(5);
        etAnswer.setGravity(Gravity.TOP);
        etAnswer.setText(bean.getUserAnswer());
        ((ViewGroup) findViewById(R.id.ll_answer)).addView(etAnswer);
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means an answer of only spaces or line breaks is sent as an empty
                // string.
                submitAnswer(etAnswer.getText().toString().trim());
            }
        });
    }

    @Override
    protected void lockInput() {
        // Disabling the box keeps its text visible for review but accepts no further typing; the
        // confirm listener is left in place.
        etAnswer.setEnabled(false);
    }
}
