/*
 * Builds the home tab from one homepageNew response. onViewCreated binds the views and click
 * targets, initView attaches the list adapters and pull-to-refresh, and homepage() fills the
 * banner, icon grid, exam countdown text, live tabs and lists, keeping the response in homeBean
 * for later taps. onClick sends each tap either to a mini program through
 * MainActivity.activity.toWxProgram or to WebActivity, chosen by a flag of 2 in the matching
 * config entry, and each tap it handles first requires location permission. The province in
 * tvLocation comes from preferences, a one-shot GPS reverse-geocode, a ProvinceEvent, or the
 * server-backed ChooseAddressDialog. Live rows run per-second countdowns on one shared Timer,
 * whose view updates are posted to the main looper.
 */
package com.privitro.adultexamination.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.activity.MainActivity;
import com.privitro.adultexamination.activity.catalog.CatalogCartActivity;
import com.privitro.adultexamination.activity.detail.ArticleDetailActivity;
import com.privitro.adultexamination.activity.detail.ArticleListActivity;
import com.privitro.adultexamination.activity.detail.ClassDetailActivity;
import com.privitro.adultexamination.activity.web.WebActivity;
import com.privitro.adultexamination.adapter.BannerHomeAdapter;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.HomeNewBean;
import com.privitro.adultexamination.bean.ProvinceBean;
import com.privitro.adultexamination.bean.TabEntity;
import com.privitro.adultexamination.common.base.BaseFragment;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.dialog.ChooseAddressDialog;
import com.privitro.adultexamination.dialog.LoginOutDialog;
import com.privitro.adultexamination.event.ChangeIndexEvent;
import com.privitro.adultexamination.event.ProvinceEvent;
import com.privitro.adultexamination.util.GlideUtils;
import com.privitro.adultexamination.util.LocationPermissionUtil;
import com.privitro.adultexamination.util.PreferencesUtils;
import com.privitro.adultexamination.view.DialogUtils;
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhpan.bannerview.BannerViewPager;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the single click listener for all eighteen views registered in onViewCreated. It also
 * owns the shared countdown Timer and the location listener, and onDestroy releases both.
 */
