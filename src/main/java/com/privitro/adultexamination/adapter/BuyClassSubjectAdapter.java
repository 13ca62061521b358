/*
 * Shows courses not yet bought (UnBuyCourseInfoBean) as multi-select chips labelled with
 * getCourseName, using item_class_cart. A tap flips only that course's choose flag, so several
 * courses can be on at once. It then records the course, tells the OnSubjectClickListener and
 * redraws every row. At bind, each chip's selected look follows isChoose, and clearChoose turns
 * every flag off.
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

public class BuyClassSubjectAdapter extends RecyclerView.Adapter<BuyClassSubjectAdapter.ClassCartViewHolder> {
    private List<GoodInfoNewBean.UnBuyCourseInfoBean> list;
    private Context context;
    public OnSubjectClickListener listener;
    /**
     * Last tapped course, whether the tap turned it on or off; it alone does not tell which
     * courses are selected now.
     */
    private GoodInfoNewBean.UnBuyCourseInfoBean childInfoBean;

    public BuyClassSubjectAdapter(Context context, List<GoodInfoNewBean.UnBuyCourseInfoBean> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public BuyClassSubjectAdapter.ClassCartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_cart, parent, false);
        return new BuyClassSubjectAdapter.ClassCartViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull BuyClassSubjectAdapter.ClassCartViewHolder holder, final int position) {
        holder.tv_cart.setText(list.get(position).getCourseName());
        holder.ll_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips before the listener is told, so the callback gets the new value:
                // a course at false arrives as true, and a second tap sends it back to false.
                list.get(position).setChoose(!list.get(position).isChoose());
                setChildInfoBean(list.get(position));
                if (listener != null) {
                    listener.onClick(list.get(position), position);
                }
                // The whole list is rebound so each row's selected look matches its flag again.
                notifyDataSetChanged();
            }
        });
        // Both views are set in each branch because a reused holder would otherwise keep the
        // previous item's selection.
        if (list.get(position).isChoose()) {
            holder.tv_cart.setSelected(true);
            holder.ll_cart.setSelected(true);
        } else {
            holder.tv_cart.setSelected(false);
            holder.ll_cart.setSelected(false);
        }

    }

    public GoodInfoNewBean.UnBuyCourseInfoBean getChildInfoBean() {
        return childInfoBean;
    }

    public void setChildInfoBean(GoodInfoNewBean.UnBuyCourseInfoBean childInfoBean) {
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
        void onClick(GoodInfoNewBean.UnBuyCourseInfoBean infoBean, int position);
    }


    /**
     * Unlike a tap, this resets the flags without calling the listener and without changing
     * childInfoBean.
     */
    public void clearChoose(){
        for (int i =0;i<list.size();i++){
            list.get(i).setChoose(false);
        }
        notifyDataSetChanged();
    }
}
