/*
 * Wires HandPaperHjxActivity's view fields to views found under a source view, and routes clicks
 * on four of them to its onViewClicked(View); unbind undoes all of it. Every lookup is required,
 * so binding must happen after the activity's content view exists, or it throws for the first
 * missing id. The four clickable views are also kept in fields here so unbind can detach their
 * listeners, while the other views are only assigned to the activity. unbind clears the target, so
 * a second unbind call throws.
 */
package com.privitro.adultexamination.activity.question.hjx;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privitro.adultexamination.R;

public class HandPaperHjxActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private HandPaperHjxActivity target;

  /**
   * Holds the back-button view so unbind can remove its click listener; the next three fields do
   * the same for the other clickable views.
   */
  private View view7f0901ea;

  private View view7f0906c3;

  private View view7f0907f0;

  private View view7f090744;

  /**
   * Binds against the window's decor view, so the whole activity hierarchy is searched.
   */
  @UiThread
  public HandPaperHjxActivity_ViewBinding(HandPaperHjxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HandPaperHjxActivity_ViewBinding(final HandPaperHjxActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0901ea = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick. The clicked
    // view is passed on so onViewClicked can tell which of the four views was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here to constraintLayout get no listener and are not kept in this class, so
    // unbind only nulls their activity fields.
    target.imageView9 = Utils.findRequiredViewAsType(source, R.id.imageView9, "field 'imageView9'", ImageView.class);
    target.imageView10 = Utils.findRequiredViewAsType(source, R.id.imageView10, "field 'imageView10'", ImageView.class);
    target.tvAccuracy = Utils.findRequiredViewAsType(source, R.id.tv_accuracy, "field 'tvAccuracy'", TextView.class);
    target.textView26 = Utils.findRequiredViewAsType(source, R.id.textView26, "field 'textView26'", TextView.class);
    target.linearLayout6 = Utils.findRequiredViewAsType(source, R.id.linearLayout6, "field 'linearLayout6'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvWorryCount = Utils.findRequiredViewAsType(source, R.id.tv_worry_count, "field 'tvWorryCount'", TextView.class);
    target.tvWriteCount = Utils.findRequiredViewAsType(source, R.id.tv_write_count, "field 'tvWriteCount'", TextView.class);
    // This field is cast to CardView, and castView throws if the view at that id is of another
    // type.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", CardView.class);
    view = Utils.findRequiredView(source, R.id.textView27, "field 'textView27' and method 'onViewClicked'");
    target.textView27 = Utils.castView(view, R.id.textView27, "field 'textView27'", TextView.class);
    view7f0906c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_report, "field 'tvShareReport' and method 'onViewClicked'");
    target.tvShareReport = Utils.castView(view, R.id.tv_share_report, "field 'tvShareReport'", TextView.class);
    view7f0907f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue_study, "field 'tvContinueStudy' and method 'onViewClicked'");
    target.tvContinueStudy = Utils.castView(view, R.id.tv_continue_study, "field 'tvContinueStudy'", TextView.class);
    view7f090744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HandPaperHjxActivity target = this.target;
    // The check comes before the target is cleared, so a second unbind throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.imageView9 = null;
    target.imageView10 = null;
    target.tvAccuracy = null;
    target.textView26 = null;
    target.linearLayout6 = null;
    target.tvTime = null;
    target.tvWorryCount = null;
    target.tvWriteCount = null;
    target.constraintLayout = null;
    target.textView27 = null;
    target.tvShareReport = null;
    target.tvContinueStudy = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    view7f0901ea.setOnClickListener(null);
    view7f0901ea = null;
    view7f0906c3.setOnClickListener(null);
    view7f0906c3 = null;
    view7f0907f0.setOnClickListener(null);
    view7f0907f0 = null;
    view7f090744.setOnClickListener(null);
    view7f090744 = null;
  }
}
