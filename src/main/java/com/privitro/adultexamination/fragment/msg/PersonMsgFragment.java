/*
 * Shows a paged list of notices of type "2" for the stored student, on top of BaseListFragment,
 * which supplies the adapter, the refresh callback and the item binding hook. Pull-to-refresh
 * resets page to 1 and reloads. Reaching the end of the list raises page and requests the next
 * one. Page 1 replaces the list, later pages are appended, and a short page turns load more off.
 */
package com.privitro.adultexamination.fragment.msg;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.MsgBean;
import com.privitro.adultexamination.common.base.BaseListFragment;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.util.PreferencesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonMsgFragment extends BaseListFragment<MsgBean, BaseViewHolder> {
    /**
     * Number of the page last requested: 1 after a refresh, raised before each load-more request,
     * and lowered again when a page comes back short.
     */
    private int page = 1;

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_person_msg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void cover(BaseViewHolder holder, MsgBean item) {
        // Fills the date, title and content text of one notice row.
        holder.setText(R.id.tv_date, item.getCreated());
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_content, item.getContent());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getQuickAdapter().getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                user_notices();
            }
        });
    }

    @Override
    public void onRefresh() {
        page=1;
        user_notices();
    }

    private void user_notices() {
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        map.put("type", "2");
        map.put("page", page + "");
        // onRefreshComplete from BaseListFragment runs after success or error and ends the
        // pull-to-refresh state.
        getHttpService().user_notices(map).compose(apply())
                .doFinally(this::onRefreshComplete)
                .subscribe(new BaseSubscriber<BasicModel<List<MsgBean>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<MsgBean>> model) {
                        // Page 1 is requested only from onRefresh, so its data replaces the list;
                        // higher pages come from load more and are added to the end.
                        if (page == 1) {
                            getQuickAdapter().setNewData(model.getData());
                        } else {
                            getQuickAdapter().addData(model.getData());
                        }
                        // Every page ends the load. A page with fewer than 10 items counts as the
                        // last one. getData() must not be null here, since size() is called on it.
                        getQuickAdapter().getLoadMoreModule().loadMoreComplete();
                        // Example: page 3 returns 4 items. They are appended, page drops back to
                        // 2, and load more is ended. A full page of 10 keeps load more on.
                        if (model.getData().size() == 0 || model.getData().size() < 10) {
                            page--;
                            getQuickAdapter().getLoadMoreModule().loadMoreEnd();
                        }
                    }
                });
    }
}
