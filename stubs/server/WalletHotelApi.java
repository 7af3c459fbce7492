/*
 * Part of the backend stand-in: bank cards, settlement and hotel pre-authorisation
 * (server-api.md §3.1 wallet rows, §3.11 settlementLog, §3.14). Cards ("bank_cards") belong to the
 * logged-in user; balance records ("balance_logs") are the user's wallet history; settlement
 * statements are the day's takings of the user's shops, summed from "orders". Hotel rooms
 * ("hotel_rooms") are kept per shop and grouped by room type; a pre-authorisation is an "orders"
 * row with order_type 4 (made here by makeOrderQrcode, or by barCodePay in OrderApi; the seeded ones
 * are in "hotel_orders") that holds its amount on the chosen rooms until check-out (settleOrder)
 * settles part of it and releases the rest.
 */
package server;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.BackendServer.envelope;
import static server.BackendServer.fail;
import static server.BackendServer.ok;
import static server.BackendServer.okMsg;

class WalletHotelApi {
    private static final double PREAUTH_LIMIT = 100000;
    private static final double SETTLE_FEE_RATE = 0.0038;
    private final BackendServer s;
    private final Db db;

    WalletHotelApi(BackendServer s) {
        this.s = s;
        db = s.db;
        db.seedFrom("/server/seed-wallet.json");
        // bank cards
        s.route("api/user/wallet/bankList", r -> {
            List<Object> cards = new ArrayList<>();
            for (Map<String, Object> card : db.where("bank_cards", "user_id", r.user.get("id"))) {
                cards.add(cardOut(card));
            }
            return ok(cards);
        });
        s.route("api/user/wallet/addBank", r -> saveCard(r, null));
        s.route("api/user/wallet/editBank", r -> {
            Map<String, Object> card = ownCard(r, r.p("bank_id"));
            return card == null ? fail("银行卡不存在") : saveCard(r, card);
        });
        s.route("api/user/wallet/delBank", r -> {
            Map<String, Object> card = ownCard(r, r.p("id"));
            if (card == null) {
                return fail("银行卡不存在");
            }
            db.table("bank_cards").remove(card);
            return okMsg("解绑成功");
        });
        s.route("api/user/wallet/balanceLog", r -> {
            List<Map<String, Object>> logs = db.where("balance_logs", "user_id", r.user.get("id"));
            logs.sort(Comparator.comparingDouble((Map<String, Object> l) -> Db.num(l.get("create_time"))).reversed());
            return ok(r.page(logs, 15, 0));
        });
        s.route("api/merchant/analysis/settlementLog", this::settlementLog);
        // hotel rooms
        s.route("api/hotel/setting/getRoomNo", r -> {
            if (shopOf(r, r.p("shop_id")) == null) {
                return envelope(0, "您无权限操作", new ArrayList<>());
            }
            return ok(floors(roomsOf(r.p("shop_id"), r.p("room_type"))));
        });
        s.route("api/hotel/setting/setRoomNo", this::setRoomNo);
        s.route("api/hotel/setting/editRoomNo", this::editRoomNo);
        s.route("api/hotel/setting/delRoomNo", r -> {
            Map<String, Object> room = ownRoom(r);
            if (room == null) {
                return fail("房间不存在");
            }
            for (Map<String, Object> order : hotelOrders(r.p("shop_id"))) {
                if ("success".equals(state(order)) && roomIds(order).contains(Db.text(room.get("id")))) {
                    return fail("该房间有未结账的预授订单，不能删除");
                }
            }
            db.table("hotel_rooms").remove(room);
            return okMsg("删除成功");
        });
        // hotel orders
        s.route("api/hotel/order/makeOrderQrcode", this::makeOrderQrcode);
        s.route("api/hotel/order/orderList", this::orderList);
        s.route("api/hotel/order/orderDetail", r -> {
            Map<String, Object> order = ownOrder(r);
            return order == null || state(order) == null ? fail("订单不存在") : ok(detail(order));
        });
        s.route("api/hotel/order/modifyOrderDetail", this::modifyOrderDetail);
        s.route("api/hotel/order/settleOrder", this::settleOrder);
    }

    // ------------------------------------------------------------------ bank cards

