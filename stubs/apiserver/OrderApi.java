// Stands in for the app's API server: grab hall, demand hall, assignment, order management, calendar and schedule.
package apiserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import apiserver.ApiServer.Req;
import apiserver.Store.Demand;
import apiserver.Store.DemandAccept;
import apiserver.Store.Order;
import apiserver.Store.Push;
import apiserver.Store.User;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.o;

class OrderApi {

    static void routes(ApiServer s) {
        s.auth("push", OrderApi::push);
        s.auth("read_push", OrderApi::readPush);
        s.auth("accept", OrderApi::accept);
        s.auth("give_up", OrderApi::giveUp);
        s.auth("order_push_list", r -> grabHistory(r, true, true));
        s.auth("accept_order_list", r -> grabHistory(r, true, false));
        s.auth("give_up_order_list", r -> grabHistory(r, false, true));
        s.auth("demand_order_list", OrderApi::demandOrderList);
        s.auth("accept_order", OrderApi::acceptOrder);
        s.auth("accept_list", OrderApi::acceptList);
        s.auth("no_assign_prder_list", r -> assignList(r, false));
        s.auth("assign_prder_list", r -> assignList(r, true));
        s.auth("get_follow_user_lsit", OrderApi::followUsers);
        s.auth("assign_order", OrderApi::assignOrder);
        s.auth("running_order_list", r -> orderList(r, 0));
        s.auth("complete_order_list", r -> orderList(r, 1));
        s.auth("cancel_order_lsit", r -> orderList(r, 2));
        s.auth("next_order_status", OrderApi::nextOrderStatus);
        s.auth("set_star_order", OrderApi::setStar);
        s.auth("task_list", OrderApi::taskList);
        s.auth("calendar_list", OrderApi::calendarList);
        s.auth("day_orders", OrderApi::dayOrders);
        s.auth("plan_list", OrderApi::planList);
        s.auth("set_plan", OrderApi::setPlan);
        s.auth("order_feedback", OrderApi::orderFeedback);
        s.auth("add_order_company_log", OrderApi::addLog);
    }

    static boolean canGrab(User u) {
        return u.is_main == 1 || u.roles.contains(0);
    }

    static boolean canAssign(User u) {
        return u.is_main == 1 || u.roles.contains(1);
    }

    static Comparator<Order> newestFirst() {
        return Comparator.comparingLong((Order o) -> Long.parseLong(o.create_time)).reversed();
    }

    // ---- grab hall ----

    static Object push(Req r) {
        List<Push> list = new ArrayList<>();
        for (Push p : r.st.pushes) {
            if (r.me.company_id != 0 && p.company_id == r.me.company_id && !p.gave_up.contains(r.me.id)) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingLong((Push p) -> Long.parseLong(p.send_time)).reversed());
        List<Object> out = new ArrayList<>();
        for (Push p : list) {
            out.add(o("order_push_id", p.id, "accept_status", p.accept_status, "push_status", p.push_status, "result_status", p.result_status,
                    "send_time", p.send_time, "accept_time", p.accept_time, "company_user", r.st.person(p.accept_user_id),
                    "order_push_info", r.st.info(p.demand_id)));
        }
        return out;
    }

    static Object readPush(Req r) {
        r.me.read_push_time = Store.now();
        return o();
    }

    static Push myPush(Req r) {
        Push p = r.st.push(r.num("order_push_id"));
        if (p == null || r.me.company_id == 0 || p.company_id != r.me.company_id) {
            throw fail("订单不存在");
        }
        return p;
    }

    /** The first grab wins: the order is created for the company, every other push of the demand closes. */
    static Object accept(Req r) {
        CompanyApi.myCompany(r);
        if (!canGrab(r.me)) {
            throw fail("您没有抢单权限");
        }
        Push p = myPush(r);
        if (p.accept_status == 1) {
            throw fail("该订单已被抢走");
        }
        if (p.push_status == 0) {
            throw fail("抢单已结束");
        }
        p.accept_status = 1;
        p.accept_user_id = r.me.id;
        p.accept_time = Store.now();
        p.result_status = 1;
        take(r.st, p.demand_id);
        r.st.newOrder(p.company_id, p.demand_id, r.me.nickname);
        return o();
    }

    static void take(Store st, int demandId) {
        Demand d = st.demand(demandId);
        if (d != null) {
            d.open = false;
        }
        for (Push other : st.pushes) {
            if (other.demand_id == demandId) {
                other.push_status = 0;
            }
        }
    }

