/*
 * Shows a bottom sheet of teach plans, labelled by area name, in a three-column grid, lets the
 * user pick at most one, and then announces the pick. The grid's click handler stores the pick as
 * both an adapter position and the plan object, and the bind step colours each cell from the
 * object. The confirm button posts a DirectoryHjxEvent wrapping that object on the default
 * EventBus and closes the sheet, or shows a toast when nothing is picked.
 */
package com.privitro.adultexamination.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.bean.ProductTeachPlanBean;
import com.privitro.adultexamination.event.DirectoryHjxEvent;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HjxTeachPlanPop extends BottomPopupView {
    //关闭按钮
    private ImageView ivClose;
    private Context mContext;
    /**
     * The constructor replaces this with the caller's list, and initView hands it to the adapter.
     */
    private List<ProductTeachPlanBean.TeachPlanBean> mList = new ArrayList<>();
    //确定按钮
    private TextView tvConfirm;
    //列表
    private RecyclerView recycler;
    //当前选中的item
    private int selectedItemPosition = -1;
    //当前选中的省份对象
    private ProductTeachPlanBean.TeachPlanBean selectedTeachPlanBean;

    public HjxTeachPlanPop(Context context, List<ProductTeachPlanBean.TeachPlanBean> list) {
        super(context);
        this.mContext = context;
        this.mList = list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        tvConfirm = findViewById(R.id.tv_confirm);
        recycler = findViewById(R.id.recycler);

        // Three plans per row. The adapter is filled here in onCreate, once the views have been
        // found.
        recycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        PlanAdapter planAdapter = new PlanAdapter();
        recycler.setAdapter(planAdapter);
        planAdapter.setNewData(mList);

        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the plan object, so after a tap that clears the pick the toast
                // shows and nothing is posted.
                if (selectedTeachPlanBean == null) {
                    Toast.makeText(mContext, "请选择省份", Toast.LENGTH_SHORT).show();
                    return;
                }
                EventBus.getDefault().post(new DirectoryHjxEvent(selectedTeachPlanBean));
                dismiss();
            }
        });

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // Height cap of 85 percent of the app height, truncated, so 1280 becomes 1088.
        return (int) (XPopupUtils.getAppHeight(getContext()) * 0.85f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_pop_hjx_teach_plan;
    }

    private class PlanAdapter extends BaseQuickAdapter<ProductTeachPlanBean.TeachPlanBean, BaseViewHolder> {

        public PlanAdapter() {
            super(R.layout.item_pop_hjx_plan);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ProductTeachPlanBean.TeachPlanBean item) {
            RelativeLayout rlRoot = baseViewHolder.getView(R.id.rl_root);
            TextView tvName = baseViewHolder.getView(R.id.tv_name);
            tvName.setText(item.getAreaName());
            // A recycled cell shows the selection of the item it is bound to now.
            rlRoot.setSelected(item == selectedTeachPlanBean);
            tvName.setTextColor(Color.parseColor(item == selectedTeachPlanBean ? "#14C7AE" : "#6B6B6B"));


            rlRoot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A second tap on the picked cell clears both the position and the object and
                    // shows the cell unselected at once.
                    if (selectedItemPosition == baseViewHolder.getAdapterPosition()) {  //点击已选中的item
                        selectedItemPosition = -1;
                        rlRoot.setSelected(false);
                        tvName.setTextColor(Color.parseColor("#6B6B6B"));

                        selectedTeachPlanBean = null;
                    } else { //点击一个新item
                        // Example: with cell 0 picked, tapping cell 5 keeps 0 here, stores 5 and
                        // queues cell 0 for a rebind.
                        int lastItem = selectedItemPosition;
                        selectedItemPosition = baseViewHolder.getAdapterPosition();

                        if (lastItem != -1) {
                            // The previous cell is bound again, on screen or off, and its bind
                            // shows it unselected.
                            notifyItemChanged(lastItem);
                        }

                        rlRoot.setSelected(true);
                        tvName.setTextColor(Color.parseColor("#14C7AE"));

                        // The queued rebind of the old cell runs on a later layout pass, after
                        // this assignment, so its bind compares against the new plan and draws it
                        // in the unselected colour.
                        selectedTeachPlanBean = item;
                    }
                }
            });
        }
    }
}
