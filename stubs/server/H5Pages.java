/*
 * Part of the backend stand-in: the H5 pages that the app opens under h5/ (Urls_h5's names and
 * the announcements' pages), plain HTML made from Db for the user of the page's token (the
 * agreements and the questions' answers are rows of seed-h5.json). Each link calls the app's
 * "android" bridge (WebViewActivity's JavaScriptObject) with the ids of the row it stands on;
 * each page gives its title to android.onTitle, and one shown in WebViewActivity has a back link
 * (android.jsBack; the agreements, questions and announcements show without the bridge). Forms post
 * to the stand-in's routes with the page's token (a withdrawal to api/user/wallet/withdraw, kept
 * here), then call the bridge or reload. A page for a token the stand-in doesn't know offers
 * android.noLogin().
 */
package server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static server.BackendServer.fail;
import static server.BackendServer.okMsg;

class H5Pages {
    private static final String SCRIPT = "<script>function send(f,done){var x=new XMLHttpRequest();"
            + "x.open('POST',f.getAttribute('action'));"
            + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
            + "x.onload=function(){var j=JSON.parse(x.responseText);if(j.code==200){done()}else{alert(j.msg)}};"
            + "x.send(new URLSearchParams(new FormData(f)).toString());return false}</script>";
    private final Db db;
    /** Each page: its title, whether it needs the token's user, and its body. */
    private final Map<String, Object[]> pages = new LinkedHashMap<>();

    H5Pages(BackendServer s) {
        db = s.db;
        db.seedFrom("/server/seed-h5.json");
        s.route("api/user/wallet/withdraw", this::withdraw);
        page("wallet", "我的钱包", true, this::wallet);
        page("serviceDetail", "商户详情", true, this::serviceDetail);
        page("partnerAdd", "合伙人添加", true, this::partnerAdd);
        page("partnerEdit", "我的合伙人", true, this::partnerEdit);
        page("partnerProfit", "合伙人分润", true, r -> partnerProfit(r, false));
        page("partnerProfitData", "分润报表", true, r -> partnerProfit(r, true));
        page("serviceManageEchart", "经营数据详情", true, this::manageChart);
        page("serviceStoreEchart", "商户数据统计", true, r -> chart(r, "shops"));
        page("serviceDealEchart", "交易数据统计", true, r -> chart(r, "orders"));
        page("serviceProfitEchart", "分润数据统计", true, r -> chart(r, "profit_logs"));
        page("operatingIndex", "运营中心", true, this::operating);
        page("auditResult", "审核结果", false, this::auditResult);
        page("askedQuestion", "常见问题", false, this::questions);
    }

    private void page(String name, String title, boolean login, Function<BackendServer.Req, String> body) {
        pages.put(name, new Object[]{title, login, body});
    }

    /** The HTML of h5/name, or null for a page the app doesn't open. */
    @SuppressWarnings("unchecked")
    String html(String name, BackendServer.Req r) {
        Object[] page = pages.get(name);
        String title;
        String body;
        // 常见问题, the agreements and the announcements show in WebViewShowActivity, which has no bridge
        boolean bridge = page != null && !"askedQuestion".equals(name);
        if (page != null) {
            title = (String) page[0];
            body = (Boolean) page[1] && r.user == null
                    ? "<p>登录已失效</p>" + link("重新登录", "noLogin")
                    : ((Function<BackendServer.Req, String>) page[2]).apply(r);
        } else if (db.find("agreements", "page", name) != null) {
            Map<String, Object> agreement = db.find("agreements", "page", name);
            title = Db.text(agreement.get("title"));
            body = "<p>" + esc(agreement.get("text")) + "</p>";
        } else if (db.find("announcements", "url", name) != null) {
            Map<String, Object> notice = db.find("announcements", "url", name);
            title = Db.text(notice.get("title"));
            body = "<p>" + esc(notice.get("createtime")) + "</p><p>" + esc(notice.get("description")) + "</p>";
        } else {
            return null;
        }
        return "<html><head><meta charset='utf-8'><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + (bridge ? link("返回", "jsBack") : "") + SCRIPT
                + "<script>if(window.android){" + call("onTitle", "name", title) + "}</script></body></html>";
    }