    private Map<String, Object> saveCard(BackendServer.Req r, Map<String, Object> card) {
        if (Db.num(r.user.get("is_verify")) != 1) {
            return fail("请先实名认证");
        }
        if (Db.text(r.user.get("pay_pwd")) == null || Db.text(r.user.get("pay_pwd")).isEmpty()) {
            return fail("请先设置提现密码");
        }
        String type = r.p("bank_type");
        String sn = r.p("bank_sn").replace(" ", "");
        if (r.p("bank_name").isEmpty() || r.p("bnk_cd").isEmpty()) {
            return fail("请选择银行名称");
        }
        if (!"01".equals(type) && !"02".equals(type)) {
            return fail("请选择银行卡类型");
        }
        if ("02".equals(type)) {
            if (r.p("province_id").isEmpty() || r.p("city_id").isEmpty()) {
                return fail("请选择开户地点");
            }
            if (r.p("lbnk_no").isEmpty() || r.p("bank_start").isEmpty()) {
                return fail("请选择支行名称");
            }
        }
        if (sn.isEmpty()) {
            return fail("请输入银行卡号");
        }
        if (!sn.matches("\\d{16,19}")) {
            return fail("请输入正确的银行卡号");
        }
        for (Map<String, Object> other : db.where("bank_cards", "user_id", r.user.get("id"))) {
            if (other != card && sn.equals(other.get("bank_sn"))) {
                return fail("该银行卡已绑定");
            }
        }
        boolean adding = card == null;
        if (adding) {
            card = new LinkedHashMap<>();
            card.put("user_id", r.user.get("id"));
        }
        card.put("bank_type", type);
        card.put("bank_name", r.p("bank_name"));
        card.put("bnk_cd", r.p("bnk_cd"));
        card.put("bank_sn", sn);
        for (String key : new String[]{"province_id", "city_id", "lbnk_no", "bank_start"}) {
            card.put(key, "02".equals(type) ? r.p(key) : "");
        }
        if (adding) {
            db.insert("bank_cards", card);
        }
        return okMsg(adding ? "添加成功" : "修改成功");
    }

    private Map<String, Object> ownCard(BackendServer.Req r, String id) {
        Map<String, Object> card = db.find("bank_cards", "id", id);
        return card != null && Db.text(card.get("user_id")).equals(Db.text(r.user.get("id"))) ? card : null;
    }