    static Object giveUp(Req r) {
        Push p = myPush(r);
        if (p.accept_user_id == r.me.id) {
            throw fail("已抢到的订单不能放弃");
        }
        if (!p.gave_up.contains(r.me.id)) {
            p.gave_up.add(r.me.id);
        }
        return o();
    }

    /** The caller's grabs (result_status 0/1/2) and/or give-ups (shown as failures). */
    static Object grabHistory(Req r, boolean grabbed, boolean gaveUp) {
        List<Push> list = new ArrayList<>();
        for (Push p : r.st.pushes) {
            if ((grabbed && p.accept_user_id == r.me.id) || (gaveUp && p.gave_up.contains(r.me.id))) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingLong((Push p) -> Long.parseLong(p.send_time)).reversed());
        List<Object> out = new ArrayList<>();
        for (Push p : list) {
            out.add(o("result_status", p.accept_user_id == r.me.id ? p.result_status : 2, "order_push_info", r.st.info(p.demand_id)));
        }
        return ApiServer.page(r, out);
    }

    // ---- demand hall ----

    static Object demandOrderList(Req r) {
        List<Demand> list = new ArrayList<>();
        for (Demand d : r.st.demands) {
            if (d.open) {
                list.add(d);
            }
        }
        list.sort(Comparator.comparingLong((Demand d) -> Long.parseLong(d.create_time)).reversed());
        List<Object> out = new ArrayList<>();
        for (Demand d : list) {
            out.add(o("push_id", "" + d.id, "order_push_info", d.info));
        }
        return out;
    }

    static Object acceptOrder(Req r) {
        if (r.me.company_id == 0) {
            throw fail("请先申请入驻");
        }
        if (!canGrab(r.me)) {
            throw fail("您没有抢单权限");
        }
        Demand d = r.st.demand(r.num("push_id"));
        if (d == null) {
            throw fail("需求不存在");
        }
        if (!d.open) {
            throw fail("该需求已被抢走");
        }
        DemandAccept a = new DemandAccept();
        a.id = r.st.nextId();
        a.demand_id = d.id;
        a.company_id = r.me.company_id;
        a.user_id = r.me.id;
        a.result_status = 1;
        a.create_time = Store.now();
        r.st.demand_accepts.add(a);
        take(r.st, d.id);
        r.st.newOrder(r.me.company_id, d.id, r.me.nickname);
        return o();
    }

    static Object acceptList(Req r) {
        List<DemandAccept> list = new ArrayList<>();
        for (DemandAccept a : r.st.demand_accepts) {
            if (a.user_id == r.me.id) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparingLong((DemandAccept a) -> Long.parseLong(a.create_time)).reversed());
        List<Object> out = new ArrayList<>();
        for (DemandAccept a : list) {
            out.add(o("result_status", a.result_status, "order_push_info", r.st.info(a.demand_id)));
        }
        return ApiServer.page(r, out);
    }

    // ---- assignment ----

    static void requireAssigner(Req r) {
        CompanyApi.myCompany(r);
        if (!canAssign(r.me)) {
            throw fail("您没有派单权限");
        }
    }

    static Object assignList(Req r, boolean assigned) {
        requireAssigner(r);
        List<Order> list = new ArrayList<>();
        for (Order o : r.st.orders) {
            if (o.company_id == r.me.company_id && Store.running(o) && (o.follower_id != 0) == assigned) {
                list.add(o);
            }
        }
        list.sort(newestFirst());
        List<Object> out = new ArrayList<>();
        for (Order o : list) {
            Map<String, Object> item = o("order_company_id", o.order_company_id, "order", r.st.info(o.demand_id));
            if (assigned) {
                item.put("company_user", r.st.person(o.follower_id));
            }
            out.add(item);
        }
        return ApiServer.page(r, out);
    }

    static Object followUsers(Req r) {
        requireAssigner(r);
        List<Object> out = new ArrayList<>();
        for (User u : r.st.members(r.me.company_id)) {
            if (u.roles.contains(2)) {
                int n = 0;
                for (Order o : r.st.orders) {
                    n += o.follower_id == u.id && Store.running(o) ? 1 : 0;
                }
                out.add(o("company_user_id", "" + u.id, "head_img", r.st.abs(u.head_img), "nickname", u.nickname, "follow_order_num", n));
            }
        }
        return out;
    }

