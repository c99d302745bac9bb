// Stand-in for the app's backend server, which can't be had here: test code, described in the class comment below.
package io.drew.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's server (test code, not part of the app): an HTTP server on 127.0.0.1 at a
 * free port that answers every AppService endpoint the app calls with the envelope the app reads,
 * {code, msg, data}, code 0 meaning success. Its state lives in memory, seeded at start from
 * seed.json beside this class (times there are offsets from the start moment, see its _readme).
 * <p>
 * Each call does the work it names: a verification code is made per phone and written to
 * System.out the way an SMS would carry it, and only that code logs in; logins hand out access and
 * refresh tokens; requests that need a login and carry no valid "token" header get 401 (440 when a
 * newer login on the account replaced that token); leave, likes, comments, collects, uploads,
 * addresses, feedback and points change what later calls read. Orders are created unpaid and stay
 * unpaid. Images the seed names are served by the server itself as plain coloured squares, pages
 * as a short local HTML page; nothing is fetched from elsewhere. It is the storage host too: getSts
 * names it, and the uploads the OSS stand-in stored are served from the oss.local.dir folder.
 */
public class BackendServer {
    /** The app compares the refresh failure's message with R.string.account_not_exists. */
    static final String ACCOUNT_NOT_EXISTS = "The account does not exist";
    /** The app compares a lecture-detail failure's message with R.string.course_not_exists. */
    static final String COURSE_NOT_EXISTS = "The course does not exist";
    static final int TOKEN_INVALID = 401, KICKED_OUT = 440, BAD_CODE = 400, VERIFY_EXPIRED = 101, NOT_FOUND = 404, FORBIDDEN = 403;
    private static final String DT = "yyyy-MM-dd HH:mm:ss";
    private static final boolean PUB = false, AUTH = true;
    /** The folder the OSS stand-in stores uploads in, as <dir>/<bucket>/<key>; served here under /oss/. */
    static final String OSS_DIR = "oss.local.dir";

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Session> byAccess = new HashMap<>();
    private final Map<String, Session> byRefresh = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();   // phone -> {code, expiry ms}
    private final List<String[]> smsLog = new ArrayList<>();           // {phone, code}
    private final Map<String, String> verifyTokens = new HashMap<>();  // token -> phone
    private final Map<String, String> stepTokens = new HashMap<>();    // change-phone token -> user id
    private HttpServer http;
    private ExecutorService executor;
    private String base;
    private JsonObject db;
    private int nextId = 100000;
    private int flushIndex;

    // ------------------------------------------------------------------ lifecycle

    /** Binds 127.0.0.1 on a free port, loads the seed and starts serving. */
    public static BackendServer start() {
        BackendServer server = new BackendServer();
        try {
            server.open();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
        return server;
    }

    /** E.g. "http://127.0.0.1:PORT/"; the app's paths start with "/" and resolve against it. */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last code "sent" to the phone by SMS or voice call, as the server's SMS log holds it; null if none. */
    public synchronized String lastSmsCode(String phone) {
        for (int k = smsLog.size() - 1; k >= 0; k--) {
            if (smsLog.get(k)[0].equals(phone)) return smsLog.get(k)[1];
        }
        return null;
    }

    /** A copy of one table of the stand-in's state (e.g. "users", "feedback"), for tests to read what a call left. */
    public synchronized JsonArray table(String name) {
        return db.has(name) ? db.getAsJsonArray(name).deepCopy() : new JsonArray();
    }

    /**
     * Runs the change on the live state (the tables by name) between requests. The seed's parent is
     * no VIP and owns no course, and no call here pays: only test code sets such a state, with this.
     */
    public synchronized void edit(java.util.function.Consumer<JsonObject> change) {
        change.accept(db);
    }

    public static void main(String[] args) throws InterruptedException {
        if (System.getProperty(OSS_DIR) == null) System.setProperty(OSS_DIR, "target/oss");
        BackendServer server = start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Backend stand-in running at " + server.baseUrl());
        for (JsonObject u : server.all("users")) {
            if (has(u, "phone")) System.out.println("  account: phone " + s(u, "phone") + ", password " + s(u, "password"));
        }
        new CountDownLatch(1).await();
    }

    private void open() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        loadSeed();
        routes();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    private void loadSeed() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json not found beside " + BackendServer.class.getName());
            db = JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        resolve(db, System.currentTimeMillis());
        for (String t : new String[]{"collects", "feedback", "reports", "appOpenLog"}) {
            if (!db.has(t)) db.add(t, new JsonArray());
        }
        // Lessons already over at start have cost class hours: charge them in time order.
        List<JsonObject> over = all("lessons").stream().filter(l -> ended(l) && i(l, "isApplyVacate") != 1)
                .sorted(Comparator.comparing(l -> s(l, "start"))).collect(Collectors.toList());
        for (JsonObject l : over) {
            JsonObject pkg = packageInUse(s(l, "studentId"));
            if (pkg != null) {
                insert("usage", obj("packageId", i(pkg, "id"), "studentId", s(l, "studentId"), "type", 1, "name", s(lecture(l), "name"),
                        "costHours", i(lecture(l), "costClassHour"), "dateTime", s(l, "start")));
            }
        }
    }