    // ------------------------------------------------------------------ the pages

    private String wallet(BackendServer.Req r) {
        StringBuilder b = new StringBuilder("<p>余额：" + Db.money(balance(r.user)) + "</p>");
        b.append(link("余额明细", "toBalance")).append(link("添加银行卡", "addBank")).append(link("设置提现密码", "setPassword"));
        if (Db.num(r.user.get("is_verify")) != 1) {
            b.append(link("实名认证", "toVerify"));
        }
        b.append("<ul>");
        for (Map<String, Object> log : logs(r.user)) {
            b.append("<li>").append(esc(log.get("desc"))).append(" ").append(esc(log.get("value"))).append("</li>");
        }
        StringBuilder cards = new StringBuilder("<select name='bank_id'>");
        for (Map<String, Object> card : db.where("bank_cards", "user_id", r.user.get("id"))) {
            String sn = Db.text(card.get("bank_sn"));
            cards.append("<option value='").append(Db.text(card.get("id"))).append("'>").append(esc(card.get("bank_name")))
                    .append(" 尾号").append(sn.substring(Math.max(0, sn.length() - 4))).append("</option>");
        }
        return b.append("</ul><h2>提现</h2>").append(form(r, "api/user/wallet/withdraw", call("cashSuc"),
                "到账银行卡 " + cards + "</select>", "amount", "提现金额", "payment_pwd", "提现密码")).toString();
    }

    private String serviceDetail(BackendServer.Req r) {
        Map<String, Object> shop = shop(r, r.p("shopId"));
        if (shop == null) {
            return "<p>商户不存在</p>";
        }
        String id = Db.text(shop.get("id"));
        Object name = shop.get("shop_name");
        Map<String, Object> owner = db.find("users", "id", shop.get("owner_id"));
        Map<String, Object> detail = db.find("shop_details", "shop_id", id);
        StringBuilder b = new StringBuilder("<p>" + esc(name) + "</p><p>地址：" + esc(shop.get("address")) + "</p>");
        if (owner != null) {
            b.append("<p>商户：").append(esc(owner.get("user_nickname"))).append(" ").append(esc(owner.get("mobile"))).append("</p>");
        }
        String[][] features = {{"套餐", "product", "products"}, {"代金券", "coupon", "coupons"}, {"红包", "bonus", "bonuses"},
                {"满减", "paybill", "bill_rules"}, {"相册", "album", "albums"}};
        for (String[] f : features) {
            b.append(link(f[0] + "（" + db.where(f[2], "shop_id", id).size() + "）", f[1], "shopId", id, "shopName", name));
        }
        b.append(link("门店信息", "shopDetail", "shopId", id, "shopName", name));
        b.append(link("绑定设备（" + db.where("devices", "shop_id", id).size() + "）", "bindDevice", "shopId", id,
                "shopName", name, "type", r.p("type")));
        b.append(link("收款码", "payQrcode", "shopId", id, "shopName", name));
        b.append(link("营业地址", "selectAddress", "province_name", detail == null ? "" : detail.get("province_name"),
                "city_name", detail == null ? "" : detail.get("city_name"), "area_name", detail == null ? "" : detail.get("area_name"),
                "address", shop.get("address")));
        return b.append(link("服务商资料", "onUser")).toString();
    }

    private String partnerAdd(BackendServer.Req r) {
        StringBuilder b = new StringBuilder("<ul>");
        for (Map<String, Object> p : db.where("partners", "servicer_id", r.user.get("id"))) {
            b.append("<li>").append(esc(p.get("name"))).append(" ").append(esc(p.get("mobile"))).append(" 分润")
                    .append(esc(p.get("dividend_ratio"))).append(link("关联设备", "goDevicebind", "bd_id", Db.text(p.get("user_id"))))
                    .append("</li>");
        }
        return b.append("</ul>").append(form(r, "api/servicer/index/v2/bdAdd", "location.reload()", "",
                "mobile", "手机号", "name", "姓名", "dividend_ratio", "扫码分润比例(%)", "face_dividend_ratio", "刷脸分润比例(%)")).toString();
    }

