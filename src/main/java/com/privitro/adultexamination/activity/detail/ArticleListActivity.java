/*
 * Lists articles page by page. onCreate wires the recycler to an ArticleAdapter and sets two
 * SmartRefreshLayout listeners, then loads page 1. Pull-to-refresh resets page to 1 and load-more
 * increments it, and both then call articleList. articleList captures the page, requests it with
 * the student id and token, and either replaces the adapter's rows (page 1, which also toggles the
 * empty view) or appends to them. After a reply or an error, both the refresh and the load-more
 * indicators are stopped. Tapping a row opens ArticleDetailActivity with that row's article id.
 */
package com.privitro.adultexamination.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.bean.ArticleListBean;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.common.base.BaseActivity;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.util.GlideUtils;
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
 * The articles (成考资讯), paged with pull-to-refresh and load-more; a row opens the article.
 */
public class ArticleListActivity extends BaseActivity {
    private SmartRefreshLayout refresh;
    private View nullView;
    private ArticleAdapter articleAdapter;
    /**
     * The last page asked for: a refresh asks page 1, a load-more the next one.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        ((TextView) findViewById(R.id.tv_title)).setText("成考资讯");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refresh = findViewById(R.id.refresh);
        nullView = findViewById(R.id.null_view);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        articleAdapter = new ArticleAdapter();
        recycler.setAdapter(articleAdapter);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                articleList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                articleList();
            }
        });
        articleList();
    }

    private void articleList() {
        // The page is captured before the request, so the reply is judged by the page it asked for
        // and not by whatever value a later refresh or load-more has set since.
        final int requestPage = page;
        Map<String, String> params = new HashMap<>();
        params.put("student_id", PreferencesUtils.getStudent_id());
        params.put("token", PreferencesUtils.getToken());
        params.put("page", String.valueOf(requestPage));
        getHttpService().articleList(params).compose(apply()).subscribe(new BaseSubscriber<BasicModel<List<ArticleListBean>>>() {
            @Override
            protected void onDoNext(BasicModel<List<ArticleListBean>> model) {
                // A null list is treated as empty, so page 1 shows the empty view and a later page
                // counts as past the end.
                List<ArticleListBean> list = model.getData() == null ? new ArrayList<>() : model.getData();
                if (requestPage == 1) {
                    // Page 1 replaces all rows, so a refresh drops the rows loaded from earlier
                    // pages.
                    articleAdapter.setNewData(list);
                    // The empty view depends only on page 1; appended pages never hide or show it.
                    nullView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    articleAdapter.addData(list);
                    // An empty page is past the end: the next load-more asks the same page again.
                    if (list.isEmpty()) {
                        // For example, page 3 comes back empty: page falls back to 2, and the next
                        // load-more increments it to 3 again.
                        page--;
                    }
                }
            }

            @Override
            public void onNext(BasicModel<List<ArticleListBean>> model) {
                // The indicators stop after the base handling of the reply has run.
                super.onNext(model);
                finishLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Errors stop the indicators too, so a failed request does not leave the list
                // showing a spinner.
                super.onError(e);
                finishLoading();
            }
        });
    }

    private void finishLoading() {
        // Both indicators are finished because this callback does not check which gesture started
        // the request.
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    /**
     * An inner class, so convert can start the detail activity from the enclosing activity.
     */
    private class ArticleAdapter extends BaseQuickAdapter<ArticleListBean, BaseViewHolder> {

        ArticleAdapter() {
            super(R.layout.item_adult_infomation);
        }

        @Override
        protected void convert(BaseViewHolder holder, ArticleListBean item) {
            GlideUtils.displayImage(holder.getView(R.id.iv_cover), item.getCover_image());
            holder.setText(R.id.tv_title, item.getTitle());
            // The read count gets the same suffix as on the detail page; a count of 12 shows
            // "12阅读".
            holder.setText(R.id.tv_read_num, item.getReadNum() + "阅读");
            holder.setText(R.id.tv_time, item.getAdd_time());
            // The listener is set again each time a holder is bound, so a recycled row opens the
            // article it shows now and not the one it showed before.
            holder.getView(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The article id travels as the "id" extra that ArticleDetailActivity reads.
                    startActivity(new Intent(ArticleListActivity.this, ArticleDetailActivity.class).putExtra("id", item.getArticle_id()));
                }
            });
        }
    }
}
