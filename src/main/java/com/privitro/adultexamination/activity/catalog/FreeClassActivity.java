/*
 * Lists free courses in pages, with pull-to-refresh reloading page 1 and load-more appending the
 * next page. refreshGoodList replaces the contents of classList and loadGoodList appends to it.
 * Both notify the single ClassTestAdapter built over that list, and page tracks progress between
 * them. Every request carries the stored student id and token from PreferencesUtils. An empty
 * first page shows the null view with an empty-download image and text.
 */
package com.privitro.adultexamination.activity.catalog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privitro.adultexamination.R;
import com.privitro.adultexamination.adapter.ClassTestAdapter;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.ClassGoodBean;
import com.privitro.adultexamination.bean.GoodBean;
import com.privitro.adultexamination.common.base.BaseActivity;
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

public class FreeClassActivity extends BaseActivity {
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.tv_null_text)
    TextView tvNullText;
    @BindView(R.id.null_view)
    RelativeLayout nullView;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private List<GoodBean> classList = new ArrayList<>();
    private ClassTestAdapter classTestAdapter;
    /**
     * This is the last page received. A refresh resets it to 1, and a load-more moves it on only
     * when its page arrives.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_class);
        ButterKnife.bind(this);
        // The adapter must exist before the first response calls notifyDataSetChanged, so the list
        // is set up before the first request is sent.
        initRecycler();
        refreshGoodList();
        initRefresh();
    }

    private void initRecycler(){
        recycler.setLayoutManager(new LinearLayoutManager(this));
        classTestAdapter = new ClassTestAdapter(this,classList);
        recycler.setAdapter(classTestAdapter);
        imageView2.setImageResource(R.mipmap.icon_empty_download);
        tvNullText.setText("暂无数据！");
    }

    private void refreshGoodList(){
        // Resetting page here means the next load-more asks for page 2.
        page = 1;
        Map<String,String> map = new HashMap<>();
        map.put("student_id",PreferencesUtils.getStudent_id());
        map.put("token",PreferencesUtils.getToken());
        map.put("page",String.valueOf(page));
        getHttpService().freeList(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<ClassGoodBean>>() {
                    @Override
                    protected void onDoNext(BasicModel<ClassGoodBean> basicModel) {
                        List<GoodBean> goods_info = basicModel.getData().getGoods_info();
                        // Only the refresh response decides whether the empty view shows;
                        // load-more never changes it.
                        if (goods_info.size()>0){
                            nullView.setVisibility(View.GONE);
                        }else {
                            nullView.setVisibility(View.VISIBLE);
                        }
                        // Clears and refills the same list the adapter holds, so the adapter's
                        // reference stays valid.
                        classList.clear();
                        classList.addAll(goods_info);
                        classTestAdapter.notifyDataSetChanged();
                        refresh.finishRefresh();
                    }
                });
    }

    private void loadGoodList(){
        // Example: after a refresh, page is 1. Two load-mores then request pages 2 and 3. page
        // moves on only when its page arrives, so a failed load-more asks for the same page again.
        Map<String,String> map = new HashMap<>();
        map.put("student_id",PreferencesUtils.getStudent_id());
        map.put("token",PreferencesUtils.getToken());
        map.put("page",String.valueOf(page + 1));
        getHttpService().freeList(map)
                .compose(apply())
                .doFinally(refresh::finishLoadMore)
                .subscribe(new BaseSubscriber<BasicModel<ClassGoodBean>>() {
                    @Override
                    protected void onDoNext(BasicModel<ClassGoodBean> basicModel) {
                        page++;
                        List<GoodBean> goods_info = basicModel.getData().getGoods_info();
                        // Appends the new items. An empty page leaves the list unchanged but still
                        // advances page.
                        classList.addAll(goods_info);
                        classTestAdapter.notifyDataSetChanged();
                        refresh.finishLoadMore();
                    }
                });

    }

    private void initRefresh(){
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
    }
}
