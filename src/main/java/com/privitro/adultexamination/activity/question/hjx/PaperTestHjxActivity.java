/*
 * Lists the test papers of one paper group for a subject and teaching plan, and lets the user
 * start or resume a paper or open its result. Intent extras supply the title, ids and group key.
 * The paper list is requested with the stored student id and token, and only the group whose key
 * matches is shown. onCreate loads the list and onResume loads it again, so row progress is
 * refreshed when the user comes back. Tapping a row asks the server to start an exam and opens
 * QuestionHjxActivity with the returned exam id.
 */
package com.privitro.adultexamination.activity.question.hjx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.ListPapersBean;
import com.privitro.adultexamination.bean.StartExamBean;
import com.privitro.adultexamination.common.base.BaseActivity;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.util.PreferencesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperTestHjxActivity extends BaseActivity {
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.recycler)
	RecyclerView recycler;
	@BindView(R.id.ll_empty)
	LinearLayout llEmpty;
	private PapersAdapter papersAdapter;
	private String title;
	private String subjectId;
	private String teachPlanId;
	@BindView(R.id.tv_null_text)
	TextView tvNullText;
	/**
	 * Taken from the "id" extra, with -1 when it is absent; it selects which server group is
	 * displayed.
	 */
	private int groupKey;
	private List<ListPapersBean.VBean> papers;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paper_test_hjx);
		ButterKnife.bind(this);
		initView();
		initData();
	}

	private void initView() {
		title = getIntent().getStringExtra("title");
		teachPlanId = getIntent().getStringExtra("teachPlanId");
		subjectId = getIntent().getStringExtra("subjectId");
		groupKey = getIntent().getIntExtra("id", -1);
		// The empty-state text is built from the title: a title "X" shows "此科目暂无X".
		tvNullText.setText("此科目暂无" + title);
		recycler.setLayoutManager(new LinearLayoutManager(this));
		papersAdapter = new PapersAdapter();
		recycler.setAdapter(papersAdapter);
	}

	private void initData() {
		tvTitle.setText(title);
		initListPapers();
	}

	private void initListPapers() {
		Map<String, String> map = new HashMap<>();
		map.put("student_id", PreferencesUtils.getStudent_id());
		map.put("token", PreferencesUtils.getToken());
		map.put("teachPlanId", teachPlanId);
		map.put("subjectId", subjectId);
		getHttpService().getListPapers(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<List<ListPapersBean>>>() {
			@Override
			protected void onDoNext(BasicModel<List<ListPapersBean>> listBasicModel) {
				List<ListPapersBean> data = listBasicModel.getData();
				// Each group whose key equals groupKey replaces the adapter data, so if several
				// match the last one wins. If none match, the adapter keeps whatever data it
				// already held.
				for (int i = 0; i < data.size(); i++) {
					if (data.get(i).getK() == groupKey) {
						papers = data.get(i).getV();
						papersAdapter.setNewData(papers);
					}
				}
				// The empty view follows the adapter's item count rather than papers, so it
				// reflects whatever data the adapter currently holds.
				if (papersAdapter.getItemCount() <= 0) {
					llEmpty.setVisibility(View.VISIBLE);
				} else {
					llEmpty.setVisibility(View.GONE);
				}
			}
		});
	}

	@OnClick(R.id.iv_back)
	public void onViewClicked() {
		finish();
	}

	private class PapersAdapter extends BaseQuickAdapter<ListPapersBean.VBean, BaseViewHolder> {
		public PapersAdapter() {
			super(R.layout.item_paper_hjx);
		}

		@Override
		protected void convert(BaseViewHolder baseViewHolder, ListPapersBean.VBean bean) {
			RelativeLayout rlRoot = baseViewHolder.getView(R.id.rl_root);
			TextView tvName = baseViewHolder.getView(R.id.tv_name);
			TextView tvSpeed = baseViewHolder.getView(R.id.tv_speed);
			TextView tvAcc = baseViewHolder.getView(R.id.tv_acc);
			TextView tvStart = baseViewHolder.getView(R.id.tv_start);
			TextView tvDetail = baseViewHolder.getView(R.id.tv_detail);


			tvName.setText(bean.getPaperName());
			// exam_status 1 shows 继续做题 (continue); any other value shows 开始做题 (start).
			tvStart.setText(bean.getExam_status() == 1 ? "继续做题" : "开始做题");
			// Progress reads done over total: 3 done of 20 questions shows "3/20".
			tvSpeed.setText(bean.getDoneNum() + "/" + bean.getQuestionCount());
			tvAcc.setText(bean.getLastCorrectRate());
			// The detail link is visible only when hasResult is 1, though its click listener is
			// set on every row.
			baseViewHolder.setVisible(R.id.tv_detail, bean.getHasResult() == 1);
			tvDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the exam id as a string, plus a "detail" extra, to
					// HandPaperHjxActivity.
					startActivity(new Intent(PaperTestHjxActivity.this, HandPaperHjxActivity.class).putExtra("exam_id", bean.getExam_id() + "").putExtra("detail", "detail"));
				}
			});
			rlRoot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each row tap sends a new startExam request. QuestionHjxActivity receives the
					// exam id from the response, not the paper id.
					Map<String, String> map = new HashMap<>();
					map.put("student_id", PreferencesUtils.getStudent_id());
					map.put("token", PreferencesUtils.getToken());
					map.put("teachPlanId", teachPlanId);
					map.put("subjectId", subjectId);
					map.put("paperId", bean.getId() + "");
					getHttpService().startExam(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<StartExamBean>>() {
						@Override
						protected void onDoNext(BasicModel<StartExamBean> startExamBeanBasicModel) {
							startActivity(new Intent(PapersAdapter.this.getContext(), QuestionHjxActivity.class).putExtra("examId", startExamBeanBasicModel.getData().getExam_id() + ""));
						}
					});

				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		initListPapers();
	}

}
