// Stand-in for the app's backend, which can't be had: one small in-memory server on 127.0.0.1 that
// answers the app's HTTP calls (user centre, watch, card and upload services) and its TCP link to the
// watches, so tests and the launcher can run the app against it. The real watches are not rebuilt:
// each known watch is a plain record here that takes the app's commands and answers them.
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class Backend {

    static final ObjectMapper JSON = new ObjectMapper();
    static final long DAY = 24L * 3600 * 1000;

    HttpServer http;
    ExecutorService pool;
    WatchLink tcp;
    String base;
    final Random random = new Random();
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final List<Bind> binds = new ArrayList<>();
    final Map<String, Card> cards = new LinkedHashMap<>();
    final List<Map<String, Object>> offers = new ArrayList<>();
    final List<Map<String, Object>> recharges = new ArrayList<>();
    int seq = 100;
    volatile int rechargeSetting = 1;
    Map<String, String> lastOrder;
    volatile boolean refuse, silent;
    final Map<String, List<Object>> imGroups = new HashMap<>();
    final Map<String, Object[]> answers = new java.util.concurrent.ConcurrentHashMap<>();

    /** Binds HTTP and TCP on free 127.0.0.1 ports and points the app at them (kids.http.base, kids.tcp.*). */
    public static Backend start() {
        Backend b = new Backend();
        try {
            b.open();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return b;
    }

    private void open() throws IOException {
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        tcp = new WatchLink(this);
        userRoutes();
        cardRoutes();
        WatchRoutes.install(this);
        seed();
        System.setProperty("kids.http.base", base);
        System.setProperty("kids.tcp.host", "127.0.0.1");
        System.setProperty("kids.tcp.port", String.valueOf(tcp.port()));
    }

    public void stop() {
        http.stop(0);
        tcp.close();
        pool.shutdownNow();
    }

    // ---- hooks: what the world outside the app does ----

    /** The verification code last texted to this phone, or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /** Makes a watch known to the platform, so binding by its code (its device id) works. */
    public synchronized void addWatch(String code) {
        if (!devices.containsKey(code)) {
            devices.put(code, new Device(code));
        }
    }

    /** A family that has this watch already: the phone's account is its manager, as after an earlier bind. */
    public synchronized void bindWatch(String mobile, String code, String kidName) {
        addWatch(code);
        Account a = null;
        for (Account x : accounts.values()) {
            if (x.mobile.equals(mobile)) a = x;
        }
        Bind x = new Bind();
        x.id = ++seq;
        x.dev = devices.get(code);
        x.uid = (a == null ? account(mobile) : a).id;
        x.phone = mobile;
        x.relation = "爸爸";
        x.center = x.seen = true;
        binds.add(x);
        x.dev.kidName = kidName;
    }

    /** Makes a watch the newer model (RongCloud chat, step counting), for which the app shows the step screen. */
    public synchronized void newModel(String code) {
        devices.get(code).rongCloud = true;
    }

    /** Bills the account's earlier payments left, oldest first (each a 10.00 top-up). */
    public synchronized void addBills(String mobile, int n) {
        for (Account a : accounts.values()) {
            for (int i = 0; a.mobile.equals(mobile) && i < n; i++) {
                a.bills.add(0, bill("账户充值", "10.00", "KB" + (++seq), time(System.currentTimeMillis()), "微信支付"));
            }
        }
    }

    /** How many TCP links the app holds open to the platform. */
    public int appLinks() {
        return tcp.links();
    }

    /** How many of them have said which user they are (the app's first heartbeat): pushes reach only these. */
    public int userLinks() {
        return tcp.userLinks();
    }

    /** Another phone in the watch's family: a member the manager let in, or (granted false) one asking to join. */
    public synchronized void joinWatch(String mobile, String code, String relation, boolean granted) {
        bindWatch(mobile, code, devices.get(code).kidName);
        Bind x = binds.get(binds.size() - 1);
        x.relation = relation;
        x.center = false;
        x.status = granted ? 0 : 1;
        x.seen = granted;
    }

    /** The watch's links as "mobile:status" (0 granted, 1 asked, 2 refused; "*" marks the manager), in bind order. */
    public synchronized String links(String code) {
        StringBuilder sb = new StringBuilder();
        for (Bind x : binds) {
            if (x.dev.id.equals(code)) sb.append(sb.length() > 0 ? "," : "").append(x.phone).append(':').append(x.status).append(x.center ? "*" : "");
        }
        return sb.toString();
    }

    /** The phone's account is also in an IM group chat, which the platform lists beside its watch chats. */
    public synchronized void imGroup(String mobile, String groupId, String name) {
        imGroups.computeIfAbsent(mobile, k -> new ArrayList<>()).add(m("sessionId", groupId, "kidName", name, "heads", new ArrayList<>(),
                "group", true, "rongCloud", true));
    }

    /** A stray byte on the app's TCP links, as line noise would put one before the next frame. */
    public void strayByte() {
        tcp.stray();
    }

    /** The platform's TCP server goes down (its links drop, connects are refused) or comes back on its port. */
    public void linkDown(boolean on) {
        try {
            tcp.down(on);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A point of the watch's trace recorded some days ago (at this time of day). */
    public synchronized void tracePoint(String deviceId, int daysAgo, double lat, double lon) {
        devices.get(deviceId).track.add(new double[]{System.currentTimeMillis() - daysAgo * DAY, lat, lon});
    }

    /** The watch reports its position, battery and today's steps (TCP 20010 to its connected binders). */
    public synchronized void pushLocation(String deviceId, double lat, double lon, int electric, int steps) {
        Device d = devices.get(deviceId);
        long now = System.currentTimeMillis();
        String who = d.kidName == null ? "宝贝" : d.kidName;
        if (electric <= 20 && d.electric > 20) {
            note(d, who + "的手表电量低，剩余" + electric + "%");
        }
        d.lat = lat;
        d.lon = lon;
        d.electric = electric;
        d.off = false;
        d.steps.put(day(now), steps);
        d.stepTime = now;
        if (d.trace) {
            d.track.add(new double[]{now, lat, lon});
        }
        for (Area a : d.areas) {
            boolean in = distance(lat, lon, a.lat, a.lon) <= a.distance;
            if (a.open && a.inside != null && a.inside != in) {
                note(d, who + (in ? "进入了" : "离开了") + "安全区域「" + a.name + "」");
            }
            a.inside = in;
        }
        tcp.toBinders(d, 20010, uid -> WatchLink.location(d, uid));
    }

    /** The watch sends a text to its family chat (TCP 20005). */
    public synchronized void pushChat(String deviceId, String text) {
        tcp.fromWatch(devices.get(deviceId), 0, text);
    }

    /** The watch sends a voice message (AMR bytes) to its family chat (TCP 20005). */
    public synchronized void pushVoice(String deviceId, byte[] amr) {
        tcp.fromWatch(devices.get(deviceId), 1, WatchLink.escape(amr));
    }

    /** Chat messages the watch has received from the app (each the app's message body). */
    public synchronized List<Map<String, Object>> chatsTo(String deviceId) {
        return new ArrayList<>(devices.get(deviceId).chats);
    }

    /** While on, every watch refuses the app's commands (reply code 1). */
    public void refuse(boolean on) {
        refuse = on;
    }

    /** The charge entry the platform offers (recharge settings status: 1 SIM lookup, 2 top-up page). */
    public void rechargeSetting(int status) {
        rechargeSetting = status;
    }

    /** Sets how a card's payment options are offered (check_auth_ default_price: 0/1 recharge and balance, 2 recharge, 3 the plan). */
    public synchronized void defaultPrice(String iccid, int defaultPrice) {
        cards.get(iccid).defaultPrice = defaultPrice;
    }

    /** The body of the last order the app created (/v1/pay/weixin/create), or null. */
    public synchronized Map<String, String> lastOrder() {
        return lastOrder;
    }

    /** From now on the platform answers this path with this code and data, whatever was sent (200 as a success, other
     *  codes as its errors), as a failing or half-done service would. */
    public void answer(String path, int code, Object data) {
        answers.put(path, new Object[]{code, data});
    }

    /** While on, no watch answers the app's commands (the app times out). */
    public void silent(boolean on) {
        silent = on;
    }

    // ---- what the world holds before the app acts ----

    void seed() {
        files.put("avatar.png", png(0));
        for (String code : new String[]{"860000000000001", "860000000000002", "860000000000003"}) {
            addWatch(code);
        }
        Account a = account("13800000001");
        a.balance = 100;
        a.coupons.get(0).add(m("name", "流量券5元", "code", "CP50001", "endTime", "2099-12-31"));
        a.coupons.get(0).add(m("name", "流量券10元", "code", "CP10001", "endTime", "2099-12-31"));
        a.coupons.get(1).add(m("name", "新人流量券", "code", "CP00001", "endTime", "2024-01-31"));
        a.bills.add(bill("账户充值", "100.00", "KB20240101000001", "2024-01-01 10:00:00", "微信支付"));
        offer(1, 0, "年包12GB", 99, 120, 12288, 600, 365, "12个月有效", "全国通用流量");
        offer(101, 1, "月包1GB", 10, 15, 1024, 50, 30, "30天有效", "含通话50分钟");
        offer(102, 1, "月包3GB", 25, 30, 3072, 100, 30, "30天有效", "含通话100分钟");
        offer(201, 2, "加油包500MB", 5, 8, 500, 0, 30, "随当前套餐到期", "叠加到当前套餐");
        recharges.add(m("id", 1, "price", 50.0, "is_give_balance", true, "balance", 5.0, "type", 0, "discount", 1.0));
        recharges.add(m("id", 2, "price", 100.0, "is_give_balance", true, "balance", 15.0, "type", 0, "discount", 1.0));
        recharges.add(m("id", 3, "price", 200.0, "is_give_balance", false, "balance", 0.0, "type", 1, "discount", 0.9));
        Card c = card("89860000000000000011", "14500000011", 1, 0, 1, 3, 1, 0, 0);
        Map<String, Object> p = plan(offers.get(1), "KO20240101000001", System.currentTimeMillis() - 5 * DAY, null);
        p.put("used", 300.0);
        p.put("used_voice", 12.0);
        c.plans.add(p);
        c.orders.add(m("id", 1, "no", "KO20240101000001", "name", "月包1GB", "describe", "30天有效", "remark", "含通话50分钟",
                "paid_at", time(System.currentTimeMillis() - 5 * DAY), "refund", 0, "status", 2, "rating_id", 101));
        card("89860000000000000029", "14500000029", 0, 1, 2, 0, 1, 0, 2);
        card("89860000000000000037", "14500000037", 1, 2, 3, 1, 0, 0, 3);
    }

    void offer(int id, int type, String name, double price, double market, double data, int voice, int days, String describe, String remark) {
        offers.add(m("id", id, "type", type, "name", name, "price", price, "market_price", market, "data", data, "call_time", voice,
                "day", days, "describe", describe, "remark", remark));
    }

    Card card(String iccid, String msisdn, int status, int operator, int source, int auth, int isWatch, int isQiyu, int defaultPrice) {
        Card c = new Card();
        c.iccid = iccid;
        c.msisdn = msisdn;
        c.status = status;
        c.operator = operator;
        c.source = source;
        c.auth = auth;
        c.isWatch = isWatch;
        c.isQiyu = isQiyu;
        c.defaultPrice = defaultPrice;
        cards.put(iccid, c);
        return c;
    }

    // ---- user centre and upload ----

    void userRoutes() {
        on("/userCenter/verify/send", q -> {
            String mobile = q.s("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new Fail(10001, "手机号格式不正确", null);
            }
            codes.put(mobile, String.format(Locale.US, "%06d", random.nextInt(1000000)));
            return ok("验证码已发送", null);
        });
        on("/userCenter/app/auth/mobile-login", q -> {
            String mobile = q.s("mobile");
            if (q.s("code") == null || !q.s("code").equals(codes.get(mobile))) {
                throw new Fail(10002, "验证码错误", "");
            }
            codes.remove(mobile);
            Account a = null;
            for (Account x : accounts.values()) {
                if (x.mobile.equals(mobile)) a = x;
            }
            return ok("登录成功", token(a == null ? account(mobile) : a));
        });
        on("/userCenter/auth/refresh", q -> {
            if (!tokens.containsKey(q.token)) {
                throw new Fail(11002, "登录已失效，请重新登录", "");
            }
            return token(accounts.get(tokens.get(q.token)));
        });
        on("/userCenter/user/info", q -> user(q).json());
        on("/userCenter/user/edit-info", q -> {
            Account a = user(q);
            if (q.s("nickname") != null) a.nickname = q.s("nickname");
            if (q.s("avatar") != null) a.avatar = q.s("avatar");
            return ok("保存成功", null);
        });
        on("/userCenter/user/coupon", q -> {
            List<Map<String, Object>> all = user(q).coupons.get("1".equals(q.s("status")) ? 1 : 0);
            int size = q.i("page_size", 10);
            return m("list", page(all, q.i("page", 1), size), "page", (all.size() + size - 1) / size);
        });
        on("/userCenter/user/bill", q -> m("list", page(user(q).bills, q.i("page", 1), q.i("page_size", 10))));
        on("/v2/upload/img", q -> {
            String file = q.s("file");
            return ok("上传成功", store(Base64.getMimeDecoder().decode(file.substring(file.indexOf(',') + 1)), "png"));
        });
    }

    Account account(String mobile) {
        Account a = new Account();
        a.id = String.valueOf(10000 + accounts.size() + 1);
        a.mobile = mobile;
        a.nickname = "用户" + mobile.substring(mobile.length() - 4);
        a.avatar = base + "files/avatar.png";
        accounts.put(a.id, a);
        return a;
    }

    String token(Account a) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, a.id);
        return t;
    }

    Account user(Req q) {
        Account a = accounts.get(tokens.get(q.token));
        if (a == null) {
            throw new Fail(11002, "登录已失效，请重新登录", null);
        }
        return a;
    }

    Account acc(String uid) {
        Account a = accounts.get(uid);
        if (a == null) {
            throw new Fail(404, "用户不存在", null);
        }
        return a;
    }

    static Map<String, Object> bill(String item, String amount, String order, String at, String payment) {
        return m("item_name", item, "amount", amount, "payment_order", order, "payment_success_datetime", at, "payment_name", payment);
    }

    // ---- SIM cards, plans and orders ----

    void cardRoutes() {
        on("/v1/app/recharge/settings/info", q -> m("status", rechargeSetting));
        on("/v1/app/new_auth/check_auth_", q -> {
            Card c = card(q);
            return m("status", c.status, "iccid", c.iccid, "is_qiyu", c.isQiyu, "is_watch", c.isWatch, "source", c.source,
                    "default_price", c.defaultPrice);
        });
        on("/v1/app/recharge/info", q -> {
            if (!cards.containsKey(q.s("iccid"))) {
                throw new Fail(404, "卡号不存在", new ArrayList<>());
            }
            return recharges;
        });
        on("/v1/app/plan_list", q -> {
            card(q);
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> o : offers) {
                groups.computeIfAbsent(String.valueOf(o.get("type")), k -> new ArrayList<>()).add(o);
            }
            return groups;
        });
        on("/v1/app/cards/plan/usage", q -> active(card(q)));
        on("/v1/app/cards/telcom/usage", q -> {
            Card c = card(q);
            List<Map<String, Object>> plans = active(c);
            double total = 0, used = 0, totalVoice = 0, usedVoice = 0;
            String expires = "";
            for (Map<String, Object> p : plans) {
                total += num(p, "total");
                used += num(p, "used");
                totalVoice += num(p, "total_voice");
                usedVoice += num(p, "used_voice");
                expires = (String) p.get("expired_at");
            }
            return m("iccid", c.iccid, "msisdn", c.msisdn, "status", c.status, "operator", c.operator, "source", c.source,
                    "auth_status", c.auth, "is_qiyu", c.isQiyu, "is_watch", c.isWatch, "orders", c.orders,
                    "usage", m("total", total, "used", used, "totalVoice", (int) totalVoice, "usedVoice", (int) usedVoice,
                            "expired_at", expires, "plans", plans));
        });
        on("/v1/app/jump/taobao", q -> base + "realname?iccid=" + card(q).iccid);
        on("/v1/pay/weixin/create", this::pay);
    }

    Card card(Req q) {
        Card c = cards.get(q.s("iccid"));
        if (c == null) {
            throw new Fail(404, "卡号不存在", null);
        }
        return c;
    }

    List<Map<String, Object>> active(Card c) {
        List<Map<String, Object>> list = new ArrayList<>();
        String now = time(System.currentTimeMillis());
        for (Map<String, Object> p : c.plans) {
            if (((String) p.get("expired_at")).compareTo(now) > 0) list.add(p);
        }
        return list;
    }

    Map<String, Object> plan(Map<String, Object> offer, String orderNo, long from, String until) {
        return m("id", String.valueOf(++seq), "order_id", orderNo, "name", offer.get("name"), "describe", offer.get("describe"),
                "remark", offer.get("remark"), "type", offer.get("type"), "total", offer.get("data"), "used", 0.0,
                "total_voice", offer.get("call_time"), "used_voice", 0.0, "activated_at", time(from),
                "expired_at", until != null ? until : time(from + (Integer) offer.get("day") * DAY));
    }

    /**
     * Records an order. Only the balance pays, when it exceeds the plan's price (the app offers it then); any other
     * order goes to a payment app for what is due and stays unpaid, as those apps answer unpaid.
     */
    Object pay(Req q) {
        lastOrder = new HashMap<>(q.p);
        Card c = card(q);
        Account a = acc(q.s("user_id"));
        Map<String, Object> offer = null;
        for (Map<String, Object> o : offers) {
            if (String.valueOf(o.get("id")).equals(q.s("rating_id"))) offer = o;
        }
        if (offer == null) {
            throw new Fail(404, "套餐不存在", null);
        }
        double price = (Double) offer.get("price");
        long now = System.currentTimeMillis();
        String no = "KO" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + (++seq);
        Map<String, Object> order = m("id", seq, "no", no, "name", offer.get("name"), "describe", offer.get("describe"),
                "remark", offer.get("remark"), "paid_at", "", "refund", 0, "status", 0, "rating_id", offer.get("id"));
        c.orders.add(0, order);
        int auth = c.auth == 3 ? 1 : 0;
        boolean fromBalance = "1".equals(q.s("status"));
        if (fromBalance && a.balance > price) {
            a.balance -= price;
            order.put("paid_at", time(now));
            order.put("status", 2);
            String until = null;
            for (Map<String, Object> p : c.plans) {
                if (p.get("order_id").equals(q.s("band_order_id"))) until = (String) p.get("expired_at");
            }
            c.plans.add(plan(offer, no, now, until));
            c.status = 1;
            a.bills.add(0, bill(String.valueOf(offer.get("name")), money(-price), no, time(now), "余额支付"));
            return ok("支付成功", m("auth", auth));
        }
        double due = fromBalance ? price - a.balance : Double.parseDouble(q.s("recharge_price"));
        if ("WXSBAPP".equals(q.s("pay_type"))) {
            return m("appid", "wx-standin", "partnerid", "standin", "prepayid", no, "noncestr", UUID.randomUUID().toString().substring(0, 16),
                    "timestamp", (int) (now / 1000), "sign", "", "auth", auth);
        } else if ("ALIPAY_SB".equals(q.s("pay_type"))) {
            return m("auth", auth, "sdk", "out_trade_no=" + no + "&total_amount=" + money(due) + "&subject=" + offer.get("name"));
        }
        throw new Fail(400, "不支持的支付方式", null);
    }

    /** The operator's real-name page that getNameUrl points to: submitting it marks the card verified. */
    void realname(HttpExchange ex, Req q) throws IOException {
        Card c = cards.get(q.s("iccid"));
        String page = c == null ? "卡号不存在" : c.auth == 3 ? "已实名" : "<form method=post><input type=hidden name=iccid value=" + c.iccid
                + ">姓名<input name=name> 身份证号<input name=id_no><button>提交</button></form>";
        if (c != null && "POST".equals(ex.getRequestMethod()) && q.s("name") != null && q.s("id_no") != null) {
            c.auth = 3;
            page = "实名认证已提交";
        }
        send(ex, "text/html; charset=utf-8", ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    // ---- HTTP plumbing ----

    interface Route {
        Object run(Req q) throws Exception;
    }

    void on(String path, Route r) {
        routes.put(path, r);
    }

    static class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    static class Reply {
        final String msg;
        final Object data;

        Reply(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    static Reply ok(String msg, Object data) {
        return new Reply(msg, data);
    }

    void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                send(ex, path.endsWith(".png") ? "image/png" : "image/jpeg", files.get(path.substring(7)));
                return;
            }
            Req q = new Req(ex);
            Route r = routes.get(path);
            Object[] fixed = answers.get(path);
            if (fixed != null) {
                r = x -> {
                    if ((int) fixed[0] != 200) throw new Fail((int) fixed[0], "操作失败", fixed[1]);
                    return fixed[1];
                };
            }
            if (path.equals("/realname")) {
                synchronized (this) {
                    realname(ex, q);
                }
                return;
            } else if (r == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            Map<String, Object> env;
            try {
                Object o;
                synchronized (this) {
                    o = r.run(q);
                }
                Reply rep = o instanceof Reply ? (Reply) o : ok("操作成功", o);
                env = m("error", 0, "code", 200, "status", 200, "state", 1, "msg", rep.msg, "data", rep.data);
            } catch (Fail f) {
                env = m("error", f.code, "code", f.code, "status", f.code, "state", 0, "msg", f.getMessage(), "data", f.data);
            } catch (Exception e) {
                env = m("error", 500, "code", 500, "status", 500, "state", 0, "msg", "参数错误：" + e, "data", null);
            }
            send(ex, "application/json; charset=utf-8", JSON.writeValueAsBytes(env));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A request's parameters from its query and its form, multipart or JSON body; files from a multipart body. */
    class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> parts = new HashMap<>();
        final String token;
        JsonNode json;

        Req(HttpExchange ex) throws IOException {
            token = ex.getRequestHeaders().getFirst("Authorization");
            form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                multipart(new String(body, StandardCharsets.ISO_8859_1), "--" + type.substring(type.indexOf("boundary=") + 9));
            } else if (type.contains("json") && body.length > 0) {
                json = JSON.readTree(body);
                json.fields().forEachRemaining(e -> p.put(e.getKey(), e.getValue().isValueNode() ? e.getValue().asText() : e.getValue().toString()));
            } else {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        void form(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        void multipart(String body, String boundary) {
            for (String part : body.split(boundary)) {
                int h = part.indexOf("\r\n\r\n");
                int n = part.indexOf("name=\"");
                if (h < 0 || n < 0 || n > h) continue;
                String name = part.substring(n + 6, part.indexOf('"', n + 6));
                byte[] value = part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, h).contains("filename=")) {
                    parts.put(name, value);
                } else {
                    p.put(name, new String(value, StandardCharsets.UTF_8));
                }
            }
        }

        String s(String key) {
            return p.get(key);
        }

        int i(String key, int def) {
            return p.get(key) == null ? def : Integer.parseInt(p.get(key));
        }

        /** Stores an uploaded file part and gives its URL on this server, or null when the part is absent. */
        String file(String key) {
            return parts.containsKey(key) ? store(parts.get(key), "jpg") : null;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    String store(byte[] data, String ext) {
        String name = (++seq) + "." + ext;
        files.put(name, data);
        return base + "files/" + name;
    }

    /** A small picture (a watch photo or the default avatar). */
    static byte[] png(int n) {
        BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((n * 0.13f) % 1f, 0.4f, 0.9f);
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 120; x++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- model ----

    static class Account {
        String id, mobile, nickname, avatar;
        double balance;
        final List<List<Map<String, Object>>> coupons = Arrays.asList(new ArrayList<>(), new ArrayList<>());
        final List<Map<String, Object>> bills = new ArrayList<>();

        Map<String, Object> json() {
            return m("id", id, "mobile", mobile, "nickname", nickname, "avatar", avatar, "rong_token", "rc" + id,
                    "account", m("user_id", id, "balance", money(balance)));
        }
    }

    /** A watch: its child's details, the settings the app sends it and what it reports. */
    static class Device {
        final String id;
        String kidName, portrait, sex, birthday, mobile;
        String phb = "", sos = "", silence = "00:00-00:00,00:00-00:00,00:00-00:00";
        int upload = 600, electric = 80, walkTarget = 8000;
        double lat = 22.5431, lon = 114.0579;
        boolean off, trace, rongCloud;
        long stepTime;
        final Map<String, Integer> steps = new HashMap<>();
        final List<double[]> track = new ArrayList<>();
        List<Object> alarms = new ArrayList<>();
        List<String> walkTimes = new ArrayList<>();
        final List<Area> areas = new ArrayList<>();
        final List<Map<String, Object>> photos = new ArrayList<>();
        final List<Msg> msgs = new ArrayList<>();
        final List<Map<String, Object>> chats = new ArrayList<>();

        Device(String id) {
            this.id = id;
        }
    }

    /** A user's link to a watch: status 1 asked, 0 granted, 2 refused; seen once the user has read the outcome. */
    static class Bind {
        int id;
        Device dev;
        String uid, phone, relation, callPhone;
        boolean center, seen;
        int status;
    }

    static class Area {
        int id, distance;
        double lat, lon;
        String name;
        boolean open;
        Boolean inside;
    }

    static class Msg {
        int id;
        String date, text;
        final Set<String> readBy = new HashSet<>();
    }

    static class Card {
        String iccid, msisdn;
        int status, operator, source, auth, isWatch, isQiyu, defaultPrice;
        final List<Map<String, Object>> plans = new ArrayList<>();
        final List<Map<String, Object>> orders = new ArrayList<>();
    }

    // ---- helpers ----

    Bind bind(Device d, String uid) {
        for (Bind b : binds) {
            if (b.dev == d && b.uid.equals(uid)) return b;
        }
        return null;
    }

    void note(Device d, String text) {
        Msg msg = new Msg();
        msg.id = ++seq;
        msg.date = time(System.currentTimeMillis());
        msg.text = text;
        d.msgs.add(0, msg);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static double num(Map<String, Object> map, String key) {
        return ((Number) map.get(key)).doubleValue();
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
