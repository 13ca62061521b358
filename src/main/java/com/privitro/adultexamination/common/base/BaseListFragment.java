/*
 * Builds a list in onViewCreated from an adapter for the subclass's row layout, a linear
 * RecyclerView, and a SmartRefreshLayout whose pull gesture calls onRefresh. Each row is filled by
 * handing its holder and item to cover. A subclass loads data in onRefresh, puts it into the
 * adapter from getQuickAdapter, and then calls onRefreshComplete to stop the refresh indicator.
 */
package com.privitro.adultexamination.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privitro.adultexamination.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * A pull-to-refresh list: subclasses give the row layout, fill a row in cover and load a page in
 * onRefresh, which also runs once when the list is first shown.
 */
public abstract class BaseListFragment<T, VH extends BaseViewHolder> extends BaseFragment {
    private SmartRefreshLayout refreshLayout;
    private QuickAdapter quickAdapter;

    protected abstract int getItemLayoutId();

    protected abstract void cover(VH holder, T item);

    public abstract void onRefresh();

    @Override
    protected int getLayoutId() {
        // Every list uses this one layout, which must hold views with the ids recycler_view and
        // refresh_layout.
        return R.layout.fragment_order;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created in onViewCreated, so getQuickAdapter returns null before the view exists.
        quickAdapter = new QuickAdapter(getItemLayoutId());
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(quickAdapter);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Load-more on the refresh layout is switched off; only pull-to-refresh is wired.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> onRefresh());
        // The first load is called directly here, because the listener only fires when the user
        // pulls.
        onRefresh();
    }

    protected BaseQuickAdapter<T, VH> getQuickAdapter() {
        return quickAdapter;
    }

    protected void onRefreshComplete() {
        // Null before onViewCreated; the check lets a call that comes too early do nothing.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Routes the library's convert callback to cover, so subclasses never extend the adapter
     * themselves.
     */
    private class QuickAdapter extends BaseQuickAdapter<T, VH> implements LoadMoreModule {
        QuickAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull VH holder, T item) {
            cover(holder, item);
        }
    }
}
