/*
 * Lists one subject's papers of a given type, refetched in every onResume, and shows how many
 * questions of each are done. The title is chosen from the type once in onCreate and is passed on
 * as styleName. Because the title is never "每日一练", QuestionActivity always takes its paper path
 * with exam_id.
 */
package com.privitro.adultexamination.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.TestPaperBean;
import com.privitro.adultexamination.common.base.BaseActivity;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.common.view.TitleBar;
import com.privitro.adultexamination.util.PreferencesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Papers of one subject (extra subject_id) of the old question bank: type 1 mock exams, 2 past
 * papers. A paper opens QuestionActivity with its exam_id.
 */
public class TestPaperListActivity extends BaseActivity {
    private String subjectId;
    /**
     * This is read from the extra with a default of 1 and sent to the server unchanged.
     */
    private int type;
    private String title;
    private BaseQuickAdapter<TestPaperBean, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
        subjectId = getIntent().getStringExtra("subject_id");
        type = getIntent().getIntExtra("type", 1);
        // Only 2 gives the past-paper title; any other value gives the mock title. For example,
        // type 3 shows "模拟考试" but still sends "3".
        title = type == 2 ? "历年真题" : "模拟考试";
        ((TitleBar) findViewById(R.id.titleBar)).setTitle(title);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<TestPaperBean, BaseViewHolder>(R.layout.item_test_paper) {
            @Override
            protected void convert(BaseViewHolder holder, final TestPaperBean bean) {
                holder.setText(R.id.tv_name, bean.getExam_name());
                // Shows the done count over the total, for example "已做 3/20".
                holder.setText(R.id.tv_count, "已做 " + bean.getWrited_count() + "/" + bean.getQst_count());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // can_write 2 blocks the paper with a purchase prompt; any other value
                        // opens it.
                        if (bean.getCan_write() == 2) {
                            ToastText("请购买相关课程");
                            return;
                        }
                        // The title travels as styleName and exam_id as the paper to start.
                        startActivity(new Intent(TestPaperListActivity.this, QuestionActivity.class)
                                .putExtra("subject_id", subjectId).putExtra("exam_id", bean.getExam_id()).putExtra("styleName", title));
                    }
                });
            }
        };
        // The adapter starts empty; its data arrives only from the request in onResume.
        recycler.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also on return from answering, so the done counts are fresh.
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        map.put("subject_id", subjectId);
        map.put("type", type + "");
        // Every resume sends a new request, and its result replaces the whole list through
        // setNewData.
        getHttpService().gettestparer(map).compose(this.<BasicModel<List<TestPaperBean>>>apply())
                .subscribe(new BaseSubscriber<BasicModel<List<TestPaperBean>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<TestPaperBean>> model) {
                        adapter.setNewData(model.getData());
                        findViewById(R.id.tv_empty).setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
