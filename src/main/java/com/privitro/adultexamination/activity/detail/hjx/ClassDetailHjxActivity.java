/*
 * Shows a course product's detail screen. It reads the product from the launching intent and fills
 * the header, the labels and a three-page pager (HTML introduction, catalogue, question bank) that
 * stays in step with a tab bar. It also loads the purchase status and the teaching plan from the
 * server; the purchase status decides whether the start-now bar shows, and the stored teaching
 * plan feeds the plan popup and the buy dialog. Event bus events update the shown area name, and a
 * refresh event reloads the purchase status and offers a free-materials prompt that can fetch a
 * contact code for copying. Separately, it gets location permission and saves the province of the
 * first GPS fix in preferences.
 */
package com.privitro.adultexamination.activity.detail.hjx;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.activity.web.WebActivity;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.ProductInfo;
import com.privitro.adultexamination.bean.ProductListsBean;
import com.privitro.adultexamination.bean.ProductTeachPlanBean;
import com.privitro.adultexamination.bean.RandomWxBean;
import com.privitro.adultexamination.bean.TabEntity;
import com.privitro.adultexamination.common.base.BaseActivity;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.common.base.WebViewFragment;
import com.privitro.adultexamination.common.dialog.BuyClassNewHjxDialog;
import com.privitro.adultexamination.common.dialog.ConfirmDialog;
import com.privitro.adultexamination.common.dialog.CopyDialog;
import com.privitro.adultexamination.common.dialog.HjxTeachPlanPop;
import com.privitro.adultexamination.dialog.LoginOutDialog;
import com.privitro.adultexamination.event.DirectoryHjxEvent;
import com.privitro.adultexamination.event.PaySuccessEvent;
import com.privitro.adultexamination.event.RefreshClassEvent;
import com.privitro.adultexamination.fragment.detail.hjx.CatalogHjxFragment;
import com.privitro.adultexamination.fragment.detail.hjx.TikuHjxFragment;
import com.privitro.adultexamination.util.GlideUtils;
import com.privitro.adultexamination.util.LocationPermissionUtil;
import com.privitro.adultexamination.util.PreferencesUtils;
import com.lxj.xpopup.XPopup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Every view field below is bound by ButterKnife.bind in onCreate, so none may be touched before
 * that call.
 */
