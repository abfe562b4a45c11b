/*
 * Serves each request through one handler: query and form body merge into one parameter map (a
 * body field replaces a same-named query one), page/ and img/ paths answer directly, and every
 * other path goes through route under the object's lock, so it shares state safely with the
 * synchronized test methods. Route tries paths needing no user first, then finds the user by token
 * and secret and drops run-out reservations, then user paths, then imei paths, then trip-id paths,
 * and ends with code 404. Times are wall-clock seconds plus the shift that advance adds.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Plain stand-in for the bike server (the service that keeps users, payments and trips and commands the bike locks).
 * An HTTP server on 127.0.0.1 with in-memory state; every answer is computed from the request and that state, in the
 * envelope {"succeed":"000","sucinfo":"...","data":...}. Errors carry another code and a sucinfo text; "-1002" is the
 * forced log-out (unknown token/secret on a call that needs a user). The app sends accessToken/accessSecret as query
 * parameters (user/info also as form fields); both are read.
 * <p>
 * Endpoints (path relative to {@link #url()}):
 * no user needed: verify/mobileCode, user/login, misc/school_list, misc/help, misc/unlock_help, misc/webpage,
 * misc/share, config/info, config/version, device/carlist2 (Lon, Lat: free bikes within 2 km, nearest first),
 * page/{login,recharge,agreement,unlock_help,share,download} (the HTML pages the links point at),
 * img/... (every picture the answers name: one plain placeholder PNG, stubs/backend/placeholder.png);
 * user needed: user/info, user/logout, user/vtruename, user/vschool, user/addressList, user/address, deposit/info,
 * deposit/order, deposit/refund, charge/pay, charge/logs, reserve/add, reserve/my, reserve/clear, device/unlock,
 * user/currentTrip, user/settrip, user/consume, user/trip, user/getDetailTripData,
 * user/lastMonthScore, promo/lists, user/message.
 * <p>
 * Stand-in-only calls for test code: {@link #lastCode}, {@link #markDepositPaid}, {@link #markChargePaid},
 * {@link #lock} (closes the bike's open trip, gives the "lock" push message), {@link #unlockPush}, {@link #session},
 * {@link #advance} (moves the server clock), {@link #reset}, and the config fields below.
 */
public class BikeServer {
    /** Centre of the bike fleet. */
    public static final double LAT = 30.5290, LNG = 114.3560;
    static final int CAR_AMOUNT = 1, DEPOSIT = 199, RADIUS = 2000, RESERVE_SECONDS = 900, UNIT_SECONDS = 1800;

    /** Config answered by config/info and config/version; tests may change them (reset restores). */
    public String popStatus, topStatus, version;

    static class Err extends RuntimeException {
        final String code;
        Err(String code, String msg) { super(msg); this.code = code; }
    }

    static class Bike { String imei; double lat, lng; long reported; }

    static class User {
        String id, mobile, token, secret, depositOrder;
        int step = 1, money, deposit, vschool, charge;
        double juli, paitan, haoneng;
        List<Map<String, Object>> details = new ArrayList<>(), messages = new ArrayList<>(),
                addresses = new ArrayList<>(), discounts = new ArrayList<>();
    }

    static class Trip {
        String id, uaddr, laddr, juli, paitan, haoneng;
        User u; Bike b;
        long start, end;
        double ulat, ulng, llat, llng;
        int amount;
    }

    static class Reserve { String id; User u; Bike b; long etime; }

    private static final String[][] SCHOOLS = {{"1", "东区校园"}, {"2", "西区校园"}, {"3", "南湖校区"}};
    private static final String[][] PAGES = {{"login", "用车指南"}, {"recharge", "充值协议"}, {"agreement", "用户协议"},
            {"unlock_help", "开锁帮助"}, {"share", "邀请好友"}, {"download", "下载新版本"}};

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final byte[] picture = Files.readAllBytes(Paths.get("stubs/backend/placeholder.png"));
    private final Random random = new Random();
    private long shift, seq;
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Bike> bikes = new LinkedHashMap<>();
    private final List<Trip> trips = new ArrayList<>();
    private final List<Reserve> reserves = new ArrayList<>();

