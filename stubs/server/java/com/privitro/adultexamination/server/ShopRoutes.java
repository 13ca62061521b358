/*
 * Answers each registered path with JSON built from the shared seed, plus an in-memory orders list
 * that newOrder numbers from 50001 by list size. Every purchase check scans that list for the
 * student's orders whose paid is 1, so routes that need a purchase fail until some caller outside
 * these routes sets it. Some routes change shared state in place: articleDet raises the seed
 * article's readNum, and unpopDoo stores a flag on the student that popupDo reads back. Payment
 * replies carry fixed signature strings rather than ones produced by WeChat Pay or Alipay.
 */
package com.privitro.adultexamination.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.privitro.adultexamination.server.StubServer.fail;
import static com.privitro.adultexamination.server.StubServer.has;
import static com.privitro.adultexamination.server.StubServer.num;
import static com.privitro.adultexamination.server.StubServer.page;
import static com.privitro.adultexamination.server.StubServer.pick;
import static com.privitro.adultexamination.server.StubServer.str;

/**
 * Stub server paths of the home page, goods, products (courses with teach plans), orders and
 * the user's notices and addresses. An order is created unpaid; only a test marks it paid.
 */
final class ShopRoutes {
    private final StubServer s;
    private final JsonObject seed;
    final List<JsonObject> orders = new ArrayList<>();

    ShopRoutes(StubServer s) {
        this.s = s;
        this.seed = s.seed;
    }

    JsonObject order(String id) {
        for (JsonObject o : orders) if (str(o, "order_id").equals(id)) return o;
        throw new IllegalArgumentException("no order " + id);
    }

    // ---------------------------------------------------------------- purchases

    /** The teach plan of the student's paid order for the product, or null. */
    JsonObject paidPlan(String sid, String productId) {
        for (JsonObject o : orders) {
            if (num(o, "paid") == 1 && str(o, "student_id").equals(sid) && str(o, "productId").equals(productId)) {
                return plan(str(o, "teachPlanId"));
            }
        }
        return null;
    }

    boolean ownsPlan(String sid, String teachPlanId) {
        JsonObject plan = plan(teachPlanId);
        return plan != null && plan.equals(paidPlan(sid, str(product(plan), "id")));
    }

    /** Whether a paid plan of the student teaches the subject. */
    boolean ownsSubject(String sid, String subjectId) {
        for (JsonElement p : seed.getAsJsonArray("products")) {
            JsonObject plan = paidPlan(sid, str(p.getAsJsonObject(), "id"));
            if (plan != null && has(plan.getAsJsonArray("subjects"), subjectId)) return true;
        }
        return false;
    }

