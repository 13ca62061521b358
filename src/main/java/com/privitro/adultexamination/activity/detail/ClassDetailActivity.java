/*
 * Shows a goods course and builds the purchase choice for it. onCreate binds the views and
 * requests the goods by the "goods_id" extra. The reply is kept in data and drawn by showGoodInfo,
 * which also sets the buy button's label and state. Tapping buy opens a bottom sheet: its subject
 * and class lists come from initCourseChoice for a goods not bought, or from initUnBuyChoice once
 * is_buy is 1, and its package list comes from initPackageChoice. Selections live in the fields
 * below and in the beans' choose flags, and confirm turns them into a chooseCourse string and a
 * packageNum for ConfirmOrderActivity.
 */
package com.privitro.adultexamination.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.activity.payorder.ConfirmOrderActivity;
import com.privitro.adultexamination.adapter.BuyClassAdapter;
import com.privitro.adultexamination.adapter.BuyClassSubjectAdapter;
import com.privitro.adultexamination.adapter.ChooseClassAdapter;
import com.privitro.adultexamination.adapter.ChooseClassCartAdapter;
import com.privitro.adultexamination.adapter.ChooseClassSubjectAdapter;
import com.privitro.adultexamination.adapter.ChoosePackageAdapter;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.GoodInfoNewBean;
import com.privitro.adultexamination.common.base.BaseActivity;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.common.view.TitleBar;
import com.privitro.adultexamination.util.GlideUtils;
import com.privitro.adultexamination.util.ImageGetterUtils;
import com.privitro.adultexamination.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A goods course: picture, name, price, its courses and the html introduction. The buy sheet
 * picks a course and class type (or, once some course is bought, the courses still missing)
 * and a package, then hands the choice to ConfirmOrderActivity.
 */
public class ClassDetailActivity extends BaseActivity {
    private TitleBar titleBar;
    private ImageView ivCover;
    private TextView tvName;
    private TextView tvPrice;
    private LinearLayout llCourse;
    private RecyclerView recyclerCourse;
    private TextView tvIntro;
    private TextView tvBuy;
    private String goods_id;
    /**
     * Null until the goods reply arrives; showBuyDialog checks it, so the sheet cannot open before
     * there is data to fill it.
     */
    private GoodInfoNewBean data;
    /**
     * A new dialog is built on each opening; the close and confirm listeners dismiss the one
     * stored here.
     */
    private BottomSheetDialog buyDialog;

    /**
     * Choices of the sheet for a goods not bought yet: one course, one of its class types.
     */
    private GoodInfoNewBean.CourseInfoBean chosenCourse;
    /**
     * Cleared whenever another course is chosen, so confirm asks for a class type until one is
     * tapped for the current course.
     */
    private GoodInfoNewBean.CourseInfoBean.ChildInfoBean chosenClass;
    /**
     * The unbought course whose class types the sheet shows now.
     */
    private GoodInfoNewBean.UnBuyCourseInfoBean currentUnBuy;
    /**
     * At most one package; null sends packageNum 0.
     */
    private GoodInfoNewBean.PackageInfoBean chosenPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        titleBar = findViewById(R.id.title_bar_class_detail);
        ivCover = findViewById(R.id.iv_class_detail_cover);
        tvName = findViewById(R.id.tv_class_detail_name);
        tvPrice = findViewById(R.id.tv_class_detail_price);
        llCourse = findViewById(R.id.ll_class_detail_course);
        recyclerCourse = findViewById(R.id.recycler_class_detail_course);
        tvIntro = findViewById(R.id.tv_class_detail_intro);
        tvBuy = findViewById(R.id.tv_class_detail_buy);
        titleBar.setTitle("课程详情");
        // Course names are laid out three per row; with nested scrolling off, the grid does not
        // scroll on its own inside its parent.
        recyclerCourse.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerCourse.setNestedScrollingEnabled(false);

