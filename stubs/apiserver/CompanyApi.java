// Stands in for the app's API server: companies, joining, contacts, staff roles, messages and the work tab.
package apiserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import apiserver.ApiServer.Req;
import apiserver.Store.Company;
import apiserver.Store.JoinReq;
import apiserver.Store.Msg;
import apiserver.Store.Notice;
import apiserver.Store.Order;
import apiserver.Store.User;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.o;

class CompanyApi {

    static final String[] MSG_TYPES = {"", "官方消息", "系统消息", "日程提醒"};

    static void routes(ApiServer s) {
        s.open("city", CompanyApi::city);
        s.auth("company_apply", CompanyApi::companyApply);
        s.auth("gei_code", CompanyApi::geiCode);
        s.auth("scan_code", CompanyApi::scanCode);
        s.auth("join_company", CompanyApi::joinCompany);
        s.auth("apply_join_company_list", CompanyApi::applyJoinList);
        s.auth("sure_join_company", r -> decideJoin(r, r.num("company_scan_code_id"), 1));
        s.auth("refuse_join_company", r -> decideJoin(r, r.num("scan_code_id"), 2));
        s.auth("contacts_list", CompanyApi::contacts);
        s.auth("detail_contacts", CompanyApi::detailContacts);
        s.auth("expel_company_user", CompanyApi::expel);
        String[] roles = {"accept", "assign", "follow"};
        for (int i = 0; i < roles.length; i++) {
            final int role = i;
            s.auth(roles[i] + "_user_list", r -> roleMembers(r, role));
            s.auth("remove_" + roles[i] + "_role_for_user", r -> setRole(r, role, false));
            s.auth("no_" + roles[i] + "_user_list", r -> roleCandidates(r, role));
            s.auth("add_" + roles[i] + "_role_for_user", r -> setRole(r, role, true));
        }
        s.auth("msg_count", CompanyApi::msgCount);
        s.auth("site_msg_list", CompanyApi::siteMsgList);
        s.auth("app_index", CompanyApi::appIndex);
    }

    static Company myCompany(Req r) {
        Company c = r.st.company(r.me.company_id);
        if (c == null) {
            throw fail("您还未加入任何企业");
        }
        return c;
    }

    static Company mainOnly(Req r) {
        Company c = myCompany(r);
        if (r.me.is_main != 1) {
            throw fail("只有企业主账号可以进行此操作");
        }
        return c;
    }

    static Object city(Req r) {
        List<Object> list = new ArrayList<>();
        list.add(o("city_list", r.st.cities));
        return list;
    }

    /** Applying as a merchant: a company waiting for review (check_status 0); the user joins once it is approved. */
    static Object companyApply(Req r) {
        if (r.me.company_id != 0) {
            throw fail("您已加入企业，不能再申请入驻");
        }
        if (r.st.hasPendingCompany(r.me)) {
            throw fail("您的入驻申请正在审核中，请耐心等待");
        }
        if (r.p("company_name").isEmpty()) {
            throw fail("请输入企业名称");
        }
        if (r.p("username").isEmpty()) {
            throw fail("请输入联系人");
        }
        AccountApi.checkPhone(r.p("phone"));
        if (r.st.city(r.st.cities, r.p("city_id")) == null) {
            throw fail("请选择所在城市");
        }
        Company c = new Company();
        c.id = r.st.nextId();
        c.name = r.p("company_name");
        c.show_name = c.name;
        c.company_phone = r.p("phone");
        c.contact = r.p("username");
        c.city_id = r.p("city_id");
        c.main_user_id = r.me.id;
        c.check_status = 0;
        c.code = "MTJOIN-" + c.id + "-" + r.st.newToken().substring(0, 8);
        r.st.companies.add(c);
        r.st.message(r.me.id, 2, "入驻申请已提交", "您申请入驻的【" + c.name + "】已提交，客服将尽快与您联系。");
        return o();
    }

    static Object geiCode(Req r) {
        Company c = mainOnly(r);
        return o("company_name", c.name, "code", c.code, "logo_img", r.st.abs(c.logo_img));
    }

