/*
 * Looks up each annotated CollageActivity view by id and stores it in the matching field; unbind
 * sets these fields back to null. No click handlers are bound here, because the activity sets its
 * back listener itself. The single-argument constructor uses the window's decor view, so the
 * layout must be set before binding.
 */
package com.privitro.adultexamination.activity.catalog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.privitro.adultexamination.R;

public class CollageActivity_ViewBinding implements Unbinder {
    private CollageActivity target;

    public CollageActivity_ViewBinding(CollageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CollageActivity_ViewBinding(CollageActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type raises an exception that names the field.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.recyclerSubject = Utils.findRequiredViewAsType(source, R.id.recycler_subject, "field 'recyclerSubject'", RecyclerView.class);
        target.recyclerMajor = Utils.findRequiredViewAsType(source, R.id.recycler_major, "field 'recyclerMajor'", RecyclerView.class);
        target.linearLayout10 = Utils.findRequiredViewAsType(source, R.id.linearLayout10, "field 'linearLayout10'", LinearLayout.class);
        target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        CollageActivity target = this.target;
        // Clearing target before the fields makes a repeated unbind call fail at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.llTitle = null;
        target.appBarLayout = null;
        target.recyclerSubject = null;
        target.recyclerMajor = null;
        target.linearLayout10 = null;
        target.coordinator = null;
    }
}