    /** A card as BankCard: province and city travel as their bank codes (PcdBean.bank_code). */
    private Map<String, Object> cardOut(Map<String, Object> card) {
        Map<String, Object> out = new LinkedHashMap<>(card);
        out.put("id", Db.text(card.get("id")));
        out.put("user_id", Db.text(card.get("user_id")));
        out.put("bank_user", Db.text(db.find("users", "id", card.get("user_id")).get("real_name")));
        out.put("is_default", 0);
        Map<String, Object> bank = db.find("banks", "bank_code", card.get("bnk_cd"));
        out.put("bnk_id", bank == null ? "" : Db.text(bank.get("id")));
        out.put("icon", bank == null || bank.get("icon") == null ? "" : bank.get("icon"));
        out.put("province_code", card.get("province_id"));
        out.put("city_code", card.get("city_id"));
        out.put("province_name", "");
        out.put("city_name", "");
        for (Map<String, Object> province : db.table("areas")) {
            if (Db.text(province.get("bank_code")).equals(card.get("province_id"))) {
                out.put("province_name", province.get("name"));
                for (Map<String, Object> city : children(province, "city")) {
                    if (Db.text(city.get("bank_code")).equals(card.get("city_id"))) {
                        out.put("city_name", city.get("name"));
                    }
                }
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> children(Map<String, Object> row, String key) {
        Object list = row.get(key);
        return list instanceof List ? (List<Map<String, Object>>) list : new ArrayList<>();
    }

    // ------------------------------------------------------------------ settlement

    /** One row a shop: the day's paid orders (and the pre-authorisations settled that day). */
    private Map<String, Object> settlementLog(BackendServer.Req r) {
        String day = r.p("date");
        List<Object> rows = new ArrayList<>();
        for (String shopId : r.p("shop_ids").split(",")) {
            Map<String, Object> shop = shopOf(r, shopId.trim());
            if (shop == null) {
                continue;
            }
            double amount = 0;
            List<Map<String, Object>> orders = db.where("orders", "shop_id", shop.get("id"));
            orders.addAll(db.where("hotel_orders", "shop_id", shop.get("id")));
            for (Map<String, Object> order : orders) {
                if (Db.num(order.get("order_type")) == 4) {
                    if ("done".equals(state(order)) && day.equals(date(settledAt(order)))) {
                        amount += Db.num(order.get("settle_amount"));
                    }
                } else if (("done".equals(order.get("status")) || "payed".equals(order.get("status")))
                        && day.equals(date(paidAt(order)))) {
                    amount += amountOf(order) - Db.num(order.get("refunded_amount"));
                }
            }
            if (amount <= 0) {
                continue;
            }
            Map<String, Object> owner = db.find("users", "id", shop.get("owner_id"));
            List<Map<String, Object>> cards = owner == null ? new ArrayList<>() : db.where("bank_cards", "user_id", owner.get("id"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("shop_name", shop.get("shop_name"));
            row.put("mno", String.format("M%08d", (long) Db.num(shop.get("id"))));
            row.put("amount", Db.money(amount));
            row.put("set_fee_amt", Db.money(round(amount * SETTLE_FEE_RATE)));
            row.put("type", 1);
            row.put("status", 1);
            row.put("creatdate", day);
            row.put("act_typ", "01");
            row.put("act_nm", owner == null ? "" : Db.text(owner.get("real_name")));
            row.put("act_no", cards.isEmpty() ? "" : cards.get(0).get("bank_sn"));
            row.put("bank_name", cards.isEmpty() ? "" : cards.get(0).get("bank_name"));
            rows.add(row);
        }
        return ok(rows);
    }

    // ------------------------------------------------------------------ rooms

    private Map<String, Object> setRoomNo(BackendServer.Req r) {
        String shopId = r.p("shop_id");
        Map<String, Object> shop = shopOf(r, shopId);
        if (shop == null || Db.num(shop.get("is_hotel")) != 1) {
            return fail("您无权限操作");
        }
        List<Map<String, Object>> rows;
        try {
            rows = BackendServer.GSON.fromJson(r.p("room_no"), new TypeToken<List<Map<String, Object>>>() {
            }.getType());
        } catch (RuntimeException e) {
            rows = null;
        }
        if (rows == null || rows.isEmpty()) {
            return fail("请添加房间");
        }
        Set<String> taken = new HashSet<>();
        for (Map<String, Object> room : roomsOf(shopId, "")) {
            taken.add(Db.text(room.get("room_no")));
        }
        for (Map<String, Object> row : rows) {
            String check = checkRoom(text(row, "room_type"), text(row, "room_no"), text(row, "room_price"));
            if (check != null) {
                return fail(check);
            }
            if (!taken.add(text(row, "room_no"))) {
                return fail("房间号" + text(row, "room_no") + "已存在");
            }
        }
        for (Map<String, Object> row : rows) {
            Map<String, Object> room = new LinkedHashMap<>();
            room.put("shop_id", shopId);
            room.put("room_type", text(row, "room_type"));
            room.put("room_no", text(row, "room_no"));
            room.put("room_price", text(row, "room_price"));
            room.put("type_sort", typeSort(shopId, text(row, "room_type")));
            db.insert("hotel_rooms", room);
        }
        return okMsg("保存成功");
    }

    private Map<String, Object> editRoomNo(BackendServer.Req r) {
        Map<String, Object> room = ownRoom(r);
        if (room == null) {
            return fail("房间不存在");
        }
        String check = checkRoom(r.p("room_type"), r.p("room_no"), r.p("room_price"));
        if (check != null) {
            return fail(check);
        }
        for (Map<String, Object> other : roomsOf(r.p("shop_id"), "")) {
            if (other != room && r.p("room_no").equals(Db.text(other.get("room_no")))) {
                return fail("房间号" + r.p("room_no") + "已存在");
            }
        }
        if (!r.p("room_type").equals(room.get("room_type"))) {
            room.put("type_sort", typeSort(r.p("shop_id"), r.p("room_type")));
        }
        room.put("room_type", r.p("room_type"));
        room.put("room_no", r.p("room_no"));
        room.put("room_price", r.p("room_price"));
        return okMsg("修改成功");
    }

    private static String checkRoom(String type, String no, String price) {
        if (type.isEmpty() || no.isEmpty() || price.isEmpty()) {
            return "必填字段不能为空";
        }
        try {
            if (Double.parseDouble(price) < 0) {
                return "房间价格不正确";
            }
        } catch (NumberFormatException e) {
            return "房间价格不正确";
        }
        return null;
    }

    private Map<String, Object> ownRoom(BackendServer.Req r) {
        Map<String, Object> room = db.find("hotel_rooms", "id", r.p("room_id"));
        if (room == null || shopOf(r, r.p("shop_id")) == null || !r.p("shop_id").equals(Db.text(room.get("shop_id")))) {
            return null;
        }
        return room;
    }

    /** The sort number of a room type in a shop: its own if it has rooms, else the next one. */
    private int typeSort(String shopId, String type) {
        int max = 0;
        for (Map<String, Object> room : roomsOf(shopId, "")) {
            if (type.equals(room.get("room_type"))) {
                return (int) Db.num(room.get("type_sort"));
            }
            max = Math.max(max, (int) Db.num(room.get("type_sort")));
        }
        return max + 1;
    }

    private List<Map<String, Object>> roomsOf(String shopId, String type) {
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Map<String, Object> room : db.where("hotel_rooms", "shop_id", shopId)) {
            if (type.isEmpty() || type.equals(room.get("room_type"))) {
                rooms.add(room);
            }
        }
        rooms.sort(Comparator.comparingDouble((Map<String, Object> m) -> Db.num(m.get("type_sort")))
                .thenComparing(m -> Db.text(m.get("room_no"))));
        return rooms;
    }

    /** Rooms grouped by type, in type order (Floor / FloorBean). */
    private static List<Object> floors(List<Map<String, Object>> rooms) {
        Map<String, Map<String, Object>> byType = new LinkedHashMap<>();
        for (Map<String, Object> room : rooms) {
            String type = Db.text(room.get("room_type"));
            Map<String, Object> floor = byType.get(type);
            if (floor == null) {
                floor = new LinkedHashMap<>();
                floor.put("room_type", type);
                floor.put("type_sort", (long) Db.num(room.get("type_sort")));
                floor.put("room_no_list", new ArrayList<>());
                byType.put(type, floor);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("id", (long) Db.num(room.get("id")));
            out.put("room_no", Db.text(room.get("room_no")));
            out.put("room_price", Db.text(room.get("room_price")));
            out.put("type_sort", (long) Db.num(room.get("type_sort")));
            children(floor, "room_no_list").add(out);
        }
        return new ArrayList<>(byType.values());
    }

    // ------------------------------------------------------------------ pre-authorisation orders

    private Map<String, Object> makeOrderQrcode(BackendServer.Req r) {
        Map<String, Object> shop = shopOf(r, r.p("shop_id"));
        if (shop == null || Db.num(shop.get("is_hotel")) != 1) {
            return fail("您无权限操作");
        }
        String check = checkPreAuth(r.p("shop_id"), r.p("room_id"), r.d("total_amount"), r.i("hotel_type", 0));
        if (check != null) {
            return fail(check);
        }
        Map<String, Object> maker = new LinkedHashMap<>();
        maker.put("id", Db.text(r.user.get("id")));
        maker.put("user_nickname", r.user.get("user_nickname"));
        // the row as OrderApi keeps its orders, so its showOrderStatus and the customer's side
        // ("payer/qrcode", which pays it) work on it
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("shop_id", r.p("shop_id"));
        order.put("order_type", 4L);
        order.put("status", "paying");
        order.put("pay_amount", Db.money(r.d("total_amount")));
        order.put("total_amount", Db.money(r.d("total_amount")));
        order.put("refunded_amount", "0.00");
        order.put("payment_type", "");
        order.put("way", "qrcode");
        order.put("pay_from", "二维码收款");
        order.put("payee_id", r.user.get("id"));
        order.put("create_time", Db.now());
        order.put("payment_time", 0L);
        order.put("room_id", r.p("room_id").replace(" ", ""));
        order.put("hotel_type", (long) r.i("hotel_type", 1));
        order.put("operate_user", BackendServer.GSON.toJson(maker));
        db.insert("orders", order);
        order.put("order_sn", "FM" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%04d", (long) Db.num(order.get("id"))));
        return ok(s.baseUrl() + "payer/qrcode?order_id=" + Db.text(order.get("id")));
    }

    /** The rules of a new pre-authorisation. */
    private String checkPreAuth(String shopId, String roomIds, double amount, int hotelType) {
        if (hotelType != 1 && hotelType != 2) {
            return "预授类型不正确";
        }
        if (amount <= 0) {
            return "输入金额不正确";
        }
        if (amount > PREAUTH_LIMIT) {
            return "最大限额为100000元";
        }
        return checkRooms(shopId, roomIds);
    }

    private String checkRooms(String shopId, String roomIds) {
        if (roomIds.trim().isEmpty()) {
            return "请选择房间号";
        }
        for (String id : roomIds.split(",")) {
            Map<String, Object> room = db.find("hotel_rooms", "id", id.trim());
            if (room == null || !shopId.equals(Db.text(room.get("shop_id")))) {
                return "房间不存在";
            }
        }
        return null;
    }

    private Map<String, Object> orderList(BackendServer.Req r) {
        String status = r.p("status").isEmpty() ? "all" : r.p("status");
        Set<String> rooms = new HashSet<>(Arrays.asList(r.p("room_id").split(",")));
        rooms.remove("");
        String from = r.p("start_date");
        String to = r.p("end_date");
        List<Map<String, Object>> matched = new ArrayList<>();
        for (String shopId : r.p("shop_id").split(",")) {
            if (shopOf(r, shopId.trim()) == null) {
                continue;
            }
            for (Map<String, Object> order : hotelOrders(shopId.trim())) {
                String state = state(order);
                if (state == null || !("all".equals(status) || status.equals(state))) {
                    continue;
                }
                if (!rooms.isEmpty() && java.util.Collections.disjoint(rooms, roomIds(order))) {
                    continue;
                }
                if (!r.p("date_type").isEmpty()) {
                    String day = date("endtime".equals(r.p("date_type")) ? settledAt(order) : paidAt(order));
                    if (day == null || (!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)) {
                        continue;
                    }
                }
                matched.add(order);
            }
        }
        matched.sort(Comparator.comparingDouble((Map<String, Object> o) -> Db.num(paidAt(o))).reversed());
        double total = 0;
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> order : matched) {
            total += amountOf(order);
        }
        for (Map<String, Object> order : r.page(matched, 10, 0)) {
            Map<String, Object> d = detail(order);
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : new String[]{"id", "shop_id", "pay_from", "payment_type", "status_text", "hotel_type_text",
                    "order_desc", "hotel_type", "status"}) {
                row.put(key, d.get(key));
            }
            row.put("time", d.get("paytime"));
            row.put("amount", Db.money(amountOf(order)));
            row.put("settle_amount", Db.money(Db.num(d.get("settle_amount"))));
            row.put("refund_amount", Db.money(Db.num(d.get("refund_amount"))));
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_count", matched.size());
        data.put("total_amount", round(total));
        data.put("order_list", list);
        return ok(data);
    }

    private Map<String, Object> modifyOrderDetail(BackendServer.Req r) {
        Map<String, Object> order = ownOrder(r);
        if (order == null || state(order) == null) {
            return fail("订单不存在");
        }
        if (!"success".equals(state(order))) {
            return fail("订单已结账，不能修改房间");
        }
        String check = checkRooms(r.p("shop_id"), r.p("room_id"));
        if (check != null) {
            return fail(check);
        }
        String before = roomNos(order);
        order.put("room_id", r.p("room_id").replace(" ", ""));
        remarks(order).add(time(Db.now()) + " " + r.user.get("user_nickname") + " 修改房间号：" + before + " → " + roomNos(order));
        return okMsg("修改成功");
    }

    private Map<String, Object> settleOrder(BackendServer.Req r) {
        Map<String, Object> order = ownOrder(r);
        if (order == null || state(order) == null) {
            return fail("订单不存在");
        }
        if (!"success".equals(state(order))) {
            return fail("该订单已结账");
        }
        double amount = round(r.d("amount"));
        double total = amountOf(order);
        if (r.p("amount").isEmpty() || amount < 0) {
            return fail("请输入金额");
        }
        if (amount > total) {
            return fail("输入金额不能大于预授金额");
        }
        Map<String, Object> settler = new LinkedHashMap<>();
        settler.put("id", Db.text(r.user.get("id")));
        settler.put("user_nickname", r.user.get("user_nickname"));
        order.put("settle_amount", amount);
        order.put("refund_amount", round(total - amount));
        order.put("settle_user", settler);
        order.put("settle_time", Db.now());
        return okMsg("结账成功");
    }

    private Map<String, Object> ownOrder(BackendServer.Req r) {
        Map<String, Object> order = db.find("orders", "id", r.p("order_id"));
        if (order == null || Db.num(order.get("order_type")) != 4) {
            order = db.find("hotel_orders", "id", r.p("order_id"));
        }
        if (order == null || shopOf(r, Db.text(order.get("shop_id"))) == null) {
            return null;
        }
        return order;
    }

    /** The shop's pre-authorisations: those in "orders" and the seeded ones ("hotel_orders"). */
    private List<Map<String, Object>> hotelOrders(String shopId) {
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map<String, Object> order : db.where("orders", "shop_id", shopId)) {
            if (Db.num(order.get("order_type")) == 4) {
                orders.add(order);
            }
        }
        orders.addAll(db.where("hotel_orders", "shop_id", shopId));
        return orders;
    }

    /** "success" while the amount is held, "done" once checked out; null while unpaid. */
    private static String state(Map<String, Object> order) {
        if (settledAt(order) != null) {
            return "done";
        }
        Object status = order.get("status");
        return "done".equals(status) || "payed".equals(status) ? "success" : null;
    }

    /** The order as HotelOrderDetailBean. */
    private Map<String, Object> detail(Map<String, Object> order) {
        boolean done = "done".equals(state(order));
        double amount = amountOf(order);
        int hotelType = (int) Db.num(order.get("hotel_type"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", Db.text(order.get("id")));
        d.put("shop_id", Db.text(order.get("shop_id")));
        d.put("paytime", time(paidAt(order)));
        d.put("pay_from", Db.text(order.get("pay_from")));
        String payment = Db.text(order.get("payment_type"));
        d.put("payment_type", payment);
        d.put("pay_type_text", "wechat".equals(payment) ? "微信支付" : "alipay".equals(payment) ? "支付宝支付"
                : "unionpay".equals(payment) ? "银联支付" : "card".equals(payment) ? "刷卡支付" : "");
        d.put("amount", amount);
        d.put("hotel_type", hotelType);
        d.put("hotel_type_text", hotelType == 2 ? "押金预授" : "在线预授");
        d.put("status", !done ? 1 : Db.num(order.get("settle_amount")) > 0 ? 2 : 3);
        d.put("status_text", done ? "已完成" : "预授成功");
        d.put("order_desc", roomNos(order));
        d.put("settle_amount", done ? Db.num(order.get("settle_amount")) : 0.0);
        d.put("refund_amount", done ? Db.num(order.get("refund_amount")) : 0.0);
        d.put("endtime", done ? time(settledAt(order)) : "");
        Map<String, Object> operate = new LinkedHashMap<>();
        operate.put("maker", maker(order));
        operate.put("settle", done ? order.get("settle_user") : null);
        d.put("operate_user", operate);
        d.put("order_remark", remarks(order));
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (String id : roomIds(order)) {
            Map<String, Object> room = db.find("hotel_rooms", "id", id);
            if (room != null) {
                rooms.add(room);
            }
        }
        rooms.sort(Comparator.comparingDouble((Map<String, Object> m) -> Db.num(m.get("type_sort"))));
        d.put("room_no", floors(rooms));
        return d;
    }

    /** Who took the pre-authorisation: operate_user as barCodePay got it, else the user. */
    private Map<String, Object> maker(Map<String, Object> order) {
        Object operate = order.get("operate_user");
        if (operate instanceof String && ((String) operate).startsWith("{")) {
            return BackendServer.GSON.fromJson((String) operate, new TypeToken<Map<String, Object>>() {
            }.getType());
        }
        if (operate instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) operate;
            return map;
        }
        Object userId = order.get("payee_id") != null ? order.get("payee_id") : order.get("user_id");
        Map<String, Object> user = db.find("users", "id", userId);
        Map<String, Object> maker = new LinkedHashMap<>();
        maker.put("id", Db.text(userId));
        maker.put("user_nickname", user == null ? "" : user.get("user_nickname"));
        return maker;
    }

    @SuppressWarnings("unchecked")
    private static List<String> remarks(Map<String, Object> order) {
        Object remarks = order.get("order_remark");
        if (!(remarks instanceof List)) {
            remarks = new ArrayList<String>();
            order.put("order_remark", remarks);
        }
        return (List<String>) remarks;
    }

    private static List<String> roomIds(Map<String, Object> order) {
        List<String> ids = new ArrayList<>();
        for (String id : Db.text(order.get("room_id") == null ? "" : order.get("room_id")).split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private String roomNos(Map<String, Object> order) {
        List<String> nos = new ArrayList<>();
        for (String id : roomIds(order)) {
            Map<String, Object> room = db.find("hotel_rooms", "id", id);
            if (room != null) {
                nos.add(Db.text(room.get("room_no")));
            }
        }
        return String.join("、", nos);
    }

    // ------------------------------------------------------------------ shared

    /** The shop if the user owns it or works in it, else null. */
    private Map<String, Object> shopOf(BackendServer.Req r, String shopId) {
        Map<String, Object> shop = db.find("shops", "id", shopId);
        if (shop == null) {
            return null;
        }
        if (Db.text(shop.get("owner_id")).equals(Db.text(r.user.get("id")))) {
            return shop;
        }
        List<String> mine = new ArrayList<>(Arrays.asList(Db.text(r.user.get("shop_ids") == null ? "" : r.user.get("shop_ids")).split(",")));
        mine.add(Db.text(r.user.get("shop_id")));
        return mine.contains(Db.text(shop.get("id"))) ? shop : null;
    }

    private static double amountOf(Map<String, Object> order) {
        for (String key : new String[]{"pay_amount", "total_amount", "amount"}) {
            if (order.get(key) != null && !Db.text(order.get(key)).isEmpty()) {
                return Db.num(order.get(key));
            }
        }
        return 0;
    }

    /**
     * When the order was paid (unix seconds): payment_time, create_time, or for seeded rows a day
     * counted back from today (days_ago with the time of day "at", or paid_days_ago).
     */
    private static Object paidAt(Map<String, Object> order) {
        for (String key : new String[]{"payment_time", "create_time"}) {
            if (Db.num(order.get(key)) > 0) {
                return order.get(key);
            }
        }
        if (order.get("days_ago") != null) {
            String[] at = Db.text(order.get("at") == null ? "12:00" : order.get("at")).split(":");
            java.util.Calendar day = java.util.Calendar.getInstance();
            day.add(java.util.Calendar.DATE, -(int) Db.num(order.get("days_ago")));
            day.set(java.util.Calendar.HOUR_OF_DAY, Integer.parseInt(at[0]));
            day.set(java.util.Calendar.MINUTE, Integer.parseInt(at[1]));
            return day.getTimeInMillis() / 1000;
        }
        return order.get("paid_days_ago") == null ? null : Db.now() - (long) Db.num(order.get("paid_days_ago")) * 86400;
    }

    /** When the pre-authorisation was checked out, or null while its amount is held. */
    private static Object settledAt(Map<String, Object> order) {
        if (order.get("settle_time") != null) {
            return order.get("settle_time");
        }
        return order.get("settled_days_ago") == null ? null : Db.now() - (long) Db.num(order.get("settled_days_ago")) * 86400;
    }

    private static String text(Map<String, Object> row, String key) {
        return row.get(key) == null ? "" : Db.text(row.get(key)).trim();
    }


    private static String time(Object seconds) {
        return seconds == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((long) Db.num(seconds) * 1000));
    }

    private static String date(Object seconds) {
        return seconds == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(new Date((long) Db.num(seconds) * 1000));
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }


}