    /** Turns "now..." offsets into times and "@/..." into URLs on this server. */
    private JsonElement resolve(JsonElement e, long now) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(resolve(en.getValue(), now));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int k = 0; k < a.size(); k++) a.set(k, resolve(a.get(k), now));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            if (v.startsWith("now")) return new JsonPrimitive(fmt(offset(v, now), DT));
            if (v.startsWith("@/")) return new JsonPrimitive(base + v.substring(2));
        }
        return e;
    }

    /** "now", "now-20m", "now+3d@18:30" (units m, h, d; @HH:mm sets the clock time of that day). */
    static long offset(String spec, long now) {
        String v = spec.substring(3), clock = null;
        int at = v.indexOf('@');
        if (at >= 0) {
            clock = v.substring(at + 1);
            v = v.substring(0, at);
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (!v.isEmpty()) {
            int n = Integer.parseInt(v.substring(1, v.length() - 1)) * (v.charAt(0) == '-' ? -1 : 1);
            char unit = v.charAt(v.length() - 1);
            c.add(unit == 'd' ? Calendar.DATE : unit == 'h' ? Calendar.HOUR_OF_DAY : Calendar.MINUTE, n);
        }
        if (clock != null) {
            String[] hm = clock.split(":");
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
            c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        }
        return c.getTimeInMillis();
    }

    // ------------------------------------------------------------------ the handler table

    private void routes() {
        // account, SMS, auth
        on("POST /account/sms/send/verification/code", PUB, r -> sendCode(r, "SMS"));
        on("POST /account/sms/send/verification/voice/code", PUB, r -> sendCode(r, "Voice call"));
        on("POST /account/sms/valid", PUB, r -> {
            String phone = phone(r.b("phone"));
            if (!checkCode(phone, r.b("code"), false)) return new Reply(false, "Wrong verification code");
            String token = "vt-" + hex(12);
            verifyTokens.put(token, phone);
            return new Reply(true, token);
        });
        on("POST /account/auth/phone/pwd", PUB, r -> {
            JsonObject u = find("users", "phone", phone(r.b("phone")));
            if (u == null) throw new Fail(1002, ACCOUNT_NOT_EXISTS);
            if (!has(u, "password") || !s(u, "password").equals(r.b("code"))) throw new Fail(1003, "Wrong phone number or password");
            return login(u, 0);
        });
        on("POST /account/auth/phone", PUB, r -> {
            String phone = phone(r.b("phone"));
            if (!checkCode(phone, r.b("code"), true)) throw new Fail(1004, "Wrong verification code");
            JsonObject u = find("users", "phone", phone);
            if (u != null) return login(u, 0);
            u = obj("id", String.valueOf(nextId++), "phone", phone, "areaCode", r.bi("areaCode", 86),
                    "nickname", "Parent " + phone.substring(phone.length() - 4), "realName", "", "headImage", "",
                    "pwdUpdate", 0, "hadHuaLeMeVip", 0, "students", new JsonArray());
            insert("users", u);
            return login(u, 1);
        });
        on("POST /account/auth/refresh", PUB, r -> {
            Session old = byRefresh.remove(String.valueOf(r.b("refreshToken")));
            JsonObject u = old == null ? null : find("users", "id", old.uid);
            if (u == null) throw new Fail(TOKEN_INVALID, ACCOUNT_NOT_EXISTS);
            byAccess.remove(old.access);
            return authInfo(u, newSession(u), 0);
        });
        on("GET /account/user/info", AUTH, r -> userBean(r.user));
        on("POST /account/user/update", AUTH, r -> {
            for (String k : new String[]{"nickname", "realName", "headImage"}) {
                String v = r.b(k);
                if (v == null) continue;
                if (k.equals("nickname") && (v.trim().isEmpty() || v.trim().length() > 20)) throw new Fail(1009, "A nickname has 1 to 20 characters");
                r.user.addProperty(k, v.trim());
            }
            return "true";
        });
        on("POST /account/user/change/phone/step1", AUTH, r -> {
            String phone = phone(r.b("phone"));
            if (!phone.equals(s(r.user, "phone"))) throw new Fail(1006, "This is not the phone number of your account");
            if (!checkCode(phone, r.b("smsCode"), true)) throw new Fail(1004, "Wrong verification code");
            String token = "st-" + hex(12);
            stepTokens.put(token, s(r.user, "id"));
            return token;
        });
        on("POST /account/user/change/phone/step2", AUTH, r -> {
            String phone = phone(r.b("phone"));
            if (!s(r.user, "id").equals(stepTokens.get(r.b("token")))) throw new Fail(VERIFY_EXPIRED, "The verification has expired, please start again");
            if (phone.equals(s(r.user, "phone"))) throw new Fail(1008, "The new phone number is the same as the old one");
            if (find("users", "phone", phone) != null) throw new Fail(1007, "This phone number is already bound to another account");
            if (!checkCode(phone, r.b("smsCode"), true)) throw new Fail(1004, "Wrong verification code");
            stepTokens.remove(r.b("token"));
            r.user.addProperty("phone", phone);
            r.user.addProperty("areaCode", r.bi("areaCode", 86));
            return "true";
        });
        on("POST /account/user/forget/pwd/phone", PUB, r -> {
            String phone = phone(r.b("phone"));
            if (!phone.equals(verifyTokens.get(r.b("token")))) throw new Fail(VERIFY_EXPIRED, "The verification has expired, please start again");
            JsonObject u = find("users", "phone", phone);
            if (u == null) throw new Fail(VERIFY_EXPIRED, ACCOUNT_NOT_EXISTS);
            if (!checkCode(phone, r.b("code"), true)) throw new Fail(BAD_CODE, "Wrong verification code");
            u.addProperty("password", password(r.b("password")));
            u.addProperty("pwdUpdate", 1);
            verifyTokens.remove(r.b("token"));
            return true;
        });
        on("POST /account/user/reset/pwd", AUTH, r -> {
            if (!String.valueOf(r.b("oldPassword")).equals(s(r.user, "password"))) throw new Fail(1003, "The old password is wrong");
            r.user.addProperty("password", password(r.b("newPassword")));
            r.user.addProperty("pwdUpdate", 1);
            return true;
        });

        // upload credentials, push, app meta
        on("GET /admin/upload/getSts", AUTH, r -> {
            String host = "localhost:" + http.getAddress().getPort();
            return obj("AK", "local-" + hex(4), "KS", hex(16), "Token", "sts-" + hex(24), "OssEndpoint", host, "OssEndpointNew", host,
                    "Expiration", fmt(now() + 3600_000L, DT), "buckets", obj("bucketImage", "images", "bucketVoice", "voices", "bucketLogs", "logs"));
        });
        on("POST /account/user/set/device/token", AUTH, r -> {
            r.user.addProperty("deviceToken", r.b("token"));
            r.user.addProperty("deviceType", r.b("type"));
            return obj("alias_type", "USER_ID", "alias", s(r.user, "id"));
        });
        on("POST /account/open/app/device/info", PUB, r -> {
            JsonObject log = r.body.deepCopy();
            log.addProperty("createTime", fmt(now(), DT));
            insert("appOpenLog", log);
            return true;
        });
        on("GET /bf/version/newest", PUB, r -> db.getAsJsonObject("version").deepCopy());
        on("GET /bf/my/course/config", PUB, r -> {
            JsonObject c = db.getAsJsonObject("config").deepCopy();
            c.addProperty("NOW", now());
            return c;
        });

        // addresses, orders, payment
        on("GET /account/address/list", AUTH, r -> page(sorted(where("addresses", "userId", uid(r)),
                Comparator.comparing((JsonObject a) -> -i(a, "isDefault")).thenComparing(a -> i(a, "id"))), r, true));
        on("POST /account/address/submit", AUTH, r -> {
            for (String k : new String[]{"name", "phone", "district", "address"}) {
                if (r.b(k) == null || r.b(k).trim().isEmpty()) throw new Fail(1010, "Please fill in the whole address");
            }
            JsonObject a = r.bi("id", 0) > 0 ? ownAddress(r, r.bi("id", 0)) : null;
            if (a == null) {
                a = obj("id", nextId++, "userId", uid(r));
                insert("addresses", a);
            }
            for (String k : new String[]{"name", "phone", "district", "address"}) a.addProperty(k, r.b(k).trim());
            boolean only = where("addresses", "userId", uid(r)).size() == 1;
            setDefault(r, a, only || r.bi("isDefault", 0) == 1);
            return String.valueOf(i(a, "id"));
        });
        on("GET /account/address/remove", AUTH, r -> {
            JsonObject a = ownAddress(r, r.qi("id", 0));
            delete("addresses", a);
            List<JsonObject> rest = where("addresses", "userId", uid(r));
            if (i(a, "isDefault") == 1 && !rest.isEmpty()) rest.get(0).addProperty("isDefault", 1);
            return "true";
        });
        on("POST /account/order/pay/course", AUTH, r -> {
            JsonObject o = createOrder(r);
            // The order string has a fixed local app_id and no sign parameter, so it is not one a
            // payment SDK can act on.
            return obj("orderId", s(o, "orderId"), "token", s(o, "token"), "ans", "app_id=local&method=alipay.trade.app.pay&out_trade_no="
                    + s(o, "orderId") + "&total_amount=" + money(i(o, "amount")) + "&subject=" + enc(s(o, "name")));
        });
        on("POST /account/order/pay/course/wxapp", AUTH, r -> {
            JsonObject o = createOrder(r);
            // appId, partnerId and prepayId are made up here. paySign is random hex rather than a
            // signature computed over the other fields, as WeChat Pay expects.
            return obj("orderId", s(o, "orderId"), "token", s(o, "token"), "appId", "wx-local", "partnerId", "local-partner",
                    "prepayId", "prepay-" + s(o, "orderId"), "package", "Sign=WXPay", "nonceStr", hex(8),
                    "timeStamp", String.valueOf(now() / 1000), "paySign", hex(16));
        });
        on("GET /account/order/paymentReview/{id}", AUTH, r -> {
            JsonObject o = find("recordOrders", "orderId", r.v(0));
            if (o == null || !uid(r).equals(s(o, "userId")) || !String.valueOf(r.q("token")).equals(s(o, "token"))) {
                throw new Fail(NOT_FOUND, "The order does not exist");
            }
            if (!"paid".equals(s(o, "status"))) throw new Fail(1103, "The order has not been paid");
            return obj("orderId", s(o, "orderId"), "status", "paid");
        });
        on("GET /account/clues/class-order/query", AUTH, r -> page(sorted(where("liveOrders", "userId", uid(r)),
                Comparator.comparing((JsonObject o) -> s(o, "paymentTime")).reversed()), r, true));
        on("GET /account/user/express/information", AUTH, r -> {
            JsonObject e = find("express", "studentId", s(kid(r, r.q("studentId")), "id"));
            return e == null ? null : copy(e, "name", "phone", "district", "address", "deliveryOrderCode");
        });

        // points
        on("GET /account/points/hlm/exp/tasks", AUTH, r -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : all("pointTasks")) {
                JsonObject o = copy(t, "id", "icon", "name", "opSource", "opType", "rewardMin", "rewardMax", "repeatTime");
                int done = doneToday(uid(r), i(t, "id"));
                o.addProperty("process", Math.min(done, i(t, "repeatTime")));
                o.addProperty("done", done >= i(t, "repeatTime") ? 1 : 0);
                list.add(o);
            }
            return obj("list", list);
        });
        on("GET /account/points/hlm/exp/intro", AUTH, r -> {
            long week = now() - 7L * 86400_000L;
            int recent = where("pointLog", "userId", uid(r)).stream().filter(p -> "create".equals(s(p, "kind")) && ms(s(p, "createTime")) >= week)
                    .mapToInt(p -> i(p, "value")).sum();
            Calendar c = Calendar.getInstance();
            return obj("total", points(uid(r)), "recentIncoming", recent, "inBlackList", 0, "frozen", 0,
                    "alarms", Collections.singletonList("Points earned this year are valid until 31 December " + (c.get(Calendar.YEAR) + 1) + "."));
        });
        on("GET /account/points/hlm/exp/list/cost", AUTH, r -> pointList(r, "cost"));
        on("GET /account/points/hlm/exp/list/create", AUTH, r -> pointList(r, "create"));

        // forum and gallery
        on("GET /bf/collect/list", AUTH, r -> {
            String type = r.q("itemType") == null ? "course" : r.q("itemType");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : sorted(where("collects", "userId", uid(r)), Comparator.comparing((JsonObject c) -> s(c, "createTime")).reversed())) {
                if (!type.equals(s(c, "itemType"))) continue;
                JsonObject lecture = collectItem(type, s(c, "itemId"));
                if (lecture != null) items.add(obj("lecture", lecture, "itemType", type, "createTime", s(c, "createTime")));
            }
            return page(items, r, false);
        });
        on("POST /bf/collect/create", AUTH, r -> {
            String type = r.b("itemType"), id = r.b("itemId");
            if (type == null || collectItem(type, id) == null) throw new Fail(NOT_FOUND, COURSE_NOT_EXISTS);
            for (JsonObject c : where("collects", "userId", uid(r))) {
                if (type.equals(s(c, "itemType")) && id.equals(s(c, "itemId"))) {
                    delete("collects", c);
                    return "cancel";
                }
            }
            insert("collects", obj("userId", uid(r), "itemType", type, "itemId", id, "createTime", fmt(now(), DT)));
            return "collect";
        });
        on("GET /forum/article/list", PUB, r -> {
            boolean recommended = r.qi("form", 1) == 2;
            return page(articles(r, a -> !recommended || i(a, "recommend") == 1), r, false);
        });
        on("GET /forum/my/articles", AUTH, r -> page(articles(r, a -> uid(r).equals(s(a, "userId"))), r, false));
        on("GET /forum/article/detail/{id}", PUB, r -> articleBean(article(r.vi(0)), uid(r)));
        on("GET /forum/article/comment/list/{id}", PUB, r -> {
            article(r.vi(0));
            return page(sorted(where("comments", "articleId", r.vi(0)), Comparator.comparing((JsonObject c) -> s(c, "createTime")).reversed())
                    .stream().map(c -> commentBean(c, uid(r))).collect(Collectors.toList()), r, false);
        });
        on("POST /forum/article/add", AUTH, r -> {
            JsonArray images = r.body.has("imageList") && r.body.get("imageList").isJsonArray() ? r.body.getAsJsonArray("imageList") : new JsonArray();
            String content = r.b("content") == null ? "" : r.b("content").trim();
            if (content.isEmpty() && images.size() == 0) throw new Fail(1020, "Please write something first");
            int id = nextId++;
            insert("articles", obj("id", id, "userId", uid(r), "createTime", fmt(now(), DT), "recommend", 0, "status", 1, "content", content,
                    "imageList", images, "likeNum", 0, "likedBy", new JsonArray(), "collectedBy", new JsonArray()));
            award(uid(r), "post_article");
            return String.valueOf(id);
        });
        on("GET /forum/article/banner", PUB, r -> db.getAsJsonObject("banners").getAsJsonArray("article").deepCopy());
        on("GET /forum/my/collects", AUTH, r -> page(articles(r, a -> contains(arr(a, "collectedBy"), uid(r))), r, false));
        on("POST /forum/article/add/impeach", AUTH, r -> {
            article(r.bi("articleId", 0));
            insert("reports", obj("articleId", r.bi("articleId", 0), "userId", uid(r), "content", r.b("content"), "createTime", fmt(now(), DT)));
            return true;
        });
        on("POST /forum/my/articles/del/{id}", AUTH, r -> {
            JsonObject a = article(r.vi(0));
            if (!uid(r).equals(s(a, "userId"))) throw new Fail(FORBIDDEN, "You can only delete your own posts");
            delete("articles", a);
            for (JsonObject c : where("comments", "articleId", r.vi(0))) delete("comments", c);
            for (JsonObject m : where("messages", "articleId", r.vi(0))) delete("messages", m);
            return "true";
        });
        on("POST /forum/article/like/{id}", AUTH, r -> {
            JsonObject a = article(r.vi(0));
            boolean liked = toggle(a, "likedBy", uid(r));
            if (liked && !uid(r).equals(s(a, "userId"))) message("like", a, uid(r), "");
            return String.valueOf(liked);
        });
        on("POST /forum/article/comment/like/{id}", AUTH, r -> {
            JsonObject c = find("comments", "id", r.vi(0));
            if (c == null) throw new Fail(NOT_FOUND, "The comment does not exist");
            return String.valueOf(toggle(c, "likedBy", uid(r)));
        });
        on("GET /forum/my/be/comment/messages", AUTH, r -> messages(r, "comment"));
        on("GET /forum/my/be/like/messages", AUTH, r -> messages(r, "like"));
        on("POST /forum/article/collect/{id}", AUTH, r -> {
            JsonObject a = article(r.vi(0));
            boolean on = !contains(arr(a, "collectedBy"), uid(r));
            if (on) arr(a, "collectedBy").add(uid(r)); else remove(arr(a, "collectedBy"), uid(r));
            return String.valueOf(on);
        });
        on("GET /forum/my/new/message/count", AUTH, r -> obj("likeNum", unread(uid(r), "like"), "commentNum", unread(uid(r), "comment")));
        on("POST /forum/article/comment", AUTH, r -> {
            JsonObject a = article(r.bi("articleId", 0));
            String content = r.b("content") == null ? "" : r.b("content").trim();
            if (content.isEmpty()) throw new Fail(1021, "Please write a comment first");
            int id = nextId++;
            insert("comments", obj("id", id, "articleId", i(a, "id"), "userId", uid(r), "content", content, "createTime", fmt(now(), DT),
                    "likeNum", 0, "likedBy", new JsonArray()));
            if (!uid(r).equals(s(a, "userId"))) message("comment", a, uid(r), content);
            award(uid(r), "comment");
            return String.valueOf(id);
        });
        on("GET /forum/gallery/list", PUB, r -> {
            List<JsonObject> works;
            if (r.qi("isMy", 0) == 1) {
                if (r.user == null) throw new Fail(TOKEN_INVALID, "Please log in again");
                works = sorted(where("works", "studentId", s(kid(r, r.q("studentId")), "id")),
                        Comparator.comparing((JsonObject w) -> s(w, "createTime")).reversed());
            } else {
                int from = r.qi("startAge", 0), to = r.qi("endAge", 0);
                works = sorted(all("works").stream().filter(w -> has(w, "rankingTime")).filter(w -> {
                    int age = i(w, "authorAge");
                    return (from <= 0 || age >= from) && (to <= 0 || age <= to);
                }).collect(Collectors.toList()), Comparator.comparing((JsonObject w) -> s(w, "rankingTime")).reversed());
            }
            return page(works.stream().map(w -> workBean(w, uid(r))).collect(Collectors.toList()), r, true);
        });
        on("POST /forum/gallery/like/{id}", AUTH, r -> {
            JsonObject w = find("works", "workId", r.vi(0));
            if (w == null) throw new Fail(NOT_FOUND, "The work does not exist");
            return String.valueOf(toggle(w, "likedBy", uid(r)));
        });
        on("POST /bf/feedback/create", AUTH, r -> {
            if (r.b("content") == null || r.b("content").trim().isEmpty()) throw new Fail(1030, "Please describe the problem first");
            insert("feedback", obj("userId", uid(r), "content", r.b("content").trim(), "tags", r.b("tags"), "createTime", fmt(now(), DT)));
            return "true";
        });

        // live courses, timetable, rooms
        on("POST /bf/my/student/apply/vacate", AUTH, r -> leave(r));
        on("GET /bf/my/courses", AUTH, r -> {
            int status = r.qi("status", 0);
            List<JsonObject> ls = lessons(s(kid(r, r.q("studentId")), "id")).stream()
                    .filter(l -> status == 0 || (status == 2) == ended(l)).collect(Collectors.toList());
            Comparator<JsonObject> byStart = Comparator.comparing(l -> s(l, "start"));
            ls = sorted(ls, status == 2 ? byStart.reversed() : byStart);
            return page(ls.stream().map(l -> lessonBean(l, true)).collect(Collectors.toList()), r, false);
        });
        on("GET /bf/info/course/num", AUTH, r -> kidLectureData(s(kid(r, r.q("studentId")), "id")));
        on("GET /bf/home/index", PUB, r -> {
            JsonArray lectures = new JsonArray(), teachers = new JsonArray(), works = new JsonArray();
            all("lectures").stream().limit(6).forEach(l -> lectures.add(homeLecture(l, r)));
            for (JsonObject t : all("teachers")) teachers.add(copy(t, "id", "nickname", "no", "headImage", "title"));
            all("works").stream().filter(w -> has(w, "rankingTime")).sorted(Comparator.comparing((JsonObject w) -> -i(w, "likeNum"))).limit(6)
                    .forEach(w -> works.add(workBean(w, uid(r))));
            return obj("bannerList", db.getAsJsonObject("banners").getAsJsonArray("home").deepCopy(), "lectureList", lectures,
                    "teacherList", teachers, "workList", works, "auditionList", db.getAsJsonArray("auditions").deepCopy(),
                    "aboutUs", db.getAsJsonObject("aboutUs").deepCopy());
        });
        on("GET /bf/home/lectures/flush", PUB, r -> {
            List<JsonObject> ls = all("lectures");
            JsonArray batch = new JsonArray();
            for (int k = 0; k < Math.min(4, ls.size()); k++) batch.add(homeLecture(ls.get((flushIndex + k) % ls.size()), r));
            flushIndex = (flushIndex + 4) % Math.max(1, ls.size());
            return batch;
        });
        on("GET /bf/home/lectures", PUB, r -> {
            int min = r.qi("minAge", 0), max = r.qi("maxAge", 0);
            return page(all("lectures").stream()
                    .filter(l -> (min <= 0 || i(l, "maxAge") >= min) && (max <= 0 || i(l, "minAge") <= max))
                    .map(l -> copy(l, "id", "name", "lectureTheme", "coverImage", "lectureLanguage", "minAge", "maxAge", "type"))
                    .collect(Collectors.toList()), r, false);
        });
        on("GET /bf/home/lecture/detail/{id}", PUB, r -> {
            JsonObject l = find("lectures", "id", r.v(0));
            if (l == null) throw new Fail(NOT_FOUND, COURSE_NOT_EXISTS);
            JsonObject o = copy(l, "id", "name", "coverImage", "type", "description", "introduction", "lectureLanguage", "lectureKnowledge",
                    "lectureTheme", "minAge", "maxAge", "costClassHour", "status", "paintingMaterialList");
            Set<String> students = where("lessons", "lectureId", s(l, "id")).stream().map(x -> s(x, "studentId")).collect(Collectors.toSet());
            o.addProperty("studyNum", i(l, "studyNum") + students.size());
            o.addProperty("isCollected", collected(r, "course", s(l, "id")) ? 1 : 0);
            JsonArray teachers = new JsonArray();
            for (JsonElement t : arr(l, "teachers")) teachers.add(copy(find("teachers", "id", t.getAsString()), "id", "nickname", "simpleDesc", "headImage", "title"));
            o.add("teacherList", teachers);
            return o;
        });
        on("GET /bf/home/teacher/detail/{id}", PUB, r -> {
            JsonObject t = find("teachers", "id", r.v(0));
            if (t == null) throw new Fail(NOT_FOUND, "The teacher does not exist");
            return copy(t, "id", "nickname", "title", "experience", "headImage", "lifePhoto", "description", "awards", "manifesto", "contactUs", "tags");
        });
        on("GET /bf/home/teachers", PUB, r -> page(all("teachers").stream().map(t -> copy(t, "id", "nickname", "title", "experience", "headImage", "no"))
                .collect(Collectors.toList()), r, false));
        on("GET /bf/my/study/info", AUTH, r -> {
            List<JsonObject> ls = lessons(s(kid(r, r.q("studentId")), "id"));
            List<JsonObject> attended = ls.stream().filter(this::attended).collect(Collectors.toList());
            long first = ls.stream().filter(this::ended).mapToLong(this::start).min().orElse(now());
            return obj("studyDays", attended.isEmpty() ? 0 : (int) ((now() - first) / 86400_000L) + 1,
                    "studyMin", attended.stream().mapToInt(l -> i(l, "minutes")).sum(),
                    "productNum", (int) ls.stream().filter(l -> has(l, "product")).count());
        });
        on("GET /bf/my/course/schedule", AUTH, r -> {
            List<JsonObject> ls = sorted(lessons(s(kid(r, r.q("studentId")), "id")), Comparator.comparing(l -> s(l, "start")));
            String today = fmt(now(), "yyyy-MM-dd");
            Calendar c = Calendar.getInstance();   // 14 days from this week's Monday, as the timetable shows them
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            JsonArray days = new JsonArray();
            for (int d = 0; d < 14; d++) {
                String date = fmt(c.getTimeInMillis(), "yyyy-MM-dd");
                JsonArray list = new JsonArray();
                ls.stream().filter(l -> s(l, "start").startsWith(date)).forEach(l -> list.add(lessonBean(l, false)));
                days.add(obj("date", date, "isToday", date.equals(today) ? 1 : 0, "scheduleNum", list.size(), "scheduleList", list));
                c.add(Calendar.DATE, 1);
            }
            return days;
        });
        on("GET /bf/live/get/monitor/no/{studentId}", AUTH, r -> {
            JsonObject kid = kid(r, r.v(0));
            JsonObject l = lessons(s(kid, "id")).stream().filter(x -> canJoin(x) == 1 && start(x) <= now()).findFirst().orElse(null);
            return obj("liveInfo", l == null ? null : roomInfo(l), "monitorNo", 900000 + i(kid, "no"));
        });
        on("GET /bf/live/v2/student/class/{studentId}", AUTH, r -> {
            List<JsonObject> ls = sorted(lessons(s(kid(r, r.v(0)), "id")), Comparator.comparing(l -> s(l, "start")));
            JsonObject l;
            if (r.q("scheduleId") != null && !r.q("scheduleId").isEmpty()) {
                l = ls.stream().filter(x -> s(x, "id").equals(r.q("scheduleId"))).findFirst().orElse(null);
                if (l == null) throw new Fail(NOT_FOUND, "The lesson does not exist");
            } else {
                l = ls.stream().filter(x -> !ended(x) && i(x, "isApplyVacate") != 1).findFirst().orElse(null);
            }
            if (l == null) return new JsonObject();
            if (canJoin(l) == 1 && !has(l, "joinedAt")) l.addProperty("joinedAt", fmt(now(), DT));   // the kid enters the room
            return obj("liveInfo", roomInfo(l));
        });

        // works, class hours
        on("GET /bf/my/products", AUTH, r -> {
            boolean withProduct = r.qi("hadProduct", 0) == 1;
            List<JsonObject> ls = lessons(s(kid(r, r.q("studentId")), "id")).stream().filter(l -> withProduct ? has(l, "product")
                    : !has(l, "product") && start(l) <= now() && i(l, "isApplyVacate") != 1 && !Integer.valueOf(12).equals(status(l)))
                    .collect(Collectors.toList());
            return page(sorted(ls, Comparator.comparing((JsonObject l) -> s(l, "start")).reversed()).stream().map(this::workRecord)
                    .collect(Collectors.toList()), r, false);
        });
        on("GET /bf/my/read/product/review/{userClassId}", AUTH, r -> {
            JsonObject l = ownLesson(r, r.vi(0));
            if (!has(l, "reviewVoice")) return false;
            l.addProperty("reviewRead", 1);
            return true;
        });
        on("POST /bf/my/pay/record/{userClassId}", AUTH, r -> {
            JsonObject l = ownLesson(r, r.vi(0));
            if (needPay(l) == 0) return i(l, "hadRecord") == 1 && ended(l);
            System.out.println("[backend] replay of lesson " + i(l, "id") + " not paid: no payment completes here");
            return false;
        });
        on("GET /bf/my/get/absent/weeks", AUTH, r -> {
            int n = 0;
            for (JsonObject l : sorted(lessons(s(kid(r, r.q("studentId")), "id")), Comparator.comparing((JsonObject l) -> s(l, "start")).reversed())) {
                if (!ended(l) || !String.valueOf(r.q("classId")).equals(s(l, "classId"))) continue;
                Integer st = status(l);
                if (st != 9 && st != 12) break;
                n++;
            }
            return n;
        });
        on("GET /bf/info/cost/detail/{id}", AUTH, r -> {
            JsonObject pkg = find("packages", "id", r.vi(0));
            if (pkg == null || !contains(arr(r.user, "students"), s(pkg, "studentId"))) throw new Fail(NOT_FOUND, "The class package does not exist");
            return page(sorted(where("usage", "packageId", r.vi(0)), Comparator.comparing((JsonObject u) -> s(u, "dateTime")).reversed())
                    .stream().map(u -> copy(u, "type", "name", "costHours", "dateTime")).collect(Collectors.toList()), r, false);
        });
        on("GET /account/user/class/hours", AUTH, r -> {
            int status = r.qi("status", 0);
            String sid = s(kid(r, r.q("studentId")), "id");
            JsonObject inUse = packageInUse(sid);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : where("packages", "studentId", sid)) {
                long until = ms(s(p, "validityDate"));
                int st = until < now() ? 3 : p == inUse ? 2 : 1;
                if (status != 0 && status != st) continue;
                list.add(obj("id", i(p, "id"), "name", s(p, "name"), "validityDate", fmt(until, "yyyy-MM-dd"), "classHours", i(p, "classHours"),
                        "costHours", used(p), "free", i(p, "free"), "status", st, "willExpire", st != 3 && until - now() < 30L * 86400_000L ? 1 : 0));
            }
            return page(list, r, false);
        });
        on("POST /bf/product/add", AUTH, r -> {
            JsonObject l = ownLesson(r, r.bi("id", 0));
            if (start(l) > now()) throw new Fail(1060, "The lesson has not started yet");
            String product = r.b("product");
            if (product == null || product.trim().isEmpty()) throw new Fail(1061, "Please choose a picture first");
            l.addProperty("product", product.trim());
            JsonObject w = find("works", "lessonId", i(l, "id"));
            if (w == null) {
                JsonObject kid = find("students", "id", s(l, "studentId"));
                w = obj("workId", nextId++, "lessonId", i(l, "id"), "studentId", s(kid, "id"), "name", s(lecture(l), "name"),
                        "author", s(kid, "nickname"), "authorAge", s(kid, "age"), "createTime", fmt(now(), DT), "likeNum", 0, "likedBy", new JsonArray());
                insert("works", w);
            }
            w.addProperty("production", product.trim());
            award(uid(r), "upload_work");
            return workRecord(l);
        });

        // recorded courses
        on("POST /bf/course/ai/product", AUTH, r -> {
            JsonObject c = recordCourse(r.b("courseId"));
            JsonObject lec = arrObjects(c, "lectures").stream().filter(x -> i(x, "lectureId") == r.bi("lectureId", -1)).findFirst()
                    .orElseThrow(() -> new Fail(NOT_FOUND, "The lesson does not exist"));
            checkRecordAccess(r, c, lec);
            String product = r.b("product");
            if (product == null || product.trim().isEmpty()) throw new Fail(1061, "Please choose a picture first");
            JsonObject w = recordWork(uid(r), s(lec, "id"));
            if (w == null) {
                w = obj("userId", uid(r), "courseLectureId", s(lec, "id"), "courseId", i(c, "id"), "lectureId", i(lec, "lectureId"));
                insert("recordWorks", w);
            }
            w.addProperty("studentName", r.b("studentName"));
            w.addProperty("productImage", product.trim());
            w.addProperty("productVoice", r.b("voiceUrl"));
            w.addProperty("productVoiceSeconds", r.b("voiceSeconds") == null ? "0" : r.b("voiceSeconds"));
            w.addProperty("productTime", fmt(now(), DT));
            award(uid(r), "upload_work");
            return recordWorkBean(w);
        });
        on("GET /bf/course/ai/course/lecture/sections/{courseLectureId}", AUTH, r -> {
            JsonObject[] cl = recordLecture(r.v(0));
            checkRecordAccess(r, cl[0], cl[1]);
            JsonObject w = recordWork(uid(r), r.v(0));
            JsonArray list = new JsonArray();
            for (JsonObject sec : all("recordSections")) {
                JsonObject o = copy(sec, "id", "type", "title", "icon", "icon1", "isVerticalScreen", "pauseSecondsList");
                int type = i(sec, "type");
                o.addProperty("source", sectionSource(cl[1], type));
                boolean pass = type == 3 ? w != null : type == 4 ? w != null && has(w, "reviewVoice") : viewed(uid(r), r.v(0), i(sec, "id"));
                o.addProperty("isPass", pass ? 1 : 0);
                list.add(o);
            }
            return list;
        });
        on("GET /bf/course/ai/no/product/lectures", AUTH, r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : all("recordCourses")) {
                if (!owns(uid(r), i(c, "id"))) continue;
                for (JsonObject lec : arrObjects(c, "lectures")) {
                    if (ms(s(lec, "openTime")) > now() || recordWork(uid(r), s(lec, "id")) != null) continue;
                    list.add(obj("lectureName", s(lec, "name"), "openTime", s(lec, "openTime").substring(0, 16), "courseId", i(c, "id"),
                            "lectureId", i(lec, "lectureId"), "courseLectureId", s(lec, "id")));
                }
            }
            return list;
        });
        on("POST /bf/course/ai/view/lecture", AUTH, r -> {
            String clid = String.valueOf(r.bi("courseLectureId", 0));
            JsonObject[] cl = recordLecture(clid);
            checkRecordAccess(r, cl[0], cl[1]);
            if (find("recordSections", "id", r.bi("sectionId", 0)) == null) throw new Fail(NOT_FOUND, "The section does not exist");
            if (!viewed(uid(r), clid, r.bi("sectionId", 0))) {
                insert("recordViews", obj("userId", uid(r), "courseLectureId", clid, "sectionId", r.bi("sectionId", 0),
                        "createTime", r.b("endTime") == null ? fmt(now(), DT) : r.b("endTime")));
            }
            return true;
        });
        on("GET /bf/course/ai/course/lecture/review/{courseLectureId}", AUTH, r -> {
            JsonObject[] cl = recordLecture(r.v(0));
            JsonObject w = recordWork(uid(r), r.v(0));
            if (w == null || !has(w, "reviewVoice")) throw new Fail(1071, "The teacher has not commented yet");
            List<JsonObject> views = where("recordViews", "userId", uid(r));
            long first = views.stream().mapToLong(v -> ms(s(v, "createTime"))).min().orElse(now());
            JsonObject o = copy(w, "productImage", "reviewVoice", "studentName", "reviewVoiceSeconds", "teachingGoal1", "teachingGoal2", "teachingGoal3");
            o.addProperty("lectureName", s(cl[1], "name"));
            o.addProperty("studyDay", (int) ((now() - first) / 86400_000L) + 1);
            o.addProperty("studyMin", views.size() * 10);
            o.addProperty("productNum", where("recordWorks", "userId", uid(r)).size());
            return o;
        });
        on("GET /bf/course/ai/my/product/detail/{courseLectureId}", AUTH, r -> {
            recordLecture(r.v(0));
            JsonObject w = recordWork(uid(r), r.v(0));
            return w == null ? null : copy(w, "productImage", "studentName", "productVoice", "productVoiceSeconds", "reviewVoice");
        });
        on("GET /bf/course/ai/my/orders", AUTH, r -> page(sorted(where("recordOrders", "userId", uid(r)).stream()
                .filter(o -> "paid".equals(s(o, "status"))).collect(Collectors.toList()), Comparator.comparing((JsonObject o) -> s(o, "createTime")).reversed())
                .stream().map(o -> {
                    JsonObject c = find("recordCourses", "id", i(o, "courseId"));
                    return obj("orderId", s(o, "orderId"), "createTime", s(o, "createTime"), "name", s(c, "name"), "startTime", s(c, "startTime").substring(0, 10),
                            "lectureNum", arr(c, "lectures").size(), "priceStr", money(i(o, "amount")));
                }).collect(Collectors.toList()), r, false));
        on("GET /bf/course/ai/course/lectures/{id}", PUB, r -> {
            JsonObject c = recordCourse(r.v(0));
            JsonArray list = new JsonArray();
            for (JsonObject lec : arrObjects(c, "lectures")) {
                JsonObject o = copy(lec, "id", "name", "icon", "lectureId");
                o.addProperty("openTime", s(lec, "openTime").substring(0, 16));
                o.addProperty("isOpen", ms(s(lec, "openTime")) <= now() ? 1 : 0);
                o.addProperty("viewTimes", uid(r) == null ? 0 : (int) where("recordViews", "userId", uid(r)).stream()
                        .filter(v -> s(lec, "id").equals(s(v, "courseLectureId"))).count());
                o.addProperty("courseId", i(c, "id"));
                list.add(o);
            }
            return list;
        });
        on("GET /bf/course/ai/detail/{id}", PUB, r -> {
            JsonObject c = recordCourse(r.v(0));
            int price = i(c, "price");
            JsonArray huaBei = new JsonArray();
            for (int n : new int[]{3, 6, 12}) {
                double fee = price * (n == 3 ? 0.023 : n == 6 ? 0.045 : 0.075);
                huaBei.add(obj("fqNum", n, "eachTotalAmountStr", String.format(Locale.US, "%.2f", (price + fee) / n),
                        "totalFeiStr", String.format(Locale.US, "%.2f", fee)));
            }
            int buyers = (int) all("recordOrders").stream().filter(o -> i(o, "courseId") == i(c, "id") && "paid".equals(s(o, "status"))).count();
            JsonObject o = copy(c, "name", "icon", "minAge", "maxAge", "type", "description");
            o.addProperty("id", s(c, "id"));
            o.addProperty("priceStr", money(price));
            o.addProperty("originalPriceStr", i(c, "originalPrice") > 0 ? money(i(c, "originalPrice")) : "");
            o.addProperty("startTime", s(c, "startTime").substring(0, 10));
            o.addProperty("lectureNum", arr(c, "lectures").size());
            o.addProperty("studyNum", i(c, "studyNum") + buyers);
            o.addProperty("isCollected", collected(r, "record", s(c, "id")) ? 1 : 0);
            o.addProperty("isBuy", r.user != null && owns(uid(r), i(c, "id")) ? 1 : 0);
            o.add("huaBeiList", huaBei);
            return o;
        });
        on("GET /bf/course/ai/my", AUTH, r -> page(all("recordCourses").stream().filter(c -> owns(uid(r), i(c, "id")))
                .map(c -> obj("id", s(c, "id"), "name", s(c, "name"), "icon", s(c, "icon"), "startTime", s(c, "startTime").substring(0, 10),
                        "priceStr", money(i(c, "price")), "lectureNum", arr(c, "lectures").size())).collect(Collectors.toList()), r, false));
        on("GET /bf/course/ai/my/products", AUTH, r -> page(sorted(where("recordWorks", "userId", uid(r)),
                Comparator.comparing((JsonObject w) -> s(w, "productTime")).reversed()).stream().map(this::recordWorkBean).collect(Collectors.toList()), r, false));
        on("GET /bf/course/ai/view/auth", AUTH, r -> {
            String clid = String.valueOf(r.qi("courseLectureId", 0));
            JsonObject[] cl = recordLecture(clid);
            checkRecordAccess(r, cl[0], cl[1]);
            JsonObject sec = find("recordSections", "id", r.qi("sectionId", 0));
            if (sec == null) throw new Fail(NOT_FOUND, "The section does not exist");
            return obj("courseLectureId", clid, "sectionId", i(sec, "id"), "url", sectionSource(cl[1], i(sec, "type")),
                    "expireTime", fmt(now() + 3600_000L, DT));
        });
    }

    // ------------------------------------------------------------------ account helpers

    private Object sendCode(Req r, String channel) {
        String phone = phone(r.b("phone"));
        String code = String.format(Locale.US, "%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, new String[]{code, String.valueOf(now() + 10 * 60_000L)});
        smsLog.add(new String[]{phone, code});
        System.out.println("[backend] " + channel + " to +" + (r.b("code") == null ? "86" : r.b("code")) + " " + phone
                + ": Your verification code is " + code + ". It is valid for 10 minutes.");
        return true;
    }

    private boolean checkCode(String phone, String code, boolean consume) {
        String[] c = smsCodes.get(phone);
        boolean ok = c != null && code != null && c[0].equals(code.trim()) && now() < Long.parseLong(c[1]);
        if (ok && consume) smsCodes.remove(phone);
        return ok;
    }

    private static String phone(String p) {
        if (p == null || !p.trim().matches("\\d{5,15}")) throw new Fail(1001, "Please enter a valid phone number");
        return p.trim();
    }

    private static String password(String p) {
        if (p == null || p.length() < 6 || p.length() > 20) throw new Fail(1005, "A password has 6 to 20 characters");
        return p;
    }

    /** A fresh login replaces the account's other sessions; their tokens then get 440. */
    private JsonObject login(JsonObject u, int isNew) {
        for (Session s : byAccess.values()) {
            if (s.uid.equals(s(u, "id"))) {
                s.kicked = true;
                byRefresh.remove(s.refresh);
            }
        }
        award(s(u, "id"), "daily_login");
        return authInfo(u, newSession(u), isNew);
    }

    private Session newSession(JsonObject u) {
        Session s = new Session(s(u, "id"), "at-" + hex(16), "rt-" + hex(16));
        byAccess.put(s.access, s);
        byRefresh.put(s.refresh, s);
        return s;
    }

    private JsonObject authInfo(JsonObject u, Session s, int isNew) {
        boolean hasCourse = false;
        for (JsonElement sid : arr(u, "students")) hasCourse |= !lessons(sid.getAsString()).isEmpty();
        return obj("token", s.access, "refreshToken", s.refresh, "user", userBean(u), "hasCourse", hasCourse, "isNew", isNew);
    }

    private JsonObject userBean(JsonObject u) {
        JsonObject o = copy(u, "id", "phone", "areaCode", "nickname", "realName", "headImage", "pwdUpdate", "hadHuaLeMeVip");
        JsonArray kids = new JsonArray();
        for (JsonElement sid : arr(u, "students")) {
            kids.add(copy(find("students", "id", sid.getAsString()), "id", "no", "userId", "realName", "nickname", "avatar", "directorName",
                    "gender", "age", "vipList"));
        }
        o.add("studentList", kids);
        return o;
    }

    private static String uid(Req r) {
        return r.user == null ? null : s(r.user, "id");
    }

    /** The child, which must be one of the logged-in parent's children. */
    private JsonObject kid(Req r, String studentId) {
        if (studentId == null || studentId.isEmpty()) throw new Fail(BAD_CODE, "Please choose a child first");
        JsonObject kid = find("students", "id", studentId);
        if (kid == null || !contains(arr(r.user, "students"), studentId)) throw new Fail(FORBIDDEN, "This child does not belong to your account");
        return kid;
    }

    private JsonObject ownAddress(Req r, int id) {
        JsonObject a = find("addresses", "id", id);
        if (a == null || !uid(r).equals(s(a, "userId"))) throw new Fail(NOT_FOUND, "The address does not exist");
        return a;
    }

    private void setDefault(Req r, JsonObject a, boolean isDefault) {
        if (isDefault) for (JsonObject o : where("addresses", "userId", uid(r))) o.addProperty("isDefault", 0);
        a.addProperty("isDefault", isDefault ? 1 : 0);
    }

    /** An unpaid order for a recorded course; no payment ever completes it here. */
    private JsonObject createOrder(Req r) {
        JsonObject c = recordCourse(r.b("commodityId"));
        String sid = r.b("studentId");
        if (sid != null && !sid.isEmpty()) kid(r, sid);
        if (owns(uid(r), i(c, "id"))) throw new Fail(1101, "You have already bought this course");
        if (r.bi("userAddressId", 0) == 0) throw new Fail(1102, "Please choose a delivery address");
        ownAddress(r, r.bi("userAddressId", 0));
        JsonObject o = obj("orderId", "R" + fmt(now(), "yyyyMMddHHmmss") + (nextId++), "token", hex(16), "userId", uid(r), "courseId", i(c, "id"),
                "name", s(c, "name"), "studentId", sid, "userAddressId", r.bi("userAddressId", 0), "paymentChannel", r.bi("paymentChannel", 0),
                "fqNum", r.bi("fqNum", 0), "amount", i(c, "price"), "status", "unpaid", "createTime", fmt(now(), DT));
        insert("recordOrders", o);
        System.out.println("[backend] order " + s(o, "orderId") + " created, unpaid");
        return o;
    }

    // ------------------------------------------------------------------ points

    private void award(String uid, String action) {
        JsonObject t = find("pointTasks", "action", action);
        if (uid == null || t == null || doneToday(uid, i(t, "id")) >= i(t, "repeatTime")) return;
        insert("pointLog", obj("userId", uid, "taskId", i(t, "id"), "kind", "create", "name", s(t, "name"), "value", i(t, "rewardMin"),
                "createTime", fmt(now(), DT)));
    }

    private int doneToday(String uid, int taskId) {
        String today = fmt(now(), "yyyy-MM-dd");
        return (int) where("pointLog", "userId", uid).stream().filter(p -> i(p, "taskId") == taskId && s(p, "createTime").startsWith(today)).count();
    }

    private int points(String uid) {
        return where("pointLog", "userId", uid).stream().mapToInt(p -> ("cost".equals(s(p, "kind")) ? -1 : 1) * i(p, "value")).sum();
    }

    private JsonObject pointList(Req r, String kind) {
        return page(sorted(where("pointLog", "userId", uid(r)).stream().filter(p -> kind.equals(s(p, "kind"))).collect(Collectors.toList()),
                Comparator.comparing((JsonObject p) -> s(p, "createTime")).reversed()).stream()
                .map(p -> obj("name", s(p, "name"), "createTime", s(p, "createTime").substring(0, 16), "value", i(p, "value")))
                .collect(Collectors.toList()), r, true);
    }

    // ------------------------------------------------------------------ forum helpers

    private JsonObject article(int id) {
        JsonObject a = find("articles", "id", id);
        if (a == null) throw new Fail(NOT_FOUND, "The post does not exist");
        return a;
    }

    private List<JsonObject> articles(Req r, Predicate<JsonObject> filter) {
        return sorted(all("articles").stream().filter(a -> i(a, "status") == 1).filter(filter).collect(Collectors.toList()),
                Comparator.comparing((JsonObject a) -> s(a, "createTime")).reversed()).stream().map(a -> articleBean(a, uid(r)))
                .collect(Collectors.toList());
    }

    private JsonObject articleBean(JsonObject a, String viewer) {
        JsonObject author = find("users", "id", s(a, "userId"));
        List<JsonObject> comments = sorted(where("comments", "articleId", i(a, "id")), Comparator.comparing((JsonObject c) -> s(c, "createTime")).reversed());
        JsonArray preview = new JsonArray();
        comments.stream().limit(2).forEach(c -> preview.add(commentBean(c, viewer)));
        return obj("id", i(a, "id"), "userId", s(a, "userId"), "nickname", s(author, "nickname"), "headImage", s(author, "headImage"),
                "formatTime", ago(s(a, "createTime")), "content", s(a, "content"), "createTime", s(a, "createTime"), "commentNum", comments.size(),
                "likeNum", i(a, "likeNum"), "isLiked", contains(arr(a, "likedBy"), viewer) ? 1 : 0,
                "isCollected", contains(arr(a, "collectedBy"), viewer) ? 1 : 0, "imageList", arr(a, "imageList").deepCopy(), "commentList", preview);
    }

    private JsonObject commentBean(JsonObject c, String viewer) {
        JsonObject author = find("users", "id", s(c, "userId"));
        return obj("id", i(c, "id"), "articleId", i(c, "articleId"), "userId", s(c, "userId"), "nickname", s(author, "nickname"),
                "headImage", s(author, "headImage"), "formatTime", ago(s(c, "createTime")), "createTime", s(c, "createTime"),
                "content", s(c, "content"), "likeNum", i(c, "likeNum"), "isLiked", contains(arr(c, "likedBy"), viewer) ? 1 : 0);
    }

    private void message(String type, JsonObject article, String from, String content) {
        insert("messages", obj("type", type, "toUserId", s(article, "userId"), "fromUserId", from, "articleId", i(article, "id"),
                "content", content, "createTime", fmt(now(), DT), "isRead", 0));
    }

    /** Messages about the user's posts, newest first; listing them marks them read. */
    private JsonObject messages(Req r, String type) {
        List<JsonObject> ms = sorted(where("messages", "toUserId", uid(r)).stream().filter(m -> type.equals(s(m, "type"))).collect(Collectors.toList()),
                Comparator.comparing((JsonObject m) -> s(m, "createTime")).reversed());
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject m : ms) {
            JsonObject from = find("users", "id", s(m, "fromUserId"));
            JsonObject a = find("articles", "id", i(m, "articleId"));
            beans.add(obj("nickname", s(from, "nickname"), "headImage", s(from, "headImage"), "formatTime", ago(s(m, "createTime")),
                    "content", "like".equals(type) ? "Liked your post" : s(m, "content"), "articleContent", s(a, "content"),
                    "imageList", a == null ? new JsonArray() : arr(a, "imageList").deepCopy(), "articleId", i(m, "articleId"), "isRead", i(m, "isRead")));
        }
        JsonObject result = page(beans, r, false);
        ms.forEach(m -> m.addProperty("isRead", 1));
        return result;
    }

    private int unread(String uid, String type) {
        return (int) where("messages", "toUserId", uid).stream().filter(m -> type.equals(s(m, "type")) && i(m, "isRead") == 0).count();
    }

    private JsonObject workBean(JsonObject w, String viewer) {
        return obj("workId", i(w, "workId"), "name", s(w, "name"), "author", s(w, "author"), "authorAge", s(w, "authorAge"),
                "createTime", s(w, "createTime").substring(0, 10), "rankingTime", has(w, "rankingTime") ? s(w, "rankingTime").substring(0, 10) : null,
                "production", s(w, "production"), "likeNum", i(w, "likeNum"), "liked", contains(arr(w, "likedBy"), viewer));
    }

    /** Adds or removes the user in the object's list and keeps likeNum in step; true when now in the list. */
    private static boolean toggle(JsonObject o, String list, String uid) {
        boolean on = !contains(arr(o, list), uid);
        if (on) arr(o, list).add(uid); else remove(arr(o, list), uid);
        o.addProperty("likeNum", Math.max(0, i(o, "likeNum") + (on ? 1 : -1)));
        return on;
    }

    private JsonObject collectItem(String type, String id) {
        if ("course".equals(type)) {
            JsonObject l = find("lectures", "id", id);
            return l == null ? null : copy(l, "id", "name", "introduction", "coverImage", "minAge", "maxAge", "type");
        }
        if ("record".equals(type)) {
            JsonObject c = find("recordCourses", "id", id);
            return c == null ? null : obj("id", s(c, "id"), "name", s(c, "name"), "introduction", s(c, "description").replaceAll("<[^>]*>", ""),
                    "coverImage", s(c, "icon"), "minAge", i(c, "minAge"), "maxAge", i(c, "maxAge"), "type", "record");
        }
        return null;
    }

    private boolean collected(Req r, String type, String id) {
        return r.user != null && where("collects", "userId", uid(r)).stream().anyMatch(c -> type.equals(s(c, "itemType")) && id.equals(s(c, "itemId")));
    }

    // ------------------------------------------------------------------ lessons

    private List<JsonObject> lessons(String studentId) {
        return where("lessons", "studentId", studentId);
    }

    private JsonObject ownLesson(Req r, int id) {
        JsonObject l = find("lessons", "id", id);
        if (l == null || !contains(arr(r.user, "students"), s(l, "studentId"))) throw new Fail(NOT_FOUND, "The lesson does not exist");
        return l;
    }

    private JsonObject lecture(JsonObject l) {
        return find("lectures", "id", s(l, "lectureId"));
    }

    private long start(JsonObject l) {
        return ms(s(l, "start"));
    }

    private long end(JsonObject l) {
        return start(l) + i(l, "minutes") * 60_000L;
    }

    private boolean ended(JsonObject l) {
        return now() > end(l);
    }

    private int config(String key) {
        return i(db.getAsJsonObject("config"), key);
    }

    /** Attendance once the lesson is over: 0 present, 3 late, 9 on leave, 12 absent; null before the end. */
    private Integer status(JsonObject l) {
        if (!ended(l)) return null;
        if (i(l, "isApplyVacate") == 1) return 9;
        if (has(l, "checkingInStatus")) return i(l, "checkingInStatus");
        if (has(l, "joinedAt")) return ms(s(l, "joinedAt")) > start(l) + config("FORBID_SECONDS") * 1000L ? 3 : 0;
        return 12;
    }

    private boolean attended(JsonObject l) {
        Integer st = status(l);
        return st != null && (st == 0 || st == 3 || st == 6);
    }

    private int canJoin(JsonObject l) {
        return i(l, "isApplyVacate") != 1 && !ended(l) && now() >= start(l) - config("ADVANCE_SECONDS") * 1000L ? 1 : 0;
    }

    /** An absent child's replay costs a class hour until paid. */
    private int needPay(JsonObject l) {
        return Integer.valueOf(12).equals(status(l)) && i(l, "hadRecord") == 1 && i(l, "replayPaid") != 1 ? 1 : 0;
    }

    private JsonObject lessonBean(JsonObject l, boolean idIsUserClass) {
        JsonObject lec = lecture(l), t = find("teachers", "id", s(l, "teacherId"));
        long st = start(l), en = end(l);
        boolean over = ended(l);
        Integer status = status(l);
        return obj("id", idIsUserClass ? i(l, "id") : i(l, "scheduleId"), "userClassId", i(l, "id"), "lectureId", s(l, "lectureId"),
                "classId", s(l, "classId"), "lectureName", s(lec, "name"), "lectureIcon", s(lec, "coverImage"), "lectureKnowledge", s(lec, "lectureKnowledge"),
                "teacherName", s(t, "nickname"), "teacherHeadImage", s(t, "headImage"), "previewUrl", s(lec, "previewUrl"),
                "recordUrl", over && i(l, "hadRecord") == 1 ? base + "h5/replay/index.html?userClassId=" + i(l, "id") : null,
                "schoolDateTime", fmt(st, DT), "breakDateTime", fmt(en, DT), "schoolTime", fmt(st, "HH:mm"), "breakTime", fmt(en, "HH:mm"),
                "date", fmt(st, "yyyy-MM-dd"), "schoolTimeMillis", st, "schoolContinueTimeInMillis", (int) (en - st),
                "costClassHour", i(lec, "costClassHour"), "needPay", needPay(l), "isEvaluation", i(l, "isEvaluation"), "isEnd", over ? 1 : 0,
                "isApplyVacate", i(l, "isApplyVacate"), "vacateReason", s(l, "vacateReason"), "isVip", i(l, "isVip"), "canJoin", canJoin(l),
                "checkingInStatus", status, "hadRecord", i(l, "hadRecord"), "isAttend", attended(l) ? 1 : 0,
                "classMoment", over ? s(l, "classMoment") : null, "paintingMaterialList", lec.get("paintingMaterialList"),
                "shareVideoList", over ? l.get("shareVideoList") : null);
    }

    private JsonObject roomInfo(JsonObject l) {
        JsonObject lec = lecture(l), t = find("teachers", "id", s(l, "teacherId")), kid = find("students", "id", s(l, "studentId"));
        JsonArray students = new JsonArray();
        students.add(obj("id", s(kid, "id"), "no", i(kid, "no"), "gift", i(l, "gift")));
        JsonObject cls = find("classes", "id", s(l, "classId"));
        if (cls != null) for (JsonObject m : arrObjects(cls, "classmates")) students.add(copy(m, "id", "no", "gift"));
        long st = start(l), en = end(l);
        // The rtm, rtc and white tokens are only the channel name plus random hex, made here, and
        // no real-time or whiteboard service issued them.
        String channel = "class-" + i(l, "scheduleId");
        return obj("id", s(l, "scheduleId"), "channelId", channel, "lectureName", s(lec, "name"), "lectureImage", s(lec, "coverImage"),
                "teacherName", s(t, "nickname"), "schoolTimeStr", fmt(st, "yyyy-MM-dd HH:mm") + "-" + fmt(en, "HH:mm"),
                "schoolTime", fmt(st, "HH:mm"), "breakTime", fmt(en, "HH:mm"), "seconds", (int) Math.max(0, (st - now()) / 1000), "canJoin", canJoin(l),
                "rtmToken", "rtm-" + channel + "-" + hex(6), "rtcToken", "rtc-" + channel + "-" + hex(6), "whiteToken", "white-" + channel + "-" + hex(6),
                "studentScheduleId", i(l, "id"), "needEvaluation", i(l, "isEvaluation") == 0 ? 1 : 0, "students", students);
    }

    private Object leave(Req r) {
        JsonObject l = ownLesson(r, r.bi("userClassId", 0));
        long left = start(l) - now();
        if (left <= 0) throw new Fail(1040, "The lesson has already started");
        if (r.bi("isApplyVacate", 1) == 1) {
            if (i(l, "isApplyVacate") == 1) throw new Fail(1041, "Leave has already been requested for this lesson");
            if (left < config("APPLY_VACATE_SECONDS") * 1000L) {
                throw new Fail(1042, "Leave must be requested at least " + config("APPLY_VACATE_SECONDS") / 3600 + " hours before the lesson");
            }
            l.addProperty("isApplyVacate", 1);
            l.addProperty("vacateReason", r.b("vacateReason"));
        } else {
            if (i(l, "isApplyVacate") != 1) throw new Fail(1043, "There is no leave to cancel");
            if (left < config("CANCEL_VACATE_SECONDS") * 1000L) {
                throw new Fail(1044, "Leave can only be cancelled up to " + config("CANCEL_VACATE_SECONDS") / 3600 + " hours before the lesson");
            }
            l.addProperty("isApplyVacate", 0);
            l.remove("vacateReason");
        }
        return true;
    }

    private JsonObject workRecord(JsonObject l) {
        boolean review = has(l, "reviewVoice");
        return obj("id", i(l, "id"), "lectureName", s(lecture(l), "name"), "date", fmt(start(l), "yyyy-MM-dd"), "product", s(l, "product"),
                "finalProduct", s(l, "product"), "reviewVoice", s(l, "reviewVoice"), "reviewVoiceSeconds", review ? s(l, "reviewVoiceSeconds") : null,
                "isRead", !review || i(l, "reviewRead") == 1 ? 1 : 0);
    }

    // ------------------------------------------------------------------ class hours

    private int used(JsonObject pkg) {
        return where("usage", "packageId", i(pkg, "id")).stream().mapToInt(u -> i(u, "costHours")).sum();
    }

    /** The first package (by id) still valid with hours left; lessons and replays are charged to it. */
    private JsonObject packageInUse(String studentId) {
        return where("packages", "studentId", studentId).stream().sorted(Comparator.comparingInt(p -> i(p, "id")))
                .filter(p -> ms(s(p, "validityDate")) >= now() && used(p) < i(p, "classHours")).findFirst().orElse(null);
    }

    private JsonObject kidLectureData(String sid) {
        List<JsonObject> ls = lessons(sid);
        int bought = 0, free = 0, cost = 0, timeOut = 0, left = 0;
        for (JsonObject p : where("packages", "studentId", sid)) {
            int rest = i(p, "classHours") - used(p);
            if (i(p, "free") == 1) free += i(p, "classHours"); else bought += i(p, "classHours");
            cost += used(p);
            if (ms(s(p, "validityDate")) < now()) timeOut += rest; else left += rest;
        }
        return obj("notReadProductReviewNum", (int) ls.stream().filter(l -> has(l, "reviewVoice") && i(l, "reviewRead") == 0).count(),
                "noProductCourseNum", (int) ls.stream().filter(l -> attended(l) && !has(l, "product")).count(),
                "unStartNum", (int) ls.stream().filter(l -> start(l) > now()).count(), "endNum", (int) ls.stream().filter(this::ended).count(),
                "classHour", left, "classHours", bought, "freeClassHours", free, "costHours", cost, "timeOutHours", timeOut);
    }

    private JsonObject homeLecture(JsonObject l, Req r) {
        JsonObject o = copy(l, "id", "name", "coverImage", "lectureTheme", "minAge", "maxAge", "type");
        o.addProperty("isLocked", r.user != null && i(r.user, "hadHuaLeMeVip") == 1 ? 0 : 1);
        return o;
    }

    // ------------------------------------------------------------------ recorded courses

    private JsonObject recordCourse(String id) {
        JsonObject c = find("recordCourses", "id", id);
        if (c == null) throw new Fail(NOT_FOUND, COURSE_NOT_EXISTS);
        return c;
    }

    /** {course, lecture} of a courseLectureId. */
    private JsonObject[] recordLecture(String courseLectureId) {
        for (JsonObject c : all("recordCourses")) {
            for (JsonObject lec : arrObjects(c, "lectures")) {
                if (s(lec, "id").equals(courseLectureId)) return new JsonObject[]{c, lec};
            }
        }
        throw new Fail(NOT_FOUND, "The lesson does not exist");
    }

    private void checkRecordAccess(Req r, JsonObject course, JsonObject lecture) {
        if (!owns(uid(r), i(course, "id"))) throw new Fail(FORBIDDEN, "You have not bought this course");
        if (ms(s(lecture, "openTime")) > now()) throw new Fail(1070, "This lesson is not open yet");
    }

    private boolean owns(String uid, int courseId) {
        return where("recordOrders", "userId", uid).stream().anyMatch(o -> i(o, "courseId") == courseId && "paid".equals(s(o, "status")));
    }

    private JsonObject recordWork(String uid, String courseLectureId) {
        return where("recordWorks", "userId", uid).stream().filter(w -> courseLectureId.equals(s(w, "courseLectureId"))).findFirst().orElse(null);
    }

    private boolean viewed(String uid, String courseLectureId, int sectionId) {
        return where("recordViews", "userId", uid).stream().anyMatch(v -> courseLectureId.equals(s(v, "courseLectureId")) && i(v, "sectionId") == sectionId);
    }

    private String sectionSource(JsonObject lecture, int type) {
        // Section sources point at this server's /media/ paths. serveMedia answers these with
        // generated placeholders: the .mp4 holds only a file-type box, and the .zip holds a single
        // index.html.
        return type == 1 ? base + "media/record/" + s(lecture, "id") + ".mp4" : type == 2 ? base + "media/record/" + s(lecture, "id") + ".zip" : "";
    }

    private JsonObject recordWorkBean(JsonObject w) {
        JsonObject o = copy(w, "productImage", "productVoice", "productVoiceSeconds", "reviewVoice", "studentName", "courseId", "lectureId", "courseLectureId");
        o.addProperty("lectureName", s(recordLecture(s(w, "courseLectureId"))[1], "name"));
        o.addProperty("productTime", s(w, "productTime").substring(0, 16));
        if (has(w, "reviewVoiceSeconds")) o.addProperty("reviewVoiceSeconds", s(w, "reviewVoiceSeconds"));
        return o;
    }

    // ------------------------------------------------------------------ HTTP

    private void on(String spec, boolean auth, H h) {
        String[] p = spec.split(" ", 2);
        routes.add(new Route(p[0], p[1].substring(1).split("/"), auth, h));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/media/") || path.startsWith("/h5/")) {
                serveMedia(ex, path);
                return;
            }
            if (path.startsWith("/oss/") && ex.getRequestMethod().equals("GET")) {
                serveOss(ex, dec(path.substring(5)));
                return;
            }
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = path;
            r.query = query(ex.getRequestURI().getRawQuery());
            r.body = body(ossLocal(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            r.token = ex.getRequestHeaders().getFirst("token");
            int status;
            JsonObject env;
            synchronized (this) {
                Route route = match(r);
                status = route == null ? 404 : 200;
                env = route == null ? envelope(NOT_FOUND, "No such endpoint: " + r.method + " " + path, null) : call(route, r);
            }
            if (env.get("code").getAsInt() != 0) System.out.println("[backend] " + r.method + " " + path + " -> " + env.get("code") + " " + env.get("msg"));
            send(ex, status, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            ex.close();   // the client went away or the server is stopping
        } catch (RuntimeException e) {
            e.printStackTrace();
            if (ex.getResponseCode() == -1) {
                send(ex, 500, "application/json; charset=utf-8", gson.toJson(envelope(500, "Server error: " + e, null)).getBytes(StandardCharsets.UTF_8));
            } else {
                ex.close();
            }
        }
    }

    private Route match(Req r) {
        String[] segs = r.path.substring(1).split("/");
        for (Route route : routes) {
            if (!route.method.equals(r.method) || route.segs.length != segs.length) continue;
            List<String> vars = new ArrayList<>();
            boolean ok = true;
            for (int k = 0; k < segs.length && ok; k++) {
                if (route.segs[k].startsWith("{")) vars.add(dec(segs[k]));
                else ok = route.segs[k].equals(segs[k]);
            }
            if (ok) {
                r.vars = vars;
                return route;
            }
        }
        return null;
    }

    private JsonObject call(Route route, Req r) {
        try {
            Session s = r.token == null ? null : byAccess.get(r.token);
            if (s != null && !s.kicked) r.user = find("users", "id", s.uid);
            if (route.auth && r.user == null) {
                if (s != null) throw new Fail(KICKED_OUT, "Your account has logged in on another device");
                throw new Fail(TOKEN_INVALID, "Your login has expired, please log in again");
            }
            Object result = route.h.handle(r);
            if (result instanceof Reply) return envelope(0, ((Reply) result).msg, ((Reply) result).data);
            return envelope(0, "success", result);
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null);
        }
    }

    private JsonObject envelope(int code, String msg, Object data) {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("msg", msg);
        env.add("data", tree(data));
        return env;
    }

    private void serveMedia(HttpExchange ex, String path) throws IOException {
        String lower = path.toLowerCase(Locale.US);
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            send(ex, 200, "image/png", png(path.hashCode()));
        } else if (lower.startsWith("/h5/") || lower.endsWith(".html")) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Local page</title></head><body><h3>Local page</h3><p>"
                    + path.replace("<", "&lt;") + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (lower.endsWith(".zip") || lower.endsWith(".apk")) {
            // courseware (and the update package): a zip holding an index.html
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
                // A request ending in .apk gets this same zip, which holds no manifest or code, so
                // it is not an installable package.
                out.putNextEntry(new java.util.zip.ZipEntry("index.html"));
                out.write(("<!DOCTYPE html><html><body><h3>Courseware</h3><p>" + path + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            }
            send(ex, 200, "application/zip", zip.toByteArray());
        } else if (lower.endsWith(".mp4")) {
            // an MP4 of its file-type box alone (the player stand-in decodes nothing)
            send(ex, 200, "video/mp4", new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0});
        } else if (lower.endsWith(".mp3")) {
            // one silent MPEG audio frame (128 kbit/s, 44.1 kHz)
            byte[] mp3 = new byte[417];
            mp3[0] = (byte) 0xFF;
            mp3[1] = (byte) 0xFB;
            mp3[2] = (byte) 0x90;
            send(ex, 200, "audio/mpeg", mp3);
        } else {
            send(ex, 404, "text/plain; charset=utf-8", ("No media file here: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The app makes an upload's address itself, https://<bucket>.<OssEndpoint>/<key>, with the endpoint
     * getSts hands out (this server): such addresses in a request are kept as http://127.0.0.1:PORT/oss/<bucket>/<key>.
     */
    private String ossLocal(String text) {
        String slash = "\\\\?/";   // JSON text may escape "/" as "\/"
        return text.replaceAll("https:" + slash + slash + "([A-Za-z0-9-]+)\\.localhost:" + http.getAddress().getPort() + slash, base + "oss/$1/");
    }

    /** An object the OSS stand-in stored, from the oss.local.dir folder; 404 when it isn't there. */
    private static void serveOss(HttpExchange ex, String bucketAndKey) throws IOException {
        String dir = System.getProperty(OSS_DIR);
        File f = dir == null || bucketAndKey.contains("..") ? null : new File(dir, bucketAndKey);
        if (f == null || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", ("No stored object: " + bucketAndKey).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(f.getName());
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
    }

    /** A 96x96 PNG of one colour picked from the path, so each placeholder image looks different. */
    private static byte[] png(int seed) throws IOException {
        int[] palette = {0xF4B183, 0xA9D18E, 0x9DC3E6, 0xFFD966, 0xC9A0DC, 0xF8CBAD, 0x8FD3C8, 0xB4C7E7};
        int rgb = palette[(seed & 0x7fffffff) % palette.length];
        int w = 96, h = 96;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write((rgb >> 16) & 0xff);
                raw.write((rgb >> 8) & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            raw.writeTo(z);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            q.put(dec(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : dec(pair.substring(eq + 1)));
        }
        return q;
    }

    private static JsonObject body(String text) {
        try {
            JsonElement e = text.trim().isEmpty() ? null : JsonParser.parseString(text);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new Fail(BAD_CODE, "The request body is not JSON");
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ JSON and table helpers

    private List<JsonObject> all(String table) {
        return arrObjects(db, table);
    }

    private static List<JsonObject> arrObjects(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(o, key)) list.add(e.getAsJsonObject());
        return list;
    }

    private List<JsonObject> where(String table, String key, Object value) {
        String v = String.valueOf(value);
        return all(table).stream().filter(o -> v.equals(s(o, key))).collect(Collectors.toList());
    }

    private JsonObject find(String table, String key, Object value) {
        List<JsonObject> l = where(table, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    private void insert(String table, JsonObject o) {
        arr(db, table).add(o);
    }

    private void delete(String table, JsonObject o) {
        JsonArray a = arr(db, table);
        for (int k = 0; k < a.size(); k++) {
            if (a.get(k) == o) {
                a.remove(k);
                return;
            }
        }
    }

    private static List<JsonObject> sorted(List<JsonObject> list, Comparator<JsonObject> order) {
        List<JsonObject> copy = new ArrayList<>(list);
        copy.sort(order);
        return copy;
    }

    /** One page, as {records, pages} or, for list-style beans, {list, pagination{pageCount}}. current 0 counts as 1. */
    private JsonObject page(List<JsonObject> items, Req r, boolean listStyle) {
        int size = r.qi("pageSize", 10);
        if (size <= 0) size = Math.max(1, items.size());
        int current = Math.max(1, r.qi("current", 1)), total = items.size(), pages = (total + size - 1) / size;
        JsonArray a = new JsonArray();
        for (int k = (current - 1) * size; k < Math.min(total, current * size); k++) a.add(items.get(k));
        if (listStyle) return obj("list", a, "pagination", obj("pageCount", pages, "total", total, "current", current, "pageSize", size), "total", total);
        return obj("records", a, "pages", pages, "total", total, "current", current, "size", size);
    }

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], tree(kv[k + 1]));
        return o;
    }

    private JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return ((JsonElement) v).deepCopy();
        return gson.toJsonTree(v);
    }

    private static JsonObject copy(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        if (src == null) return o;
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k).deepCopy());
        return o;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        String v = s(o, k);
        try {
            return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean has(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull();
    }

    static JsonArray arr(JsonObject o, String k) {
        if (o == null) return new JsonArray();
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            o.add(k, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    static boolean contains(JsonArray a, String v) {
        if (v == null) return false;
        for (JsonElement e : a) if (v.equals(e.getAsString())) return true;
        return false;
    }

    static void remove(JsonArray a, String v) {
        for (int k = a.size() - 1; k >= 0; k--) if (a.get(k).getAsString().equals(v)) a.remove(k);
    }

    // ------------------------------------------------------------------ time and text

    private static long now() {
        return System.currentTimeMillis();
    }

    static String fmt(long ms, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(ms));
    }

    static long ms(String time) {
        try {
            return new SimpleDateFormat(DT, Locale.US).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            throw new IllegalStateException("bad time in state: " + time, e);
        }
    }

    /** "just now", "5 minutes ago", ... and the date after a week. */
    private static String ago(String time) {
        long d = (now() - ms(time)) / 60_000L;
        if (d < 1) return "just now";
        if (d < 60) return d + (d == 1 ? " minute ago" : " minutes ago");
        if (d < 24 * 60) return d / 60 + (d / 60 == 1 ? " hour ago" : " hours ago");
        if (d < 7 * 24 * 60) return d / 1440 + (d / 1440 == 1 ? " day ago" : " days ago");
        return time.substring(0, 10);
    }

    private static String money(int amount) {
        return String.format(Locale.US, "%.2f", (double) amount);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ------------------------------------------------------------------ small types

    private interface H {
        Object handle(Req r);
    }

    private static final class Route {
        final String method;
        final String[] segs;
        final boolean auth;
        final H h;

        Route(String method, String[] segs, boolean auth, H h) {
            this.method = method;
            this.segs = segs;
            this.auth = auth;
            this.h = h;
        }
    }

    private static final class Req {
        String method, path, token;
        Map<String, String> query;
        JsonObject body;
        List<String> vars;
        JsonObject user;

        String q(String k) {
            return query.get(k);
        }

        int qi(String k, int def) {
            return num(q(k), def);
        }

        String b(String k) {
            return s(body, k);
        }

        int bi(String k, int def) {
            return num(b(k), def);
        }

        String v(int k) {
            return vars.get(k);
        }

        int vi(int k) {
            int n = num(v(k), Integer.MIN_VALUE);
            if (n == Integer.MIN_VALUE) throw new Fail(BAD_CODE, "Bad id: " + v(k));
            return n;
        }

        private static int num(String v, int def) {
            try {
                return v == null || v.trim().isEmpty() ? def : (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static final class Session {
        final String uid, access, refresh;
        boolean kicked;

        Session(String uid, String access, String refresh) {
            this.uid = uid;
            this.access = access;
            this.refresh = refresh;
        }
    }

    /** A business failure: the envelope carries code and msg. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A success whose msg carries data too (the SMS check hands its token in msg). */
    private static final class Reply {
        final Object data;
        final String msg;

        Reply(Object data, String msg) {
            this.data = data;
            this.msg = msg;
        }
    }
}
