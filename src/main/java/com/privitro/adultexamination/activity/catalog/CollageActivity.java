/*
 * Sets up a screen with a collapsing header, whose back image finishes the activity. Its two
 * lists, a three-column grid and a vertical list, each get one row per entry of iconNames. The
 * views are bound by ButterKnife before use, so bind must run after setContentView and before the
 * listeners and adapters are set.
 */
package com.privitro.adultexamination.activity.catalog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.common.base.BaseActivity;

import java.util.Arrays;

public class CollageActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.recycler_subject)
    RecyclerView recyclerSubject;
    @BindView(R.id.recycler_major)
    RecyclerView recyclerMajor;
    @BindView(R.id.linearLayout10)
    LinearLayout linearLayout10;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    /**
     * The nine entries fill the grid in three rows of three.
     */
    private String[] iconNames = {"免费课程", "VIP课程", "成绩查询", "学历查询", "报名时间", "报考入口", "考试科目",
            "录取分数", "录取分数"};
    private BaseQuickAdapter subjectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_collage);

        ButterKnife.bind(this);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With three columns, positions 0–2 form the first grid row and positions 3–5 the second.
        recyclerSubject.setLayoutManager(new GridLayoutManager(this, 3));
        subjectAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_collage_subject, Arrays.asList(iconNames)) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.getView(R.id.tv_subject).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        };
        recyclerSubject.setAdapter(subjectAdapter);
        recyclerMajor.setLayoutManager(new LinearLayoutManager(this));
        // Uses the same source array as the grid, so the major list has as many rows as the grid.
        recyclerMajor.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.list_collage_major, Arrays.asList(iconNames)) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
            }
        });
    }
}
