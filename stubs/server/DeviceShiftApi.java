/*
 * Part of the backend stand-in: devices and shifts (server-api.md §3.9, §3.10, and
 * api/merchant/enter/bindDevice of §3.2).
 * Tables (seed-devices.json): "device_types" {type, name, board (1 = carries the shop's
 * collection QR); the same rows as onboarding's seed}; "devices" {id, device_sn, type,
 * servicer_id (the servicer who holds it), shop_id ("0" = unbound), bd_id (the partner it is
 * assigned to, "" = none), qr_code, tag_id};
 * "device_tags" {id, name, servicer_id}; "device_unbinds" (the unbind requests);
 * "shift_settings" {shop_id, status (1 on), succ_model (1 multi, 2 single cashier)};
 * "shift_devices" {shop_id, user_id, tags (comma tag ids)}; "shifts" {id, shop_id, user_id,
 * start_time, end_time (0 while open), punchin_address, punchout_address, succ_model, tags}.
 * A shift's figures come from the payments of the table "orders" (orders area) taken in it.
 */
package server;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static server.BackendServer.envelope;
import static server.BackendServer.fail;
import static server.BackendServer.ok;
import static server.BackendServer.okMsg;

class DeviceShiftApi {
    private static final int MAX_SHIFTS_A_DAY = 3;
    private final Db db;
    private final BackendServer s;

    DeviceShiftApi(BackendServer s) {
        this.s = s;
        db = s.db;
        db.seedFrom("/server/seed-devices.json");
        deviceRoutes(s);
        tagRoutes(s);
        shiftRoutes(s);
    }

    // ---- devices ----

