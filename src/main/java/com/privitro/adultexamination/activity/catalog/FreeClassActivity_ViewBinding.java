/*
 * Looks up five views of FreeClassActivity by id, stores them in the activity's fields, and sets
 * those fields back to null on unbind so they stop holding the views.
 */
package com.privitro.adultexamination.activity.catalog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privitro.adultexamination.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds FreeClassActivity's fields only. The refresh listeners are set in onCreate, so there are
 * no listeners to detach here.
 */
public class FreeClassActivity_ViewBinding implements Unbinder {
    private FreeClassActivity target;

    public FreeClassActivity_ViewBinding(FreeClassActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public FreeClassActivity_ViewBinding(FreeClassActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type; the quoted field
        // name is used in that error message.
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
        target.tvNullText = Utils.findRequiredViewAsType(source, R.id.tv_null_text, "field 'tvNullText'", TextView.class);
        target.nullView = Utils.findRequiredViewAsType(source, R.id.null_view, "field 'nullView'", RelativeLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FreeClassActivity target = this.target;
        // A second unbind fails here rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call hit the check above.
        this.target = null;

        target.imageView2 = null;
        target.tvNullText = null;
        target.nullView = null;
        target.recycler = null;
        target.refresh = null;
    }
}
