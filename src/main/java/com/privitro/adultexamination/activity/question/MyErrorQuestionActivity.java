/*
 * Lists one subject's questions, fetched once on create, with the type, HTML stem, right answer
 * and analysis in each row. The heading, the empty text and the request come from the two
 * overridable methods getListTitle and getQuestions. Everything else, including the request
 * parameters and the list handling, is shared with any subclass.
 */
package com.privitro.adultexamination.activity.question;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.QuestionListBean;
import com.privitro.adultexamination.common.base.BaseActivity;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.common.view.TitleBar;
import com.privitro.adultexamination.util.ImageGetterUtils;
import com.privitro.adultexamination.util.PreferencesUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The student's wrong questions of one subject (extra subject_id), each with its right answer
 * and analysis. MySubjectCollectActivity shows the collected ones the same way.
 */
public class MyErrorQuestionActivity extends BaseActivity {
    /**
     * It is created with no list; setNewData fills it when the server answers.
     */
    private BaseQuickAdapter<QuestionListBean.QuestionResourceBean, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle(getListTitle());
        ((TextView) findViewById(R.id.tv_empty)).setText("暂无" + getListTitle());
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<QuestionListBean.QuestionResourceBean, BaseViewHolder>(R.layout.item_question_record) {
            @Override
            protected void convert(BaseViewHolder holder, QuestionListBean.QuestionResourceBean bean) {
                TextView tvContent = holder.getView(R.id.tv_content);
                holder.setText(R.id.tv_type, bean.getQst_type_desc());
                // A null stem becomes empty text. The image getter is given this row's own
                // TextView as well as the activity.
                tvContent.setText(Html.fromHtml(bean.getQst_content() == null ? "" : bean.getQst_content(),
                        new ImageGetterUtils.MyImageGetter(MyErrorQuestionActivity.this, tvContent), null));
                holder.setText(R.id.tv_answer, "正确答案：" + bean.getRight_answer());
                TextView tvAnalysis = holder.getView(R.id.tv_analysis);
                // The "解析：" label is part of the HTML string, and a missing analysis shows "暂无"
                // after it.
                tvAnalysis.setText(Html.fromHtml("解析：" + (bean.getAnalysis() == null ? "暂无" : bean.getAnalysis()),
                        new ImageGetterUtils.MyImageGetter(MyErrorQuestionActivity.this, tvAnalysis), null));
            }
        };
        recycler.setAdapter(adapter);
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        // subject_id comes from the extra. The map is the same for every subclass; only
        // getQuestions decides which request gets it.
        map.put("subject_id", getIntent().getStringExtra("subject_id"));
        getQuestions(map).compose(this.<BasicModel<List<QuestionListBean.QuestionResourceBean>>>apply())
                .subscribe(new BaseSubscriber<BasicModel<List<QuestionListBean.QuestionResourceBean>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<QuestionListBean.QuestionResourceBean>> model) {
                        // setNewData replaces the whole list, so the server result is the only
                        // content shown.
                        adapter.setNewData(model.getData());
                        // The empty check reads the adapter's own list after the update rather
                        // than the server's data.
                        findViewById(R.id.tv_empty).setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * It also forms the empty text, for example "暂无错题" here.
     */
    protected String getListTitle() {
        return "错题";
    }

    /**
     * This is the screen's only request. The map already holds student_id, token and subject_id.
     */
    protected Observable<BasicModel<List<QuestionListBean.QuestionResourceBean>>> getQuestions(Map<String, String> map) {
        return getHttpService().mywrong(map);
    }
}
