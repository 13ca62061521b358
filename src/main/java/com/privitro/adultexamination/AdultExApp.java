/*
 * Application class that sets app-wide pull-to-refresh defaults when the class loads, then in
 * onCreate opens the "Adult" preferences, keeps itself as a static singleton and preloads
 * city-picker data on a background task. The video SDK, download directory, upgrade module, X5
 * browser core and device identifier are set up only when the stored first-launch flag is already
 * false. That flag is read before it is written false, so these steps are skipped on the very
 * first launch and run on every later one. It also offers WeChat web-page sharing and mini-program
 * launching, which other code reaches through get().
 */
package com.privitro.adultexamination;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.multidex.MultiDexApplication;

import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.privitro.adultexamination.activity.MainActivity;
import com.privitro.adultexamination.util.Constants;
import com.privitro.adultexamination.util.PreferencesUtils;
import com.lljjcoder.style.citylist.utils.CityListLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public class AdultExApp extends MultiDexApplication {


    /**
     * Assigned in onCreate; isFirst, isWifiDown and getSp all use it, so calling them before
     * onCreate runs fails with a null reference.
     */
    private SharedPreferences mPreferences;
    /**
     * Stays null until onCreate runs, so get() returns null before that.
     */
    private static AdultExApp app;
    /**
     * Boxed values that cache the result of the last isFirst() or isWifiDown() call; each stays
     * null until its getter is first called.
     */
    private Boolean isFirst, isWifiDown;
    /**
     * Public and mutable; toWxProgram sends whatever value this holds at call time as the mini
     * program's user name.
     */
    public static String gh_id = "YOUR_MINI_PROGRAM_ID";

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.white, R.color.colorPrimaryDark);//全局设置主题颜色
                ClassicsHeader classicsHeader = new ClassicsHeader(context);
                // These ids are looked up inside the classic header's own layout; the text sizes
                // below shrink its title and update-time lines.
                TextView lastUpdateText = classicsHeader.findViewById(R.id.srl_classics_title);
                TextView updateInfoText = classicsHeader.findViewById(R.id.srl_classics_update);
                lastUpdateText.setTextSize(12);
                updateInfoText.setTextSize(8);
                return classicsHeader;//指定为经典Header，默认是 贝塞尔雷达Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context,  RefreshLayout layout) {
                //指定为经典Footer，默认是 BallPulseFooter
                ClassicsFooter classicsFooter = new ClassicsFooter(context).setDrawableSize(16);
                TextView lastUpdateText = classicsFooter.findViewById(R.id.srl_classics_title);
                // A finish duration of zero makes the footer hide at once when loading ends, with
                // no pause on a finished state.
                classicsFooter.setFinishDuration(0);
                lastUpdateText.setTextSize(12);
                return classicsFooter;
            }
        });
        // An empty finish text means no message is shown when loading completes; being static, it
        // applies to every classic footer.
        ClassicsFooter.REFRESH_FOOTER_FINISH = "";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPreferences = getSharedPreferences("Adult", Context.MODE_PRIVATE);
        // Set before the background task and the SDK setup below, since those pass app or reach
        // this instance through get().
        app = this;
        // The city and province data load off the main thread, and onCreate returns without
        // waiting for them.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                CityListLoader.getInstance().loadCityData(app);//预先加载仿iOS地址选择器的数据
                CityListLoader.getInstance().loadProData(app);//预先加载仿iOS地址选择器的数据
                return null;
            }
        }.execute();
        //非首次启动时才进行初始化操作
        if (!isFirst()) {
            //保利威视
            initPolyv();
            //初始化下载目录，增加多账号下载支持
            initDownloadDir();
            //腾讯云的Beta
            initBeta();
            //初始化腾讯x5浏览器
            initTBS();
            //初始化设备标识符
            DeviceIdentifier.register(this);
        }
        // Written after the check above, so the current launch still sees itself as first; apply()
        // saves in the background.
        mPreferences.edit().putBoolean(Constants.IS_FIRST, false).apply();
    }

    /**
     * The Beta fields are set before Bugly.init, which reads them when it starts the upgrade
     * module.
     */
    private void initBeta() {
        /***** Beta高级设置 *****/
        /**
         * true表示app启动自动初始化升级模块（包括获取更新，自动下载）；false不会自动初始化；
         */
        Beta.canShowUpgradeActs.add(MainActivity.class);
        Beta.autoCheckUpgrade = true;
        /**
         * true表示在弹窗增加一个忽略功能；fale，没有忽略按钮
         */
        Beta.showInterruptedStrategy = true;
        Beta.enableNotification = true;//需要申请读写权限
        Beta.largeIconId = R.mipmap.ic_logo; //通知栏大图标
        Beta.smallIconId = R.mipmap.ic_logo; //通知栏小图标
        Log.e("zlg", "initBate");
        // Both listeners below only log download and upgrade events; they change no state.
        Beta.downloadListener = new DownloadListener() {
            @Override
            public void onReceive(DownloadTask task) {
                Log.d("zlg", "downloadListener receive apk file");
            }
            @Override
            public void onCompleted(DownloadTask task) {
                Log.d("zlg", "downloadListener download apk file success");
            }
            @Override
            public void onFailed(DownloadTask task, int code, String extMsg) {
                Log.d("zlg", "downloadListener download apk file fail");
            }
        };
        Beta.upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgradeFailed(boolean b) {
                // 更新失败
                Log.d("zlg", "upgradeStateListener upgrade fail");
            }

            @Override
            public void onUpgradeSuccess(boolean b) {
                // 更新成功
                Log.d("zlg", "upgradeStateListener upgrade success");
            }

            @Override
            public void onUpgradeNoVersion(boolean b) {
                //没有发现版本更新
                Log.d("zlg", "upgradeStateListener upgrade has no new version");
            }

            @Override
            public void onUpgrading(boolean b) {
                // 更新中
                Log.d("zlg", "upgradeStateListener upgrading");
            }

            @Override
            public void onDownloadCompleted(boolean b) {
                //下载完成
                Log.d("zlg", "upgradeStateListener download apk file success");
            }
        };
        // Marks this device as a non-development device; the false passed to init turns the SDK's
        // debug mode off.
        Bugly.setIsDevelopmentDevice(getApplicationContext(), false);
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        Log.e("zlg", "initBuyly");
    }

    /**
     * initSetting runs after the config string is applied, because it uses those settings. The
     * viewer id is set only when a student id is stored, so an empty id is never passed to the
     * client.
     */
    public void initPolyv() {

        PolyvSDKClient client = PolyvSDKClient.getInstance();

        // 设置polyv后台的必要信息
        client.settingsWithConfigString(
                "YOUR_POLYV_CONFIG_STRING",
                "YOUR_POLYV_AES_KEY", "YOUR_POLYV_IV");

        // 初始化
        client.initSetting(getApplicationContext());

        // 如果程序会在用户登陆后才进行初始化，那么可以在这里直接设置用户的id
        String UserID = PreferencesUtils.getStudent_id();
        if (!TextUtils.isEmpty(UserID)) {
            client.setViewerId(UserID);
        }

    }

    /**
     * Reads the flag fresh on each call; a missing key, as on a new install, counts as a first
     * launch.
     */
    public boolean isFirst() {
        isFirst = mPreferences.getBoolean(Constants.IS_FIRST, true);
        return isFirst;
    }

    /**
     * A missing key counts as false.
     */
    public boolean isWifiDown() {
        isWifiDown = mPreferences.getBoolean(Constants.IS_WIFI, false);
        return isWifiDown;
    }

    public SharedPreferences getSp() {
        return mPreferences;
    }

    public static AdultExApp get() {
        return app;
    }

    private void initTBS() {
        // Allows the X5 core to download over mobile data, not only over Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // Initialisation is asynchronous; the callbacks only log, and the view-ready result is
        // ignored.
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Log.e("zlg", "内核初始化完成");
            }

            @Override
            public void onViewInitFinished(boolean b) {

            }
        });
    }

    /**
     * The download directory is chosen per account when the client reports multi-account download,
     * otherwise a single shared directory is used.
     */
    private void initDownloadDir() {
        if (PolyvSDKClient.getInstance().isMultiDownloadAccount()) {
            // 如果希望多账号允许不同账号相同videoId重复下载，请传入当前请求的用户Id
            PolyvUserClient.getInstance().login("viewerId", this);

        } else {//单账号下载目录
            PolyvUserClient.getInstance().initDownloadDir(this);
        }

        //"1"为同时下载的数量
        PolyvDownloaderManager.setDownloadQueueCount(1);
    }

    /**
     * Sends a web page card built from pageUrl, title and desc, with the app logo as its
     * thumbnail. A type of 0 goes to a chat session; every other value, for example 1 or 5, goes
     * to the timeline.
     */
    public void weixinShare(int type, String pageUrl, String title, String desc) {
        String APP_ID = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(get(), APP_ID);
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = pageUrl;
        WXMediaMessage message = new WXMediaMessage(wxWebpageObject);
        message.title = title; //分享内容标题
        message.description = desc; //分享内容摘要
        // The logo is decoded again on every share; bmpToByteArray turns it into PNG bytes for
        // thumbData.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo);
        message.thumbData = bmpToByteArray(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives a tag such as "webpage" followed by the current milliseconds, so two shares in
        // different milliseconds carry different transactions.
        req.transaction = buildTransaction("webpage"); //transaction字段用与唯一标示一个请求
        req.message = message;
        //type为0时，发送给朋友 为1时发送到朋友圈。
        req.scene = type==0?SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    public void toWxProgram() {
        // Uses this rather than get(); after onCreate both are the same instance.
        IWXAPI api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = gh_id; // 填小程序原始id
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    // 构建一个用于请求的唯一标识
    private static String buildTransaction(final String type) {
        // A null type yields just the millisecond count as text, with no prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private byte[] bmpToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] array = baos.toByteArray();
        try {
            // Closing a ByteArrayOutputStream releases nothing; a thrown exception is only
            // printed, and the array is still returned.
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }
}