        goods_id = getIntent().getStringExtra("goods_id");

        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBuyDialog();
            }
        });
        // The request starts after the buy listener is set; a tap that comes before the reply only
        // gets the loading toast.
        goodsinfoNew();
    }

    private void goodsinfoNew() {
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        map.put("goods_id", goods_id);
        getHttpService().goodsinfoNew(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<GoodInfoNewBean>>(this, true) {
                    @Override
                    protected void onDoNext(BasicModel<GoodInfoNewBean> model) {
                        // Each reply replaces data, and the sheet reads from this same object when
                        // it is opened.
                        data = model.getData();
                        showGoodInfo();
                    }
                });
    }

    private void showGoodInfo() {
        tvName.setText(data.getGoods_name());
        GlideUtils.displayImage(ivCover, data.getImages());
        tvPrice.setText("￥" + data.getSpeak_precise_retail_price());
        String content = data.getContent() == null ? "" : data.getContent();
        // The introduction html is rendered the same way as the article content, with
        // MyImageGetter supplying the images.
        tvIntro.setText(Html.fromHtml(content, new ImageGetterUtils.MyImageGetter(this, tvIntro), null));

        // The courses of the goods, by name.
        List<String> names = new ArrayList<>();
        for (GoodInfoNewBean.CourseInfoBean bean : nonNull(data.getCourseInfo())) {
            names.add(bean.getCourseName());
        }
        llCourse.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
        // The adapter gets names only, so this list is for display and takes no part in the buy
        // choice.
        recyclerCourse.setAdapter(new ChooseClassCartAdapter(this, names));

        // is_buy 1: some course is owned; the sheet then offers only the missing ones.
        if (data.getIs_buy() == 1 && nonNull(data.getUnBuyCourseInfo()).isEmpty()) {
            tvBuy.setText("已购买");
            tvBuy.setEnabled(false);
        } else {
            tvBuy.setText(data.getIs_buy() == 1 ? "补报科目" : "立即报名");
            tvBuy.setEnabled(true);
        }
    }

    private void showBuyDialog() {
        if (data == null) {
            ToastText("课程信息加载中，请稍后");
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_buy_class_goods, null);
        ((TextView) view.findViewById(R.id.tv_buy_sheet_name)).setText(data.getGoods_name());
        ((TextView) view.findViewById(R.id.tv_buy_sheet_price)).setText("￥" + data.getSpeak_precise_retail_price());
        RecyclerView recyclerSubject = view.findViewById(R.id.recycler_buy_sheet_subject);
        RecyclerView recyclerClass = view.findViewById(R.id.recycler_buy_sheet_class);
        recyclerSubject.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerClass.setLayoutManager(new GridLayoutManager(this, 3));
        // Each opening starts from nothing chosen.
        chosenCourse = null;
        chosenClass = null;
        currentUnBuy = null;
        chosenPackage = null;
        // This is read once per opening, and the confirm listener uses the same value to pick the
        // string builder, so the string always matches the lists shown.
        final boolean buyMissing = data.getIs_buy() == 1;
        if (buyMissing) {
            initUnBuyChoice(recyclerSubject, recyclerClass);
        } else {
            initCourseChoice(recyclerSubject, recyclerClass);
        }
        // The package list is offered in both modes.
        initPackageChoice(view);

        view.findViewById(R.id.tv_buy_sheet_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_buy_sheet_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null result means a toast has already been shown, so the sheet stays open for
                // the user to finish the choice.
                String chooseCourse = buyMissing ? unBuyChoice() : courseChoice();
                if (chooseCourse == null) {
                    return;
                }
                startActivity(new Intent(ClassDetailActivity.this, ConfirmOrderActivity.class)
                        .putExtra("goods_id", goods_id)
                        .putExtra("chooseCourse", chooseCourse)
                        .putExtra("packageNum", chosenPackage == null ? 0 : chosenPackage.getPackageNum()));
                buyDialog.dismiss();
            }
        });
        buyDialog = new BottomSheetDialog(this);
        buyDialog.setContentView(view);
        // The sheet opens fully expanded, so every list is visible without dragging.
        buyDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        buyDialog.show();
    }

    /**
     * Single course, single class type. The first course is chosen at once so its class types
     * show.
     */
    private void initCourseChoice(RecyclerView recyclerSubject, RecyclerView recyclerClass) {
        List<GoodInfoNewBean.CourseInfoBean> courses = nonNull(data.getCourseInfo());
        for (GoodInfoNewBean.CourseInfoBean course : courses) {
            // The flags live on the beans held in data, so they are cleared here; otherwise marks
            // from an earlier opening would show again.
            course.setChoose(false);
            for (GoodInfoNewBean.CourseInfoBean.ChildInfoBean child : nonNull(course.getChildInfo())) {
                child.setChoose(false);
            }
        }
        final ChooseClassAdapter classAdapter = new ChooseClassAdapter(this, new ArrayList<GoodInfoNewBean.CourseInfoBean.ChildInfoBean>());
        if (!courses.isEmpty()) {
            // The first course is preselected but none of its class types is, so confirm still
            // needs a class tap.
            chosenCourse = courses.get(0);
            chosenCourse.setChoose(true);
            classAdapter.setList(nonNull(chosenCourse.getChildInfo()));
        }
        ChooseClassSubjectAdapter subjectAdapter = new ChooseClassSubjectAdapter(this, courses);
        subjectAdapter.setOnSubjectClickListener(new ChooseClassSubjectAdapter.OnSubjectClickListener() {
            @Override
            public void onClick(GoodInfoNewBean.CourseInfoBean infoBean, int position) {
                // Tapping the course that is already chosen keeps its class choice.
                if (chosenCourse == infoBean) {
                    return;
                }
                // Another course: its class types replace the shown ones, none chosen yet.
                chosenCourse = infoBean;
                chosenClass = null;
                List<GoodInfoNewBean.CourseInfoBean.ChildInfoBean> children = nonNull(infoBean.getChildInfo());
                for (GoodInfoNewBean.CourseInfoBean.ChildInfoBean child : children) {
                    child.setChoose(false);
                }
                classAdapter.setList(children);
            }
        });
        classAdapter.setOnClassClickListener(new ChooseClassAdapter.OnClassClickListener() {
            @Override
            public void onClick(GoodInfoNewBean.CourseInfoBean.ChildInfoBean infoBean, int position) {
                // Only this field records the class type; courseChoice reads the field, not the
                // beans' flags.
                chosenClass = infoBean;
            }
        });
        recyclerSubject.setAdapter(subjectAdapter);
        recyclerClass.setAdapter(classAdapter);
    }

    /**
     * Any number of missing courses, one class type for each.
     */
    private void initUnBuyChoice(RecyclerView recyclerSubject, RecyclerView recyclerClass) {
        List<GoodInfoNewBean.UnBuyCourseInfoBean> courses = nonNull(data.getUnBuyCourseInfo());
        for (GoodInfoNewBean.UnBuyCourseInfoBean course : courses) {
            // Flags are reset the same way as in initCourseChoice, since they also persist on the
            // beans in data.
            course.setChoose(false);
            for (GoodInfoNewBean.UnBuyCourseInfoBean.ChildInfoBean child : nonNull(course.getChildInfo())) {
                child.setChoose(false);
            }
        }
        // The class list starts empty until a course is picked.
        final BuyClassAdapter classAdapter = new BuyClassAdapter(this, new ArrayList<GoodInfoNewBean.UnBuyCourseInfoBean.ChildInfoBean>());
        BuyClassSubjectAdapter subjectAdapter = new BuyClassSubjectAdapter(this, courses);
        subjectAdapter.setOnSubjectClickListener(new BuyClassSubjectAdapter.OnSubjectClickListener() {
            @Override
            public void onClick(GoodInfoNewBean.UnBuyCourseInfoBean infoBean, int position) {
                // The adapter has flipped the course already.
                if (infoBean.isChoose()) {
                    currentUnBuy = infoBean;
                    classAdapter.setList(nonNull(infoBean.getChildInfo()));
                } else {
                    // A dropped course keeps no class type.
                    for (GoodInfoNewBean.UnBuyCourseInfoBean.ChildInfoBean child : nonNull(infoBean.getChildInfo())) {
                        child.setChoose(false);
                    }
                    // Dropping a course other than the shown one leaves the class list as it is.
                    if (currentUnBuy == infoBean) {
                        currentUnBuy = null;
                        // The list is emptied, and any other chosen course shows its class types
                        // again only when it is tapped.
                        classAdapter.setList(new ArrayList<GoodInfoNewBean.UnBuyCourseInfoBean.ChildInfoBean>());
                    }
                }
            }
        });
        classAdapter.setOnClassClickListener(new BuyClassAdapter.OnClassClickListener() {
            @Override
            public void onClick(GoodInfoNewBean.UnBuyCourseInfoBean.ChildInfoBean infoBean, int position) {
                if (currentUnBuy == null) {
                    // With no course shown there is nothing to attach the tap to, so it is
                    // ignored.
                    return;
                }
                // The adapter leaves the flags to its listener: one class type per course.
                for (GoodInfoNewBean.UnBuyCourseInfoBean.ChildInfoBean child : nonNull(currentUnBuy.getChildInfo())) {
                    // For example, with three class types and the middle one tapped, the flags
                    // become false, true, false.
                    child.setChoose(child == infoBean);
                }
                classAdapter.notifyDataSetChanged();
            }
        });
        recyclerSubject.setAdapter(subjectAdapter);
        recyclerClass.setAdapter(classAdapter);
    }

    private void initPackageChoice(View view) {
        final List<GoodInfoNewBean.PackageInfoBean> packages = nonNull(data.getPackageInfo());
        for (GoodInfoNewBean.PackageInfoBean bean : packages) {
            bean.setChoose(false);
        }
        // The whole package section is hidden when the goods has no packages.
        view.findViewById(R.id.ll_buy_sheet_package).setVisibility(packages.isEmpty() ? View.GONE : View.VISIBLE);
        RecyclerView recyclerPackage = view.findViewById(R.id.recycler_buy_sheet_package);
        recyclerPackage.setLayoutManager(new GridLayoutManager(this, 2));
        ChoosePackageAdapter packageAdapter = new ChoosePackageAdapter(this, packages);
        packageAdapter.setOnPackageClickListener(new ChoosePackageAdapter.OnPackageClickListener() {
            @Override
            public void onClick(GoodInfoNewBean.PackageInfoBean infoBean, int position) {
                // The adapter flips the tapped package; only one is sent, so the others drop.
                for (GoodInfoNewBean.PackageInfoBean bean : packages) {
                    if (bean != infoBean) {
                        bean.setChoose(false);
                    }
                }
                // A second tap on the chosen package flips it off, which leaves chosenPackage
                // null.
                chosenPackage = infoBean.isChoose() ? infoBean : null;
            }
        });
        recyclerPackage.setAdapter(packageAdapter);
    }

    /**
     * "courseId:classType" of the chosen course, or null (with a toast) when the choice is not
     * complete.
     */
    private String courseChoice() {
        if (chosenCourse == null) {
            ToastText("请选择科目");
            return null;
        }
        if (chosenClass == null) {
            ToastText("请选择班型");
            return null;
        }
        // For example, course 12 with class type 2 gives "12:2".
        return chosenCourse.getCourseId() + ":" + chosenClass.getClassType();
    }

    /**
     * "courseId:classType" pairs of the chosen missing courses joined by ",", or null (with a
     * toast) when no course is chosen or a chosen one has no class type.
     */
    private String unBuyChoice() {
        StringBuilder builder = new StringBuilder();
        // Courses are walked in data order, so the string follows the course list and not the
        // order of the taps.
        for (GoodInfoNewBean.UnBuyCourseInfoBean course : nonNull(data.getUnBuyCourseInfo())) {
            if (!course.isChoose()) {
                continue;
            }
            GoodInfoNewBean.UnBuyCourseInfoBean.ChildInfoBean chosen = null;
            // The first flagged class type is taken; the class listener keeps at most one flagged
            // per course.
            for (GoodInfoNewBean.UnBuyCourseInfoBean.ChildInfoBean child : nonNull(course.getChildInfo())) {
                if (child.isChoose()) {
                    chosen = child;
                    break;
                }
            }
            if (chosen == null) {
                // The first chosen course that lacks a class type stops the build and is named in
                // the toast.
                ToastText("请选择" + course.getCourseName() + "的班型");
                return null;
            }
            if (builder.length() > 0) {
                builder.append(",");
            }
            // For example, courses 12 and 15 chosen with class types 1 and 3 give "12:1,15:3".
            builder.append(course.getCourseId()).append(":").append(chosen.getClassType());
        }
        // An empty builder means no course was chosen at all.
        if (builder.length() == 0) {
            ToastText("请选择科目");
            return null;
        }
        return builder.toString();
    }

    private static <T> List<T> nonNull(List<T> list) {
        // Returns an empty list for null, so callers can loop and test isEmpty without null
        // checks.
        return list == null ? new ArrayList<T>() : list;
    }
}
