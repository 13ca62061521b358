/*
 * Connects CatalogCartActivity's annotated fields to the views in its layout and routes clicks on
 * the three entry rows to onViewClicked; unbind undoes both. The single-argument constructor
 * searches the window's decor view, so setContentView must run before binding, as onCreate does
 * before ButterKnife.bind. The three row views are also kept in fields of this class, so unbind
 * can detach their listeners after clearing the activity's fields.
 */
package com.privitro.adultexamination.activity.catalog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privitro.adultexamination.R;
import com.privitro.adultexamination.common.view.TitleBar;

public class CatalogCartActivity_ViewBinding implements Unbinder {
    private CatalogCartActivity target;

    private View llOnlineView;
    private View llOnlineGetView;
    private View llUniversityView;

    public CatalogCartActivity_ViewBinding(CatalogCartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CatalogCartActivity_ViewBinding(final CatalogCartActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing or the view is
        // of another type, rather than leaving the field null.
        target.recyclerCatalogCart = Utils.findRequiredViewAsType(source, R.id.recycler_catalog_cart, "field 'recyclerCatalogCart'", RecyclerView.class);
        target.recyclerCatalogCartItem = Utils.findRequiredViewAsType(source, R.id.recycler_catalog_cart_item, "field 'recyclerCatalogCartItem'", RecyclerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.imgCart = Utils.findRequiredViewAsType(source, R.id.img_cart, "field 'imgCart'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_online, "field 'llOnline' and method 'onViewClicked'");
        target.llOnline = Utils.castView(view, R.id.ll_online, "field 'llOnline'", LinearLayout.class);
        llOnlineView = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, so
        // near-simultaneous taps call onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_online_get, "field 'llOnlineGet' and method 'onViewClicked'");
        target.llOnlineGet = Utils.castView(view, R.id.ll_online_get, "field 'llOnlineGet'", LinearLayout.class);
        llOnlineGetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_university, "field 'llUniversity' and method 'onViewClicked'");
        target.llUniversity = Utils.castView(view, R.id.ll_university, "field 'llUniversity'", LinearLayout.class);
        llUniversityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CatalogCartActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerCatalogCart = null;
        target.recyclerCatalogCartItem = null;
        target.titleBar = null;
        target.imgCart = null;
        target.llOnline = null;
        target.llOnlineGet = null;
        target.llUniversity = null;


        // Removing the listeners stops these views from holding the activity through the anonymous
        // listeners.
        llOnlineView.setOnClickListener(null);
        llOnlineView = null;
        llOnlineGetView.setOnClickListener(null);
        llOnlineGetView = null;
        llUniversityView.setOnClickListener(null);
        llUniversityView = null;
    }
}
