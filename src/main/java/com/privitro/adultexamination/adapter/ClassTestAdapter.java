/*
 * A RecyclerView adapter that binds each GoodBean of the given list to a row of item_class_test.
 * The row shows a cover image, name, sign-up count and price. isFree turns an empty or zero price
 * into the free label. A tap on the row starts ClassDetailActivity with the course's goods_id.
 */
package com.privitro.adultexamination.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privitro.adultexamination.R;
import com.privitro.adultexamination.activity.detail.ClassDetailActivity;
import com.privitro.adultexamination.bean.GoodBean;
import com.privitro.adultexamination.util.GlideUtils;

import java.util.List;

/**
 * One row per goods course: picture, name, sign-up count and price. A tap opens its detail.
 * The adapter keeps the list it is given, so callers change that list and notify.
 */
public class ClassTestAdapter extends RecyclerView.Adapter<ClassTestAdapter.ClassViewHolder> {
    /**
     * The caller's own list. getItemCount and binding read it live, so it must not be null and
     * must not change without a notify call.
     */
    private List<GoodBean> list;
    /**
     * Used to start the detail activity from a row tap.
     */
    private Context context;

    public ClassTestAdapter(Context context, List<GoodBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ClassTestAdapter.ClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_test, parent, false);
        return new ClassTestAdapter.ClassViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ClassTestAdapter.ClassViewHolder holder, int position) {
        GoodBean bean = list.get(position);
        GlideUtils.displayImage(holder.ivCover, bean.getImages());
        holder.tvName.setText(bean.getGoods_name());
        // The count is an int, so a missing value shows as "0人报名".
        holder.tvCount.setText(bean.getCount() + "人报名");
        String price = bean.getSpeak_precise_retail_price();
        // For example "0.00" gives 免费, "199" gives ￥199, and a price that does not parse, such as
        // "abc", is shown as ￥abc.
        holder.tvPrice.setText(isFree(price) ? "免费" : "￥" + price);
        // A new listener is set on every bind, so a recycled row always opens the course it now
        // shows.
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same extra name and String type as the home page's hot classes.
                context.startActivity(new Intent(context, ClassDetailActivity.class)
                        .putExtra("goods_id", bean.getGoods_id()));
            }
        });
    }

    /**
     * An empty price or one that reads as zero ("0", "0.00") is a free course.
     */
    private boolean isFree(String price) {
        // Both null and "" count as free.
        if (TextUtils.isEmpty(price)) {
            return true;
        }
        try {
            // "0", "0.00" and "-0" all parse to zero, so each is free; "0.01" is not.
            return Double.parseDouble(price) == 0;
        } catch (NumberFormatException e) {
            // Text that is not a number is treated as a paid price and shown as it stands.
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding does no findViewById.
     */
    public class ClassViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llRoot;
        private ImageView ivCover;
        private TextView tvName;
        private TextView tvCount;
        private TextView tvPrice;

        /**
         * The ids must exist in item_class_test, or the fields are null and binding fails.
         */
        public ClassViewHolder(View view) {
            super(view);
            llRoot = view.findViewById(R.id.ll_class_test_root);
            ivCover = view.findViewById(R.id.iv_class_test_cover);
            tvName = view.findViewById(R.id.tv_class_test_name);
            tvCount = view.findViewById(R.id.tv_class_test_count);
            tvPrice = view.findViewById(R.id.tv_class_test_price);
        }
    }
}