    private String partnerEdit(BackendServer.Req r) {
        Map<String, Object> p = null;
        for (Map<String, Object> row : db.where("partners", "user_id", r.p("id"))) {
            if (Db.text(row.get("servicer_id")).equals(Db.text(r.user.get("id")))) {
                p = row;
            }
        }
        if (p == null) {
            return "<p>合伙人不存在</p>";
        }
        String id = Db.text(p.get("user_id"));
        StringBuilder b = new StringBuilder("<p>" + esc(p.get("name")) + " " + esc(p.get("mobile")) + "</p><p>扫码分润 "
                + esc(p.get("dividend_ratio")) + "（原" + esc(p.get("old_dividend_ratio")) + "） 刷脸分润 "
                + esc(p.get("face_dividend_ratio")) + "（原" + esc(p.get("old_face_dividend_ratio")) + "）</p><ul>");
        for (Map<String, Object> d : db.where("devices", "bd_id", id)) {
            Map<String, Object> shop = db.find("shops", "id", d.get("shop_id"));
            b.append("<li>").append(esc(d.get("device_sn"))).append(" ").append(shop == null ? "未绑定" : esc(shop.get("shop_name")))
                    .append(link("设备详情", "goDeviceUnbind", "id", Db.text(d.get("id")), "device_sn", d.get("device_sn"),
                            "type", (long) Db.num(d.get("type")), "shop_id", shop == null ? "0" : Db.text(shop.get("id")),
                            "shop_name", shop == null ? "" : shop.get("shop_name"), "bd_id", id, "bd_name", p.get("name"),
                            "status", shop == null ? 0 : 1))
                    .append("</li>");
        }
        return b.append("</ul>").append(link("关联设备", "goDevicebind", "bd_id", id))
                .append(form(r, "api/servicer/index/v2/bdEdit", call("backToBD"), "<input type='hidden' name='id' value='" + id + "'>",
                        "dividend_ratio", "扫码分润比例(%)", "face_dividend_ratio", "刷脸分润比例(%)")).toString();
    }

    /** Each partner's merchants, their trade and the partner's share of it (the report adds the totals). */
    private String partnerProfit(BackendServer.Req r, boolean totals) {
        StringBuilder b = new StringBuilder("<table><tr><th>合伙人</th><th>商户数</th><th>交易额</th><th>分润</th></tr>");
        double trade = 0;
        double share = 0;
        for (Map<String, Object> p : db.where("partners", "servicer_id", r.user.get("id"))) {
            List<Map<String, Object>> shops = ServicerApi.merchants(db, p.get("user_id"), true);
            double t = 0;
            for (Map<String, Object> shop : shops) {
                t += trade(shop.get("id"));
            }
            double s = t * Db.num(Db.text(p.get("dividend_ratio")).replace("%", "")) / 100;
            trade += t;
            share += s;
            b.append("<tr><td>").append(esc(p.get("name"))).append("</td><td>").append(shops.size()).append("</td><td>")
                    .append(Db.money(t)).append("</td><td>").append(Db.money(s)).append("</td></tr>");
        }
        b.append("</table>");
        return totals ? b.append("<p>交易额合计 ").append(Db.money(trade)).append("，分润合计 ").append(Db.money(share)).append("</p>").toString()
                : b.toString();
    }

    private String manageChart(BackendServer.Req r) {
        Map<String, Object> shop = shop(r, r.p("shopId"));
        if (shop == null) {
            return "<p>商户不存在</p>";
        }
        String id = Db.text(shop.get("id"));
        int count = 0;
        for (Map<String, Object> o : db.where("orders", "shop_id", id)) {
            count += ServicerApi.effective(o) > 0 ? 1 : 0;
        }
        return "<p>" + esc(shop.get("shop_name")) + "</p><p>有效交易 " + count + " 笔，" + Db.money(trade(id)) + " 元</p>"
                + link("订单", "storeOrder", "shopId", id, "shopName", shop.get("shop_name"), "type", r.p("type"));
    }

