/*
 * Exercises the live-course product screens under Robolectric against the stub server: the two
 * list tabs, product detail with its area popup, the sign-up order, lessons, papers and materials.
 * It reuses CatalogueOrderTest's steps (fresh, as, main, next, row, click, sheet, pull) and adds
 * its own. detail() walks from the launcher to the first recent product, lesson() opens a
 * catalogue course and answers the intent it starts, and page() finds a fragment's view by class.
 * Most purchases are made on the server with submit_order followed by markPaid; one test pays by
 * delivering a WeChat pay response to WXPayEntryActivity.
 */
package com.privitro.adultexamination;

import static com.privitro.adultexamination.AppTestSupport.*;
import static com.privitro.adultexamination.CatalogueOrderTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.privitro.adultexamination.activity.MainActivity;
import com.privitro.adultexamination.activity.detail.hjx.*;
import com.privitro.adultexamination.activity.payorder.ConfirmOrderActivity;
import com.privitro.adultexamination.activity.question.hjx.QuestionHjxActivity;
import com.privitro.adultexamination.activity.web.PolyvWebViewActivity;
import com.privitro.adultexamination.bean.ProductListsBean;
import com.privitro.adultexamination.bean.ProductTeachPlanBean;
import com.privitro.adultexamination.common.dialog.BuyClassNewHjxDialog;
import com.privitro.adultexamination.common.dialog.HjxTeachPlanPop;
import com.privitro.adultexamination.common.base.WebViewFragment;
import com.privitro.adultexamination.fragment.detail.hjx.*;
import com.privitro.adultexamination.fragment.live.hjx.*;
import com.privitro.adultexamination.server.StubServer;
import com.privitro.adultexamination.util.PreferencesUtils;
import com.privitro.adultexamination.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

