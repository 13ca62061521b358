/*
 * Shows a product's course catalog as an expandable two-level list of subjects and their courses,
 * where each course has three buttons that open ClassHjxActivity. Loading runs as a chain of
 * requests: getProductInfo decides which teaching plan applies, initTree supplies the first plan
 * when the product is not bought, and initList fetches that plan's lessons and passes them to
 * chooseSubject to build the adapters. teachPlanId and is_buy are shared across these steps and
 * copied into each course's launch intent when its row is bound. Two EventBus events restart the
 * chain, either from a chosen plan or from the product info.
 */
package com.privitro.adultexamination.fragment.detail.hjx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.activity.detail.hjx.ClassHjxActivity;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.ProductInfo;
import com.privitro.adultexamination.bean.ProductLessonBean;
import com.privitro.adultexamination.bean.ProductTeachPlanBean;
import com.privitro.adultexamination.common.base.BaseLazyLoadFragment;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.event.DirectoryHjxEvent;
import com.privitro.adultexamination.event.RefreshClassEvent;
import com.privitro.adultexamination.util.PreferencesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class CatalogHjxFragment extends BaseLazyLoadFragment {
    /**
     * Set to the most recently created instance on every onViewCreated and cleared when that
     * instance is destroyed.
     */
    public static CatalogHjxFragment fragment;
    private RecyclerView recyclerCatalog;
    private String productId;
    private BaseQuickAdapter<ProductLessonBean.LessonBean, BaseViewHolder> classOneAdapter;
    /**
     * Reassigned for every subject row that is bound, so it holds only the inner adapter of the
     * row bound last.
     */
    private BaseQuickAdapter<ProductLessonBean.LessonBean.CourseListBean, BaseViewHolder> classTwoAdapter;
    /**
     * Id of the plan whose lessons are shown. It is set by getProductInfo, initTree or a
     * DirectoryHjxEvent, and read when course rows are bound.
     */
    private String teachPlanId;
    /**
     * Purchase flag taken from the lesson response, not the product info, and forwarded as the
     * is_buy extra of every course intent.
     */
    private int is_buy;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_catalog_hjx;
    }

    /**
     * Nothing happens when lazy loading ends; the first request is made from onViewCreated.
     */
    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragment = this;
        // The arguments must contain productId; without an arguments Bundle this call throws a
        // NullPointerException.
        productId = getArguments().getString("productId");
        initView();
        getProductInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the reference only if no newer instance has replaced it, so destroying an old
        // fragment after a new one was created keeps the new one reachable.
        if (fragment == this) {
            fragment = null;
        }
    }

    private void initView() {
        recyclerCatalog = findViewById(R.id.recycler_catalog_hjx);
        recyclerCatalog.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    //获取商品详情
    private void getProductInfo() {
        // initTree sends the same three keys; the student id and token are read from stored
        // preferences on each call.
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        map.put("productId", productId);
        getHttpService().getProductInfo(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<ProductInfo>>() {
            @Override
            protected void onDoNext(BasicModel<ProductInfo> basicModel) {
                ProductInfo infoBean = basicModel.getData();
                // This local does not update the is_buy field, which is set only from the lesson
                // response.
                int is_buy = infoBean.getIs_buy();
                // Appending an empty string converts the bought plan id to a String for the
                // request map.
                teachPlanId = infoBean.getBuy_teachPlanId() + "";
                // On a bought product the plan id comes straight from the product info; otherwise
                // it is looked up first, so the lesson request always receives a plan id.
                if (is_buy == 1) {
                    initList(teachPlanId);
                } else {
                    //查询教学级别
                    initTree();
                }
            }
        });
    }

    //查询教学级别
    private void initTree() {
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        map.put("productId", productId);
        getHttpService().getProductTeachPlan(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<ProductTeachPlanBean>>() {
            @Override
            protected void onDoNext(BasicModel<ProductTeachPlanBean> basicModel) {
                ProductTeachPlanBean bean = basicModel.getData();
                // Takes the first plan in the list; the response must contain at least one, since
                // get(0) on an empty list throws.
                ProductTeachPlanBean.TeachPlanBean teachPlanBean = bean.getTeachPlan().get(0);
                // Stored in the field before loading, so course intents bound later carry this
                // plan.
                teachPlanId = teachPlanBean.getTeachPlanId();
                initList(teachPlanId);
            }
        });
    }

    //初始化课程列表
    private void initList(String teachPlanId) {
        // The plan id is passed in, but rows read the teachPlanId field; every caller sets that
        // field to the same value first.
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        map.put("teachPlanId", teachPlanId);
        getHttpService().getProductLesson(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<ProductLessonBean>>() {
            @Override
            protected void onDoNext(BasicModel<ProductLessonBean> basicModel) {
                ProductLessonBean productLessonBean = basicModel.getData();
                // Updated before chooseSubject builds the adapters, so rows bound afterwards
                // capture the new value.
                is_buy = productLessonBean.getIs_buy();
                chooseSubject(productLessonBean.getLesson());
            }
        });
    }

    /**
     * Builds a fresh outer adapter on each call and replaces the one on recyclerCatalog, so a
     * reload discards the old list and expand state comes only from each bean's icShow flag.
     */
    public void chooseSubject(List<ProductLessonBean.LessonBean> list) {
        classOneAdapter = new BaseQuickAdapter<ProductLessonBean.LessonBean, BaseViewHolder>(R.layout.list_catalog_hjx_one, list) {

            @Override
            protected void convert(BaseViewHolder baseHolder, ProductLessonBean.LessonBean bean) {
                LinearLayout llOne = baseHolder.getView(R.id.ll_one);
                TextView tvName = baseHolder.getView(R.id.tv_name);
                RecyclerView recyclerTwo = baseHolder.getView(R.id.recycler_two);
                tvName.setText(bean.getSubjectName());

                // Each bind gives the inner list a new layout manager and adapter; nested
                // scrolling is off so the inner list moves with the outer one instead of scrolling
                // on its own.
                recyclerTwo.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerTwo.setNestedScrollingEnabled(false);
                classTwoAdapter = new BaseQuickAdapter<ProductLessonBean.LessonBean.CourseListBean, BaseViewHolder>(R.layout.list_catalog_hjx_two, bean.getCourseList()) {

                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, ProductLessonBean.LessonBean.CourseListBean course) {
                        TextView tvName = baseViewHolder.getView(R.id.tv_name);
                        TextView tvIntroduce = baseViewHolder.getView(R.id.tv_introduce);
                        TextView tvClass = baseViewHolder.getView(R.id.tv_class);
                        TextView tvDesc = baseViewHolder.getView(R.id.tv_desc);
                        TextView tvTest = baseViewHolder.getView(R.id.tv_test);

                        tvName.setText(course.getCourseName());
                        tvIntroduce.setText(course.getMsg());
                        // The intent is built during binding, so teachPlanId, is_buy and both
                        // layout positions are the values current at bind time; index1 and index2
                        // let ClassHjxFragment find the same course in its own copy of the lesson
                        // list.
                        Intent intent = new Intent(getContext(), ClassHjxActivity.class);
                        intent.putExtra("index1", baseHolder.getLayoutPosition());
                        intent.putExtra("index2", baseViewHolder.getLayoutPosition());
                        intent.putExtra("teachPlanId", teachPlanId);
                        intent.putExtra("subjectId", bean.getSubjectId() + "");
                        intent.putExtra("courseId", course.getCourseId() + "");
                        intent.putExtra("is_buy", is_buy);
                        // The three buttons share one intent; each click overwrites position with
                        // 0, 1 or 2 before starting the activity.
                        tvClass.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(intent.putExtra("position", 0));
                            }
                        });
                        tvDesc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(intent.putExtra("position", 1));
                            }
                        });
                        tvTest.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(intent.putExtra("position", 2));
                            }
                        });

                    }
                };
                recyclerTwo.setAdapter(classTwoAdapter);

                // Clicking the header flips the row: when icShow is true the list is hidden and
                // the up icon shown, otherwise the list is shown with the down icon, and then the
                // flag is inverted to match.
                llOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.isIcShow()) {
                            baseHolder.setImageResource(R.id.iv_expand, R.mipmap.icon_green_up);
                            recyclerTwo.setVisibility(View.GONE);
                        } else {
                            baseHolder.setImageResource(R.id.iv_expand, R.mipmap.icon_green_down);
                            recyclerTwo.setVisibility(View.VISIBLE);
                        }
                        bean.setIcShow(!bean.isIcShow());
                    }
                });
                // Reapplies the stored flag on every bind, so a recycled row shows its own item's
                // state and not the previous item's.
                if (bean.isIcShow()) {
                    baseHolder.setImageResource(R.id.iv_expand, R.mipmap.icon_green_down);
                    recyclerTwo.setVisibility(View.VISIBLE);
                } else {
                    baseHolder.setImageResource(R.id.iv_expand, R.mipmap.icon_green_up);
                    recyclerTwo.setVisibility(View.GONE);
                }
            }
        };
        recyclerCatalog.setAdapter(classOneAdapter);
    }

    @Subscribe
    public void onEvent(DirectoryHjxEvent event) {
        if (event != null) {
            if (event.getBean() != null) {
                // The rows then open this plan's lessons, so it becomes the current plan.
                teachPlanId = event.getBean().getTeachPlanId();
                initList(teachPlanId);
            }
        }
    }

    @Subscribe
    public void onEvent(RefreshClassEvent event) {
        getProductInfo();
    }
}
