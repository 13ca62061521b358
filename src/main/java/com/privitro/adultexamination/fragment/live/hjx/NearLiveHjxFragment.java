/*
 * Shows the product list from getProductLists as groups, each with a title and a nested list of
 * VBean items. onViewCreated binds the views, attaches the outer adapter, loads, and then wires
 * pull-to-refresh. onResume loads again, so the list is re-fetched every time the fragment comes
 * back to the foreground. Each response replaces the whole outer list. Tapping an inner item opens
 * ClassDetailHjxActivity with that item as the "bean" extra.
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

public class NearLiveHjxFragment extends BaseFragment {

    private RecyclerView recycler;
    private SmartRefreshLayout refresh;
    /**
     * Set in initRecycler before any load, and filled by each successful response in refreshData.
     */
    private NearLiveHjxAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fargment_near_live_hjx;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initView assigns the recycler and refresh fields that initRecycler
        // and refreshData dereference.
        initView();
        initRecycler();
        refreshData();
        initRefresh();
    }

    private void initRefresh() {
        // The load-more gesture is turned off because refreshData fetches the whole list in one
        // request with no page parameter.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    /**
     * Sends the stored student_id and token; the response holds every group at once.
     */
    private void refreshData() {
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        getHttpService().getProductLists(map).compose(apply()).doFinally(refresh::finishRefresh).subscribe(
                new BaseSubscriber<BasicModel<List<ProductListsBean>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<ProductListsBean>> model) {
                        // The spinner stops when a response arrives, and doFinally also stops it
                        // when the request fails.
                        refresh.finishRefresh();
                        // setNewData swaps in the full response, so a refresh or resume never
                        // stacks duplicate groups.
                        adapter.setNewData(model.getData());
                    }
                }
        );
    }

    private void initRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NearLiveHjxAdapter();
        recycler.setAdapter(adapter);
    }

    private void initView() {
        recycler = findViewById(R.id.recycler);
        refresh = findViewById(R.id.refresh);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display as well as on return from another screen, such as
        // ClassDetailHjxActivity, so is_buy icons are redrawn from fresh server data.
        refreshData();
    }

    /**
     * Outer adapter: each row shows a group's getK() text and hosts a nested list of that group's
     * getV() items.
     */
    private class NearLiveHjxAdapter extends BaseQuickAdapter<ProductListsBean, BaseViewHolder> {

        public NearLiveHjxAdapter() {
            super(R.layout.item_near_live_hjx);
        }

        @Override
        protected void convert(BaseViewHolder holder, ProductListsBean bean) {
            TextView tvName = holder.getView(R.id.tv_name);
            RecyclerView childRecycler = holder.getView(R.id.recycler);
            tvName.setText(bean.getK());
            // A new layout manager and ChildAdapter are made on each bind, so a recycled row never
            // shows the items of the group it held before.
            childRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            ChildAdapter adapter = new ChildAdapter();
            childRecycler.setAdapter(adapter);
            adapter.setNewData(bean.getV());
        }
    }

    /**
     * Inner adapter that binds one VBean's name, cover, message text and reservation icon, and
     * makes the row open the detail screen.
     */
    private class ChildAdapter extends BaseQuickAdapter<ProductListsBean.VBean, BaseViewHolder> {

        public ChildAdapter() {
            super(R.layout.item_near_live_hjx_child);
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
            // Only is_buy == 1 shows icon_reservationed; every other value shows icon_reservation.
            ivState.setImageResource(bean.getIs_buy() == 1 ? R.mipmap.icon_reservationed : R.mipmap.icon_reservation);

            rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is put into the Intent as the "bean" extra, which requires VBean to
                    // be Serializable or Parcelable; each bind sets a listener bound to its own
                    // item.
                    startActivity(new Intent(getContext(), ClassDetailHjxActivity.class)
                            .putExtra("bean", bean));
                }
            });
        }
    }
}
