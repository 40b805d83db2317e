// Stands in for the app's API server: its state, kept in memory and seeded from stubs/apiserver/seed.json.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import static apiserver.ApiServer.o;

class Store {

    static class User {
        int id, company_id, is_main, accept_push = 1;
        String phone, password, nickname = "", head_img = "", email = "", token, last_login = "0";
        List<String> city = new ArrayList<>();
        List<Integer> roles = new ArrayList<>(); // 0 grab, 1 assign (dispatch), 2 follow
        Map<String, String> binds = new HashMap<>(); // login_type -> openid
        List<String> plan = new ArrayList<>(); // schedule days, yyyy-MM-dd
        List<Integer> read = new ArrayList<>(); // ids of read site messages
        String read_push_time = "0";
    }

    static class Company {
        int id, company_level, check_status, status = 1, praise_num, main_user_id;
        String name, show_name = "", company_phone = "", logo_img = "", city_id = "", code = "", contact = "";
    }

    /** A scanned join QR code; status -1 scanned only, 0 pending, 1 agreed, 2 refused. */
    static class JoinReq {
        int id, company_id, user_id, status;
        String create_time = "0", sure_time = "0";
    }

    /** A customer's demand; `info` is what the app shows as order_push_info / order. */
    static class Demand {
        int id;
        boolean open; // listed in the demand hall
        String create_time = "0";
        JsonObject info = new JsonObject();
    }

    /** A demand pushed to one company's grab hall. */
    static class Push {
        int id, company_id, demand_id, push_status = 1, accept_status, accept_user_id, result_status;
        String send_time = "0", accept_time = "0";
        List<Integer> gave_up = new ArrayList<>();
    }

    /** A company's take of a demand from the demand hall. */
    static class DemandAccept {
        int id, demand_id, company_id, user_id, result_status;
        String create_time = "0";
    }

    static class Order {
        int id, order_company_id, company_id, demand_id, follower_id, assigned_by, is_star;
        int order_status, check_status, company_status = 1, customer_status = 1;
        String create_time = "0", check_time = "0", company_remark = "", customer_remark = "", img_ids = "";
        List<Log> logs = new ArrayList<>();
    }

    static class Log {
        String time, user, content;
    }

    /** Site message; user_id 0 = for everyone. */
    static class Msg {
        int id, user_id, app_msg_type, is_app = 2;
        String title = "", description = "", create_time = "0", url = "", img = "";
    }

    /** Work-tab notice of a company; type 1 grab hall, 2 assignment, 3/4 order management, 5 monthly report. */
    static class Notice {
        int company_id, type;
        String description, create_time;
    }

    static class Banner {
        String img = "", url = "", description = "";
    }

    static class City {
        String name, city_id;
        List<City> child = new ArrayList<>();
    }

    static class Upload {
        int id, user_id;
        String name;
    }

    static class Feedback {
        int user_id, order_id;
        String content, img_ids, create_time;
    }

    String app_version = "1.0", update_description = "";
    List<Company> companies = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<JoinReq> join_requests = new ArrayList<>();
    List<Demand> demands = new ArrayList<>();
    List<Push> pushes = new ArrayList<>();
    List<DemandAccept> demand_accepts = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Msg> messages = new ArrayList<>();
    List<Notice> notices = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<City> cities = new ArrayList<>();
    List<Upload> uploads = new ArrayList<>();
    List<Feedback> feedbacks = new ArrayList<>();

    transient int seq = 1000;
    transient Map<String, String> smsCodes = new HashMap<>(); // code_type|phone -> code
    transient Random random = new Random();
    transient String base = "";
    transient Path files;
    /** Seconds until a submitted proof (signing / acceptance) is passed by the stand-in back office. */
    transient long reviewSeconds = Long.parseLong(System.getProperty("apiserver.review_seconds", "10"));

    // ---- loading ----

    static Store load() throws IOException {
        String path = System.getProperty("apiserver.seed");
        InputStream in;
        if (path != null) {
            in = Files.newInputStream(new File(path).toPath());
        } else if (new File("stubs/apiserver/seed.json").isFile()) {
            in = Files.newInputStream(new File("stubs/apiserver/seed.json").toPath());
        } else {
            in = Store.class.getResourceAsStream("seed.json");
            if (in == null) {
                throw new IOException("seed.json not found (set -Dapiserver.seed=path)");
            }
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonElement tree = JsonParser.parseReader(r);
            resolveTimes(tree, System.currentTimeMillis() / 1000);
            Store s = ApiServer.GSON.fromJson(tree, Store.class);
            for (User u : s.users) {
                for (int i = 0; i < u.plan.size(); i++) {
                    u.plan.set(i, day(u.plan.get(i)).toString());
                }
            }
            return s;
        }
    }

