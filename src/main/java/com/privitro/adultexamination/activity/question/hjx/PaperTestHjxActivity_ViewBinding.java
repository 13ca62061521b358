/*
 * Connects PaperTestHjxActivity's annotated fields to views found under a source view, and sends
 * back-button clicks to its no-argument onViewClicked, which finishes the activity. unbind clears
 * those fields and the back button's listener, and can run only once.
 */
package com.privitro.adultexamination.activity.question.hjx;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privitro.adultexamination.R;

public class PaperTestHjxActivity_ViewBinding implements Unbinder {
  private PaperTestHjxActivity target;

  /**
   * Kept only so unbind can detach the back-button listener.
   */
  private View view7f0901ea;

  @UiThread
  public PaperTestHjxActivity_ViewBinding(PaperTestHjxActivity target) {
    // Searches the whole window, which is why ButterKnife.bind must follow setContentView, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaperTestHjxActivity_ViewBinding(final PaperTestHjxActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0901ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This onViewClicked takes no view argument because the back button is the only clickable
        // view bound here.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvNullText = Utils.findRequiredViewAsType(source, R.id.tv_null_text, "field 'tvNullText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperTestHjxActivity target = this.target;
    // target is checked and then cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.recycler = null;
    target.llEmpty = null;
    target.tvNullText = null;

    view7f0901ea.setOnClickListener(null);
    view7f0901ea = null;
  }
}