    /** code_status 1/2 joinable (2 = leaves the current company), 3 already a member, 4 pending, 5 not joinable, 6 not ours. */
    static Object scanCode(Req r) {
        String code = r.p("code");
        Company c = Store.find(r.st.companies, x -> !x.code.isEmpty() && x.code.equals(code));
        if (c == null) {
            boolean ours = code.startsWith("MTJOIN-");
            return o("code_status", ours ? 5 : 6, "company_scan_code_id", 0, "info", ours ? "该二维码已失效" : "不支持此二维码");
        }
        String name = "【" + c.name + "】";
        if (c.check_status != 1 || c.status != 1) {
            return o("code_status", 5, "company_scan_code_id", 0, "info", name + "暂不能加入");
        }
        if (r.me.company_id == c.id) {
            return o("code_status", 3, "company_scan_code_id", 0, "info", "您已是" + name + "的成员");
        }
        if (r.me.is_main == 1) {
            return o("code_status", 5, "company_scan_code_id", 0, "info", "企业主账号不能加入其他企业");
        }
        int cid = c.id;
        JoinReq pending = Store.find(r.st.join_requests, x -> x.user_id == r.me.id && x.company_id == cid && x.status == 0);
        if (pending != null) {
            return o("code_status", 4, "company_scan_code_id", pending.id, "info", "您已申请加入" + name + "，请等待审核");
        }
        JoinReq j = new JoinReq();
        j.id = r.st.nextId();
        j.company_id = c.id;
        j.user_id = r.me.id;
        j.status = -1;
        r.st.join_requests.add(j);
        Company mine = r.st.company(r.me.company_id);
        String info = mine == null ? "确定申请加入" + name + "吗？" : "您已加入【" + mine.name + "】，确定申请加入" + name + "吗？通过后将退出原企业。";
        return o("code_status", mine == null ? 1 : 2, "company_scan_code_id", j.id, "info", info);
    }

    static JoinReq joinReq(Req r, int id) {
        JoinReq j = Store.find(r.st.join_requests, x -> x.id == id);
        if (j == null) {
            throw fail("申请不存在");
        }
        return j;
    }

    static Object joinCompany(Req r) {
        JoinReq j = joinReq(r, r.num("company_scan_code_id"));
        if (j.user_id != r.me.id) {
            throw fail("申请不存在");
        }
        if (j.status != -1) {
            throw fail("您已提交过申请");
        }
        j.status = 0;
        j.create_time = Store.now();
        Company c = r.st.company(j.company_id);
        r.st.message(c.main_user_id, 2, "新的入驻申请", r.me.nickname + "申请加入企业，请及时处理。");
        return o();
    }

    static Object applyJoinList(Req r) {
        Company c = mainOnly(r);
        List<Object> list = new ArrayList<>();
        List<JoinReq> all = new ArrayList<>(r.st.join_requests);
        all.sort(Comparator.comparingLong((JoinReq j) -> Long.parseLong(j.create_time)).reversed());
        for (JoinReq j : all) {
            if (j.company_id == c.id && j.status >= 0) {
                list.add(o("company_scan_code_id", j.id, "company_status", j.status, "company_user", r.st.person(j.user_id),
                        "create_time", j.create_time, "sure_time", j.sure_time));
            }
        }
        return ApiServer.page(r, list);
    }

    static Object decideJoin(Req r, int id, int status) {
        Company c = mainOnly(r);
        JoinReq j = joinReq(r, id);
        if (j.company_id != c.id || j.status < 0) {
            throw fail("申请不存在");
        }
        if (j.status != 0) {
            throw fail("该申请已处理");
        }
        j.status = status;
        j.sure_time = Store.now();
        User u = r.st.user(j.user_id);
        if (status == 1) {
            if (u.company_id != 0) {
                leave(r.st, u);
            }
            u.company_id = c.id;
            for (JoinReq other : r.st.join_requests) {
                if (other.user_id == u.id && other.status == 0) {
                    other.status = 2;
                    other.sure_time = j.sure_time;
                }
            }
            r.st.message(u.id, 2, "加入企业成功", "您已成功加入【" + c.name + "】。");
        } else {
            r.st.message(u.id, 2, "加入企业申请未通过", "【" + c.name + "】拒绝了您的加入申请。");
        }
        return o();
    }

