/*
 * Part of the backend stand-in: statistics and the service-provider side
 * (server-api.md §3.11, §3.13 and the posters of §3.15). Figures are computed from the state the
 * other areas keep: the shops, the payments in "orders" (orders area: shop_id, pay_amount,
 * refunded_amount, status, way pay/facePay, payment_time or create_time in seconds), the wizard records
 * ("shop_verifies") and shop applications ("shop_applies") of onboarding, and the "devices". A
 * servicer's merchants are the shops that name it (servicer_id); a BD's (type "BD") those that
 * name the BD (bd_id) or hold a device given to it. Own tables (seed-servicer.json): "partners"
 * (a servicer's BDs, added and edited by the partner pages through bdAdd/bdEdit),
 * "announcements", "profit_logs" (subsidies: type 6 activity, 7 device; a seeded "days_ago"
 * becomes create_time when a path of this class is first asked) and "posters" (the promotion
 * images, put into the served "files" at the same time). The servicer's share of a payment is COMMISSION_RATE of its
 * effective amount (paid less refunded); a BD's is that times its dividend ratio.
 */
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static server.BackendServer.fail;
import static server.BackendServer.ok;
import static server.BackendServer.okMsg;

/**
 * Answers the statistics, servicer-side and poster paths by reading and writing the shared Db
 * tables. The constructor seeds the tables and registers every path through route(), so
 * placeSeed() runs before each handler; it removes "days_ago" and "png" as it converts them, so
 * each conversion happens only once. Most figures follow one chain: merchants() picks the user's
 * shops, orders() keeps their paid orders within a range of seconds, oldest first, and sum(),
 * effective() and commission() total them. For a BD, commission() reads the ratios that addPartner
 * and editPartner store in "partners". Day and month bounds use the JVM's default time zone.
 */
class ServicerApi {
    /** The merchant's fee on a payment (the 手续费 column). */
    static final double FEE_RATE = 0.0038;
    /** The servicer's share of a payment's effective amount. */
    static final double COMMISSION_RATE = 0.002;
    private static final String DAY = "yyyy-MM-dd";

    private final BackendServer s;
    private final Db db;

