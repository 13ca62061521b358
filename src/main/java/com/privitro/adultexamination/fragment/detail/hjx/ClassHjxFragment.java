/*
 * Shows the chapters and sections of one course from a teaching plan; each chapter can be
 * expanded, and each section opens a web player page. onViewCreated reads the plan id and two
 * indexes from its arguments, fetches the full lesson list for that plan and picks the course at
 * lesson index1, course index2. The response is kept in data, and its purchase flag decides how
 * each section row is labeled and whether a tap opens the player or shows a toast. ClassAdapter
 * binds the chapters and nests a ClassVideoChildAdapter in each one for its sections.
 */
package com.privitro.adultexamination.fragment.detail.hjx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.activity.web.PolyvWebViewActivity;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.ProductLessonBean;
import com.privitro.adultexamination.common.base.BaseFragment;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.util.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

public class ClassHjxFragment extends BaseFragment {

    private RecyclerView recycler;
    private ClassAdapter classAdapter;
    private int lessonIndex;
    private int courseIndex;
    /**
     * Set only in the response callback. Section rows read its purchase flag, and they are bound
     * only after setNewData in that same callback, so it is assigned by then.
     */
    private ProductLessonBean data;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_hjx;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the request is made, because the callback calls setNewData
        // on it.
        initView();
        String teachPlanId = getArguments().getString("teachPlanId");
        // These are the positions of the subject row and course row in the catalog list. They pick
        // the right course only if this response lists lessons and courses in the same order as
        // the catalog's response did.
        lessonIndex = getArguments().getInt("index1");
        courseIndex = getArguments().getInt("index2");
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        map.put("teachPlanId", teachPlanId);
        getHttpService().getProductLesson(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<ProductLessonBean>>() {
            @Override
            protected void onDoNext(BasicModel<ProductLessonBean> basicModel) {
                data = basicModel.getData();
                // Example: index1 1 and index2 0 show the chapters of the first course under the
                // second subject; an index past the end of either list throws
                // IndexOutOfBoundsException.
                classAdapter.setNewData(data.getLesson().get(lessonIndex).getCourseList().get(courseIndex).getCharterCatalog());
            }
        });
    }

    private void initView() {
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        classAdapter = new ClassAdapter();
        recycler.setAdapter(classAdapter);
    }

    /**
     * Binds one chapter row, made of a header and an inner list of its sections.
     */
    private class ClassAdapter extends BaseQuickAdapter<ProductLessonBean.LessonBean.CourseListBean.CharterCatalogBean, BaseViewHolder> {

        public ClassAdapter() {
            super(R.layout.item_class_hjx_video);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ProductLessonBean.LessonBean.CourseListBean.CharterCatalogBean bean) {
            LinearLayout llOne = baseViewHolder.getView(R.id.ll_one);
            TextView tvName = baseViewHolder.getView(R.id.tv_name);
            RecyclerView recyclerTwo = baseViewHolder.getView(R.id.recycler_two);
            tvName.setText(bean.getCharterTitle());

            recyclerTwo.setLayoutManager(new LinearLayoutManager(getContext()));
            // A new child adapter is created on every bind and filled with this chapter's
            // sections.
            ClassVideoChildAdapter classVideoChildAdapter = new ClassVideoChildAdapter();
            recyclerTwo.setAdapter(classVideoChildAdapter);
            classVideoChildAdapter.setNewData(bean.getSectionCatalog());

            // The toggle works as in the catalog list: the icShow flag on the chapter bean records
            // whether the sections are shown, and the check below restores that state for recycled
            // rows.
            llOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.isIcShow()) {
                        baseViewHolder.setImageResource(R.id.iv_expand, R.mipmap.icon_green_up);
                        recyclerTwo.setVisibility(View.GONE);
                    } else {
                        baseViewHolder.setImageResource(R.id.iv_expand, R.mipmap.icon_green_down);
                        recyclerTwo.setVisibility(View.VISIBLE);
                    }
                    bean.setIcShow(!bean.isIcShow());
                }
            });
            if (bean.isIcShow()) {
                baseViewHolder.setImageResource(R.id.iv_expand, R.mipmap.icon_green_down);
                recyclerTwo.setVisibility(View.VISIBLE);
            } else {
                baseViewHolder.setImageResource(R.id.iv_expand, R.mipmap.icon_green_up);
                recyclerTwo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds one section: its title, a type icon, and either a start label or a lock image
     * depending on the purchase and audition flags.
     */
    private class ClassVideoChildAdapter extends BaseQuickAdapter<ProductLessonBean.LessonBean.CourseListBean.CharterCatalogBean.SectionCatalogBean, BaseViewHolder> {

        public ClassVideoChildAdapter() {
            super(R.layout.item_class_hjx_video_child);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ProductLessonBean.LessonBean.CourseListBean.CharterCatalogBean.SectionCatalogBean section) {
            RelativeLayout rlRoot = baseViewHolder.getView(R.id.rl_root);
            ImageView ivState = baseViewHolder.getView(R.id.iv_state);
            TextView tvName = baseViewHolder.getView(R.id.tv_name);
            TextView tvStart = baseViewHolder.getView(R.id.tv_start);
            ImageView ivUnAudition = baseViewHolder.getView(R.id.iv_un_audition);

            tvName.setText(section.getSectionTitle());
            int isAudition = section.getIsAudition();//0：不支持试看，1：支持试看
            int type = section.getType();//是否为直播,1==直播,2==录播,4==回放
            section.getLiveStatus();
            // Read from the whole lesson response rather than the section, so every section in the
            // course shares one purchase state.
            int is_buy = data.getIs_buy();
            // When bought (1), the start label is always shown. Otherwise isAudition 0 hides the
            // label and shows the lock image, and any other value shows the preview label.
            if (is_buy == 1) {
                ivUnAudition.setVisibility(View.GONE);
                tvStart.setText("开始");
                tvStart.setVisibility(View.VISIBLE);
            } else {
                if (isAudition == 0) {
                    tvStart.setVisibility(View.GONE);
                    ivUnAudition.setVisibility(View.VISIBLE);
                } else {
                    tvStart.setText("试看");
                    tvStart.setVisibility(View.VISIBLE);
                    ivUnAudition.setVisibility(View.GONE);
                }
            }
            // Types other than 1, 2 and 4 set no icon.
            if (type == 1) {
                ivState.setImageResource(R.mipmap.icon_live);
            } else if (type == 2) {
                ivState.setImageResource(R.mipmap.icon_lubo);
            } else if (type == 4) {
                ivState.setImageResource(R.mipmap.icon_replay);
            }
            rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only is_buy 0 together with isAudition 0 shows the toast. Every other
                    // combination, including purchase values other than 0 and 1, opens
                    // PolyvWebViewActivity with the section's mobile URL.
                    if (is_buy == 0) {
                        if (isAudition == 0) {
                            ToastText("此课程暂不支持试听,请购买后学习吧!");
                            return;
                        } else {
                            startActivity(new Intent(getContext(), PolyvWebViewActivity.class)
                                    .putExtra("url", section.getMobileUrl())
                                    .putExtra("title", "学习"));
                        }
                    } else {
                        startActivity(new Intent(getContext(), PolyvWebViewActivity.class)
                                .putExtra("url", section.getMobileUrl())
                                .putExtra("title", "学习"));
                    }

                }
            });
        }
    }
}
