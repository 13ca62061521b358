package com.privitro.adultexamination.activity.detail.hjx;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.common.base.BaseActivity;
import com.privitro.adultexamination.fragment.detail.hjx.ClassHjxFragment;
import com.privitro.adultexamination.fragment.detail.hjx.DescHjxFragment;
import com.privitro.adultexamination.fragment.detail.hjx.TestHjxFragment;

/**
 * One course of a teach plan: its lessons, materials and exercises on three tabs. The extras come
 * from CatalogHjxFragment and go on to each tab as its arguments; "position" picks the first tab.
 */
public class ClassHjxActivity extends BaseActivity {

    /**
     * The order matches "position": 0 lessons, 1 materials, 2 exercises.
     */
    private String[] mTitles = {"课程", "资料", "习题"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_hjx);
        findViewById(R.id.tv_class_hjx_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final Bundle arguments = new Bundle();
        arguments.putInt("index1", getIntent().getIntExtra("index1", 0));
        arguments.putInt("index2", getIntent().getIntExtra("index2", 0));
        arguments.putString("teachPlanId", getIntent().getStringExtra("teachPlanId"));
        arguments.putString("subjectId", getIntent().getStringExtra("subjectId"));
        arguments.putString("courseId", getIntent().getStringExtra("courseId"));
        arguments.putInt("is_buy", getIntent().getIntExtra("is_buy", 0));
        int position = getIntent().getIntExtra("position", 0);

        SlidingTabLayout tabClass = findViewById(R.id.tab_class_hjx);
        ViewPager viewPager = findViewById(R.id.viewpager_class_hjx);
        // All three pages stay alive, so switching tabs does not ask the server again.
        viewPager.setOffscreenPageLimit(mTitles.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                Fragment fragment;
                switch (position) {
                    case 1:
                        fragment = new DescHjxFragment();
                        break;
                    case 2:
                        fragment = new TestHjxFragment();
                        break;
                    default:
                        fragment = new ClassHjxFragment();
                        break;
                }
                // Each page gets its own copy of the same arguments.
                fragment.setArguments(new Bundle(arguments));
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        tabClass.setViewPager(viewPager, mTitles);
        if (position > 0 && position < mTitles.length) {
            viewPager.setCurrentItem(position, false);
            tabClass.setCurrentTab(position);
        }
    }
}
