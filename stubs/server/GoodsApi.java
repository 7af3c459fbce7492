/*
 * Part of the backend stand-in: packages, cash coupons, red packets and spend-and-save rules
 * (server-api.md §3.7, §3.8 and the 满减 bill paths of §3.4). Tables: "products" (a package: what
 * addProduct posts, its `package[].packageList` kept as `taocan[].list`), "coupons", "bonuses" (red
 * packets), "bill_rules" (满减: f = threshold, m = reduction, i = the rule's number in its shop), and
 * the shops' templates "product_tags", "product_notices", "coupon_tags", "coupon_notices" (rows of
 * shop "0" serve shops without their own), seeded from seed-goods.json. A shop_id may name several
 * shops ("1,2", the "all shops" row of the shop picker): lists show them all and adds go to each;
 * an add without a shop_id goes to the user's own shop. Lists are newest first, 15 rows a page.
 */
package server;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.BackendServer.fail;
import static server.BackendServer.ok;
import static server.BackendServer.okMsg;

class GoodsApi {
    /** The validity choices of a red packet, in days from the day it is taken. */
    private static final List<String> BONUS_DAYS = Arrays.asList("3", "7", "15", "30");
    private static final int PAGE = 15;

    private final BackendServer s;
    private final Db db;

    GoodsApi(BackendServer s) {
        this.s = s;
        db = s.db;
        db.seedFrom("/server/seed-goods.json");

        // packages (套餐)
        s.route("api/merchant/product/productList", r -> {
            List<Map<String, Object>> shops = shops(r);
            if (shops == null) {
                return fail("门店不存在");
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> row : r.page(rows("products", shops), PAGE, 0)) {
                list.add(product(row));
            }
            return ok(list);
        });
        s.route("api/merchant/product/productShow", r -> {
            Map<String, Object> row = find("products", r.p("product_id"), r);
            return row == null ? fail("套餐不存在") : ok(product(row));
        });
        s.route("api/merchant/product/addProduct", r -> {
            List<Map<String, Object>> shops = shops(r);
            if (shops == null) {
                return fail("门店不存在");
            }
            Map<String, Object> fields = new LinkedHashMap<>();
            String error = productFields(r, fields);
            if (error != null) {
                return fail(error);
            }
            for (Map<String, Object> shop : shops) {
                Map<String, Object> row = new LinkedHashMap<>(fields);
                row.put("shop_id", Db.text(shop.get("id")));
                row.put("sold_num", 0);
                row.put("create_time", Db.now());
                db.insert("products", row);
            }
            return okMsg("添加成功");
        });
        s.route("api/merchant/product/editProduct", r -> {
            Map<String, Object> row = find("products", r.p("product_id"), r);
            if (row == null) {
                return fail("套餐不存在");
            }
            Map<String, Object> fields = new LinkedHashMap<>();
            String error = productFields(r, fields);
            if (error != null) {
                return fail(error);
            }
            row.putAll(fields);
            return okMsg("修改成功");
        });
        s.route("api/merchant/product/delProduct", r -> {
            Map<String, Object> row = find("products", r.p("product_id"), r);
            if (row == null) {
                return fail("套餐不存在");
            }
            db.table("products").remove(row);
            return okMsg("删除成功");
        });
        s.route("api/merchant/product/setOnsale", r -> {
            Map<String, Object> row = find("products", r.p("product_id"), r);
            if (row == null) {
                return fail("套餐不存在");
            }
            int onsale = r.i("is_onsale", -1);
            if (onsale != 0 && onsale != 1) {
                return fail("参数错误");
            }
            if (onsale == 1 && expired(row)) {
                return fail("套餐已过期，不能上架");
            }
            row.put("is_onsale", onsale);
            return okMsg(onsale == 1 ? "上架成功" : "下架成功");
        });
        s.route("api/merchant/product/tagTemplate", r -> templates("product_tags", r, "name", "desc"));
        s.route("api/merchant/product/buyTemplate", r -> templates("product_notices", r, "title", "desc"));

        // cash coupons (代金券)
        s.route("api/merchant/coupon", r -> {
            List<Map<String, Object>> shops = shops(r);
            if (shops == null) {
                return fail("门店不存在");
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> row : r.page(rows("coupons", shops), PAGE, 0)) {
                list.add(coupon(row));
            }
            return ok(list);
        });
        s.route("api/merchant/coupon/detail", r -> {
            Map<String, Object> row = find("coupons", r.p("coupon_id"), r);
            return row == null ? fail("代金券不存在") : ok(coupon(row));
        });
        s.route("api/merchant/coupon/add", this::addCoupon);
        s.route("api/merchant/coupon/edit", r -> {
            Map<String, Object> row = find("coupons", r.p("coupon_id"), r);
            if (row == null) {
                return fail("代金券不存在");
            }
            int open = r.i("is_open", -1);
            if (open != 0 && open != 1) {
                return fail("参数错误");
            }
            if (open == 1 && state(row) > 1) {
                return fail(state(row) == 2 ? "代金券已过期，不能上架" : "代金券已售罄，不能上架");
            }
            row.put("is_open", open);
            return okMsg(open == 1 ? "上架成功" : "下架成功");
        });
        s.route("api/merchant/coupon/delete", r -> {
            Map<String, Object> row = find("coupons", r.p("coupon_id"), r);
            if (row == null) {
                return fail("代金券不存在");
            }
            if (state(row) == 1) {
                return fail("已上架的代金券不能删除");
            }
            db.table("coupons").remove(row);
            return okMsg("删除成功");
        });
        s.route("api/merchant/coupon/tagTemplate", r -> templates("coupon_tags", r, "name", "desc"));
        s.route("api/merchant/coupon/useTemplate", r -> templates("coupon_notices", r, "title", "desc"));

        // red packets (红包)
        s.route("api/merchant/bonus/list", r -> {
            List<Map<String, Object>> shops = shops(r);
            if (shops == null) {
                return fail("门店不存在");
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> row : r.page(rows("bonuses", shops), PAGE, 0)) {
                list.add(withShopName(row));
            }
            return ok(list);
        });
        s.route("api/merchant/bonus/effectiveTime", r -> ok(BONUS_DAYS));
        s.route("api/merchant/bonus/addBonus", this::addBonus);
        s.route("api/merchant/bonus/delBonus", r -> {
            Map<String, Object> row = find("bonuses", r.p("bonus_id"), r);
            if (row == null) {
                return fail("红包不存在");
            }
            db.table("bonuses").remove(row);
            return okMsg("删除成功");
        });

        // spend-and-save rules (智能满减)
        s.route("api/merchant/setting/billView", r -> {
            List<Map<String, Object>> shops = shops(r);
            if (shops == null) {
                return fail("门店不存在");
            }
            List<Object> views = new ArrayList<>();
            for (Map<String, Object> shop : shops) {
                List<Object> discounts = new ArrayList<>();
                for (Map<String, Object> rule : db.where("bill_rules", "shop_id", shop.get("id"))) {
                    discounts.add(withShopName(rule));
                }
                Map<String, Object> view = new LinkedHashMap<>();
                view.put("shop_id", Db.text(shop.get("id")));
                view.put("shop_name", shop.get("shop_name"));
                view.put("discount_list", discounts);
                views.add(view);
            }
            return ok(views);
        });
        s.route("api/merchant/setting/saveBill", r -> {
            List<Map<String, Object>> shops = shops(r);
            if (shops == null || shops.size() != 1) {
                return fail("请选择一家门店");
            }
            String error = billError(r);
            if (error != null) {
                return fail(error);
            }
            String shopId = Db.text(shops.get(0).get("id"));
            int number = 0;
            for (Map<String, Object> rule : db.where("bill_rules", "shop_id", shopId)) {
                number = Math.max(number, (int) Db.num(rule.get("i")));
            }
            Map<String, Object> rule = new LinkedHashMap<>();
            rule.put("shop_id", shopId);
            rule.put("f", r.p("mvalue"));
            rule.put("m", r.p("jvalue"));
            rule.put("new_user", r.i("new_user", 0) == 1 ? 1 : 0);
            rule.put("discount_type", r.p("discount_type"));
            rule.put("i", number + 1);
            db.insert("bill_rules", rule);
            return okMsg("保存成功");
        });
        s.route("api/merchant/setting/editBillConfig", r -> {
            Map<String, Object> rule = billRule(r);
            if (rule == null) {
                return fail("满减设置不存在");
            }
            String error = billError(r);
            if (error != null) {
                return fail(error);
            }
            rule.put("f", r.p("mvalue"));
            rule.put("m", r.p("jvalue"));
            return okMsg("修改成功");
        });
        s.route("api/merchant/setting/deleteBillConfig", r -> {
            Map<String, Object> rule = billRule(r);
            if (rule == null) {
                return fail("满减设置不存在");
            }
            db.table("bill_rules").remove(rule);
            return okMsg("删除成功");
        });
    }

