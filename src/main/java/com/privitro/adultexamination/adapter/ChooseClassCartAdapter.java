/*
 * Shows plain strings as chips from item_class_cart, with no listener interface and no stored
 * selection. The selected look is view state only: bind sets it from the position, and a tap can
 * switch it on but never off.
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

import java.util.List;

public class ChooseClassCartAdapter extends RecyclerView.Adapter<ChooseClassCartAdapter.ClassCartViewHolder>{
    private List<String> list;
    private Context context;
    /**
     * Keeps the given list reference; getItemCount reads its size each time, so an empty list
     * shows no rows.
     */
    public ChooseClassCartAdapter(Context context,List<String> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ChooseClassCartAdapter.ClassCartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_cart, parent, false);
        return new ChooseClassCartAdapter.ClassCartViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseClassCartAdapter.ClassCartViewHolder holder, int position) {
        holder.tv_cart.setText(list.get(position));
        // Even positions (0, 2, 4, ...) are marked selected at bind, and odd positions unselected.
        holder.tv_cart.setSelected(position%2!=1);
        holder.ll_cart.setSelected(position%2!=1);
        // A tap marks only this holder's views and records nothing. When this position is bound
        // again its look goes back to the even/odd rule, and a reused holder takes the parity of
        // its new position.
        holder.ll_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.tv_cart.setSelected(true);
                holder.ll_cart.setSelected(true);
            }
        });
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
}
