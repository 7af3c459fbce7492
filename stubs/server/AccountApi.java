/*
 * Part of the backend stand-in: the account paths (server-api.md §3.1 and the password paths of
 * §3.4): SMS codes, register, login, logout, the user's profile, the login, withdrawal (pay)
 * and operation (refund) passwords.
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

import static server.BackendServer.fail;
import static server.BackendServer.ok;
import static server.BackendServer.okMsg;

/**
 * Registers the account and password paths on the given server, all in the constructor, each a
 * lambda or method that reads parameters through p or i and returns an envelope built with ok,
 * okMsg or fail. The open paths (sending a code, register, login, password reset) run without a
 * token. Every other path gets the logged-in user's own row from Db as r.user and changes it in
 * place. Codes are checked with Db.checkCode against the last code issued to a mobile: the
 * request's mobile, or the user's stored mobile on the password paths. Register inserts a row,
 * logs it in and returns a copy of it with the token; loginInfo and userInfo drop the SECRETS keys
 * from the copies they return. The edit paths with type 1, which is the default, only verify the
 * current password; any other type sets a new one.
 */
class AccountApi {
    private static final String[] SECRETS = {"password", "pay_pwd", "refund_pwd"};
    private final BackendServer s;
    private final Db db;

    AccountApi(BackendServer s) {
        this.s = s;
        db = s.db;
        s.openRoute("api/base/public/getCode2", r -> {
            if (r.p("mobile").length() != 11) {
                return fail("请输入正确的手机号");
            }
            db.issueCode(r.p("mobile"));
            return okMsg("发送成功");
        });
        s.openRoute("api/user/public/register", this::register);
        s.openRoute("api/user/public/login", this::login);
        s.openRoute("api/user/public/passwordReset", r -> {
            Map<String, Object> user = db.find("users", "mobile", r.p("username"));
            if (user == null) {
                return fail("该手机号未注册");
            }
            if (!db.checkCode(r.p("username"), r.p("code"))) {
                return fail("验证码错误");
            }
            if (r.p("password").length() < 6) {
                return fail("请输入至少六位数的新密码");
            }
            user.put("password", r.p("password"));
            return okMsg("修改成功");
        });
        s.route("api/user/public/logout", r -> {
            db.logout(r.token);
            return okMsg("退出成功");
        });
        s.route("api/user/public/modifyMobile", r -> {
            if (r.p("mobile").length() != 11) {
                return fail("请输入正确手机号");
            }
            if (!db.checkCode(r.p("mobile"), r.p("code"))) {
                return fail("验证码错误");
            }
            if (db.find("users", "mobile", r.p("mobile")) != null) {
                return fail("该手机号已注册");
            }
            r.user.put("mobile", r.p("mobile"));
            r.user.put("user_login", r.p("mobile"));
            return okMsg("修改成功");
        });
        s.route("api/user/info/userInfo", r -> ok(userInfo(r.user)));
        s.route("api/user/info/modify", r -> {
            Map<String, Object> changed = new LinkedHashMap<>();
            for (String key : new String[]{"avatar", "user_nickname", "sex"}) {
                if (r.params.containsKey(key)) {
                    r.user.put(key, key.equals("sex") ? r.i(key, 0) : r.p(key));
                    changed.put(key, r.user.get(key));
                }
            }
            return changed.isEmpty() ? fail("修改失败") : ok(changed);
        });
        // the withdrawal (pay) password
        s.route("api/user/info/checkPaymentPassword", r -> ok(has(r.user, "pay_pwd") ? 1 : 0));
        s.route("api/user/info/setPaymentPassword", r -> {
            if (!db.checkCode(Db.text(r.user.get("mobile")), r.p("code"))) {
                return fail("验证码错误");
            }
            return setPassword(r.user, "pay_pwd", r.p("payment_pwd"));
        });
        s.route("api/user/info/editPaymentPassword", r -> {
            if (r.i("type", 1) == 1) {
                return r.p("payment_pwd").equals(r.user.get("pay_pwd")) ? okMsg("验证成功") : fail("提现密码错误");
            }
            return setPassword(r.user, "pay_pwd", r.p("payment_pwd"));
        });
        s.route("api/user/info/validPaymentPassword", r ->
                has(r.user, "pay_pwd") && r.p("payment_pwd").equals(r.user.get("pay_pwd"))
                        ? okMsg("验证成功") : fail("提现密码错误"));
        s.route("api/user/info/ResetPaymentPassword", this::checkIdentity);
        // the operation (refund) password
        s.route("api/shop/detail/checkRefundPwd", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_refund_pwd", has(r.user, "refund_pwd") ? 1 : 0);
            data.put("msg", has(r.user, "refund_pwd") ? "已设置操作密码" : "未设置操作密码");
            return ok(data);
        });
        s.route("api/shop/detail/setRefundPwd", r -> {
            if (!db.checkCode(Db.text(r.user.get("mobile")), r.p("code"))) {
                return fail("验证码错误");
            }
            if (!r.p("password").equals(r.p("check_password"))) {
                return fail("两次密码输入不一致");
            }
            return setPassword(r.user, "refund_pwd", r.p("password"));
        });
        s.route("api/shop/detail/updateRefundPwd", r -> {
            if (r.i("type", 1) == 1) {
                return r.p("old_password").equals(r.user.get("refund_pwd")) ? okMsg("验证成功") : fail("操作密码错误");
            }
            if (!r.p("password").equals(r.p("check_password"))) {
                return fail("两次密码输入不一致");
            }
            return setPassword(r.user, "refund_pwd", r.p("password"));
        });
        s.route("api/shop/detail/forgetRefundPwd", this::checkIdentity);
        s.route("api/base/public/checkOperatePwd", r ->
                has(r.user, "refund_pwd") && r.p("operate_pwd").equals(r.user.get("refund_pwd"))
                        ? okMsg("验证成功") : fail("操作密码错误"));
    }

    private Map<String, Object> register(BackendServer.Req r) {
        String mobile = r.p("username");
        if (mobile.length() != 11) {
            return fail("请输入正确的手机号");
        }
        if (db.find("users", "mobile", mobile) != null) {
            return fail("该手机号已注册");
        }
        if (!db.checkCode(mobile, r.p("code"))) {
            return fail("验证码错误");
        }
        if (r.p("password").length() < 6) {
            return fail("请输入至少六位数的初始密码");
        }
        Map<String, Object> referrer = db.find("users", "mobile", r.p("ref_mobile"));
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("mobile", mobile);
        user.put("user_login", mobile);
        user.put("user_nickname", mobile.substring(0, 3) + "****" + mobile.substring(7));
        user.put("password", r.p("password"));
        user.put("shop_id", "0");
        user.put("weight", 1);
        user.put("ref_uid", referrer == null ? "" : Db.text(referrer.get("id")));
        user.put("create_time", System.currentTimeMillis() / 1000);
        db.insert("users", user);
        return ok(loginInfo(user, db.login(user)));
    }

    private Map<String, Object> login(BackendServer.Req r) {
        Map<String, Object> user = db.find("users", "mobile", r.p("username"));
        if (user == null || !r.p("password").equals(user.get("password"))) {
            return fail("账号或密码错误");
        }
        if (!db.checkCode(r.p("username"), r.p("code"))) {
            return fail("验证码错误");
        }
        return ok(loginInfo(user, db.login(user)));
    }

    /** Resetting a forgotten password: the ID number must be the verified one, the code the last sent. */
    private Map<String, Object> checkIdentity(BackendServer.Req r) {
        if (!db.checkCode(Db.text(r.user.get("mobile")), r.p("code"))) {
            return fail("验证码错误");
        }
        if (!r.p("card_number").equalsIgnoreCase(Db.text(r.user.get("idcard_num")))) {
            return fail("身份证号码与实名认证信息不一致");
        }
        return okMsg("验证成功");
    }

    private static Map<String, Object> setPassword(Map<String, Object> user, String key, String password) {
        if (password.isEmpty()) {
            return fail("请输入密码");
        }
        user.put(key, password);
        return okMsg("设置成功");
    }

    private static boolean has(Map<String, Object> user, String key) {
        return user.get(key) != null && !String.valueOf(user.get(key)).isEmpty();
    }

    private static Map<String, Object> loginInfo(Map<String, Object> user, String token) {
        Map<String, Object> info = Db.without(user, SECRETS);
        info.put("token", token);
        return info;
    }

    Map<String, Object> userInfo(Map<String, Object> user) {
        Map<String, Object> info = Db.without(user, SECRETS);
        info.put("avatar", UploadApi.url(s, Db.text(user.get("avatar"))));
        info.put("is_pay_pwd", has(user, "pay_pwd") ? 1 : 0);
        info.put("bankCount", db.where("bank_cards", "user_id", user.get("id")).size());
        info.put("user_code", Db.text(user.get("id")));
        return info;
    }
}
