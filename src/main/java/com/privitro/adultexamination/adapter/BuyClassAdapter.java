/*
 * Lists the class types of a course not yet bought (UnBuyCourseInfoBean.ChildInfoBean) as chips
 * built from item_class_cart, each labelled with getClassTypeExt. Both views of a chip follow the
 * bean's isChoose flag at bind time, but a tap never changes that flag: it only stores the tapped
 * bean as childInfoBean and passes it with its position to the OnClassClickListener. The caller
 * must set flags and refresh. setList swaps in new data and clearChoose turns every flag off, and
 * both redraw the whole list.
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

public class BuyClassAdapter extends RecyclerView.Adapter<BuyClassAdapter.ClassCartViewHolder> {
    private List<GoodInfoNewBean.UnBuyCourseInfoBean.ChildInfoBean> list;
    private Context context;
    public OnClassClickListener listener;
    /**
     * Last tapped item, stored before the listener runs; null until the first tap, and neither
     * setList nor clearChoose resets it.
     */
    private GoodInfoNewBean.UnBuyCourseInfoBean.ChildInfoBean childInfoBean;

    public BuyClassAdapter(Context context, List<GoodInfoNewBean.UnBuyCourseInfoBean.ChildInfoBean> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public BuyClassAdapter.ClassCartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_cart, parent, false);
        return new BuyClassAdapter.ClassCartViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull BuyClassAdapter.ClassCartViewHolder holder, final int position) {
        holder.tv_cart.setText(list.get(position).getClassTypeExt());
        holder.ll_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored first, so a listener that calls getChildInfoBean inside its callback
                // already gets this item.
                setChildInfoBean(list.get(position));
                if (listener != null) {
                    listener.onClick(list.get(position),position);
                }
            }
        });
        // Both views are set in each branch because holders are reused, and a row would otherwise
        // keep the look of the item it showed before.
        if (list.get(position).isChoose()){
            holder.tv_cart.setSelected(true);
            holder.ll_cart.setSelected(true);
        }else {
            holder.tv_cart.setSelected(false);
            holder.ll_cart.setSelected(false);
        }

    }

    public GoodInfoNewBean.UnBuyCourseInfoBean.ChildInfoBean getChildInfoBean() {
        return childInfoBean;
    }

    public void setChildInfoBean(GoodInfoNewBean.UnBuyCourseInfoBean.ChildInfoBean childInfoBean) {
        this.childInfoBean = childInfoBean;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the caller's list reference itself, so later changes the caller makes to that list
     * show after the next notify.
     */
    public void setList(List<GoodInfoNewBean.UnBuyCourseInfoBean.ChildInfoBean> list) {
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
        void onClick(GoodInfoNewBean.UnBuyCourseInfoBean.ChildInfoBean infoBean,int position);
    }


    /**
     * Resets the flags on the beans themselves, so any other holder of those objects sees them
     * cleared too; childInfoBean is left unchanged.
     */
    public void clearChoose(){
        for (int i =0;i<list.size();i++){
            list.get(i).setChoose(false);
        }
        notifyDataSetChanged();
    }
}
