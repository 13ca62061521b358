/*
 * Shows an order-confirmation screen and pays for the order through Alipay or WeChat. Intent
 * extras choose between two parallel flows: a non-empty goods_id selects confirm_order and
 * submit_order, otherwise productId and teachPlanId drive the _hjx pair. Clicks on the payment
 * rows set pay_type, which the submit call reads later to pick the payment path, and the textbook
 * toggle makes a chosen address_id mandatory in the goods_id flow. Alipay results come back from a
 * worker thread through handler, while WeChat completion arrives as a WXPaySuccessEvent. Both
 * success paths post refresh and pay-success events and then finish the activity.
 */
package com.privitro.adultexamination.activity.payorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.activity.mine.person.MyAddressActivity;
import com.privitro.adultexamination.bean.AliPlayResultModel;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.ConfirmOrderBean;
import com.privitro.adultexamination.bean.SubmitOrderBean;
import com.privitro.adultexamination.bean.confirmOrderHjxBean;
import com.privitro.adultexamination.common.base.BaseActivity;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.common.dialog.ConfirmDialog;
import com.privitro.adultexamination.event.ChooseAddressEvent;
import com.privitro.adultexamination.event.PaySuccessEvent;
import com.privitro.adultexamination.event.RefreshClassEvent;
import com.privitro.adultexamination.event.WXPaySuccessEvent;
import com.privitro.adultexamination.util.PreferencesUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConfirmOrderActivity extends BaseActivity {
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R.id.textView15)
    TextView textView15;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.imageView5)
    ImageView imageView5;
    @BindView(R.id.textView18)
    TextView textView18;
    @BindView(R.id.textView19)
    TextView textView19;
    @BindView(R.id.constraint_address)
    ConstraintLayout constraintAddress;
    @BindView(R.id.tv_order_pay)
    TextView tvOrderPay;
    @BindView(R.id.textView21)
    TextView textView21;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.img_ali)
    ImageView imgAli;
    @BindView(R.id.ll_ali)
    LinearLayout llAli;
    @BindView(R.id.img_wx)
    ImageView imgWx;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.img_textbook)
    ImageView imgTextbook;
    @BindView(R.id.ll_textbook)
    LinearLayout llTextbook;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.textView20)
    TextView textView20;
    /**
     * Copied from the intent. When it is empty or null, both the initial load and the pay button
     * take the _hjx flow instead.
     */
    private String goods_id;
    private String chooseCourse;
    private String classType;
    private ConfirmDialog confirmDialog;
    /**
     * Toggled by the textbook row. Only submit_order checks it: when true, address_id is required
     * and is sent with the order.
     */
    private boolean needTextBook = false;
    /**
     * Filled from the default address in confirm_order's response or from a ChooseAddressEvent,
     * whichever comes last.
     */
    private String address_id;
    /**
     * Starts as "1", so Alipay is preselected, and "2" selects WeChat. Both submit methods send
     * any value other than "1" down the WeChat branch.
     */
    private String pay_type = "1";
    /**
     * Created in onCreate and registered again right before each WeChat request.
     */
    IWXAPI api;
    /**
     * Defaults to 0 when the extra is absent. It is sent as its decimal string, so 3 becomes "3".
     */
    private int packageNum;
    private String productId;
    private String teachPlanId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_confirm_order);
        ButterKnife.bind(this);
        // Created before any submit can run, because both WeChat branches call api.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID", true);

        // Each string extra is copied only when present. A missing extra leaves its field null,
        // and the request map then carries a null value for that key.
        if (getIntent().getStringExtra("productId") != null) {
            productId = getIntent().getStringExtra("productId");
        }
        if (getIntent().getStringExtra("teachPlanId") != null) {
            teachPlanId = getIntent().getStringExtra("teachPlanId");
        }
        if (getIntent().getStringExtra("goods_id") != null) {
            goods_id = getIntent().getStringExtra("goods_id");
        }
        if (getIntent().getStringExtra("chooseCourse") != null) {
            chooseCourse = getIntent().getStringExtra("chooseCourse");
        }
        packageNum = getIntent().getIntExtra("packageNum", 0);

        // The same emptiness test in onViewClicked keeps the load and the submit on the same
        // endpoint pair.
        if (!TextUtils.isEmpty(goods_id)) {
            confirm_order();
        } else {
            confirm_order_hjx();
        }

    }

    //接口调用
    private void confirm_order_hjx() {

        // This request is keyed by product and teaching plan rather than goods; student id and
        // token come from stored preferences.
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        map.put("productId", productId);
        map.put("teachPlanId", teachPlanId);

        getHttpService().confirm_order_hjx(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<confirmOrderHjxBean>>() {
                    @Override
                    protected void onDoNext(BasicModel<confirmOrderHjxBean> model) {
                        // Fills the same summary views as confirm_order. This handler leaves the
                        // address views untouched, so no default address is preselected.
                        confirmOrderHjxBean bean = model.getData();

                        tvOrderName.setText(bean.getGoods_name());
                        tvOrderMoney.setText(bean.getTotal_price());
                        tvDate.setText(bean.getEffective_date());
                        // Buy count goes into a "共…项" label, so a count of 2 shows 共2项.
                        textView21.setText("共" + bean.getBuy_num() + "项");
                        // The total price appears twice: raw in tvOrderMoney, and prefixed with ￥
                        // here.
                        tvOrderPrice.setText("￥" + bean.getTotal_price());

                    }
                });




    }

    /**
     * Loads the goods-based order summary and, when the server returns an address block,
     * preselects it as the delivery address.
     */
    public void confirm_order() {
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        map.put("goods_id", goods_id);
        map.put("chooseCourse", chooseCourse);
        map.put("packageNum", packageNum + "");
        getHttpService().confirm_order(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<ConfirmOrderBean>>() {
                    @Override
                    protected void onDoNext(BasicModel<ConfirmOrderBean> model) {
                        ConfirmOrderBean bean = model.getData();
                        tvOrderName.setText(bean.getGoods_name());
                        tvOrderMoney.setText(bean.getTotal_price());
                        tvDate.setText(bean.getEffective_date());
                        textView21.setText("共" + bean.getBuy_num() + "项");
                        tvOrderPrice.setText("￥" + bean.getTotal_price());

                        // Without adress_info, address_id stays unset until the user picks one.
                        // Submitting with the textbook option on then stops at the address prompt.
                        if (bean.getAdress_info() != null) {
                            //默认地址
                            address_id = bean.getAdress_info().getAddress_id();
                            imageView5.setImageResource(R.mipmap.ic_address_green);
                            // Shows consignee and mobile on the first line and the address on the
                            // next.
                            textView18.setText(bean.getAdress_info().getConsignee() + "     " + bean.getAdress_info().getMobile() + "\n" + bean.getAdress_info().getAddress());

                        }
                    }
                });
    }

    /**
     * Creates the goods-based order on the server, then hands the returned payment data to the SDK
     * that pay_type selects.
     */
    public void submit_order() {

        Map<String, String> map = new HashMap<>();

        // With textbook delivery chosen, an empty address_id shows "请选择您的收货地址" and returns before
        // any request is made. Without textbook delivery, no address_id key is sent.
        if (needTextBook) {
            if (TextUtils.isEmpty(address_id)) {
                ToastText("请选择您的收货地址");
                return;
            } else {
                map.put("address_id", address_id);
            }
        }
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        map.put("goods_id", goods_id);
        map.put("pay_type", pay_type);//1：支付宝 2；微信
        map.put("chooseCourse", chooseCourse);
        map.put("packageNum", packageNum + "");
        getHttpService().submit_order(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<SubmitOrderBean>>() {
                    @Override
                    protected void onDoNext(BasicModel<SubmitOrderBean> orderBeanBasicModel) {
                        // For pay_type "1", getResponse supplies the Alipay order string;
                        // otherwise the WeChat getters fill a PayReq.
                        if (pay_type.equals("1")) {
                            //支付宝
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // payV2 blocks until the payment flow returns, so it runs on
                                    // its own thread. The outcome reaches the UI only through
                                    // handler messages.
                                    PayTask alipay = new PayTask(ConfirmOrderActivity.this);
                                    Map<String, String> result = alipay.payV2(orderBeanBasicModel.getData().getResponse(), true);
                                    try {
                                        Gson gson = new Gson();
                                        AliPlayResultModel aliPlayResultModel = gson.fromJson(result.get("result"), AliPlayResultModel.class);
                                        String resultStatus = result.get("resultStatus");
                                        // memo is stored before the message is sent so that
                                        // handler can show it for message 2.
                                        memo = result.get("memo");
                                        // Only resultStatus "9000" sends message 0, and any other
                                        // status sends 2. If resultStatus is missing, equals
                                        // throws inside the try and no message is sent.
                                        if (resultStatus.equals("9000")) {
                                            //支付成功
                                            handler.sendEmptyMessage(0);

                                        } else {
                                            //支付失败
                                            handler.sendEmptyMessage(2);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            //微信
                            api.registerApp("WX_APP_ID");
                            //开始微信支付相关的代码：
                            SubmitOrderBean wxPayBean = orderBeanBasicModel.getData();
                            // PayReq fields are copied from the server response, and packageValue
                            // is the fixed string "Sign=WXPay". No result is read here; this
                            // screen reacts to a WXPaySuccessEvent instead.
                            PayReq payReq = new PayReq();
                            payReq.appId = wxPayBean.getAppid();
                            payReq.partnerId = wxPayBean.getPartnerid();
                            payReq.prepayId = wxPayBean.getPrepayid();
                            payReq.packageValue = "Sign=WXPay";
                            payReq.nonceStr = wxPayBean.getNoncestr();
                            payReq.timeStamp = wxPayBean.getTimestamp();
                            payReq.sign = wxPayBean.getSign();
                            //调起微信支付
                            api.sendReq(payReq);

                        }
                    }
                });

    }

    /**
     * Runs the same payment flow as submit_order for the product and teaching-plan order. It sends
     * no goods_id, chooseCourse, packageNum or address_id, and it does not check needTextBook.
     */
    private void submit_order_hjx() {


        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        map.put("productId", productId);
        map.put("teachPlanId", teachPlanId);

        map.put("pay_type", pay_type);//1：支付宝 2；微信

        getHttpService().submit_order_hjx(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<SubmitOrderBean>>() {
                    @Override
                    protected void onDoNext(BasicModel<SubmitOrderBean> submitOrderBeanBasicModel) {

                        // Branches exactly as submit_order does: "1" goes to Alipay on a worker
                        // thread, and anything else goes to WeChat.
                        if (pay_type.equals("1")) {
                            //支付宝
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(ConfirmOrderActivity.this);
                                    Map<String, String> result = alipay.payV2(submitOrderBeanBasicModel.getData().getResponse(), true);
                                    try {
                                        Gson gson = new Gson();
                                        AliPlayResultModel aliPlayResultModel = gson.fromJson(result.get("result"), AliPlayResultModel.class);
                                        String resultStatus = result.get("resultStatus");
                                        memo = result.get("memo");
                                        if (resultStatus.equals("9000")) {
                                            //支付成功
                                            handler.sendEmptyMessage(0);
                                        } else {
                                            //支付失败
                                            handler.sendEmptyMessage(2);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            //微信
                            api.registerApp("WX_APP_ID");
                            //开始微信支付相关的代码：
                            SubmitOrderBean wxPayBean = submitOrderBeanBasicModel.getData();
                            PayReq payReq = new PayReq();
                            payReq.appId = wxPayBean.getAppid();
                            payReq.partnerId = wxPayBean.getPartnerid();
                            payReq.prepayId = wxPayBean.getPrepayid();
                            payReq.packageValue = "Sign=WXPay";
                            payReq.nonceStr = wxPayBean.getNoncestr();
                            payReq.timeStamp = wxPayBean.getTimestamp();
                            payReq.sign = wxPayBean.getSign();
                            //调起微信支付
                            api.sendReq(payReq);
                        }
                    }
                });

    }

    /**
     * Written on the Alipay worker thread and read by handler on the main thread.
     */
    String memo;
    /**
     * Created during construction on the main thread, so messages sent from the pay thread run
     * where views and finish() may be used. Message 0 means success, 2 means failure, and other
     * codes do nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastText("支付成功");
                    // Both events are posted before finish so other screens can refresh.
                    // onEvent(WXPaySuccessEvent) repeats this same sequence for WeChat.
                    EventBus.getDefault().post(new RefreshClassEvent());
                    EventBus.getDefault().post(new PaySuccessEvent());
                    finish();
                    break;
                case 2:
                    ToastText(memo);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Single click handler for the five bound views, dispatched by view id.
     */
    @OnClick({R.id.constraint_address, R.id.tv_order_pay, R.id.ll_ali, R.id.ll_wx, R.id.ll_textbook})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.constraint_address:
                // The chosen address comes back as a ChooseAddressEvent, not as an activity
                // result.
                Intent intent1 = new Intent(ConfirmOrderActivity.this, MyAddressActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_order_pay:
                // Uses the same goods_id test as onCreate, so the order submitted matches the one
                // that was loaded.
                if (!TextUtils.isEmpty(goods_id)) {
                    submit_order();
                } else {
                    submit_order_hjx();
                }

                break;
            case R.id.ll_ali:

                // Choosing a method only updates pay_type and the two check icons; nothing is sent
                // until the pay button is pressed.
                pay_type = "1";
                imgAli.setImageResource(R.mipmap.ic_click_true);
                imgWx.setImageResource(R.mipmap.ic_click_false);

                break;
            case R.id.ll_wx:

                pay_type = "2";
                imgAli.setImageResource(R.mipmap.ic_click_false);
                imgWx.setImageResource(R.mipmap.ic_click_true);

                break;
            case R.id.ll_textbook:

                // Each tap flips the flag. The address block and textView20 are visible exactly
                // while the flag is true.
                needTextBook = !needTextBook;
                imgTextbook.setImageResource(needTextBook == true ? R.mipmap.ic_click_true : R.mipmap.ic_click_false);
                llAddress.setVisibility(needTextBook == true ? View.VISIBLE : View.GONE);
                textView20.setVisibility(needTextBook == false ? View.GONE : View.VISIBLE);

                break;
        }
    }

    @Subscribe
    public void onEvent(ChooseAddressEvent event) {
        if (event != null) {
            imageView5.setImageResource(R.mipmap.ic_address_green);
            textView18.setText(event.getAddressBean().getConsignee() + "     " + event.getAddressBean().getMobile() + "\n" + event.getAddressBean().getSimple_address() + event.getAddressBean().getAddress());
            address_id = event.getAddressBean().getAddress_id();
        }
    }
    @Subscribe
    public void onEvent(WXPaySuccessEvent event) {
        ToastText("支付成功");
        EventBus.getDefault().post(new RefreshClassEvent());
        EventBus.getDefault().post(new PaySuccessEvent());
        finish();
    }
}