/** Course lists, course detail and its order (paid through WeChat's answer), lessons. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    @Test
    public void liveTabListsProductsInBothTabs() throws Exception {
        String sid = fresh();
        // Product 22, plan 33 is bought before the tab loads, so the second tab lists it and only
        // it.
        as("MsProduct/submit_order", "productId", "22", "teachPlanId", "33", "pay_type", "1");
        server().markPaid(server().lastOrderId(sid));
        MainActivity main = main(2);
        // The two list pages are child fragments of the fragment tagged tag_live, not of the
        // activity.
        FragmentManager fm = main.getSupportFragmentManager().findFragmentByTag("tag_live").getChildFragmentManager();
        View near = page(fm, NearLiveHjxFragment.class);
        waitFor(() -> texts(near).contains("2025成考专升本全程班") && texts(near).contains("2025成考高起专语文班"));
        // Tapping tab 1 must also move the view pager to item 1.
        tab(main.findViewById(R.id.tab_live_hjx), 1);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager_live_hjx)).getCurrentItem());
        View mine = page(fm, MyLiveHjxFragment.class);
        waitFor(() -> texts(mine).contains("2025成考高起专语文班"));
        assertFalse(texts(mine).contains("专升本全程班"));
        // The pull-up on the bought list is checked at once, with no wait, for the absence of the
        // loading label.
        pull(mine.findViewById(R.id.refresh), -400);
        assertFalse(texts(mine).contains("正在加载"));
        // Each outer row holds its own inner RecyclerView with the same id; row 0 of the inner
        // list opens that product's detail.
        click(row(row(mine, R.id.recycler, 0), R.id.recycler, 0), R.id.rl_root);
        Activity detail = next(main, ClassDetailHjxActivity.class);
        waitFor(() -> texts(detail.findViewById(R.id.tv_class_name)).contains("2025成考高起专语文班"));
    }

    @Test
    public void detailTabsAreaPopupAndSignUpPaidOnlyByWeChatsAnswer() throws Exception {
        String sid = fresh();
        FragmentActivity d = detail();
        View screen = ui(d);
        // The three detail tabs must appear in this order.
        assertTrue(texts(screen).contains("介绍\n目录\n题库"));
        // The intro tab renders HTML through loadDataWithBaseURL, so its text is read from the
        // shadow WebView and not from views.
        WebView intro = page(d.getSupportFragmentManager(), WebViewFragment.class).findViewById(R.id.web_view);
        assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("高数、英语、政治三科全程辅导"));
        View cat = page(d.getSupportFragmentManager(), CatalogHjxFragment.class);
        assertTrue(texts(row(cat, R.id.recycler_catalog_hjx, 2)).contains("政治"));
        RecyclerView list = cat.findViewById(R.id.recycler_catalog_hjx);
        // The catalogue adapter is kept so the test can wait for its replacement once an area is
        // picked; identity, not contents, is compared.
        Object shown = list.getAdapter();
        // The location popup refuses to confirm without a province; picking row 1 sets the label
        // to 湖南省.
        click(screen, R.id.tv_location);
        View pop = sheet();
        click(pop, R.id.tv_confirm);
        assertEquals("请选择省份", toast());
        click(row(pop, R.id.recycler, 1), R.id.rl_root);
        click(pop, R.id.tv_confirm);
        assertEquals("湖南省", texts(d.findViewById(R.id.tv_location)).trim());
        waitFor(() -> list.getAdapter() != shown);
        // The first course of the replaced catalogue now carries that area's plan, 32.
        assertEquals("32", lesson(d, R.id.tv_class).getStringExtra("teachPlanId"));
        // The sign-up sheet also needs a province; row 0 leads to an order titled for 广东省 with
        // three items at ￥2980.
        click(screen, R.id.tv_sign_up);
        View buy = sheet();
        click(buy, R.id.tv_buy);
        assertEquals("请选择要报考的省份", toast());
        click(row(buy, R.id.recycler, 0), R.id.rl_root);
        click(buy, R.id.tv_buy);
        Activity order = next(d, ConfirmOrderActivity.class);
        View o = ui(order);
        waitFor(() -> texts(o).contains("2025成考专升本全程班（广东省）"));
        assertTrue(texts(o).contains("共3项") && texts(o).contains("￥2980"));
        // The first payment is recorded on the server but not paid, so product 21 still reports
        // is_buy 0.
        click(o, R.id.tv_order_pay);
        waitFor(() -> "支付未完成".equals(toast()));
        assertNotNull(server().lastOrderId(sid));
        assertEquals(0, as("MsProduct/getProductInfo", "productId", "21").get("is_buy").getAsInt());
        StubServer server = server();
        String alipay = server.lastOrderId(sid);
        click(o, R.id.ll_wx);
        click(o, R.id.tv_order_pay);
        waitFor(() -> !alipay.equals(server.lastOrderId(sid)));
        // The order is marked paid on the server before the WeChat answer arrives, so the app's
        // checks after that answer already see it bought.
        server.markPaid(server.lastOrderId(sid));
        // WeChat's part: its pay response, sent to the app's WXPayEntryActivity as WeChat sends it
        Bundle response = new Bundle();
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        paid.toBundle(response);
        response.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = AdultExApp.get().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = response;
        // send only records the start under Robolectric, so the entry activity is built from the
        // application's next started intent.
        assertTrue(MMessageActV2.send(AdultExApp.get(), args));
        Activity wx = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(AdultExApp.get()).getNextStartedActivity()).setup().get();
        // Handling the success answer finishes the entry activity, shows 支付成功 and also finishes
        // the order screen.
        assertTrue(wx.isFinishing());
        assertEquals("支付成功", toast());
        assertTrue(order.isFinishing());
        // A follow-up dialog asks about free study material; accepting it shows a dialog with a
        // WeChat id, and the detail hides ll_start_now.
        assertTrue(texts(sheet()).contains("是否需要免费赠送教辅或学习资料？"));
        click(sheet(), R.id.tv_confirm_dialog_right);
        waitFor(() -> texts(sheet()).contains("微信号：ck_teacher0"));
        waitFor(() -> d.findViewById(R.id.ll_start_now).getVisibility() == View.GONE);
    }

    @Test
    public void detailWhosePlansFailedOpensNoSheetAndItsLookupEndsWithIt() throws Exception {
        fresh();
        // Location permission is granted so the detail's area lookup can register with the
        // location manager.
        shadowOf(AdultExApp.get()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A stale token makes the detail's plan requests fail.
        PreferencesUtils.putSharePre(AdultExApp.get(), "token", "stale");
        ProductListsBean.VBean bean = new ProductListsBean.VBean();
        bean.setId(21);
        ActivityController<ClassDetailHjxActivity> c = Robolectric.buildActivity(ClassDetailHjxActivity.class,
                new Intent(AdultExApp.get(), ClassDetailHjxActivity.class).putExtra("bean", bean)).setup();
        settle();
        click(ui(c.get()), R.id.tv_location);
        click(ui(c.get()), R.id.tv_sign_up);
        ShadowLocationManager gps = shadowOf((LocationManager) c.get().getSystemService(Context.LOCATION_SERVICE));
        // Exactly one location listener is registered after the taps, and destroying the activity
        // must remove it.
        assertEquals(1, gps.getLocationUpdateListeners().size());
        c.pause().stop().destroy();
        assertEquals(0, gps.getLocationUpdateListeners().size());
    }

    @Test
    public void areaSheetsHighlightOnlyTheChosenAreaWhileScrolling() throws Exception {
        fresh();
        ProductListsBean.VBean bean = new ProductListsBean.VBean();
        bean.setId(21);
        Activity d = ExamFlowTest.open(ClassDetailHjxActivity.class, new Intent().putExtra("bean", bean));
        List<ProductTeachPlanBean.TeachPlanBean> areas = new ArrayList<>();
        // Sixty areas make the grid taller than its sheet, so scrolling recycles cells.
        for (int i = 0; i < 60; i++) {
            ProductTeachPlanBean.TeachPlanBean area = new ProductTeachPlanBean.TeachPlanBean();
            area.setAreaName("地区" + i);
            area.setTeachPlanId("" + i);
            areas.add(area);
        }
        // The same check runs on both sheets that show areas: the area popup and the buy dialog.
        for (BasePopupView pop : new BasePopupView[]{new HjxTeachPlanPop(d, areas), new BuyClassNewHjxDialog(d, areas, "21")}) {
            new XPopup.Builder(d).asCustom(pop).show();
            settle();
            RecyclerView grid = sheet().findViewById(R.id.recycler);
            click(row(sheet(), R.id.recycler, 0), R.id.rl_root);
            // After each 100-pixel step every attached cell must be selected only if it is the
            // chosen one, so recycled cells do not keep an old highlight.
            for (int k = 0; k < 9; k++) {
                grid.scrollBy(0, 100);
                settle();
                assertEquals(0, wrong(grid, 0));
            }
            // row() does not scroll, so row 59 must already be laid out after the 900 pixels
            // scrolled down.
            click(row(sheet(), R.id.recycler, 59), R.id.rl_root);
            for (int k = 0; k < 9; k++) {
                grid.scrollBy(0, -100);
                settle();
                assertEquals(0, wrong(grid, 59));
            }
        }
    }

    @Test
    public void lessonRowOpensItsTabAndBoughtOnlyPartsUnlockWhenPaid() throws Exception {
        String sid = fresh();
        // tv_desc opens the lessons screen on pager item 1; while unbought, both the materials and
        // papers tabs show iv_un_buy.
        ClassHjxActivity c = open(lesson(detail(), R.id.tv_desc));
        assertEquals(1, ((ViewPager) c.findViewById(R.id.viewpager_class_hjx)).getCurrentItem());
        assertEquals(View.VISIBLE, page(c.getSupportFragmentManager(), DescHjxFragment.class).findViewById(R.id.iv_un_buy).getVisibility());
        assertEquals(View.VISIBLE, page(c.getSupportFragmentManager(), TestHjxFragment.class).findViewById(R.id.iv_un_buy).getVisibility());
        View chapter = chapter(c);
        // Chapter row 1 is not a trial lesson and only gives a toast; row 0 is marked 试看 and opens
        // the lesson page in PolyvWebViewActivity.
        click(row(chapter, R.id.recycler_two, 1), R.id.rl_root);
        assertEquals("此课程暂不支持试听,请购买后学习吧!", toast());
        assertTrue(texts(row(chapter, R.id.recycler_two, 0)).contains("试看"));
        click(row(chapter, R.id.recycler_two, 0), R.id.rl_root);
        Intent video = shadowOf(c).getNextStartedActivity();
        assertEquals(PolyvWebViewActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("url").endsWith("/files/lesson.html"));

        // Buying plan 31 of product 21 unlocks the lessons, so a fresh detail and lesson screen is
        // opened for the bought state.
        as("MsProduct/submit_order", "productId", "21", "teachPlanId", "31", "pay_type", "1");
        server().markPaid(server().lastOrderId(sid));
        c = open(lesson(detail(), R.id.tv_test));
        // tv_test opens the same screen on pager item 2.
        assertEquals(2, ((ViewPager) c.findViewById(R.id.viewpager_class_hjx)).getCurrentItem());
        assertTrue(texts(row(chapter(c), R.id.recycler_two, 1)).contains("开始"));
        View papers = page(c.getSupportFragmentManager(), TestHjxFragment.class);
        assertTrue(texts(row(papers, R.id.recycler, 0)).contains("2025专升本高数模拟卷(一)"));
        click(row(papers, R.id.recycler, 0), R.id.rl_root);
        started(c, QuestionHjxActivity.class);
        View materials = page(c.getSupportFragmentManager(), DescHjxFragment.class);
        assertTrue(texts(row(materials, R.id.recycler, 1)).contains("高数公式汇总"));
        // Opening material row 0 starts an implicit view intent for a PDF served through the app's
        // file provider, so started() is given no class.
        click(row(materials, R.id.recycler, 0), R.id.rl_root);
        Intent view = started(c, null);
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().toString().startsWith("content://com.privitro.adultexamination.fileprovider/"));
    }

    /** From the launcher: the 直播 tab, the first product of the recent list, its detail. */
    static FragmentActivity detail() throws Exception {
        // Tab 2 is the live tab; its recent list is a child fragment of tag_live.
        MainActivity main = main(2);
        View near = page(main.getSupportFragmentManager().findFragmentByTag("tag_live").getChildFragmentManager(), NearLiveHjxFragment.class);
        click(row(row(near, R.id.recycler, 0), R.id.recycler, 0), R.id.rl_root);
        return next(main, ClassDetailHjxActivity.class);
    }

    /** Opens the catalogue's first subject and taps view id of its first course; answers the Intent. */
    static Intent lesson(FragmentActivity d, int id) {
        View subject = row(page(d.getSupportFragmentManager(), CatalogHjxFragment.class), R.id.recycler_catalog_hjx, 0);
        // ll_one toggles the subject's course list, so it is tapped only when the list is hidden;
        // calling lesson() twice on one detail keeps it open.
        if (subject.findViewById(R.id.recycler_two).getVisibility() != View.VISIBLE) {
            click(subject, R.id.ll_one);
        }
        click(row(subject, R.id.recycler_two, 0), id);
        Intent intent = shadowOf(d).getNextStartedActivity();
        assertEquals(ClassHjxActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static ClassHjxActivity open(Intent lesson) {
        ClassHjxActivity c = Robolectric.buildActivity(ClassHjxActivity.class, lesson).setup().get();
        settle();
        return c;
    }

    /** The first chapter of the lessons tab, opened. */
    static View chapter(ClassHjxActivity c) {
        // Unlike lesson(), this taps ll_one without checking visibility, so the chapter must start
        // closed.
        View chapter = row(page(c.getSupportFragmentManager(), ClassHjxFragment.class), R.id.recycler, 0);
        click(chapter, R.id.ll_one);
        return chapter;
    }

    static View page(FragmentManager fm, Class<? extends Fragment> cls) {
        // The first fragment that is an instance of cls wins, so subclasses match too; its view is
        // null if it has none yet.
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Shown cells whose highlight does not match whether they are the chosen position. */
    private static int wrong(RecyclerView grid, int chosen) {
        int n = 0;
        // Only attached cells are checked; a cell with no adapter position gets -1 and counts as
        // not chosen.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (cell.findViewById(R.id.rl_root).isSelected() != (grid.getChildAdapterPosition(cell) == chosen)) n++;
        }
        return n;
    }

    /** Taps tab i of a flyco tab layout, as the user does. */
    static void tab(View tabLayout, int i) {
        ((ViewGroup) ((ViewGroup) tabLayout).getChildAt(0)).getChildAt(i).performClick();
        settle();
    }

    /** The next activity a started, once it is started (cls null: any). */
    static Intent started(Activity a, Class<?> cls) {
        // A one-element array carries the intent out of the lambda, since the lambda can capture
        // only effectively final locals.
        Intent[] next = new Intent[1];
        AppTestSupport.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        // An implicit intent has no component, so passing a class with one throws; null skips the
        // class check.
        assertTrue(cls == null || cls.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }
}