    /** The user's merchants with their trade, or the user's subsidies. */
    private String chart(BackendServer.Req r, String what) {
        StringBuilder b = new StringBuilder("<table>");
        double total = 0;
        if ("profit_logs".equals(what)) {
            for (Map<String, Object> log : db.where("profit_logs", "user_id", r.user.get("id"))) {
                total += Db.num(log.get("amount"));
                b.append("<tr><td>").append(esc(log.get("desc"))).append("</td><td>").append(Db.money(Db.num(log.get("amount")))).append("</td></tr>");
            }
        } else {
            for (Map<String, Object> shop : shops(r)) {
                double t = trade(shop.get("id"));
                total += "shops".equals(what) ? 1 : t;
                b.append("<tr><td>").append(esc(shop.get("shop_name"))).append("</td><td>").append(Db.money(t)).append("</td></tr>");
            }
        }
        return b.append("</table><p>合计 ").append("shops".equals(what) ? Db.text(total) + " 家" : Db.money(total)).append("</p>").toString();
    }

    private String operating(BackendServer.Req r) {
        StringBuilder b = new StringBuilder("<p>" + esc(r.user.get("user_nickname")) + " " + esc(r.user.get("mobile")) + "</p><h2>商户</h2><ul>");
        for (Map<String, Object> shop : db.table("shops")) { // the operations centre sees every merchant
            b.append("<li>").append(esc(shop.get("shop_name"))).append(" 交易 ").append(Db.money(trade(shop.get("id"))))
                    .append(link("详情", "shopDetail", "shopId", Db.text(shop.get("id")), "type", "center")).append("</li>");
        }
        b.append("</ul><h2>入驻申请</h2><ul>");
        for (Map<String, Object> v : db.where("shop_verifies", "user_id", r.user.get("id"))) {
            b.append("<li>").append(esc(v.get("shop_name"))).append(link("审核进度", "verifyDetail", "verifyId", Db.text(v.get("verify_id")),
                    "type", v.get("type"), "status", Db.text(v.get("status")), "reason", v.get("status_msg"))).append("</li>");
        }
        b.append("</ul>").append(link("商家入驻", "addStore", "type", "service"));
        if (Db.num(r.user.get("is_verify")) != 1) {
            b.append(link("实名认证", "toVerify"));
        }
        return b.append(link("服务商身份：" + (Db.num(r.user.get("beService")) == 1 ? "已开通" : "未开通"), "update",
                "status", (long) Db.num(r.user.get("beService")))).append(link("分享", "onShare")).append(link("用户端", "onUserApp")).toString();
    }

    /** The application behind an audit message (id: its shop, or the application itself). */
    private String auditResult(BackendServer.Req r) {
        Map<String, Object> v = db.find("shop_verifies", "shop_id", r.p("id"));
        v = v == null ? db.find("shop_verifies", "verify_id", r.p("id")) : v;
        if (v == null) {
            return "<p>申请不存在</p>";
        }
        String id = Db.text(v.get("verify_id"));
        String status = Db.text(v.get("status"));
        StringBuilder b = new StringBuilder("<p>" + esc(v.get("shop_name")) + "</p><p>"
                + ("-1".equals(status) ? "审核未通过：" + esc(v.get("status_msg")) : "1".equals(status) ? "审核通过" : "审核中") + "</p>");
        b.append(link("审核进度", "auditDetail", "verifyId", id, "type", v.get("type"), "status", status, "reason", v.get("status_msg")));
        return "-1".equals(status) ? b.append(link("修改资料", "onEditor", "verifyId", id, "type", v.get("type"))).toString() : b.toString();
    }

    private String questions(BackendServer.Req r) {
        StringBuilder b = new StringBuilder();
        for (Map<String, Object> q : db.table("questions")) {
            b.append("<h2>").append(esc(q.get("question"))).append("</h2><p>").append(esc(q.get("answer"))).append("</p>");
        }
        return b.toString();
    }