    /** The user leaves the company: roles dropped, followed running orders wait for a new follower. */
    static void leave(Store st, User u) {
        for (Order o : st.orders) {
            if (o.company_id == u.company_id && o.follower_id == u.id && Store.running(o)) {
                o.follower_id = 0;
                st.log(o, "系统", u.nickname + "已离开企业，订单待重新指派");
                st.notice(o.company_id, 2, "订单【" + st.infoText(o.demand_id, "company_name") + "】待重新指派");
            }
        }
        u.company_id = 0;
        u.is_main = 0;
        u.roles.clear();
    }

    static Object contacts(Req r) {
        List<Object> outer = new ArrayList<>();
        if (r.me.company_id != 0) {
            List<Object> list = new ArrayList<>();
            for (User u : r.st.members(r.me.company_id)) {
                list.add(o("company_user_id", u.id, "nickname", u.nickname, "phone", u.phone, "head_img", r.st.abs(u.head_img)));
            }
            outer.add(list);
        }
        return outer;
    }

    static Object detailContacts(Req r) {
        User u = r.st.member(r.me, r.num("company_user_id"));
        List<Object> list = new ArrayList<>();
        list.add(o("can_remove", r.me.is_main == 1 && u != r.me ? 1 : 2, "head_img", r.st.abs(u.head_img), "nickname", u.nickname,
                "company_name", myCompany(r).name, "phone", u.phone, "email", u.email, "city", u.city));
        return list;
    }

    static Object expel(Req r) {
        Company c = mainOnly(r);
        User u = r.st.member(r.me, r.num("company_user_ids"));
        if (u == r.me) {
            throw fail("不能移除自己");
        }
        leave(r.st, u);
        r.st.message(u.id, 2, "您已被移出企业", "您已被移出【" + c.name + "】。");
        return o();
    }

    /** Members with a role: grab (0) counts won/lost grabs, assign (1) and follow (2) completed/cancelled orders. */
    static Object roleMembers(Req r, int role) {
        myCompany(r);
        List<Object> list = new ArrayList<>();
        for (User u : r.st.members(r.me.company_id)) {
            if (!u.roles.contains(role)) {
                continue;
            }
            int success = 0, failed = 0;
            if (role == 0) {
                for (Store.Push p : r.st.pushes) {
                    if (p.accept_user_id == u.id) {
                        success += p.result_status == 1 ? 1 : 0;
                        failed += p.result_status == 2 ? 1 : 0;
                    }
                }
                for (Store.DemandAccept a : r.st.demand_accepts) {
                    if (a.user_id == u.id) {
                        success += a.result_status == 1 ? 1 : 0;
                        failed += a.result_status == 2 ? 1 : 0;
                    }
                }
            } else {
                for (Order o : r.st.orders) {
                    if ((role == 1 ? o.assigned_by : o.follower_id) == u.id) {
                        success += Store.completed(o) ? 1 : 0;
                        failed += Store.cancelled(o) ? 1 : 0;
                    }
                }
            }
            list.add(o("company_user_id", u.id, "head_img", r.st.abs(u.head_img), "nickname", u.nickname, "success_num", success, "fail_num", failed));
        }
        return list;
    }

    static Object roleCandidates(Req r, int role) {
        mainOnly(r);
        List<Object> list = new ArrayList<>();
        for (User u : r.st.members(r.me.company_id)) {
            if (!u.roles.contains(role)) {
                list.add(o("company_user_id", u.id, "head_img", r.st.abs(u.head_img), "nickname", u.nickname));
            }
        }
        return list;
    }