    static Object assignOrder(Req r) {
        requireAssigner(r);
        if (r.p("company_user_id").isEmpty()) {
            throw fail("请选择跟单员");
        }
        User u = r.st.member(r.me, r.num("company_user_id"));
        if (!u.roles.contains(2)) {
            throw fail("该成员不是跟单员");
        }
        Order o = r.st.orderByOc(r.num("order_company_id"));
        if (o == null || o.company_id != r.me.company_id) {
            throw fail("订单不存在");
        }
        if (!Store.running(o)) {
            throw fail("订单已结束，不能指派");
        }
        if (o.follower_id == u.id) {
            throw fail("订单已指派给该跟单员");
        }
        o.follower_id = u.id;
        o.assigned_by = r.me.id;
        String name = r.st.infoText(o.demand_id, "company_name");
        r.st.log(o, r.me.nickname, "指派给跟单员" + u.nickname);
        r.st.message(u.id, 3, "新的跟单任务", "订单【" + name + "】已指派给您，活动时间" + Store.fmt(r.st.infoText(o.demand_id, "hold_time"), "MM月dd日") + "。");
        r.st.notice(o.company_id, 3, "订单【" + name + "】已指派给" + u.nickname);
        return o();
    }

    // ---- order management ----

    static Order myOrder(Req r, int id) {
        Order o = r.st.order(id);
        if (o == null || !Store.visible(r.me, o)) {
            throw fail("订单不存在");
        }
        return o;
    }

    static Map<String, Object> item(Store st, Order o) {
        return o("order_id", o.id, "company_name", st.infoText(o.demand_id, "company_name"), "order_type", st.infoText(o.demand_id, "type"),
                "hold_time", st.infoText(o.demand_id, "hold_time"), "budget", st.infoText(o.demand_id, "budget"), "create_time", o.create_time,
                "company_user", st.person(o.follower_id),
                "order_company", o("order_company_id", o.order_company_id, "is_star", o.is_star, "company_status", o.company_status,
                        "customer_status", o.customer_status, "company_remark", o.company_remark, "customer_remark", o.customer_remark,
                        "create_time", o.create_time),
                "order_status", o("order_status", o.order_status, "check_status", o.check_status));
    }

    /** kind 0 running (starred first, optional keyword), 1 completed, 2 cancelled. */
    static Object orderList(Req r, int kind) {
        String keyword = r.p("keyword");
        List<Order> list = new ArrayList<>();
        for (Order o : r.st.orders) {
            boolean in = kind == 0 ? Store.running(o) : kind == 1 ? Store.completed(o) : Store.cancelled(o);
            if (in && Store.visible(r.me, o) && (keyword.isEmpty() || matches(r.st, o, keyword))) {
                list.add(o);
            }
        }
        list.sort(newestFirst());
        if (kind == 0) {
            list.sort(Comparator.comparingInt((Order o) -> -o.is_star));
        }
        List<Object> out = new ArrayList<>();
        for (Order o : list) {
            out.add(item(r.st, o));
        }
        return ApiServer.page(r, out);
    }

    static boolean matches(Store st, Order o, String keyword) {
        String text = st.infoText(o.demand_id, "company_name") + " " + st.infoText(o.demand_id, "type") + " "
                + st.infoText(o.demand_id, "theme_demand") + " " + st.infoText(o.demand_id, "hold_address") + " " + st.person(o.follower_id).get("nickname");
        return text.contains(keyword);
    }

    /** 0→100→200→300; 300 (or 400 failed) + 2 proof images → 400 under review; 400 passed → 500 under review. */
    static Object nextOrderStatus(Req r) {
        Order o = myOrder(r, r.num("order_id"));
        if (!Store.running(o)) {
            throw fail("订单已结束");
        }
        String before = Store.label(o);
        if (o.order_status < 300) {
            o.order_status += 100;
        } else if (o.order_status == 300 || (o.order_status == 400 && o.check_status == 2)) {
            o.img_ids = AccountApi.checkImages(r, 2);
            o.order_status = 400;
            o.check_status = 0;
            o.check_time = Store.now();
        } else if (o.order_status == 400 && o.check_status == 1) {
            o.order_status = 500;
            o.check_status = 0;
            o.check_time = Store.now();
        } else {
            throw fail("当前状态不能进行此操作");
        }
        r.st.log(o, r.me.nickname, before + " → " + Store.label(o));
        r.st.notice(o.company_id, 3, "订单【" + r.st.infoText(o.demand_id, "company_name") + "】" + Store.label(o));
        return o("order_status", o.order_status, "check_status", o.check_status);
    }

