/*
 * Drives the catalogue, free-class, college and goods-order screens under Robolectric against the
 * stub server, tapping through them as a logged-in student would. Each test starts from a stored
 * login through main(tab) or from a newly registered phone through fresh(). It then moves between
 * screens with next(), which takes the intent the previous screen started and builds that activity
 * from it. row() waits until a RecyclerView has laid out the wanted position, and click() asserts
 * that the view took the click before calling settle(). CourseTest imports the static steps, so
 * changing their signatures affects both classes.
 */
package com.privitro.adultexamination;

import static com.privitro.adultexamination.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.privitro.adultexamination.activity.MainActivity;
import com.privitro.adultexamination.activity.catalog.*;
import com.privitro.adultexamination.activity.detail.ClassDetailActivity;
import com.privitro.adultexamination.activity.mine.person.MyAddressActivity;
import com.privitro.adultexamination.activity.payorder.ConfirmOrderActivity;
import com.privitro.adultexamination.common.view.EasyRadioGroup;
import com.privitro.adultexamination.server.StubServer;
import com.privitro.adultexamination.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Catalogue, free classes, college page, goods detail and its order. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueOrderTest {

    @Test
    public void homeMajorOpensCatalogueWhoseCategoriesSwitch() throws Exception {
        loginStored("13800000001", "abc12345");
        Activity home = main(0);
        // Row 1 of the home majors list opens the catalogue; the title and majors list are
        // checked, then category row 0 switches the title from 高起专 to 专升本 and the majors to that
        // level's list.
        click(row(home, R.id.recycler_home_major, 1), R.id.ll_root);
        Activity cat = next(home, CatalogCartActivity.class);
        View majors = cat.findViewById(R.id.recycler_catalog_cart_item);
        waitFor(() -> texts(majors).contains("会计"));
        assertTrue(texts(cat.findViewById(R.id.titleBar)).contains("高起专"));
        click(row(cat, R.id.recycler_catalog_cart, 0), R.id.ll_catalog_cart);
        waitFor(() -> texts(majors).contains("工商管理"));
        assertTrue(texts(cat.findViewById(R.id.titleBar)).contains("专升本"));
        // getNextStartedActivity pops one pending intent per call, so each assertion here sees the
        // intent from the tap just before it and not an earlier one.
        click(row(cat, R.id.recycler_catalog_cart_item, 0), R.id.constraint);
        assertTrue(shadowOf(cat).getNextStartedActivity().getStringExtra("webUrl").endsWith("/files/online.html"));
        click(ui(cat), R.id.ll_online);
        assertEquals("online", shadowOf(cat).getNextStartedActivity().getStringExtra("style"));
        // Unlike ll_online, ll_online_get opens the same online.html page without a style extra.
        click(ui(cat), R.id.ll_online_get);
        Intent entrance = shadowOf(cat).getNextStartedActivity();
        assertNull(entrance.getStringExtra("style"));
        assertTrue(entrance.getStringExtra("webUrl").endsWith("/files/online.html"));
    }

    @Test
    public void courseTabFreeClassesPageAndRefresh() throws Exception {
        loginStored("13800000002", "exam2024");
        Activity main = main(1);
        // Tab 1 of main() is the course tab; its class list must have laid out at least three
        // rows.
        assertTrue(texts(row(main, R.id.recycler_class, 2)).contains("高起专语文提分班"));
        click(ui(main), R.id.ll_class_free);
        Activity free = next(main, FreeClassActivity.class);
        RecyclerView rv = free.findViewById(R.id.recycler);
        View refresh = free.findViewById(R.id.refresh);
        assertTrue(texts(row(free, R.id.recycler, 1)).contains("免费"));
        assertEquals(View.GONE, free.findViewById(R.id.null_view).getVisibility());
        // a load-more that fails ends its spinner, so the user can pull up again
        String token = PreferencesUtils.getToken();
        // The saved token is swapped for "stale" so the next load-more request fails, and it is
        // put back right after so the later pulls succeed.
        PreferencesUtils.putSharePre(AdultExApp.get(), "token", "stale");
        // A negative dy drags the finger upward, which asks the refresh layout for more rows; the
        // positive dy further down pulls to refresh.
        pull(refresh, -400);
        waitFor(() -> !texts(refresh).contains("正在加载"));
        PreferencesUtils.putSharePre(AdultExApp.get(), "token", token);
        // The main looper's clock is moved three seconds on before each new pull, so tasks the
        // refresh layout posted after the previous gesture have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        pull(refresh, -400);
        assertTrue(texts(refresh).contains("正在加载"));
        waitFor(() -> !texts(refresh).contains("正在加载"));
        // The list still holds two rows after a successful load-more, and again after the refresh.
        assertEquals(2, rv.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        pull(refresh, 400);
        assertTrue(texts(refresh).contains("正在刷新"));
        waitFor(() -> texts(refresh).contains("刷新完成"));
        assertEquals(2, rv.getAdapter().getItemCount());
        click(row(free, R.id.recycler, 0), R.id.ll_class_test_root);
        // Row 0 of the free list opens goods 14.
        assertEquals("14", shadowOf(free).getNextStartedActivity().getStringExtra("goods_id"));
    }

    @Test
    public void courseTabOpensCollegePage() throws Exception {
        loginStored("13800000002", "exam2024");
        Activity main = main(1);
        click(ui(main), R.id.ll_class_collage);
        Activity collage = next(main, CollageActivity.class);
        // Waiting for row 8 means the college subject list lays out at least nine rows.
        assertNotNull(row(collage, R.id.recycler_subject, 8));
        click(ui(collage), R.id.img_back);
        assertTrue(collage.isFinishing());
    }

    @Test
    public void hotClassBuySheetOrderAddressAndPaymentsStayUnpaid() throws Exception {
        loginStored("13800000001", "abc12345");
        Activity home = main(0);
        click(row(home, R.id.recycler_hot_class, 0), R.id.rl_root);
        Activity detail = next(home, ClassDetailActivity.class);
        waitFor(() -> texts(detail.findViewById(R.id.tv_class_detail_name)).contains("专升本高数精讲班"));
        assertTrue(texts(row(detail, R.id.recycler_class_detail_course, 0)).contains("高等数学(一)"));
        // The buy sheet refuses to confirm until a class type is picked; picking class row 1 and
        // package row 0 then opens the order screen.
        click(ui(detail), R.id.tv_class_detail_buy);
        View sheet = sheet();
        click(sheet, R.id.tv_buy_sheet_confirm);
        assertEquals("请选择班型", toast());
        click(row(sheet, R.id.recycler_buy_sheet_class, 1), R.id.ll_cart);
        click(row(sheet, R.id.recycler_buy_sheet_package, 0), R.id.ll_cart);
        click(sheet, R.id.tv_buy_sheet_confirm);
        Activity order = next(detail, ConfirmOrderActivity.class);
        View screen = ui(order);
        // ￥710.00 is the total the order screen shows for that class and package choice.
        waitFor(() -> texts(screen).contains("￥710.00"));
        // Turning on the textbook option shows two items and the default address; the address
        // picker then returns row 1's address and finishes itself.
        click(screen, R.id.ll_textbook);
        assertTrue(texts(screen).contains("共2项") && texts(screen).contains("体育西路100号"));
        click(screen, R.id.constraint_address);
        Activity address = next(order, MyAddressActivity.class);
        click(row(address, R.id.recycler_my_address, 1), R.id.ll_address_root);
        assertTrue(address.isFinishing());
        assertTrue(texts(screen).contains("科技园路8号"));
        // The first payment uses the default method and ends with the 支付未完成 toast; its order id is
        // kept to tell the next order apart.
        click(screen, R.id.tv_order_pay);
        waitFor(() -> "支付未完成".equals(toast()));
        StubServer server = server();
        String alipay = server.lastOrderId("1001");
        // After switching to ll_wx and paying again, a different last order id for student 1001
        // shows a second order reached the server.
        click(screen, R.id.ll_wx);
        click(screen, R.id.tv_order_pay);
        waitFor(() -> !alipay.equals(server.lastOrderId("1001")));
        settle();
        assertFalse(order.isFinishing());
        // Neither order was marked paid, so the order screen stays open and goods 11 still reports
        // is_buy 0.
        assertEquals(0, as("Goods/goodsinfoNew", "goods_id", "11").get("is_buy").getAsInt());
    }

    @Test
    public void textbookNeedsAnAddress() throws Exception {
        String sid = fresh();
        // The order screen is built straight from extras, with no detail screen before it.
        Activity order = Robolectric.buildActivity(ConfirmOrderActivity.class, new Intent(AdultExApp.get(), ConfirmOrderActivity.class)
                .putExtra("goods_id", "13").putExtra("chooseCourse", "6:1").putExtra("packageNum", 0)).setup().get();
        View screen = ui(order);
        waitFor(() -> texts(screen).contains("￥690.00"));
        // With the textbook option on, paying without an address only shows a toast, and no order
        // is recorded for the student.
        click(screen, R.id.ll_textbook);
        click(screen, R.id.tv_order_pay);
        assertEquals("请选择您的收货地址", toast());
        StubServer server = server();
        assertNull(server.lastOrderId(sid));
        // A second tap on ll_textbook turns the option off, so paying now submits an order.
        click(screen, R.id.ll_textbook);
        click(screen, R.id.tv_order_pay);
        waitFor(() -> server.lastOrderId(sid) != null);
    }

    @Test
    public void boughtGoodsSheetOffersOnlyMissingCourses() throws Exception {
        String sid = fresh();
        // Buying course "4:1" of goods 12 directly on the server and marking it paid makes the
        // detail's buy button read 补报科目.
        as("Order/submit_order", "goods_id", "12", "chooseCourse", "4:1", "packageNum", "0", "pay_type", "1");
        server().markPaid(server().lastOrderId(sid));
        Activity detail = Robolectric.buildActivity(ClassDetailActivity.class, new Intent(AdultExApp.get(), ClassDetailActivity.class)
                .putExtra("goods_id", "12")).setup().get();
        waitFor(() -> texts(detail.findViewById(R.id.tv_class_detail_buy)).contains("补报科目"));
        click(ui(detail), R.id.tv_class_detail_buy);
        View sheet = sheet();
        // Only the one subject not yet bought is offered, so the sheet's subject list has exactly
        // one row.
        assertEquals("政治\n", texts(row(sheet, R.id.recycler_buy_sheet_subject, 0)));
        assertEquals(1, ((RecyclerView) sheet.findViewById(R.id.recycler_buy_sheet_subject)).getAdapter().getItemCount());
        // The sheet asks for a subject first, then for that subject's class type; with both picked
        // the order gets chooseCourse "5:1".
        click(sheet, R.id.tv_buy_sheet_confirm);
        assertEquals("请选择科目", toast());
        click(row(sheet, R.id.recycler_buy_sheet_subject, 0), R.id.ll_cart);
        click(sheet, R.id.tv_buy_sheet_confirm);
        assertEquals("请选择政治的班型", toast());
        click(row(sheet, R.id.recycler_buy_sheet_class, 0), R.id.ll_cart);
        click(sheet, R.id.tv_buy_sheet_confirm);
        assertEquals("5:1", shadowOf(detail).getNextStartedActivity().getStringExtra("chooseCourse"));
    }

    // ---- steps, shared with CourseTest

    /** The launcher, with the stored login, hands on to MainActivity; the user taps tab. */
    static MainActivity main(int tab) throws Exception {
        server();
        MainActivity main = next(launch().get(), MainActivity.class);
        ((EasyRadioGroup) main.findViewById(R.id.easy_radio_group)).getChildAt(tab).performClick();
        settle();
        return main;
    }

    /** Builds the activity that from started last, of class cls. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // The intent is the oldest one from that is still pending; if from started nothing it is
        // null, and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume and makes the activity visible, so its first
        // requests are sent before settle().
        T t = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return t;
    }

    static View row(Activity activity, int id, int pos) {
        return row(ui(activity), id, pos);
    }

    static View ui(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The popup or sheet shown last. */
    static View sheet() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Row pos of RecyclerView id under root, once shown. */
    static View row(View root, int id, int pos) {
        RecyclerView rv = root.findViewById(id);
        // findViewByPosition answers null until that position is laid out, so this waits for it;
        // row() never scrolls, so the position must come into view by itself.
        waitFor(() -> rv.getLayoutManager().findViewByPosition(pos) != null);
        return rv.getLayoutManager().findViewByPosition(pos);
    }

    static void click(View root, int id) {
        // performClick answers true only when a click listener ran, so a view with no listener
        // fails the test here.
        assertTrue(root.findViewById(id).performClick());
        settle();
    }

    /** Registers a new phone with its SMS code and stores the login; answers the student id. */
    static String fresh() throws Exception {
        // nanoTime % 100000000 is at most eight digits; adding 100000000 and dropping the leading
        // 1 keeps leading zeros, e.g. 4567 becomes "00004567" and the phone "13900004567".
        String phone = "139" + (100000000L + System.nanoTime() % 100000000L + "").substring(1);
        // Registration follows the app's order: a random code, an SMS sent with it, then a login
        // using the code the stub server recorded for that phone.
        String randomCode = post("User/toSetRandom", "mobile", phone).getAsJsonObject("data").get("randomCode").getAsString();
        post("User/send_smsExt", "mobile", phone, "scene", "1", "randomCode", randomCode);
        JsonObject login = post("User/mobile_login", "mobile", phone, "verification_code", server().lastSmsCode(phone)).getAsJsonObject("data");
        // user_id and token are stored under the keys the app reads, so later screens and as() act
        // as this student.
        PreferencesUtils.putSharePre(AdultExApp.get(), "user_id", login.get("student_id").getAsString());
        PreferencesUtils.putSharePre(AdultExApp.get(), "token", login.get("token").getAsString());
        return login.get("student_id").getAsString();
    }

    /** A post as the stored student that must succeed; answers its data. */
    static JsonObject as(String path, String... kv) throws Exception {
        // kv alternates keys and values and comes after the stored student_id and token, e.g.
        // as(path, "goods_id", "11") posts four pairs.
        List<String> all = new ArrayList<>(Arrays.asList("student_id", PreferencesUtils.getStudent_id(), "token", PreferencesUtils.getToken()));
        all.addAll(Arrays.asList(kv));
        JsonObject r = post(path, all.toArray(new String[0]));
        // The full response is the failure message, so a rejected call shows the server's answer.
        assertEquals(r.toString(), "1", r.get("status").getAsString());
        return r.getAsJsonObject("data");
    }

    /** A finger drag by dy px from the middle of v. */
    static void pull(View v, int dy) {
        // Every event uses the same down and event time t; only the position changes.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of dy/10 each, e.g. dy -400 moves to y-40, y-80 … y-400, before the finger
            // lifts at y+dy.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
