/*
 * Shows one subject's question bank: an ad banner, a three-column grid of six fixed entry tiles,
 * and a list of chapter exams with answered/total counts and a progress bar. get_sub_exams fetches
 * the subject data, stores the subject-wide write flag that the tile clicks check, binds the
 * banner and its click routing, and refills the chapter list in place. It runs at the end of
 * onViewCreated and again in every onResume, so on first display two requests go out. The app bar
 * offset switches pull-to-refresh on the parent ItemBankFragment.
 */
package com.privitro.adultexamination.fragment.itembank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.activity.MainActivity;
import com.privitro.adultexamination.activity.detail.ClassDetailActivity;
import com.privitro.adultexamination.activity.question.MyErrorQuestionActivity;
import com.privitro.adultexamination.activity.question.MySubjectCollectActivity;
import com.privitro.adultexamination.activity.question.QuestionActivity;
import com.privitro.adultexamination.activity.question.TestPaperListActivity;
import com.privitro.adultexamination.activity.web.WebActivity;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.ItemBankIndexBean;
import com.privitro.adultexamination.common.base.BaseFragment;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.fragment.ItemBankFragment;
import com.privitro.adultexamination.util.DensityUtils;
import com.privitro.adultexamination.util.GlideUtils;
import com.privitro.adultexamination.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemBankSortFragment extends BaseFragment {

    @BindView(R.id.cardView)
    CardView cardView;
    RecyclerView recyclerSort;
    /**
     * Parallel to icons: convert takes the icon at the same adapter position as the label, so both
     * arrays must keep the same length and order.
     */
    private String[] iconNames = {"每日一练", "模拟考试", "历年真题", "我的收藏", "我的错题", "题库纠错"};
    private Integer[] icons = {R.mipmap.ic_sort1, R.mipmap.ic_sort2, R.mipmap.ic_sort4, R.mipmap.ic_sort7, R.mipmap.ic_sort8, R.mipmap.ic_sort3};
    private BaseQuickAdapter adapter;
    private List<ItemBankIndexBean.SubInfoBean.ChapterExamInfoBean> list = new ArrayList<>();
    private String subject_id;
    RecyclerView recyclerItemBank;
    private ImageView imgAd;
    /**
     * Subject-wide write flag from the last response; it stays 0 until the first response arrives,
     * so the tiles open freely until then.
     */
    private int sub_can_write;

    /**
     * The system uses this constructor when it recreates a page; subject_id then comes back from
     * the arguments in onViewCreated.
     */
    public ItemBankSortFragment() {

    }

    /**
     * Copies subject_id into the arguments as well, so it can be read back in onViewCreated after
     * the system recreates the fragment through the no-arg constructor.
     */
    public ItemBankSortFragment(String subject_id) {
        this.subject_id = subject_id;
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", subject_id);
        setArguments(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_bank_sort;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() returns null when no arguments were set, so a fragment built with the
        // no-arg constructor and never given a Bundle fails here.
        subject_id = getArguments().getString("subject_id");

        imgAd = findViewById(R.id.img_ad_info);

        AppBarLayout  appBarLayout= findViewById(R.id.app_bar_layout);

        ViewGroup.LayoutParams layoutParams = imgAd.getLayoutParams();
        // Banner height keeps a 335:116 ratio over mWidth minus a 22dp margin on each side; for
        // example, a remaining width of 670px gives 670 * 116 / 335 = 232px.
        layoutParams.height = (int) ((mWidth - DensityUtils.dip2px(getContext(), 22) * 2) * 116f / 335f);
        imgAd.setLayoutParams(layoutParams);

        recyclerSort = findViewById(R.id.recycler_sort);
        recyclerSort.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerSort.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bank_sort, Arrays.asList(iconNames)) {
            @Override
            protected void convert(BaseViewHolder holder, String label) {
                // Uses the adapter position to pick the icon, which only lines up because the grid
                // data is exactly iconNames.
                holder.setImageResource(R.id.img_sort, icons[holder.getAdapterPosition()]);
                holder.setText(R.id.tv_sort_name, label);
                holder.getView(R.id.ll_item_sort).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A subject-wide value of 2 blocks every tile with the purchase toast
                        // before any label is checked.
                        if (sub_can_write == 2) {
                            ToastText("请购买相关课程");
                            return;
                        }
                        // Dispatch goes by label text, so each branch string must match its
                        // iconNames entry exactly; both test-paper tiles open the same activity
                        // and differ only by type 1 or 2. The last tile sends no subject_id.
                        if (label.equals("模拟考试")) {
                            startActivity(new Intent(getContext(), TestPaperListActivity.class).putExtra("subject_id", subject_id).putExtra("type", 1));
                        } else if (label.equals("历年真题")) {
                            startActivity(new Intent(getContext(), TestPaperListActivity.class).putExtra("subject_id", subject_id).putExtra("type", 2));
                        } else if (label.equals("我的错题")) {
                            startActivity(new Intent(getContext(), MyErrorQuestionActivity.class).putExtra("subject_id", subject_id));
                        } else if (label.equals("我的收藏")) {
                            startActivity(new Intent(getContext(), MySubjectCollectActivity.class).putExtra("subject_id", subject_id));
                        } else if (label.equals("每日一练")) {
                            startActivity(new Intent(getContext(), QuestionActivity.class).putExtra("subject_id", subject_id).putExtra("styleName", label));
                        } else if (label.equals("题库纠错")) {
                            startActivity(new Intent(getContext(), WebActivity.class).putExtra("style", "online"));
                        }
                    }
                });

            }
        });

        recyclerItemBank = findViewById(R.id.recycler_item_bank);
        recyclerItemBank.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<ItemBankIndexBean.SubInfoBean.ChapterExamInfoBean, BaseViewHolder>(R.layout.list_item_bank, list) {
            @Override
            protected void convert(BaseViewHolder holder, ItemBankIndexBean.SubInfoBean.ChapterExamInfoBean chapterExamInfoBean) {
                holder.setText(R.id.textView3, chapterExamInfoBean.getExam_name());
                // Shows answered over total, e.g. "7/9".
                holder.setText(R.id.tv_count, chapterExamInfoBean.getWrited_count() + "/" + chapterExamInfoBean.getQst_count());

                // Chapters without questions show no progress
                int progress = chapterExamInfoBean.getQst_count() == 0 ? 0 : chapterExamInfoBean.getWrited_count() * 100 / chapterExamInfoBean.getQst_count();

                // Integer percent, truncated: 7 answered of 9 gives 700 / 9 = 77.
                ProgressBar progressBar = holder.getView(R.id.progressBar);
                progressBar.setProgress(progress);

                holder.getView(R.id.constraint).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Per-chapter check, independent of sub_can_write: a chapter whose
                        // can_write is 2 shows the purchase toast and opens nothing.
                        if (chapterExamInfoBean.getCan_write() == 2) {
                            ToastText("请购买相关课程");
                            return;
                        }
                        // Opens the chapter by exam_id, under the same styleName as the mock-exam
                        // tile label.
                        startActivity(new Intent(getContext(), QuestionActivity.class).putExtra("subject_id", subject_id).putExtra("exam_id", chapterExamInfoBean.getExam_id()).putExtra("styleName", "模拟考试"));

                    }
                });
            }
        };
        recyclerItemBank.setAdapter(adapter);
        get_sub_exams();


        // verticalOffset is 0 when the bar is fully expanded and negative as it collapses, so
        // refresh is allowed only at the top. The cast requires the parent to be an
        // ItemBankFragment; any other parent throws ClassCastException.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                boolean enableRefresh;
                if (verticalOffset >= 0) {
                    enableRefresh = true;
                } else {
                    enableRefresh = false;
                }
                ((ItemBankFragment) getParentFragment()).setEnableRefresh(enableRefresh);
            }
        });


    }

    /**
     * Sends student id, token and subject_id; on success it updates sub_can_write, the banner and
     * the chapter list together from one response.
     */
    public void get_sub_exams() {
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        map.put("subject_id", subject_id);
        getHttpService().get_sub_exams(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<ItemBankIndexBean.SubInfoBean>>() {
            @Override
            protected void onDoNext(final BasicModel<ItemBankIndexBean.SubInfoBean> subInfoBeanBasicModel) {
                sub_can_write = subInfoBeanBasicModel.getData().getSub_can_write();
                // Looks the banner up again by id; it is the same view held in imgAd.
                GlideUtils.displayImage(findViewById(R.id.img_ad_info), subInfoBeanBasicModel.getData().getAd_info().getImages());

                // Replaced on each response, so the click always reads the latest ad_info.
                findViewById(R.id.img_ad_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null flag does nothing; "2" opens a goods detail, "3" opens a web
                        // link, "4" calls into MainActivity.activity; any other flag is ignored.
                        if (subInfoBeanBasicModel.getData().getAd_info().getFlag() != null) {
                            //跳转
                            if (subInfoBeanBasicModel.getData().getAd_info().getFlag().equals("2")) {
                                startActivity(new Intent(getContext(), ClassDetailActivity.class).putExtra("goods_id", subInfoBeanBasicModel.getData().getAd_info().getGoods_id()));
                            } else if (subInfoBeanBasicModel.getData().getAd_info().getFlag().equals("3")) {
                                startActivity(new Intent(getContext(), WebActivity.class).putExtra("webUrl", subInfoBeanBasicModel.getData().getAd_info().getLinks()));
                            } else if (subInfoBeanBasicModel.getData().getAd_info().getFlag().equals("4")) {
                                MainActivity.activity.toWxProgram();
                            }
                        }
                    }
                });
                // Cleared and refilled in place rather than reassigned, so the list object given
                // to the adapter is the one that changes, and repeated calls replace the entries
                // instead of adding duplicates.
                list.clear();
                list.addAll(subInfoBeanBasicModel.getData().getChapter_exam_info());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Requests the data again on each resume, so counts changed while another activity was on top
     * appear when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        get_sub_exams();
    }
}
