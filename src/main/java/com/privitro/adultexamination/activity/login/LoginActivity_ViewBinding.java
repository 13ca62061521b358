/*
 * Connects LoginActivity's annotated fields and its click handler to the inflated layout, and can
 * undo that link. The constructor looks up every bound view in a source view, by default the
 * window's decor view, so it must run after setContentView; LoginActivity's onCreate does this
 * through ButterKnife.bind. The tv_login and img_agree views get click listeners that both call
 * onViewClicked, and those views are kept so unbind can remove the listeners. unbind clears every
 * field and listener, and it may be called only once.
 */
package com.privitro.adultexamination.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.privitro.adultexamination.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which uses it to reject a second call.
   */
  private LoginActivity target;

  /**
   * Kept only so that unbind can remove the listener set on the login button.
   */
  private View tvLoginClickView;

  private View imgAgreeClickView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window, which covers everything setContentView installed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has another type, so the layout and the fields must stay in step.
    target.tabLogin = Utils.findRequiredViewAsType(source, R.id.tab_login, "field 'tabLogin'", CommonTabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished handling
    // the current one, which guards against rapid repeat taps on login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
    target.tvLoginExplain = Utils.findRequiredViewAsType(source, R.id.tv_login_explain, "field 'tvLoginExplain'", TextView.class);
    target.imgLoginBg = Utils.findRequiredViewAsType(source, R.id.img_login_bg, "field 'imgLoginBg'", ImageView.class);
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_loginPhone, "field 'etLoginPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_agree, "field 'imgAgree' and method 'onViewClicked'");
    target.imgAgree = Utils.castView(view, R.id.img_agree, "field 'imgAgree'", ImageView.class);
    imgAgreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvUserRules = Utils.findRequiredViewAsType(source, R.id.tv_userRules, "field 'tvUserRules'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLogin = null;
    target.tvLogin = null;
    target.llCode = null;
    target.llPwd = null;
    target.tvLoginExplain = null;
    target.imgLoginBg = null;
    target.etLoginPhone = null;
    target.etCode = null;
    target.editPwd = null;
    target.llLogin = null;
    target.imgAgree = null;
    target.tvUserRules = null;
    target.rlRoot = null;

    // Removing the listeners means the views no longer hold a reference back to the activity.
    tvLoginClickView.setOnClickListener(null);
    tvLoginClickView = null;
    imgAgreeClickView.setOnClickListener(null);
    imgAgreeClickView = null;
  }
}
