/*
 * Shows a course's class types (CourseInfoBean.ChildInfoBean) as single-select chips labelled with
 * getClassTypeExt. A tap clears every item's choose flag, sets the tapped one, records it as
 * childInfoBean, calls the OnClassClickListener and redraws. After any tap exactly one item is on.
 * setList swaps the data but touches neither the flags nor childInfoBean.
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

public class ChooseClassAdapter extends RecyclerView.Adapter<ChooseClassAdapter.ClassCartViewHolder> {
    private List<GoodInfoNewBean.CourseInfoBean.ChildInfoBean> list;
    private Context context;
    public OnClassClickListener listener;
    private GoodInfoNewBean.CourseInfoBean.ChildInfoBean childInfoBean;

    public ChooseClassAdapter(Context context, List<GoodInfoNewBean.CourseInfoBean.ChildInfoBean> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ChooseClassAdapter.ClassCartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_cart, parent, false);
        return new ChooseClassAdapter.ClassCartViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseClassAdapter.ClassCartViewHolder holder, final int position) {
        holder.tv_cart.setText(list.get(position).getClassTypeExt());
        holder.ll_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every flag is cleared first, the tapped one included, so the toggle below always
                // ends at true. Tapping a chip that is already selected keeps it selected rather
                // than turning it off.
                for (int i=0;i<list.size();i++){
                    list.get(i).setChoose(false);
                }
                list.get(position).setChoose(!list.get(position).isChoose());
                // Recorded before the callback, so getChildInfoBean already returns this item
                // inside the listener.
                setChildInfoBean(list.get(position));
                if (listener != null) {
                    listener.onClick(list.get(position),position);
                }
                // A full redraw is needed because the loop above may have switched off a chip in
                // another row.
                notifyDataSetChanged();
            }
        });
        // Both views are set in each branch because reused holders would otherwise keep an old
        // selection.
        if (list.get(position).isChoose()){
            holder.tv_cart.setSelected(true);
            holder.ll_cart.setSelected(true);
        }else {
            holder.tv_cart.setSelected(false);
            holder.ll_cart.setSelected(false);
        }

    }

    public GoodInfoNewBean.CourseInfoBean.ChildInfoBean getChildInfoBean() {
        return childInfoBean;
    }

    public void setChildInfoBean(GoodInfoNewBean.CourseInfoBean.ChildInfoBean childInfoBean) {
        this.childInfoBean = childInfoBean;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The new beans show whatever flags they arrive with, and childInfoBean may still point at an
     * item of the old list.
     */
    public void setList(List<GoodInfoNewBean.CourseInfoBean.ChildInfoBean> list) {
        this.list = list;
        notifyDataSetChanged();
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

    public void setOnClassClickListener(OnClassClickListener listener){
        this.listener = listener;
    }

    public interface OnClassClickListener{
        void onClick(GoodInfoNewBean.CourseInfoBean.ChildInfoBean infoBean,int position);
    }
}