    /** Seed times may be relative to the start: "now", "-3d", "+5d", "-2h", "+30m" become Unix seconds. */
    private static void resolveTimes(JsonElement e, long now) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().matches("now|[+-]\\d+[dhm]")) {
                    en.setValue(new JsonPrimitive(relative(v.getAsString(), now)));
                } else {
                    resolveTimes(v, now);
                }
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                JsonElement v = a.get(i);
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().matches("now|[+-]\\d+[dhm]")) {
                    a.set(i, new JsonPrimitive(relative(v.getAsString(), now)));
                } else {
                    resolveTimes(v, now);
                }
            }
        }
    }

    private static String relative(String s, long now) {
        if (s.equals("now")) {
            return "" + now;
        }
        long n = Long.parseLong(s.substring(1, s.length() - 1)) * (s.endsWith("d") ? 86400 : s.endsWith("h") ? 3600 : 60);
        return "" + (s.startsWith("-") ? now - n : now + n);
    }

    // ---- small helpers ----

    static String now() {
        return "" + System.currentTimeMillis() / 1000;
    }

    int nextId() {
        return ++seq;
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    String smsCode() {
        int len = 4 + random.nextInt(3);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < len; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    String apkName() {
        return "business-" + app_version + ".apk";
    }

    /** Absolute URL for a path on this server ("/files/x.png"), others unchanged. */
    String abs(String url) {
        return url != null && url.startsWith("/") ? base + url : url == null ? "" : url;
    }

    static boolean older(String have, String latest) {
        String[] a = have.split("\\."), b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0, y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The local day of Unix seconds, or of a date written yyyy-MM-dd / yyyy/MM/dd / yyyyMMdd / yyyy-M-d. */
    static LocalDate day(String s) {
        s = s.trim();
        if (s.matches("\\d+") && s.length() != 8) {
            return Instant.ofEpochSecond(Long.parseLong(s)).atZone(ZoneId.systemDefault()).toLocalDate();
        }
        if (s.matches("\\d{8}")) {
            return LocalDate.parse(s, DateTimeFormatter.BASIC_ISO_DATE);
        }
        String[] p = s.split("[-/.]");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2].substring(0, Math.min(2, p[2].length())).trim()));
    }

    static String secs(LocalDate d) {
        return "" + d.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    static String fmt(String secs, String pattern) {
        if (secs == null || secs.equals("0") || secs.isEmpty()) {
            return "-";
        }
        return DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochSecond(Long.parseLong(secs)).atZone(ZoneId.systemDefault()));
    }

    // ---- look-ups ----

    static <T> T find(List<T> list, Predicate<T> test) {
        for (T t : list) {
            if (test.test(t)) {
                return t;
            }
        }
        return null;
    }

    User userByToken(String token) {
        return token == null || token.isEmpty() ? null : find(users, u -> token.equals(u.token));
    }

    User userByPhone(String phone) {
        return find(users, u -> u.phone.equals(phone));
    }

    User user(int id) {
        return find(users, u -> u.id == id);
    }

    Company company(int id) {
        return find(companies, c -> c.id == id);
    }

    Demand demand(int id) {
        return find(demands, d -> d.id == id);
    }

    Push push(int id) {
        return find(pushes, p -> p.id == id);
    }

    Order order(int id) {
        return find(orders, o -> o.id == id);
    }

    Order orderByOc(int orderCompanyId) {
        return find(orders, o -> o.order_company_id == orderCompanyId);
    }

    Upload upload(int id) {
        return find(uploads, u -> u.id == id);
    }

    City city(List<City> list, String id) {
        for (City c : list) {
            City found = c.city_id.equals(id) ? c : city(c.child, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    List<User> members(int companyId) {
        List<User> list = new ArrayList<>();
        for (User u : users) {
            if (companyId != 0 && u.company_id == companyId) {
                list.add(u);
            }
        }
        return list;
    }

    /** The caller's member in its own company, or a failure. */
    User member(User me, int id) {
        User u = user(id);
        if (u == null || me.company_id == 0 || u.company_id != me.company_id) {
            throw ApiServer.fail("该成员不在本企业");
        }
        return u;
    }

    boolean hasPendingCompany(User u) {
        return find(companies, c -> c.main_user_id == u.id && c.check_status == 0) != null;
    }

    // ---- shapes shared by several endpoints ----

    /** Work-tab tiles 1..9: main accounts and users without a company see all, members by their roles. */
    List<Integer> tiles(User u) {
        if (u.company_id == 0 || u.is_main == 1) {
            return Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9);
        }
        List<Integer> t = new ArrayList<>();
        if (u.roles.contains(0)) {
            t.add(1);
        }
        t.add(2);
        if (u.roles.contains(1)) {
            t.add(3);
        }
        if (u.roles.contains(1) || u.roles.contains(2)) {
            t.addAll(Arrays.asList(4, 5, 6));
        }
        if (u.roles.contains(2)) {
            t.add(7);
        }
        return t;
    }

    List<Object> loginData(User u, String loginTime) {
        List<Object> company = new ArrayList<>();
        Company c = company(u.company_id);
        if (c != null) {
            company.add(o("company_id", c.id, "name", c.name, "show_name", c.show_name, "company_level", c.company_level,
                    "company_phone", c.company_phone, "logo_img", abs(c.logo_img), "check_status", c.check_status, "status", c.status));
        }
        Map<String, Object> info = o("token", u.token, "phone", u.phone, "company_id", u.company_id, "company_user_id", u.id,
                "is_main", u.is_main, "login_time", loginTime, "nickname", u.nickname, "head_img", abs(u.head_img));
        List<Object> list = new ArrayList<>();
        list.add(o("user_info", info, "company_info", company, "role_info", tiles(u)));
        return list;
    }

    /** The `company_user` object: {head_img, nickname} (empty when nobody). */
    Map<String, Object> person(int userId) {
        User u = user(userId);
        return o("head_img", u == null ? "" : abs(u.head_img), "nickname", u == null ? "" : u.nickname);
    }

    JsonObject info(int demandId) {
        Demand d = demand(demandId);
        return d == null ? new JsonObject() : d.info;
    }

    String infoText(int demandId, String key) {
        JsonElement e = info(demandId).get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // ---- orders ----

    static boolean cancelled(Order o) {
        return o.company_status == 3 || o.customer_status == 2 || o.customer_status == 3;
    }

    static boolean completed(Order o) {
        return !cancelled(o) && o.order_status >= 600;
    }

    static boolean running(Order o) {
        return !cancelled(o) && o.order_status < 600;
    }

    /** Main accounts and dispatchers see all orders of their company, others those they follow. */
    static boolean visible(User u, Order o) {
        return u.company_id != 0 && o.company_id == u.company_id
                && (u.is_main == 1 || u.roles.contains(1) || o.follower_id == u.id);
    }

    static String label(Order o) {
        if (cancelled(o)) {
            return o.customer_status == 2 ? "PK失败" : o.company_status == 3 ? "放弃跟进" : "订单取消";
        }
        switch (o.order_status) {
            case 0: return "待沟通";
            case 100: return "待出方案";
            case 200: return "待报价";
            case 300: return "PK中";
            case 400: return o.check_status == 0 ? "签约审核中" : o.check_status == 1 ? "执行中" : "审核失败";
            case 500: return o.check_status == 0 ? "验收审核中" : o.check_status == 1 ? "已完成" : "验收失败";
            default: return "已完成";
        }
    }

    Order newOrder(int companyId, int demandId, String by) {
        Order o = new Order();
        o.id = nextId();
        o.order_company_id = nextId();
        o.company_id = companyId;
        o.demand_id = demandId;
        o.create_time = now();
        orders.add(o);
        log(o, by, "抢单成功，订单生成");
        notice(companyId, 2, "新订单【" + infoText(demandId, "company_name") + "】待指派");
        return o;
    }

    void log(Order o, String user, String content) {
        Log l = new Log();
        l.time = now();
        l.user = user;
        l.content = content;
        o.logs.add(l);
    }

    void notice(int companyId, int type, String description) {
        Notice n = new Notice();
        n.company_id = companyId;
        n.type = type;
        n.description = description;
        n.create_time = now();
        notices.add(n);
    }

    void message(int userId, int type, String title, String description) {
        Msg m = new Msg();
        m.id = nextId();
        m.user_id = userId;
        m.app_msg_type = type;
        m.title = title;
        m.description = description;
        m.create_time = now();
        messages.add(m);
    }

    /** The stand-in back office: passes proofs that have waited reviewSeconds. */
    void tick() {
        long now = System.currentTimeMillis() / 1000;
        for (Order o : orders) {
            if (o.check_status == 0 && (o.order_status == 400 || o.order_status == 500) && !o.check_time.equals("0")
                    && Long.parseLong(o.check_time) + reviewSeconds <= now && !cancelled(o)) {
                String what = o.order_status == 400 ? "签约审核通过" : "验收审核通过，订单已完成";
                o.check_status = 1;
                if (o.order_status == 500) {
                    o.order_status = 700;
                }
                log(o, "平台", what);
                notice(o.company_id, 4, "订单【" + infoText(o.demand_id, "company_name") + "】" + what);
                if (o.follower_id != 0) {
                    message(o.follower_id, 2, what, "订单【" + infoText(o.demand_id, "company_name") + "】" + what);
                }
            }
        }
    }
}