    // ------------------------------------------------------------------ the withdrawal

    private Map<String, Object> withdraw(BackendServer.Req r) {
        Map<String, Object> card = db.find("bank_cards", "id", r.p("bank_id"));
        double amount = r.d("amount");
        if (card == null || !Db.text(card.get("user_id")).equals(Db.text(r.user.get("id")))) {
            return fail("请选择银行卡");
        }
        if (!r.p("payment_pwd").equals(r.user.get("pay_pwd"))) {
            return fail("提现密码错误");
        }
        if (amount <= 0 || amount > balance(r.user) + 1e-9) {
            return fail("提现金额不正确");
        }
        Map<String, Object> log = new LinkedHashMap<>();
        for (Object[] kv : new Object[][]{{"user_id", r.user.get("id")}, {"value", "-" + Db.money(amount)}, {"log_type", 2},
                {"desc", "提现"}, {"user_nickname", r.user.get("user_nickname")}, {"mobile", r.user.get("mobile")},
                {"withdrawal_type", "bank"}, {"withdrawal_account", card.get("bank_sn")}, {"status", 1}, {"type", 2},
                {"create_time", Db.now()}}) {
            log.put((String) kv[0], kv[1]);
        }
        db.insert("balance_logs", log);
        return okMsg("提现成功");
    }

    // ------------------------------------------------------------------ rows and figures

    private List<Map<String, Object>> logs(Map<String, Object> user) {
        List<Map<String, Object>> logs = db.where("balance_logs", "user_id", user.get("id"));
        logs.sort((a, b) -> Double.compare(Db.num(b.get("create_time")), Db.num(a.get("create_time"))));
        return logs;
    }

    private double balance(Map<String, Object> user) {
        double sum = 0;
        for (Map<String, Object> log : logs(user)) {
            sum += Db.num(log.get("value"));
        }
        return sum;
    }

    /** The merchants of the user: a BD's (type BD) or a servicer's, as the app's lists take them. */
    private List<Map<String, Object>> shops(BackendServer.Req r) {
        return ServicerApi.merchants(db, r.user.get("id"), "BD".equals(r.p("type")));
    }

    private Map<String, Object> shop(BackendServer.Req r, String id) {
        for (Map<String, Object> shop : shops(r)) {
            if (Db.text(shop.get("id")).equals(id)) {
                return shop;
            }
        }
        return null;
    }

    private double trade(Object shopId) {
        double sum = 0;
        for (Map<String, Object> o : db.where("orders", "shop_id", shopId)) {
            sum += ServicerApi.effective(o);
        }
        return sum;
    }

    // ------------------------------------------------------------------ HTML

    /** android.name(JSON.stringify({k: v, ...})), or android.name() without arguments. */
    private static String call(String name, Object... kv) {
        Map<String, Object> args = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            args.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        // Gson escapes ' < > & as \\u00xx, so the JSON sits in a single-quoted attribute as it is
        return "android." + name + "(" + (kv.length == 0 ? "" : "JSON.stringify(" + BackendServer.GSON.toJson(args) + ")") + ")";
    }

    private static String link(String label, String name, Object... kv) {
        return "<p><a href='javascript:void(0)' onclick='" + call(name, kv) + "'>" + esc(label) + "</a></p>";
    }

    /** A form posting the fields (name, label pairs) with the page's token to path; done runs on success. */
    private static String form(BackendServer.Req r, String path, String done, String extra, String... fields) {
        StringBuilder b = new StringBuilder("<form action='/" + path + "' onsubmit='return send(this,function(){" + done
                + "})'><input type='hidden' name='token' value='" + esc(r.token) + "'>" + extra);
        for (int i = 0; i < fields.length; i += 2) {
            b.append("<p>").append(fields[i + 1]).append(" <input name='").append(fields[i]).append("'></p>");
        }
        return b.append("<button>提交</button></form>").toString();
    }

    private static String esc(Object v) {
        String s = v == null ? "" : Db.text(v);
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }
}
