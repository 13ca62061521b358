package com.privitro.adultexamination.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, which cannot be had: a small HTTP server answering the
 * HttpService paths (form posts) with {"status","msg","data"} from seed.json and its own state.
 * Status "1" is success, "2" a refused request; "0" (not logged in), "8" (logged in elsewhere)
 * and "9" (login expired) are the session states of Goods/chk_student_login, answered by every
 * path that needs a login. SMS codes go to an outbox (the stand-in for the phone): printed on
 * the console, readable at GET /_sms?mobile=... and through {@link #lastSms(String)}.
 * Start: {@code main [port (8089)] [seed path (stubs/server/seed.json)]}.
 */
public class StubServer {
    static final int PAGE_SIZE = 10;
    static final long TOKEN_TTL = 7L * 24 * 3600 * 1000;
    static final long CODE_TTL = 5 * 60 * 1000;

    /** A handler answers the whole envelope; failures are thrown as {@link Fail}. */
    interface Handler {
        JsonObject handle(Req q);
    }

    /** A refused request: its status and message become the answer. */
    static final class Fail extends RuntimeException {
        final String status;

        Fail(String status, String msg) {
            super(msg, null, false, false);
            this.status = status;
        }
    }

    /** One request: its form fields and, on a login path, the student it belongs to. */
    final class Req {
        final Map<String, String> p;
        JsonObject student;

        Req(Map<String, String> p) {
            this.p = p;
        }

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k) {
            String v = get(k);
            if (v.isEmpty()) throw fail("缺少参数 " + k);
            return v;
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(get(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String sid() {
            return str(student, "student_id");
        }
    }

    private static final class Session {
        final String studentId;
        long expires;
        boolean replaced;

        Session(String studentId, long expires) {
            this.studentId = studentId;
            this.expires = expires;
        }
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Random random = new SecureRandom();
    final JsonObject seed;
    final File filesDir;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Map<String, String> randomCodes = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, List<String>> outbox = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    final List<JsonObject> students = new ArrayList<>();
    private final ShopRoutes shop;
    private long clockOffset;
    private HttpServer http;

    StubServer(File seedFile) throws IOException {
        try (Reader r = Files.newBufferedReader(seedFile.toPath(), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        filesDir = new File(seedFile.getAbsoluteFile().getParentFile(), "files");
        for (JsonElement s : seed.getAsJsonArray("students")) students.add(s.getAsJsonObject());
        routeUser();
        shop = new ShopRoutes(this);
        shop.register();
        new ExamRoutes(this, shop).register();
    }

    // ---------------------------------------------------------------- start / stop / test API

    /** Starts a server on port (0 = any free port) with stubs/server/seed.json. */
    public static StubServer start(int port) throws IOException {
        return start(port, defaultSeed());
    }

    public static StubServer start(int port, String seedPath) throws IOException {
        StubServer s = new StubServer(new File(seedPath));
        s.http = HttpServer.create(new InetSocketAddress(port), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    static String defaultSeed() {
        return "stubs/server/seed.json";
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    /** The last SMS text sent to mobile, or null. */
    public synchronized String lastSms(String mobile) {
        List<String> l = outbox.get(mobile);
        return l == null || l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** The 6-digit code of the last SMS sent to mobile, or null. */
    public String lastSmsCode(String mobile) {
        String s = lastSms(mobile);
        Matcher m = Pattern.compile("\\d{6}").matcher(s == null ? "" : s);
        return m.find() ? m.group() : null;
    }

    /** Test only: marks an order paid (nothing in the server does this by itself). */
    public synchronized void markPaid(String orderId) {
        shop.order(orderId).addProperty("paid", 1);
    }

    /** Test only: the id of the student's latest order (paid or not), or null. */
    public synchronized String lastOrderId(String studentId) {
        String id = null;
        for (JsonObject o : shop.orders) if (str(o, "student_id").equals(studentId)) id = str(o, "order_id");
        return id;
    }

    /** Test only: lets a token expire now. */
    public synchronized void expireToken(String token) {
        Session s = sessions.get(token);
        if (s != null) s.expires = now() - 1;
    }

    /** Test only: moves the server clock forward. */
    public synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer s = start(port, args.length > 1 ? args[1] : defaultSeed());
        System.out.println("Stub server listening on " + s.baseUrl());
    }

    // ---------------------------------------------------------------- HTTP

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    /** A path that answers without a login. */
    void onOpen(String path, Handler h) {
        on(path, h);
        open.add(path);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        File file = new File(filesDir, path.replaceFirst("^files/", ""));
        if (path.startsWith("files/") && !path.contains("..") && file.isFile()) {
            send(ex, 200, path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".png") ? "image/png"
                    : "text/html; charset=utf-8", Files.readAllBytes(file.toPath()));
            return;
        }
        int code = 200;
        JsonObject answer;
        try {
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            Handler h = routes.get(path);
            synchronized (this) {
                if (path.equals("_sms")) {
                    List<String> l = outbox.get(p.get("mobile"));
                    answer = ok(l == null ? new ArrayList<String>() : l);
                } else if (h == null) {
                    code = 404;
                    answer = reply("2", "no such path: " + path, null);
                } else {
                    answer = call(path, h, new Req(p));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            answer = reply("2", "server error: " + e, null);
        }
        // seed links are written "/files/..."; they leave as absolute URLs of this server
        send(ex, code, "application/json; charset=utf-8", gson.toJson(answer)
                .replace("\"/files/", "\"http://" + host(ex) + "/files/").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    private String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h != null ? h : "localhost:" + getPort();
    }

    private JsonObject call(String path, Handler h, Req q) {
        try {
            if (!open.contains(path)) {
                String state = sessionState(q);
                if (!state.equals("1")) return reply(state, stateMsg(state), null);
            }
            return h.handle(q);
        } catch (Fail f) {
            return reply(f.status, f.getMessage(), null);
        }
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            try {
                into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException ignored) {
                // a malformed pair is left out
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- envelope helpers

    JsonObject reply(String status, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return o;
    }

    JsonObject ok(Object data) {
        return reply("1", "成功", data);
    }

    static Fail fail(String msg) {
        return new Fail("2", msg);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** A shallow object with only the named fields of o (those present). */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) if (o.has(k)) r.add(k, o.get(k).deepCopy());
        return r;
    }

    /** The object of the seed array with the given key value, or null. */
    JsonObject find(String array, String key, String value) {
        return find(seed.getAsJsonArray(array), key, value);
    }

    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    /** Whether the array holds the value (compared as text). */
    static boolean has(JsonArray a, String value) {
        for (JsonElement e : a) if (e.getAsString().equals(value)) return true;
        return false;
    }

    /** Page `page` (from 1) of PAGE_SIZE items. */
    static JsonArray page(List<JsonObject> all, Req q) {
        int page = Math.max(1, q.num("page", 1));
        JsonArray r = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) r.add(all.get(i));
        return r;
    }

    JsonObject student(String id) {
        for (JsonObject s : students) if (str(s, "student_id").equals(id)) return s;
        return null;
    }

    // ---------------------------------------------------------------- login, SMS, sessions

    private String sessionState(Req q) {
        Session s = sessions.get(q.get("token"));
        if (s == null) return "0";
        if (!q.get("student_id").isEmpty() && !q.get("student_id").equals(s.studentId)) return "0";
        if (s.replaced) return "8";
        if (now() > s.expires) return "9";
        q.student = student(s.studentId);
        return "1";
    }

    private static String stateMsg(String state) {
        return state.equals("8") ? "您的账号已在别处登录" : state.equals("9") ? "登录已过期,请重新登录" : "请先登录";
    }

    private JsonObject login(JsonObject student) {
        String id = str(student, "student_id");
        for (Session s : sessions.values()) if (s.studentId.equals(id)) s.replaced = true;
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, new Session(id, now() + TOKEN_TTL));
        JsonObject u = new JsonObject();
        u.addProperty("student_id", id);
        u.addProperty("token", token);
        return reply("1", "登录成功", u);
    }

    private static String mobile(Req q, String key) {
        String m = q.need(key);
        if (!m.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return m;
    }

    private void routeUser() {
        onOpen("User/toSetRandom", q -> {
            String code = Long.toHexString(random.nextLong());
            randomCodes.put(mobile(q, "mobile"), code);
            JsonObject d = new JsonObject();
            d.addProperty("randomCode", code);
            return ok(d);
        });
        onOpen("User/send_smsExt", q -> {
            String m = mobile(q, "mobile");
            String want = randomCodes.remove(m);
            if (want == null || !want.equals(q.get("randomCode"))) throw fail("请求无效，请重新获取验证码");
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(m, new String[]{code, String.valueOf(now() + CODE_TTL)});
            String text = "【成考】您的验证码是" + code + "，5分钟内有效，请勿泄露。";
            List<String> box = outbox.get(m);
            if (box == null) outbox.put(m, box = new ArrayList<>());
            box.add(text);
            System.out.println("[SMS to " + m + "] " + text);
            return reply("1", "验证码已发送", null);
        });
        onOpen("User/mobile_login", q -> {
            String m = mobile(q, "mobile");
            String[] c = smsCodes.get(m);
            if (c == null || now() > Long.parseLong(c[1]) || !c[0].equals(q.get("verification_code"))) {
                throw fail("验证码错误或已过期");
            }
            smsCodes.remove(m);
            JsonObject s = null;
            for (JsonObject x : students) if (str(x, "mobile").equals(m)) s = x;
            if (s == null) {
                // a new number registers on its first SMS login
                s = new JsonObject();
                s.addProperty("student_id", String.valueOf(1001 + students.size()));
                s.addProperty("mobile", m);
                s.addProperty("password", "");
                students.add(s);
            }
            return login(s);
        });
        onOpen("User/account_login", q -> {
            String m = q.need("name");
            String pw = q.need("password");
            for (JsonObject s : students) {
                if (str(s, "mobile").equals(m) && !str(s, "password").isEmpty() && str(s, "password").equals(pw)) {
                    return login(s);
                }
            }
            throw fail("账号或密码错误");
        });
        onOpen("Goods/chk_student_login", q -> {
            String state = sessionState(q);
            return reply(state, state.equals("1") ? "已登录" : stateMsg(state), null);
        });
    }
}
