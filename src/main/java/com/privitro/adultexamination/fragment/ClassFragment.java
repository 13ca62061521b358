/*
 * Shows a pull-to-refresh, paged list of goods fetched with the stored student id and token, plus
 * two entry views that open other screens. A refresh resets to page 1 and replaces the list
 * contents, while load-more raises the page and appends. Both fill the same list instance that
 * ClassTestAdapter holds. The page counter goes back by one when a load-more fails or returns
 * nothing.
 */
package com.privitro.adultexamination.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privitro.adultexamination.R;
import com.privitro.adultexamination.activity.catalog.CollageActivity;
import com.privitro.adultexamination.activity.catalog.FreeClassActivity;
import com.privitro.adultexamination.adapter.ClassTestAdapter;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.ClassGoodBean;
import com.privitro.adultexamination.bean.GoodBean;
import com.privitro.adultexamination.common.base.BaseFragment;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.util.PreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Course tab: the paged goods list, plus the entries to the free courses and the college page.
 */
public class ClassFragment extends BaseFragment implements View.OnClickListener {

    private SmartRefreshLayout refresh;
    private RecyclerView recycler;
    /**
     * Handed to the adapter once and only cleared and refilled after that, never replaced.
     */
    private List<GoodBean> classList = new ArrayList<>();
    private ClassTestAdapter classTestAdapter;
    /**
     * The last page asked for: a refresh resets it to 1, load-more asks for the next one.
     */
    private int page;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh = findViewById(R.id.refresh_class);
        recycler = findViewById(R.id.recycler_class);
        findViewById(R.id.ll_class_free).setOnClickListener(this);
        findViewById(R.id.ll_class_collage).setOnClickListener(this);

        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        classTestAdapter = new ClassTestAdapter(getContext(), classList);
        recycler.setAdapter(classTestAdapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshGoodList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadGoodList();
            }
        });
        // The first page loads as soon as the view exists, without the pull gesture.
        refreshGoodList();
    }

    /**
     * Built fresh for each request from the stored credentials and the current page. For example,
     * after a refresh and two successful load-mores the page sent is "3".
     */
    private Map<String, String> pageParams() {
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        map.put("page", String.valueOf(page));
        return map;
    }

    private void refreshGoodList() {
        // Set before pageParams reads it, so a refresh always asks for page 1.
        page = 1;
        getHttpService().goodslist(pageParams())
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<ClassGoodBean>>() {
                    @Override
                    protected void onDoNext(BasicModel<ClassGoodBean> basicModel) {
                        List<GoodBean> goods_info = basicModel.getData().getGoods_info();
                        // Clearing and adding keeps the list instance the adapter holds.
                        classList.clear();
                        // A null goods_info still clears the list, so the screen then shows no
                        // items.
                        if (goods_info != null) {
                            classList.addAll(goods_info);
                        }
                        classTestAdapter.notifyDataSetChanged();
                        // The pull indicator stops only after the list has been updated.
                        refresh.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super shows the network toast; finishRefresh(false) ends the pull as
                        // failed.
                        super.onError(e);
                        refresh.finishRefresh(false);
                    }
                });
    }

    private void loadGoodList() {
        // Raised before pageParams reads it, so the request asks for the next page, e.g. 1 becomes
        // 2.
        page++;
        getHttpService().goodslist(pageParams())
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<ClassGoodBean>>() {
                    @Override
                    protected void onDoNext(BasicModel<ClassGoodBean> basicModel) {
                        List<GoodBean> goods_info = basicModel.getData().getGoods_info();
                        // An empty page is the end of the list: load-more stops until the next
                        // refresh.
                        if (goods_info == null || goods_info.isEmpty()) {
                            // Undoes the increment, e.g. an empty page 3 sets the counter back to
                            // 2.
                            page--;
                            refresh.finishLoadMoreWithNoMoreData();
                            return;
                        }
                        // Appends after the items already loaded, keeping the earlier pages in
                        // order.
                        classList.addAll(goods_info);
                        classTestAdapter.notifyDataSetChanged();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The failed page is asked for again on the next pull.
                        page--;
                        // false ends the load-more as failed, not as a success.
                        refresh.finishLoadMore(false);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the two entry views are registered with this listener, so any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.ll_class_free:
                startActivity(new Intent(getContext(), FreeClassActivity.class));
                break;
            case R.id.ll_class_collage:
                startActivity(new Intent(getContext(), CollageActivity.class));
                break;
        }
    }
}
