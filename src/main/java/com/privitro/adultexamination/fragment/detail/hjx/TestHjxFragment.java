/*
 * Lists the exercise papers for one teaching plan and subject, and lets the user start an exam
 * from any of them. The caller passes teachPlanId, subjectId and is_buy as fragment arguments.
 * When is_buy is 1, the fragment fetches the papers with getProductExercise and hands them to
 * TestAdapter; otherwise it shows the unpurchased image instead of the list. Tapping a paper calls
 * startExam and opens QuestionHjxActivity with the exam id the server returns.
 */
package com.privitro.adultexamination.fragment.detail.hjx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.activity.question.hjx.QuestionHjxActivity;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.ProductExerciseBean;
import com.privitro.adultexamination.bean.StartExamBean;
import com.privitro.adultexamination.common.base.BaseFragment;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.util.PreferencesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestHjxFragment extends BaseFragment {
    private TestAdapter testAdapter;
    private RecyclerView recycler;
    private LinearLayout llEmpty;
    private ImageView ivUnBuy;
    /**
     * These are kept as fields, not locals, because TestAdapter's click handler sends them with
     * startExam long after onViewCreated has returned.
     */
    private String teachPlanId;
    private String subjectId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_hjx;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because the branches below and the request callback use
        // llEmpty, ivUnBuy, recycler and testAdapter, and initView assigns all of them.
        initView();
        teachPlanId = getArguments().getString("teachPlanId");
        subjectId = getArguments().getString("subjectId");
        // Bundle.getInt returns 0 for a missing key, so a caller that omits is_buy lands in the
        // unpurchased branch.
        int is_buy = getArguments().getInt("is_buy");
        if (is_buy==1){
            ivUnBuy.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
            Map<String, String> map = new HashMap<>();
            map.put("student_id", PreferencesUtils.getStudent_id());
            map.put("token", PreferencesUtils.getToken());
            map.put("teachPlanId",teachPlanId);
            map.put("subjectId",subjectId);
            getHttpService().getProductExercise(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<ProductExerciseBean>>() {
                @Override
                protected void onDoNext(BasicModel<ProductExerciseBean> model) {
                    List<ProductExerciseBean.InfoBean> info = model.getData().getInfo();
                    // An empty result leaves the adapter unchanged and reveals llEmpty. The
                    // recycler stays visible, but it has no rows.
                    if (info.size()>0){
                        testAdapter.setNewData(info);
                    }else {
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                }
            });
        }else {
            ivUnBuy.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        }

    }
    private void initView() {
        llEmpty = findViewById(R.id.ll_empty);
        ivUnBuy= findViewById(R.id.iv_un_buy);
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        testAdapter =new TestAdapter();
        recycler.setAdapter(testAdapter);
    }
    private class TestAdapter extends BaseQuickAdapter<ProductExerciseBean.InfoBean, BaseViewHolder> {
        public TestAdapter() {
            super(R.layout.item_class_hjx_test_child);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductExerciseBean.InfoBean bean) {
            RelativeLayout rlRoot = helper.getView(R.id.rl_root);
            // The listener is set again on every bind, so a recycled row captures the bean it now
            // shows, not the one it showed before.
            rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<>();
                    map.put("student_id", PreferencesUtils.getStudent_id());
                    map.put("token", PreferencesUtils.getToken());
                    map.put("teachPlanId",teachPlanId);
                    map.put("subjectId",subjectId);
                    // Concatenating with an empty string turns the id into text; for example, 12
                    // becomes "12".
                    map.put("paperId",""+bean.getId());
                    getHttpService().startExam(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<StartExamBean>>() {
                        @Override
                        protected void onDoNext(BasicModel<StartExamBean> model) {
                            // The exam id goes to the activity as the string extra "examId".
                            startActivity(new Intent(getContext(), QuestionHjxActivity.class).putExtra("examId",""+model.getData().getExam_id()));
                        }
                    });
                }
            });
            ((TextView) helper.getView(R.id.tv_name)).setText(bean.getPaperName());
        }

    }


}
