/*
 * Lists study materials for one course of a teaching plan, but only when the purchase flag in the
 * arguments is 1; otherwise it shows a not-bought image in place of the list. The materials come
 * from one request made in onViewCreated, and tapping a row either downloads a PDF or opens the
 * URL in WebActivity.
 */
package com.privitro.adultexamination.fragment.detail.hjx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.activity.web.WebActivity;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.ProductMaterialBean;
import com.privitro.adultexamination.common.base.BaseFragment;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.common.http.FileDownloadService;
import com.privitro.adultexamination.util.PreferencesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DescHjxFragment extends BaseFragment {


    private RecyclerView recycler;
    private DescAdapter descAdapter;
    private LinearLayout llEmpty;
    private ImageView ivUnBuy;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_desc_hjx;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and the adapter are set up before the purchase check, because both branches change
        // their visibility.
        initView();
        String teachPlanId = getArguments().getString("teachPlanId");
        String courseId = getArguments().getString("courseId");
        // Read with getInt, which returns 0 when the key is absent, so a missing flag counts as
        // not bought.
        int is_buy = getArguments().getInt("is_buy");
        if (is_buy == 1) {
            ivUnBuy.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
            Map<String, String> map = new HashMap<>();
            map.put("student_id", PreferencesUtils.getStudent_id());
            map.put("token", PreferencesUtils.getToken());
            map.put("teachPlanId", teachPlanId);
            map.put("courseId", courseId);
            getHttpService().getProductMaterial(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<ProductMaterialBean>>() {
                @Override
                protected void onDoNext(BasicModel<ProductMaterialBean> basicModel) {
                    ProductMaterialBean data = basicModel.getData();
                    List<ProductMaterialBean.InfoBean> info = data.getInfo();
                    // An empty list leaves the adapter empty and shows the empty-state layout,
                    // while the list itself stays visible.
                    if (info.size() > 0) {
                        descAdapter.setNewData(info);
                    } else {
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            ivUnBuy.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        }

    }

    private void initView() {
        llEmpty = findViewById(R.id.ll_empty);
        ivUnBuy = findViewById(R.id.iv_un_buy);
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        descAdapter = new DescAdapter();
        recycler.setAdapter(descAdapter);

    }

    private class DescAdapter extends BaseQuickAdapter<ProductMaterialBean.InfoBean, BaseViewHolder> {

        public DescAdapter() {
            super(R.layout.item_desc_hjx);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ProductMaterialBean.InfoBean material) {
            TextView tvName = baseViewHolder.getView(R.id.tv_name);
            ImageView ivCover = baseViewHolder.getView(R.id.iv_cover);
            RelativeLayout rlRoot = baseViewHolder.getView(R.id.rl_root);
            tvName.setText(material.getName());
            // The style is read at bind time, and the click compares it to the exact lowercase
            // string pdf.
            String style = material.getStyle();
            rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // PDFs go to FileDownloadService with the material's URL and name; any other
                    // style opens the URL in WebActivity under the study-material title.
                    if (style.equals("pdf")) {
                        FileDownloadService.downloadFile(getActivity(), material.getUrl(), material.getName());
                    } else {
                        startActivity(new Intent(getContext(), WebActivity.class)
                                .putExtra("webUrl", material.getUrl())
                                .putExtra("title", "学习资料"));
                    }
                }
            });
        }
    }
}
