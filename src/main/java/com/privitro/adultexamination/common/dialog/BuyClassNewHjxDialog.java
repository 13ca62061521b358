/*
 * Shows a bottom sheet of teach plans, labelled by area name, in a three-column grid and lets the
 * user pick at most one before buying. The grid's click handler keeps the pick in two shared
 * fields, its adapter position and the plan object, and the bind step reads the object to colour
 * each cell. The buy button reads that same object. With a pick it opens ConfirmOrderActivity
 * carrying the product id and the plan id, then closes; without one it shows a toast. onCreate
 * finds the views before it fills the grid.
 */
package com.privitro.adultexamination.common.dialog;

import android.content.Context;
import android.content.Intent;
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
import com.privitro.adultexamination.activity.payorder.ConfirmOrderActivity;
import com.privitro.adultexamination.bean.ProductTeachPlanBean;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyClassNewHjxDialog extends BottomPopupView {
    //关闭按钮
    private ImageView ivClose;
    private Context mContext;
    /**
     * The constructor overwrites this empty list with the caller's list, which initRecycler hands
     * to the adapter.
     */
    private List<ProductTeachPlanBean.TeachPlanBean> mList = new ArrayList<>();
    //价格
    private TextView tvPrice;
    //购买按钮
    private TextView tvBuy;
    //列表
    private RecyclerView recycler;
    //当前选中的item
    private int selectedItemPosition = -1;
    //当前选中的省份对象
    private ProductTeachPlanBean.TeachPlanBean selectedTeachPlanBean;
    //课程id
    private String mProductId;

    public BuyClassNewHjxDialog(Context context, List<ProductTeachPlanBean.TeachPlanBean> list, String productId) {
        super(context);
        this.mContext = context;
        this.mList = list;
        this.mProductId = productId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView runs first because initRecycler uses the recycler field that initView looks up.
        initView();
        initRecycler();
    }

    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        tvPrice = findViewById(R.id.tv_price);
        tvBuy = findViewById(R.id.tv_buy);
        recycler = findViewById(R.id.recycler);

        tvBuy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plan object, not the position, decides whether the purchase can go on, so
                // after a tap that clears the pick this leads to the toast branch.
                if (selectedTeachPlanBean != null) {
                    getContext().startActivity(new Intent(getContext(), ConfirmOrderActivity.class)
                            .putExtra("productId", mProductId).putExtra("teachPlanId", selectedTeachPlanBean.getTeachPlanId()));
                    dismiss();
                } else {
                    Toast.makeText(mContext, "请选择要报考的省份", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initRecycler() {
        recycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        PlanAdapter planAdapter = new PlanAdapter();
        recycler.setAdapter(planAdapter);
        planAdapter.setNewData(mList);
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 85 percent of the app height, truncated to whole pixels: an app height
        // of 1920 gives 1632.
        return (int) (XPopupUtils.getAppHeight(getContext()) * 0.85f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_buy_class_new_hjx_dialog;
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
                    // Tapping the cell whose position was picked last clears the pick. For
                    // example, tapping cell 2 twice leaves no plan chosen, and the buy button then
                    // shows the toast.
                    if (selectedItemPosition == baseViewHolder.getAdapterPosition()) {  //点击已选中的item
                        selectedItemPosition = -1;
                        rlRoot.setSelected(false);
                        tvName.setTextColor(Color.parseColor("#6B6B6B"));

                        selectedTeachPlanBean = null;
                    } else { //点击一个新item
                        // Example: with cell 2 picked, tapping cell 4 saves 2 here, records 4 and
                        // asks the adapter to rebind cell 2.
                        int lastItem = selectedItemPosition;
                        selectedItemPosition = baseViewHolder.getAdapterPosition();

                        if (lastItem != -1) {
                            // The previous cell is bound again, on screen or off, and its bind
                            // shows it unselected.
                            notifyItemChanged(lastItem);
                        }

                        rlRoot.setSelected(true);
                        tvName.setTextColor(Color.parseColor("#14C7AE"));

                        // The rebind asked for above runs on a later layout pass, and by then this
                        // field already points at the new plan, so the old cell is drawn
                        // unselected.
                        selectedTeachPlanBean = item;
                    }
                }
            });
        }
    }
}