    private void deviceRoutes(BackendServer s) {
        s.route("api/servicer/index/v2/deviceList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> d : db.table("devices")) {
                if (!r.p("shop_id").isEmpty()) {
                    if (!bound(d) || !same(d.get("shop_id"), r.p("shop_id"))
                            || !r.p("type").isEmpty() && !same(d.get("type"), r.p("type"))) {
                        continue;
                    }
                } else if (!same(d.get("servicer_id"), r.user.get("id"))) {
                    continue;
                }
                if (r.p("status").isEmpty() || r.i("status", -1) == (bound(d) ? 1 : 0)) {
                    rows.add(device(d));
                }
            }
            return ok(r.page(rows, 15, 0));
        });
        s.route("api/servicer/index/v2/bdDeviceList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> d : db.where("devices", "bd_id", r.user.get("id"))) {
                if (r.p("status").isEmpty() || r.i("status", -1) == (bound(d) ? 1 : 0)) {
                    rows.add(device(d));
                }
            }
            return ok(r.page(rows, 15, 0));
        });
        s.route("api/servicer/index/v2/deviceType", r -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map<String, Object> t : db.table("device_types")) {
                types.add(row("id", t.get("type"), "type", t.get("name")));
            }
            return ok(types);
        });
        s.route("api/servicer/index/v2/deviceTypeInfo", r -> {
            List<Object> boards = new ArrayList<>();
            for (Map<String, Object> t : db.where("device_types", "board", 1)) {
                boards.add(t.get("type"));
            }
            return ok(row("board_list", boards));
        });
        s.route("api/servicer/index/v2/bindDevice", r -> bind(r, true));
        s.route("api/merchant/enter/bindDevice", r -> bind(r, false));
        // The merchant's request to unbind: the platform's review passes at once.
        s.route("api/servicer/index/v2/untiedDevice", r -> {
            Map<String, Object> d = db.find("devices", "id", r.p("device_id"));
            if (d == null || !bound(d)) {
                return fail("设备未绑定");
            }
            Map<String, Object> shop = db.find("shops", "id", d.get("shop_id"));
            if (!holds(r.user, d) && (shop == null || !same(shop.get("owner_id"), r.user.get("id")))) {
                return fail("无权操作该设备");
            }
            db.insert("device_unbinds", row("device_id", d.get("id"), "shop_id", d.get("shop_id"),
                    "user_id", r.user.get("id"), "status", "done", "create_time", Db.now()));
            d.put("shop_id", "0");
            d.put("qr_code", "");
            return okMsg("申请已提交");
        });
        // The servicer takes devices back from their partner (comma list of ids).
        s.route("api/servicer/index/v2/serveUntieAppropriateDevice", r -> {
            List<Map<String, Object>> list = ownDevices(r);
            if (list == null) {
                return fail("设备不存在");
            }
            for (Map<String, Object> d : list) {
                if (text(d.get("bd_id")).isEmpty()) {
                    return fail("设备" + d.get("device_sn") + "未划拨");
                }
            }
            for (Map<String, Object> d : list) {
                d.put("bd_id", "");
            }
            return envelope(200, "解绑成功", new ArrayList<>());
        });
        s.route("api/servicer/index/v2/serveDeviceToBd", r -> {
            List<Map<String, Object>> list = ownDevices(r);
            if (list == null) {
                return fail("请选择设备");
            }
            Map<String, Object> bd = partner(r.user, r.p("bd_id"));
            if (bd == null) {
                return fail("合伙人不存在");
            }
            for (Map<String, Object> d : list) {
                d.put("bd_id", Db.text(bd.get("id")));
                Map<String, Object> shop = bound(d) ? db.find("shops", "id", d.get("shop_id")) : null;
                if (shop != null) {
                    shop.put("bd_id", Db.text(bd.get("id")));
                }
            }
            return envelope(200, "绑定成功", new ArrayList<>());
        });
        // Devices not yet given to a partner, by merchant.
        s.route("api/servicer/index/v2/serveCanAppropriate", r -> {
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> d : db.where("devices", "servicer_id", r.user.get("id"))) {
                if (!text(d.get("bd_id")).isEmpty()) {
                    continue;
                }
                String shopId = bound(d) ? Db.text(d.get("shop_id")) : "0";
                Map<String, Object> shop = db.find("shops", "id", shopId);
                Map<String, Object> group = groups.computeIfAbsent(shopId, k -> row("shop_id", (long) Db.num(k),
                        "shop_name", shop == null ? "未绑定商户" : shop.get("shop_name"),
                        "device_list", new ArrayList<>()));
                @SuppressWarnings("unchecked")
                List<Object> devices = (List<Object>) group.get("device_list");
                devices.add(row("id", d.get("id"), "shop_id", (long) Db.num(shopId),
                        "device_name", typeName(d), "device_sn", d.get("device_sn")));
            }
            return ok(new ArrayList<>(groups.values()));
        });
        // Whether the device's merchant has more devices, which then move with it.
        s.route("api/servicer/index/v2/shopDevice", r -> {
            Map<String, Object> d = db.find("devices", "id", r.p("device_id"));
            if (d == null || !holds(r.user, d)) {
                return fail("设备不存在");
            }
            List<String> ids = new ArrayList<>();
            for (Map<String, Object> other : db.where("devices", "servicer_id", d.get("servicer_id"))) {
                if (bound(d) && same(other.get("shop_id"), d.get("shop_id"))) {
                    ids.add(Db.text(other.get("id")));
                }
            }
            boolean withShop = ids.size() > 1;
            return ok(row("conflict", withShop ? 1 : 0,
                    "device_id", withShop ? String.join(",", ids) : Db.text(d.get("id"))));
        });
    }

    /**
     * Binds device_list [{type, device_sn, qr_code?}] to shop_id: the servicer its own devices, the
     * merchant's people, servicer or partner any free device by its serial.
     */
    private Map<String, Object> bind(BackendServer.Req r, boolean byServicer) {
        Map<String, Object> shop = db.find("shops", "id", r.p("shop_id"));
        if (shop == null) {
            return fail("请绑定商户");
        }
        if (!byServicer && !inShop(r.user, Db.text(shop.get("id"))) && !same(shop.get("servicer_id"), r.user.get("id"))
                && !same(shop.get("bd_id"), r.user.get("id"))) {
            return fail("无权为该商户绑定设备");
        }
        List<Map<String, Object>> wanted;
        try {
            wanted = BackendServer.GSON.fromJson(r.p("device_list"), new TypeToken<List<Map<String, Object>>>() {
            }.getType());
        } catch (RuntimeException e) {
            wanted = null;
        }
        if (wanted == null || wanted.isEmpty()) {
            return fail("暂无设备");
        }
        List<Map<String, Object>> devices = new ArrayList<>();
        for (Map<String, Object> w : wanted) {
            String sn = text(w.get("device_sn"));
            Map<String, Object> d = db.find("devices", "device_sn", sn);
            if (d == null) {
                return fail("设备" + sn + "不存在");
            }
            if (bound(d)) {
                return fail("设备" + sn + "已绑定商户");
            }
            if (byServicer && !holds(r.user, d)) {
                return fail("设备" + sn + "不属于您");
            }
            if (!same(d.get("type"), w.get("type"))) {
                return fail("设备" + sn + "类型不符");
            }
            if (board(d) && text(w.get("qr_code")).isEmpty()) {
                return fail("请输入收款二维码");
            }
            devices.add(d);
        }
        for (int i = 0; i < devices.size(); i++) {
            Map<String, Object> d = devices.get(i);
            d.put("shop_id", Db.text(shop.get("id")));
            d.put("qr_code", board(d) ? text(wanted.get(i).get("qr_code")) : "");
        }
        return okMsg("绑定成功");
    }

    /** The devices of the comma list device_id, or null when one isn't the user's. */
    private List<Map<String, Object>> ownDevices(BackendServer.Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : r.p("device_id").split(",")) {
            Map<String, Object> d = db.find("devices", "id", id.trim());
            if (d == null || !same(d.get("servicer_id"), r.user.get("id"))) {
                return null;
            }
            list.add(d);
        }
        return list;
    }

    /** The user of one of the servicer's partners (servicer area's "partners"; bd_id is their user id). */
    private Map<String, Object> partner(Map<String, Object> servicer, String bdId) {
        for (Map<String, Object> p : db.where("partners", "user_id", bdId)) {
            if (same(p.get("servicer_id"), servicer.get("id"))) {
                return db.find("users", "id", bdId);
            }
        }
        return null;
    }

    private Map<String, Object> device(Map<String, Object> d) {
        Map<String, Object> shop = bound(d) ? db.find("shops", "id", d.get("shop_id")) : null;
        Map<String, Object> bd = text(d.get("bd_id")).isEmpty() ? null : db.find("users", "id", d.get("bd_id"));
        Map<String, Object> tag = db.find("device_tags", "id", d.get("tag_id"));
        return row("id", Db.text(d.get("id")), "shop_id", shop == null ? "0" : Db.text(shop.get("id")),
                "shop_name", shop == null ? "" : shop.get("shop_name"), "type", (long) Db.num(d.get("type")),
                "device_sn", d.get("device_sn"), "device_name", typeName(d),
                "bd_id", bd == null ? "" : Db.text(bd.get("id")), "bd_name", bd == null ? "" : bd.get("user_nickname"),
                "shop_code", text(d.get("qr_code")), "mno", shop == null ? "" : mno(shop),
                "status_desc", shop == null ? "未绑定" : "已绑定", "status", shop == null ? 0 : 1,
                "tag", tag == null ? null : tag(tag));
    }

    /** The merchant number, as the servicer area shows it. */
    private static String mno(Map<String, Object> shop) {
        String mno = text(shop.get("mno"));
        return mno.isEmpty() ? String.format(Locale.US, "8440%08d", (long) Db.num(shop.get("id"))) : mno;
    }

    private boolean bound(Map<String, Object> d) {
        return Db.num(d.get("shop_id")) > 0;
    }

    private boolean board(Map<String, Object> d) {
        Map<String, Object> type = db.find("device_types", "type", d.get("type"));
        return type != null && Db.num(type.get("board")) == 1;
    }

    private String typeName(Map<String, Object> d) {
        Map<String, Object> type = db.find("device_types", "type", d.get("type"));
        return type == null ? "设备" : Db.text(type.get("name"));
    }

    /** The servicer who holds the device, or the partner it is assigned to. */
    private static boolean holds(Map<String, Object> user, Map<String, Object> d) {
        return same(d.get("servicer_id"), user.get("id")) || same(d.get("bd_id"), user.get("id"));
    }

    // ---- device tags ----

    private void tagRoutes(BackendServer s) {
        s.route("api/servicer/index/v2/deviceTagList", r -> {
            List<Object> tags = new ArrayList<>();
            for (Map<String, Object> t : db.where("device_tags", "servicer_id", r.user.get("id"))) {
                tags.add(tag(t));
            }
            return ok(row("list", tags));
        });
        s.route("api/servicer/index/v2/deviceTagSave", r -> {
            String name = r.p("name");
            if (name.isEmpty()) {
                return fail("请输入有效标签");
            }
            Map<String, Object> tag = null;
            for (Map<String, Object> t : db.where("device_tags", "servicer_id", r.user.get("id"))) {
                if (name.equals(t.get("name")) && !same(t.get("id"), r.p("id"))) {
                    return fail("标签已存在");
                }
                if (same(t.get("id"), r.p("id"))) {
                    tag = t;
                }
            }
            if (tag == null && !r.p("id").isEmpty()) {
                return fail("标签不存在");
            }
            if (tag == null) {
                tag = db.insert("device_tags", row("name", name, "servicer_id", r.user.get("id")));
            }
            tag.put("name", name);
            return ok(tag(tag));
        });
        s.route("api/servicer/index/v2/deviceTagDel", r -> {
            Map<String, Object> tag = ownTag(r.user, r.p("id"));
            if (tag == null) {
                return fail("标签不存在");
            }
            db.table("device_tags").remove(tag);
            for (Map<String, Object> d : db.where("devices", "tag_id", tag.get("id"))) {
                d.put("tag_id", 0);
            }
            return okMsg("删除成功");
        });
        s.route("api/servicer/index/v2/deviceTagSet", r -> {
            Map<String, Object> d = db.find("devices", "id", r.p("device_id"));
            if (d == null || !holds(r.user, d)) {
                return fail("设备不存在");
            }
            Map<String, Object> tag = ownTag(db.find("users", "id", d.get("servicer_id")), r.p("tag_id"));
            if (tag == null) {
                return fail("标签不存在");
            }
            d.put("tag_id", tag.get("id"));
            return okMsg("设置成功");
        });
    }

    private Map<String, Object> ownTag(Map<String, Object> user, String id) {
        Map<String, Object> tag = db.find("device_tags", "id", id);
        return tag != null && user != null && same(tag.get("servicer_id"), user.get("id")) ? tag : null;
    }

    private static Map<String, Object> tag(Map<String, Object> t) {
        return row("id", t.get("id"), "tag_id", Db.text(t.get("id")), "name", t.get("name"));
    }

    // ---- shifts ----

    private void shiftRoutes(BackendServer s) {
        s.route("api/merchant/succ/getSuccModel", r -> {
            Map<String, Object> set = setting(r.p("shop_id"), false);
            return ok(row("res", row("status", (long) Db.num(set.get("status")),
                    "succ_model", (long) Db.num(set.get("succ_model")))));
        });
        s.route("api/merchant/succ/setSuccession", r -> {
            Map<String, Object> shop = db.find("shops", "id", r.p("shop_id"));
            if (shop == null || !same(shop.get("owner_id"), r.user.get("id"))) {
                return fail("仅商家可设置交接班");
            }
            if (!r.p("operation").equals("open") && !r.p("operation").equals("close")) {
                return fail("参数错误");
            }
            int model = r.p("succ_model").isEmpty() ? 0 : r.i("succ_model", -1);
            if (model != 0 && model != 1 && model != 2) {
                return fail("参数错误");
            }
            Map<String, Object> set = setting(r.p("shop_id"), true);
            set.put("status", r.p("operation").equals("open") ? 1 : 0);
            if (model != 0) {
                set.put("succ_model", model);
                return okMsg("收银模式已修改");
            }
            return okMsg(r.p("operation").equals("open") ? "交接班已开启" : "交接班已关闭");
        });
        s.route("api/merchant/succ/isWorkByUid", r -> ok(openShift(null, r.user) == null ? "0" : "1"));
        s.route("api/merchant/succ/punchin", r -> {
            String shopId = r.p("shop_id");
            Map<String, Object> shop = db.find("shops", "id", shopId);
            if (shop == null || !inShop(r.user, shopId)) {
                return fail("您不是该门店的员工");
            }
            Map<String, Object> set = setting(shopId, false);
            if (Db.num(set.get("status")) != 1) {
                return fail("请商家前往我的-设置开启交接班功能");
            }
            if (openShift(shopId, r.user) != null) {
                return fail("您已上班打卡，请先交班");
            }
            long dayStart = dayStart(Db.now());
            if (shiftsOf(shopId, r.user.get("id"), dayStart, dayStart + 86400).size() >= MAX_SHIFTS_A_DAY) {
                return fail("今日班次已满");
            }
            boolean multi = Db.num(set.get("succ_model")) == 1;
            if (!multi) {
                for (Map<String, Object> other : db.where("shifts", "shop_id", shopId)) {
                    if (Db.num(other.get("end_time")) == 0) {
                        Map<String, Object> u = db.find("users", "id", other.get("user_id"));
                        return fail((u == null ? "上一班" : u.get("user_nickname")) + "尚未交班");
                    }
                }
            }
            Map<String, Object> chosen = db.find("shift_devices", "key", shopId + "/" + Db.text(r.user.get("id")));
            db.insert("shifts", row("shop_id", shopId, "user_id", r.user.get("id"), "start_time", Db.now(), "end_time", 0L,
                    "punchin_address", r.p("punch_address"), "punchout_address", "",
                    "succ_model", multi ? 1 : 2, "tags", chosen == null ? "" : chosen.get("tags")));
            return okMsg("上班打卡成功");
        });
        s.route("api/merchant/succ/punchout", r -> {
            Map<String, Object> shift = openShift(r.p("shop_id"), r.user);
            if (shift == null) {
                return fail("您还未上班打卡");
            }
            shift.put("end_time", Math.max(Db.now(), (long) Db.num(shift.get("start_time"))));
            shift.put("punchout_address", r.p("punch_address"));
            return okMsg("交班打卡成功");
        });
        s.route("api/merchant/succ/getSuccLog", this::succLog);
        s.route("api/merchant/succ/succTongji", this::succTongji);
        // The shop's people for the owner; a cashier sees only themself.
        s.route("api/merchant/succ/getEmployee", r -> {
            Map<String, Object> shop = db.find("shops", "id", r.p("shop_id"));
            boolean owner = shop != null && same(shop.get("owner_id"), r.user.get("id"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> u : owner ? staff(r.p("shop_id")) : Arrays.asList(r.user)) {
                list.add(row("user_id", Db.text(u.get("id")), "nick_name", u.get("user_nickname")));
            }
            return ok(list);
        });
        s.route("api/merchant/succ/getShopDeviceTag", r -> {
            List<Object> tags = new ArrayList<>();
            tags.add(row("tag_id", "0", "name", "全部设备"));
            for (Map<String, Object> t : shopTags(r.p("shop_id"))) {
                tags.add(row("tag_id", Db.text(t.get("id")), "name", t.get("name")));
            }
            return ok(row("tags", tags));
        });
        // This phone's cashier devices: the shop's device tags the user chose, and the rest.
        s.route("api/merchant/succ/getUserSelectTag", r -> {
            List<Object> tags = new ArrayList<>();
            for (Map<String, Object> t : chosenTags(r.p("shop_id"), r.user)) {
                tags.add(tag(t));
            }
            return ok(row("res", row("set_model", 2, "tags", tags)));
        });
        s.route("api/merchant/succ/getDeviceTag", r -> {
            List<Map<String, Object>> chosen = chosenTags(r.p("shop_id"), r.user);
            List<Object> tags = new ArrayList<>();
            for (Map<String, Object> t : shopTags(r.p("shop_id"))) {
                if (!chosen.contains(t)) {
                    tags.add(tag(t));
                }
            }
            return ok(row("tags", tags));
        });
        s.route("api/merchant/succ/setDevice", r -> {
            String shopId = r.p("shop_id");
            if (!inShop(r.user, shopId)) {
                return fail("您不是该门店的员工");
            }
            Set<String> ids = new LinkedHashSet<>();
            List<Map<String, Object>> tags = shopTags(shopId);
            for (String id : r.p("device_tag").split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                if (ownTagIn(tags, id.trim()) == null) {
                    return fail("该门店没有此设备");
                }
                ids.add(id.trim());
            }
            String key = shopId + "/" + Db.text(r.user.get("id"));
            Map<String, Object> chosen = db.find("shift_devices", "key", key);
            if (chosen == null) {
                chosen = db.insert("shift_devices", row("key", key, "shop_id", shopId, "user_id", r.user.get("id")));
            }
            chosen.put("tags", String.join(",", ids));
            return okMsg("设置成功");
        });
        s.route("api/merchant/succ/checkDeviceTag", r -> {
            List<String> names = new ArrayList<>();
            for (Map<String, Object> t : chosenTags(r.p("shop_id"), r.user)) {
                names.add(Db.text(t.get("name")));
            }
            return ok(String.join(",", names));
        });
    }

    /** The user's punches of the day starting at starttime, with the figures of those shifts. */
    private Map<String, Object> succLog(BackendServer.Req r) {
        String shopId = r.p("shop_id");
        Map<String, Object> shop = db.find("shops", "id", shopId);
        if (shop == null || !inShop(r.user, shopId)) {
            return fail("您不是该门店的员工");
        }
        long day = dayStart(r.d("starttime") > 0 ? (long) r.d("starttime") : Db.now());
        List<Map<String, Object>> shifts = shiftsOf(shopId, r.user.get("id"), day, day + 86400);
        boolean today = day == dayStart(Db.now());
        Map<String, Object> current = today ? openShift(shopId, r.user) : null;
        if (current != null && !shifts.contains(current)) {
            shifts.add(current);
        }
        List<Object> groups = new ArrayList<>();
        Figures f = new Figures();
        for (Map<String, Object> shift : shifts) {
            List<Object> group = new ArrayList<>();
            group.add(punch("上班", "work_start_time", time(shift.get("start_time")),
                    "punchin_address", shift.get("punchin_address")));
            boolean open = Db.num(shift.get("end_time")) == 0;
            group.add(punch("交班", "work_end_time", open ? "未打卡" : time(shift.get("end_time")),
                    "punchout_address", shift.get("punchout_address")));
            groups.add(group);
            f.add(shift, "0");
        }
        if (today && current == null && shifts.size() < MAX_SHIFTS_A_DAY) {
            groups.add(Arrays.asList(punch("上班", "work_start_time", "未打卡", "punchin_address", "")));
        }
        Map<String, Object> data = row("list", groups, "shop_name", shop.get("shop_name"),
                "user_name", r.user.get("user_nickname"), "user_img", avatar(r.user),
                "all_amount", f.colAmount - f.refAmount, "all_orders", String.valueOf(f.colCount + f.refCount),
                "col_amount", f.colAmount, "col_orders", String.valueOf(f.colCount),
                "ref_amount", f.refAmount, "ref_orders", String.valueOf(f.refCount),
                "now_time", Db.now(), "lat", coord(shop.get("lat")), "lng", coord(shop.get("lng")));
        return ok(data);
    }

    /** Shifts that began between start_time and end_time, by day (newest first), cashier and shift. */
    private Map<String, Object> succTongji(BackendServer.Req r) {
        String shopId = r.p("shop_id");
        if (!inShop(r.user, shopId)) {
            return fail("您不是该门店的员工");
        }
        int fenlei = r.i("fenlei", 0);
        String tagId = r.p("device_type").isEmpty() ? "0" : r.p("device_type");
        String userId = r.p("user_id").isEmpty() ? "0" : r.p("user_id");
        Map<String, Object> shop = db.find("shops", "id", shopId);
        if (!same(shop.get("owner_id"), r.user.get("id"))) {
            userId = Db.text(r.user.get("id"));
        }
        long end = (long) r.d("end_time") > 0 ? (long) r.d("end_time") : Db.now();
        TreeMap<String, Map<String, List<Map<String, Object>>>> days = new TreeMap<>();
        for (Map<String, Object> shift : db.where("shifts", "shop_id", shopId)) {
            long start = (long) Db.num(shift.get("start_time"));
            if (start < (long) r.d("start_time") || start > end
                    || !userId.equals("0") && !same(shift.get("user_id"), userId)) {
                continue;
            }
            days.computeIfAbsent(date(start), k -> new LinkedHashMap<>())
                    .computeIfAbsent(Db.text(shift.get("user_id")), k -> new ArrayList<>()).add(shift);
        }
        List<Object> res = new ArrayList<>();
        Figures total = new Figures();
        for (Map.Entry<String, Map<String, List<Map<String, Object>>>> day : days.descendingMap().entrySet()) {
            Figures dayFigures = new Figures();
            List<Object> users = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> byUser : day.getValue().entrySet()) {
                Figures userFigures = new Figures();
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> shift : byUser.getValue()) {
                    Figures f = new Figures();
                    f.add(shift, tagId);
                    userFigures.add(shift, tagId);
                    list.add(f.shiftRow(shift));
                }
                dayFigures.plus(userFigures);
                Map<String, Object> u = db.find("users", "id", byUser.getKey());
                users.add(row("user_id", byUser.getKey(), "user_name", u == null ? "" : u.get("user_nickname"),
                        "shop_id", shopId, "pay_amount", userFigures.amount(fenlei),
                        "pay_order", userFigures.count(fenlei),
                        "list", list));
            }
            total.plus(dayFigures);
            res.add(row("date", day.getKey(), "pay_amount", dayFigures.amount(fenlei),
                    "pay_order", dayFigures.count(fenlei), "user_list", users));
        }
        return ok(row("total_order", String.valueOf(total.count(fenlei)), "total_amount", total.amount(fenlei),
                "res", res));
    }

    /** Payments and refunds taken in shifts, by channel. */
    private class Figures {
        int colCount;
        int refCount;
        double colAmount;
        double refAmount;
        final int[] payCount = new int[3];
        final int[] refundCount = new int[3];
        final double[] payAmount = new double[3];
        final double[] refundAmount = new double[3];

        /**
         * Adds the receipts and refunds of the shop made in the shift: all of them in single
         * cashier mode, in multi-cashier mode those of its cashier or on its devices.
         */
        void add(Map<String, Object> shift, String tagId) {
            OrderApi.placeSeedTimes(db);
            long start = (long) Db.num(shift.get("start_time"));
            long end = Db.num(shift.get("end_time")) == 0 ? Db.now() : (long) Db.num(shift.get("end_time"));
            for (Map<String, Object> o : db.where("orders", "shop_id", shift.get("shop_id"))) {
                long paid = (long) Db.num(o.get("payment_time") != null ? o.get("payment_time") : o.get("create_time"));
                if (paid >= start && paid <= end && Db.num(o.get("order_type")) == 1
                        && Arrays.asList("done", "refund_part", "refund_done").contains(Db.text(o.get("status")))
                        && counts(shift, o, o.get("payee_id"), tagId)) {
                    colCount++;
                    colAmount += Db.num(o.get("pay_amount"));
                    payCount[channel(o)]++;
                    payAmount[channel(o)] += Db.num(o.get("pay_amount"));
                }
            }
            for (Map<String, Object> refund : db.where("refunds", "shop_id", shift.get("shop_id"))) {
                Map<String, Object> o = db.find("orders", "id", refund.get("order_id"));
                long at = (long) Db.num(refund.get("create_time"));
                if (o != null && at >= start && at <= end && "3".equals(Db.text(refund.get("status")))
                        && (counts(shift, o, refund.get("operator_id"), tagId)
                        || counts(shift, o, o.get("payee_id"), tagId))) {
                    double amount = Db.num(refund.get("refund_amount"));
                    refCount++;
                    refAmount += amount;
                    refundCount[channel(o)]++;
                    refundAmount[channel(o)] += amount;
                }
            }
        }

        void plus(Figures f) {
            colCount += f.colCount;
            refCount += f.refCount;
            colAmount += f.colAmount;
            refAmount += f.refAmount;
        }

        /** 0 all (net amount), 1 payments, 2 refunds. */
        String amount(int fenlei) {
            return Db.money(fenlei == 1 ? colAmount : fenlei == 2 ? refAmount : colAmount - refAmount);
        }

        int count(int fenlei) {
            return fenlei == 1 ? colCount : fenlei == 2 ? refCount : colCount + refCount;
        }

        Map<String, Object> shiftRow(Map<String, Object> shift) {
            Map<String, Object> row = row("work_start_time", dateTime(shift.get("start_time")),
                    "work_end_time", Db.num(shift.get("end_time")) == 0 ? "0000-00-00 00:00:00"
                            : dateTime(shift.get("end_time")),
                    "shoukuan", row("order_count", colCount, "order_amount", Db.money(colAmount)),
                    "tuikuan", row("order_count", refCount, "order_amount", Db.money(refAmount)));
            String[] names = {"alipay", "wechat", "union"};
            for (int i = 0; i < names.length; i++) {
                row.put(names[i] + "_pay_count", payCount[i]);
                row.put(names[i] + "_pay_amount", Db.money(payAmount[i]));
                row.put(names[i] + "_refund_count", refundCount[i]);
                row.put(names[i] + "_refund_amount", Db.money(refundAmount[i]));
            }
            return row;
        }
    }

    /** Whether an order taken by userId counts in the shift, on the device tag asked ("0" all). */
    private static boolean counts(Map<String, Object> shift, Map<String, Object> o, Object userId, String tagId) {
        String tag = Db.text(o.get("tag_id") == null ? 0 : o.get("tag_id"));
        if (!tagId.equals("0") && !tagId.equals(tag)) {
            return false;
        }
        return Db.num(shift.get("succ_model")) != 1 || same(userId, shift.get("user_id"))
                || !tag.equals("0") && Arrays.asList(text(shift.get("tags")).split(",")).contains(tag);
    }

    /** 0 Alipay, 1 WeChat, 2 the rest (UnionPay, cloud). */
    private static int channel(Map<String, Object> o) {
        String type = String.valueOf(o.get("payment_type")).toLowerCase(Locale.ROOT);
        if (type.contains("ali") || type.equals("1")) {
            return 0;
        }
        return type.contains("we") || type.contains("wx") || type.equals("2") ? 1 : 2;
    }

    /** The shop's shift setting (off, single cashier until set); stored when create. */
    private Map<String, Object> setting(String shopId, boolean create) {
        Map<String, Object> set = db.find("shift_settings", "shop_id", shopId);
        if (set == null) {
            set = row("shop_id", shopId, "status", 0, "succ_model", 2);
            if (create) {
                db.table("shift_settings").add(set);
            }
        }
        return set;
    }

    /** The user's open shift (in the shop, or in any shop when shopId is null). */
    private Map<String, Object> openShift(String shopId, Map<String, Object> user) {
        for (Map<String, Object> shift : db.where("shifts", "user_id", user.get("id"))) {
            if (Db.num(shift.get("end_time")) == 0 && (shopId == null || same(shift.get("shop_id"), shopId))) {
                return shift;
            }
        }
        return null;
    }

    private List<Map<String, Object>> shiftsOf(String shopId, Object userId, long from, long to) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> shift : db.where("shifts", "user_id", userId)) {
            long start = (long) Db.num(shift.get("start_time"));
            if (same(shift.get("shop_id"), shopId) && start >= from && start < to) {
                list.add(shift);
            }
        }
        return list;
    }

    /** The shop's owner and staff (the staff area's "employees", then the users naming the shop). */
    private List<Map<String, Object>> staff(String shopId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : db.where("employees", "shop_id", shopId)) {
            Map<String, Object> u = db.find("users", "id", e.get("employee_id"));
            if (u != null && !list.contains(u)) {
                list.add(u);
            }
        }
        for (Map<String, Object> u : db.table("users")) {
            if (inShop(u, shopId) && !list.contains(u)) {
                list.add(u);
            }
        }
        return list;
    }

    private boolean inShop(Map<String, Object> user, String shopId) {
        Map<String, Object> shop = db.find("shops", "id", shopId);
        if (shop == null || shopId.isEmpty()) {
            return false;
        }
        if (same(shop.get("owner_id"), user.get("id")) || same(user.get("shop_id"), shopId)) {
            return true;
        }
        for (Map<String, Object> e : db.where("employees", "shop_id", shopId)) {
            if (same(e.get("employee_id"), user.get("id"))) {
                return true;
            }
        }
        return Arrays.asList(String.valueOf(user.get("shop_ids")).split(",")).contains(shopId);
    }

    /** The tags of the devices bound to the shop. */
    private List<Map<String, Object>> shopTags(String shopId) {
        List<Map<String, Object>> tags = new ArrayList<>();
        for (Map<String, Object> d : db.where("devices", "shop_id", shopId)) {
            Map<String, Object> tag = db.find("device_tags", "id", d.get("tag_id"));
            if (tag != null && !tags.contains(tag)) {
                tags.add(tag);
            }
        }
        return tags;
    }

    private List<Map<String, Object>> chosenTags(String shopId, Map<String, Object> user) {
        Map<String, Object> chosen = db.find("shift_devices", "key", shopId + "/" + Db.text(user.get("id")));
        List<Map<String, Object>> shopTags = shopTags(shopId);
        List<Map<String, Object>> tags = new ArrayList<>();
        if (chosen != null) {
            for (String id : text(chosen.get("tags")).split(",")) {
                Map<String, Object> tag = ownTagIn(shopTags, id);
                if (tag != null) {
                    tags.add(tag);
                }
            }
        }
        return tags;
    }

    private static Map<String, Object> ownTagIn(List<Map<String, Object>> tags, String id) {
        for (Map<String, Object> t : tags) {
            if (same(t.get("id"), id)) {
                return t;
            }
        }
        return null;
    }

    private String avatar(Map<String, Object> user) {
        String key = text(user.get("avatar"));
        return key.isEmpty() || key.startsWith("http") ? key : UploadApi.url(s, key);
    }

    private static Map<String, Object> punch(String title, String timeKey, String time, String addressKey,
                                             Object address) {
        return row("title", title, timeKey, time, addressKey, text(address));
    }

    // ---- small helpers ----


    private static long dayStart(long seconds) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            return f.parse(f.format(new Date(seconds * 1000))).getTime() / 1000;
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(seconds * 1000));
    }

    private static String time(Object seconds) {
        return new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(new Date((long) Db.num(seconds) * 1000));
    }

    private static String dateTime(Object seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date((long) Db.num(seconds) * 1000));
    }


    private static String coord(Object v) {
        return text(v).isEmpty() ? "0" : text(v);
    }

    private static String text(Object v) {
        return v == null ? "" : Db.text(v);
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && Db.text(a).equals(Db.text(b));
    }

    private static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }
}
