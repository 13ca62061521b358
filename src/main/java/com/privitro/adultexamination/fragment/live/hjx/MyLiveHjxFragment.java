/*
 * Shows the logged-in student's own products as a grouped, two-level list. The outer list has one
 * row per ProductListsBean with a title, and each row holds an inner list of its VBean items.
 * onViewCreated binds the views, attaches the outer adapter, loads once, and then hooks
 * pull-to-refresh to the same load. Each load sends the stored student_id and token to
 * getMyProductLists and replaces the whole outer list with the response. Tapping an inner item
 * opens ClassDetailHjxActivity with that item passed as the "bean" extra.
 */
package com.privitro.adultexamination.fragment.live.hjx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.activity.detail.hjx.ClassDetailHjxActivity;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.ProductListsBean;
import com.privitro.adultexamination.common.base.BaseFragment;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.util.GlideUtils;
import com.privitro.adultexamination.util.PreferencesUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyLiveHjxFragment extends BaseFragment {

    private RecyclerView recycler;
    private SmartRefreshLayout refresh;
    /**
     * Created once in initRecycler, before the first load, and given new data on every successful
     * response.
     */
    private MyLiveHjxAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fargment_my_live_hjx;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initRecycler and refreshData use the recycler and
        // refresh fields it assigns. The first load starts before the pull listener is set; that
        // listener only serves later pulls.
        initView();
        initRecycler();
        refreshData();
        initRefresh();
    }

    private void initView() {
        recycler = findViewById(R.id.recycler);
        refresh = findViewById(R.id.refresh);
    }

    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    /**
     * Builds the request from values kept in PreferencesUtils. There is no paging, so each call
     * fetches and shows every group again.
     */
    private void refreshData() {
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        getHttpService().getMyProductLists(map).compose(apply()).doFinally(refresh::finishRefresh).subscribe(
                new BaseSubscriber<BasicModel<List<ProductListsBean>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<ProductListsBean>> model) {
                        // The spinner stops once a response arrives, and doFinally also stops it
                        // when the request fails.
                        refresh.finishRefresh();
                        // setNewData replaces the list rather than appending, so repeated pulls
                        // never duplicate groups.
                        adapter.setNewData(model.getData());
                    }
                }
        );
    }

    private void initRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyLiveHjxAdapter();
        recycler.setAdapter(adapter);
    }

    /**
     * Outer adapter with one row per group, showing the group's getK() text as its title and its
     * getV() items in a nested list.
     */
    private class MyLiveHjxAdapter extends BaseQuickAdapter<ProductListsBean, BaseViewHolder> {

        public MyLiveHjxAdapter() {
            super(R.layout.item_my_live_hjx);
        }

        @Override
        protected void convert(BaseViewHolder holder, ProductListsBean bean) {
            TextView tvName = holder.getView(R.id.tv_name);
            RecyclerView childRecycler = holder.getView(R.id.recycler);
            tvName.setText(bean.getK());
            // A new layout manager and ChildAdapter are made on every bind, so a recycled row gets
            // a fresh inner adapter instead of keeping the previous group's items.
            childRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            ChildAdapter adapter = new ChildAdapter();
            childRecycler.setAdapter(adapter);
            adapter.setNewData(bean.getV());
        }
    }

    /**
     * Inner adapter for one group's VBean items: name, cover image loaded through GlideUtils,
     * getMsg() text, a reservation icon, and a clickable root.
     */
    private class ChildAdapter extends BaseQuickAdapter<ProductListsBean.VBean, BaseViewHolder> {

        public ChildAdapter() {
            super(R.layout.item_my_live_hjx_child);
        }

        @Override
        protected void convert(BaseViewHolder holder, ProductListsBean.VBean bean) {
            TextView tvName = holder.getView(R.id.tv_name);
            RoundedImageView rivCover = holder.getView(R.id.riv_cover);
            TextView tvNum = holder.getView(R.id.tv_num);
            ImageView ivState = holder.getView(R.id.iv_state);
            RelativeLayout rlRoot = holder.getView(R.id.rl_root);
            tvName.setText(bean.getName());
            GlideUtils.displayImage(rivCover, bean.getProductPicture());
            tvNum.setText(bean.getMsg());
            // is_buy equal to 1 picks icon_reservationed; any other value, such as 0, shows
            // icon_reservation.
            ivState.setImageResource(bean.getIs_buy() == 1 ? R.mipmap.icon_reservationed : R.mipmap.icon_reservation);

            rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The VBean bound in this pass goes into the Intent as the "bean" extra, so
                    // VBean has to be Serializable or Parcelable for putExtra to accept it.
                    // Rebinding the row sets a new listener with the new item.
                    startActivity(new Intent(getContext(), ClassDetailHjxActivity.class)
                            .putExtra("bean", bean));
                }
            });
        }
    }
}