    /** Checks and copies the fields of addProduct/editProduct; returns the first fault, or null. */
    private String productFields(BackendServer.Req r, Map<String, Object> into) {
        List<String> img = new ArrayList<>();
        for (String key : r.p("img").split(",")) {
            if (!key.trim().isEmpty()) {
                img.add(key.trim());
            }
        }
        List<Map<String, Object>> taocan = new ArrayList<>();
        for (Map<String, Object> group : json(r.p("package"))) {
            List<Map<String, Object>> items = new ArrayList<>();
            Object packageList = group.get("packageList");
            if (packageList instanceof List) {
                for (Object o : (List<?>) packageList) {
                    Map<?, ?> in = (Map<?, ?>) o;
                    if (text(in.get("name")).isEmpty() || Db.num(in.get("price")) <= 0 || Db.num(in.get("num")) < 1) {
                        return "请完善套餐内容";
                    }
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", String.valueOf(items.size() + 1));
                    item.put("name", text(in.get("name")));
                    item.put("num", Db.text(in.get("num")));
                    item.put("price", Db.text(in.get("price")));
                    items.add(item);
                }
            }
            if (!items.isEmpty()) {
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("title", text(group.get("title")));
                out.put("list", items);
                taocan.add(out);
            }
        }
        double price = Db.num(r.p("price"));
        double discount = Db.num(r.p("discount_price"));
        List<Map<String, Object>> notice = pairs(json(r.p("notice")), "title", "desc");
        List<Map<String, Object>> tag = pairs(json(r.p("tag")), "name", "desc");
        if (img.isEmpty()) {
            return "请上传套餐照片";
        } else if (r.p("name").isEmpty()) {
            return "请输入套餐名称";
        } else if (price <= 0) {
            return "请输入套餐原价";
        } else if (r.p("discount_price").isEmpty()) {
            return "请输入套餐优惠价";
        } else if (discount >= price) {
            return "套餐优惠价应小于套餐原价";
        } else if (taocan.isEmpty()) {
            return "请设置套餐内容";
        } else if (seconds(r, "end_time") <= Db.now()) {
            return "请选择有效期";
        } else if (!r.p("use_time").matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d")) {
            return "请选择使用时间";
        } else if (notice.isEmpty()) {
            return "请添加使用规则";
        } else if (tag.size() > 3) {
            return "标签最多可选择3个";
        }
        into.put("img", img);
        into.put("name", r.p("name"));
        into.put("price", r.p("price"));
        into.put("discount_price", r.p("discount_price"));
        into.put("start_time", r.p("start_time").isEmpty() ? Db.now() : seconds(r, "start_time"));
        into.put("end_time", seconds(r, "end_time"));
        into.put("use_time", r.p("use_time"));
        into.put("tag", tag);
        into.put("notice", notice);
        into.put("taocan", taocan);
        into.put("is_onsale", r.i("is_onsale", 1) == 0 ? 0 : 1);
        return null;
    }

