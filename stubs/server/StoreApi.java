/*
 * Part of the backend stand-in: the store side (server-api.md §3.1, §3.2, §3.12, §3.13,
 * §3.15): the user's shops and the dashboard's figures of the day (from the orders and comments
 * held), the roles a user can switch between, real-name verification and its review, the
 * messages (push log) with their read and clear state, and the adverts.
 *
 * Tables (seeded from seed-store.json): "verifications" (user_id, real_name, idcard_num,
 * hand_idcard_front/_behind = upload keys, status 0 under review / 1 refused / 2 passed, msg =
 * the reason, create_time, verify_time); "messages" (the push log, MsgNotify's fields plus
 * user_id, side 1 store / 3 servicer / 0 both, push_type 1 system / 2 payment; is_delete = 清空);
 * "adverts" (type, img = upload key, title, summary, data); "files" rows for the banners' images
 * (key, colour: a placeholder of one colour, see UploadApi). A review is done in the back office:
 * "admin/verify/review" stands for it.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.BackendServer.fail;
import static server.BackendServer.noData;
import static server.BackendServer.ok;
import static server.BackendServer.okMsg;

class StoreApi {
    private static final int PAGE = 15;
    private final BackendServer s;
    private final Db db;

    StoreApi(BackendServer s) {
        this.s = s;
        db = s.db;
        db.seedFrom("/server/seed-store.json");
        // shops
        s.route("api/user/info/getShopList", r -> ok(shops(r.user)));
        s.route("api/user/info/getShopListNew", r -> {
            // with several shops an "all shops" row ("1,2") comes first: the first row is the default
            List<Map<String, Object>> list = shops(r.user);
            if (list.size() > 1) {
                StringBuilder ids = new StringBuilder();
                for (Map<String, Object> shop : list) {
                    ids.append(ids.length() == 0 ? "" : ",").append(shop.get("shop_id"));
                }
                Map<String, Object> all = new LinkedHashMap<>();
                all.put("shop_id", ids.toString());
                all.put("shop_name", "全部门店");
                all.put("logo", "");
                all.put("address", "");
                all.put("is_hotel", 0);
                list.add(0, all);
            }
            return ok(list);
        });
        s.route("api/merchant/index/index", this::shopIndex);
        // roles
        s.route("api/servicer/index/v2/identityList", r -> {
            List<Map<String, Object>> roles = new ArrayList<>();
            if (Db.num(r.user.get("beService")) == 1) {
                roles.add(role(1, "服务商"));
            }
            if (Db.num(r.user.get("is_bd")) == 1) {
                roles.add(role(2, "BD"));
            }
            if (Db.num(r.user.get("shop_id")) > 0) {
                roles.add(Db.num(r.user.get("weight")) == 1 ? role(4, "店员") : role(3, "商家"));
            }
            return ok(roles);
        });
        // real-name verification
        s.route("api/user/info/verify", this::verify);
        s.route("api/user/info/verifyDetail", r -> {
            Map<String, Object> v = verification(r.user.get("id"));
            if (v == null) {
                return noData("暂无认证信息");
            }
            Map<String, Object> detail = new LinkedHashMap<>(v);
            detail.put("user_id", Db.text(r.user.get("id")));
            detail.put("user_nickname", r.user.get("user_nickname"));
            detail.put("avatar", UploadApi.url(s, (String) r.user.get("avatar")));
            detail.put("mobile", r.user.get("mobile"));
            detail.put("hand_idcard_front", UploadApi.url(s, (String) v.get("hand_idcard_front")));
            detail.put("hand_idcard_behind", UploadApi.url(s, (String) v.get("hand_idcard_behind")));
            return ok(detail);
        });
        // The platform's reviewer (no screen of the app): mobile, pass (1 passed, 0 refused), msg.
        s.openRoute("admin/verify/review", r -> {
            Map<String, Object> user = db.find("users", "mobile", r.p("mobile"));
            Map<String, Object> v = user == null ? null : verification(user.get("id"));
            if (v == null || Db.num(v.get("status")) != 0) {
                return fail("没有待审核的实名认证");
            }
            boolean pass = r.i("pass", 0) == 1;
            v.put("status", pass ? 2 : 1);
            v.put("msg", pass ? "" : r.p("msg"));
            v.put("verify_time", Db.now());
            user.put("is_verify", pass ? 1 : 3);
            if (pass) {
                user.put("real_name", v.get("real_name"));
                user.put("idcard_num", v.get("idcard_num"));
            }
            message(user.get("id"), "user_auth", pass ? 1 : 2, "实名认证", pass ? "您的实名认证已通过" : r.p("msg"));
            return okMsg("审核完成");
        });
        // messages
        s.route("api/user/info/jpushList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : messages(r)) {
                Map<String, Object> row = new LinkedHashMap<>(m);
                row.put("id", Db.text(m.get("id")));
                row.put("push_id", Db.text(m.get("id")));
                row.put("create_date", new SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .format(new Date((long) Db.num(m.get("create_time")) * 1000)));
                list.add(row);
            }
            return ok(r.page(list, PAGE, 0));
        });
        s.route("api/user/info/getPushCount", r -> {
            int system = 0;
            int payment = 0;
            for (Map<String, Object> m : messages(r)) {
                if (Db.num(m.get("is_read")) == 0) {
                    if (Db.num(m.get("push_type")) == 2) {
                        payment++;
                    } else {
                        system++;
                    }
                }
            }
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("systemCount", system);
            count.put("paymentCount", payment);
            return ok(count);
        });
        s.route("api/user/info/changePushStatus", r -> {
            if (!r.p("push_id").equals("all")) {
                Map<String, Object> m = db.find("messages", "id", r.p("push_id"));
                if (m == null || !Db.text(m.get("user_id")).equals(Db.text(r.user.get("id")))) {
                    return fail("消息不存在");
                }
                m.put("is_read", 1);
                return okMsg("操作成功");
            }
            // 清空: every message of that side (and kind) is read and leaves the list.
            r.params.put("type", r.p("type").equals("service") ? "3" : "1");
            for (Map<String, Object> m : messages(r)) {
                m.put("is_read", 1);
                m.put("is_delete", 1);
            }
            return okMsg("已清空");
        });
        // adverts
        s.openRoute("api/base/public/getAdv", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : db.where("adverts", "type", r.p("type"))) {
                Map<String, Object> advert = new LinkedHashMap<>(a);
                advert.put("img", UploadApi.url(s, (String) a.get("img")));
                list.add(advert);
            }
            return ok(list);
        });
    }

    /** The shops a user works in: staff their one shop; owners and managers theirs and those named in shop_ids. */
    private List<Map<String, Object>> shops(Map<String, Object> user) {
        Set<String> ids = new HashSet<>();
        if (Db.num(user.get("weight")) == 1) {
            ids.add(Db.text(user.get("shop_id")));
        } else {
            ids.addAll(Arrays.asList(String.valueOf(user.get("shop_ids")).split(",")));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> shop : db.table("shops")) {
            boolean owner = Db.num(user.get("weight")) != 1 && Db.text(user.get("id")).equals(Db.text(shop.get("owner_id")));
            if (owner || ids.contains(Db.text(shop.get("shop_id")))) {
                Map<String, Object> bean = new LinkedHashMap<>();
                for (String key : new String[]{"shop_id", "shop_name", "address", "cate_id", "is_hotel"}) {
                    bean.put(key, shop.get(key));
                }
                bean.put("shop_id", Db.text(shop.get("shop_id")));
                bean.put("logo", UploadApi.url(s, (String) shop.get("logo")));
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * 首页 figures of today against yesterday for one shop, several ("1,2") or the demo shop "0"
     * (the servicer's 我要学习, which has nothing): money taken (less refunds), paying customers,
     * paid orders and reviews.
     */
    private Map<String, Object> shopIndex(BackendServer.Req r) {
        Set<String> mine = new HashSet<>();
        for (Map<String, Object> shop : shops(r.user)) {
            mine.add((String) shop.get("shop_id"));
        }
        Set<String> ids = new HashSet<>(Arrays.asList(r.p("shop_id").split(",")));
        if (!r.p("shop_id").equals("0") && !mine.containsAll(ids)) {
            return fail("您无权限操作");
        }
        long today = startOfToday();
        double[] amount = new double[2];
        int[] orders = new int[2];
        List<Set<String>> persons = Arrays.asList(new HashSet<>(), new HashSet<>());
        int[] comments = new int[2];
        OrderApi.placeSeedTimes(db);
        for (Map<String, Object> o : db.table("orders")) {
            int day = ServicerApi.paidIn(o, today, today + 86399) ? 0 : ServicerApi.paidIn(o, today - 86400, today - 1) ? 1 : -1;
            if (day >= 0 && ids.contains(Db.text(o.get("shop_id")))) {
                amount[day] += Db.num(o.get("pay_amount")) - Db.num(o.get("refunded_amount"));
                orders[day]++;
                // a paying customer is known by the mobile; one without counts once an order
                String mobile = Db.text(o.get("mobile"));
                persons.get(day).add(mobile == null || mobile.isEmpty() ? "order" + Db.text(o.get("id")) : mobile);
            }
        }
        for (Map<String, Object> c : db.table("comments")) {
            int day = day(c.get("create_time"), today);
            if (day >= 0 && ids.contains(Db.text(c.get("shop_id")))) {
                comments[day]++;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("amount", figure(String.format("%.2f", amount[0]), String.format("%.2f", amount[0] - amount[1])));
        data.put("order", figure(String.valueOf(orders[0]), String.valueOf(orders[0] - orders[1])));
        data.put("person", figure(String.valueOf(persons.get(0).size()),
                String.valueOf(persons.get(0).size() - persons.get(1).size())));
        data.put("comment", figure(String.valueOf(comments[0]), String.valueOf(comments[0] - comments[1])));
        return ok(data);
    }

    private Map<String, Object> verify(BackendServer.Req r) {
        if (r.p("real_name").isEmpty()) {
            return fail("请填写真实姓名");
        }
        if (r.p("idcard_num").length() != 18) {
            return fail("请填写正确的身份证号");
        }
        if (r.p("hand_idcard_front").isEmpty() || r.p("hand_idcard_behind").isEmpty()) {
            return fail("请上传身份证正反面照");
        }
        Map<String, Object> v = verification(r.user.get("id"));
        if (v != null && Db.num(v.get("status")) != 1) {
            return fail(Db.num(v.get("status")) == 0 ? "实名认证审核中，请耐心等待" : "您已完成实名认证");
        }
        if (v == null) {
            v = new LinkedHashMap<>();
            v.put("user_id", r.user.get("id"));
            db.insert("verifications", v);
        }
        v.put("real_name", r.p("real_name"));
        v.put("idcard_num", r.p("idcard_num"));
        // A photo left as it was comes back as the URL verifyDetail gave: its key is kept.
        v.put("hand_idcard_front", key(r.p("hand_idcard_front")));
        v.put("hand_idcard_behind", key(r.p("hand_idcard_behind")));
        v.put("status", 0);
        v.put("msg", "");
        v.put("create_time", Db.now());
        r.user.put("is_verify", 2);
        message(r.user.get("id"), "user_auth", 3, "实名认证", "您的实名认证已提交，请耐心等待审核");
        return okMsg("提交成功");
    }

    private Map<String, Object> verification(Object userId) {
        return db.find("verifications", "user_id", userId);
    }

    private String key(String photo) {
        String files = s.baseUrl() + "files/";
        return photo.startsWith(files) ? photo.substring(files.length()) : photo;
    }

    /** The user's messages on the side asked ("type" 1 store, 3 servicer; 0 are both), newest first. */
    private List<Map<String, Object>> messages(BackendServer.Req r) {
        int pushType = r.i("push_type", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : db.where("messages", "user_id", r.user.get("id"))) {
            int side = (int) Db.num(m.get("side"));
            if (Db.num(m.get("is_delete")) == 0 && (side == 0 || side == r.i("type", 1))
                    && (pushType == 0 || pushType == Db.num(m.get("push_type")))) {
                list.add(m);
            }
        }
        list.sort((a, b) -> Double.compare(Db.num(b.get("create_time")) * 1e4 + Db.num(b.get("id")),
                Db.num(a.get("create_time")) * 1e4 + Db.num(a.get("id"))));
        return list;
    }

    private void message(Object userId, String type, int category, String title, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", userId);
        m.put("side", 0);
        m.put("push_type", 1);
        m.put("type", type);
        m.put("category", category);
        m.put("title", title);
        m.put("content", content);
        m.put("create_time", Db.now());
        m.put("is_read", 0);
        m.put("is_delete", 0);
        m.put("shop_id", 0);
        m.put("order_id", 0);
        db.insert("messages", m);
    }

    private static Map<String, Object> role(int id, String name) {
        Map<String, Object> role = new LinkedHashMap<>();
        role.put("id", id);
        role.put("name", name);
        return role;
    }

    private static Map<String, Object> figure(String today, String diff) {
        Map<String, Object> figure = new LinkedHashMap<>();
        figure.put("today", today);
        figure.put("diff", diff);
        return figure;
    }

    /** 0 for a time (unix seconds) of today, 1 of yesterday, -1 otherwise. */
    private static int day(Object time, long today) {
        double t = Db.num(time);
        return t >= today && t < today + 86400 ? 0 : t >= today - 86400 && t < today ? 1 : -1;
    }

    private static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

}