public class HomeNewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tab strip with one tab per recentLive group; selecting a tab swaps the list shown in
     * recyclerNearLive.
     */
    CommonTabLayout tabShop;
    RecyclerView recyclerNearLive;
    SmartRefreshLayout refresh;
    BannerViewPager bannerView;
    NestedScrollView nestedScrollView;
    ImageView ivExamEntranceUrl;
    private LinearLayout llAdmissionScoreUrl;
    private LinearLayout llBookShop;
    private LinearLayout llCjcx;
    private TextView tvYtzl;
    private TextView tvWxGroupp;
    RecyclerView recyclerAdultInformation;
    ImageView imgOnlineMsg;
    private TextView tvSearchEdu;
    ImageView imgWxXcx;
    private TextView tvLocation;
    private TextView tvFreeClass;
    private TextView tvAchievement;
    private LinearLayout llAdultBaoming;
    RecyclerView recyclerHomeMajor;
    RecyclerView recyclerHotClass;
    private TextView tvArticleMore;
    private TextView tvLiveMore;
    private TextView tvClassMore;
    private TextView tvCountDown;
    private TextView tvFollowWxPublic;
    ImageView ivAdvSpaceFirst;
    RecyclerView recyclerHomeSort;
    private DialogUtils dialogUtils;
    /**
     * Four title slots filled from recentLive in homepage(); its length caps how many live groups
     * can become tabs.
     */
    private String[] mTitles = {"", "", "", ""};

    private List<String> titles = new ArrayList<>();
    private LiveAdapter liveAdapter;
    /**
     * Icon ids per tab position, all 0; kept index-aligned with mTitles and mIconSelectIds.
     */
    private int[] mIconUnselectIds = {
            0, 0, 0, 0
    };
    private int[] mIconSelectIds = {
            0, 0, 0, 0
    };
    /**
     * Tab data rebuilt on each response and handed to tabShop.setTabData.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Last homepageNew payload. It is null until the first response arrives, and onClick checks
     * for that before reading it.
     */
    private HomeNewBean homeBean;
    /**
     * Live groups from homeBean. The tab listener reads it by tab position, so its order must
     * match the tabs.
     */
    private List<HomeNewBean.RecentLiveBean> recentLive;
    private MajorAdapter majorAdapter;
    private AdultInfoMationAdapter adultInfoMationAdapter;
    private HotClassAdapter hotClassAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One loading dialog instance, reused by every getAddressInfo call.
        dialogUtils = new DialogUtils(getContext(), R.style.CustomDialog);
        tabShop = findViewById(R.id.tab_shop);
        recyclerNearLive = findViewById(R.id.recycler_near_live);
        refresh = findViewById(R.id.refresh);
        bannerView = findViewById(R.id.banner_view);
        ivExamEntranceUrl = findViewById(R.id.iv_exam_entrance_url);
        llAdmissionScoreUrl = findViewById(R.id.ll_admission_score_url);
        llBookShop = findViewById(R.id.ll_book_shop);
        llCjcx = findViewById(R.id.ll_cjcx);
        tvYtzl = findViewById(R.id.tv_ytzl);
        tvWxGroupp = findViewById(R.id.tv_wx_groupp);
        recyclerAdultInformation = findViewById(R.id.recycler_adult_information);
        imgOnlineMsg = findViewById(R.id.img_online_msg);
        tvSearchEdu = findViewById(R.id.tv_search_edu);
        imgWxXcx = findViewById(R.id.img_wx_xcx);
        tvLocation = findViewById(R.id.tv_location);
        tvFreeClass = findViewById(R.id.tv_free_class);
        tvAchievement = findViewById(R.id.tv_achievement);
        llAdultBaoming = findViewById(R.id.ll_adult_baoming);
        recyclerHomeMajor = findViewById(R.id.recycler_home_major);
        recyclerHotClass = findViewById(R.id.recycler_hot_class);
        tvArticleMore = findViewById(R.id.tv_article_more);
        tvLiveMore = findViewById(R.id.tv_live_more);
        tvClassMore = findViewById(R.id.tv_class_more);
        tvCountDown = findViewById(R.id.tv_count_down);
        tvFollowWxPublic = findViewById(R.id.tv_follow_wx_public);
        ivAdvSpaceFirst = findViewById(R.id.iv_adv_space_first);
        recyclerHomeSort = findViewById(R.id.recycler_home_sort);
        tvClassMore.setOnClickListener(this);
        tvLiveMore.setOnClickListener(this);
        tvArticleMore.setOnClickListener(this);
        llAdultBaoming.setOnClickListener(this);
        tvAchievement.setOnClickListener(this);
        tvFreeClass.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        tvSearchEdu.setOnClickListener(this);
        imgWxXcx.setOnClickListener(this);
        imgOnlineMsg.setOnClickListener(this);
        ivExamEntranceUrl.setOnClickListener(this);
        llAdmissionScoreUrl.setOnClickListener(this);
        llBookShop.setOnClickListener(this);
        llCjcx.setOnClickListener(this);
        tvYtzl.setOnClickListener(this);
        tvWxGroupp.setOnClickListener(this);
        tvFollowWxPublic.setOnClickListener(this);
        ivAdvSpaceFirst.setOnClickListener(this);
        // A stored province wins over GPS; initLocation runs only when that preference is empty.
        if (!TextUtils.isEmpty(PreferencesUtils.getSharePreStr(getContext(), "province"))) {
            tvLocation.setText(PreferencesUtils.getSharePreStr(getContext(), "province"));
        } else {
            initLocation();
        }
        initView();
        homepage();
    }

    /**
     * Each list gets a vertical LinearLayoutManager. Nested scrolling is turned off only for the
     * major and hot-class lists. Load-more is disabled, and pulling down reruns homepage(), which
     * replaces every section.
     */
    private void initView() {
        recyclerNearLive.setLayoutManager(new LinearLayoutManager(getContext()));
        liveAdapter = new LiveAdapter();
        recyclerNearLive.setAdapter(liveAdapter);

        recyclerHomeMajor.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerHomeMajor.setNestedScrollingEnabled(false);
        majorAdapter = new MajorAdapter();
        recyclerHomeMajor.setAdapter(majorAdapter);

        recyclerAdultInformation.setLayoutManager(new LinearLayoutManager(getContext()));
        adultInfoMationAdapter = new AdultInfoMationAdapter();
        recyclerAdultInformation.setAdapter(adultInfoMationAdapter);

        recyclerHotClass.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerHotClass.setNestedScrollingEnabled(false);
        hotClassAdapter = new HotClassAdapter();
        recyclerHotClass.setAdapter(hotClassAdapter);
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                homepage();
            }
        });
    }


    /**
     * Sends student_id and token from preferences and rebuilds the page in onDoNext. Each call
     * rebuilds the same sections, so a refresh replaces content rather than adding to it.
     */
    private void homepage() {
        Map<String, String> params = new HashMap<>();
        params.put("student_id", PreferencesUtils.getStudent_id());
        params.put("token", PreferencesUtils.getToken());
        getHttpService().homepageNew(params)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<HomeNewBean>>() {
                    @Override
                    protected void onDoNext(BasicModel basicModel) {
                        // Stops the pull-to-refresh spinner before any data is read, so it ends
                        // even if the binding below throws.
                        refresh.finishRefresh();
                        // Each response, whether from the first load or a pull-to-refresh, appends
                        // one entry per recentLive group again. Without clearing first, the tabs
                        // would keep growing.
                        mTabEntities.clear();
                        // The raw cast matches the BasicModel<HomeNewBean> type given to the
                        // subscriber.
                        homeBean = (HomeNewBean) basicModel.getData();
                        // The banner is recreated on each response, tied to the fragment's
                        // lifecycle, with its indicator hidden and the rotation chart list as its
                        // pages.
                        bannerView.setLifecycleRegistry(getLifecycle())
                                .setAdapter(new BannerHomeAdapter(getContext()))
                                .setIndicatorVisibility(View.GONE)
                                .create(homeBean.getRotation_chart_info());

                        recentLive = homeBean.getRecentLive();
                        // setNewData replaces each list, so refreshes never duplicate rows.
                        adultInfoMationAdapter.setNewData(homeBean.getArticleInfo());
                        majorAdapter.setNewData(homeBean.getMajor_info());
                        hotClassAdapter.setNewData(homeBean.getGoods_info());
                        List<HomeNewBean.BconfigBean> bconfig = homeBean.getBconfig();
                        // A fresh 4-column grid and adapter are set on each response. With 8
                        // bconfig entries the grid shows two rows of four, but only positions 0 to
                        // 3 react to taps.
                        recyclerHomeSort.setLayoutManager(new GridLayoutManager(getContext(), 4));
                        recyclerHomeSort.setAdapter(new BaseQuickAdapter<HomeNewBean.BconfigBean, BaseViewHolder>(R.layout.item_sort, bconfig) {
                            @Override
                            protected void convert(BaseViewHolder baseViewHolder, HomeNewBean.BconfigBean bean) {
                                GlideUtils.displayImage(baseViewHolder.getView(R.id.img_sort), bean.getImages());
                                baseViewHolder.setText(R.id.tv_sort_name, bean.getTitle());
                                // One Intent is built per bound row, and each tap overwrites its
                                // webUrl extra before starting it.
                                Intent intent = new Intent(getContext(), WebActivity.class);
                                baseViewHolder.getView(R.id.ll_item_sort).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // As in onClick, a grid tap first requires location
                                        // permission; when it is missing the tap only asks for it
                                        // and does nothing else.
                                        if (!LocationPermissionUtil.checkLocationPermission(getActivity())) {
                                            requestLocationPermission();
                                            return;
                                        }
                                        // The four cases behave the same way: flag 2 opens the
                                        // entry's mini program by applets id and path, and any
                                        // other flag opens its links in WebActivity. Positions
                                        // from 4 up fall to default and do nothing.
                                        switch (baseViewHolder.getAbsoluteAdapterPosition()) {
                                            case 0:
                                                if (bean.getFlag() == 2) {
                                                    MainActivity.activity.toWxProgram(bean.getAppletsId(), bean.getPaths());
                                                } else {
                                                    startActivity(intent.putExtra("webUrl", bean.getLinks()));
                                                }
                                                break;
                                            case 1:
                                                if (bean.getFlag() == 2) {
                                                    MainActivity.activity.toWxProgram(bean.getAppletsId(), bean.getPaths());
                                                } else {
                                                    startActivity(intent.putExtra("webUrl", bean.getLinks()));
                                                }
                                                break;
                                            case 2:
                                                if (bean.getFlag() == 2) {
                                                    MainActivity.activity.toWxProgram(bean.getAppletsId(), bean.getPaths());
                                                } else {
                                                    startActivity(intent.putExtra("webUrl", bean.getLinks()));
                                                }
                                                break;
                                            case 3:
                                                if (bean.getFlag() == 2) {
                                                    MainActivity.activity.toWxProgram(bean.getAppletsId(), bean.getPaths());
                                                } else {
                                                    startActivity(intent.putExtra("webUrl", bean.getLinks()));
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                            }
                        });
                        // Example: diffDat 45 gives 距离成考考试还剩45天, whose day digits initCountDown
                        // then styles.
                        String countDown = "距离成考考试还剩" + homeBean.getDiffDat() + "天";
                        initCountDown(countDown);
                        // Both images come from config objects that onClick reads again for
                        // iv_exam_entrance_url and iv_adv_space_first.
                        GlideUtils.displayImage(ivExamEntranceUrl, homeBean.getBmrkconfig().getImages());
                        GlideUtils.displayImage(ivAdvSpaceFirst, homeBean.getCkbannerconfig().getImages());
                        // Copies group titles into mTitles slot by slot. Slots at or past
                        // recentLive.size() keep their earlier text but are not turned into tabs.
                        for (int i = 0; i < recentLive.size(); i++) {
                            mTitles[i] = recentLive.get(i).getTitle();
                        }

                        // Builds one tab per recentLive group, at most four. Entry i pairs
                        // mTitles[i] with the two icon arrays at index i, so all three arrays must
                        // keep the same length.
                        for (int i = 0; i < recentLive.size(); i++) {
                            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
                        }
                        tabShop.setTabData(mTabEntities);
                        // Selecting tab 0 here matches binding recentLive.get(0) just below, so
                        // the highlighted tab and the shown list agree.
                        tabShop.setCurrentTab(0);

                        // Cancels the countdown tasks of the old rows before the new rows bind.
                        // The next convert call then builds a new Timer.
                        stopCountdownTimer();
                        liveAdapter.setNewData(recentLive.get(0).getLiveinfo());
                        // A new listener is set on each response and reads the recentLive field,
                        // which holds the current groups.
                        tabShop.setOnTabSelectListener(new OnTabSelectListener() {

                            @Override
                            public void onTabSelect(int position) {
                                // Stopping first ends the ticking of rows that are leaving the
                                // list. Rows of the new group get tasks on a new Timer as they
                                // bind.
                                stopCountdownTimer();
                                liveAdapter.setNewData(recentLive.get(position).getLiveinfo());
                            }

                            @Override
                            public void onTabReselect(int position) {

                            }
                        });
                    }
                });
    }

    /**
     * Request code passed to ActivityCompat.requestPermissions in getUserProvince when neither
     * location permission is held.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1001;
    /**
     * Current one-shot lookup, kept so a new lookup or onDestroy can unregister its listener.
     */
    private LocationManager locationManager;
    private LocationListener locationListener;
    /**
     * Dialog shown when location permission is permanently denied; the field lets its own click
     * handler dismiss it.
     */
    private LoginOutDialog dialog;

    /**
     * Starts the province lookup at once when permission is held. Otherwise it asks for
     * permission, and the grant callback starts the lookup.
     */
    private void initLocation() {
        if (!LocationPermissionUtil.checkLocationPermission(getActivity())) {
            requestLocationPermission();
        } else {
            getUserProvince(getContext());
        }
    }

    /**
     * Asks only for ACCESS_FINE_LOCATION through XXPermissions, and a grant starts the lookup at
     * once. On a denial flagged as permanent, a dialog explains the need; its confirm button opens
     * the permission settings page for the denied permissions, and any other button only closes
     * it. A plain denial shows a short toast.
     */
    private void requestLocationPermission() {
        XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        getUserProvince(getContext());
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            dialog = new LoginOutDialog(getContext(), "为更好提供对应地区报考服务，请授予定位权限", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.tv_confirm:
                                            XXPermissions.startPermissionActivity(getContext(), permissions);
                                            break;
                                        default:
                                            break;
                                    }
                                    // Runs for every button, so the dialog closes whether or not
                                    // settings were opened.
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            // Plain denial: only a toast, until a later tap asks again.
                            ToastText("获取定位权限失败");
                        }
                    }
                });
    }

    // 获取用户所在省份
    private void getUserProvince(final Context context) {
        // Sets up a one-shot lookup. The first GPS fix is reverse-geocoded, its admin area is
        // shown and saved as the province, and the listener then unregisters itself. A lookup
        // still waiting for its fix is replaced, not left registered beside the new one.
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Geocoder uses the device locale, so the admin area name comes back in that language.
        final Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                try {
                    // Asks for at most one address for the fix. An IOException, such as when no
                    // network is available, leaves tvLocation and the stored province unchanged.
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (!addresses.isEmpty()) {
                        // The admin area is taken as the province. It goes to the view and to the
                        // province preference that onViewCreated and onResume check.
                        String provinceName = addresses.get(0).getAdminArea();
                        tvLocation.setText(provinceName);
                        PreferencesUtils.putSharePre(getContext(), "province", provinceName);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Removing the listener after the first fix keeps this a one-shot lookup.
                if (locationManager != null) {
                    locationManager.removeUpdates(this);
                }
            }

            // The remaining callbacks are left empty; only location fixes matter here.
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // With neither fine nor coarse permission held, a runtime request with
        // LOCATION_PERMISSION_REQUEST_CODE goes out instead, and this call registers no updates.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
        } else {
            // GPS only, with a 0 ms interval and 0 m distance, so the first available fix is
            // delivered; the listener then removes itself.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        }
    }

    @Override
    public void onClick(View v) {
        if (!LocationPermissionUtil.checkLocationPermission(getActivity())) {
            requestLocationPermission();
            return;
        }
        // Until homepage() has delivered a response, only the taps that do not read homeBean go
        // on. The fixed list indexes below assume the server sends enough entries.
        if (homeBean == null && v != tvClassMore && v != tvLiveMore && v != tvArticleMore
                && v != tvLocation && v != imgOnlineMsg) {
            return;
        }
        // Taps fall into three kinds. Jumpinfo taps open the jumpinfo applet at a fixed index into
        // its paths list. Config taps check flag 2 to choose between a mini program and
        // WebActivity. The rest post events or start local screens.
        switch (v.getId()) {
            // ll_book_shop uses path 1, ll_cjcx path 2, ll_adult_baoming path 0, img_wx_xcx path
            // 7, tv_follow_wx_public path 8 and ll_admission_score_url path 9, all with the same
            // jumpinfo applets id. getPaths() therefore needs at least ten entries for each of
            // these taps to work.
            case R.id.ll_book_shop:
                MainActivity.activity.toWxProgram(homeBean.getJumpinfo().getAppletsId(), homeBean.getJumpinfo().getPaths().get(1));
                break;
            case R.id.ll_cjcx:
                MainActivity.activity.toWxProgram(homeBean.getJumpinfo().getAppletsId(), homeBean.getJumpinfo().getPaths().get(2));
                break;
            case R.id.tv_wx_groupp:
                // xconfig entries map by index: 0 to tv_free_class, 1 to tv_achievement, 2 to
                // tv_ytzl and 3 to tv_wx_groupp. Each uses its own flag, applets id, paths and
                // links.
                if (homeBean.getXconfig().get(3).getFlag() == 2) {
                    MainActivity.activity.toWxProgram(homeBean.getXconfig().get(3).getAppletsId(), homeBean.getXconfig().get(3).getPaths());
                } else {
                    startActivity(new Intent(getContext(), WebActivity.class).putExtra("webUrl", homeBean.getXconfig().get(3).getLinks()));
                }
                break;
            case R.id.iv_exam_entrance_url:
                // Same flag rule as the grid: 2 opens the mini program, and anything else opens
                // the links page.
                if (homeBean.getBmrkconfig().getFlag() == 2) {
                    MainActivity.activity.toWxProgram(homeBean.getBmrkconfig().getAppletsId(), homeBean.getBmrkconfig().getPaths());
                } else {
                    startActivity(new Intent(getContext(), WebActivity.class).putExtra("webUrl", homeBean.getBmrkconfig().getLinks()));
                }
                break;
            case R.id.ll_admission_score_url:
                MainActivity.activity.toWxProgram(homeBean.getJumpinfo().getAppletsId(), homeBean.getJumpinfo().getPaths().get(9));
                break;
            case R.id.tv_ytzl:
                if (homeBean.getXconfig().get(2).getFlag() == 2) {
                    MainActivity.activity.toWxProgram(homeBean.getXconfig().get(2).getAppletsId(), homeBean.getXconfig().get(2).getPaths());
                } else {
                    startActivity(new Intent(getContext(), WebActivity.class).putExtra("webUrl", homeBean.getXconfig().get(2).getLinks()));
                }
                break;
            case R.id.ll_adult_baoming:
                MainActivity.activity.toWxProgram(homeBean.getJumpinfo().getAppletsId(), homeBean.getJumpinfo().getPaths().get(0));
                break;
            case R.id.tv_class_more:
                // Posts ChangeIndexEvent with index 1, while the live-more tap posts index 2.
                // Neither reads homeBean.
                EventBus.getDefault().post(new ChangeIndexEvent(1));
                break;
            case R.id.tv_live_more:
                EventBus.getDefault().post(new ChangeIndexEvent(2));
                break;
            case R.id.tv_article_more:
                // Opens the article list without extras.
                startActivity(new Intent(getContext(), ArticleListActivity.class));
                break;
            case R.id.tv_location:
                if (!LocationPermissionUtil.checkLocationPermission(getActivity())) {
                    requestLocationPermission();
                } else {
                    getAddressInfo();
                }

                break;
            case R.id.tv_free_class:
                if (homeBean.getXconfig().get(0).getFlag() == 2) {
                    MainActivity.activity.toWxProgram(homeBean.getXconfig().get(0).getAppletsId(), homeBean.getXconfig().get(0).getPaths());
                } else {
                    startActivity(new Intent(getContext(), WebActivity.class).putExtra("webUrl", homeBean.getXconfig().get(0).getLinks()));
                }
                break;
            case R.id.tv_achievement:
                if (homeBean.getXconfig().get(1).getFlag() == 2) {
                    MainActivity.activity.toWxProgram(homeBean.getXconfig().get(1).getAppletsId(), homeBean.getXconfig().get(1).getPaths());
                } else {
                    startActivity(new Intent(getContext(), WebActivity.class).putExtra("webUrl", homeBean.getXconfig().get(1).getLinks()));
                }
                break;
            case R.id.tv_search_edu:
                // An empty college page makes the tap do nothing.
                if (homeBean !=null&&!TextUtils.isEmpty(homeBean.getCollegePage())) {
                    // Only this launch sets a title extra; the other WebActivity launches pass
                    // just webUrl or style.
                    startActivity(new Intent(getContext(), WebActivity.class).putExtra("title", "搜索").putExtra("webUrl", homeBean.getCollegePage()));
                }
                break;
            case R.id.img_wx_xcx:
                MainActivity.activity.toWxProgram(homeBean.getJumpinfo().getAppletsId(), homeBean.getJumpinfo().getPaths().get(7));
                break;
            case R.id.img_online_msg:
                // Passes a style extra instead of webUrl and reads nothing from homeBean, so it
                // works before the first response.
                startActivity(new Intent(getContext(), WebActivity.class).putExtra("style", "online"));
                break;
            case R.id.tv_follow_wx_public:
                MainActivity.activity.toWxProgram(homeBean.getJumpinfo().getAppletsId(), homeBean.getJumpinfo().getPaths().get(8));
                break;
            case R.id.iv_adv_space_first:
                // Uses the same config object whose image homepage() set on ivAdvSpaceFirst.
                if (homeBean.getCkbannerconfig().getFlag() == 2) {
                    MainActivity.activity.toWxProgram(homeBean.getCkbannerconfig().getAppletsId(), homeBean.getCkbannerconfig().getPaths());
                } else {
                    startActivity(new Intent(getContext(), WebActivity.class).putExtra("webUrl", homeBean.getCkbannerconfig().getLinks()));
                }

                break;
            default:
                break;
        }
    }

    /**
     * Replaced by a new dialog on every successful getAddressInfo.
     */
    private ChooseAddressDialog chooseAddressDialog;

    /**
     * Shows the loading dialog and fetches the server's province list. The list is converted to
     * CityInfoBean for ChooseAddressDialog, and a choice is posted through changeProvince. The
     * loading dialog is closed on both success and error.
     */
    private void getAddressInfo() {
        dialogUtils.show();
        Map<String, String> params = new HashMap<>();
        params.put("student_id", PreferencesUtils.getStudent_id());
        params.put("token", PreferencesUtils.getToken());
        getHttpService().getAddressInfo(params)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<ProvinceBean>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<ProvinceBean>> basicModel) {
                        dialogUtils.dismiss();
                        // Each ProvinceBean becomes a CityInfoBean with column_id as id and title
                        // as name, kept in server order; for example, two beans give a two-entry
                        // list. An empty list still opens the dialog.
                        List<CityInfoBean> provinces = new ArrayList<>();
                        for (int i = 0; i < basicModel.getData().size(); i++) {
                            CityInfoBean province = new CityInfoBean();
                            province.setId(basicModel.getData().get(i).getColumn_id());
                            province.setName(basicModel.getData().get(i).getTitle());
                            provinces.add(province);
                        }
                        // The dialog receives the currently shown province text alongside the
                        // list.
                        chooseAddressDialog = new ChooseAddressDialog(getContext(), tvLocation.getText().toString(), provinces);
                        chooseAddressDialog.show();
                        chooseAddressDialog.setChooseAddressLinstener(new ChooseAddressDialog.ChooseAddressLinstener() {
                            @Override
                            public void onChooseClick(String province, String city) {
                                Map<String, String> params = new HashMap<>();
                                params.put("student_id", PreferencesUtils.getStudent_id());
                                params.put("token", PreferencesUtils.getToken());
                                params.put("chooseProvince", province);
                                getHttpService().changeProvince(params)
                                        .compose(apply())
                                        .safeSubscribe(new BaseSubscriber<BasicModel>() {
                                            @Override
                                            protected void onDoNext(BasicModel basicModel) {
                                                Intent intent = new Intent();
                                                intent.setClass(getContext(), MainActivity.class);
                                                // NEW_TASK together with CLEAR_TASK drops the task's
                                                // existing activities and starts MainActivity fresh,
                                                // so every screen reloads after the province change.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                            }
                                        });
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable t) {
                        // An error only closes the loading dialog; no province dialog appears.
                        dialogUtils.dismiss();
                    }

                });
    }


    /**
     * Rows for the selected live group. Each bind sets the text fields, seeds the remaining time
     * and starts that row's countdown task.
     */
    private class LiveAdapter extends BaseQuickAdapter<HomeNewBean.RecentLiveBean.LiveinfoBean, BaseViewHolder> {

        public LiveAdapter() {
            super(R.layout.item_home_live_date);
        }

        @Override
        protected void convert(BaseViewHolder holder, HomeNewBean.RecentLiveBean.LiveinfoBean item) {
            TextView tvName = holder.getView(R.id.tv_name);
            TextView tvAppointment = holder.getView(R.id.tv_appointment);
            TextView tvTeacher = holder.getView(R.id.tv_teacher);
            TextView tvTime = holder.getView(R.id.tv_time);
            TextView tvHour = holder.getView(R.id.tv_hour);
            TextView tvMinute = holder.getView(R.id.tv_minute);
            TextView tvSecond = holder.getView(R.id.tv_second);

            tvName.setText(item.getGoods_name());
            // Example: livenum 12 gives 12人已预约.
            tvAppointment.setText(item.getLivenum() + "人已预约");
            tvTeacher.setText(item.getTeacher());
            tvTime.setText(item.getStart_time());
            // Seeds remainingTime on the item; each timer tick then recomputes it from the start
            // time.
            updateRemainingTime(item);
            startCountdownTimer(item, tvHour, tvMinute, tvSecond);
        }
    }

    /**
     * Parses start_time as yyyy-MM-dd HH:mm:ss in the default time zone and stores start minus
     * now, in milliseconds. Example: a start of 10:00:00 with now at 08:59:55 gives 3,605,000. A
     * start in the past gives a negative value. A parse failure returns early and leaves the
     * item's earlier value in place. The format object is created per call, so the timer thread
     * and the UI thread never share one SimpleDateFormat.
     */
    private void updateRemainingTime(HomeNewBean.RecentLiveBean.LiveinfoBean item) {
        // 计算距离开始时间的剩余时间（毫秒）
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date startTime = null;
        try {
            startTime = sdf.parse(item.getStart_time());
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        long currentTime = System.currentTimeMillis();
        long remainingTime = startTime.getTime() - currentTime;
        item.setRemainingTime(remainingTime);
    }

    /**
     * Shared by all live rows. It is null whenever no countdown is scheduled and is recreated on
     * the next bind after stopCountdownTimer.
     */
    private Timer countdownTimer; // Timer对象，用于执行倒计时任务
    private Handler handler = new Handler(Looper.getMainLooper()); // 用于在UI线程中更新倒计时UI

    /**
     * Schedules on countdownTimer a task that fires at once and then every 1000 ms. The timer
     * thread only recomputes the time; the view update is posted to the main-looper handler
     * because views may be changed only on the UI thread. All rows share countdownTimer, which is
     * stopped before a new live list is bound, and a row's task is kept on its tvHour, so a reused
     * row view shows only its new item.
     */
    private void startCountdownTimer(HomeNewBean.RecentLiveBean.LiveinfoBean item, TextView tvHour, TextView tvMinute, TextView tvSecond) {
        // A row bound again first stops the countdown of the item it showed before.
        if (tvHour.getTag() instanceof TimerTask) {
            ((TimerTask) tvHour.getTag()).cancel();
        }

        // 创建一个计时任务
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread and recomputes remainingTime from the clock on each
                // tick, so error does not build up across ticks.
                updateRemainingTime(item);


                // 更新界面需要在主线程中操作
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateCountdownDisplay(item, tvHour, tvMinute, tvSecond);
                    }
                });
            }
        };


        // The tag records the task this row now owns, for the cancel check at its next bind.
        tvHour.setTag(timerTask);
        // 开始计时器，每秒更新一次
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        // Fixed-rate scheduling aims to keep ticks one second apart on average, even when one run
        // starts late.
        countdownTimer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

    /**
     * Runs on the main thread. A positive remainingTime first loses one more second, is split into
     * hours, minutes and seconds, and is written back. Example: 3,725,000 ms becomes 3,724,000 and
     * shows as 01:02:04. Hours are not capped at 24, so a start days away shows a figure such as
     * 50 hours. Zero or a negative value shows 00:00:00 and stores 0.
     */
    private void updateCountdownDisplay(HomeNewBean.RecentLiveBean.LiveinfoBean item, TextView tvHour, TextView tvMinute, TextView tvSecond) {
        // 将剩余时间转换为小时、分钟、秒

        long remainingTime = item.getRemainingTime();
        if (remainingTime > 0) {
            remainingTime -= 1000;
            long hours = remainingTime / (1000 * 60 * 60);
            long minutes = (remainingTime % (1000 * 60 * 60)) / (1000 * 60);
            long seconds = (remainingTime % (1000 * 60)) / 1000;

            // 更新界面上的时间显示
            tvHour.setText(String.format(Locale.getDefault(), "%02d", hours));
            tvMinute.setText(String.format(Locale.getDefault(), "%02d", minutes));
            tvSecond.setText(String.format(Locale.getDefault(), "%02d", seconds));


            item.setRemainingTime(remainingTime);
        } else {
            // 剩余时间为0或负数时，直接设置文本为0

            tvHour.setText(String.format(Locale.getDefault(), "%02d", 0));
            tvMinute.setText(String.format(Locale.getDefault(), "%02d", 0));
            tvSecond.setText(String.format(Locale.getDefault(), "%02d", 0));
            item.setRemainingTime(0);
        }
    }

    /**
     * Cancels every task on the shared timer, purges them and drops the reference. It does nothing
     * when no timer exists.
     */
    private void stopCountdownTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
    }

    /**
     * Applies a province chosen elsewhere by updating the label and both the province and
     * province_id preferences. With a non-empty name stored, onResume no longer starts GPS
     * lookups.
     */
    @Subscribe
    public void onEvent(ProvinceEvent provinceEvent) {
        tvLocation.setText(provinceEvent.getName());
        PreferencesUtils.putSharePre(getContext(), "province", provinceEvent.getName());
        PreferencesUtils.putSharePre(getContext(), "province_id", provinceEvent.getId());
    }

    /**
     * Styles the day count between 剩 and 天 in italic red. Example: in 距离成考考试还剩45天, 剩 is at index 7
     * and 天 at 10, so the spans cover indexes 8 to 9, the digits 45. Both characters must be
     * present, because the span bounds come straight from indexOf.
     */
    private void initCountDown(String countDown) {
        SpannableString spannableString = new SpannableString(countDown);
        int daysStart = countDown.indexOf("剩") + 1;
        int daysEnd = countDown.indexOf("天");

        // 从“剩”后面的字符开始，到“天”之前的天数部分
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), daysStart, daysEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E61B4E")), daysStart, daysEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCountDown.setText(spannableString);
        //开始响应点击事件
        tvCountDown.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume with permission granted and no stored province starts a fresh lookup. A
        // province chosen by hand or found before is kept.
        if (LocationPermissionUtil.checkLocationPermission(getActivity())
                && TextUtils.isEmpty(PreferencesUtils.getSharePreStr(getContext(), "province"))) {
            getUserProvince(getContext());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopCountdownTimer();
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Article rows; tapping a row opens ArticleDetailActivity with that article's id.
     */
    private class AdultInfoMationAdapter extends BaseQuickAdapter<HomeNewBean.ArticleInfoBean, BaseViewHolder> {

        public AdultInfoMationAdapter() {
            super(R.layout.item_adult_infomation);
        }

        @Override
        protected void convert(BaseViewHolder holder, HomeNewBean.ArticleInfoBean item) {
            ImageView ivCover = holder.getView(R.id.iv_cover);
            TextView tvTitle = holder.getView(R.id.tv_title);
            TextView tvReadNum = holder.getView(R.id.tv_read_num);
            TextView tvTime = holder.getView(R.id.tv_time);

            GlideUtils.displayImage(ivCover, item.getCover_image());
            tvTitle.setText(item.getTitle());
            // Example: readNum 300 gives 300阅读.
            tvReadNum.setText(item.getReadNum() + "阅读");
            tvTime.setText(item.getAdd_time());

            holder.getView(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), ArticleDetailActivity.class).putExtra("id", item.getArticle_id()));
                }
            });
        }
    }

    /**
     * Major rows, each holding a nested wrapping list of major names.
     */
    private class MajorAdapter extends BaseQuickAdapter<HomeNewBean.MajorInfoBean, BaseViewHolder> {

        public MajorAdapter() {
            super(R.layout.list_hot_major);
        }

        @Override
        protected void convert(BaseViewHolder holder, HomeNewBean.MajorInfoBean item) {
            ImageView ivCover = holder.getView(R.id.iv_cover);
            GlideUtils.displayImage(ivCover, item.getImages());
            holder.setText(R.id.tv_name, item.getTitle());
            RecyclerView recyclerFlex = holder.getView(R.id.recycler_flex);
            // Row-direction layout that wraps onto new lines, with vertical scrolling turned off
            // so the names lay out in place inside the row.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.WRAP) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            recyclerFlex.setLayoutManager(flexboxLayoutManager);
            // A new adapter on each bind replaces whatever a reused row showed before.
            MyFlexAdapter flexAdapter = new MyFlexAdapter();
            flexAdapter.setNewData(item.getMajor_namesarr());
            recyclerFlex.setAdapter(flexAdapter);
            holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // homeBean is read at tap time; these rows exist only after a response has set
                    // it.
                    startActivity(new Intent(getContext(), CatalogCartActivity.class).putExtra("cat_id", item.getCat_id()).putExtra("exam_entrance_url", homeBean.getExam_entrance_url()));
                }
            });
        }
    }

    /**
     * Shows each major name string as one item of the wrapping list.
     */
    private class MyFlexAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public MyFlexAdapter() {
            super(R.layout.item_flex_major);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            holder.setText(R.id.tv_name, item);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_new;
    }

    /**
     * Course rows; tapping one opens ClassDetailActivity with goods_id passed as a String.
     */
    private class HotClassAdapter extends BaseQuickAdapter<HomeNewBean.GoodsInfoBean, BaseViewHolder> {

        public HotClassAdapter() {
            super(R.layout.item_hot_video);
        }

        @Override
        protected void convert(BaseViewHolder holder, HomeNewBean.GoodsInfoBean item) {
            ImageView rivCover = holder.getView(R.id.riv_cover);
            GlideUtils.displayImage(rivCover, item.getImages());
            holder.setText(R.id.tv_name, item.getGoods_name());
            // Example: count 58 gives 58人报名.
            holder.setText(R.id.tv_update_num, item.getCount() + "人报名");
            holder.setText(R.id.tv_price, item.getSpeak_precise_retail_price());
            holder.getView(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Concatenating with an empty string turns goods_id into its text form for the
                    // extra.
                    startActivity(new Intent(getContext(), ClassDetailActivity.class).putExtra("goods_id", item.getGoods_id() + ""));
                }
            });
        }
    }
}
