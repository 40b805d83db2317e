// Stands in for the app's API server: accounts, login, SMS codes, profile, upload and feedback.
package apiserver;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer.Req;
import apiserver.Store.User;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.o;

class AccountApi {

    static void routes(ApiServer s) {
        s.open("login", AccountApi::login);
        s.open("auto_login", AccountApi::autoLogin);
        s.open("thrid_login", AccountApi::thridLogin);
        s.open("register", AccountApi::register);
        s.open("getcode", AccountApi::getCode);
        s.open("forget_pw", AccountApi::forgetPw);
        s.auth("getlogincode", AccountApi::getLoginCode);
        s.auth("reset", AccountApi::reset);
        s.auth("change_phone", AccountApi::changePhone);
        s.auth("thrid_bind", AccountApi::thridBind);
        s.auth("thrid_bind_with_login", AccountApi::thridBind);
        s.auth("my_info", AccountApi::myInfo);
        s.auth("change_accept_push", AccountApi::changeAcceptPush);
        s.auth("logout", AccountApi::logout);
        s.auth("change_head_img", AccountApi::changeHeadImg);
        s.auth("change_name", AccountApi::changeName);
        s.auth("upload", AccountApi::upload);
        s.auth("feedback", AccountApi::feedback);
    }

    static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号");
        }
    }

    static void checkPassword(String password) {
        if (password.length() < 6 || password.length() > 18) {
            throw fail("密码长度为6-18位");
        }
    }

    /** The code last sent for this use and phone must match; it is used up. */
    static void checkCode(Req r, String type, String phone) {
        String code = r.st.smsCodes.get(type + "|" + phone);
        if (r.p("sms_code").isEmpty()) {
            throw fail("请输入验证码");
        }
        if (code == null || !code.equals(r.p("sms_code"))) {
            throw fail("验证码错误");
        }
        r.st.smsCodes.remove(type + "|" + phone);
    }

    /** A new session (token kept if the user has one); login_time is the previous login ("0" = first). */
    static List<Object> session(Store st, User u) {
        if (u.token == null) {
            u.token = st.newToken();
        }
        String previous = u.last_login;
        u.last_login = Store.now();
        return st.loginData(u, previous);
    }

    static Object login(Req r) {
        if (r.p("account").isEmpty()) {
            throw fail("请输入手机号");
        }
        User u = r.st.userByPhone(r.p("account"));
        if (u == null) {
            throw fail("该手机号未注册");
        }
        if (!u.password.equals(r.p("password"))) {
            throw fail("密码错误");
        }
        return session(r.st, u);
    }

    static Object autoLogin(Req r) {
        User u = r.st.userByToken(r.p("token"));
        if (u == null) {
            throw new ApiServer.Fail(3, "登录已失效，请重新登录");
        }
        return r.st.loginData(u, u.last_login);
    }

    static String openid(Req r) {
        String openid = r.p("openid").isEmpty() ? r.p("uid") : r.p("openid");
        if (!r.p("login_type").matches("weixin|qq|weibo")) {
            throw fail("不支持的登录方式");
        }
        if (openid.isEmpty()) {
            throw fail("授权信息不完整");
        }
        return openid;
    }

    static Object thridLogin(Req r) {
        String openid = openid(r);
        for (User u : r.st.users) {
            if (openid.equals(u.binds.get(r.p("login_type")))) {
                session(r.st, u);
                return o("is_bind", 1, "token", u.token, "openid", openid);
            }
        }
        return o("is_bind", 0, "token", "", "openid", openid);
    }

    static Object register(Req r) {
        String phone = r.p("account");
        checkPhone(phone);
        checkPassword(r.p("password"));
        if (r.p("username").isEmpty()) {
            throw fail("请输入姓名");
        }
        if (r.st.userByPhone(phone) != null) {
            throw fail("该手机号已注册");
        }
        checkCode(r, "register", phone);
        User u = new User();
        u.id = r.st.nextId();
        u.phone = phone;
        u.password = r.p("password");
        u.nickname = r.p("username");
        u.token = r.st.newToken();
        r.st.users.add(u);
        r.st.message(u.id, 2, "注册成功", "欢迎使用商家版，申请入驻或扫码加入企业后即可抢单接单。");
        return r.st.loginData(u, "0");
    }

    static Object getCode(Req r) {
        String phone = r.p("phone");
        checkPhone(phone);
        String type = r.p("code_type");
        if (type.equals("register")) {
            if (r.st.userByPhone(phone) != null) {
                throw fail("该手机号已注册");
            }
        } else if (type.equals("forget_password")) {
            if (r.st.userByPhone(phone) == null) {
                throw fail("该手机号未注册");
            }
        } else {
            throw fail("不支持的验证码类型");
        }
        return sendCode(r, type, phone);
    }

    static Object sendCode(Req r, String type, String phone) {
        String code = r.st.smsCode();
        r.st.smsCodes.put(type + "|" + phone, code);
        r.debug = code;
        return o();
    }

    static Object getLoginCode(Req r) {
        String phone = r.p("phone");
        checkPhone(phone);
        if (!r.p("code_type").equals("change_bind")) {
            throw fail("不支持的验证码类型");
        }
        if (phone.equals(r.me.phone)) {
            throw fail("新手机号不能与原手机号相同");
        }
        if (r.st.userByPhone(phone) != null) {
            throw fail("该手机号已被使用");
        }
        return sendCode(r, "change_bind", phone);
    }

    static Object forgetPw(Req r) {
        String phone = r.p("phone");
        User u = r.st.userByPhone(phone);
        if (u == null) {
            throw fail("该手机号未注册");
        }
        checkPassword(r.p("password"));
        checkCode(r, "forget_password", phone);
        u.password = r.p("password");
        return o();
    }

    static Object reset(Req r) {
        if (!r.me.password.equals(r.p("old_password"))) {
            throw fail("原密码错误");
        }
        checkPassword(r.p("password"));
        r.me.password = r.p("password");
        return o();
    }

    static Object changePhone(Req r) {
        String phone = r.p("phone");
        checkPhone(phone);
        if (r.st.userByPhone(phone) != null) {
            throw fail("该手机号已被使用");
        }
        if (!r.me.password.equals(r.p("password"))) {
            throw fail("密码错误");
        }
        checkCode(r, "change_bind", phone);
        r.me.phone = phone;
        return o("phone", phone);
    }

    static Object thridBind(Req r) {
        String openid = openid(r), type = r.p("login_type");
        for (User u : r.st.users) {
            if (u != r.me && openid.equals(u.binds.get(type))) {
                throw fail("该第三方账号已绑定其他用户");
            }
        }
        String mine = r.me.binds.get(type);
        if (mine != null && !mine.equals(openid)) {
            throw fail("该账号已绑定其他第三方账号");
        }
        r.me.binds.put(type, openid);
        return o();
    }

    static Object myInfo(Req r) {
        User u = r.me;
        Store.Company c = r.st.company(u.company_id);
        List<Object> list = new ArrayList<>();
        list.add(o("user_info", o("head_img", r.st.abs(u.head_img), "nickname", u.nickname, "phone", u.phone, "accept_push", u.accept_push),
                "company_info", o("company_name", c == null ? "" : c.name, "in_company", c == null ? 2 : 1,
                        "can_apply_company", c == null && !r.st.hasPendingCompany(u) ? 1 : 2),
                "bind", o("weixin", bound(u, "weixin"), "weibo", bound(u, "weibo"), "qq", bound(u, "qq"))));
        return list;
    }

    static int bound(User u, String type) {
        return u.binds.containsKey(type) ? 1 : 2;
    }

    static Object changeAcceptPush(Req r) {
        r.me.accept_push = r.me.accept_push == 1 ? 2 : 1;
        return o("accept_push", r.me.accept_push);
    }

    static Object logout(Req r) {
        r.me.token = null;
        return o();
    }

    static Object changeHeadImg(Req r) {
        Store.Upload up = r.st.upload(r.num("uuid"));
        if (up == null || up.user_id != r.me.id) {
            throw fail("请先上传头像");
        }
        r.me.head_img = "/files/" + up.name;
        List<Object> list = new ArrayList<>();
        list.add(o("head_img", r.st.abs(r.me.head_img)));
        return list;
    }

    static Object changeName(Req r) {
        String name = r.p("nickname");
        if (name.isEmpty()) {
            throw fail("请输入姓名");
        }
        if (name.length() > 20) {
            throw fail("姓名不能超过20个字");
        }
        r.me.nickname = name;
        return o("nickname", name);
    }

    static Object upload(Req r) throws IOException {
        if (r.file == null || r.file.length == 0) {
            throw fail("请选择图片");
        }
        Store.Upload up = new Store.Upload();
        up.id = r.st.nextId();
        up.user_id = r.me.id;
        String ext = r.fileName != null && r.fileName.contains(".") ? r.fileName.substring(r.fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
        up.name = "u" + up.id + (ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".jpg");
        Files.write(r.st.files.resolve(up.name), r.file);
        r.st.uploads.add(up);
        List<Object> list = new ArrayList<>();
        list.add(o("img_url", r.st.base + "/files/" + up.name, "uuid", up.id));
        return list;
    }

    /** img_ids: comma list of upload ids of the caller ("" for none). */
    static String checkImages(Req r, int min) {
        List<String> ids = new ArrayList<>();
        for (String id : r.p("img_ids").split(",")) {
            if (!id.trim().isEmpty()) {
                Store.Upload up = r.st.upload(Store.parse(id));
                if (up == null || up.user_id != r.me.id) {
                    throw fail("图片不存在，请重新上传");
                }
                ids.add(id.trim());
            }
        }
        if (ids.size() < min) {
            throw fail("请上传签约证明图片");
        }
        return String.join(",", ids);
    }

    static Object feedback(Req r) {
        return addFeedback(r, 0);
    }

    static Map<String, Object> addFeedback(Req r, int orderId) {
        if (r.p("content").isEmpty()) {
            throw fail("请输入反馈内容");
        }
        Store.Feedback f = new Store.Feedback();
        f.user_id = r.me.id;
        f.order_id = orderId;
        f.content = r.p("content");
        f.img_ids = checkImages(r, 0);
        f.create_time = Store.now();
        r.st.feedbacks.add(f);
        return o();
    }
}
