/*
 * Connects QuestionHjxActivity's annotated fields and click method to its views. The constructor
 * finds each view by id under source, which by default is the window's decor view, and stores it
 * in the target's field. For the six views named in onViewClicked's annotation, it also installs a
 * listener forwarding to that method and keeps the view so unbind can detach it. unbind clears
 * every field and listener once; a second call throws.
 */
package com.privitro.adultexamination.activity.question.hjx;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privitro.adultexamination.R;
import com.privitro.adultexamination.common.view.EasyRadioGroup;

public class QuestionHjxActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  private QuestionHjxActivity target;

  /**
   * Kept only so unbind can remove the listener from this view; the same holds for the five fields
   * below.
   */
  private View imageViewView;

  private View tvIndexView;

  private View tvCollectView;

  private View tvSubmitView;

  private View tvPreviousView;

  private View tvNextView;

  @UiThread
  public QuestionHjxActivity_ViewBinding(QuestionHjxActivity target) {
    // Binds against the whole window, so views anywhere in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionHjxActivity_ViewBinding(final QuestionHjxActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing, and castView fails
    // when the view is not of the expected class, so a mismatched layout shows up at bind time.
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onViewClicked'");
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", ImageView.class);
    imageViewView = view;
    // DebouncingOnClickListener drops further clicks until its posted reset runs, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are looked up and cast in one call.
    target.vpQuestion = Utils.findRequiredViewAsType(source, R.id.viewpager_question, "field 'vpQuestion'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_index, "field 'tvIndex' and method 'onViewClicked'");
    target.tvIndex = Utils.castView(view, R.id.tv_index, "field 'tvIndex'", TextView.class);
    tvIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgCloseAnswers = Utils.findRequiredViewAsType(source, R.id.img_close_answers, "field 'imgCloseAnswers'", ImageView.class);
    target.recyclerAnswers = Utils.findRequiredViewAsType(source, R.id.recycler_answers, "field 'recyclerAnswers'", RecyclerView.class);
    target.llAnswers = Utils.findRequiredViewAsType(source, R.id.ll_answers, "field 'llAnswers'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    tvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvRightOff = Utils.findRequiredViewAsType(source, R.id.tv_right_off, "field 'tvRightOff'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bottomMenu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'bottomMenu'", EasyRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_previous, "field 'tvPrevious' and method 'onViewClicked'");
    target.tvPrevious = Utils.castView(view, R.id.tv_previous, "field 'tvPrevious'", TextView.class);
    tvPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionHjxActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the activity's fields release the views.
    target.imageView = null;
    target.vpQuestion = null;
    target.tvIndex = null;
    target.imgCloseAnswers = null;
    target.recyclerAnswers = null;
    target.llAnswers = null;
    target.tvCollect = null;
    target.tvRightOff = null;
    target.tvTitle = null;
    target.tvSubmit = null;
    target.bottomMenu = null;
    target.tvPrevious = null;
    target.tvNext = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    imageViewView.setOnClickListener(null);
    imageViewView = null;
    tvIndexView.setOnClickListener(null);
    tvIndexView = null;
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvPreviousView.setOnClickListener(null);
    tvPreviousView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