    JsonObject plan(String teachPlanId) {
        for (JsonElement p : seed.getAsJsonArray("products")) {
            for (JsonElement t : p.getAsJsonObject().getAsJsonArray("teachPlan")) {
                if (str(t.getAsJsonObject(), "teachPlanId").equals(teachPlanId)) return t.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject product(JsonObject plan) {
        for (JsonElement p : seed.getAsJsonArray("products")) {
            if (p.getAsJsonObject().getAsJsonArray("teachPlan").contains(plan)) return p.getAsJsonObject();
        }
        return null;
    }

    private JsonObject needProduct(StubServer.Req q) {
        JsonObject p = s.find("products", "id", q.need("productId"));
        if (p == null) throw fail("课程不存在");
        return p;
    }

    private JsonObject needOwnedPlan(StubServer.Req q) {
        if (!ownsPlan(q.sid(), q.need("teachPlanId"))) throw fail("请先购买课程");
        return plan(q.get("teachPlanId"));
    }

    /** Class types of the goods already in the student's paid orders: courseId -> courseId:classType. */
    private Map<String, String> ownedCourses(String sid, String goodsId) {
        Map<String, String> owned = new LinkedHashMap<>();
        for (JsonObject o : orders) {
            if (num(o, "paid") == 1 && str(o, "student_id").equals(sid) && str(o, "goods_id").equals(goodsId)) {
                for (String pair : str(o, "chooseCourse").split(",")) owned.put(pair.split(":")[0], pair);
            }
        }
        return owned;
    }

    // ---------------------------------------------------------------- routes

    void register() {
        // the app reads nothing of the agreement list (its links are fixed)
        s.onOpen("Index/agreementList", q -> s.ok(null));
        s.onOpen("Index/appVersion", q -> s.ok(seed.get("version")));
        s.onOpen("Index/getAppletsId", q -> s.ok(seed.get("applet")));
        s.onOpen("Index/online_consultation", q -> s.ok(seed.get("online")));
        s.onOpen("Index/cat_list", q -> {
            JsonObject d = new JsonObject();
            d.add("cat_info", seed.get("categories"));
            d.add("ad_info", seed.get("cat_ad"));
            return s.ok(d);
        });
        s.on("Index/popupDo", q -> {
            JsonObject d = pick(seed.getAsJsonObject("popup"), "images");
            d.addProperty("ispop", q.student.has("unpop" + q.get("popfrom")) ? 0 : 1);
            return s.ok(d);
        });
        s.on("Index/unpopDoo", q -> {
            q.student.addProperty("unpop" + q.get("popfrom"), 1);
            return s.ok(null);
        });
        s.on("Index/getAddressInfo", q -> s.ok(seed.get("provinces")));
        s.on("Index/changeProvince", q -> {
            String name = q.need("chooseProvince");
            if (s.find("provinces", "title", name) == null) throw fail("暂不支持该地区");
            return s.ok(null);
        });
        s.on("Index/homepageNew", q -> s.ok(home()));
        s.on("Index/articleList", q -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement a : seed.getAsJsonArray("articles")) {
                all.add(pick(a.getAsJsonObject(), "article_id", "title", "cover_image", "readNum", "add_time"));
            }
            return s.ok(page(all, q));
        });
        s.on("Index/articleDet", q -> {
            JsonObject a = s.find("articles", "article_id", q.need("article_id"));
            if (a == null) throw fail("文章不存在");
            a.addProperty("readNum", num(a, "readNum") + 1);
            return s.ok(a);
        });
        s.on("Goods/goodslist", q -> goods(q, false));
        s.on("Goods/free_goodslist", q -> goods(q, true));
        s.on("Goods/goodsinfoNew", this::goodsInfo);
        s.on("Order/confirm_order", q -> {
            JsonObject g = needGoods(q);
            JsonObject d = priced(g, q);
            for (JsonElement a : addresses(q.sid())) {
                if (num(a.getAsJsonObject(), "is_default") == 1) {
                    d.add("adress_info", pick(a.getAsJsonObject(), "address_id", "consignee", "mobile", "address"));
                }
            }
            return s.ok(d);
        });
        s.on("Order/submit_order", q -> {
            JsonObject g = needGoods(q);
            JsonObject d = priced(g, q);
            String addressId = q.get("address_id");
            if (!addressId.isEmpty() && StubServer.find(addresses(q.sid()), "address_id", addressId) == null) {
                throw fail("收货地址不存在");
            }
            JsonObject o = newOrder(q, str(d, "goods_name"), str(d, "total_price"));
            o.addProperty("goods_id", str(g, "goods_id"));
            o.addProperty("chooseCourse", q.get("chooseCourse"));
            o.addProperty("packageNum", q.num("packageNum", 0));
            o.addProperty("address_id", addressId);
            return s.ok(payment(o, q));
        });
        s.on("Order/randomWx", q -> {
            JsonArray codes = seed.getAsJsonArray("wxcodes");
            JsonObject d = new JsonObject();
            d.add("wxcode", codes.get(s.random.nextInt(codes.size())));
            return s.ok(d);
        });
        s.on("UserCenter/my_address_list", q -> s.ok(addresses(q.sid())));
        s.on("UserCenter/user_notices", q -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement n : seed.getAsJsonArray("notices")) {
                // system notices (type 1) are for all; personal ones (type 2) for their student only
                if (str(n.getAsJsonObject(), "type").equals(q.need("type"))
                        && (q.need("type").equals("1") || str(n.getAsJsonObject(), "student_id").equals(q.sid()))) {
                    all.add(pick(n.getAsJsonObject(), "title", "content", "created"));
                }
            }
            return s.ok(page(all, q));
        });
        s.on("MsProduct/getProductLists", q -> s.ok(productLists(q.sid(), false)));
        s.on("MsProduct/getMyProductLists", q -> s.ok(productLists(q.sid(), true)));
        s.on("MsProduct/getProductInfo", q -> {
            JsonObject plan = paidPlan(q.sid(), str(needProduct(q), "id"));
            JsonObject d = new JsonObject();
            d.addProperty("is_buy", plan == null ? 0 : 1);
            d.addProperty("buy_teachPlanId", plan == null ? 0 : num(plan, "teachPlanId"));
            return s.ok(d);
        });
        s.on("MsProduct/getProductTeachPlan", q -> {
            JsonArray plans = new JsonArray();
            for (JsonElement t : needProduct(q).getAsJsonArray("teachPlan")) {
                plans.add(pick(t.getAsJsonObject(), "teachPlanId", "areaName"));
            }
            JsonObject d = new JsonObject();
            d.add("teachPlan", plans);
            return s.ok(d);
        });
        s.on("MsProduct/confirm_order", q -> s.ok(planOrder(q)));
        s.on("MsProduct/submit_order", q -> {
            JsonObject d = planOrder(q);
            if (paidPlan(q.sid(), q.get("productId")) != null) throw fail("您已购买该课程");
            JsonObject o = newOrder(q, str(d, "goods_name"), str(d, "total_price"));
            o.addProperty("productId", q.get("productId"));
            o.addProperty("teachPlanId", q.get("teachPlanId"));
            return s.ok(payment(o, q));
        });
        s.on("MsProduct/getProductLesson", q -> {
            JsonObject plan = plan(q.need("teachPlanId"));
            if (plan == null) throw fail("教学计划不存在");
            JsonArray lesson = new JsonArray();
            for (JsonElement l : product(plan).getAsJsonArray("lesson")) {
                if (plan.getAsJsonArray("subjects").contains(l.getAsJsonObject().get("subjectId"))) lesson.add(l);
            }
            JsonObject d = new JsonObject();
            d.addProperty("is_buy", ownsPlan(q.sid(), q.get("teachPlanId")) ? 1 : 0);
            d.add("lesson", lesson);
            return s.ok(d);
        });
        s.on("MsProduct/getProductMaterial", q -> {
            needOwnedPlan(q);
            JsonElement m = seed.getAsJsonObject("materials").get(q.need("courseId"));
            JsonObject d = new JsonObject();
            d.add("info", m == null ? new JsonArray() : m);
            return s.ok(d);
        });
        s.on("MsProduct/getStudentSubjectList", q -> {
            JsonArray list = new JsonArray();
            for (JsonElement p : seed.getAsJsonArray("products")) {
                JsonObject plan = paidPlan(q.sid(), str(p.getAsJsonObject(), "id"));
                if (plan == null) continue;
                JsonArray subjects = new JsonArray();
                for (JsonElement id : plan.getAsJsonArray("subjects")) {
                    subjects.add(s.find("subjects", "subjectId", id.getAsString()));
                }
                JsonObject t = pick(plan, "teachPlanName");
                t.add("openResourceSubjectDtoList", subjects);
                list.add(t);
            }
            return s.ok(list);
        });
    }

    // ---------------------------------------------------------------- home, goods, products

    private JsonObject home() {
        JsonObject h = seed.getAsJsonObject("home").deepCopy();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (JsonElement tab : h.getAsJsonArray("recentLive")) {
            for (JsonElement l : tab.getAsJsonObject().getAsJsonArray("liveinfo")) {
                JsonObject live = l.getAsJsonObject();
                live.addProperty("start_time", f.format(new Date(s.now() + 60000L * num(live, "start_in_minutes"))));
                live.remove("start_in_minutes");
            }
        }
        JsonArray majors = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            JsonObject cat = c.getAsJsonObject();
            JsonObject m = pick(cat, "cat_id", "images");
            m.add("title", cat.get("cat_name"));
            JsonArray names = new JsonArray();
            for (JsonElement x : cat.getAsJsonArray("major_info")) names.add(x.getAsJsonObject().get("major_name"));
            m.add("major_namesarr", names);
            majors.add(m);
        }
        h.add("major_info", majors);
        JsonArray hot = new JsonArray();
        for (JsonElement g : seed.getAsJsonArray("goods")) {
            if (num(g.getAsJsonObject(), "hot") == 1) hot.add(goodBean(g.getAsJsonObject()));
        }
        h.add("goods_info", hot);
        JsonArray articles = new JsonArray();
        for (JsonElement a : seed.getAsJsonArray("articles")) {
            if (articles.size() < 3) articles.add(pick(a.getAsJsonObject(), "article_id", "title", "cover_image", "readNum", "add_time"));
        }
        h.add("articleInfo", articles);
        h.addProperty("diffDat", String.valueOf(daysToExam()));
        return h;
    }

    /** Days from today to the next exam day (month-day in the seed). */
    private long daysToExam() {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(s.now());
        String[] md = seed.get("exam_date").getAsString().split("-");
        Calendar exam = Calendar.getInstance();
        exam.clear();
        exam.set(today.get(Calendar.YEAR), Integer.parseInt(md[0]) - 1, Integer.parseInt(md[1]));
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        if (exam.before(day)) exam.add(Calendar.YEAR, 1);
        return Math.round((exam.getTimeInMillis() - day.getTimeInMillis()) / 86400000.0);
    }

    private static JsonObject goodBean(JsonObject g) {
        return pick(g, "goods_id", "goods_name", "images", "count", "speak_precise_retail_price");
    }

    private static boolean isFree(JsonObject g) {
        return Double.parseDouble(str(g, "speak_precise_retail_price")) == 0;
    }

    private JsonObject goods(StubServer.Req q, boolean free) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement g : seed.getAsJsonArray("goods")) {
            if (isFree(g.getAsJsonObject()) == free) all.add(goodBean(g.getAsJsonObject()));
        }
        JsonObject d = new JsonObject();
        d.add("goods_info", page(all, q));
        return s.ok(d);
    }

    private JsonObject needGoods(StubServer.Req q) {
        JsonObject g = s.find("goods", "goods_id", q.need("goods_id"));
        if (g == null) throw fail("课程不存在");
        return g;
    }

    private JsonObject goodsInfo(StubServer.Req q) {
        JsonObject g = needGoods(q);
        JsonObject d = pick(g, "goods_id", "goods_name", "images", "content", "speak_precise_retail_price", "count", "courseInfo", "packageInfo");
        Map<String, String> owned = ownedCourses(q.sid(), str(g, "goods_id"));
        JsonArray unBuy = new JsonArray();
        for (JsonElement c : g.getAsJsonArray("courseInfo")) {
            if (!owned.containsKey(str(c.getAsJsonObject(), "courseId"))) unBuy.add(c);
        }
        d.addProperty("is_buy", owned.isEmpty() ? 0 : 1);
        d.add("unBuyCourseInfo", unBuy);
        return s.ok(d);
    }

    /**
     * The goods order summary: chooseCourse is "courseId:classType" pairs joined by ","; the price
     * is the sum of the chosen class types plus the chosen package (packageNum, 0 = none).
     */
    private JsonObject priced(JsonObject g, StubServer.Req q) {
        double total = 0;
        int n = 0;
        Map<String, String> owned = ownedCourses(q.sid(), str(g, "goods_id"));
        for (String pair : q.need("chooseCourse").split(",")) {
            String[] cc = pair.trim().split(":");
            JsonObject type = null;
            for (JsonElement c : g.getAsJsonArray("courseInfo")) {
                if (!str(c.getAsJsonObject(), "courseId").equals(cc[0]) || cc.length < 2) continue;
                for (JsonElement t : c.getAsJsonObject().getAsJsonArray("childInfo")) {
                    if (str(t.getAsJsonObject(), "classType").equals(cc[1])) type = t.getAsJsonObject();
                }
            }
            if (type == null) throw fail("请选择正确的科目和班型");
            if (owned.containsKey(cc[0])) throw fail("该科目已购买");
            total += type.get("price").getAsDouble();
            n++;
        }
        int packageNum = q.num("packageNum", 0);
        if (packageNum != 0) {
            JsonObject pack = null;
            for (JsonElement p : g.getAsJsonArray("packageInfo")) {
                if (num(p.getAsJsonObject(), "packageNum") == packageNum) pack = p.getAsJsonObject();
            }
            if (pack == null) throw fail("礼包不存在");
            total += pack.get("price").getAsDouble();
            n++;
        }
        JsonObject d = new JsonObject();
        d.add("goods_name", g.get("goods_name"));
        d.addProperty("total_price", money(total));
        d.addProperty("effective_date", validUntil());
        d.addProperty("buy_num", n);
        return d;
    }

    private JsonObject planOrder(StubServer.Req q) {
        JsonObject p = needProduct(q);
        JsonObject plan = plan(q.need("teachPlanId"));
        if (plan == null || !p.equals(product(plan))) throw fail("请选择要报考的省份");
        JsonObject d = new JsonObject();
        d.addProperty("goods_name", str(p, "name") + "（" + str(plan, "areaName") + "）");
        d.addProperty("total_price", str(p, "price"));
        d.addProperty("effective_date", validUntil());
        d.addProperty("buy_num", plan.getAsJsonArray("subjects").size());
        return d;
    }

    private String validUntil() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(s.now() + 365L * 86400000)) + "前有效";
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private JsonObject newOrder(StubServer.Req q, String name, String price) {
        JsonObject o = new JsonObject();
        o.addProperty("order_id", String.valueOf(50001 + orders.size()));
        o.addProperty("student_id", q.sid());
        o.addProperty("name", name);
        o.addProperty("total_price", price);
        o.addProperty("pay_type", q.get("pay_type"));
        o.addProperty("paid", 0);
        orders.add(o);
        return o;
    }

    /** What the app hands to the payment SDK; the order stays unpaid. */
    private JsonObject payment(JsonObject o, StubServer.Req q) {
        String id = str(o, "order_id");
        JsonObject d = new JsonObject();
        d.addProperty("order_id", id);
        if (q.get("pay_type").equals("2")) {
            d.addProperty("appid", "WX_APP_ID");
            d.addProperty("partnerid", "stub-partner");
            d.addProperty("prepayid", "wx-prepay-" + id);
            d.addProperty("noncestr", Long.toHexString(s.random.nextLong()));
            d.addProperty("timestamp", String.valueOf(s.now() / 1000));
            d.addProperty("sign", "stub-sign-" + id);
        } else {
            d.addProperty("response", "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + id
                    + "&total_amount=" + str(o, "total_price") + "&subject=" + str(o, "name") + "&sign=stub");
        }
        return d;
    }

    private JsonArray addresses(String sid) {
        JsonElement a = seed.getAsJsonObject("addresses").get(sid);
        return a == null ? new JsonArray() : a.getAsJsonArray();
    }

    /** Products grouped by k; mine = only the bought ones. */
    private JsonArray productLists(String sid, boolean mine) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            int buy = paidPlan(sid, str(p, "id")) == null ? 0 : 1;
            if (mine && buy == 0) continue;
            JsonObject v = pick(p, "id", "name", "productPicture", "productIntroduction", "msg");
            v.addProperty("is_buy", buy);
            if (!groups.containsKey(str(p, "k"))) groups.put(str(p, "k"), new JsonArray());
            groups.get(str(p, "k")).add(v);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("k", g.getKey());
            o.add("v", g.getValue());
            list.add(o);
        }
        return list;
    }
}