    static Object setRole(Req r, int role, boolean add) {
        mainOnly(r);
        List<User> users = new ArrayList<>();
        for (String id : r.p("company_user_ids").split(",")) {
            if (!id.trim().isEmpty()) {
                users.add(r.st.member(r.me, Store.parse(id)));
            }
        }
        if (users.isEmpty()) {
            throw fail("请选择成员");
        }
        for (User u : users) {
            u.roles.remove(Integer.valueOf(role));
            if (add) {
                u.roles.add(role);
            }
        }
        return o();
    }

    static List<Msg> messagesOf(Req r, int type) {
        List<Msg> list = new ArrayList<>();
        for (Msg m : r.st.messages) {
            if ((m.user_id == 0 || m.user_id == r.me.id) && m.app_msg_type == type) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingLong((Msg m) -> Long.parseLong(m.create_time)).reversed());
        return list;
    }

    static Object msgCount(Req r) {
        List<Object> counts = new ArrayList<>();
        for (int type = 1; type <= 3; type++) {
            List<Msg> list = messagesOf(r, type);
            int unread = 0;
            for (Msg m : list) {
                unread += r.me.read.contains(m.id) ? 0 : 1;
            }
            counts.add(o("app_msg_type", type, "num", unread, "create_time", list.isEmpty() ? "0" : list.get(0).create_time,
                    "description", list.isEmpty() ? "暂无消息" : list.get(0).title));
        }
        List<Object> outer = new ArrayList<>();
        outer.add(counts);
        return outer;
    }

    /** One page of messages of a type (page 0 = first); the messages shown become read. */
    static Object siteMsgList(Req r) {
        int type = r.num("app_msg_type");
        List<Object> items = new ArrayList<>();
        for (Msg m : messagesOf(r, type)) {
            items.add(m);
        }
        java.util.Map<String, Object> page = ApiServer.page(r, items);
        List<Object> data = new ArrayList<>();
        for (Object x : (List<?>) page.get("data")) {
            Msg m = (Msg) x;
            if (!r.me.read.contains(m.id)) {
                r.me.read.add(m.id);
            }
            data.add(o("msg_type", MSG_TYPES[Math.max(0, Math.min(3, type))], "title", m.title, "description", m.description,
                    "create_time", m.create_time, "url", r.st.abs(m.url), "is_app", m.is_app, "img", r.st.abs(m.img)));
        }
        page.put("data", data);
        List<Object> list = new ArrayList<>();
        list.add(page);
        return list;
    }

    static Object appIndex(Req r) {
        List<Object> carousel = new ArrayList<>();
        for (Store.Banner b : r.st.banners) {
            carousel.add(o("img", r.st.abs(b.img), "url", r.st.abs(b.url), "description", b.description));
        }
        int cid = r.me.company_id, week = 0, customers = 0;
        long weekAgo = System.currentTimeMillis() / 1000 - 7 * 86400;
        for (Store.Push p : r.st.pushes) {
            week += cid != 0 && p.company_id == cid && Long.parseLong(p.send_time) >= weekAgo ? 1 : 0;
        }
        for (Order o : r.st.orders) {
            customers += cid != 0 && o.company_id == cid ? 1 : 0;
        }
        List<Notice> notices = new ArrayList<>();
        for (Notice n : r.st.notices) {
            if (cid != 0 && n.company_id == cid) {
                notices.add(n);
            }
        }
        notices.sort(Comparator.comparingLong((Notice n) -> Long.parseLong(n.create_time)).reversed());
        List<Object> pushMsg = new ArrayList<>();
        for (Notice n : notices.subList(0, Math.min(5, notices.size()))) {
            pushMsg.add(o("create_time", n.create_time, "type", "" + n.type, "description", n.description));
        }
        Company c = r.st.company(cid);
        List<Object> list = new ArrayList<>();
        list.add(o("carousel_data", carousel,
                "count_data", o("week_push_num", "" + week, "get_customer_num", "" + customers, "praise_num", "" + (c == null ? 0 : c.praise_num)),
                "push_msg", pushMsg));
        return list;
    }
}