public class ClassDetailHjxActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.img_detail_class)
    ImageView imgDetailClass;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.img_coll)
    ImageView imgColl;
    @BindView(R.id.linearLayout10)
    LinearLayout linearLayout10;
    @BindView(R.id.img_item_bank)
    ImageView imgItemBank;
    @BindView(R.id.tab_shop)
    CommonTabLayout tabShop;
    @BindView(R.id.ll_start_now)
    LinearLayout llStartNow;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.viewpager_class)
    ViewPager viewpagerClass;
    @BindView(R.id.flex_label)
    FlexboxLayout flexLabel;

    /**
     * Product passed as the serializable extra "bean". When it is null, productId stays null and
     * neither server request is sent.
     */
    private ProductListsBean.VBean bean;

    /**
     * String form of the bean id. It is sent as "productId" in both requests and handed to the
     * catalogue and question-bank pages.
     */
    private String productId;
    /**
     * Both values are overwritten by each product-info response, including the one fetched again
     * after a refresh event.
     */
    private int buy_teachPlanId;
    private int is_buy;


    /**
     * Tab titles in pager order, so index 0 is the HTML page, 1 the catalogue and 2 the question
     * bank. initTabEntities reads the two icon arrays with the same index, so each array needs one
     * entry per title.
     */
    private String[] mTitles = {
            "介绍",
            "目录",
            "题库",
    };
    private int[] mIconUnselectIds = {0, 0, 0};

    private int[] mIconSelectIds = {0, 0, 0};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private ConfirmDialog confirmDialog;
    private CopyDialog copyDialog;

    private LoginOutDialog dialog;
    /**
     * Null until the teaching-plan response arrives. Both the location and the sign-up clicks read
     * it.
     */
    private ProductTeachPlanBean dataPlan;
    /**
     * Both fields are kept so that onDestroy can unregister a listener that is still waiting for a
     * fix.
     */
    private LocationManager locationManager;
    private LocationListener locationListener;
    @BindView(R.id.ll_to_chat)
    LinearLayout llToChat;
    @BindView(R.id.tv_sign_up)
    TextView tvSignUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_detail_class_hjx);
        ButterKnife.bind(this);

        // initTabEntities must run before initTabShop, because setTabData reads the list that
        // initTabEntities fills.
        initViewPager();
        initappBarLayout();
        initTabEntities();
        initTabShop();
        initGoodInfoData();
        initLocation();
    }

    private void initGoodInfoData() {
        // The four labels are added before the bean check, so they show even when the intent
        // carries no product. Their backgrounds come from the cycle in createNewFlexLabelTextView.
        flexLabel.addView(createNewFlexLabelTextView("移动课堂"));
        flexLabel.addView(createNewFlexLabelTextView("在线题库"));
        flexLabel.addView(createNewFlexLabelTextView("咨询解答"));
        flexLabel.addView(createNewFlexLabelTextView("模拟试卷"));

        bean = (ProductListsBean.VBean) getIntent().getSerializableExtra("bean");
        if (bean == null) {
            return;
        }
        // Concatenating with an empty string turns the numeric id into a String; for example, id
        // 42 becomes "42".
        productId = "" + bean.getId();
        GlideUtils.displayImage(imgDetailClass, bean.getProductPicture());
        tvClassName.setText(bean.getName());
        getProductInfo();
        getProductTeachPlan();

    }

    private void getProductInfo() {
        Map<String, String> map = new HashMap<>();
        // The student id and token come from preferences, so an empty session still sends the
        // request with whatever values are stored.
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        map.put("productId", productId);
        getHttpService().getProductInfo(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<ProductInfo>>() {
                    @Override
                    protected void onDoNext(BasicModel<ProductInfo> model) {
                        ProductInfo data = model.getData();
                        buy_teachPlanId  = data.getBuy_teachPlanId();
                        is_buy = data.getIs_buy();
                        // For example, is_buy 1 hides the start-now bar, while 0 or any other
                        // value shows it.
                        llStartNow.setVisibility(is_buy == 1 ? View.GONE : View.VISIBLE);
                    }
                });
    }

    private void getProductTeachPlan() {
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        map.put("productId", productId);
        getHttpService().getProductTeachPlan(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<ProductTeachPlanBean>>() {
                    @Override
                    protected void onDoNext(BasicModel<ProductTeachPlanBean> model) {
                        // Storing the plan here is what lets the location popup and the buy dialog
                        // open.
                        dataPlan = model.getData();

                    }
                });
    }


    private void initViewPager() {
        viewpagerClass.setCurrentItem(0);
        // A limit of 3 with only 3 pages keeps every page alive, so switching tabs does not
        // rebuild the fragments.
        viewpagerClass.setOffscreenPageLimit(3);

        // This listener copies swipes into the tab bar, and the tab listener in initTabShop copies
        // taps back into the pager, so the two stay in step.
        viewpagerClass.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabShop.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpagerClass.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Must equal mTitles.length, or the tabs and pages would not match.
                return 3;
            }

            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                switch (position) {
                    case 0:
                        // The product's introduction HTML is wrapped in htmlHead and htmlEnd so it
                        // gets a viewport and full-width images.
                        bundle.putString("html", htmlHead + bean.getProductIntroduction() + htmlEnd);
                        bundle.putBoolean("show_title", false);
                        return Fragment.instantiate(ClassDetailHjxActivity.this, WebViewFragment.class.getName(), bundle);
                    case 1:
                        /**
                         * 课程目录
                         */
                        bundle.putString("productId", productId);
                        return Fragment.instantiate(ClassDetailHjxActivity.this, CatalogHjxFragment.class.getName(), bundle);
                    case 2:
                        /**
                         * 题库
                         */
                        bundle.putString("productId", productId);
                        return Fragment.instantiate(ClassDetailHjxActivity.this, TikuHjxFragment.class.getName(), bundle);
                    default:
                        // Not reached while getCount returns 3.
                        return null;
                }
            }
        });
    }

    private void initTabShop() {
        tabShop.setTabData(mTabEntities);
        tabShop.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpagerClass.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initTabEntities() {

        for (int i = 0; i < mTitles.length; i++) {
            // Builds one tab entity per title, in title order, so tab i matches pager page i.
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
    }

    /**
     * 顶部渐变
     */
    private void initappBarLayout() {
        // The subclass only reports changes of state, so the title background is set again only
        // when the state changes.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                //展开偏移为0时
                if (state == State.EXPANDED) {
                    //展开状态
                    llTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    llTitle.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    //中间状态
                    llTitle.setBackgroundColor(getResources().getColor(R.color.tran_primary));
                }
            }
        });

        // Posted so it runs after layout, when the CoordinatorLayout params carry the AppBarLayout
        // behavior. Returning true from canDrag lets the bar be dragged by touching the bar
        // itself.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Turns raw offsets into three states. An offset of 0 is EXPANDED, an absolute offset of at
     * least the total scroll range is COLLAPSED, and anything between is IDLE. For example, with a
     * range of 300, -150 gives IDLE and -300 gives COLLAPSED. A first offset that falls between
     * the two ends is not reported, because the state starts as IDLE.
     */
    public abstract static class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
        public enum State {
            EXPANDED,
            COLLAPSED,
            IDLE
        }
        /**
         * The last state reported. It starts as IDLE, so the first offset of 0 reports EXPANDED.
         */
        private State mCurrentState = State.IDLE;
        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
            if (offset == 0) {
                if (mCurrentState != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED);
                }
                mCurrentState = State.EXPANDED;
            } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
                if (mCurrentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED);
                }
                mCurrentState = State.COLLAPSED;
            } else {
                if (mCurrentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE);
                }
                mCurrentState = State.IDLE;
            }
        }
        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
    }

    /**
     * Index of the next label background. It wraps from 3 back to 0, so a fifth label would reuse
     * labelBg[0].
     */
    int labelIndex = 0;
    private int[] labelBg = {R.drawable.shape_label_3, R.drawable.shape_label_1, R.drawable.shape_label_2, R.drawable.shape_label_4};


    private View createNewFlexLabelTextView(String text) {
        // Inflated without a parent, so flexLabel supplies default layout params when the view is
        // added.
        View view = LayoutInflater.from(this).inflate(R.layout.item_label, null);
        TextView tv_label_name = view.findViewById(R.id.tv_label_name);
        tv_label_name.setText(text);
        tv_label_name.setBackgroundResource(labelBg[labelIndex]);
        labelIndex++;
        if (labelIndex > 3) {
            labelIndex = 0;
        }
        return view;
    }

    @OnClick({R.id.img_back, R.id.ll_to_chat, R.id.tv_location, R.id.tv_sign_up, R.id.img_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_to_chat:
                // Opens the web screen with the style "online".
                startActivity(new Intent(this, WebActivity.class).putExtra("style", "online"));
                break;
            case R.id.tv_location:
                // dataPlan is assigned only when the getProductTeachPlan response arrives. Until
                // then, neither popup opens.
                if (dataPlan == null) break;
                // The popup receives the teaching-plan list from the loaded plan.
                // isDestroyOnDismiss frees it when it closes, so each click builds a new one.
                HjxTeachPlanPop basePopup = new HjxTeachPlanPop(this, dataPlan.getTeachPlan());
                new XPopup.Builder(this)
                        .moveUpToKeyboard(true)
                        .enableDrag(false)
                        .isDestroyOnDismiss(true)
                        .asCustom(basePopup)

                        .show();
                break;
            case R.id.tv_sign_up:
                if (dataPlan == null) break;
                // The buy dialog gets the same plan list plus productId, so it can refer to this
                // product.
                BuyClassNewHjxDialog buyClassDialog = new BuyClassNewHjxDialog(this, dataPlan.getTeachPlan(), productId);
                new XPopup.Builder(this)
                        .moveUpToKeyboard(true)
                        .enableDrag(false)
                        .isDestroyOnDismiss(true)
                        .asCustom(buyClassDialog)
                        .show();
                break;
        }
    }


    /**
     * Shows the area name from a catalogue event. A null event or a null bean leaves the text
     * unchanged.
     */
    @Subscribe
    public void onEvent(DirectoryHjxEvent event) {
        if (event != null) {
            if (event.getBean() != null) {
                tvLocation.setText(event.getBean().getAreaName());
            }
        }
    }

    /**
     * Re-fetches the purchase status, so the start-now bar updates, then asks about free
     * materials.
     */
    @Subscribe
    public void onEvent(RefreshClassEvent event) {
        getProductInfo();
        showTextBookDialog();
    }

    /**
     * The first listener posts refresh and pay-success events and then finishes the screen. The
     * second fetches a contact code to show for copying. Each one dismisses the dialog afterwards.
     */
    private void showTextBookDialog() {
        confirmDialog = new ConfirmDialog(this, "是否需要免费赠送教辅或学习资料？", "不需要", "需要", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new RefreshClassEvent());
                EventBus.getDefault().post(new PaySuccessEvent());
                finish();
                confirmDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                randomWx();
                confirmDialog.dismiss();
            }

        });
        // Touching outside does not close the dialog, so the user has to choose one of its two
        // buttons.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    private void randomWx() {
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        // Only the student id and token are sent; the returned code is taken from the response
        // data.
        getHttpService().randomWx(map)
                .compose(apply())
                .safeSubscribe(new BaseSubscriber<BasicModel<RandomWxBean>>() {
                    @Override
                    protected void onDoNext(BasicModel<RandomWxBean> model) {
                        // wxcode is final so the copy listener of the copy dialog can capture it.
                        final String wxcode = model.getData().getWxcode();
                        copyDialog = new CopyDialog(ClassDetailHjxActivity.this, wxcode, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                copyDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Puts the code on the clipboard as plain text under the label
                                // "Label", then shows a toast and closes the dialog.
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData mClipData = ClipData.newPlainText("Label", wxcode);
                                cm.setPrimaryClip(mClipData);
                                ToastText("微信号已复制");
                                copyDialog.dismiss();
                            }
                        });
                        copyDialog.show();
                    }
                });
    }

    /**
     * If permission is already held, the lookup starts at once. Otherwise it starts only from the
     * grant callback.
     */
    private void initLocation() {
        // 检测是否开通定位权限
        if (!LocationPermissionUtil.checkLocationPermission(this)) {
            requestLocationPermission();
            return;
        }
        getUserProvince(this);
    }

    /**
     * Requests fine location through XXPermissions. When the request is granted, the province
     * lookup starts.
     */
    private void requestLocationPermission() {
        XXPermissions.with(this)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        getUserProvince(ClassDetailHjxActivity.this);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // When the denial is permanent, the dialog explains why location is
                        // needed; its confirm button opens the permission settings page. Any other
                        // denial only shows a toast.
                        if (never) {
                            dialog = new LoginOutDialog(ClassDetailHjxActivity.this, "为更好提供对应地区报考服务，请授予定位权限", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.tv_confirm:
                                            XXPermissions.startPermissionActivity(ClassDetailHjxActivity.this, permissions);
                                            break;
                                    }
                                    // Runs for every click in the dialog, so the confirm button
                                    // and any other button both close it.
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            ToastText("获取定位权限失败");
                        }
                    }
                });
    }

    /**
     * Registers a one-shot GPS listener. The first fix is reverse-geocoded to at most one address,
     * and its admin area is saved under the key "province".
     */
    private void getUserProvince(Context mContext) {
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                try {
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    // An empty result saves nothing, so an earlier province stays in preferences.
                    if (!addresses.isEmpty()) {
                        String province = addresses.get(0).getAdminArea();
                        PreferencesUtils.putSharePre(ClassDetailHjxActivity.this, "province", province);
                    }
                } catch (IOException e) {
                    // A geocoder IOException is only logged; updates are still removed below, so a
                    // failed lookup is not retried.
                    e.printStackTrace();
                }
                if (locationManager != null) {
                    // Unregisters after the first fix, whether or not a province was found.
                    locationManager.removeUpdates(this);
                }
            }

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

        // The request is sent only when both fine and coarse location are missing. If either is
        // granted, GPS updates are registered with a minimum time of 0 and a minimum distance of
        // 0, so the first available fix triggers the listener.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Asks for fine location with request code 1001; updates are not registered on this
            // path.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1001);
        } else {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A lookup still waiting for its first fix is not left registered.
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * The viewport meta sets device width and limits the scale to 1, and the style makes every
     * image full-width and centred.
     */
    private String htmlHead = "<!DOCTYPE html><html><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1\"><head><title></title></head><style>img { width: 100%;display: block;margin: 0 auto;}</style><body>\n";

    private String htmlEnd = "</body></html>\n";
}
