/*
 * Part of the backend stand-in: members and staff (server-api.md §3.5, §3.6).
 * Staff are rows of "employees" (one per person and shop, employee_id = the user's id); adding
 * one links the user with that mobile or creates it (no password: it sets one with 忘记密码),
 * and a staff user (weight 1) has the shop as shop_id, so login takes them to the store home.
 * Members, their recharges and consumption ("members", "member_recharges", "member_consumes")
 * come from seed-members.json; the card lists answer them as the StoreOrder rows the member
 * adapters read, over the shops of the logged-in user (the app sends no shop with them).
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.BackendServer.fail;
import static server.BackendServer.noData;
import static server.BackendServer.ok;
import static server.BackendServer.okMsg;
import static server.Db.num;
import static server.Db.text;

class MemberStaffApi {
    private final BackendServer s;
    private final Db db;

    MemberStaffApi(BackendServer s) {
        this.s = s;
        db = s.db;
        db.seedFrom("/server/seed-members.json");
        // members (card)
        s.route("api/card/member/dashboard", this::dashboard);
        s.route("api/card/member/list", r -> ok(r.page(memberRows(r, "members"), 5, 0)));
        s.route("api/card/recharge/list", r -> ok(r.page(memberRows(r, "member_recharges"), 5, 0)));
        s.route("api/card/consume/list", r -> {
            List<Map<String, Object>> rows = memberRows(r, "member_consumes");
            // start_time and end_time (epoch seconds), each when sent, bound create_time
            rows.removeIf(row -> (long) num(row.get("create_time")) < (long) r.d("start_time")
                    || !r.p("end_time").isEmpty() && (long) num(row.get("create_time")) > (long) r.d("end_time"));
            return ok(r.page(rows, 5, 0));
        });
        s.route("api/card/member/detail", r -> detail(r, "members", "member_id", "暂无会员"));
        s.route("api/card/recharge/detail", this::rechargeDetail);
        s.route("api/card/point/list", this::points);
        s.route("api/card/consume/detail", r -> detail(r, "member_consumes", "id", "暂无消费记录"));
        // staff
        s.route("api/merchant/employee/indexV2", r -> {
            Set<String> shops = scope(r);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> e : db.table("employees")) {
                if (shops.contains(text(e.get("shop_id"))) && text(e.get("name")).contains(r.p("name"))) {
                    rows.add(employee(e));
                }
            }
            return ok(r.params.containsKey("page") ? r.page(rows, 15, 0) : rows);
        });
        s.route("api/merchant/employee/addEmployee", this::addByMobile);
        s.route("api/merchant/employee/add", this::addUser);
        s.route("api/merchant/employee/getUser", r -> {
            Map<String, Object> user = db.find("users", "id", r.p("user_code"));
            return user == null || r.p("user_code").isEmpty() ? fail("该二维码不是有效的用户码") : ok(staffBean(user, null));
        });
        s.route("api/merchant/employee/detail", r -> {
            Map<String, Object> e = staffRow(r.p("shop_id"), r.p("employee_id"));
            if (e == null || !shopsOf(r.user).contains(r.p("shop_id"))) {
                return fail("员工不存在");
            }
            return ok(staffBean(db.find("users", "id", e.get("employee_id")), e));
        });
        s.route("api/merchant/employee/editEmployee", this::edit);
        s.route("api/merchant/employee/removeEmployee", r -> {
            Map<String, Object> e = staffRow(r.p("shop_id"), r.p("employee_id"));
            String denied = check(r, e);
            if (denied != null) {
                return fail(denied);
            }
            db.table("employees").remove(e);
            Map<String, Object> user = db.find("users", "id", e.get("employee_id"));
            if (user != null && r.p("shop_id").equals(text(user.get("shop_id")))) {
                user.put("shop_id", "0");
                user.put("shop_ids", "");
            }
            return okMsg("移除成功");
        });
        s.route("api/merchant/employee/setBroadcast", r -> {
            Map<String, Object> e = staffRow(r.p("shop_id"), r.p("employee_id"));
            if (e == null || !manages(r.user, r.p("shop_id"))) {
                return fail("员工不存在");
            }
            e.put("is_broadcast", r.i("is_broadcast", 0) == 1 ? 1 : 0);
            return okMsg("设置成功");
        });
    }

    // ---------------------------------------------------------------- members

    private Map<String, Object> dashboard(BackendServer.Req r) {
        Set<String> shops = scope(r);
        long today = startOfToday();
        int sumMember = 0;
        int dayMember = 0;
        double remain = 0;
        for (Map<String, Object> m : inShops("members", shops)) {
            sumMember++;
            dayMember += num(m.get("create_time")) >= today ? 1 : 0;
            remain += num(m.get("balance"));
        }
        double[] recharge = sums(inShops("member_recharges", shops), today);
        double[] consume = sums(inShops("member_consumes", shops), today);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sum_member", sumMember);
        data.put("day_member", dayMember);
        data.put("day_consume", consume[1]);
        data.put("sum_consume", consume[0]);
        data.put("day_recharge", recharge[1]);
        data.put("sum_recharge", recharge[0]);
        data.put("sum_remain_recharge", remain);
        return ok(data);
    }

    /** The total amount and today's amount of the rows. */
    private static double[] sums(List<Map<String, Object>> rows, long today) {
        double[] sum = new double[2];
        for (Map<String, Object> row : rows) {
            sum[0] += num(row.get("amount"));
            sum[1] += num(row.get("create_time")) >= today ? num(row.get("amount")) : 0;
        }
        return sum;
    }

    /** The table's rows of the user's shops, newest first, as StoreOrder rows. */
    private List<Map<String, Object>> memberRows(BackendServer.Req r, String table) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : inShops(table, scope(r))) {
            rows.add(0, asOrder(table, row));
        }
        return rows;
    }

    private Map<String, Object> detail(BackendServer.Req r, String table, String key, String none) {
        List<Map<String, Object>> rows = inShops(table, scope(r));
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (r.p(key).isEmpty() || r.p(key).equals(text(rows.get(i).get("id")))) {
                return ok(asOrder(table, rows.get(i)));
            }
        }
        return noData(none);
    }

    /** A recharge (the one asked, else the newest) as the order detail MemberRechargeDetailActivity reads. */
    private Map<String, Object> rechargeDetail(BackendServer.Req r) {
        List<Map<String, Object>> rows = inShops("member_recharges", scope(r));
        for (int i = rows.size() - 1; i >= 0; i--) {
            Map<String, Object> row = rows.get(i);
            if (r.p("id").isEmpty() || r.p("id").equals(text(row.get("id")))) {
                Map<String, Object> member = db.find("members", "id", row.get("member_id"));
                Map<String, Object> shop = db.find("shops", "shop_id", row.get("shop_id"));
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("order_sn", row.get("order_sn"));
                out.put("pay_amount", String.format("%.2f", num(row.get("amount"))));
                out.put("total_amount", out.get("pay_amount"));
                out.put("order_type", 1);
                out.put("user_nickname", member == null ? "" : member.get("name"));
                out.put("payee_nickname", shop == null ? "" : shop.get("shop_name"));
                int way = PAY_TYPES.indexOf(text(row.get("payment_type")));
                out.put("pay_from", way < 0 ? "" : PAY_WAYS[way]);
                out.put("payment_time", (long) num(row.get("create_time")));
                out.put("avatar", "");
                return ok(out);
            }
        }
        return noData("暂无充值记录");
    }

    private static final List<String> PAY_TYPES = Arrays.asList("wechat", "alipay", "unionpay", "card");
    private static final String[] PAY_WAYS = {"微信支付", "支付宝", "银联", "会员卡"};

    /**
     * The points of the member asked (of all the shops' members when none is) and the points
     * earned in the month asked ("date", as the app shows it: yyyy年MM月), one a yuan of each
     * consumption, as the StoreOrderBean MyIntegralActivity reads (pay_amount the points).
     */
    private Map<String, Object> points(BackendServer.Req r) {
        double points = 0;
        Set<String> members = new LinkedHashSet<>();
        for (Map<String, Object> m : inShops("members", scope(r))) {
            if (r.p("member_id").isEmpty() || r.p("member_id").equals(text(m.get("id")))) {
                points += num(m.get("points"));
                members.add(text(m.get("id")));
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : memberRows(r, "member_consumes")) {
            if (members.contains(text(row.get("member_id"))) && r.p("date").equals(new SimpleDateFormat("yyyy年MM月")
                    .format(new Date((long) num(row.get("create_time")) * 1000)))) {
                row.put("pay_amount", "+" + text(row.get("amount")));
                list.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pay_amount", text(points));
        data.put("count", list.size());
        data.put("list", list);
        return ok(data);
    }

    /**
     * A member row read by MemberListAdapter (pay_from the name, update_time the joining date,
     * pay_amount the balance), a recharge by MemberRechargeAdapter (money in: 收款), a
     * consumption by MemberConsumeAdapter (product_name); the row's own keys are kept.
     */
    private Map<String, Object> asOrder(String table, Map<String, Object> row) {
        Map<String, Object> out = new LinkedHashMap<>(row);
        Map<String, Object> member = table.equals("members") ? row : db.find("members", "id", row.get("member_id"));
        Map<String, Object> shop = db.find("shops", "shop_id", row.get("shop_id"));
        out.put("id", text(row.get("id")));
        out.put("shop_name", shop == null ? "" : shop.get("shop_name"));
        out.put("pay_from", member == null ? "" : member.get("name"));
        out.put("pay_amount", String.format("%.2f", num(row.get(table.equals("members") ? "balance" : "amount"))));
        out.put("create_time", (long) num(row.get("create_time")));
        out.put("update_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date((long) num(row.get("create_time")) * 1000)));
        out.put("order_type", table.equals("member_recharges") ? "收款" : "");
        out.put("status", "1");
        return out;
    }

    private List<Map<String, Object>> inShops(String table, Set<String> shops) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : db.table(table)) {
            if (shops.contains(text(row.get("shop_id")))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    // ---------------------------------------------------------------- staff

    /** v3: a name and a mobile; the user with that mobile is linked, or created. */
    private Map<String, Object> addByMobile(BackendServer.Req r) {
        String shopId = r.p("shop_id");
        String mobile = r.p("mobile");
        if (r.p("name").isEmpty()) {
            return fail("请输入员工真实姓名");
        }
        if (!mobile.matches("1\\d{10}")) {
            return fail("请输入正确的手机号码");
        }
        if (!manages(r.user, shopId)) {
            return fail("请选择所属门店");
        }
        Map<String, Object> user = db.find("users", "mobile", mobile);
        if (user == null) {
            user = new LinkedHashMap<>();
            user.put("mobile", mobile);
            user.put("user_login", mobile);
            user.put("user_nickname", r.p("name"));
            user.put("sex", 0);
            user.put("avatar", "");
            user.put("shop_id", "0");
            user.put("shop_ids", "");
            user.put("weight", 1);
            user.put("is_bd", 0);
            user.put("is_center", 0);
            user.put("beService", 0);
            user.put("is_verify", 0);
            user.put("is_hotel", 0);
            user.put("create_time", System.currentTimeMillis() / 1000);
            db.insert("users", user);
        }
        String refused = join(user, shopId, r.p("name"), 1);
        return refused != null ? fail(refused) : okMsg("添加成功");
    }

    /** After a scan: the user found by getUser (employee_id) joins the shop. */
    private Map<String, Object> addUser(BackendServer.Req r) {
        Map<String, Object> user = db.find("users", "id", r.p("employee_id"));
        if (user == null || r.p("employee_id").isEmpty()) {
            return fail("用户不存在");
        }
        if (r.p("name").isEmpty()) {
            return fail("请输入员工姓名");
        }
        if (!manages(r.user, r.p("shop_id"))) {
            return fail("请选择门店");
        }
        String refused = join(user, r.p("shop_id"), r.p("name"), r.i("is_broadcast", 1) == 1 ? 1 : 0);
        return refused != null ? fail(refused) : okMsg("添加成功");
    }

    /** Makes the user staff of the shop, or says why not. */
    private String join(Map<String, Object> user, String shopId, String name, int broadcast) {
        if (staffRow(shopId, user.get("id")) != null) {
            return "该手机号已是本店员工";
        }
        if (num(user.get("weight")) != 1) {
            return "该用户是商家或服务商，不能添加为员工";
        }
        if (num(user.get("shop_id")) > 0) {
            return "该用户已是其他门店的员工";
        }
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("shop_id", shopId);
        e.put("employee_id", text(user.get("id")));
        e.put("name", name);
        e.put("mobile", user.get("mobile"));
        e.put("is_owner", "0");
        e.put("is_broadcast", broadcast);
        e.put("create_time", System.currentTimeMillis() / 1000);
        db.insert("employees", e);
        user.put("shop_id", shopId);
        user.put("shop_ids", shopId);
        Map<String, Object> shop = db.find("shops", "shop_id", shopId);
        user.put("is_hotel", shop == null ? 0 : (int) num(shop.get("is_hotel")));
        return null;
    }

    /** A new name, and the shop moved to edit_shop_id when it differs. */
    private Map<String, Object> edit(BackendServer.Req r) {
        Map<String, Object> e = staffRow(r.p("shop_id"), r.p("employee_id"));
        String denied = check(r, e);
        if (denied != null) {
            return fail(denied);
        }
        String name = r.p("name");
        String to = r.p("edit_shop_id").isEmpty() ? r.p("shop_id") : r.p("edit_shop_id");
        if (name.isEmpty()) {
            return fail("请输入员工真实姓名");
        }
        if (!to.equals(r.p("shop_id"))) {
            if (!manages(r.user, to)) {
                return fail("请选择所属门店");
            }
            if (staffRow(to, r.p("employee_id")) != null) {
                return fail("该员工已是所选门店的员工");
            }
            e.put("shop_id", to);
            Map<String, Object> user = db.find("users", "id", e.get("employee_id"));
            if (user != null) {
                Map<String, Object> shop = db.find("shops", "shop_id", to);
                user.put("shop_id", to);
                user.put("shop_ids", to);
                user.put("is_hotel", shop == null ? 0 : (int) num(shop.get("is_hotel")));
            }
        }
        e.put("name", name);
        return okMsg("保存成功");
    }

    /** Why the logged-in user may not change this staff row, or null. */
    private String check(BackendServer.Req r, Map<String, Object> e) {
        if (e == null || !manages(r.user, r.p("shop_id"))) {
            return "员工不存在";
        }
        return "1".equals(text(e.get("is_owner"))) ? "不能移除或修改店主" : null;
    }

    private Map<String, Object> staffRow(String shopId, Object employeeId) {
        for (Map<String, Object> e : db.where("employees", "shop_id", shopId)) {
            if (text(e.get("employee_id")).equals(text(employeeId))) {
                return e;
            }
        }
        return null;
    }

    /** An EmloyeeBean. */
    private Map<String, Object> employee(Map<String, Object> e) {
        Map<String, Object> out = new LinkedHashMap<>(e);
        Map<String, Object> user = db.find("users", "id", e.get("employee_id"));
        Map<String, Object> shop = db.find("shops", "shop_id", e.get("shop_id"));
        out.put("id", text(e.get("id")));
        out.put("avatar", UploadApi.url(s, user == null ? "" : text(user.get("avatar"))));
        out.put("shop_name", shop == null ? "" : shop.get("shop_name"));
        out.put("is_broadcast", (int) num(e.get("is_broadcast")));
        return out;
    }

    /** A StaffBean: the user, and when e is given its staff row. */
    private Map<String, Object> staffBean(Map<String, Object> user, Map<String, Object> e) {
        Map<String, Object> shop = db.find("shops", "shop_id", e != null ? e.get("shop_id") : user.get("shop_id"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", text(user.get("id")));
        out.put("shop_id", shop == null ? 0 : (int) num(shop.get("shop_id")));
        out.put("shop_name", shop == null ? "" : shop.get("shop_name"));
        out.put("user_nickname", user.get("user_nickname"));
        out.put("name", e != null ? e.get("name") : user.get("real_name") == null ? "" : user.get("real_name"));
        out.put("mobile", user.get("mobile"));
        out.put("avatar", UploadApi.url(s, text(user.get("avatar"))));
        out.put("is_broadcast", e == null ? 1 : (int) num(e.get("is_broadcast")));
        out.put("code_url", s.baseUrl() + "h5/register?user_code=" + text(user.get("id")));
        return out;
    }

    // ---------------------------------------------------------------- shops

    /** The shops of the user: those named in shop_id / shop_ids and those they own. */
    private Set<String> shopsOf(Map<String, Object> user) {
        Set<String> shops = new LinkedHashSet<>();
        List<String> named = new ArrayList<>(Arrays.asList(String.valueOf(user.get("shop_ids")).split(",")));
        named.add(text(user.get("shop_id")));
        for (String id : named) {
            if (num(id.trim()) > 0) {
                shops.add(id.trim());
            }
        }
        for (Map<String, Object> shop : db.where("shops", "owner_id", user.get("id"))) {
            shops.add(text(shop.get("shop_id")));
        }
        return shops;
    }

    /** True for a shop the user owns or manages (not a staff member's own shop). */
    private boolean manages(Map<String, Object> user, String shopId) {
        return num(user.get("weight")) != 1 && shopsOf(user).contains(shopId);
    }

    /** The shops asked for (shop_id, maybe a comma list) that are the user's, or all of theirs. */
    private Set<String> scope(BackendServer.Req r) {
        Set<String> mine = shopsOf(r.user);
        if (r.p("shop_id").isEmpty()) {
            return mine;
        }
        Set<String> asked = new LinkedHashSet<>(Arrays.asList(r.p("shop_id").split(",")));
        asked.retainAll(mine);
        return asked;
    }
}