    public BikeServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("bike server stand-in at " + new BikeServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); }

    /** Forgets users, codes, trips, reservations and orders; puts back the fleet and the default config. */
    public synchronized void reset() {
        codes.clear(); users.clear(); bikes.clear(); trips.clear(); reserves.clear();
        shift = 0; seq = 0; popStatus = "0"; topStatus = "0"; version = "1";
        double[][] at = {{0, 0}, {0.0008, 0.0005}, {-0.0006, 0.0011}, {0.0013, -0.0009}, {-0.0015, -0.0004}, {0.0004, -0.0016}, {0.045, 0.03}};
        for (double[] d : at) addBike(LAT + d[0], LNG + d[1]);
    }

    /** Adds a bike at the point and gives its IMEI ("110201611" + 6 digits). */
    private String addBike(double lat, double lng) {
        Bike b = new Bike();
        b.imei = "110201611" + String.format("%06d", bikes.size() + 1);
        b.lat = Math.round(lat * 1e6) / 1e6; b.lng = Math.round(lng * 1e6) / 1e6; b.reported = now();
        bikes.put(b.imei, b);
        return b.imei;
    }

    /** Moves the server clock forward (trip times, reservation ends). */
    public synchronized void advance(long seconds) { shift += seconds; }

    /** The last SMS code sent to the mobile, or null. */
    public synchronized String lastCode(String mobile) {
        String[] c = codes.get(mobile);
        return c == null ? null : c[1];
    }

    /** Pays the mobile's open deposit order (what the billing service would report): deposit kept, step 1 to 2. */
    public synchronized void markDepositPaid(String mobile) {
        User u = users.get(mobile);
        if (u == null || u.depositOrder == null) throw new IllegalStateException("no deposit order for " + mobile);
        u.depositOrder = null;
        u.deposit = DEPOSIT;
        if (u.step == 1) u.step = 2;
        detail(u, "缴纳押金", DEPOSIT);
        message(u, "押金已缴纳", "押金" + DEPOSIT + "元已到账，请完成实名认证");
    }

    /** Pays the mobile's open charge order: its amount goes to the balance. */
    public synchronized void markChargePaid(String mobile) {
        User u = users.get(mobile);
        if (u == null || u.charge == 0) throw new IllegalStateException("no charge order for " + mobile);
        u.money += u.charge;
        detail(u, "余额充值", u.charge);
        u.charge = 0;
    }

    /** Test shortcut: signs the mobile in (creating it) at the given register step and gives the user JSON. */
    public synchronized String session(String mobile, int step) {
        User u = signIn(mobile);
        u.step = step;
        u.deposit = step >= 2 ? DEPOSIT : 0;
        return gson.toJson(user(u));
    }

    /** The lock reports that the bike locked where it stands. */
    public synchronized String lock(String imei) {
        Bike b = bikes.get(imei);
        return lock(imei, b.lat, b.lng);
    }

    /** The lock reports that the bike locked at the point: closes its trip, charges the user, gives the "lock" push message. */
    public synchronized String lock(String imei, double lat, double lng) {
        Trip t = openTrip(bikes.get(imei), null);
        if (t == null) throw new IllegalStateException("no open trip on " + imei);
        t.b.lat = t.llat = lat; t.b.lng = t.llng = lng; t.b.reported = t.end = now();
        long secs = t.end - t.start;
        t.amount = CAR_AMOUNT * (int) Math.max(1, (secs + UNIT_SECONDS - 1) / UNIT_SECONDS);
        t.u.money -= t.amount;
        detail(t.u, "骑行消费", -t.amount);
        message(t.u, "行程结束", "本次骑行" + secs / 60 + "分钟，花费" + t.amount + "元");
        return gson.toJson(map("type", "lock", "trip_id", t.id, "unlock_lat", s(t.ulat), "unlock_lng", s(t.ulng),
                "locked_lat", s(lat), "locked_lng", s(lng)));
    }

    /** The "unlock" push message for the bike's open trip. */
    public synchronized String unlockPush(String imei) {
        Trip t = openTrip(bikes.get(imei), null);
        if (t == null) throw new IllegalStateException("no open trip on " + imei);
        return gson.toJson(map("type", "unlock", "trip_id", t.id, "unlock_lat", s(t.ulat), "unlock_lng", s(t.ulng)));
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        parse(buf.toString("UTF-8"), p);
        String path = ex.getRequestURI().getPath().substring(1), body, type = "application/json; charset=utf-8";
        int status = HttpURLConnection.HTTP_OK;
        if (path.startsWith("page/")) {
            type = "text/html; charset=utf-8";
            body = null;
            for (String[] pg : PAGES) if (path.equals("page/" + pg[0])) body = "<html><body><h1>" + pg[1] + "</h1></body></html>";
            if (body == null) { status = HttpURLConnection.HTTP_NOT_FOUND; body = "not found"; }
        } else if (path.startsWith("img/")) {
            type = "image/png";
            body = null;
        } else {
            Map<String, Object> env = new LinkedHashMap<>();
            synchronized (this) {
                try {
                    Object data = route(path, p);
                    env.put("succeed", "000");
                    env.put("sucinfo", "成功");
                    env.put("data", data);
                } catch (Err e) {
                    env.put("succeed", e.code);
                    env.put("sucinfo", e.getMessage());
                }
            }
            body = gson.toJson(env);
        }
        byte[] out = body == null ? picture : body.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static void parse(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private Object route(String path, Map<String, String> p) {
        String mobile = p.get("mobile");
        switch (path) {
            case "verify/mobileCode":
                if (mobile == null || !mobile.matches("1\\d{10}")) throw err("请输入有效的手机号");
                String[] c = {UUID.randomUUID().toString(), String.format("%04d", random.nextInt(10000))};
                codes.put(mobile, c);
                return map("guid", c[0]);
            case "user/login":
                String[] sent = codes.get(mobile);
                if (sent == null || !sent[0].equals(p.get("guid")) || !sent[1].equals(p.get("code"))) throw err("验证码错误");
                codes.remove(mobile);
                return user(signIn(mobile));
            case "misc/school_list":
                List<Object> schools = new ArrayList<>();
                for (String[] sc : SCHOOLS) schools.add(map("id", Integer.parseInt(sc[0]), "school", sc[1]));
                return schools;
            case "misc/help":
                return helps("如何用车？", "注册并缴纳押金、完成实名认证后，扫描车身二维码或输入车辆编号即可开锁。",
                        "如何计费？", "每" + UNIT_SECONDS / 60 + "分钟" + CAR_AMOUNT + "元，不足" + UNIT_SECONDS / 60 + "分钟按" + UNIT_SECONDS / 60 + "分钟计。",
                        "押金可以退吗？", "可以，在钱包中申请退押金，没有进行中的行程即可退还。");
            case "misc/unlock_help":
                return helps("扫码后没有开锁？", "请确认手机蓝牙已打开，并靠近车辆重新扫码。",
                        "二维码损坏怎么办？", "请输入车身上的6位车辆编号开锁。",
                        "开锁后如何还车？", "将车停在校园停车点，手动关锁，行程自动结束。");
            case "misc/webpage":
                return map("login", link("login"), "recharge", link("recharge"), "agreement", link("agreement"), "unlock_help", link("unlock_help"));
            case "misc/share":
                User sharer = byToken(p);
                return map("title", "校园单车，骑行更轻松", "desc", "扫码即骑，" + UNIT_SECONDS / 60 + "分钟只要" + CAR_AMOUNT + "元",
                        "pic", url() + "img/share.png", "linkurl", url() + "page/share" + (sharer == null ? "" : "?from=" + sharer.mobile));
            case "config/info":
                return map("car_amount", "" + CAR_AMOUNT, "deposit_amount", "" + DEPOSIT,
                        "pop", map("status", popStatus, "pic", url() + "img/pop.png", "linkurl", url() + "page/share", "title", "邀请好友"),
                        "top", map("status", topStatus, "pic", url() + "img/top.png", "linkurl", url() + "page/login", "title", "用车指南"));
            case "config/version":
                return map("android", map("version", version, "desc", "版本" + version + "\\n修复已知问题", "linkurl", url() + "page/download"));
            case "device/carlist2":
                double lat = num(p.get("Lat")), lng = num(p.get("Lon"));
                List<Bike> near = new ArrayList<>();
                for (Bike b : bikes.values()) if (free(b) && dist(lat, lng, b.lat, b.lng) <= RADIUS) near.add(b);
                near.sort((a, b) -> Double.compare(dist(lat, lng, a.lat, a.lng), dist(lat, lng, b.lat, b.lng)));
                List<Object> list = new ArrayList<>();
                for (Bike b : near) list.add(map("imei", b.imei, "latitude", b.lat, "longitude", b.lng, "report_time", time(b.reported)));
                return list;
        }
        User u = byToken(p);
        if (u == null) throw new Err("-1002", "登录已失效，请重新登录");
        Trip open = openTrip(null, u);
        Reserve mine = null;
        // A reservation frees its bike at etime; its own user may still clear it once it has run out.
        reserves.removeIf(r -> r.etime <= now() && !(r.u == u && path.equals("reserve/clear")));
        for (Reserve r : reserves) if (r.u == u) mine = r;
        switch (path) {
            case "user/info":
                return user(u);
            case "user/logout":
                u.token = null;
                return null;
            case "user/vtruename":
                if (empty(p.get("truename")) || empty(p.get("idcard"))) throw err("请填写姓名和身份证号");
                if (u.step != 2) throw err(u.step < 2 ? "请先缴纳押金" : "已完成实名认证");
                u.step = 3;
                return null;
            case "user/vschool":
                if (empty(p.get("school_idcard")) || school(p.get("school_id")) == null) throw err("请选择学校并填写学号");
                u.vschool = 1;
                return null;
            case "user/addressList":
                return u.addresses;
            case "user/address":
                num(p.get("lat")); num(p.get("lng"));
                if (empty(p.get("address"))) throw err("地址不能为空");
                Map<String, Object> a = null;
                for (Map<String, Object> x : u.addresses) if (x.get("id").equals(p.get("id"))) a = x;
                if (a == null) u.addresses.add(a = map("id", "" + ++seq));
                for (String k : new String[]{"lat", "lng", "address", "address_ext"}) a.put(k, p.get(k));
                return null;
            case "deposit/info":
                return map("deposit_amount", "" + DEPOSIT, "deposit_desc", "押金" + DEPOSIT + "元，可随时申请退还",
                        "payment_method", Arrays.asList(
                                map("payment", "alipay", "name", "支付宝", "desc", "推荐支付宝用户使用", "icon", url() + "img/alipay.png"),
                                map("payment", "wechat", "name", "微信支付", "desc", "推荐微信用户使用", "icon", url() + "img/wechat.png")));
            case "deposit/order":
                if (u.deposit > 0) throw err("押金已缴纳");
                Map<String, Object> pay = pay(p.get("payment"), DEPOSIT);
                u.depositOrder = (String) pay.get("prepayid");
                return pay;
            case "deposit/refund":
                if (u.deposit == 0) throw err("您未缴纳押金");
                if (open != null) throw err("您有进行中的行程");
                detail(u, "退还押金", -u.deposit);
                u.deposit = 0;
                u.step = 1;
                return null;
            case "charge/pay":
                int amount = (int) num(p.get("amount"));
                if (amount < 1) throw err("最低充值1元");
                pay = pay(p.get("payment"), amount);
                u.charge = amount;
                return pay;
            case "charge/logs":
                return page(u.details, p);
            case "user/message":
                return page(u.messages, p);
            case "promo/lists":
                return u.discounts;
            case "user/lastMonthScore":
                return map("score", "" + (100 + trips(u).size()));
            case "reserve/my":
                if (mine == null) throw err("暂无预约");
                return map("id", mine.id, "imei", mine.b.imei, "lat", s(mine.b.lat), "lng", s(mine.b.lng), "etime", "" + mine.etime);
            case "reserve/clear":
                if (mine == null || !mine.id.equals(p.get("id"))) throw err("预约不存在");
                reserves.remove(mine);
                return null;
            case "user/currentTrip":
                return open == null ? map() : trip(open);
            case "user/trip":
                return page(trips(u), p);
        }
        Bike b = bikes.get(p.get("imei"));
        switch (path) {
            case "reserve/add":
            case "device/unlock":
                if (u.step != 3) throw err(u.step == 1 ? "请先缴纳押金" : "请先完成实名认证");
                if (open != null) throw err("您有进行中的行程");
                if (b == null) throw err("车辆不存在");
                if (path.equals("reserve/add")) {
                    if (mine != null) throw err("您已预约了车辆");
                    if (!free(b)) throw err("该车辆已被使用或预约");
                    Reserve r = new Reserve();
                    r.id = "" + ++seq; r.u = u; r.b = b; r.etime = now() + RESERVE_SECONDS;
                    reserves.add(r);
                    return map("id", r.id, "etime", r.etime);
                }
                if (openTrip(b, null) != null || !free(b) && (mine == null || mine.b != b)) throw err("该车辆已被使用或预约");
                reserves.remove(mine);
                Trip t = new Trip();
                t.id = "" + ++seq; t.u = u; t.b = b; t.start = now(); t.ulat = b.lat; t.ulng = b.lng;
                trips.add(t);
                return map("id", t.id);
        }
        Trip t = null;
        for (Trip x : trips) if (x.u == u && x.id.equals(p.get("id"))) t = x;
        if (t == null) throw err("行程不存在");
        switch (path) {
            case "user/getDetailTripData":
                return trip(t);
            case "user/settrip":
            case "user/consume":
                if (t.end == 0) throw err("行程未结束");
                if (path.equals("user/settrip")) {
                    t.uaddr = p.get("unlock_addre");
                    t.laddr = p.get("locked_addre");
                    return trip(t);
                }
                if (t.juli != null) throw err("行程已结算");
                double juli = num(p.get("juli")), paitan = num(p.get("paitan")), haoneng = num(p.get("haoneng"));
                u.juli += juli; u.paitan += paitan; u.haoneng += haoneng;
                t.juli = s(juli); t.paitan = s(paitan); t.haoneng = s(haoneng);
                return null;
        }
        throw new Err("404", "无此接口：" + path);
    }

    private User signIn(String mobile) {
        User u = users.get(mobile);
        if (u == null) {
            users.put(mobile, u = new User());
            u.id = "" + ++seq;
            u.mobile = mobile;
            u.discounts.add(map("title", "新用户骑行券", "amount", "" + CAR_AMOUNT, "etime", time(now() + 30 * 86400L)));
            message(u, "欢迎注册", "缴纳押金并完成实名认证后即可用车");
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.secret = Long.toHexString(random.nextLong());
        return u;
    }

    private User byToken(Map<String, String> p) {
        for (User u : users.values())
            if (u.token != null && u.token.equals(p.get("accessToken")) && u.secret.equals(p.get("accessSecret"))) return u;
        return null;
    }

    private Map<String, Object> user(User u) {
        return map("mobile", u.mobile, "accessToken", u.token, "accessSecret", u.secret, "register_step", u.step,
                "money", "" + u.money, "deposit", "" + u.deposit, "vschool", u.vschool,
                "total_juli", s(u.juli), "total_paitan", s(u.paitan), "total_haoneng", s(u.haoneng));
    }

    /** One shape for UserUse, PostTrip, UserTrip and UserTripData (each bean reads its own keys). */
    private Map<String, Object> trip(Trip t) {
        boolean done = t.end != 0;
        return map("id", t.id, "log_id", t.id, "user_id", t.u.id, "imei", t.b.imei, "status", done ? "1" : "0",
                "unlock_time", t.start, "unlock_addre", t.uaddr, "unlock_lat", s(t.ulat), "unlock_lng", s(t.ulng),
                "locked_time", done ? t.end : null, "locked_addre", t.laddr, "locked_lat", done ? s(t.llat) : null,
                "locked_lng", done ? s(t.llng) : null, "total_time", (done ? t.end : now()) - t.start,
                "amount", "" + t.amount, "total", "" + t.amount, "route_info", "", "juli", t.juli, "paitan", t.paitan, "haoneng", t.haoneng);
    }

    /** The user's closed trips, newest first. */
    private List<Map<String, Object>> trips(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Trip t : trips) if (t.u == u && t.end != 0) list.add(0, trip(t));
        return list;
    }

    private Trip openTrip(Bike b, User u) {
        for (Trip t : trips) if (t.end == 0 && (t.b == b || t.u == u)) return t;
        return null;
    }

    private boolean free(Bike b) {
        for (Reserve r : reserves) if (r.b == b && r.etime > now()) return false;
        return openTrip(b, null) == null;
    }

    private Map<String, Object> pay(String payment, int amount) {
        if (!"alipay".equals(payment) && !"wechat".equals(payment)) throw err("请选择支付方式");
        String order = "P" + ++seq, nonce = Long.toHexString(random.nextLong());
        String sign = Integer.toHexString((order + amount + payment + nonce).hashCode());
        return map("signUrl", "out_trade_no=" + order + "&total_amount=" + amount + "&sign=" + sign, "appid", "wx0standin",
                "partnerid", "1000000001", "prepayid", order, "packagestr", "Sign=WXPay", "noncestr", nonce, "timestamp", now(), "sign", sign);
    }

    private Map<String, Object> page(List<Map<String, Object>> all, Map<String, String> p) {
        int page = p.get("page") == null ? 1 : (int) num(p.get("page")), size = p.get("pagesize") == null ? 10 : (int) num(p.get("pagesize"));
        int from = Math.max(0, Math.min(all.size(), (page - 1) * size));
        return map("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    private void detail(User u, String title, int amount) {
        u.details.add(0, map("title", title, "amount", (amount > 0 ? "+" : "") + amount, "ctime", time(now())));
    }

    private void message(User u, String title, String content) {
        u.messages.add(0, map("title", title, "content", content, "ctime", time(now())));
    }

    private static List<Object> helps(String... qa) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < qa.length; i += 2) list.add(map("title", qa[i], "content", qa[i + 1]));
        return list;
    }

    private Map<String, Object> link(String name) { return map("linkurl", url() + "page/" + name); }

    private static String[] school(String id) {
        for (String[] sc : SCHOOLS) if (sc[0].equals(id)) return sc;
        return null;
    }

    private long now() { return System.currentTimeMillis() / 1000 + shift; }

    private static String time(long secs) { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(secs * 1000)); }

    private static String s(double d) { return String.valueOf(d); }

    private static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            throw err("参数错误");
        }
    }

    private static Err err(String msg) { return new Err("001", msg); }

    static double dist(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
