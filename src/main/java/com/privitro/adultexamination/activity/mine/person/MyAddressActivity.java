/*
 * Fetches the student's addresses once when the screen is created and lists each with its
 * consignee, phone, joined address text and a default tag. The adapter is built over the field
 * list, and my_address_list only clears and refills that same list before refreshing the adapter
 * and the empty hint. A row tap posts a ChooseAddressEvent carrying that row's bean, then
 * finishes.
 */
package com.privitro.adultexamination.activity.mine.person;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.bean.AddressBean;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.common.base.BaseActivity;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.common.view.TitleBar;
import com.privitro.adultexamination.event.ChooseAddressEvent;
import com.privitro.adultexamination.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The student's delivery addresses. Tapping one hands it to the order screen and closes this one.
 */
public class MyAddressActivity extends BaseActivity {
    private RecyclerView recycler;
    private TextView tvEmpty;
    private BaseQuickAdapter<AddressBean, BaseViewHolder> addressAdapter;
    /**
     * The adapter receives this instance at construction, so it must never be reassigned; only its
     * contents change, or the adapter would keep showing the old list.
     */
    private List<AddressBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        TitleBar titleBar = findViewById(R.id.title_bar_my_address);
        titleBar.setTitle("收货地址");
        recycler = findViewById(R.id.recycler_my_address);
        tvEmpty = findViewById(R.id.tv_my_address_empty);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        addressAdapter = new BaseQuickAdapter<AddressBean, BaseViewHolder>(R.layout.item_my_address, list) {
            @Override
            protected void convert(BaseViewHolder helper, AddressBean item) {
                helper.setText(R.id.tv_address_consignee, item.getConsignee());
                helper.setText(R.id.tv_address_mobile, item.getMobile());
                // simple_address and address are joined with no separator, and a null part becomes
                // "" so the text never reads "null". For example, "X区" and null give "X区".
                helper.setText(R.id.tv_address_detail, (item.getSimple_address() == null ? "" : item.getSimple_address())
                        + (item.getAddress() == null ? "" : item.getAddress()));
                // The tag shows only when is_default is exactly 1. GONE for any other value also
                // hides a tag left on a recycled row by an earlier bind.
                helper.getView(R.id.tv_address_default).setVisibility(item.getIs_default() == 1 ? View.VISIBLE : View.GONE);
                // A new listener is set on every bind and replaces the one from the row's previous
                // item, so a tap always carries the item bound last.
                helper.getView(R.id.ll_address_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ConfirmOrderActivity fills its address row from this event.
                        EventBus.getDefault().post(new ChooseAddressEvent(item));
                        finish();
                    }
                });
            }
        };
        recycler.setAdapter(addressAdapter);
        // The list is requested only here, with no reload on return, so it shows what the server
        // returned when the screen was created.
        my_address_list();
    }

    /**
     * The student id and token come from preferences. Only the success path is handled here, in
     * onDoNext.
     */
    private void my_address_list() {
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        getHttpService().my_address_list(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<AddressBean>>>(this, true) {
                    @Override
                    protected void onDoNext(BasicModel<List<AddressBean>> model) {
                        // Clearing and adding keeps the list instance the adapter holds.
                        list.clear();
                        // Null data leaves the list empty, which shows the empty hint instead of
                        // failing on addAll.
                        if (model.getData() != null) {
                            list.addAll(model.getData());
                        }
                        addressAdapter.notifyDataSetChanged();
                        // Worked case: the server returns no addresses, the list size is 0, and
                        // the hint becomes VISIBLE.
                        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
