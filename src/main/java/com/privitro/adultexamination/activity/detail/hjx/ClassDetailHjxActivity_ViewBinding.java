/*
 * Binds ClassDetailHjxActivity's views and clicks. The one-argument constructor passes the
 * window's decor view to the two-argument one. That constructor assigns each annotated field by
 * id; for five of the views it also keeps the view and attaches a debouncing listener that calls
 * target.onViewClicked with the tapped view. unbind clears target, nulls every bound field, then
 * detaches and forgets the five kept views. It may be called at most once, and after it neither
 * the activity fields nor this object refer to the views.
 */
package com.privitro.adultexamination.activity.detail.hjx;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.privitro.adultexamination.R;

/**
 * Wires ClassDetailHjxActivity's annotated fields and its shared click handler. unbind() undoes
 * all of it.
 */
public class ClassDetailHjxActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and it doubles as the guard against a second
     * unbind.
     */
    private ClassDetailHjxActivity target;

    /**
     * These five fields exist only so unbind can reach the clickable views after the activity's
     * own fields are nulled.
     */
    private View imgBackView;
    private View imgShareView;
    private View tvLocationView;
    private View llToChatView;
    private View tvSignUpView;

    public ClassDetailHjxActivity_ViewBinding(ClassDetailHjxActivity target) {
        // Views are looked up from the window's decor view, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    public ClassDetailHjxActivity_ViewBinding(final ClassDetailHjxActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has another type. The
        // message names the field.
        View view;
        // The description names both the field and the method, so the error from a failed lookup
        // says everything this view was being bound for.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        // The type check is a separate step from the lookup because the untyped View is also
        // needed to attach the listener.
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        // The view is kept so unbind() can detach its listener later.
        imgBackView = view;
        // The debouncing listener ignores repeated taps that arrive before it re-enables itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five clickable views call this one handler, so onViewClicked has to tell
                // them apart by the view passed in.
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler use the one-step typed lookup and are not kept by the
        // binding.
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
        target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
        imgShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
        target.imgDetailClass = Utils.findRequiredViewAsType(source, R.id.img_detail_class, "field 'imgDetailClass'", ImageView.class);
        // The same three steps follow for each clickable view: look it up, cast it into the field,
        // then keep it and attach the listener.
        view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
        target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
        tvLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imgColl = Utils.findRequiredViewAsType(source, R.id.img_coll, "field 'imgColl'", ImageView.class);
        target.linearLayout10 = Utils.findRequiredViewAsType(source, R.id.linearLayout10, "field 'linearLayout10'", LinearLayout.class);
        target.imgItemBank = Utils.findRequiredViewAsType(source, R.id.img_item_bank, "field 'imgItemBank'", ImageView.class);
        target.tabShop = Utils.findRequiredViewAsType(source, R.id.tab_shop, "field 'tabShop'", CommonTabLayout.class);
        target.llStartNow = Utils.findRequiredViewAsType(source, R.id.ll_start_now, "field 'llStartNow'", LinearLayout.class);
        target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
        target.viewpagerClass = Utils.findRequiredViewAsType(source, R.id.viewpager_class, "field 'viewpagerClass'", ViewPager.class);
        target.flexLabel = Utils.findRequiredViewAsType(source, R.id.flex_label, "field 'flexLabel'", FlexboxLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_to_chat, "field 'llToChat' and method 'onViewClicked'");
        target.llToChat = Utils.castView(view, R.id.ll_to_chat, "field 'llToChat'", LinearLayout.class);
        llToChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sign_up, "field 'tvSignUp' and method 'onViewClicked'");
        target.tvSignUp = Utils.castView(view, R.id.tv_sign_up, "field 'tvSignUp'", TextView.class);
        tvSignUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ClassDetailHjxActivity target = this.target;
        // A second unbind() throws. Clearing target right away is what makes this check work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled in the same order they were bound.
        target.imgBack = null;
        target.llTitle = null;
        target.imgShare = null;
        target.appBarLayout = null;
        target.tvClassName = null;
        target.imgDetailClass = null;
        target.tvLocation = null;
        target.imgColl = null;
        target.linearLayout10 = null;
        target.imgItemBank = null;
        target.tabShop = null;
        target.llStartNow = null;
        target.coordinator = null;
        target.viewpagerClass = null;
        target.flexLabel = null;
        target.llToChat = null;
        target.tvSignUp = null;

        // Detaching the listeners drops their references to the activity.
        imgBackView.setOnClickListener(null);
        // The view is forgotten after its listener is detached, so the binding no longer holds any
        // part of the view hierarchy.
        imgBackView = null;
        imgShareView.setOnClickListener(null);
        imgShareView = null;
        tvLocationView.setOnClickListener(null);
        tvLocationView = null;
        llToChatView.setOnClickListener(null);
        llToChatView = null;
        tvSignUpView.setOnClickListener(null);
        tvSignUpView = null;
    }
}