    ServicerApi(BackendServer s) {
        this.s = s;
        db = s.db;
        db.seedFrom("/server/seed-servicer.json");
        // statistics (§3.11)
        route("api/merchant/analysis/index", this::storeAnalysis);
        route("api/servicer/index/v2/newanalysis", this::newAnalysis);
        route("api/servicer/index/v2/analysis", this::analysis);
        route("api/servicer/index/v2/getJiaoyiTongji", this::tradeByDay);
        route("api/servicer/index/v2/getJiaoyiTongjiList", this::tradeByShop);
        route("api/servicer/index/v2/getShouyiTongji", r -> profit(r, false, false));
        route("api/servicer/index/v2/getShouyiTongjiList", r -> profit(r, true, false));
        route("api/servicer/index/v2/getShouyiTongjiDetailList", r -> profit(r, true, true));
        route("api/servicer/index/v2/shopAnalysisTotal", this::operate);
        // the servicer side (§3.13)
        route("api/servicer/index/v2/slider", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("announce", notices(db.table("announcements")));
            return ok(data);
        });
        route("api/servicer/index/v2/announce", r -> {
            List<Map<String, Object>> all = db.table("announcements");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", notices(r.page(all, 15, 0)));
            data.put("more", (r.i("page", 0) + 1) * 15 < all.size());
            return ok(data);
        });
        route("api/servicer/index/v2/getMessage", this::message);
        route("api/servicer/index/v2/bdList", this::partners);
        route("api/servicer/index/v2/bdAdd", this::addPartner);
        route("api/servicer/index/v2/bdEdit", this::editPartner);
        route("api/servicer/index/v2/shopList", this::shopList);
        route("api/servicer/index/v2/shopVerifyList", r -> verifyList(r, false));
        route("api/servicer/index/shopVerifyList", r -> verifyList(r, true));
        route("api/servicer/index/v2/getUserApplyShop", this::helpList);
        route("api/servicer/index/v2/orderList", this::orderList);
        route("api/servicer/index/v2/warnShop", r -> ok(r.page(warnings(r), 15, 0)));
        route("api/servicer/index/v2/getShopCode", this::shopCode);
        // the promotion posters (§3.15)
        route("api/user/info/getShareImg", r -> {
            List<Map<String, Object>> images = new ArrayList<>();
            for (Map<String, Object> poster : db.table("posters")) {
                Map<String, Object> image = new LinkedHashMap<>();
                image.put("img", UploadApi.url(s, Db.text(poster.get("key"))));
                images.add(image);
            }
            return ok(images);
        });
    }

    /** A path needing a login; the seed's relative times and poster files are placed first. */
    private void route(String path, BackendServer.Route route) {
        s.route(path, r -> {
            placeSeed();
            return route.handle(r);
        });
    }

    /** Subsidies seeded "days_ago" get their time; seeded posters become files the stand-in serves. */
    private void placeSeed() {
        for (Map<String, Object> log : db.table("profit_logs")) {
            if (log.containsKey("days_ago")) {
                log.put("create_time", Db.now() - (long) Db.num(log.remove("days_ago")) * 86400);
            }
        }
        for (Map<String, Object> poster : db.table("posters")) {
            if (poster.containsKey("png")) {
                Map<String, Object> file = new LinkedHashMap<>();
                file.put("key", poster.get("key"));
                file.put("bytes", Base64.getDecoder().decode(String.valueOf(poster.remove("png"))));
                db.table("files").add(file);
            }
        }
    }

    // ---------------------------------------------------------------- the merchants and orders

    private static boolean isBd(BackendServer.Req r) {
        return "BD".equals(r.p("type"));
    }

    private List<Map<String, Object>> merchants(BackendServer.Req r) {
        return merchants(db, r.user.get("id"), isBd(r));
    }

    /**
     * The merchants of a user (the lists here and H5Pages' pages): a servicer's name it
     * (servicer_id); a BD's name the BD (bd_id) or hold a device given to the BD.
     */
    static List<Map<String, Object>> merchants(Db db, Object user, boolean bd) {
        if (!bd) {
            return db.where("shops", "servicer_id", user);
        }
        List<Map<String, Object>> shops = new ArrayList<>();
        for (Map<String, Object> shop : db.table("shops")) {
            boolean mine = Db.text(user).equals(Db.text(shop.get("bd_id")));
            for (Map<String, Object> device : db.where("devices", "shop_id", shop.get("id"))) {
                mine |= Db.text(user).equals(Db.text(device.get("bd_id")));
            }
            if (mine) {
                shops.add(shop);
            }
        }
        return shops;
    }

    private boolean isMerchant(BackendServer.Req r, String shopId) {
        for (Map<String, Object> shop : merchants(r)) {
            if (shopId.equals(Db.text(shop.get("id")))) {
                return true;
            }
        }
        return false;
    }

    private static boolean paid(Map<String, Object> order) {
        String status = Db.text(order.get("status"));
        return "done".equals(status) || "payed".equals(status) || "refund".equals(status)
                || "refund_part".equals(status) || "refund_done".equals(status);
    }

    /** A paid order (refunded ones too) paid between from and to (seconds, inclusive), as 首页 and 经营分析 count. */
    static boolean paidIn(Map<String, Object> order, long from, long to) {
        double time = Db.num(order.get(Db.num(order.get("payment_time")) > 0 ? "payment_time" : "create_time"));
        return paid(order) && time >= from && time <= to;
    }

    private static double refunded(Map<String, Object> order) {
        if ("refund_done".equals(Db.text(order.get("status")))) {
            return Db.num(order.get("pay_amount"));
        }
        return Db.num(order.get(order.containsKey("refunded_amount") ? "refunded_amount" : "refund_amount"));
    }

    /** What a payment leaves after refunds (交易有效金额; also H5Pages' trade). */
    static double effective(Map<String, Object> order) {
        return paid(order) ? Math.max(0, Db.num(order.get("pay_amount")) - refunded(order)) : 0;
    }

    /** Paid at a face-pay device (way facePay); the rest were scanned (way pay). */
    private static boolean isFace(Map<String, Object> order) {
        return "facePay".equals(Db.text(order.get("way"))) || "facePay".equals(Db.text(order.get("pay_from")));
    }

    /** The paid orders of the shops paid between from and to (seconds, inclusive), oldest first. */
    private List<Map<String, Object>> orders(List<Map<String, Object>> shops, long from, long to) {
        OrderApi.placeSeedTimes(db);
        Set<String> ids = new HashSet<>();
        for (Map<String, Object> shop : shops) {
            ids.add(Db.text(shop.get("id")));
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> order : db.table("orders")) {
            if (ids.contains(Db.text(order.get("shop_id"))) && paidIn(order, from, to)) {
                found.add(order);
            }
        }
        found.sort(Comparator.comparingDouble(o -> Db.num(o.get("create_time"))));
        return found;
    }

    private List<Map<String, Object>> orders(Map<String, Object> shop, long from, long to) {
        List<Map<String, Object>> one = new ArrayList<>();
        one.add(shop);
        return orders(one, from, to);
    }

    /** The user's share of an order: the servicer's, or for a BD that times its dividend ratio. */
    private double commission(BackendServer.Req r, Map<String, Object> order) {
        double share = effective(order) * COMMISSION_RATE;
        if (isBd(r)) {
            Map<String, Object> partner = db.find("partners", "user_id", r.user.get("id"));
            String ratio = partner == null ? "0" : Db.text(partner.get(isFace(order) ? "face_dividend_ratio" : "dividend_ratio"));
            share = share * Db.num(ratio.replace("%", "")) / 100;
        }
        return share;
    }

    private double sum(List<Map<String, Object>> orders) {
        double total = 0;
        for (Map<String, Object> order : orders) {
            total += effective(order);
        }
        return total;
    }

    private double commissionSum(BackendServer.Req r, List<Map<String, Object>> orders) {
        double total = 0;
        for (Map<String, Object> order : orders) {
            total += commission(r, order);
        }
        return total;
    }

    private static int effectiveCount(List<Map<String, Object>> orders) {
        int count = 0;
        for (Map<String, Object> order : orders) {
            if (effective(order) > 0) {
                count++;
            }
        }
        return count;
    }

    /** The subsidies (profit_logs) of the user between from and to; a BD has none. */
    private List<Map<String, Object>> subsidies(BackendServer.Req r, long from, long to) {
        List<Map<String, Object>> found = new ArrayList<>();
        if (isBd(r)) {
            return found;
        }
        for (Map<String, Object> log : db.where("profit_logs", "user_id", r.user.get("id"))) {
            long time = (long) Db.num(log.get("create_time"));
            if (time >= from && time <= to) {
                found.add(log);
            }
        }
        return found;
    }

    // ---------------------------------------------------------------- §3.11 statistics

    /** 经营分析: one shop's (or "a,b" shops') figures for a period, and the change on the one before. */
    private Map<String, Object> storeAnalysis(BackendServer.Req r) {
        List<Map<String, Object>> shops = new ArrayList<>();
        for (String id : r.p("shop_id").split(",")) {
            Map<String, Object> shop = db.find("shops", "id", id.trim());
            if (shop != null) {
                if (!ownsShop(r.user, shop)) {
                    return fail("您无权限操作");
                }
                shops.add(shop);
            }
        }
        long[] period = period(r.p("date"));
        if (period == null) {
            return fail("日期格式错误");
        }
        long length = period[1] - period[0] + 1;
        Map<String, Object> cur = storeFigures(shops, period[0], period[1]);
        Map<String, Object> prev = storeFigures(shops, period[0] - length, period[0] - 1);
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : new String[]{"pay_amount", "receipt_amount", "refund_amount"}) {
            data.put(key, Db.money((Double) cur.get(key)));
        }
        for (String key : new String[]{"person", "order", "comment", "comment_good", "comment_bad"}) {
            data.put(key, String.valueOf(cur.get(key)));
        }
        data.put("diff_pay_amount", signedMoney((Double) cur.get("pay_amount") - (Double) prev.get("pay_amount")));
        data.put("diff_receipt_amount", signedMoney((Double) cur.get("receipt_amount") - (Double) prev.get("receipt_amount")));
        for (String key : new String[]{"person", "order", "comment"}) {
            int diff = (Integer) cur.get(key) - (Integer) prev.get(key);
            data.put("diff_" + key, (diff > 0 ? "+" : "") + diff);
        }
        return ok(data);
    }

    private static boolean ownsShop(Map<String, Object> user, Map<String, Object> shop) {
        String id = Db.text(shop.get("id"));
        String uid = Db.text(user.get("id"));
        return uid.equals(Db.text(shop.get("owner_id"))) || uid.equals(Db.text(shop.get("servicer_id")))
                || id.equals(Db.text(user.get("shop_id")))
                || ("," + Db.text(user.get("shop_ids")) + ",").contains("," + id + ",");
    }

    private Map<String, Object> storeFigures(List<Map<String, Object>> shops, long from, long to) {
        List<Map<String, Object>> orders = orders(shops, from, to);
        double paid = 0;
        double refund = 0;
        Set<String> people = new HashSet<>();
        for (Map<String, Object> order : orders) {
            paid += Db.num(order.get("pay_amount"));
            refund += refunded(order);
            // as the store home counts them: a customer by the mobile; one without counts once an order
            String mobile = Db.text(order.get("mobile"));
            people.add(mobile == null || mobile.isEmpty() ? "order" + Db.text(order.get("id")) : mobile);
        }
        int comments = 0;
        int good = 0;
        int bad = 0;
        Set<String> ids = new HashSet<>();
        for (Map<String, Object> shop : shops) {
            ids.add(Db.text(shop.get("id")));
        }
        for (Map<String, Object> comment : db.table("comments")) {
            long time = (long) Db.num(comment.get("create_time"));
            if (ids.contains(Db.text(comment.get("shop_id"))) && time >= from && time <= to) {
                comments++;
                double score = Db.num(comment.get("score"));
                good += score >= 4 ? 1 : 0;
                bad += score > 0 && score <= 2 ? 1 : 0;
            }
        }
        Map<String, Object> figures = new LinkedHashMap<>();
        figures.put("receipt_amount", paid - refund);
        figures.put("refund_amount", refund);
        figures.put("pay_amount", paid);
        figures.put("order", orders.size());
        figures.put("person", people.size());
        figures.put("comment", comments);
        figures.put("comment_good", good);
        figures.put("comment_bad", bad);
        return figures;
    }

    /** today, yesterday, recent7, recent30 or "yyyy-MM-dd,yyyy-MM-dd" as [from, to] seconds. */
    private static long[] period(String date) {
        long today = dayStart(Db.now());
        switch (date) {
            case "":
            case "today":
                return new long[]{today, today + 86399};
            case "yesterday":
                return new long[]{today - 86400, today - 1};
            case "recent7":
                return new long[]{today - 6 * 86400, today + 86399};
            case "recent30":
                return new long[]{today - 29 * 86400, today + 86399};
            default:
                String[] ends = date.split(",");
                if (ends.length != 2) {
                    return null;
                }
                long from = time(ends[0], false);
                long to = time(ends[1], true);
                return from < 0 || to < from ? null : new long[]{from, to};
        }
    }

    /** ShopTongjiBean: totals, and this month's new, inactive and lost merchants. */
    private Map<String, Object> newAnalysis(BackendServer.Req r) {
        List<Map<String, Object>> shops = merchants(r);
        long now = Db.now();
        long monthStart = monthStart(now);
        int newShops = 0;
        int inactive = 0;
        int lost = 0;
        for (Map<String, Object> shop : shops) {
            if (Db.num(shop.get("create_time")) >= monthStart) {
                newShops++;
            }
            if (!hasBoundDevice(shop)) {
                inactive++;
            }
            boolean traded = false;
            for (Map<String, Object> order : orders(shop, now - 15 * 86400, now)) {
                traded |= effective(order) > 1;
            }
            if (!traded) {
                lost++;
            }
        }
        Map<String, Object> shopData = new LinkedHashMap<>();
        shopData.put("inactive_shop", inactive);
        shopData.put("loss_shop", lost);
        shopData.put("monthshop", newShops);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("shop_data", shopData);
        data.put("total_data", totals(r, shops));
        return ok(data);
    }

    private Map<String, Object> totals(BackendServer.Req r, List<Map<String, Object>> shops) {
        List<Map<String, Object>> all = orders(shops, 0, Long.MAX_VALUE);
        double commission = commissionSum(r, all);
        for (Map<String, Object> log : subsidies(r, 0, Long.MAX_VALUE)) {
            commission += Db.num(log.get("amount"));
        }
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("shop_count", String.valueOf(shops.size()));
        total.put("pay_amount", Db.money(sum(all)));
        total.put("commission", Db.money(commission));
        return total;
    }

    private boolean hasBoundDevice(Map<String, Object> shop) {
        for (Map<String, Object> device : db.where("devices", "shop_id", shop.get("id"))) {
            if (!"0".equals(Db.text(device.get("status")))) {
                return true;
            }
        }
        return false;
    }

    /** ShopAnalysis (the older dashboard): new merchants, trade and commission by period. */
    private Map<String, Object> analysis(BackendServer.Req r) {
        List<Map<String, Object>> shops = merchants(r);
        long today = dayStart(Db.now());
        long[][] periods = {{today, today + 86399}, {today - 86400, today - 1},
                {today - 6 * 86400, today + 86399}, {monthStart(today), today + 86399}};
        String[] names = {"today", "yesterday", "week", "month"};
        Map<String, Object> shopData = new LinkedHashMap<>();
        Map<String, Object> orderData = new LinkedHashMap<>();
        Map<String, Object> commissionData = new LinkedHashMap<>();
        for (int i = 0; i < names.length; i++) {
            int count = 0;
            for (Map<String, Object> shop : shops) {
                double created = Db.num(shop.get("create_time"));
                count += created >= periods[i][0] && created <= periods[i][1] ? 1 : 0;
            }
            List<Map<String, Object>> orders = orders(shops, periods[i][0], periods[i][1]);
            shopData.put(names[i], String.valueOf(count));
            orderData.put(names[i], Db.money(sum(orders)));
            commissionData.put(names[i], Db.money(commissionSum(r, orders)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("shop_data", shopData);
        data.put("order_data", orderData);
        data.put("commission_data", commissionData);
        data.put("total_data", totals(r, shops));
        return ok(data);
    }

    /** [starttime, endtime] in seconds; this month so far when not given. */
    private static long[] range(BackendServer.Req r) {
        long from = (long) r.d("starttime");
        long to = (long) r.d("endtime");
        if (from <= 0) {
            from = monthStart(Db.now());
        }
        if (to <= 0) {
            to = Db.now();
        }
        return new long[]{from, to};
    }

    /** TongjiOfJiaoyiDataBean: the period's trade, and each day's amount, orders and shops. */
    private Map<String, Object> tradeByDay(BackendServer.Req r) {
        long[] range = range(r);
        List<Map<String, Object>> orders = orders(merchants(r), range[0], range[1]);
        List<Map<String, Object>> days = new ArrayList<>();
        Set<String> shops = new HashSet<>();
        long last = Math.min(range[1], Db.now());
        for (long day = dayStart(range[0]); day <= last; day = nextDay(day)) {
            double amount = 0;
            int count = 0;
            Set<String> dayShops = new HashSet<>();
            for (Map<String, Object> order : orders) {
                long time = (long) Db.num(order.get("create_time"));
                if (time >= day && time < nextDay(day) && effective(order) > 0) {
                    amount += effective(order);
                    count++;
                    dayShops.add(Db.text(order.get("shop_id")));
                }
            }
            shops.addAll(dayShops);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("pay_amount", Db.money(amount));
            row.put("order_count", String.valueOf(count));
            row.put("statistics_time", format(day, DAY));
            row.put("num", String.valueOf(dayShops.size()));
            days.add(row);
        }
        Map<String, Object> orderData = new LinkedHashMap<>();
        orderData.put("monthOrderCount", String.valueOf(effectiveCount(orders)));
        orderData.put("monthamount", Db.money(sum(orders)));
        orderData.put("monthShopCount", String.valueOf(shops.size()));
        orderData.put("everyday", days);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_data", orderData);
        return ok(data);
    }

    /** TongjiOfJiaoyiBean: each merchant's trade in the period, searched, sorted, 15 a page from 1. */
    private Map<String, Object> tradeByShop(BackendServer.Req r) {
        long[] range = range(r);
        List<Map<String, Object>> rows = new ArrayList<>();
        double total = 0;
        int count = 0;
        for (Map<String, Object> shop : merchants(r)) {
            String name = Db.text(shop.get("shop_name"));
            if (!r.p("key").isEmpty() && !name.contains(r.p("key"))) {
                continue;
            }
            List<Map<String, Object>> orders = orders(shop, range[0], range[1]);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("pay_amount", Db.money(sum(orders)));
            row.put("order_count", String.valueOf(effectiveCount(orders)));
            row.put("name", name);
            row.put("shop_id", Db.text(shop.get("id")));
            rows.add(row);
            total += sum(orders);
            count += effectiveCount(orders);
        }
        sort(rows, "pay_amount", r.p("paixupay"));
        sort(rows, "order_count", r.p("paixuorder"));
        Map<String, Object> orderData = new LinkedHashMap<>();
        orderData.put("payamount", Db.money(total));
        orderData.put("payOrders", String.valueOf(count));
        orderData.put("num", rows.size());
        orderData.put("list", r.page(rows, 15, 1));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_data", orderData);
        return ok(data);
    }

    private static void sort(List<Map<String, Object>> rows, String key, String order) {
        if ("ASC".equalsIgnoreCase(order)) {
            rows.sort(Comparator.comparingDouble(row -> Db.num(row.get(key))));
        } else if ("DESC".equalsIgnoreCase(order)) {
            rows.sort(Comparator.comparingDouble(row -> -Db.num(row.get(key))));
        }
    }

    /**
     * TongjiOfShouyiBean. The tab (list false): the period's 分润, subsidies and the code/face
     * split. The list: one row a merchant's 分润 and one a subsidy; the detail: one row a payment
     * and one a subsidy, newest first. fenlei 1 分润, 2 机具补贴 (type 7), 3 活动补贴 (type 6).
     */
    private Map<String, Object> profit(BackendServer.Req r, boolean list, boolean detail) {
        long[] range = range(r);
        String fenlei = r.p("fenlei");
        List<Map<String, Object>> rows = new ArrayList<>();
        double shares = 0;
        double code = 0;
        double face = 0;
        for (Map<String, Object> shop : merchants(r)) {
            double shopShare = 0;
            double shopTrade = 0;
            for (Map<String, Object> order : orders(shop, range[0], range[1])) {
                double share = commission(r, order);
                if (share <= 0) {
                    continue;
                }
                shopShare += share;
                shopTrade += effective(order);
                if (isFace(order)) {
                    face += share;
                } else {
                    code += share;
                }
                if (detail) {
                    rows.add(profitRow(shop, 1, share, effective(order),
                            "交易金额" + Db.money(effective(order)) + "元", (long) Db.num(order.get("create_time")), true));
                }
            }
            shares += shopShare;
            if (list && !detail && shopShare > 0) {
                rows.add(profitRow(shop, 1, shopShare, shopTrade, "分润收益", range[1], false));
            }
        }
        double device = 0;
        double activity = 0;
        for (Map<String, Object> log : subsidies(r, range[0], range[1])) {
            int type = (int) Db.num(log.get("type"));
            double amount = Db.num(log.get("amount"));
            if (type == 7) {
                device += amount;
            } else {
                activity += amount;
            }
            if (list) {
                rows.add(profitRow(db.find("shops", "id", log.get("shop_id")), type, amount, 0,
                        Db.text(log.get("desc")), (long) Db.num(log.get("create_time")), detail));
            }
        }
        List<Map<String, Object>> shown = new ArrayList<>();
        double shownTotal = 0;
        for (Map<String, Object> row : rows) {
            int type = (Integer) row.get("type");
            if (fenlei.isEmpty() || "0".equals(fenlei) || ("1".equals(fenlei) && type == 1)
                    || ("2".equals(fenlei) && type == 7) || ("3".equals(fenlei) && type == 6)) {
                shown.add(row);
                shownTotal += Db.num(row.get("total_amount"));
            }
        }
        if (detail) {
            shown.sort(Comparator.comparingLong(row -> -(Long) row.get("time")));
        }
        for (Map<String, Object> row : shown) {
            row.remove("time");
        }
        if (!detail) {
            sort(shown, "total_amount", r.p("paixupay"));
        }
        Map<String, Object> commission = new LinkedHashMap<>();
        commission.put("monthCommission", Db.money(list ? shownTotal : shares));
        commission.put("num", list ? shown.size() : effectiveCount(orders(merchants(r), range[0], range[1])));
        commission.put("jiju", Db.money(device));
        commission.put("huodong", Db.money(activity));
        commission.put("list", list ? r.page(shown, 15, 1) : new ArrayList<>());
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("face_data", part(face, code + face));
        total.put("qrcode_data", part(code, code + face));
        Map<String, Object> bili = new LinkedHashMap<>();
        bili.put("total", total);
        commission.put("bili", bili);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("commission_data", commission);
        return ok(data);
    }

    private static Map<String, Object> part(double amount, double whole) {
        Map<String, Object> part = new LinkedHashMap<>();
        part.put("amount", Db.money(amount));
        part.put("ratio", whole > 0 ? Math.round(amount * 100 / whole) : 0);
        return part;
    }

    /** A TongjiShopProfit row: pay_amount is the payment's share in the detail, else the trade. */
    private static Map<String, Object> profitRow(Map<String, Object> shop, int type, double amount, double trade,
                                                 String desc, long time, boolean detail) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("shop_id", shop == null ? "" : Db.text(shop.get("id")));
        row.put("name", shop == null ? "" : Db.text(shop.get("shop_name")));
        row.put("desc", desc);
        row.put("pay_amount", Db.money(detail ? amount : trade));
        row.put("total_amount", Db.money(amount));
        row.put("create_time", format(time, "yyyy-MM-dd HH:mm"));
        row.put("type", type);
        row.put("log_type", type);
        row.put("time", time);
        return row;
    }

    /** List<ServiceOperate>: each merchant's orders, trade, fee and commission; 15 a page from 0. */
    private Map<String, Object> operate(BackendServer.Req r) {
        long from = r.p("start_time").isEmpty() ? 0 : time(r.p("start_time"), false);
        long to = r.p("end_time").isEmpty() ? Long.MAX_VALUE : time(r.p("end_time"), true);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> shop : merchants(r)) {
            String name = Db.text(shop.get("shop_name"));
            if (!r.p("shop_name").isEmpty() && !name.contains(r.p("shop_name"))) {
                continue;
            }
            if (!r.p("bd_user_id").isEmpty() && !r.p("bd_user_id").equals(Db.text(shop.get("bd_id")))) {
                continue;
            }
            List<Map<String, Object>> orders = orders(shop, from, to);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("shop_id", Db.text(shop.get("id")));
            row.put("shop_name", name);
            row.put("order_count", String.valueOf(effectiveCount(orders)));
            row.put("pay_amount", Db.money(sum(orders)));
            row.put("comission", Db.money(commissionSum(r, orders)));
            row.put("ratio", Db.money(sum(orders) * FEE_RATE));
            row.put("logo", UploadApi.url(s, Db.text(shop.get("logo"))));
            row.put("mno", mno(shop));
            rows.add(row);
        }
        String sort = r.p("sort_filter");
        if (!sort.isEmpty()) {
            String key = sort.startsWith("order_") ? "order_count" : sort.startsWith("pay_amount_") ? "pay_amount"
                    : sort.startsWith("ratio_") ? "ratio" : "comission";
            sort(rows, key, sort.endsWith("_asc") ? "ASC" : "DESC");
        }
        return ok(r.page(rows, 15, 0));
    }

    // ---------------------------------------------------------------- §3.13 the servicer side

    private Map<String, Object> message(BackendServer.Req r) {
        Map<String, Object> data = new LinkedHashMap<>();
        Object name = r.user.get("servicer_name");
        data.put("servicer_name", name == null || "".equals(name) ? r.user.get("user_nickname") : name);
        data.put("shop_verify", verifies(r, "0").isEmpty() ? 0 : 1);
        data.put("warn_shop", warnings(r).isEmpty() ? 0 : 1);
        int open = 0;
        for (Map<String, Object> help : helps(r)) {
            open += (int) Db.num(help.get("status")) == 0 ? 1 : 0;
        }
        data.put("servicer_incom", open > 0 && !isBd(r) ? 1 : 0);
        return ok(data);
    }

    /** ServiceNotice rows: the page and image as full URLs (pages are the stand-in's H5 pages). */
    private List<Map<String, Object>> notices(List<Map<String, Object>> rows) {
        List<Map<String, Object>> notices = new ArrayList<>();
        for (Map<String, Object> notice : rows) {
            Map<String, Object> row = new LinkedHashMap<>(notice);
            row.put("id", Db.text(notice.get("id")));
            String url = Db.text(notice.get("url"));
            row.put("url", url.startsWith("http") ? url : s.baseUrl() + "h5/" + url);
            row.put("img", UploadApi.url(s, Db.text(notice.get("img"))));
            notices.add(row);
        }
        return notices;
    }

    /** List<ShopPartner>: the servicer's partners, by name; 10 a page from 0, -1 all. */
    private Map<String, Object> partners(BackendServer.Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> partner : db.where("partners", "servicer_id", r.user.get("id"))) {
            String name = r.p("bd_name");
            if (!name.isEmpty() && !Db.text(partner.get("name")).contains(name)
                    && !Db.text(partner.get("mobile")).contains(name)) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>(partner);
            // the partner is named by the BD's user id (the device paths take it as bd_id)
            row.put("id", Db.text(partner.get("user_id")));
            row.put("user_id", Db.text(partner.get("user_id")));
            row.remove("servicer_id");
            Map<String, Object> user = db.find("users", "id", partner.get("user_id"));
            row.put("avatar", user == null ? "" : UploadApi.url(s, Db.text(user.get("avatar"))));
            rows.add(row);
        }
        return ok(r.page(rows, 10, 0));
    }

    /** The partner page (H5 partnerAdd) adds a registered user as a BD partner of the servicer. */
    private Map<String, Object> addPartner(BackendServer.Req r) {
        Map<String, Object> user = db.find("users", "mobile", r.p("mobile"));
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (partner(r, user.get("id")) != null) {
            return fail("该合伙人已添加");
        }
        String ratio = ratio(r.p("dividend_ratio"));
        String faceRatio = ratio(r.p("face_dividend_ratio").isEmpty() ? r.p("dividend_ratio") : r.p("face_dividend_ratio"));
        if (ratio == null || faceRatio == null) {
            return fail("请输入正确的分润比例");
        }
        Map<String, Object> partner = new LinkedHashMap<>();
        partner.put("servicer_id", r.user.get("id"));
        partner.put("user_id", user.get("id"));
        partner.put("name", r.p("name").isEmpty() ? user.get("user_nickname") : r.p("name"));
        partner.put("mobile", r.p("mobile"));
        partner.put("dividend_ratio", ratio);
        partner.put("face_dividend_ratio", faceRatio);
        partner.put("old_dividend_ratio", ratio);
        partner.put("old_face_dividend_ratio", faceRatio);
        db.insert("partners", partner);
        user.put("is_bd", 1);
        return okMsg("添加成功");
    }

    private Map<String, Object> partner(BackendServer.Req r, Object userId) {
        for (Map<String, Object> partner : db.where("partners", "user_id", userId)) {
            if (Db.text(partner.get("servicer_id")).equals(Db.text(r.user.get("id")))) {
                return partner;
            }
        }
        return null;
    }

    /** The partner page (H5 partnerEdit, id = the BD's user id) changes the ratios; the old ones are kept. */
    private Map<String, Object> editPartner(BackendServer.Req r) {
        Map<String, Object> partner = partner(r, r.p("id"));
        if (partner == null) {
            return fail("合伙人不存在");
        }
        String ratio = ratio(r.p("dividend_ratio"));
        String faceRatio = ratio(r.p("face_dividend_ratio"));
        if (ratio == null || faceRatio == null) {
            return fail("请输入正确的分润比例");
        }
        partner.put("old_dividend_ratio", partner.get("dividend_ratio"));
        partner.put("old_face_dividend_ratio", partner.get("face_dividend_ratio"));
        partner.put("dividend_ratio", ratio);
        partner.put("face_dividend_ratio", faceRatio);
        return okMsg("修改成功");
    }

    /** "30" or "30%" as "30%", or null unless 0..100. */
    private static String ratio(String value) {
        try {
            double ratio = Double.parseDouble(value.replace("%", ""));
            return ratio < 0 || ratio > 100 ? null : Db.text(ratio) + "%";
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** List<ShopManage>: the merchants, filtered by creation date, blue/green, partner, name; 5 a page. */
    private Map<String, Object> shopList(BackendServer.Req r) {
        long from = r.p("start_time").isEmpty() ? 0 : time(r.p("start_time"), false);
        long to = r.p("end_time").isEmpty() ? Long.MAX_VALUE : time(r.p("end_time"), true);
        String color = r.p("blue_or_green");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> shop : merchants(r)) {
            long created = (long) Db.num(shop.get("create_time"));
            int blue = (int) Db.num(shop.get("is_bluesea"));
            int green = (int) Db.num(shop.get("is_oasis"));
            String name = Db.text(shop.get("shop_name"));
            if (created < from || created > to
                    || (color.contains("blue") && blue == 0) || (color.contains("green") && green == 0)
                    || (!r.p("bd_user_id").isEmpty() && !r.p("bd_user_id").equals(Db.text(shop.get("bd_id"))))
                    || (!r.p("shop_name").isEmpty() && !name.contains(r.p("shop_name")))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", Db.text(shop.get("id")));
            row.put("logo", UploadApi.url(s, Db.text(shop.get("logo"))));
            row.put("mno", mno(shop));
            row.put("region", Db.text(shop.get("address")));
            row.put("cate_name", shop.get("cate_name") == null ? "" : Db.text(shop.get("cate_name")));
            row.put("merchant_alias", name);
            row.put("create_time", created > 0 ? format(created, DAY) : "");
            row.put("is_bluesea", blue);
            row.put("pass_time_bluesea", Db.text(shop.get("pass_time_bluesea")));
            row.put("is_oasis", green);
            row.put("pass_time_oasis", Db.text(shop.get("pass_time_oasis")));
            row.put("greenstatus", (int) Db.num(shop.get("greenstatus")));
            row.put("blueseastatus", (int) Db.num(shop.get("blueseastatus")));
            rows.add(row);
        }
        return ok(r.page(rows, 5, 0));
    }

    private static String mno(Map<String, Object> shop) {
        Object mno = shop.get("mno");
        return mno != null && !"".equals(mno) ? Db.text(mno) : String.format(Locale.US, "8440%08d", (long) Db.num(shop.get("id")));
    }

    // ---------------------------------------------------------------- onboarding records

    /**
     * The wizard records (onboarding's "shop_verifies") the user filled in, by status: "" a draft
     * (asked as 3), "0" pending audit, "-1" rejected, "1" passed; null all.
     */
    private List<Map<String, Object>> verifies(BackendServer.Req r, String status) {
        String wanted = "3".equals(status) ? "" : status;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> verify : db.where("shop_verifies", "user_id", r.user.get("id"))) {
            String state = verify.get("status") == null ? "" : Db.text(verify.get("status"));
            if (wanted == null || wanted.equals(state)) {
                rows.add(verify);
            }
        }
        rows.sort(Comparator.comparingDouble(v -> -Db.num(v.get("create_time"))));
        return rows;
    }

    /** ShopVerify (v2: status "-1" rejected, "0" pending) or ShopVerifyV1 (v1: status 3, the drafts). */
    private Map<String, Object> verifyList(BackendServer.Req r, boolean v1) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> verify : verifies(r, r.p("status"))) {
            long created = (long) Db.num(verify.get("create_time"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("shop_name", Db.text(verify.get("shop_name")));
            row.put("logo", UploadApi.url(s, Db.text(verify.get("logo"))));
            row.put("status", verify.get("status") == null ? "" : Db.text(verify.get("status")));
            row.put("status_msg", Db.text(verify.get("status_msg")));
            row.put("verify_id", Db.text(verify.get("verify_id")));
            row.put("mobile", Db.text(verify.get("mobile")));
            row.put("create_time", v1 ? (Object) created : format(created, "yyyy-MM-dd HH:mm"));
            rows.add(row);
        }
        return ok(r.page(rows, 15, 0));
    }

    /** Users' applications to open a shop (onboarding's "shop_applies") that name the user, not yet done. */
    private List<Map<String, Object>> helps(BackendServer.Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> apply : db.where("shop_applies", "servicer_id", r.user.get("id"))) {
            if (Db.num(apply.get("status")) != 1) {
                rows.add(apply);
            }
        }
        return rows;
    }

    /** List<ShopHelp>: those applications, 0 not yet helped, 2 being filled in (verify_id). */
    private Map<String, Object> helpList(BackendServer.Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> apply : helps(r)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("verify_id", Db.text(apply.get("verify_id")));
            row.put("status", (int) Db.num(apply.get("status")));
            row.put("add_time", format((long) Db.num(apply.get("add_time")), "yyyy-MM-dd HH:mm"));
            row.put("user_id", Db.text(apply.get("user_id")));
            row.put("user_nickname", Db.text(apply.get("user_nickname")));
            row.put("avatar", UploadApi.url(s, Db.text(apply.get("avatar"))));
            row.put("mobile", Db.text(apply.get("mobile")));
            rows.add(row);
        }
        return ok(r.page(rows, 15, 0));
    }

    // ---------------------------------------------------------------- a merchant's orders, warnings, code

    /** ServiceShopOrderBean: one merchant's payments between start_time and end_time, 15 a page. */
    private Map<String, Object> orderList(BackendServer.Req r) {
        Map<String, Object> shop = db.find("shops", "id", r.p("shop_id"));
        if (shop == null || !isMerchant(r, r.p("shop_id"))) {
            return fail("您无权限操作");
        }
        long from = r.p("start_time").isEmpty() ? 0 : time(r.p("start_time"), false);
        long to = r.p("end_time").isEmpty() ? Long.MAX_VALUE : time(r.p("end_time"), true);
        boolean face = "facePay".equals(r.p("pay_from"));
        String payType = r.p("pay_type");
        List<Map<String, Object>> rows = new ArrayList<>();
        double total = 0;
        double divided = 0;
        List<Map<String, Object>> orders = orders(shop, from, to);
        for (int i = orders.size() - 1; i >= 0; i--) {
            Map<String, Object> order = orders.get(i);
            String way = order.get("pay_type") == null ? "face" : Db.text(order.get("pay_type"));
            if (isFace(order) != face || (face && !payType.isEmpty() && !"all".equals(payType) && !payType.equals(way))) {
                continue;
            }
            double share = commission(r, order);
            total += effective(order);
            divided += share;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", Db.text(order.get("id")));
            row.put("order_sn", Db.text(order.get("order_sn")));
            row.put("shop_id", Db.text(order.get("shop_id")));
            row.put("pay_amount", Db.money(Db.num(order.get("pay_amount"))));
            row.put("status", "payed".equals(order.get("status")) ? "done" : Db.text(order.get("status")));
            row.put("value", Db.money(share));
            row.put("end_time", format((long) Db.num(order.get("create_time")), "yyyy-MM-dd HH:mm:ss"));
            row.put("payment_type", Db.text(order.get("payment_type")));
            row.put("pay_from", isFace(order) ? "facePay" : "pay");
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total_fee", Db.money(total));
        data.put("order_count", rows.size());
        data.put("divided", Db.money(divided));
        data.put("list", r.page(rows, 15, 0));
        return ok(data);
    }

    /** List<ShopWarn>: merchants whose last 7 days' trade fell by half or more on the 7 before. */
    private List<Map<String, Object>> warnings(BackendServer.Req r) {
        long today = dayStart(Db.now());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> shop : merchants(r)) {
            double last = sum(orders(shop, today - 6 * 86400, today + 86399));
            double before = sum(orders(shop, today - 13 * 86400, today - 6 * 86400 - 1));
            if (before > 0 && last <= before / 2) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("date", format(today, DAY));
                row.put("mno", mno(shop));
                row.put("percent", "-" + Math.round((before - last) * 100 / before) + "%");
                row.put("shop_name", Db.text(shop.get("shop_name")));
                row.put("logo", UploadApi.url(s, Db.text(shop.get("logo"))));
                row.put("shop_id", Db.text(shop.get("id")));
                rows.add(row);
            }
        }
        return rows;
    }

    /** data.shop_code: the payment URL of the merchant's collection code (a bound device's qr_code). */
    private Map<String, Object> shopCode(BackendServer.Req r) {
        Map<String, Object> shop = db.find("shops", "id", r.p("shop_id"));
        if (shop == null || !(isMerchant(r, r.p("shop_id")) || ownsShop(r.user, shop))) {
            return fail("您无权限操作");
        }
        String code = Db.text(shop.get("shop_code"));
        for (Map<String, Object> device : db.where("devices", "shop_id", shop.get("id"))) {
            if (code == null || code.isEmpty()) {
                code = Db.text(device.get("qr_code"));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("shop_code", code == null || code.isEmpty() ? "" : s.baseUrl() + "h5/pay?shop_code=" + code);
        return ok(data);
    }

    // ---------------------------------------------------------------- time and money


    private static long dayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    private static long nextDay(long day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(day * 1000);
        calendar.add(Calendar.DATE, 1);
        return calendar.getTimeInMillis() / 1000;
    }

    private static long monthStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dayStart(time) * 1000);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() / 1000;
    }

    /** Seconds (or milliseconds) as they are, or "yyyy-MM-dd[ HH:mm[:ss]]" at the day's start or end; -1 if neither. */
    private static long time(String value, boolean endOfDay) {
        if (value.matches("\\d+")) {
            long time = Long.parseLong(value);
            return time > 100000000000L ? time / 1000 : time;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", DAY}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                long time = format.parse(value).getTime() / 1000;
                return pattern.equals(DAY) && endOfDay ? nextDay(time) - 1 : time;
            } catch (ParseException e) {
                // try the next form
            }
        }
        return -1;
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(time * 1000);
    }


    private static String signedMoney(double amount) {
        return (amount > 0 ? "+" : "") + Db.money(amount);
    }
}
