/*
 * MainActivity is the home screen: it hosts five tab fragments in one container and swaps them
 * through an EasyRadioGroup whose 0–4 index reaches setTabSelection. Each time the screen resumes,
 * it checks the login token and refreshes the WeChat mini program id. On create, it shows a
 * server-driven welfare popup and compares the server's version code with the installed one. A
 * newer version leads through a confirm dialog and a storage permission request to a download run
 * by AllenVersionChecker. A static reference to the live instance, market helpers and a
 * double-back-to-exit guard sit alongside.
 */
package com.privitro.adultexamination.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.privitro.adultexamination.AdultExApp;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.activity.login.LoginActivity;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.VersionBean;
import com.privitro.adultexamination.bean.WxAppletBean;
import com.privitro.adultexamination.bean.WxProgramBean;
import com.privitro.adultexamination.common.base.BaseActivity;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.common.view.EasyRadioGroup;
import com.privitro.adultexamination.dialog.LoginOutDialog;
import com.privitro.adultexamination.event.ChangeIndexEvent;
import com.privitro.adultexamination.fragment.ClassFragment;
import com.privitro.adultexamination.fragment.HomeNewFragment;
import com.privitro.adultexamination.fragment.InformationFragment;
import com.privitro.adultexamination.fragment.LiveHjxFragment;
import com.privitro.adultexamination.fragment.MySelfFragment;
import com.privitro.adultexamination.fragment.QuestionBankFragment;
import com.privitro.adultexamination.util.Constants;
import com.privitro.adultexamination.util.PreferencesUtils;
import com.privitro.adultexamination.util.RomUtil;
import com.privitro.adultexamination.util.UpdateBaseDialog;
import com.privitro.adultexamination.view.WelfareDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    /**
     * Fragment tags let setTabSelection find fragments the FragmentManager restored after
     * recreation instead of adding duplicates on top of them.
     */
    private static final String TAG_HOME = "tag_home";
    private static final String TAG_CLASS = "tag_class";
    private static final String TAG_INFORMATION = "tag_information";
    private static final String TAG_QUESTION_BANK = "tag_question_bank";
    private static final String TAG_ME = "tag_me";
    private static final String TAG_LIVE = "tag_live";

    /**
     * These fields are re-read from the FragmentManager by tag at the start of every
     * setTabSelection call, so they only cache the latest lookup.
     */
    private HomeNewFragment homeFragment;
    private ClassFragment classFragment;
    private InformationFragment informationFragment;
    private QuestionBankFragment questionBankFragment;
    private MySelfFragment meFragment;
    private LiveHjxFragment liveFragment;
    EasyRadioGroup mEasyRadioGroup;
    String path;

    /**
     * Points at the current instance from onCreate until onDestroy; other code can reach the
     * activity statically, and it is null before creation and after destruction.
     */
    public static MainActivity activity = null;

    //显示福利弹窗
    private void showWelfareDialog() {
        // The server decides whether to pop up; only an ispop value of 1 shows the dialog with the
        // returned images.
        Map<String, String> params = new HashMap<>();
        params.put("student_id", PreferencesUtils.getStudent_id());
        params.put("token", PreferencesUtils.getToken());
        params.put("popfrom", "1");
        getHttpService().popupDo(params).compose(apply()).subscribe(new BaseSubscriber<BasicModel<WxAppletBean>>() {
            @Override
            protected void onDoNext(BasicModel<WxAppletBean> model) {

                if (model.getData().getIspop() == 1) {
                    new WelfareDialog(MainActivity.this, model.getData().getImages()).show();
                }
            }
        });
    }
    public void unpopDoo() {
        // Sends the same student_id, token and popfrom "1" as showWelfareDialog; the response is
        // ignored.
        Map<String, String> params = new HashMap<>();
        params.put("student_id", PreferencesUtils.getStudent_id());
        params.put("token", PreferencesUtils.getToken());
        params.put("popfrom", "1");
        getHttpService().unpopDoo(params).compose(apply()).subscribe(new BaseSubscriber<BasicModel>() {
            @Override
            protected void onDoNext(BasicModel model) {
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Published before anything else so code triggered by the calls below can already reach
        // this instance.
        activity = this;
        mEasyRadioGroup = findViewById(R.id.easy_radio_group);
        // Tab clicks route straight into setTabSelection with the group's index.
        mEasyRadioGroup.setOnTabSelectListener(new EasyRadioGroup.OnTabSelectListener() {
            @Override
            public void onSelect(View view, int index) {
                setTabSelection(index);
            }
        });
        //init版本更新
        appVersion();
        setTabSelection(0);
        showWelfareDialog();
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index
     * 每个tab页对应的下标。0表示首页，1表示课程，2表示直播，3表示题库，4表示我的。
     */
    private void setTabSelection(int index) {
        /*
         * 每次选中之前先清除掉上次的选中状态
         */
        FragmentManager fm = getSupportFragmentManager();
        //开启一个Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();


        //恢复保存的Fragment，不然会重叠
        homeFragment = (HomeNewFragment) fm.findFragmentByTag(TAG_HOME);
        // A fragment that has not been added under its tag comes back null here and is treated as
        // not yet created.
        classFragment = (ClassFragment)fm.findFragmentByTag(TAG_CLASS);
        informationFragment = (InformationFragment) fm.findFragmentByTag(TAG_INFORMATION);
        liveFragment = (LiveHjxFragment) fm.findFragmentByTag(TAG_LIVE);
        questionBankFragment = (QuestionBankFragment) fm.findFragmentByTag(TAG_QUESTION_BANK);
        meFragment = (MySelfFragment) fm.findFragmentByTag(TAG_ME);
        //首先将所有的Fragment隐藏，防止重叠
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (classFragment != null) {
            transaction.hide(classFragment);
        }
        if (liveFragment != null) {
            transaction.hide(liveFragment);
        }
        if (questionBankFragment != null) {
            transaction.hide(questionBankFragment);
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        }
        switch (index) {
            // For the home tab, fields still null after the tag lookup get fresh instances, but
            // these are neither added nor tagged; the next call's lookup yields null again and
            // they are replaced.
            case 0:
                    if(homeFragment==null){
                        homeFragment = new HomeNewFragment();
                        transaction.add(R.id.fragment_container, homeFragment,TAG_HOME);
                    }else{
                        transaction.show(homeFragment);
                    }
                    if(classFragment==null){
                        classFragment = new ClassFragment();
                        transaction.hide(classFragment);
                    }else{
                        transaction.hide(classFragment);
                    }
                    if(liveFragment==null){
                        liveFragment = new LiveHjxFragment();
                        transaction.hide(liveFragment);
                    }else{
                        transaction.hide(liveFragment);
                    }
                    if(questionBankFragment==null){
                        questionBankFragment = new QuestionBankFragment();
                        transaction.hide(questionBankFragment);
                    }else{
                        transaction.hide(questionBankFragment);
                    }
                    if(meFragment==null){
                        meFragment = new MySelfFragment();
                        transaction.hide(meFragment);
                    }else{
                        transaction.hide(meFragment);
                    }
                    transaction.show(homeFragment);

                break;
            // Tabs 1 to 4 add their fragment under its tag on first selection and only show it
            // afterwards, so each keeps its state across tab switches.
            case 1:
                if(classFragment==null){
                    classFragment = new ClassFragment();
                    transaction.add(R.id.fragment_container, classFragment,TAG_CLASS);
                }else{
                    transaction.show(classFragment);
                }
                break;
            case 2:
                if(liveFragment==null){
                    liveFragment = new LiveHjxFragment();
                    transaction.add(R.id.fragment_container, liveFragment,TAG_LIVE);

                }else{
                    transaction.show(liveFragment);
                }
                break;
            case 3:
                if(questionBankFragment==null){
                    questionBankFragment = new QuestionBankFragment();
                    transaction.add(R.id.fragment_container, questionBankFragment,TAG_QUESTION_BANK);


                }else{
                    transaction.show(questionBankFragment);
                }
                break;
            case 4:
                if(meFragment==null){
                    meFragment = new MySelfFragment();
                    transaction.add(R.id.fragment_container, meFragment,TAG_ME);


                }else{
                    transaction.show(meFragment);
                }
                break;
            default:
                break;
        }
        // commit is asynchronous, so the fragments are not attached until the main thread runs the
        // transaction.
        transaction.commit();
    }

    @Subscribe
    public void onEvent(ChangeIndexEvent event) {
        // The event's index uses the same 0 to 4 numbering as setTabSelection; the group is driven
        // rather than setTabSelection being called directly.
        mEasyRadioGroup.select(event.getIndex());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Run on every resume so a session ended elsewhere, for example a login on another device,
        // is caught whenever the user comes back to this screen.
        chk_student_login();
        getAppletsId();

    }

    /**
     * 获取原始id
     */
    WxProgramBean wxProgramBean;

    /**
     * Stores the applet id both in the app-wide static field and, together with the path, in
     * wxProgramBean; the no-argument toWxProgram reads both.
     */
    public void getAppletsId() {
        getHttpService().getAppletsId().compose(apply()).subscribe(new BaseSubscriber<BasicModel<WxProgramBean>>() {
            @Override
            protected void onDoNext(BasicModel<WxProgramBean> model) {
                AdultExApp.gh_id = model.getData().getAppletsId();
                wxProgramBean = model.getData();
            }
        });
    }

    /**
     * 跳转小程序
     *
     */
    public void toWxProgram(String appletsId, String path) {
        // Builds a launch request from the caller's id and path and always targets the release
        // build of the mini program.
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.WX_KEY);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = appletsId; // 填小程序原始id
        req.path = path;  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * 跳转小程序
     *
     */
    public void toWxProgram() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.WX_KEY);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // Relies on getAppletsId having completed; before its first response wxProgramBean is
        // still null and reading its path fails.
        req.userName = AdultExApp.gh_id; // 填小程序原始id
        req.path = wxProgramBean.getPath();  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    //检查登录状态
    public void chk_student_login() {


        // With no stored token, the user is not logged in and there is nothing to check on the
        // server.
        if (TextUtils.isEmpty(PreferencesUtils.getToken())) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("student_id", PreferencesUtils.getStudent_id());
        params.put("token", PreferencesUtils.getToken());
        getHttpService().chk_student_login(params).compose(apply()).subscribe(new BaseSubscriber<BasicModel>() {
            @Override
            protected void onDoNext(BasicModel model) {

            }

            // onNext is overridden so the raw status is handled here rather than in onDoNext;
            // status "8" means logged in elsewhere, "9" expired and "0" not logged in.
            @Override
            public void onNext(BasicModel model) {
                if (model.getStatus().equals("8") || model.getStatus().equals("9") || model.getStatus().equals("0")) {
                    if (model.getStatus().equals("8")) {
                        ToastText("您的账号已在别处登录，您被迫退出");
                    } else if (model.getStatus().equals("9")) {
                        ToastText("登录已过期,请重新登录");
                    } else if (model.getStatus().equals("0")) {
                        ToastText("请先登录");
                    }
                    // Stored credentials are cleared before opening LoginActivity, and finishing
                    // this screen keeps back navigation from returning to a logged-out main
                    // screen.
                    PreferencesUtils.setEmpty();
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    finish();
                }
            }

        });


    }


    //更新相关
    private LoginOutDialog updateDialog;

    public void appVersion() {
        //获取版本
        HashMap<String, String> params = new HashMap<>();
        getHttpService().appVersion(params).compose(apply()).subscribe(new BaseSubscriber<BasicModel<VersionBean>>() {
            @Override
            protected void onDoNext(BasicModel<VersionBean> model) {
                VersionBean data = model.getData();
                // Compares integer version codes; for example, a server version of 12 against an
                // installed 11 opens the update prompt, while 11 against 11 does nothing.
                if (data.getVersion() > getVersionCode()) {
                    hasNewVersionPop(data);
                }
            }
        });
    }

    private void initUpdate(VersionBean data) {
        // builder must already be set by downloadOnly in hasNewVersionPop; this method only
        // configures it and starts the task.
        builder.setCustomVersionDialogListener(createCustomDialogTwo());
        builder.setSilentDownload(false);
        // For a forced update, the library's force-update callback closes this activity so the old
        // version cannot be used.
        if (data.getIs_force() == 1) builder.setForceUpdateListener(() -> finish());
        // The APK is saved to the public Downloads directory, which is why the confirm path
        // requests storage permission first.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        builder.setDownloadAPKPath(path);
        builder.executeMission(this);
    }

    /**
     * 自定义更新的 dialog
     */
    private CustomVersionDialogListener createCustomDialogTwo() {
        // The library calls this to build its dialog; the message shown is the content set on the
        // UIData in update, the server's description text.
        return (context, versionBundle) -> {
            UpdateBaseDialog baseDialog = new UpdateBaseDialog(context, R.style.UpdateBaseDialog, R.layout.update_dialog_two);
            TextView textView = baseDialog.findViewById(R.id.tv_msg);
            textView.setText(versionBundle.getContent());
            baseDialog.setCanceledOnTouchOutside(true);
            return baseDialog;
        };
    }

    /**
     * Carries the download URL and description from the server's VersionBean into the library's
     * UIData.
     */
    private UIData update(VersionBean data) {
        UIData uiData = UIData.create();
        uiData.setDownloadUrl(data.getDownUri());
        uiData.setContent(data.getDesc());
        return uiData;
    }

    private DownloadBuilder builder;

    private void hasNewVersionPop(VersionBean data) {
        updateDialog = new LoginOutDialog(this, "检测到新版本，是否立即更新？更新安装需要申请设备存储权限", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancel:
                        break;
                    case R.id.tv_confirm:
                        // The download only starts once permission is granted; a permanent denial
                        // sends the user to the app's permission settings instead.
                        XXPermissions.with(MainActivity.this).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean allGranted) {
                                builder = AllenVersionChecker.getInstance().downloadOnly(update(data));
                                initUpdate(data);
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean neverAskAgain) {
                                if (neverAskAgain) {
                                    ToastText("更新版本需要储存权限，请手动打开");
                                    XXPermissions.startPermissionActivity(MainActivity.this, permissions);
                                } else {
                                    ToastText("获取权限失败");
                                }
                            }
                        });
                        break;
                }
                // Runs after either button, so the prompt closes on cancel and on confirm alike,
                // without waiting for the permission result.
                updateDialog.dismiss();
            }
        });
        updateDialog.show();
    }

    private int getVersionCode() {
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returning 0 when the package lookup fails makes any positive server version count as
            // newer.
            return 0;
        }
        return pi.versionCode;
    }

    /**
     * 判断是否安装了指定包名的应用
     */

    public static boolean isAvilible(Context context, String packageName) {
        // Collects every installed package name and then checks for the requested one; a null list
        // leaves it empty, so the answer is false.
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * 根据手机的品牌获取应用市场的包名
     */

    private String getRom() {
        // Checks run in order and the first matching ROM decides; without a vendor match, the
        // Tencent store is used only if installed, otherwise null.
        if (RomUtil.isEmui()) {//华为
            return "com.huawei.appmarket";
        } else if (RomUtil.isFlyme()) {//魅族
            return "com.meizu.mstore";
        } else if (RomUtil.isMiui()) {//小米
            return "com.xiaomi.market";
        } else if (RomUtil.isOppo()) {//OPPO
            return "com.oppo.market";
        } else if (RomUtil.isVivo()) {//VIVO
            return "com.bbk.appstore";
        } else if (isAvilible(this, "com.tencent.android.qqdownloader")) {//QQ
            return "com.tencent.android.qqdownloader";
        } else {//默认
            return null;
        }
    }


    /**
     * 在应用市场中打开APP的详情页
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            // An empty app package means there is no detail page to open, so nothing happens.
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Without a market package, the system may offer any app that handles market links;
            // with one, the intent goes only to that store.
            if (!TextUtils.isEmpty(marketPkg)) intent.setPackage(marketPkg);

            // FLAG_ACTIVITY_NEW_TASK lets the static helper start the intent from a Context that
            // is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.e("zlg", "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("zlg", "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling every version-checker task stops a running download from outliving this
        // screen.
        AllenVersionChecker.getInstance().cancelAllMission();
        // The static reference is cleared only if it still points here, since a newer MainActivity
        // may already have replaced it in its own onCreate.
        if (activity == this) {
            activity = null;
        }
    }

    // 再按一次退出程序

    private boolean mIsExit;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 2500 ms finishes the activity; the first sets mIsExit and
            // posts a reset after that delay.
            if (mIsExit) {
                finish();
            } else {
                mIsExit = true;
                ToastText("再按一次退出程序");
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mIsExit = false;
                    }
                }, 2500);
            }
            // Returning true consumes the back key, so the default back handling never runs for it
            // here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
