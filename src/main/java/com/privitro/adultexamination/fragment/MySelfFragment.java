/*
 * Hosts two message lists in a ViewPager with a sliding tab strip: position 0 is SystemMsgFragment
 * and any other position is PersonMsgFragment. The page count comes from mTitles, so the titles
 * array and getItem must stay in step.
 */
package com.privitro.adultexamination.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.common.base.BaseFragment;
import com.privitro.adultexamination.fragment.msg.PersonMsgFragment;
import com.privitro.adultexamination.fragment.msg.SystemMsgFragment;

/**
 * Tab 4 (我的): the messages, in two tabs - 系统消息 and 个人消息.
 */
public class MySelfFragment extends BaseFragment {
    /**
     * Passed directly to setViewPager as labels; its length is also the page count.
     */
    private final String[] mTitles = {"系统消息", "个人消息"};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myself;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SlidingTabLayout tabMsg = findViewById(R.id.tab_msg);
        ViewPager vpMsg = findViewById(R.id.vp_msg);
        // The child manager keeps the pages with this fragment, also after it is re-created.
        vpMsg.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // getCount returns 2, so only positions 0 and 1 reach this method.
                if (position == 0) {
                    return new SystemMsgFragment();
                }
                return new PersonMsgFragment();
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }
        });
        // The titles are passed here because the adapter does not override getPageTitle.
        tabMsg.setViewPager(vpMsg, mTitles);
    }
}
