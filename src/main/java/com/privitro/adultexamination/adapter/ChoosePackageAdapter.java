/*
 * Shows a product's packages (PackageInfoBean) as multi-select chips labelled with getPackageName,
 * built from item_package_cart. A tap flips only that package's choose flag, records the package,
 * tells the OnPackageClickListener and redraws, so any number of packages can be on at once. At
 * bind, each chip's selected look follows isChoose. setList swaps the data and clearChoose turns
 * every flag off, and both redraw the whole list.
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

public class ChoosePackageAdapter extends RecyclerView.Adapter<ChoosePackageAdapter.ClassCartViewHolder> {
    private List<GoodInfoNewBean.PackageInfoBean> list;
    private Context context;
    public OnPackageClickListener listener;
    /**
     * Last tapped package, whether the tap turned it on or off; it is read back through
     * getPackageBean.
     */
    private GoodInfoNewBean.PackageInfoBean childInfoBean;

    public ChoosePackageAdapter(Context context, List<GoodInfoNewBean.PackageInfoBean> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ChoosePackageAdapter.ClassCartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A different layout from the class adapters, but the holder still looks up tv_cart and
        // ll_cart in it.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_cart, parent, false);
        return new ChoosePackageAdapter.ClassCartViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ChoosePackageAdapter.ClassCartViewHolder holder, final int position) {
        holder.tv_cart.setText(list.get(position).getPackageName());
        holder.ll_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No other flags are cleared, so with packages A and B, tapping A then B leaves
                // both on, and tapping A again turns only A off.
                list.get(position).setChoose(!list.get(position).isChoose());
                setPackageInfoBean(list.get(position));
                if (listener != null) {
                    listener.onClick(list.get(position),position);
                }
                // The full rebind makes each row's selected look match its flag after the toggle.
                notifyDataSetChanged();
            }
        });
        // Both views are set in each branch because a reused holder would otherwise keep the
        // previous package's look.
        if (list.get(position).isChoose()){
            holder.tv_cart.setSelected(true);
            holder.ll_cart.setSelected(true);
        }else {
            holder.tv_cart.setSelected(false);
            holder.ll_cart.setSelected(false);
        }

    }

    public GoodInfoNewBean.PackageInfoBean getPackageBean() {
        return childInfoBean;
    }

    public void setPackageInfoBean(GoodInfoNewBean.PackageInfoBean childInfoBean) {
        this.childInfoBean = childInfoBean;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Stores the given list reference and redraws; the recorded package may still come from the
     * old list.
     */
    public void setList(List<GoodInfoNewBean.PackageInfoBean> list) {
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

    public void setOnPackageClickListener(OnPackageClickListener listener){
        this.listener = listener;
    }

    public interface OnPackageClickListener{
        void onClick(GoodInfoNewBean.PackageInfoBean infoBean,int position);
    }


    /**
     * Resets the flags on the package beans themselves without calling the listener or clearing
     * the recorded package.
     */
    public void clearChoose(){
        for (int i =0;i<list.size();i++){
            list.get(i).setChoose(false);
        }
        notifyDataSetChanged();
    }
}
