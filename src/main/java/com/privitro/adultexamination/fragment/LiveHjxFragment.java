package com.privitro.adultexamination.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.common.base.BaseFragment;
import com.privitro.adultexamination.fragment.live.hjx.MyLiveHjxFragment;
import com.privitro.adultexamination.fragment.live.hjx.NearLiveHjxFragment;

/**
 * Live tab: the product lists of NearLiveHjxFragment and the student's own in MyLiveHjxFragment,
 * one per page.
 */
public class LiveHjxFragment extends BaseFragment {

    /**
     * Page order: 0 the recent products, 1 the student's own.
     */
    private String[] mTitles = {"近期直播", "我的直播"};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_hjx;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SlidingTabLayout tabLive = findViewById(R.id.tab_live_hjx);
        ViewPager viewPager = findViewById(R.id.viewpager_live_hjx);
        // Child fragments belong to this fragment, so they go and come back with it.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new NearLiveHjxFragment() : new MyLiveHjxFragment();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        tabLive.setViewPager(viewPager, mTitles);
    }
}
