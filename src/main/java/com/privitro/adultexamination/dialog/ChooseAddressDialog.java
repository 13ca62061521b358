/*
 * Bottom-sheet dialog listing provinces in a grid, with the one whose name equals the current text
 * shown as selected. A tap posts a ProvinceEvent on the default EventBus, then notifies the
 * optional listener with the name and an empty city, then dismisses. The current name is kept in a
 * field so the adapter can compare each item with it while binding.
 */
package com.privitro.adultexamination.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.event.ProvinceEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Bottom sheet with the provinces in a grid; the current one is marked. Tapping a province posts
 * ProvinceEvent (the home page stores it), tells the listener and closes the sheet.
 */
public class ChooseAddressDialog extends Dialog {
    /**
     * Optional; when null, a choice only posts the event and closes the dialog.
     */
    private ChooseAddressLinstener chooseAddressLinstener;
    /**
     * Compared with each province name while binding; null or empty matches no cell.
     */
    private String current;

    public interface ChooseAddressLinstener {
        /**
         * @param city "" - the list holds provinces only
         */
        void onChooseClick(String province, String city);
    }

    public ChooseAddressDialog(Context context, String current, List<CityInfoBean> provinces) {
        super(context, R.style.CustomDialog);
        this.current = current;
        setContentView(R.layout.dialog_choose_address);
        // Bottom gravity and match-parent width pin the sheet across the foot of the screen; the
        // block is skipped when there is no window.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        TextView tvCurrent = findViewById(R.id.tv_current);
        // Null or empty current text shows the not-located label instead of a name.
        tvCurrent.setText(TextUtils.isEmpty(current) ? "当前：未定位" : "当前：" + current);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView recyclerProvince = findViewById(R.id.recycler_province);
        // Four cells per row, e.g. 34 provinces fill eight rows and two cells of a ninth.
        recyclerProvince.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerProvince.setAdapter(new BaseQuickAdapter<CityInfoBean, BaseViewHolder>(R.layout.item_choose_province, provinces) {
            @Override
            protected void convert(BaseViewHolder holder, CityInfoBean item) {
                TextView tvName = holder.getView(R.id.tv_name);
                tvName.setText(item.getName());
                // The comparison is exact, so "北京" does not match "北京市", and a null name is never
                // selected.
                tvName.setSelected(item.getName() != null && item.getName().equals(ChooseAddressDialog.this.current));
                // Each bind sets a fresh listener, which replaces the previous item's listener
                // when the holder is reused.
                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choose(item);
                    }
                });
            }
        });
    }

    public void setChooseAddressLinstener(ChooseAddressLinstener chooseAddressLinstener) {
        this.chooseAddressLinstener = chooseAddressLinstener;
    }

    /**
     * The event goes out first, then the listener runs, then the dialog closes, so both receivers
     * see the choice before dismissal.
     */
    private void choose(CityInfoBean item) {
        EventBus.getDefault().post(new ProvinceEvent(item.getId(), item.getName()));
        if (chooseAddressLinstener != null) {
            chooseAddressLinstener.onChooseClick(item.getName(), "");
        }
        dismiss();
    }
}
