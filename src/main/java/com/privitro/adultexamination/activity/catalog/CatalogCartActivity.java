/*
 * Shows course categories in a left-hand list and the majors of the selected category in a
 * right-hand list, plus an advert image and three entry rows that open a web page. onCreate reads
 * the preselected category and the entrance URL from the launching intent, builds the category
 * adapter over the shared list field, and then cat_list fetches the categories and marks one as
 * selected. Selection lives in each bean's click flag: binding the selected row calls change,
 * which swaps a new majors adapter into the right-hand list. The three web entries all reuse one
 * Intent built in onCreate.
 */
package com.privitro.adultexamination.activity.catalog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.activity.detail.ClassDetailActivity;
import com.privitro.adultexamination.activity.web.WebActivity;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.CartListBean;
import com.privitro.adultexamination.common.base.BaseActivity;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.common.view.TitleBar;
import com.privitro.adultexamination.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CatalogCartActivity extends BaseActivity {
    @BindView(R.id.recycler_catalog_cart)
    RecyclerView recyclerCatalogCart;
    @BindView(R.id.recycler_catalog_cart_item)
    RecyclerView recyclerCatalogCartItem;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.img_cart)
    ImageView imgCart;
    @BindView(R.id.ll_online)
    LinearLayout llOnline;
    @BindView(R.id.ll_online_get)
    LinearLayout llOnlineGet;
    @BindView(R.id.ll_university)
    LinearLayout llUniversity;
    private String[] carts = {"管理类", "教育类", "医学类", "理工类", "农学类",
            "经济类", "艺术类", "法学类", "计算机类"};
    private Integer[] cart_ids = {R.mipmap.ic_cart1, R.mipmap.ic_cart2, R.mipmap.ic_cart3,
            R.mipmap.ic_cart4, R.mipmap.ic_cart5, R.mipmap.ic_cart6,
            R.mipmap.ic_cart7, R.mipmap.ic_cart1, R.mipmap.ic_cart8,
            R.mipmap.ic_cart9};
    /**
     * Backgrounds and name colours for major rows are paired by index. change picks both using the
     * row position modulo 6, so both arrays must keep exactly six entries.
     */
    private Integer[] cart_item_bgs = {R.mipmap.ic_cart_item_bg1, R.mipmap.ic_cart_item_bg2,
            R.mipmap.ic_cart_item_bg3,R.mipmap.ic_cart_item_bg4,
            R.mipmap.ic_cart_item_bg5,R.mipmap.ic_cart_item_bg6};
    private Integer[] textColor = {R.color.cart_color1,R.color.cart_color2,
            R.color.cart_color3,R.color.cart_color4,
            R.color.cart_color5,R.color.cart_color6};
    private BaseQuickAdapter<CartListBean.CatInfoBean, BaseViewHolder> cartAdapter;
    /**
     * Backing list shared by the category adapter and cat_list. It is filled in place and the
     * adapter is then notified, so the adapter must keep this same instance.
     */
    private List<CartListBean.CatInfoBean> list = new ArrayList<>();
    /**
     * Category to preselect. A value of 0, the default when the launching intent has no "cat_id",
     * selects the first category instead.
     */
    private int cat_id;
    private Boolean isFirst = true;
    private String exam_entrance_url;
    /**
     * Reused by every onViewClicked call, so extras set for one click stay on it for later clicks
     * unless they are removed.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_catalog_cart);
        ButterKnife.bind(this);
        intent = new Intent(this, WebActivity.class);

        cat_id = getIntent().getIntExtra("cat_id", 0);
        exam_entrance_url = getIntent().getStringExtra("exam_entrance_url");

        recyclerCatalogCartItem.setLayoutManager(new LinearLayoutManager(this));


        recyclerCatalogCart.setLayoutManager(new LinearLayoutManager(this));
        // Each bind also sets the row's click listener, because view holders are recycled and may
        // hold another item's listener.
        cartAdapter = new BaseQuickAdapter<CartListBean.CatInfoBean, BaseViewHolder>(R.layout.list_catalog_cart, list) {
            @Override
            protected void convert(BaseViewHolder helper, CartListBean.CatInfoBean item) {
                GlideUtils.displayImage(helper.getView(R.id.img_cart), item.getImages());
                helper.setText(R.id.tv_cart_name, item.getCat_name());
                helper.getView(R.id.ll_catalog_cart).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears every flag first so that at most one category is selected. The
                        // full rebind below then redraws the backgrounds and, through convert,
                        // refreshes the majors list.
                        for (CartListBean.CatInfoBean bean:list){
                            bean.setClick(false);
                        }
                        item.setClick(true);
                        titleBar.setTitle(item.getCat_name());
                        cartAdapter.notifyDataSetChanged();
                    }
                });
                // The majors list follows whichever row is bound with its flag set. If no flag is
                // set, nothing replaces the current majors adapter.
                if (item.getClick()) {
                    change(item.getMajor_info());
                    helper.getView(R.id.ll_catalog_cart).setBackgroundColor(ContextCompat.getColor(CatalogCartActivity.this, R.color.white));
                }else {
                    helper.getView(R.id.ll_catalog_cart).setBackgroundColor(ContextCompat.getColor(CatalogCartActivity.this,R.color.catalog_item_bg));
                }
            }
        };
        recyclerCatalogCart.setAdapter(cartAdapter);
        cat_list();
    }

    private void cat_list() {
        getHttpService().cat_list()
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<CartListBean>>(this, true) {
                    @Override
                    protected void onDoNext(BasicModel<CartListBean> cartListBeanBasicModel) {
                        // Clears and then refills the same list instance that the adapter holds.
                        list.clear();
                        list.addAll(cartListBeanBasicModel.getData().getCat_info());
                        // Preselects the category whose id matches. If none matches, no row is
                        // flagged, and the title and the majors list stay as they were.
                        if (cat_id != 0) {
                            for (CartListBean.CatInfoBean bean:list){
                                if (bean.getCat_id() == cat_id){
                                    bean.setClick(true);
                                    titleBar.setTitle(bean.getCat_name());
                                    break;
                                }
                            }
                        }else {
                            // This branch expects the response to contain at least one category.
                            list.get(0).setClick(true);
                            titleBar.setTitle(list.get(0).getCat_name());
                        }
                        // Rebinding makes the flagged row call change, which fills the majors
                        // list.
                        cartAdapter.notifyDataSetChanged();
                        GlideUtils.displayImage(findViewById(R.id.img_cart),cartListBeanBasicModel.getData().getAd_info().getImages());
                        // The listener closes over this response, so a later reload installs a new
                        // listener that reads the new advert.
                        findViewById(R.id.img_cart).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Flag "2" opens the course detail for goods_id, and flag "3"
                                // opens links in WebActivity. Other values start no screen.
                                if (cartListBeanBasicModel.getData().getAd_info().getFlag().equals("2")){
                                    startActivity(new Intent(CatalogCartActivity.this,ClassDetailActivity.class)
                                            .putExtra("goods_id",cartListBeanBasicModel.getData().getAd_info().getGoods_id()));
                                }else if (cartListBeanBasicModel.getData().getAd_info().getFlag().equals("3")){
                                    startActivity(new Intent(CatalogCartActivity.this,WebActivity.class)
                                            .putExtra("webUrl",cartListBeanBasicModel.getData().getAd_info().getLinks()));
                                }else if (cartListBeanBasicModel.getData().getAd_info().getFlag().equals("4")){

                                }
                            }
                        });
                    }
                });
    }

    public void change(List<CartListBean.CatInfoBean.MajorInfoBean> list) {
        // A new adapter is set on every call, replacing the previous majors adapter rather than
        // updating it.
        recyclerCatalogCartItem.setAdapter(new BaseQuickAdapter<CartListBean.CatInfoBean.MajorInfoBean, BaseViewHolder>(R.layout.list_catalog_cart_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, CartListBean.CatInfoBean.MajorInfoBean item) {
                helper.setText(R.id.tv_cart_item_name, item.getMajor_name());
                helper.setText(R.id.tv_cart_item_detail, item.getTrain_obj());
                GlideUtils.displayImage(helper.getView(R.id.ic_cart_item), item.getImages());
                // Example: position 7 gives 7 % 6 = 1, the second background, so rows cycle
                // through the six styles.
                helper.setBackgroundResource(R.id.constraint, cart_item_bgs[helper.getAdapterPosition() % 6]);
                helper.getView(R.id.constraint).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each major row opens its own URL through a fresh intent, not through the
                        // shared one.
                        startActivity(new Intent(CatalogCartActivity.this,WebActivity.class)
                        .putExtra("webUrl",item.getUrl()));
                    }
                });
                helper.setTextColor(R.id.tv_cart_item_name, ContextCompat.getColor(CatalogCartActivity.this, textColor[helper.getAdapterPosition() % 6]));
            }
        });
    }


    /**
     * ll_online and ll_university put the same "style" extra. ll_online_get drops it and passes
     * exam_entrance_url as "webUrl" instead. All three open WebActivity through the shared intent.
     */
    @OnClick({R.id.ll_online, R.id.ll_online_get, R.id.ll_university})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_online:
                intent.putExtra("style","online");
                break;
            case R.id.ll_online_get:
                // Removes any "style" left on the shared intent by an earlier ll_online or
                // ll_university click, so this page opens without it.
                intent.removeExtra("style");
                intent.putExtra("webUrl",exam_entrance_url);
                break;
            case R.id.ll_university:
                intent.putExtra("style","online");
                break;
        }
        startActivity(intent);
    }
}
