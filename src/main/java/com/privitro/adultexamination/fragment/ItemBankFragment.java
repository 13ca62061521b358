/*
 * Loads the subject list when the view is created and again on each pull, and shows one page per
 * subject in a tabbed ViewPager. The subjects list links the request callback and the pager
 * adapter. The callback refills it, notifies the adapter and rebinds the tabs, and the adapter
 * reads it for the count, titles and subject ids. Load-more is off, and refresh is switched from
 * outside through setEnableRefresh.
 */
package com.privitro.adultexamination.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.ItemBankIndexBean;
import com.privitro.adultexamination.common.base.BaseFragment;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.fragment.itembank.ItemBankSortFragment;
import com.privitro.adultexamination.util.PreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The question bank: one ItemBankSortFragment per subject of Intopic/indexExt, in tabs over a
 * ViewPager inside a pull-to-refresh layout. The subject pages switch refreshing on and off.
 */
public class ItemBankFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;
    private SlidingTabLayout tabSubject;
    private ViewPager viewPager;
    /**
     * Refilled in place and never replaced, so the adapter always reads the current subjects.
     */
    private final List<ItemBankIndexBean.SubjectInfoBean> subjects = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_bank;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = findViewById(R.id.refresh_layout);
        tabSubject = findViewById(R.id.tab_subject);
        viewPager = findViewById(R.id.viewpager_subject);
        // Only pull-to-refresh applies; nothing here is paged.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                getIndex();
            }
        });
        // Pages off screen may be destroyed with only their saved state kept, and getItem builds
        // them again when needed.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets the subject id at its position; with three subjects, position 2
                // gets the third id.
                return new ItemBankSortFragment(subjects.get(position).getSubject_id());
            }

            @Override
            public int getCount() {
                return subjects.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return subjects.get(position).getSubject_name();
            }

            @Override
            public int getItemPosition(Object object) {
                // The subjects may change on a refresh, so every page is rebuilt and reloads.
                return POSITION_NONE;
            }
        });
        // First load, without a pull gesture.
        getIndex();
    }

    /**
     * Called by the subject pages: pulling refreshes only while their app bar is fully open.
     */
    public void setEnableRefresh(boolean enableRefresh) {
        // refreshLayout is set in onViewCreated, so this must not be called before the view
        // exists.
        refreshLayout.setEnableRefresh(enableRefresh);
    }

    private void getIndex() {
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        getHttpService().index(map).compose(this.<BasicModel<ItemBankIndexBean>>apply())
                .subscribe(new BaseSubscriber<BasicModel<ItemBankIndexBean>>() {
                    @Override
                    protected void onDoNext(BasicModel<ItemBankIndexBean> model) {
                        // Cleared even when data or subject_info is missing, so such an answer
                        // leaves no pages.
                        subjects.clear();
                        if (model.getData() != null && model.getData().getSubject_info() != null) {
                            subjects.addAll(model.getData().getSubject_info());
                        }
                        // Notifying first updates the pager's page count; setViewPager then
                        // rebuilds the tab strip from the new titles.
                        viewPager.getAdapter().notifyDataSetChanged();
                        tabSubject.setViewPager(viewPager);
                    }

                    @Override
                    public void onNext(BasicModel<ItemBankIndexBean> model) {
                        // onNext is overridden so the indicator stops whatever the status, because
                        // super either calls onDoNext or shows the message toast.
                        super.onNext(model);
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The indicator also stops on a network failure; the call is the same as
                        // on success.
                        refreshLayout.finishRefresh();
                    }
                });
    }
}
