/*
 * Part of the backend stand-in: orders, refunds, verification and taking payments
 * (server-api.md §3.3 and the pay and refund paths of §3.4), with the customers' side of a payment.
 *
 * Tables (seeded from seed-orders.json; "days_ago" and "at" place a seeded row's times on today's
 * calendar when a path of this class is first asked, so the lists, which open on today, have rows
 * to show; other classes reading these tables call OrderApi.placeSeedTimes(db) first):
 *  - orders: id, order_sn, shop_id, order_type (1 receipt, 2 package/coupon, 4 hotel pre-auth),
 *    status (paying, done, refund_part, refund_done, error; goods: payed, done, refund,
 *    refund_done; a paid pre-auth is payed), pay_amount, total_amount, refunded_amount (text,
 *    2 decimals), payment_type (wechat, alipay, unionpay), way (pay = scanned), pay_from (shown),
 *    payee_id (the user who took it), user_nickname / mobile / avatar (the customer), tag_id and
 *    tag_name (device tag; 0 = the phone), create_time and payment_time (unix seconds), auth_code;
 *    goods add goods_type, product_*, product_sn (the customer's code), verify_time, verifier_id;
 *    barCodePay with order_type 4 keeps room_id, hotel_type and operate_user as posted.
 *  - refunds: id, order_id, shop_id, order_sn, back_sn, refund_amount, status ("3" done),
 *    operator_id, create_time.
 *  - fast_searches: id, shop_id (the selection as sent: "1" or "1,2"), slot (0-2), name, platform,
 *    way, recent_days, time_start, time_end.
 *
 * The customers' side: a payment code (18 digits starting 10-15 is WeChat's, 16-24 digits
 * starting 25-30 Alipay's) pays at once up to 1000 yuan; above that the customer confirms on the
 * phone, which is "payer/confirm?auth_code=..[&accept=0]". A collection QR holds the URL
 * "payer/qrcode?order_id=.."; opening it [&wallet=alipay] pays the order.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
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

class OrderApi {
    private static final int PAGE_SIZE = 15;
    /** Payments up to this many cents need no confirmation on the customer's phone. */
    private static final long PASSWORD_FREE_CENTS = 100000;
    private static final long MAX_CENTS = 10000000;
    private final BackendServer s;
    private final Db db;

    OrderApi(BackendServer s) {
        this.s = s;
        db = s.db;
        db.seedFrom("/server/seed-orders.json");
        route("api/merchant/order/orderListGeneral", this::receiptList);
        route("api/merchant/order/orderList", this::goodsList);
        route("api/merchant/order/getDetail", this::detail);
        route("api/merchant/order/orderDetail", this::detail);
        route("api/merchant/order/getDeviceTagList", this::deviceTags);
        route("api/merchant/order/fastSearchNew", this::fastSearches);
        route("api/merchant/order/addFastSearch", r -> saveFastSearch(r, null));
        route("api/merchant/order/editFastSearch", r -> {
            Map<String, Object> preset = db.find("fast_searches", "id", r.p("fast_search_id"));
            if (preset == null || !mine(r, preset)) {
                return fail("快捷搜索不存在");
            }
            return saveFastSearch(r, preset);
        });
        route("api/merchant/order/deleteFastSearch", r -> {
            Map<String, Object> preset = db.find("fast_searches", "id", r.p("fast_search_id"));
            if (preset == null || !mine(r, preset)) {
                return fail("快捷搜索不存在");
            }
            db.table("fast_searches").remove(preset);
            return okMsg("删除成功");
        });
        route("api/merchant/order/scanVerifyCode", this::verify);
        route("api/merchant/order/scanCodeDetail", this::verifyDetail);
        route("api/order/shop_order/barCodePay", this::barCodePay);
        route("api/order/shop_order/getQrCodePayNew", this::qrCodePay);
        route("api/order/shop_order/showOrderStatus", r -> {
            Map<String, Object> order = db.find("orders", "id", r.p("order_id"));
            return order == null ? fail("订单不存在") : ok(Db.text(order.get("status")));
        });
        openRoute("payer/confirm", this::payerConfirm);
        openRoute("payer/qrcode", this::payerOpensQrCode);
        route("api/order/customize_device/refund", this::refund);
        route("api/merchant/order/refundDetail", r -> {
            Map<String, Object> refund = db.find("refunds", "id", r.p("refund_order_id"));
            if (refund == null || !shopsOf(r.user).contains(Db.text(refund.get("shop_id")))) {
                return noData("暂无退款记录");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", Db.text(refund.get("status")));
            data.put("refund_amount", refund.get("refund_amount"));
            data.put("back_time", time(refund.get("create_time")));
            data.put("order_sn", refund.get("order_sn"));
            data.put("shop_name", shopName(refund.get("shop_id")));
            data.put("back_sn", refund.get("back_sn"));
            data.put("shop_id", Db.text(refund.get("shop_id")));
            data.put("order_id", Db.text(refund.get("order_id")));
            return ok(data);
        });
    }

    /** A path whose answer may read seeded rows: their times are placed first (the seed is reloaded between tests). */
    private void route(String path, BackendServer.Route route) {
        s.route(path, r -> {
            placeSeedTimes(db);
            return route.handle(r);
        });
    }

    private void openRoute(String path, BackendServer.Route route) {
        s.openRoute(path, r -> {
            placeSeedTimes(db);
            return route.handle(r);
        });
    }

    // ---- lists

    private Map<String, Object> receiptList(BackendServer.Req r) {
        Set<String> shops = requestedShops(r);
        Map<String, Object> preset = r.i("fast_search_id", 0) == 0 ? null
                : db.find("fast_searches", "id", r.p("fast_search_id"));
        String status = r.p("status");
        List<Map<String, Object>> rows = new ArrayList<>();
        long total = 0;
        for (Map<String, Object> order : db.table("orders")) {
            String st = Db.text(order.get("status"));
            if (Db.num(order.get("order_type")) != 1 || !shops.contains(Db.text(order.get("shop_id")))
                    || !(st.equals("done") || st.startsWith("refund_"))
                    || !(status.isEmpty() || status.equals("all") || status.equals("done"))
                    || !matches(r, preset, order, (long) Db.num(order.get("payment_time")))) {
                continue;
            }
            Map<String, Object> row = listRow(order, (long) Db.num(order.get("payment_time")), "收款",
                    Db.text(order.get("pay_amount")));
            row.put("refund_status", st.equals("refund_part") ? "部分退款" : st.equals("refund_done") ? "已退款" : "收款成功");
            rows.add(row);
            total += cents(order.get("pay_amount"));
        }
        for (Map<String, Object> refund : db.table("refunds")) {
            Map<String, Object> order = db.find("orders", "id", refund.get("order_id"));
            String st = Db.text(refund.get("status"));
            boolean wanted = status.isEmpty() || status.equals("all") || status.equals("refund")
                    || status.equals("refund_ing") && st.equals("2") || status.equals("refund_done") && st.equals("3")
                    || status.equals("refund_fail") && st.equals("4");
            long at = (long) Db.num(refund.get("create_time"));
            if (order == null || !wanted || !shops.contains(Db.text(refund.get("shop_id"))) || !matches(r, preset, order, at)) {
                continue;
            }
            Map<String, Object> row = listRow(order, at, "退款", "-" + refund.get("refund_amount"));
            row.put("id", "r" + Db.text(refund.get("id")));
            row.put("status", st);
            row.put("refund_order_id", Db.text(refund.get("id")));
            row.put("refund_status", st.equals("2") ? "退款中" : st.equals("4") ? "退款失败" : "退款成功");
            rows.add(row);
            total -= cents(refund.get("refund_amount"));
        }
        return ok(listData(r, rows, total));
    }

    private Map<String, Object> goodsList(BackendServer.Req r) {
        Set<String> shops = requestedShops(r);
        String status = r.p("status");
        List<Map<String, Object>> rows = new ArrayList<>();
        long total = 0;
        for (Map<String, Object> order : db.table("orders")) {
            String st = Db.text(order.get("status"));
            if (Db.num(order.get("order_type")) != 2 || !shops.contains(Db.text(order.get("shop_id")))
                    || !(status.isEmpty() || status.equals("all") || status.equals(st))) {
                continue;
            }
            // the time the row's label names: verified, refunded or ordered
            Object at = st.equals("done") ? order.get("verify_time")
                    : st.startsWith("refund") ? order.get("refund_time") : order.get("create_time");
            Map<String, Object> row = listRow(order, (long) Db.num(at), Db.text(order.get("goods_type")),
                    Db.text(order.get("pay_amount")));
            row.put("product_name", order.get("product_name"));
            row.put("product_num", (long) Db.num(order.get("product_num")));
            rows.add(row);
            total += cents(order.get("pay_amount"));
        }
        return ok(listData(r, rows, total));
    }

    /** True when the order (at the given time) passes the list's filters or quick-search preset. */
    private boolean matches(BackendServer.Req r, Map<String, Object> preset, Map<String, Object> order, long at) {
        int platform = r.i("pay_platform", 0);
        String way = r.p("pay_from");
        if (preset != null) {
            platform = (int) Db.num(preset.get("platform"));
            way = new String[]{"", "pay", "facePay"}[Math.max(0, Math.min(2, (int) Db.num(preset.get("way"))))];
            Calendar from = startOfDay(1 - (int) Db.num(preset.get("recent_days")));
            if (at < from.getTimeInMillis() / 1000 || at >= startOfDay(1).getTimeInMillis() / 1000) {
                return false;
            }
            int t = secondOfDay(at);
            int a = secondOfDay(Db.text(preset.get("time_start")));
            int b = secondOfDay(Db.text(preset.get("time_end")));
            if (a <= b ? t < a || t > b : t < a && t > b) {
                return false;
            }
        } else if (r.params.containsKey("start_time") && (at < r.i("start_time", 0) || at > r.i("end_time", 0))) {
            return false;
        }
        if (platform != 0 && platform != platformOf(order)) {
            return false;
        }
        if (!way.isEmpty() && !way.equals("all") && !way.equals(Db.text(order.get("way")))) {
            return false;
        }
        if (r.params.containsKey("tag_id") && r.i("tag_id", -1) != (int) Db.num(order.get("tag_id"))) {
            return false;
        }
        return r.p("user_id").isEmpty() || r.p("user_id").equals(Db.text(order.get("payee_id")));
    }

    private Map<String, Object> listRow(Map<String, Object> order, long at, String type, String amount) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", Db.text(order.get("id")));
        row.put("create_time", at);
        row.put("update_time", time(at));
        row.put("product_name", "");
        row.put("shop_name", shopName(order.get("shop_id")));
        row.put("shop_id", Db.text(order.get("shop_id")));
        row.put("pay_from", order.get("pay_from"));
        row.put("pay_amount", amount);
        row.put("order_type", type);
        row.put("status", Db.text(order.get("status")));
        row.put("payment_type", order.get("payment_type"));
        row.put("product_num", 0);
        row.put("refund_order_id", "");
        row.put("refund_status", "");
        row.put("device_tag", deviceTag(order));
        return row;
    }

    private Map<String, Object> listData(BackendServer.Req r, List<Map<String, Object>> rows, long total) {
        Collections.sort(rows, (a, b) -> Long.compare((Long) b.get("create_time"), (Long) a.get("create_time")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", r.page(rows, PAGE_SIZE, 0));
        data.put("count", rows.size());
        data.put("pay_amount", money(total));
        return data;
    }

    private Map<String, Object> deviceTags(BackendServer.Req r) {
        Map<String, Object> tags = new LinkedHashMap<>();
        for (Map<String, Object> order : db.where("orders", "shop_id", r.p("shop_id"))) {
            if (Db.num(order.get("tag_id")) > 0) {
                tags.put(Db.text(order.get("tag_id")), deviceTag(order));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(tags.values()));
        return ok(data);
    }

    private static Map<String, Object> deviceTag(Map<String, Object> order) {
        if (Db.num(order.get("tag_id")) <= 0) {
            return null;
        }
        Map<String, Object> tag = new LinkedHashMap<>();
        tag.put("id", (long) Db.num(order.get("tag_id")));
        tag.put("tag_id", Db.text(order.get("tag_id")));
        tag.put("name", order.get("tag_name"));
        return tag;
    }

    private Map<String, Object> detail(BackendServer.Req r) {
        Map<String, Object> order = db.find("orders", "id", r.p("order_id"));
        if (order == null || !shopsOf(r.user).contains(Db.text(order.get("shop_id")))) {
            return fail("订单不存在");
        }
        Map<String, Object> payee = db.find("users", "id", order.get("payee_id"));
        long paid = cents(order.get("pay_amount"));
        long refunded = cents(order.get("refunded_amount"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", (long) Db.num(order.get("id")));
        data.put("order_sn", order.get("order_sn"));
        data.put("total_amount", order.get("total_amount"));
        data.put("pay_amount", order.get("pay_amount"));
        data.put("status", order.get("status"));
        data.put("create_time", (long) Db.num(order.get("create_time")));
        data.put("update_time", time(order.get("payment_time")));
        data.put("user_nickname", order.get("user_nickname"));
        data.put("avatar", order.get("avatar"));
        data.put("mobile", order.get("mobile"));
        data.put("order_type", (long) Db.num(order.get("order_type")));
        data.put("discount_type", -1);
        data.put("discount", "0.00");
        data.put("preferential_price", "0.00");
        data.put("actual_amount", order.get("pay_amount"));
        data.put("refundable_amount", money(paid - refunded));
        data.put("payment_type", order.get("payment_type"));
        data.put("pay_from", order.get("pay_from"));
        data.put("payee_nickname", payee == null ? "" : payee.get("user_nickname"));
        data.put("payee_mobile", payee == null ? "" : payee.get("mobile"));
        data.put("payment_time", (long) Db.num(order.get("payment_time")));
        data.put("refundStatus", refunded > 0 ? 1 : 0);
        List<Map<String, Object>> goods = new ArrayList<>();
        if (order.get("product_name") != null) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("product_id", order.get("product_id"));
            item.put("product_name", order.get("product_name"));
            item.put("product_num", (long) Db.num(order.get("product_num")));
            item.put("product_price", order.get("product_price"));
            goods.add(item);
        }
        data.put("detail", goods);
        List<Map<String, Object>> refunds = new ArrayList<>();
        for (Map<String, Object> refund : db.where("refunds", "order_id", order.get("id"))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", Db.text(refund.get("id")));
            item.put("refund_amount", refund.get("refund_amount"));
            item.put("back_time", time(refund.get("create_time")));
            refunds.add(item);
        }
        data.put("refund_detail", refunds);
        return ok(data);
    }

    // ---- quick-search presets

    private Map<String, Object> fastSearches(BackendServer.Req r) {
        Map<String, Object>[] slots = slots(r.p("shop_id"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Map<String, Object> preset = slots[i];
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", preset == null ? 0 : (long) Db.num(preset.get("id")));
            item.put("name", preset == null ? "" : preset.get("name"));
            item.put("shop_id", r.p("shop_id"));
            item.put("platform", preset == null ? 0 : (long) Db.num(preset.get("platform")));
            item.put("way", preset == null ? 0 : (long) Db.num(preset.get("way")));
            item.put("time_start", preset == null ? "" : preset.get("time_start"));
            item.put("time_end", preset == null ? "" : preset.get("time_end"));
            item.put("recent_days", preset == null ? "" : preset.get("recent_days"));
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("platform_list", choices(new int[]{0, 1, 2, 10}, "全部渠道", "支付宝", "微信", "其他"));
        data.put("way_list", choices(new int[]{0, 1, 2}, "全部方式", "扫码支付", "人脸支付"));
        return ok(data);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object>[] slots(String shopId) {
        Map<String, Object>[] slots = new Map[3];
        for (Map<String, Object> preset : db.where("fast_searches", "shop_id", shopId)) {
            slots[(int) Db.num(preset.get("slot"))] = preset;
        }
        return slots;
    }

    private Map<String, Object> saveFastSearch(BackendServer.Req r, Map<String, Object> preset) {
        String shopId = r.p("shop_id");
        if (!mine(r, shopId)) {
            return fail("无权操作该门店");
        }
        int days = r.i("recent_days", 0);
        if (r.p("name").isEmpty() || days < 1 || days > 30
                || secondOfDay(r.p("time_start")) < 0 || secondOfDay(r.p("time_end")) < 0) {
            return fail("请填写完整的信息");
        }
        if (preset == null) {
            Map<String, Object>[] slots = slots(shopId);
            int free = slots[0] == null ? 0 : slots[1] == null ? 1 : slots[2] == null ? 2 : -1;
            if (free < 0) {
                return fail("最多设置3个快捷搜索");
            }
            preset = new LinkedHashMap<>();
            preset.put("shop_id", shopId);
            preset.put("slot", free);
            db.insert("fast_searches", preset);
        }
        preset.put("name", r.p("name"));
        preset.put("platform", r.i("platform", 0));
        preset.put("way", r.i("way", 0));
        preset.put("recent_days", String.valueOf(days));
        preset.put("time_start", r.p("time_start"));
        preset.put("time_end", r.p("time_end"));
        return okMsg("保存成功");
    }

    private static List<Map<String, Object>> choices(int[] ids, String... names) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", ids[i]);
            item.put("name", names[i]);
            list.add(item);
        }
        return list;
    }

    private boolean mine(BackendServer.Req r, Map<String, Object> row) {
        return mine(r, Db.text(row.get("shop_id")));
    }

    /** Whether the user works for every shop of shopIds ("1" or "1,2"). */
    private boolean mine(BackendServer.Req r, String shopIds) {
        return shopsOf(r.user).containsAll(Arrays.asList(shopIds.split(",")));
    }

    // ---- verification of package and coupon codes

    private Map<String, Object> verify(BackendServer.Req r) {
        Map<String, Object> order = db.find("orders", "product_sn", r.p("product_sn"));
        if (order == null || r.p("product_sn").isEmpty()) {
            return fail("券码无效");
        }
        if (!mine(r, order)) {
            return fail("该券不属于本店");
        }
        String status = Db.text(order.get("status"));
        if (status.equals("done")) {
            return fail("该券已使用");
        }
        if (!status.equals("payed")) {
            return fail(status.startsWith("refund") ? "该券已退款" : "该订单未支付");
        }
        order.put("status", "done");
        order.put("verify_time", Db.now());
        order.put("verifier_id", r.user.get("id"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", Db.text(order.get("id")));
        data.put("mobile", order.get("mobile"));
        data.put("user_nickname", order.get("user_nickname"));
        data.put("avatar", order.get("avatar"));
        data.put("product_id", order.get("product_id"));
        data.put("product_name", order.get("product_name"));
        data.put("shop_id", Db.text(order.get("shop_id")));
        data.put("shop_name", shopName(order.get("shop_id")));
        data.put("time", Db.now());
        data.put("product_sn", order.get("product_sn"));
        data.put("shopUserName", r.user.get("mobile"));
        return ok(data);
    }

    private Map<String, Object> verifyDetail(BackendServer.Req r) {
        String id = r.p("code_id").isEmpty() ? r.p("order_id") : r.p("code_id");
        Map<String, Object> order = db.find("orders", "id", id);
        if (order == null || !mine(r, order) || order.get("verify_time") == null) {
            return fail("暂无核销记录");
        }
        Map<String, Object> verifier = db.find("users", "id", order.get("verifier_id"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("avatar", order.get("avatar"));
        data.put("user_nickname", order.get("user_nickname"));
        data.put("mobile", order.get("mobile"));
        data.put("product_name", order.get("product_name"));
        data.put("create_time", (long) Db.num(order.get("verify_time")));
        data.put("product_sn", order.get("product_sn"));
        data.put("employee_nickname", verifier == null ? "" : verifier.get("user_nickname"));
        return ok(data);
    }

    // ---- payments

    private Map<String, Object> barCodePay(BackendServer.Req r) {
        String shopId = r.p("shop_id");
        long amount = cents(r.p("amount"));
        if (!shopsOf(r.user).contains(shopId)) {
            return fail("无权在该门店收款");
        }
        if (amount <= 0 || amount > MAX_CENTS) {
            return fail("收款金额不正确");
        }
        String wallet = walletOf(r.p("auth_code"));
        if (wallet == null) {
            return fail("付款码无效，请顾客刷新付款码后重试");
        }
        Map<String, Object> order = newOrder(r, shopId, amount, "条码收款");
        order.put("auth_code", r.p("auth_code"));
        order.put("payment_type", wallet);
        for (String key : new String[]{"room_id", "hotel_type", "operate_user"}) {
            if (r.params.containsKey(key)) {
                order.put(key, r.p(key));
            }
        }
        boolean paidNow = amount <= PASSWORD_FREE_CENTS;
        if (paidNow) {
            paid(order, wallet);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_id", Db.text(order.get("id")));
        data.put("pay_status", paidNow ? "2" : "1");
        return ok(data);
    }

    private Map<String, Object> qrCodePay(BackendServer.Req r) {
        String shopId = r.p("shop_id");
        long amount = cents(r.p("amount"));
        if (!shopsOf(r.user).contains(shopId)) {
            return fail("无权在该门店收款");
        }
        if (amount <= 0 || amount > MAX_CENTS) {
            return fail("收款金额不正确");
        }
        Map<String, Object> order = newOrder(r, shopId, amount, "二维码收款");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("qr_url", s.baseUrl() + "payer/qrcode?order_id=" + Db.text(order.get("id")));
        data.put("amount", money(amount));
        return ok(data);
    }

    private Map<String, Object> payerConfirm(BackendServer.Req r) {
        Map<String, Object> pending = null;
        for (Map<String, Object> order : db.where("orders", "auth_code", r.p("auth_code"))) {
            if ("paying".equals(order.get("status"))) {
                pending = order;
            }
        }
        if (pending == null) {
            return fail("没有待确认的付款");
        }
        if ("0".equals(r.p("accept"))) {
            pending.put("status", "error");
            return okMsg("已取消付款");
        }
        paid(pending, Db.text(pending.get("payment_type")));
        return okMsg("支付成功");
    }

    private Map<String, Object> payerOpensQrCode(BackendServer.Req r) {
        Map<String, Object> order = db.find("orders", "id", r.p("order_id"));
        if (order == null || !"paying".equals(order.get("status"))) {
            return fail("二维码已失效");
        }
        paid(order, r.p("wallet").isEmpty() ? "wechat" : r.p("wallet"));
        return okMsg("支付成功");
    }

    private Map<String, Object> newOrder(BackendServer.Req r, String shopId, long amount, String payFrom) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("shop_id", shopId);
        order.put("order_type", (long) r.i("order_type", 1));
        order.put("status", "paying");
        order.put("pay_amount", money(amount));
        order.put("total_amount", money(amount));
        order.put("refunded_amount", "0.00");
        order.put("payment_type", "");
        order.put("way", "pay");
        order.put("pay_from", payFrom);
        order.put("source", r.p("pay_from"));
        order.put("payee_id", r.user.get("id"));
        order.put("user_nickname", "");
        order.put("mobile", "");
        order.put("avatar", "");
        order.put("tag_id", 0L);
        order.put("tag_name", "");
        order.put("create_time", Db.now());
        order.put("payment_time", 0L);
        db.insert("orders", order);
        order.put("order_sn", new SimpleDateFormat("'FM'yyyyMMddHHmmss").format(new Date())
                + String.format("%04d", (long) Db.num(order.get("id"))));
        return order;
    }

    private void paid(Map<String, Object> order, String wallet) {
        order.put("status", Db.num(order.get("order_type")) == 4 ? "payed" : "done");
        order.put("payment_type", wallet);
        order.put("user_nickname", wallet.equals("alipay") ? "支付宝用户" : wallet.equals("wechat") ? "微信用户" : "顾客");
        order.put("payment_time", Db.now());
    }

    /** The wallet a customer's payment code belongs to, or null for a code no wallet issued. */
    private static String walletOf(String code) {
        if (!code.matches("\\d{16,24}")) {
            return null;
        }
        int prefix = Integer.parseInt(code.substring(0, 2));
        if (code.length() == 18 && prefix >= 10 && prefix <= 15) {
            return "wechat";
        }
        return prefix >= 25 && prefix <= 30 ? "alipay" : null;
    }

    // ---- refunds

    private Map<String, Object> refund(BackendServer.Req r) {
        Map<String, Object> order = db.find("orders", "order_sn", r.p("order_sn"));
        if (order == null || r.p("order_sn").isEmpty() || !mine(r, order)) {
            return refundResult(1, "订单不存在");
        }
        // the shop's operation password is its owner's (set with setRefundPwd)
        Map<String, Object> shop = db.find("shops", "shop_id", order.get("shop_id"));
        Map<String, Object> owner = shop == null ? null : db.find("users", "id", shop.get("owner_id"));
        Object password = (owner == null ? r.user : owner).get("refund_pwd");
        if (password == null || String.valueOf(password).isEmpty()) {
            return refundResult(1, "请先设置操作密码");
        }
        if (!String.valueOf(password).equals(r.p("refund_pwd"))) {
            return refundResult(2, "操作密码错误");
        }
        String status = Db.text(order.get("status"));
        if (!status.equals("done") && !status.equals("refund_part")) {
            return refundResult(1, "该订单不能退款");
        }
        long amount = cents(r.p("refund_amount"));
        long refundable = cents(order.get("pay_amount")) - cents(order.get("refunded_amount"));
        if (amount <= 0) {
            return refundResult(1, "请输入正确的退款金额");
        }
        if (amount > refundable) {
            return refundResult(1, "退款金额不能大于可退金额" + money(refundable) + "元");
        }
        Map<String, Object> refund = new LinkedHashMap<>();
        refund.put("order_id", order.get("id"));
        refund.put("shop_id", Db.text(order.get("shop_id")));
        refund.put("order_sn", order.get("order_sn"));
        refund.put("refund_amount", money(amount));
        refund.put("status", "3");
        refund.put("operator_id", r.user.get("id"));
        refund.put("create_time", Db.now());
        db.insert("refunds", refund);
        refund.put("back_sn", "TK" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%04d", (long) Db.num(refund.get("id"))));
        order.put("refunded_amount", money(cents(order.get("refunded_amount")) + amount));
        order.put("status", amount == refundable ? "refund_done" : "refund_part");
        return refundResult(0, "退款成功");
    }

    /** The refund's answer: code 200, and its own result in data.err (0 done) and data.err_msg. */
    private static Map<String, Object> refundResult(int err, String msg) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("err", err);
        data.put("err_msg", msg);
        return BackendServer.envelope(200, msg, data);
    }

    // ---- helpers

    /** The shops a user works for: shop_id, shop_ids and the shops he owns. */
    private Set<String> shopsOf(Map<String, Object> user) {
        Set<String> ids = new HashSet<>();
        for (String key : new String[]{"shop_id", "shop_ids"}) {
            for (String id : String.valueOf(user.get(key)).split(",")) {
                if (id.trim().matches("[1-9]\\d*")) {
                    ids.add(id.trim());
                }
            }
        }
        for (Map<String, Object> shop : db.where("shops", "owner_id", user.get("id"))) {
            ids.add(Db.text(shop.get("shop_id")));
        }
        return ids;
    }

    /** The shops asked for ("1" or "1,2"), of those the user works for. */
    private Set<String> requestedShops(BackendServer.Req r) {
        Set<String> mine = shopsOf(r.user);
        Set<String> asked = new HashSet<>();
        for (String id : r.p("shop_id").split(",")) {
            if (mine.contains(id.trim())) {
                asked.add(id.trim());
            }
        }
        return asked;
    }

    private String shopName(Object shopId) {
        Map<String, Object> shop = db.find("shops", "shop_id", shopId);
        return shop == null ? "" : Db.text(shop.get("shop_name"));
    }

    private static int platformOf(Map<String, Object> order) {
        String type = Db.text(order.get("payment_type"));
        return "alipay".equals(type) ? 1 : "wechat".equals(type) ? 2 : 10;
    }

    private static long cents(Object amount) {
        try {
            return Math.round(Double.parseDouble(String.valueOf(amount).trim()) * 100);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(long cents) {
        return String.format("%s%d.%02d", cents < 0 ? "-" : "", Math.abs(cents) / 100, Math.abs(cents) % 100);
    }


    private static String time(Object seconds) {
        long at = (long) Db.num(seconds);
        return at <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(at * 1000));
    }

    /** Midnight of today plus the given number of days. */
    private static Calendar startOfDay(int days) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    private static int secondOfDay(long seconds) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(seconds * 1000);
        return at.get(Calendar.HOUR_OF_DAY) * 3600 + at.get(Calendar.MINUTE) * 60 + at.get(Calendar.SECOND);
    }

    /** "HH:mm" or "HH:mm:ss" as seconds after midnight, -1 for anything else. */
    private static int secondOfDay(String hms) {
        if (!hms.matches("([01]\\d|2[0-3]):[0-5]\\d(:[0-5]\\d)?")) {
            return -1;
        }
        String[] parts = hms.split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60
                + (parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
    }

    /**
     * Turns the seed's "days_ago" + "at" (and the verify_ and refund_ pairs) into unix seconds;
     * rows already placed are left. Other classes that read orders or refunds call it first.
     */
    static void placeSeedTimes(Db db) {
        synchronized (db) {
            placeTimes(db);
        }
    }

    private static void placeTimes(Db db) {
        for (String table : new String[]{"orders", "refunds"}) {
            for (Map<String, Object> row : db.table(table)) {
                if (!row.containsKey("at")) {
                    continue;
                }
                long at = seedTime(row.remove("days_ago"), row.remove("at"));
                row.put("create_time", at);
                if (table.equals("orders")) {
                    row.put("payment_time", Db.num(row.get("order_type")) == 1 || !"paying".equals(row.get("status")) ? at : 0L);
                    if (row.containsKey("verify_at")) {
                        row.put("verify_time", seedTime(row.remove("verify_days_ago"), row.remove("verify_at")));
                    }
                    if (row.containsKey("refund_at")) {
                        row.put("refund_time", seedTime(row.remove("refund_days_ago"), row.remove("refund_at")));
                    }
                }
            }
        }
    }

    private static long seedTime(Object daysAgo, Object at) {
        Calendar day = startOfDay(-(int) Db.num(daysAgo));
        return day.getTimeInMillis() / 1000 + secondOfDay(String.valueOf(at));
    }
}
