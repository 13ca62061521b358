/*
 * Binds ConfirmOrderActivity's layout views to its fields and routes clicks on five of them to its
 * onViewClicked method, then undoes all of it in unbind. The constructor looks up every view by id
 * and fails if one is absent or of the wrong type. It wraps each clickable view in a debouncing
 * listener that calls back into the activity. Those five views are kept so unbind can detach their
 * listeners. unbind clears target first, so a second call throws.
 */
package com.privitro.adultexamination.activity.payorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privitro.adultexamination.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private ConfirmOrderActivity target;

  /**
   * These clickable views are kept only so unbind can remove their listeners.
   */
  private View constraintAddressView;
  private View tvOrderPayView;
  private View llAliView;
  private View llWxView;
  private View llTextbookView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set; onCreate
   * calls setContentView before ButterKnife.bind.
   */
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found or the view is not of the given class,
    // and the text names the field in that error.
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
    target.textView15 = Utils.findRequiredViewAsType(source, R.id.textView15, "field 'textView15'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.imageView5 = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'imageView5'", ImageView.class);
    target.textView18 = Utils.findRequiredViewAsType(source, R.id.textView18, "field 'textView18'", TextView.class);
    target.textView19 = Utils.findRequiredViewAsType(source, R.id.textView19, "field 'textView19'", TextView.class);
    // Each clickable view is found, cast, stored and given a listener, in that order. The
    // debouncing listener drops rapid repeat clicks before forwarding to onViewClicked.
    view = Utils.findRequiredView(source, R.id.constraint_address, "field 'constraintAddress' and method 'onViewClicked'");
    target.constraintAddress = Utils.castView(view, R.id.constraint_address, "field 'constraintAddress'", ConstraintLayout.class);
    constraintAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_pay, "field 'tvOrderPay' and method 'onViewClicked'");
    target.tvOrderPay = Utils.castView(view, R.id.tv_order_pay, "field 'tvOrderPay'", TextView.class);
    tvOrderPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.textView21 = Utils.findRequiredViewAsType(source, R.id.textView21, "field 'textView21'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.imgAli = Utils.findRequiredViewAsType(source, R.id.img_ali, "field 'imgAli'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_ali, "field 'llAli' and method 'onViewClicked'");
    target.llAli = Utils.castView(view, R.id.ll_ali, "field 'llAli'", LinearLayout.class);
    llAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgWx = Utils.findRequiredViewAsType(source, R.id.img_wx, "field 'imgWx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'onViewClicked'");
    target.llWx = Utils.castView(view, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    llWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgTextbook = Utils.findRequiredViewAsType(source, R.id.img_textbook, "field 'imgTextbook'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_textbook, "field 'llTextbook' and method 'onViewClicked'");
    target.llTextbook = Utils.castView(view, R.id.ll_textbook, "field 'llTextbook'", LinearLayout.class);
    llTextbookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.textView20 = Utils.findRequiredViewAsType(source, R.id.textView20, "field 'textView20'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are, which makes any later
    // unbind call fail fast.
    ConfirmOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderName = null;
    target.textView15 = null;
    target.tvOrderMoney = null;
    target.imageView5 = null;
    target.textView18 = null;
    target.textView19 = null;
    target.constraintAddress = null;
    target.tvOrderPay = null;
    target.textView21 = null;
    target.tvOrderPrice = null;
    target.tvDate = null;
    target.imgAli = null;
    target.llAli = null;
    target.imgWx = null;
    target.llWx = null;
    target.imgTextbook = null;
    target.llTextbook = null;
    target.llAddress = null;
    target.textView20 = null;

    // Removing the listeners stops the views from holding references back to the activity after
    // unbinding.
    constraintAddressView.setOnClickListener(null);
    constraintAddressView = null;
    tvOrderPayView.setOnClickListener(null);
    tvOrderPayView = null;
    llAliView.setOnClickListener(null);
    llAliView = null;
    llWxView.setOnClickListener(null);
    llWxView = null;
    llTextbookView.setOnClickListener(null);
    llTextbookView = null;
  }
}
