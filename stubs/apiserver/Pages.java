// Stands in for the app's API server: the web pages the app shows (terms, privacy, about, help, order details, monthly report).
package apiserver;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.LinkedHashMap;
import java.util.Map;

import apiserver.Store.Company;
import apiserver.Store.Order;
import apiserver.Store.User;

class Pages {

    static String page(Store st, String name, Map<String, String> q) {
        switch (name) {
            case "contract":
                return html("使用条款", "<p>欢迎使用米罗商家版（以下简称“本应用”）。注册或使用本应用即表示您同意本条款。</p>"
                        + "<h3>一、账号</h3><p>您应使用本人手机号注册，并妥善保管密码。企业主账号对其企业成员在本应用中的操作负责。</p>"
                        + "<h3>二、订单</h3><p>抢单成功后，企业应在约定时间内与客户沟通、出具方案与报价，并如实上传签约证明。</p>"
                        + "<h3>三、禁止行为</h3><p>不得发布虚假信息、恶意抢单或泄露客户信息。</p>"
                        + "<h3>四、其他</h3><p>本条款的解释权归平台所有。</p>");
            case "privacy":
                return html("隐私政策", "<p>我们重视您的隐私。本政策说明我们收集哪些信息以及如何使用。</p>"
                        + "<h3>收集的信息</h3><p>手机号、姓名、头像、所在城市，以及您在使用过程中上传的图片和订单记录。</p>"
                        + "<h3>信息的使用</h3><p>仅用于账号登录、订单撮合、消息推送和服务改进，不会出售给第三方。</p>"
                        + "<h3>您的权利</h3><p>您可以在“我的”页面修改个人资料、关闭消息推送或解除第三方账号绑定。</p>");
            case "about":
                return html("关于我们", "<p>米罗商家版帮助活动策划企业获取客户需求、抢单接单、指派跟单并跟进订单直至完成。</p>"
                        + "<p>当前版本：" + esc(st.app_version) + "</p><p>入驻企业：" + st.companies.size() + " 家</p>"
                        + "<p>客服电话：400-000-0000</p>");
            case "help":
                return html("帮助与反馈", "<h3>如何抢单？</h3><p>进入工作台的“抢单”，在派单到达时点击“抢单”，成功后订单进入“指派订单”。</p>"
                        + "<h3>如何加入企业？</h3><p>请企业主账号在“我的企业二维码”中出示二维码，使用工作台右上角扫一扫申请加入。</p>"
                        + "<h3>签约证明怎么提交？</h3><p>订单处于“PK中”时，在订单管理中点击“提交签约证明”，上传成交金额页和合同盖章页。</p>"
                        + "<p style=\"margin-top:24px\"><button id=\"feedback\" onclick=\"android.showStartFeedbackJS()\" "
                        + "style=\"width:100%;padding:12px;font-size:16px\">意见反馈</button></p>");
            case "order_info":
                return orderInfo(st, q);
            case "monthly_report":
                return monthlyReport(st, q);
            default:
                return null;
        }
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;padding:12px;color:#333}"
                + "table{width:100%;border-collapse:collapse}td,th{border-bottom:1px solid #eee;padding:6px;text-align:left}</style>"
                + "</head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    /** A page for an unknown token: it asks the app to show its session-invalid dialog. */
    static String invalid() {
        return html("登录已失效", "<p>登录已失效，请重新登录。</p><script>if(window.android){android.showIsTokenFailureJS();}</script>");
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String orderInfo(Store st, Map<String, String> q) {
        User u = st.userByToken(q.get("token"));
        if (u == null) {
            return invalid();
        }
        Order o = st.order(Store.parse(q.getOrDefault("id", "0")));
        if (o == null || !Store.visible(u, o)) {
            return html("订单详情", "<p>订单不存在或无权查看。</p>");
        }
        String[][] rows = {{"客户", "company_name"}, {"活动类型", "type"}, {"举办地点", "hold_address"}, {"人数", "people_num"},
                {"预算", "budget"}, {"主题需求", "theme_demand"}, {"流程需求", "process_demand"}, {"餐饮需求", "eat_demand"},
                {"布置需求", "arrange_demand"}, {"其他", "other"}, {"是否面谈", "is_face"}, {"是否办过", "has_ever"}, {"备注", "remark"}};
        StringBuilder b = new StringBuilder("<table>");
        b.append(row("订单编号", "" + o.id)).append(row("状态", Store.label(o)));
        b.append(row("举办时间", Store.fmt(st.infoText(o.demand_id, "hold_time"), "yyyy/MM/dd HH:mm")));
        for (String[] r : rows) {
            b.append(row(r[0], st.infoText(o.demand_id, r[1])));
        }
        b.append(row("跟单员", (String) st.person(o.follower_id).get("nickname")));
        b.append(row("下单时间", Store.fmt(o.create_time, "yyyy/MM/dd HH:mm"))).append("</table><h3>订单日志</h3><table>");
        for (int i = o.logs.size() - 1; i >= 0; i--) {
            Store.Log l = o.logs.get(i);
            b.append("<tr><td>").append(Store.fmt(l.time, "MM/dd HH:mm")).append("</td><td>").append(esc(l.user))
                    .append("</td><td>").append(esc(l.content)).append("</td></tr>");
        }
        if (o.logs.isEmpty()) {
            b.append("<tr><td>暂无日志</td></tr>");
        }
        return html("订单详情", b.append("</table>").toString());
    }

    static String row(String k, String v) {
        return "<tr><th>" + esc(k) + "</th><td>" + esc(v == null || v.isEmpty() ? "-" : v) + "</td></tr>";
    }

    /** The company's orders created this month, counted by status label. */
    static String monthlyReport(Store st, Map<String, String> q) {
        User u = st.userByToken(q.get("token"));
        if (u == null) {
            return invalid();
        }
        Company c = st.company(u.company_id);
        if (c == null) {
            return html("商家月报", "<p>您还未加入任何企业！</p>");
        }
        YearMonth month = YearMonth.now();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String label : new String[]{"待沟通", "待出方案", "待报价", "PK中", "签约审核中", "执行中", "审核失败", "验收审核中", "验收失败", "已完成", "PK失败", "放弃跟进", "订单取消"}) {
            counts.put(label, 0);
        }
        int total = 0, pushes = 0;
        for (Order o : st.orders) {
            LocalDate d = Store.day(o.create_time);
            if (o.company_id == c.id && YearMonth.from(d).equals(month)) {
                counts.merge(Store.label(o), 1, Integer::sum);
                total++;
            }
        }
        for (Store.Push p : st.pushes) {
            if (p.company_id == c.id && YearMonth.from(Store.day(p.send_time)).equals(month)) {
                pushes++;
            }
        }
        StringBuilder b = new StringBuilder("<p>" + esc(c.name) + " · " + month.getYear() + "年" + month.getMonthValue() + "月</p><table>");
        b.append(row("收到派单", "" + pushes)).append(row("本月订单", "" + total));
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            b.append(row(e.getKey(), "" + e.getValue()));
        }
        return html("商家月报", b.append("</table>").toString());
    }
}
