/*
 * Runs the login screen. It sizes the header image and the form to the screen width, offers two
 * tabs that switch between SMS-code login and account-password login, and shows an agreement line
 * with two tappable links. Sending a code takes three steps: getCode(View) fetches a random code
 * from the server, showCaptcha shows a captcha popup, and only a passed captcha leads to
 * getCode(View, String), which starts the countdown and requests the SMS. login() checks the
 * agreement flag and the inputs, then picks the request by type; on success onLoginSuccess stores
 * the user id and token and opens MainActivity. The fields type, isAgree, randomCode and
 * popupWindow carry state between these callbacks.
 */
package com.privitro.adultexamination.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;
import com.privitro.adultexamination.AdultExApp;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.activity.MainActivity;
import com.privitro.adultexamination.activity.web.WebActivity;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.DaysBean;
import com.privitro.adultexamination.bean.RandomBean;
import com.privitro.adultexamination.bean.TabEntity;
import com.privitro.adultexamination.bean.UserModel;
import com.privitro.adultexamination.common.base.BaseActivity;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.util.DensityUtils;
import com.privitro.adultexamination.util.PreferencesUtils;
import com.privitro.adultexamination.util.RomUtil;
import com.privitro.adultexamination.view.RegisterTimeCountTextView;
import com.privitro.adultexamination.view.captcha.Captcha;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.tab_login)
    CommonTabLayout tabLogin;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.tv_login_explain)
    TextView tvLoginExplain;
    @BindView(R.id.img_login_bg)
    ImageView imgLoginBg;
    @BindView(R.id.et_loginPhone)
    EditText etLoginPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.img_agree)
    ImageView imgAgree;
    @BindView(R.id.tv_userRules)
    TextView tvUserRules;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * Index 0 is code login and index 1 is password login, matching the branches in onTabSelect
     * and login(). Both icon arrays must have at least as many entries as this one, because the
     * loop in onCreate reads all three arrays with the same index.
     */
    private String[] mTitles = {"手机登录", "账号登录"};
    private int[] mIconUnselectIds = {
            0, 0,
    };
    private int[] mIconSelectIds = {
            0, 0,
    };
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Holds the selected tab, 0 or 1. It starts at 0, so code login is used until the user
     * switches tabs.
     */
    private int type = 0;
    String phone;
    String password;
    /**
     * Changed only by tapping imgAgree. It starts false, so a fresh screen blocks login until the
     * box is tapped.
     */
    private boolean isAgree = false;
    /**
     * Filled by agreementList() when its response arrives, and null until then.
     */
    DaysBean daysBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Keeps the header at a 375:475 width-to-height ratio. For example, with mWidth 750 the
        // height is 475 * 750 / 375 = 950 px.
        int height = (int) (475 * mWidth / 375f);
        ViewGroup.LayoutParams layoutParams = imgLoginBg.getLayoutParams();
        layoutParams.height = height;
        imgLoginBg.setLayoutParams(layoutParams);

        // The form fills the parent, but its top margin is the header height minus 120dp, so it
        // overlaps the lower part of the header. With a 950 px header and dip2px(120) returning
        // 360, the top margin is 590 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(DensityUtils.dip2px(this, 28), height - DensityUtils.dip2px(this, 120),
                DensityUtils.dip2px(this, 28), DensityUtils.dip2px(this, 20));
        llLogin.setLayoutParams(params);


        // A stored token skips the login screen. finish() does not end onCreate, so the setup
        // below still runs.
        if (!TextUtils.isEmpty(PreferencesUtils.getToken())) {
            launch(MainActivity.class);
            finish();
        }

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        tabLogin.setTabData(mTabEntities);
        tabLogin.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // type follows the tab position: 0 is verification-code login and 1 is password
                // login. login() branches on this value.
                type = position;
                if (position == 0) {
                    //验证码登录
                    tvLoginExplain.setVisibility(View.GONE);
                    llPwd.setVisibility(View.GONE);
                    llCode.setVisibility(View.VISIBLE);
                } else {
                    //密码登录
                    tvLoginExplain.setVisibility(View.GONE);
                    llPwd.setVisibility(View.VISIBLE);
                    llCode.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The agreement fetch runs asynchronously, and the screen can be used before it returns.
        agreementList();
        initPrivacy();
    }

    private void initPrivacy() {
        // Span offsets count characters of this exact text. The range 9 to 15 covers 《用户协议》
        // (positions 9 to 14), and 16 to 22 covers 《隐私政策》 (positions 16 to 21, the last
        // character). Editing the text means recomputing all four ranges below.
        SpannableString spn = new SpannableString("我已经阅读同意相关《用户协议》和《隐私政策》");
        spn.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(LoginActivity.this, WebActivity.class).putExtra("webUrl","http://www.agreements.example/agreement/ckuserRulesnew.html"));
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(LoginActivity.this,R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        }, 9, 15,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spn.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(LoginActivity.this, WebActivity.class).putExtra("webUrl","http://www.agreements.example/agreement/ckprivacynew.html"));
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(LoginActivity.this,R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        }, 16, 22,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spn.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), 9,
                15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spn.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), 16,
                22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvUserRules.setText(spn);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpans.
        tvUserRules.setMovementMethod(LinkMovementMethod.getInstance());
    }


    public void agreementList() {
        getHttpService().agreementList().compose(apply()).subscribe(new BaseSubscriber<BasicModel<DaysBean>>() {
            @Override
            protected void onDoNext(BasicModel<DaysBean> basicModel) {
                daysBean = basicModel.getData();
            }
        });
    }

    @OnClick({R.id.tv_login, R.id.img_agree})
    public void onViewClicked(View view) {
        // Both ids reach here from the click bindings, and the switch picks the action by view id.
        switch (view.getId()) {
            case R.id.tv_login:
                login();
                break;
            case R.id.img_agree:
                // Toggles the agreement state and its icon; login() refuses to proceed until
                // this is true.
                isAgree = !isAgree;
                imgAgree.setImageResource(isAgree ? R.mipmap.ic_click_true : R.mipmap.ic_click_false);
                break;
            default:
                break;
        }
    }


    /**
     * First step of sending an SMS code. view is the tapped button and is passed on through
     * showCaptcha to getCode(View, String), which casts it to RegisterTimeCountTextView.
     */
    public void getCode(final View view) {
        // Only an empty field is rejected here; the second step trims the phone and checks it
        // again.
        if (TextUtils.isEmpty(etLoginPhone.getText().toString())){
            Toast.makeText(LoginActivity.this,"请输入手机号",Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", etLoginPhone.getText().toString().trim());
        getHttpService().toSetRandom(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<RandomBean>>() {
            @Override
            protected void onDoNext(BasicModel<RandomBean> randomBean) {
                // Stored in the field so that getCode(View, String) can send it with the SMS
                // request after the captcha passes.
                randomCode =randomBean.getData().getRandomCode();
                showCaptcha(view);
            }
        });
    }


    private void showCaptcha(View view){
        // Inflated with rlRoot supplying the layout params but not attached to it; the popup holds
        // the view.
        View captchaView = LayoutInflater.from(this).inflate(R.layout.captch, rlRoot, false);
        Captcha captcha = captchaView.findViewById(R.id.captCha);
        // Each call creates a new popup and overwrites popupWindow. The listener below dismisses
        // whichever popup the field holds at that moment.
        popupWindow = new PopupWindow(captchaView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(rlRoot,Gravity.CENTER_VERTICAL,0,0);
        captcha.setCaptchaListener(new Captcha.CaptchaListener() {
            @Override
            public String onAccess(long time) {
                Toast.makeText(LoginActivity.this,"验证成功",Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
                getCode(view,"");
                return "验证通过";
            }

            @Override
            public String onFailed(int failCount) {
                // A failure keeps the popup open and calls reset(true) so the user can retry.
                // onMaxFailed does the same.
                Toast.makeText(LoginActivity.this,"验证失败",Toast.LENGTH_SHORT).show();
                captcha.reset(true);
                return "验证失败";
            }

            @Override
            public String onMaxFailed() {
                Toast.makeText(LoginActivity.this,"验证失败",Toast.LENGTH_SHORT).show();
                captcha.reset(true);
                return "验证失败";
            }
        });
    }


    /**
     * The countdown on view starts first, before any check. view must be a
     * RegisterTimeCountTextView, or the cast throws ClassCastException.
     */
    public void getCode(final View view, String randomCode) {
        ((RegisterTimeCountTextView) view).start();
        
        Map<String, String> paramsMap = new HashMap<>();
        String phone = ((TextView) findViewById(R.id.et_loginPhone)).getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastText("请输入手机号");
            return;
        }
        paramsMap.put("mobile",phone);
        // scene is fixed at "1", and randomCode is read from the field that getCode(View) set, not
        // from this method's parameter.
        paramsMap.put("scene", "1");
        paramsMap.put("randomCode",this.randomCode);
        getHttpService().send_smsExt(paramsMap).compose(apply()).subscribe(
                new BaseSubscriber<BasicModel>(this, true) {
                    @Override
                    protected void onDoNext(BasicModel model) {
                        ToastText(model.getMsg());
                    }
                }
        );
    }

    /**
     * Checks run in this order: agreement, phone, then the code or password for the current tab.
     * The first check that fails shows a toast and returns before any request is sent.
     */
    public void login() {
        if (!isAgree) {
            ToastText("请先阅读并同意用户协议及隐私政策");
            return;
        }

        // One map is shared by both branches. Each branch fills in its own keys plus pmod.
        Map   map =new HashMap();
        phone = ((TextView) findViewById(R.id.et_loginPhone)).getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastText("请输入手机号");
            return;
        }

        if (type == 0) {
            String code = ((TextView) findViewById(R.id.et_code)).getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastText("请输入验证码");
                return;
            }
            // OAID is requested only when DeviceID.supportedOAID reports support. The callbacks
            // add the key (the result, or "other" on error) to the same map outside the flow of
            // this method. On devices without support, no OAID key is set.
            if (DeviceID.supportedOAID(this)) {
                DeviceID.getOAID(this, new IGetter() {
                    @Override
                    public void onOAIDGetComplete(String result) {
                        Log.e("zlg","获取成功  OAID:"+result);
                        map.put("OAID", result);
                    }
                    @Override
                    public void onOAIDGetError(@NonNull Exception error) {
                        Log.e("zlg","获取失败  OAID: 空");
                        map.put("OAID", "other");
                    }

                });
            }

            // Code login sends mobile, verification_code and the ROM label.
            map.put("mobile", phone);
            map.put("verification_code", code);
            map.put("pmod", getRom());
            getHttpService().mobile_login(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<UserModel>>(this, true) {
                @Override
                protected void onDoNext(BasicModel<UserModel> userModelBasicModel) {
                    onLoginSuccess(userModelBasicModel.getData());
                }
            });

        } else {
            password = ((TextView) findViewById(R.id.edit_pwd)).getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                ToastText("请输入密码");
                return;
            }

            // Password login sends the phone field's text under name, so the same input serves as
            // the account name.
            map.put("name",phone);
            map.put("password", password);
            map.put("pmod", getRom());
            getHttpService().account_login(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<UserModel>>(this, true) {
                @Override
                protected void onDoNext(BasicModel<UserModel> userModelBasicModel) {
                    onLoginSuccess(userModelBasicModel.getData());
                }
            });
        }

    }

    public void onLoginSuccess(UserModel userModel) {
        // Stores the student id under user_id and the token under token in app-wide preferences.
        // It then calls initPolyv, opens MainActivity and closes this screen.
        PreferencesUtils.putSharePre(AdultExApp.get(), "user_id", userModel.getStudent_id());
        PreferencesUtils.putSharePre(AdultExApp.get(), "token", userModel.getToken());
        AdultExApp.get().initPolyv();
        launch(MainActivity.class);
        ToastText("登录成功");
        finish();
    }

    /**
     * Checks ROM families in a fixed order and returns the first match, so a device flagged by
     * more than one check gets the earlier label. Any other device gets "其他".
     */
    private String getRom() {

        String rom = "其他";
        if (RomUtil.isEmui()) {
            rom = "华为";
        } else if (RomUtil.isFlyme()){
            rom = "魅族";
        } else if (RomUtil.isMiui()){
            rom = "小米";
        } else if (RomUtil.isOppo()){
            rom = "oppo";
        } else if (RomUtil.isVivo()){
            rom = "vivo";
        }
        return rom;
    }
    /**
     * Shared between showCaptcha and its listener, so onAccess can dismiss the popup.
     */
    private PopupWindow popupWindow;
    /**
     * Set by getCode(View) from the server response and read by getCode(View, String). It is null
     * until the first fetch succeeds.
     */
    private String  randomCode;
}
