/*
 * Shows a bottom popup answer card: a five-column grid with one numbered cell per question,
 * coloured by each question's answer-card state. Tapping a cell reports its zero-based position to
 * the registered OnAnswerCardClickListener and closes the popup. The list is given at construction
 * and only bound to the grid when the popup's onCreate runs, so the listener can be set any time
 * before a cell is tapped.
 */
package com.privitro.adultexamination.activity.question.hjx;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.bean.KnowledgeQuestionsBean;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

public class PopanswerCard extends BottomPopupView {
    private Context mContext;
    /**
     * The constructor overwrites this empty list, so the card shows exactly the list the caller
     * passes.
     */
    private List<KnowledgeQuestionsBean> mList = new ArrayList<>();
    /**
     * Optional; when it is null, tapping a cell only dismisses the popup.
     */
    public OnAnswerCardClickListener listener;


    public PopanswerCard(@NonNull Context context, List<KnowledgeQuestionsBean> list) {
        super(context);
        mContext = context;
        mList = list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * Called from onCreate, once the popup's layout from getImplLayoutId is in place for
     * findViewById.
     */
    private void initView() {
        ImageView imgClose = findViewById(R.id.img_close);
        RecyclerView recycler = findViewById(R.id.recycler);
        TextView tvSubmit = findViewById(R.id.tv_submit);
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Five cells per row: 12 questions give rows of 5, 5 and 2.
        recycler.setLayoutManager(new GridLayoutManager(mContext, 5));
        AnswerAdapter answerAdapter = new AnswerAdapter();
        recycler.setAdapter(answerAdapter);
        answerAdapter.setNewData(mList);
    }

    public void setOnAnswerCardClickListener(OnAnswerCardClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 85% of the app height: an app height of 2000 px gives at most 1700.
        return (int) (XPopupUtils.getAppHeight(getContext()) * 0.85f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_pop_hjx_answer_card;
    }

    private class AnswerAdapter extends BaseQuickAdapter<KnowledgeQuestionsBean, BaseViewHolder> {
        public AnswerAdapter() {
            super(R.layout.list_answers_item_hjx);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, KnowledgeQuestionsBean knowledgeQuestionsBean) {
            // The cell label is the 1-based position, so position 0 shows "1".
            baseViewHolder.setText(R.id.tv_question_index, baseViewHolder.getLayoutPosition() + 1 + "");
            baseViewHolder.getView(R.id.tv_question_index).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The layout position is read at click time rather than at bind time, so
                        // the reported index matches the cell's current place in the grid.
                        listener.onClick(baseViewHolder.getLayoutPosition());
                    }
                    dismiss();
                }
            });
            // Only states 1 to 4 set a background and text colour: 1 uses black, 2 the primary
            // colour, 3 red and 4 black, each with its own drawable. Any other state leaves
            // whatever the reused holder last displayed.
            if (knowledgeQuestionsBean.getAnswerCardState() == 1) {
                baseViewHolder.setBackgroundResource(R.id.tv_question_index, R.drawable.alert_answers_index_answer);
                baseViewHolder.setTextColor(R.id.tv_question_index, ContextCompat.getColor(mContext, R.color.black));
            } else if (knowledgeQuestionsBean.getAnswerCardState() == 2) {
                baseViewHolder.setBackgroundResource(R.id.tv_question_index, R.drawable.alert_answers_right_answer);
                baseViewHolder.setTextColor(R.id.tv_question_index, ContextCompat.getColor(mContext, R.color.colorPrimary));
            } else if (knowledgeQuestionsBean.getAnswerCardState() == 3) {
                baseViewHolder.setBackgroundResource(R.id.tv_question_index, R.drawable.alert_answers_worry_answer);
                baseViewHolder.setTextColor(R.id.tv_question_index, ContextCompat.getColor(mContext, R.color.text_red));
            } else if (knowledgeQuestionsBean.getAnswerCardState() == 4) {
                baseViewHolder.setBackgroundResource(R.id.tv_question_index, R.drawable.alert_answers_no_answer);
                baseViewHolder.setTextColor(R.id.tv_question_index, ContextCompat.getColor(mContext, R.color.black));
            }
        }
    }

    public interface OnAnswerCardClickListener {
        void onClick(int position);
    }
}
