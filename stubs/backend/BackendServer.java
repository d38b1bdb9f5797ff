// Stand-in for the app's own backend, which can't be had: a small working HTTP server (plain Java,
// com.sun.net.httpserver) for every endpoint the app calls. It keeps what is posted in memory
// (accounts, knock counts, square messages, orders, ad logs, push bindings, feedback), counts and
// ranks what is reported, and answers from that state. It also answers the WeChat OAuth endpoints
// (a token for any code) so the HTTP stand-in can route them here; orders stay unpaid unless a test
// marks them paid. Only paths matter: every host of the app points at this one server.
// Replies are plain JSON, {"code":"0","message":..,"data":..} unless the caller reads another shape.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    /** Provinces (short name, one-character name) ranked by the rank list. */
    private static final String[][] PROVINCES = {
            {"北京", "京"}, {"天津", "津"}, {"河北", "冀"}, {"山西", "晋"}, {"内蒙古", "蒙"}, {"辽宁", "辽"},
            {"吉林", "吉"}, {"黑龙江", "黑"}, {"上海", "沪"}, {"江苏", "苏"}, {"浙江", "浙"}, {"安徽", "皖"},
            {"福建", "闽"}, {"江西", "赣"}, {"山东", "鲁"}, {"河南", "豫"}, {"湖北", "鄂"}, {"湖南", "湘"},
            {"广东", "粤"}, {"广西", "桂"}, {"海南", "琼"}, {"重庆", "渝"}, {"四川", "川"}, {"贵州", "黔"},
            {"云南", "滇"}, {"西藏", "藏"}, {"陕西", "陕"}, {"甘肃", "甘"}, {"青海", "青"}, {"宁夏", "宁"},
            {"新疆", "新"}, {"香港", "港"}, {"澳门", "澳"}, {"台湾", "台"}};
    private static final int PAGE_SIZE = 20;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService executor;

    // ---- state ----
    private final Map<String, JsonElement> config = new LinkedHashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final Map<String, Account> byIdentity = new HashMap<>();
    private final Map<String, Account> byDevice = new HashMap<>();
    private final Map<String, Long> provinceScores = new LinkedHashMap<>();
    private final List<Map<String, Object>> squareMessages = new ArrayList<>();
    private final List<Map<String, Object>> props = new ArrayList<>();
    private final List<Map<String, Object>> donationItems = new ArrayList<>();
    private final List<Map<String, Object>> skins = new ArrayList<>();
    private final List<Map<String, Object>> tracks = new ArrayList<>();
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private final List<JsonObject> adLogs = new ArrayList<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();
    private final Map<String, Map<String, String>> pushBindings = new LinkedHashMap<>();
    private final List<Map<String, String>> pushReports = new ArrayList<>();
    private final Map<String, String[]> wxTokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long seq;

    private BackendServer(int port) throws IOException {
        seedDefaults();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on the port (0 = a free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in on http://127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }

    /** Initial state: the remote config and the shop catalogues (donation items, gift props). */
    private void seedDefaults() {
        setConfig("splash_daily_zen", Arrays.asList("一念放下，万般自在", "心若不动，风又奈何",
                "行到水穷处，坐看云起时", "菩提本无树，明镜亦非台", "知足常乐，随遇而安"));
        setConfig("scripture_onoff", true);
        Map<String, Object> splash = new LinkedHashMap<>();
        splash.put("interval", 30);
        splash.put("cap", 3);
        splash.put("number", 3);
        splash.put("firstOpenEcpm", 0);
        splash.put("secondOpenEcpm", 0);
        setConfig("open_splash", splash);
        setConfig("home_interstitial_onoff", true);
        setConfig("account_onoff", true);
        setConfig("answers_book_status", 1);
        setConfig("charm_knock_threshold", 108);
        setConfig("banned_words", Arrays.asList("赌博", "色情", "诈骗"));
        // the side menu's banners, activity entry and incense-scene switch: nothing until a test sets them
        setConfig("menu_banners", new ArrayList<>());
        setConfig("menu_entry", new LinkedHashMap<>());
        setConfig("menu_scene_hidden", false);
        String[][] donations = {{"6", "随喜"}, {"18", "供灯"}, {"66", "供花"}, {"188", "供果"},
                {"288", "护法"}, {"666", "吉祥"}, {"888", "如意"}, {"1888", "功德主"}};
        for (int i = 0; i < donations.length; i++) {
            donationItems.add(map("id", "d" + (i + 1), "price", donations[i][0], "special_name", donations[i][1]));
        }
        String[][] gifts = {{"1", "祈福灯笼", "1", "1", "点亮一盏灯笼"}, {"2", "吉祥烟花", "6", "10", "燃放一束烟花"},
                {"3", "许愿流星", "18", "30", "划过一颗流星"}};
        for (String[] g : gifts) {
            props.add(map("order_id", "p" + g[0], "name", g[1], "price", g[2], "icon", "", "type", Integer.parseInt(g[0]),
                    "prop_type", g[0], "txt", g[4], "light_num", g[3]));
        }
    }

    // ------------------------------------------------------------------ methods for tests

    /** Sets one key of the polled remote config (also read by this server: answers_book_status,
     *  charm_knock_threshold, banned_words, android_update, tanchuan_onoff). */
    public synchronized void setConfig(String key, Object value) {
        config.put(key, gson.toJsonTree(value));
    }

    public synchronized JsonObject config() {
        JsonObject o = new JsonObject();
        config.forEach(o::add);
        return o;
    }

    /** Offers an update: update_type "0|1|2" (1 = forced), versionName, description, apk url (e.g. from putFile), size. */
    public void setUpdate(String updateType, String versionName, String des, String url, String size) {
        setConfig("android_update", map("update_type", updateType, "update2v", versionName, "des", des, "url", url, "size", size));
    }

    /** Serves bytes under GET /files/{name}; returns the path (answers carry it as an absolute URL). */
    public synchronized String putFile(String name, byte[] data) {
        files.put(name, data);
        return "/files/" + name;
    }

    /** Adds a music track; type 1 scripture, 2 pure music. Returns its id. */
    public synchronized String addTrack(int type, String title, String playUrl, String srt) {
        String id = String.valueOf(tracks.size() + 1);
        tracks.add(map("id", id, "type", type, "title", title, "play_url", playUrl, "srt", srt == null ? "" : srt));
        return id;
    }

    /** Adds an online skin (keys skin_id, icon, status, online_status, h5_url, zip, zipRootFileNum, music). */
    public synchronized void addSkin(Map<String, Object> skin) {
        skins.add(new LinkedHashMap<>(skin));
    }

    public synchronized void setDonationItems(List<Map<String, Object>> items) {
        donationItems.clear();
        items.forEach(i -> donationItems.add(new LinkedHashMap<>(i)));
    }

    public synchronized void setProps(List<Map<String, Object>> items) {
        props.clear();
        items.forEach(i -> props.add(new LinkedHashMap<>(i)));
    }

    /** Marks an order paid and credits what it bought (props go to the buyer). */
    public synchronized boolean markOrderPaid(String orderId) {
        Map<String, Object> o = orders.get(orderId);
        if (o == null || "1".equals(o.get("status"))) {
            return o != null;
        }
        o.put("status", "1");
        Account a = byAccid((String) o.get("accid"));
        if (a != null && o.get("prop_type") != null) {
            a.props.merge((String) o.get("prop_type"), ((Number) o.get("count")).longValue(), Long::sum);
        }
        return true;
    }

    public synchronized Account accountByToken(String token) {
        return byToken.get(token);
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts);
    }

    public synchronized void setVip(String accid, boolean vip) {
        Account a = byAccid(accid);
        if (a != null) {
            a.vip = vip;
        }
    }

    public synchronized void giveProps(String accid, String propType, long count) {
        Account a = byAccid(accid);
        if (a != null) {
            a.props.merge(propType, count, Long::sum);
        }
    }

    public synchronized long provinceScore(String province) {
        return provinceScores.getOrDefault(provinceKey(province), 0L);
    }

    /** The rank list as served: rows {rank, simple, province, score}. */
    public synchronized List<Map<String, Object>> rank() {
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Long> all = new LinkedHashMap<>();
        for (String[] p : PROVINCES) {
            all.put(p[0], 0L);
        }
        all.putAll(provinceScores);
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(all.entrySet());
        sorted.sort(Map.Entry.<String, Long>comparingByValue(Comparator.reverseOrder()));
        for (Map.Entry<String, Long> e : sorted) {
            rows.add(map("rank", String.valueOf(rows.size() + 1), "simple", simpleName(e.getKey()),
                    "province", e.getKey(), "score", String.valueOf(e.getValue())));
        }
        return rows;
    }

    public synchronized List<Map<String, Object>> squareMessages() {
        return new ArrayList<>(squareMessages);
    }

    public synchronized Map<String, Map<String, Object>> orders() {
        return new LinkedHashMap<>(orders);
    }

    /** Ad-log rows received, each {"row":{..}, "param":{..}}. */
    public synchronized List<JsonObject> adLogs() {
        return new ArrayList<>(adLogs);
    }

    public synchronized List<Map<String, String>> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** Bound push client ids → the request map of the binding. */
    public synchronized Map<String, Map<String, String>> pushBindings() {
        return new LinkedHashMap<>(pushBindings);
    }

    public synchronized List<Map<String, String>> pushReports() {
        return new ArrayList<>(pushReports);
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            if (r.path.startsWith("/files/")) {
                byte[] data;
                synchronized (this) {
                    data = files.get(r.path.substring("/files/".length()));
                }
                send(ex, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
            } else if (r.path.startsWith("/h5/")) {
                send(ex, 200, "text/html; charset=utf-8", page(r).getBytes(StandardCharsets.UTF_8));
            } else {
                Object reply;
                synchronized (this) {
                    reply = route(r);
                }
                if (reply == null) {
                    send(ex, 404, "application/json; charset=utf-8", "{\"code\":\"404\",\"message\":\"no such path\"}".getBytes(StandardCharsets.UTF_8));
                } else {
                    JsonElement tree = absolute(gson.toJsonTree(reply), "http://" + r.host);
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(tree).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            send(ex, 400, "application/json; charset=utf-8", gson.toJson(map("code", "400", "message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(Req r) {
        switch (r.path) {
            case "/app-control/polling.config": return ok(config());
            case "/androidupdate/android": return update(r);
            case "/topOnLog/sdkbatch": return adLogBatch(r);
            case "/push-api/getui/binding": return pushBind(r);
            case "/push-api/getui/unbind": pushBindings.remove(r.get("cid", "clientid")); return ok(null);
            case "/push-api/report/callback": pushReports.add(new LinkedHashMap<>(r.params)); return ok(null);
            case "/login/visitor_login/login": return visitorLogin(r);
            case "/login/main_login/loginwithotheraccount": return otherAccountLogin(r);
            case "/login/main_login/loginwithtoken": return tokenLogin(r);
            case "/login/account_api/bind_other": return bindOther(r);
            case "/login/account_api/write_off": return writeOff(r);
            case "/userinfo/Knock/get_user_knock": return knockInfo(r);
            case "/userinfo/Knock/record_knock_info": return recordKnock(r);
            case "/userinfo/Knock/province_list": return ok(rank());
            case "/new_skin/light_up/record": return lightUpRecord(r);
            case "/new_skin/light_up/get_props_info": return propsInfo(r);
            case "/new_skin/light_up/light_city": return lightCity(r);
            case "/answers_book/infos/status": return ok(map("status", config.get("answers_book_status")));
            case "/shop/dana/items": return ok(donationItems);
            case "/shop/dana/vip_skin": return vipSkins(r);
            case "/shop/order/order": return createOrder(r);
            case "/shop/order/pay": return payOrder(r);
            case "/shop/order/check": return checkOrder(r);
            case "/shop/suspended_copywrite/copy_info": return copyCheck(r);
            case "/zen_sound/index": return zenSound(r);
            case "/feedback/index": return feedback(r);
            case "/invite/randomhost2/jsonrandomhost_s": return inviteHost(r);
            case "/sns/oauth2/access_token": return wxAccessToken(r);
            case "/sns/userinfo": return wxUserInfo(r);
            case "/admin/config": return adminConfig(r);
            default: return null;
        }
    }

    // ---- config, update, logs, push, feedback ----

    private Object update(Req r) {
        JsonElement u = config.get("android_update");
        if (u == null || !u.isJsonObject()) {
            return map("code", 1, "message", "已是最新版本");
        }
        String latest = u.getAsJsonObject().get("update2v").getAsString();
        String current = r.get("version", "versionname", "version_name", "app_version", "appver", "vn");
        if (!current.isEmpty() && compareVersions(current, latest) >= 0) {
            return map("code", 1, "message", "已是最新版本");
        }
        return map("code", 0, "message", "success", "data", u);
    }

    private Object adLogBatch(Req r) {
        if (r.json == null || !r.json.has("content") || !r.json.get("content").isJsonArray()) {
            return map("status", "1", "message", "no content");
        }
        JsonElement param = r.json.has("param") ? r.json.get("param") : new JsonObject();
        for (JsonElement row : r.json.getAsJsonArray("content")) {
            JsonObject o = new JsonObject();
            o.add("row", row);
            o.add("param", param);
            adLogs.add(o);
        }
        return map("status", "0", "count", r.json.getAsJsonArray("content").size());
    }

    private Object pushBind(Req r) {
        String cid = r.get("cid", "clientid");
        if (cid.isEmpty()) {
            return fail("1", "缺少cid");
        }
        Map<String, String> binding = new LinkedHashMap<>(r.params);
        Account a = byToken.get(r.token());
        binding.put("accid", a == null ? "" : a.accid);
        pushBindings.put(cid, binding);
        return ok(null);
    }

    private Object feedback(Req r) {
        Map<String, String> f = new LinkedHashMap<>(r.params);
        Account a = byToken.get(r.token());
        if (a != null) {
            f.put("accid", a.accid);
            a.feedbackGiven = true;
        }
        feedbacks.add(f);
        return ok(null);
    }

    /** Content check of a float text / wish: any field holding a banned word rejects it. */
    private Object copyCheck(Req r) {
        for (JsonElement w : config.get("banned_words").getAsJsonArray()) {
            for (String v : r.params.values()) {
                if (v.contains(w.getAsString())) {
                    return map("code", "0", "message", "存在违规信息", "data", map("status", 0, "pass", false));
                }
            }
        }
        return ok(map("status", 1, "pass", true));
    }

    private Object adminConfig(Req r) {
        String value = r.get("value");
        JsonElement v;
        try {
            v = JsonParser.parseString(value);
        } catch (RuntimeException e) {
            v = new JsonPrimitive(value);
        }
        config.put(r.get("key"), v);
        return ok(config());
    }

    // ---- accounts ----

    private Object visitorLogin(Req r) {
        String device = r.get("device", "device_id", "deviceid", "muid", "imei", "androidid", "oaid");
        Account a = device.isEmpty() ? null : byDevice.get(device);
        boolean first = a == null || a.deleted;
        if (first) {
            a = newAccount(r.get("invitecode"));
            a.infos.put("1", info("1", "游客" + a.accid.substring(a.accid.length() - 4), "0", "", "", ""));
            if (!device.isEmpty()) {
                byDevice.put(device, a);
            }
        }
        a.usertype = "1";
        return ok(loginData(a, issueToken(a), first));
    }

    private Object otherAccountLogin(Req r) {
        String type = r.get("usertype");
        String openid = r.get("openid");
        String unionid = r.get("unionid");
        if (openid.isEmpty() && unionid.isEmpty()) {
            return fail("1", "缺少账号信息");
        }
        Account a = findIdentity(type, openid, unionid);
        if (a != null && a.deleted && !"1".equals(r.get("re_register_confirm"))) {
            return fail("96", "该账号已注销，是否重新注册？");
        }
        boolean first = a == null || a.deleted;
        if (first) {
            Account guest = "1".equals(r.get("from_visitor")) ? byToken.get(r.token()) : null;
            a = guest != null && "1".equals(guest.usertype) ? guest : newAccount(r.get("invitecode"));
        }
        Map<String, String> info = info(type, r.get("nickname"), r.get("sex"), r.get("figureurl"), openid, unionid);
        a.infos.put(type, info);
        index(a, type, openid, unionid);
        a.usertype = type;
        return ok(loginData(a, issueToken(a), first));
    }

    private Object tokenLogin(Req r) {
        Account a = byToken.get(r.token());
        if (a == null || a.deleted) {
            return fail("2", "登录已失效，请重新登录");
        }
        return ok(loginData(a, r.token(), false));
    }

    /** Binds a WeChat/QQ identity to the logged-in account. */
    private Object bindOther(Req r) {
        Account cur = byToken.get(r.token());
        if (cur == null || cur.deleted) {
            return fail("2", "请先登录");
        }
        if ("1".equals(cur.usertype)) {
            return fail("101", "游客请用该账号登录完成绑定"); // the login request with from_visitor binds it
        }
        String type = r.get("usertype");
        String openid = r.get("openid");
        String unionid = r.get("unionid");
        Account owner = findIdentity(type, openid, unionid);
        if (owner != null && owner != cur && !owner.deleted) {
            return fail("102", "该账号已绑定其他用户");
        }
        cur.infos.put(type, info(type, r.get("nickname"), r.get("sex"), r.get("figureurl"), openid, unionid));
        index(cur, type, openid, unionid);
        return ok(loginData(cur, r.token(), false));
    }

    private Object writeOff(Req r) {
        Account a = byToken.get(r.token());
        if (a == null) {
            return fail("2", "请先登录");
        }
        a.deleted = true;
        a.tokens.forEach(byToken::remove);
        a.tokens.clear();
        return ok(null);
    }

    private Account newAccount(String inviteCode) {
        Account a = new Account(++seq);
        for (Account other : accounts) {
            if (!inviteCode.isEmpty() && inviteCode.equalsIgnoreCase(other.inviteCode)) {
                a.invited = true;
            }
        }
        accounts.add(a);
        return a;
    }

    private String issueToken(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        a.tokens.add(token);
        byToken.put(token, a);
        return token;
    }

    private Account findIdentity(String type, String openid, String unionid) {
        Account a = unionid.isEmpty() ? null : byIdentity.get(type + ":" + unionid);
        return a != null ? a : openid.isEmpty() ? null : byIdentity.get(type + ":" + openid);
    }

    private void index(Account a, String type, String openid, String unionid) {
        if (!openid.isEmpty()) {
            byIdentity.put(type + ":" + openid, a);
        }
        if (!unionid.isEmpty()) {
            byIdentity.put(type + ":" + unionid, a);
        }
    }

    private Account byAccid(String accid) {
        for (Account a : accounts) {
            if (a.accid.equals(accid)) {
                return a;
            }
        }
        return null;
    }

    private static Map<String, String> info(String type, String nickname, String sex, String figureurl, String openid, String unionid) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("sex", sex.isEmpty() ? "0" : sex);
        m.put("usertype", type);
        m.put("nickname", nickname);
        m.put("figureurl", figureurl);
        m.put("accountname", nickname);
        m.put("createtime", String.valueOf(System.currentTimeMillis() / 1000));
        m.put("openid", openid);
        m.put("unionid", unionid);
        return m;
    }

    private Map<String, Object> loginData(Account a, String token, boolean first) {
        boolean askFeedback = !a.feedbackGiven && (!config.containsKey("tanchuan_onoff") || config.get("tanchuan_onoff").getAsBoolean());
        return map("login_token", token, "tsid", a.tsid, "invite_code", a.inviteCode,
                "tanchuan_sataus", askFeedback ? "1" : "0", "have_invited", a.invited ? "1" : "0",
                "vip_status", a.vip ? "1" : "0", "first_login", first ? "1" : "0",
                "userinfo", map("accid", a.accid, "mid", a.mid, "mobile", a.mobile, "info", new ArrayList<>(a.infos.values())));
    }

    // ---- knocks, rank, charm ----

    private Object knockInfo(Req r) {
        Account a = byToken.get(r.token());
        if (a == null) {
            return fail("2", "请先登录");
        }
        return ok(map("all_knock_times", a.allKnock + a.beadsKnock, "muyuall_knock_times", a.allKnock,
                "beadsall_knock_times", a.beadsKnock, "groundimg", a.groundImg,
                "light_up_times", String.valueOf(a.lightUpTimes), "card_info", cardInfo(a)));
    }

    /** Counts are the app's running totals: all_knock_times is the wooden-fish total (the app
     *  reads it back as muyuall_knock_times), beadsall_knock_times the beads total. The growth over
     *  the stored total is added to the province chosen with the report. */
    private Object recordKnock(Req r) {
        Account a = byToken.get(r.token());
        if (a == null) {
            return fail("2", "请先登录");
        }
        String province = provinceKey(r.get("select_province"));
        if (!province.isEmpty()) {
            a.province = province;
        }
        long all = r.getLong("all_knock_times");
        if (all > a.allKnock) {
            if (!a.province.isEmpty()) {
                provinceScores.merge(a.province, all - a.allKnock, Long::sum);
            }
            a.allKnock = all;
        }
        a.beadsKnock = Math.max(a.beadsKnock, r.getLong("beadsall_knock_times"));
        long threshold = config.get("charm_knock_threshold").getAsLong();
        if (a.cardStatus == 0 && a.allKnock >= threshold) {
            a.cardStatus = 1;
        }
        return ok(map("all_knock_times", a.allKnock, "beadsall_knock_times", a.beadsKnock, "card_info", cardInfo(a)));
    }

    /** The charm card as JSON text; a newly granted card (status 1) is delivered once. */
    private String cardInfo(Account a) {
        String json = gson.toJson(map("status", a.cardStatus == 1 ? 1 : 0, "owned", a.cardStatus > 0 ? 1 : 0,
                "knock_times", a.allKnock, "groundimg", a.groundImg));
        if (a.cardStatus == 1) {
            a.cardStatus = 2;
        }
        return json;
    }

    private static String provinceKey(String name) {
        name = name == null ? "" : name.trim();
        for (String[] p : PROVINCES) {
            if (name.startsWith(p[0])) {
                return p[0];
            }
        }
        return name;
    }

    private static String simpleName(String province) {
        for (String[] p : PROVINCES) {
            if (p[0].equals(province)) {
                return p[1];
            }
        }
        return province.isEmpty() ? "" : province.substring(0, 1);
    }

    // ---- square: light-up messages and gifts ----

    private Object lightUpRecord(Req r) {
        Account a = byToken.get(r.token());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : squareMessages.subList(Math.max(0, squareMessages.size() - 50), squareMessages.size())) {
            list.add(withStatus(m, a));
        }
        return ok(map("light_up_times", a == null ? "0" : String.valueOf(a.lightUpTimes), "list", list));
    }

    private Map<String, Object> withStatus(Map<String, Object> m, Account a) {
        Map<String, Object> copy = new LinkedHashMap<>(m);
        copy.put("status", a != null && a.accid.equals(m.get("accid")) ? 1 : 0);
        return copy;
    }

    private Object propsInfo(Req r) {
        Account a = byToken.get(r.token());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : props) {
            Map<String, Object> copy = new LinkedHashMap<>(p);
            copy.put("num", String.valueOf(a == null ? 0 : a.props.getOrDefault(String.valueOf(p.get("prop_type")), 0L)));
            list.add(copy);
        }
        return ok(list);
    }

    /** Sends gifts: spends the props, posts a square message and adds the light-up count. */
    private Object lightCity(Req r) {
        Account a = byToken.get(r.token());
        if (a == null) {
            return fail("2", "请先登录");
        }
        String type = r.get("prop_type");
        long count = Math.max(1, r.getLong("count", "num"));
        Map<String, Object> prop = null;
        for (Map<String, Object> p : props) {
            if (String.valueOf(p.get("prop_type")).equals(type)) {
                prop = p;
            }
        }
        if (prop == null) {
            return fail("1", "道具不存在");
        }
        long have = a.props.getOrDefault(type, 0L);
        if (have < count) {
            return fail("3", "道具不足");
        }
        a.props.put(type, have - count);
        String province = provinceKey(r.get("select_province"));
        if (!province.isEmpty()) {
            a.province = province;
        }
        long light = count * Long.parseLong(String.valueOf(prop.get("light_num")));
        a.lightUpTimes += count;
        Map<String, Object> msg = map("accid", a.accid, "nickname", a.nickname(), "province", a.province,
                "props_name", prop.get("name"), "num", count, "type", prop.get("type"), "light_num", light,
                "time", System.currentTimeMillis() / 1000);
        squareMessages.add(msg);
        Map<String, Object> data = withStatus(msg, a);
        data.put("left_num", String.valueOf(have - count));
        data.put("light_up_times", String.valueOf(a.lightUpTimes));
        return ok(data);
    }

    // ---- shop: skins, orders ----

    private Object vipSkins(Req r) {
        Account a = byToken.get(r.token());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : skins) {
            Map<String, Object> copy = new LinkedHashMap<>(s);
            if (a != null && a.vip) {
                copy.put("status", 1);
            }
            list.add(copy);
        }
        return ok(list);
    }

    private Object createOrder(Req r) {
        String goodsId = r.get("goods_id", "goodsid", "id", "order_id");
        long count = Math.max(1, r.getLong("count", "num"));
        Map<String, Object> goods = null;
        String propType = null;
        for (Map<String, Object> d : donationItems) {
            if (goodsId.equals(d.get("id"))) {
                goods = d;
            }
        }
        for (Map<String, Object> p : props) {
            if (goodsId.equals(p.get("order_id"))) {
                goods = p;
                propType = String.valueOf(p.get("prop_type"));
            }
        }
        if (goods == null) {
            return fail("1", "商品不存在");
        }
        Account a = byToken.get(r.token());
        String orderId = "O" + System.currentTimeMillis() + (orders.size() + 1);
        String price = new BigDecimal(String.valueOf(goods.get("price"))).multiply(BigDecimal.valueOf(count)).stripTrailingZeros().toPlainString();
        Map<String, Object> o = map("orderId", orderId, "goods_id", goodsId, "goods_type", r.get("goods_type", "type"),
                "count", count, "price", price, "pay_type", r.get("pay_type", "paytype", "payType").toUpperCase(),
                "accid", a == null ? "" : a.accid, "status", "0");
        if (propType != null) {
            o.put("prop_type", propType);
        }
        orders.put(orderId, o);
        return ok(payInfo(o));
    }

    private Object payOrder(Req r) {
        Map<String, Object> o = orders.get(r.get("orderId", "order_id"));
        if (o == null) {
            return fail("1", "订单不存在");
        }
        String payType = r.get("pay_type", "paytype", "payType");
        if (!payType.isEmpty()) {
            o.put("pay_type", payType.toUpperCase());
        }
        return ok(payInfo(o));
    }

    /** What the app hands to the payment app: WeChat Pay request fields, or an Alipay page. */
    private Map<String, Object> payInfo(Map<String, Object> o) {
        String orderId = (String) o.get("orderId");
        Map<String, Object> data = map("orderId", orderId, "price", o.get("price"), "pay_type", o.get("pay_type"));
        if ("ALIPAY".equals(o.get("pay_type"))) {
            data.put("payContent", "<html><head><meta charset=\"utf-8\"></head><body><h3>支付宝支付</h3><p>订单 " + orderId
                    + "</p><p>金额 " + o.get("price") + " 元</p><p>未支付</p></body></html>");
        } else {
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            data.put("appid", "wx_stand_in");
            data.put("partnerid", "stand_in_partner");
            data.put("prepayid", "prepay_" + orderId);
            data.put("noncestr", nonce);
            data.put("timestamp", ts);
            data.put("packageValue", "Sign=WXPay");
            // The sign is the hex of a Java hashCode over order id, nonce and timestamp, and appid
            // and partnerid are fixed strings. WeChat Pay instead expects a signature over the
            // request fields made with the merchant key.
            data.put("sign", Integer.toHexString((orderId + nonce + ts).hashCode()));
        }
        return data;
    }

    /** code "0" only when paid; an unpaid order answers code "1" with status "0". */
    private Object checkOrder(Req r) {
        Map<String, Object> o = orders.get(r.get("orderId", "order_id"));
        if (o == null) {
            return fail("1", "订单不存在");
        }
        Map<String, Object> data = map("orderId", o.get("orderId"), "status", o.get("status"), "pay_status", o.get("status"));
        return "1".equals(o.get("status")) ? ok(data) : map("code", "1", "message", "订单未支付", "data", data);
    }

    // ---- music, invite, H5 ----

    private Object zenSound(Req r) {
        String type = r.get("type");
        int page = (int) Math.max(1, r.getLong("page"));
        List<Map<String, Object>> ofType = new ArrayList<>();
        for (Map<String, Object> t : tracks) {
            if (type.isEmpty() || type.equals(String.valueOf(t.get("type")))) {
                ofType.add(t);
            }
        }
        int from = Math.min(ofType.size(), (page - 1) * PAGE_SIZE);
        return ok(new ArrayList<>(ofType.subList(from, Math.min(ofType.size(), from + PAGE_SIZE))));
    }

    private Object inviteHost(Req r) {
        Account a = byToken.get(r.token());
        String query = "invite_code=" + (a == null ? "" : a.inviteCode) + "&type=" + r.get("type")
                + "&longattr=" + URLEncoder.encode(r.get("longattr"), StandardCharsets.UTF_8);
        return ok(map("invitation_hosts", List.of("/h5/invite.html?"), "secret_query_str", query));
    }

    private static String page(Req r) {
        String name = r.path.substring("/h5/".length());
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>"
                + name + "</h3></body></html>";
    }

    // ---- WeChat sign-in (vendor endpoints routed here) ----

    private Object wxAccessToken(Req r) {
        // Any non-empty code is accepted, as often as it is sent, and maps to the same openid and
        // unionid through a name-based UUID of the code. WeChat accepts a code once and rejects
        // unknown ones with errcode 40029.
        String code = r.get("code");
        if (code.isEmpty()) {
            return map("errcode", 40029, "errmsg", "invalid code");
        }
        String id = UUID.nameUUIDFromBytes(code.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        String openid = "o" + id.substring(0, 24);
        String unionid = "u" + id.substring(8);
        String token = UUID.randomUUID().toString().replace("-", "");
        // Tokens never expire here, although expires_in says 7200 s. The refresh_token returned is
        // not stored, so it can never be used.
        wxTokens.put(token, new String[]{openid, unionid});
        return map("access_token", token, "expires_in", 7200, "refresh_token", UUID.randomUUID().toString().replace("-", ""),
                "openid", openid, "scope", "snsapi_userinfo", "unionid", unionid);
    }

    private Object wxUserInfo(Req r) {
        // Only access_token is read. WeChat's userinfo also takes the openid and checks it against
        // the token, while this stub ignores it.
        String[] ids = wxTokens.get(r.get("access_token"));
        if (ids == null) {
            return map("errcode", 40001, "errmsg", "invalid credential");
        }
        // The profile is fixed: sex 0, an empty avatar and place, and a nickname ending in the
        // openid's last four characters.
        return map("openid", ids[0], "nickname", "微信用户" + ids[0].substring(ids[0].length() - 4), "sex", 0,
                "province", "", "city", "", "country", "", "headimgurl", "", "privilege", new ArrayList<>(), "unionid", ids[1]);
    }

    // ---- helpers ----

    private static Map<String, Object> ok(Object data) {
        return map("code", "0", "message", "success", "data", data);
    }

    private static Map<String, Object> fail(String code, String message) {
        return map("code", code, "message", message);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Paths of files and pages served here become absolute URLs on the host the app called. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(absolute(en.getValue(), base));
            }
        } else if (e.isJsonArray()) {
            JsonArray arr = e.getAsJsonArray();
            for (int i = 0; i < arr.size(); i++) {
                arr.set(i, absolute(arr.get(i), base));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/files/") || s.startsWith("/h5/")) {
                return new JsonPrimitive(base + s);
            }
        }
        return e;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }
}