    /** A package as ShopProductDetail: image URLs, the shop's name, 2 (expired) past its end. */
    private Map<String, Object> product(Map<String, Object> row) {
        Map<String, Object> out = withShopName(row);
        List<String> urls = new ArrayList<>();
        for (Object key : (List<?>) row.get("img")) {
            urls.add(UploadApi.url(s, String.valueOf(key)));
        }
        out.put("img", urls);
        if (expired(row)) {
            out.put("is_onsale", 2);
        }
        return out;
    }

    private Map<String, Object> addCoupon(BackendServer.Req r) {
        List<Map<String, Object>> shops = shops(r);
        if (shops == null) {
            return fail("门店不存在");
        }
        double deduction = Db.num(r.p("deduction"));
        double price = Db.num(r.p("price"));
        int limited = r.i("limited", 0);
        List<Map<String, Object>> tags = pairs(json(r.p("tagTpl")), "name", "desc");
        List<Map<String, Object>> notices = pairs(json(r.p("useTpl")), "title", "desc");
        if (deduction <= 0) {
            return fail("请输入代金券价格");
        } else if (r.p("price").isEmpty() || price < 0) {
            return fail("请输入出售价格");
        } else if (price >= deduction) {
            return fail("出售价格应小于代金券价格");
        } else if (limited == 0) {
            return fail("请输入总张数");
        } else if (limited < -1) {
            return fail("如若不限张数请输入-1");
        } else if (tags.isEmpty()) {
            return fail("请添加标签");
        } else if (tags.size() > 3) {
            return fail("最多可选3个标签");
        } else if (seconds(r, "end_time") <= Db.now()) {
            return fail("请选择有效期");
        } else if (notices.isEmpty()) {
            return fail("请添加使用规则");
        }
        for (Map<String, Object> shop : shops) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("shop_id", Db.text(shop.get("id")));
            row.put("name", r.p("price") + "代" + r.p("deduction") + "元券");
            row.put("type", 1);
            row.put("deduction", r.p("deduction"));
            row.put("price", r.p("price"));
            row.put("limited", limited);
            row.put("end_time", seconds(r, "end_time"));
            row.put("restrict", 0);
            row.put("sold_num", 0);
            row.put("is_delete", 0);
            row.put("is_open", r.i("is_open", 1) == 0 ? 0 : 1);
            row.put("tagTpl", tags);
            row.put("useTpl", notices);
            row.put("create_time", Db.now());
            db.insert("coupons", row);
        }
        return okMsg("添加成功");
    }

    /** 0 closed, 1 open, 2 expired, 3 sold out. */
    private static int state(Map<String, Object> coupon) {
        if (expired(coupon)) {
            return 2;
        }
        int limited = (int) Db.num(coupon.get("limited"));
        if (limited > 0 && Db.num(coupon.get("sold_num")) >= limited) {
            return 3;
        }
        return (int) Db.num(coupon.get("is_open"));
    }

    /** A coupon as CashCoupon: its state, what is left, the shop's card. */
    private Map<String, Object> coupon(Map<String, Object> row) {
        Map<String, Object> out = withShopName(row);
        int limited = (int) Db.num(row.get("limited"));
        out.put("is_open", state(row));
        out.put("last_num", limited < 0 ? -1 : limited - (int) Db.num(row.get("sold_num")));
        out.put("whetherCollection", 0);
        out.put("comment", new ArrayList<>());
        Map<String, Object> shop = db.find("shops", "id", row.get("shop_id"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", Db.text(row.get("shop_id")));
        info.put("name", shop == null ? "" : shop.get("shop_name"));
        info.put("logo", shop == null ? "" : UploadApi.url(s, text(shop.get("logo"))));
        info.put("tel", shop == null ? "" : text(shop.get("tel")));
        info.put("address", shop == null ? "" : text(shop.get("address")));
        out.put("shop_info", info);
        out.put("status", "");
        return out;
    }

    private Map<String, Object> addBonus(BackendServer.Req r) {
        List<Map<String, Object>> shops = shops(r);
        if (shops == null) {
            return fail("门店不存在");
        }
        double money = Db.num(r.p("money"));
        double mix = Db.num(r.p("mix_amount"));
        int total = r.i("total_num", 0);
        if (money <= 0) {
            return fail("请输入红包金额");
        } else if (mix <= 0) {
            return fail("请输入最低消费");
        } else if (money >= mix) {
            return fail("最低消费应大于红包金额");
        } else if (total <= 0 && total != -1) {
            return fail("请输入红包总数");
        } else if (!BONUS_DAYS.contains(r.p("effective_time"))) {
            return fail("请选择红包有效期");
        }
        for (Map<String, Object> shop : shops) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("shop_id", Db.text(shop.get("id")));
            row.put("name", "满" + r.p("mix_amount") + "减" + r.p("money") + "红包");
            row.put("money", money);
            row.put("mix_amount", mix);
            row.put("total_num", total);
            row.put("sold_num", 0);
            row.put("limit_num", 1);
            row.put("effective_time", Integer.parseInt(r.p("effective_time")));
            row.put("is_shop", 1);
            row.put("is_delete", 0);
            row.put("create_time", Db.now());
            db.insert("bonuses", row);
        }
        return okMsg("添加成功");
    }

    private static String billError(BackendServer.Req r) {
        double f = Db.num(r.p("mvalue"));
        double m = Db.num(r.p("jvalue"));
        if (r.p("mvalue").isEmpty()) {
            return "请输入满值";
        } else if (f <= 0) {
            return "请输入大于0的满值";
        } else if (r.p("jvalue").isEmpty()) {
            return "请输入减值";
        } else if (m <= 0) {
            return "请输入大于0的减值";
        } else if (m >= f) {
            return "减值应小于满值";
        }
        return null;
    }

    /** The rule named by id, in the shop given, whose number is cid. */
    private Map<String, Object> billRule(BackendServer.Req r) {
        Map<String, Object> rule = db.find("bill_rules", "id", r.p("id"));
        if (rule == null || !r.p("shop_id").equals(Db.text(rule.get("shop_id")))
                || !r.p("cid").equals(Db.text(rule.get("i")))) {
            return null;
        }
        return rule;
    }

    /**
     * The shops a request names (shop_id, possibly "1,2"; the user's own shop when absent), or
     * null when one of them does not exist.
     */
    private List<Map<String, Object>> shops(BackendServer.Req r) {
        String ids = r.p("shop_id").isEmpty() ? text(r.user.get("shop_id")) : r.p("shop_id");
        List<Map<String, Object>> shops = new ArrayList<>();
        for (String id : ids.split(",")) {
            Map<String, Object> shop = db.find("shops", "id", id.trim());
            if (shop == null) {
                return null;
            }
            shops.add(shop);
        }
        return shops;
    }

    /** The rows of these shops, newest first. */
    private List<Map<String, Object>> rows(String table, List<Map<String, Object>> shops) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> shop : shops) {
            rows.addAll(db.where(table, "shop_id", shop.get("id")));
        }
        rows.sort((a, b) -> Double.compare(Db.num(b.get("id")), Db.num(a.get("id"))));
        return rows;
    }

    /** The row of the table with this id, if it is in the shop the request names. */
    private Map<String, Object> find(String table, String id, BackendServer.Req r) {
        Map<String, Object> row = db.find(table, "id", id);
        if (row == null || (!r.p("shop_id").isEmpty() && !r.p("shop_id").equals(Db.text(row.get("shop_id"))))) {
            return null;
        }
        return row;
    }

    /** A shop's templates (those of shop "0" when it has none), as [{key1, key2}]. */
    private Map<String, Object> templates(String table, BackendServer.Req r, String key1, String key2) {
        List<Map<String, Object>> shops = shops(r);
        if (shops == null) {
            return fail("门店不存在");
        }
        List<Map<String, Object>> rows = db.where(table, "shop_id", shops.get(0).get("id"));
        if (rows.isEmpty()) {
            rows = db.where(table, "shop_id", "0");
        }
        return ok(pairs(rows, key1, key2));
    }

    private Map<String, Object> withShopName(Map<String, Object> row) {
        Map<String, Object> out = new LinkedHashMap<>(row);
        Map<String, Object> shop = db.find("shops", "id", row.get("shop_id"));
        out.put("shop_name", shop == null ? "" : shop.get("shop_name"));
        return out;
    }

    /** Only the two keys of each element, as text, for elements whose first key is set. */
    private static List<Map<String, Object>> pairs(List<? extends Map<?, ?>> in, String key1, String key2) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<?, ?> e : in) {
            if (text(e.get(key1)).isEmpty()) {
                continue;
            }
            Map<String, Object> pair = new LinkedHashMap<>();
            pair.put(key1, text(e.get(key1)));
            pair.put(key2, text(e.get(key2)));
            out.add(pair);
        }
        return out;
    }

    /** A JSON array of objects sent as form text; empty when absent or not such an array. */
    private static List<Map<String, Object>> json(String text) {
        if (!text.startsWith("[")) {
            return Collections.emptyList();
        }
        try {
            List<Map<String, Object>> list = BackendServer.GSON.fromJson(text,
                    new TypeToken<List<Map<String, Object>>>() {
                    }.getType());
            return list == null ? Collections.<Map<String, Object>>emptyList() : list;
        } catch (RuntimeException e) {
            return Collections.emptyList();
        }
    }

    private static boolean expired(Map<String, Object> row) {
        long end = (long) Db.num(row.get("end_time"));
        return end > 0 && end < Db.now();
    }

    private static long seconds(BackendServer.Req r, String name) {
        try {
            return Long.parseLong(r.p(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    private static String text(Object v) {
        return v == null ? "" : Db.text(v).trim();
    }
}
