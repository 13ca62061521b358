/*
 * Shows a product's courses (CourseInfoBean) as single-select chips labelled with getCourseName,
 * using item_class_cart. A tap clears every course's choose flag, sets the tapped one, records it,
 * tells the OnSubjectClickListener and redraws. At most one course is on after any tap. The
 * adapter has no way to replace its list, so it keeps the one passed to the constructor.
 */
package com.privitro.adultexamination.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privitro.adultexamination.R;
import com.privitro.adultexamination.bean.GoodInfoNewBean;

import java.util.List;

public class ChooseClassSubjectAdapter extends RecyclerView.Adapter<ChooseClassSubjectAdapter.ClassCartViewHolder> {
    private List<GoodInfoNewBean.CourseInfoBean> list;
    private Context context;
    public OnSubjectClickListener listener;
    /**
     * Last tapped course; null until the first tap, and after any tap it is the only course with
     * choose set.
     */
    private GoodInfoNewBean.CourseInfoBean childInfoBean;

    public ChooseClassSubjectAdapter(Context context, List<GoodInfoNewBean.CourseInfoBean> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ChooseClassSubjectAdapter.ClassCartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_cart, parent, false);
        return new ChooseClassSubjectAdapter.ClassCartViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseClassSubjectAdapter.ClassCartViewHolder holder, final int position) {
        holder.tv_cart.setText(list.get(position).getCourseName());
        holder.ll_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every flag is cleared first, the tapped one included, so the toggle below always
                // yields true. A second tap on the same course leaves it selected.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChoose(false);
                }
                list.get(position).setChoose(!list.get(position).isChoose());
                // Set before the callback, so the listener can read it back through
                // getChildInfoBean.
                setChildInfoBean(list.get(position));
                if (listener != null) {
                    listener.onClick(list.get(position), position);
                }
                // The whole list is redrawn because the loop may have switched off the chip of
                // another row.
                notifyDataSetChanged();
            }
        });
        // Each branch sets both views because holders are reused across positions.
        if (list.get(position).isChoose()) {
            holder.tv_cart.setSelected(true);
            holder.ll_cart.setSelected(true);
        } else {
            holder.tv_cart.setSelected(false);
            holder.ll_cart.setSelected(false);
        }

    }

    public GoodInfoNewBean.CourseInfoBean getChildInfoBean() {
        return childInfoBean;
    }

    public void setChildInfoBean(GoodInfoNewBean.CourseInfoBean childInfoBean) {
        this.childInfoBean = childInfoBean;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ClassCartViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_cart;
        private LinearLayout ll_cart;

        public ClassCartViewHolder(View view) {
            super(view);
            tv_cart = view.findViewById(R.id.tv_cart);
            ll_cart = view.findViewById(R.id.ll_cart);
        }
    }

    public void setOnSubjectClickListener(OnSubjectClickListener listener) {
        this.listener = listener;
    }

    public interface OnSubjectClickListener {
        void onClick(GoodInfoNewBean.CourseInfoBean infoBean, int position);
    }
}