    static Object setStar(Req r) {
        Order o = myOrder(r, r.num("order_id"));
        o.is_star = o.is_star == 1 ? 0 : 1;
        return o("is_star", o.is_star);
    }

    static Object taskList(Req r) {
        List<Order> list = new ArrayList<>();
        for (Order o : r.st.orders) {
            if (Store.running(o) && o.follower_id != 0 && Store.visible(r.me, o)) {
                list.add(o);
            }
        }
        list.sort(newestFirst());
        list.sort(Comparator.comparingInt((Order o) -> -o.is_star));
        List<Object> out = new ArrayList<>();
        for (Order o : list) {
            out.add(o("order_id", "" + o.id, "company_name", r.st.infoText(o.demand_id, "company_name"), "order_type", r.st.infoText(o.demand_id, "type"),
                    "create_time", o.create_time, "is_star", o.is_star, "company_user", r.st.person(o.follower_id),
                    "order_status", o("order_status", o.order_status, "check_status", o.check_status)));
        }
        return out;
    }

    // ---- calendar and schedule ----

    static LocalDate dateParam(Req r, String key) {
        try {
            return Store.day(r.p(key));
        } catch (RuntimeException e) {
            throw fail("日期格式错误");
        }
    }

    static LocalDate holdDay(Store st, Order o) {
        String t = st.infoText(o.demand_id, "hold_time");
        return t.matches("\\d{9,}") ? Store.day(t) : null;
    }

    /** Days of the month of `time` on which the caller's visible orders take place. */
    static Object calendarList(Req r) {
        LocalDate month = dateParam(r, "time");
        TreeSet<LocalDate> days = new TreeSet<>();
        for (Order o : r.st.orders) {
            LocalDate d = holdDay(r.st, o);
            if (d != null && !Store.cancelled(o) && Store.visible(r.me, o) && d.getYear() == month.getYear() && d.getMonth() == month.getMonth()) {
                days.add(d);
            }
        }
        List<Object> out = new ArrayList<>();
        for (LocalDate d : days) {
            out.add(o("time", Store.secs(d)));
        }
        return out;
    }

    static Object dayOrders(Req r) {
        LocalDate day = dateParam(r, "time");
        List<Object> out = new ArrayList<>();
        for (Order o : r.st.orders) {
            if (r.me.company_id != 0 && o.company_id == r.me.company_id && !Store.cancelled(o) && day.equals(holdDay(r.st, o))) {
                out.add(o("name", r.st.infoText(o.demand_id, "company_name") + " · " + r.st.infoText(o.demand_id, "type"),
                        "look_status", Store.visible(r.me, o) ? 1 : 2, "order_id", o.id));
            }
        }
        return out;
    }

    /** The schedule window is today .. the same day next year; time_list = the caller's busy days in it. */
    static Object planList(Req r) {
        LocalDate today = LocalDate.now(), end = today.plusYears(1);
        List<String> days = new ArrayList<>();
        for (String s : new TreeSet<>(r.me.plan)) {
            LocalDate d = LocalDate.parse(s);
            if (!d.isBefore(today) && !d.isAfter(end)) {
                days.add(d.toString());
            }
        }
        return o("sys_stime", today.toString(), "sys_etime", end.toString(), "time_list", days);
    }

    /** Every listed day is toggled (the app sends added and cancelled days alike). */
    static Object setPlan(Req r) {
        List<String> days = new ArrayList<>();
        for (String s : r.p("times").split(",")) {
            if (!s.trim().isEmpty()) {
                try {
                    days.add(Store.day(s).toString());
                } catch (RuntimeException e) {
                    throw fail("日期格式错误");
                }
            }
        }
        for (String d : days) {
            if (!r.me.plan.remove(d)) {
                r.me.plan.add(d);
            }
        }
        return o();
    }

    // ---- notes and feedback ----

    static Object orderFeedback(Req r) {
        Order o = myOrder(r, r.num("order_id"));
        Object result = AccountApi.addFeedback(r, o.id);
        r.st.log(o, r.me.nickname, "提交反馈：" + r.p("content"));
        return result;
    }

    static Object addLog(Req r) {
        Order o = myOrder(r, r.num("order_id"));
        if (r.p("content").isEmpty()) {
            throw fail("请输入备注内容");
        }
        r.st.log(o, r.me.nickname, r.p("content"));
        return o();
    }
}
