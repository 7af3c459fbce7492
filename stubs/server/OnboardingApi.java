/*
 * Part of the backend stand-in: onboarding (server-api.md §3.1 beService and §3.2): a
 * user's application to open a shop (applyShop, applyShopInfo) or to become a service provider
 * (beService); the four-step store wizard (joinStep1..4 store what they get in one "verify" record,
 * joinInfoStep1..4 hand it back, with full URLs for the image keys and names for the region ids);
 * the duplicate checks of step 2; and the lists the wizard and the bank-card screens pick from
 * (category, getAreaList, getBankList, getBankInfo, getTag), which come from seed-onboarding.json
 * (the device types of step 4 from the devices area's "device_types").
 *
 * Tables: "shop_applies" (user_id, mobile, shop_name..., servicer_id, status 0 open / 2 being
 * filled in by a servicer / 1 done, verify_id), "service_applies", "shop_verifies" (one row a
 * wizard record: the fields of the four steps, step1..step4 = saved, user_id = who filled it in,
 * and for the lists verify_id, shop_name, logo (URL), mobile, status ("" draft, "0" pending audit,
 * "1" passed, "-1" rejected), status_msg, create_time). An audit is done in the back office: a
 * record's status is what the wizard posted until someone there changes it.
 */
package server;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.BackendServer.fail;
import static server.BackendServer.noData;
import static server.BackendServer.ok;
import static server.BackendServer.okMsg;

class OnboardingApi {
    private static final List<String> STEP1 = Arrays.asList("concat_name", "concat_mobile", "concat_idnum",
            "concat_email", "tel", "cate_id", "address", "province_id", "city_id", "district_id");
    private static final List<String> STEP2 = Arrays.asList("merchant_type", "merchant_alias_name", "merchant_name",
            "merchant_company", "regist_code", "reg_province_id", "reg_city_id", "reg_district_id", "reg_addr",
            "reg_addr_no", "business_permit_isvalid", "business_permit_date", "greenstatus", "blueseastatus",
            "img_business_license", "img_business_permit", "img_org_code", "img_tax_reg", "img_door",
            "img_merchant_logo", "img_indoor", "img_interior", "img_3rd_part", "img_salesman_logo", "img_cashier",
            "img_alicashier", "img_standard_protocol");
    private static final List<String> STEP3 = Arrays.asList("settle_type", "settle_rate", "owner_name", "owner_id_no",
            "owner_id_permit_isvalid", "owner_id_permit_start_date", "owner_id_permit_date", "settle_account_type",
            "settle_account_name", "settle_account_id", "settle_account_permit_isvalid",
            "settle_account_permit_start_date", "settle_account_permit_date", "settle_bank_account_name",
            "settle_bank_account", "settle_bank_id", "settle_bank_name", "settle_bank_code", "settle_bank",
            "settle_bank_province_id", "settle_bank_city_id", "settle_bank_district_id", "company_account_name",
            "company_account_no", "company_bank_id", "company_bank_name", "company_bank_no", "company_bank",
            "company_bank_province_id", "company_bank_city_id", "company_bank_district_id", "img_owner_id_a",
            "img_owner_id_b", "img_hold_id", "img_settle_account_id_a", "img_settle_account_id_b",
            "img_unowner_promiss", "img_settle_bank_a", "img_settle_bank_b", "img_bank_license");
    private static final List<String> STEP4 = Arrays.asList("start_time", "end_time", "info_tag", "avg_amount", "device_list");
    /** Number fields of the beans (ints and unix-second dates); the rest are text. */
    private static final List<String> NUMBERS = Arrays.asList("business_permit_isvalid", "business_permit_date",
            "greenstatus", "blueseastatus", "owner_id_permit_isvalid", "owner_id_permit_start_date",
            "owner_id_permit_date", "settle_account_type", "settle_account_permit_isvalid",
            "settle_account_permit_start_date", "settle_account_permit_date");
    private static final List<List<String>> STEPS = Arrays.asList(STEP1, STEP2, STEP3, STEP4);

    private final BackendServer s;
    private final Db db;
    /** Region id to name, over the three levels of "areas". */
    private final Map<String, String> regions = new HashMap<>();

    OnboardingApi(BackendServer s) {
        this.s = s;
        db = s.db;
        db.seedFrom("/server/seed-onboarding.json");
        collectRegions(db.table("areas"));

        s.route("api/shop/category", r -> ok(db.table("categories")));
        s.route("api/base/public/getAreaList", r -> ok(db.table("areas")));
        s.route("api/base/public/getBankList", r -> ok(db.table("banks")));
        s.route("api/merchant/enter/new/getBankInfo", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> b : db.where("sub_banks", "bank_id", r.p("bnkCd"))) {
                if (r.p("lbnkCity").equals(Db.text(b.get("city_id")))) {
                    list.add(b);
                }
            }
            return list.isEmpty() ? noData("该地区暂无支行") : ok(list);
        });
        s.route("api/merchant/enter/getTag", r -> {
            Map<String, Object> shop = db.find("shops", "shop_id", r.p("shop_id"));
            String chosen = "," + (shop == null ? "" : String.valueOf(shop.get("info_tag"))) + ",";
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> tag : db.table("store_tags")) {
                Map<String, Object> t = new LinkedHashMap<>(tag);
                t.put("is_select", chosen.contains("," + tag.get("name") + ",") ? 1 : 0);
                list.add(t);
            }
            return ok(list);
        });

        s.route("api/user/info/applyShopInfo", r -> {
            Map<String, Object> apply = openApplication(r.user);
            if (apply == null) {
                Map<String, Object> none = new LinkedHashMap<>();
                none.put("status", -1);
                return ok(none);
            }
            return ok(applyInfo(apply));
        });
        s.route("api/user/info/applyShop", this::applyShop);
        s.route("api/user/info/beService", this::beService);

        s.route("api/merchant/enter/new/joinStep1", this::joinStep1);
        for (int i = 2; i <= 4; i++) {
            final int step = i;
            s.route("api/merchant/enter/new/joinStep" + i, r -> joinStep(r, step));
        }
        for (int i = 1; i <= 4; i++) {
            final int step = i;
            s.route("api/merchant/enter/new/joinInfoStep" + i, r -> joinInfo(r, step));
        }
        s.route("api/merchant/enter/new/checkMerchantName", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            String name = r.p("name");
            boolean taken = nameTaken(name, r.p("verifyId"));
            data.put("result", taken ? 2 : 1);
            if (taken) {
                Map<String, Object> record = db.find("shop_verifies", "verify_id", r.p("verifyId"));
                String base = name + "(" + (record == null ? "新店" : regions.get(Db.text(record.get("district_id")))) + ")";
                String suggest = base;
                for (int n = 2; nameTaken(suggest, r.p("verifyId")); n++) {
                    suggest = base + n;
                }
                data.put("suggest", suggest);
            }
            return ok(data);
        });
        // 2 = this licence already holds a shop: the new one is a branch and needs the
        // head/branch relation proof.
        s.route("api/merchant/enter/new/checkRegistCode", r -> {
            for (Map<String, Object> v : db.where("shop_verifies", "regist_code", r.p("regist_code").toUpperCase())) {
                if (!r.p("verifyId").equals(v.get("verify_id"))) {
                    return ok(2);
                }
            }
            return ok(1);
        });
    }

    // ---- applications ----

    /** A shop application (ShopApplyActivity), or with no fields the free-shop one (FreeShopActivity). */
    private Map<String, Object> applyShop(BackendServer.Req r) {
        Map<String, Object> open = openApplication(r.user);
        boolean form = r.params.containsKey("shop_name");
        if (open != null) {
            return form ? fail("您已提交过入驻申请，请等待服务商联系") : ok(applyInfo(open));
        }
        if (form) {
            String[][] required = {{"shop_name", "请填写门店招牌名称"}, {"address", "请填写门店地址"},
                    {"merchant_person", "请填写联系人姓名"}, {"merchant_phone", "请填写联系人手机号码"}};
            for (String[] f : required) {
                if (r.p(f[0]).isEmpty()) {
                    return fail(f[1]);
                }
            }
        }
        Map<String, Object> apply = new LinkedHashMap<>();
        apply.put("user_id", r.user.get("id"));
        apply.put("mobile", r.user.get("mobile"));
        apply.put("user_nickname", r.user.get("user_nickname"));
        apply.put("avatar", r.user.get("avatar"));
        for (String key : new String[]{"shop_name", "address", "merchant_person", "merchant_phone", "license_name"}) {
            apply.put(key, r.p(key));
        }
        apply.put("have_license", form ? ("true".equals(r.p("have_license")) ? 1 : 0) : 0);
        Map<String, Object> servicer = servicerFor(r.user);
        apply.put("servicer_id", servicer == null ? "" : Db.text(servicer.get("id")));
        apply.put("status", 0);
        apply.put("verify_id", "");
        apply.put("add_time", System.currentTimeMillis() / 1000);
        db.insert("shop_applies", apply);
        return ok(applyInfo(apply));
    }

    private Map<String, Object> openApplication(Map<String, Object> user) {
        Map<String, Object> open = null;
        for (Map<String, Object> a : db.where("shop_applies", "user_id", user.get("id"))) {
            if (Db.num(a.get("status")) != 1) {
                open = a;
            }
        }
        return open;
    }

    /** ApplyShopInfo: the servicer who will call the applicant back, and the application's status. */
    private Map<String, Object> applyInfo(Map<String, Object> apply) {
        Map<String, Object> servicer = db.find("users", "id", apply.get("servicer_id"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", servicer == null ? "" : Db.text(servicer.get("id")));
        info.put("user_nickname", servicer == null ? "待分配服务商" : servicer.get("user_nickname"));
        info.put("mobile", servicer == null ? "" : servicer.get("mobile"));
        info.put("avatar", servicer == null ? "" : UploadApi.url(s, Db.text(servicer.get("avatar"))));
        info.put("shop_count", servicer == null ? 0 : db.where("shops", "servicer_id", servicer.get("id")).size());
        info.put("status", Db.num(apply.get("status")) == 1 ? 1 : 0);
        return info;
    }

    /** The referrer when a servicer or BD, else the servicer of the referrer's shop, else nobody yet. */
    private Map<String, Object> servicerFor(Map<String, Object> user) {
        Map<String, Object> ref = db.find("users", "id", user.get("ref_uid"));
        if (ref == null) {
            return null;
        }
        if (Db.num(ref.get("beService")) == 1 || Db.num(ref.get("is_bd")) == 1) {
            return ref;
        }
        Map<String, Object> shop = db.find("shops", "owner_id", ref.get("id"));
        return shop == null ? null : db.find("users", "id", shop.get("servicer_id"));
    }

    private Map<String, Object> beService(BackendServer.Req r) {
        int state = (int) Db.num(r.user.get("beService"));
        if (state == 1) {
            return fail("您已经是服务商");
        }
        if (state == 2) {
            return fail("您的服务商申请正在审核中");
        }
        if (r.i("nature", 0) == 1 && r.p("company_name").isEmpty()) {
            return fail("请填写公司全称");
        }
        String[][] required = {{"real_name", "请填写联系人姓名"}, {"mobile", "请填写联系人手机号码"},
                {"city", "请填写所在城市"}, {"detail", "请选择服务商基础情况"}};
        for (String[] f : required) {
            if (r.p(f[0]).isEmpty()) {
                return fail(f[1]);
            }
        }
        Map<String, Object> apply = new LinkedHashMap<>();
        apply.put("user_id", r.user.get("id"));
        apply.put("nature", r.i("nature", 0));
        for (String key : new String[]{"company_name", "real_name", "mobile", "city", "detail"}) {
            apply.put(key, r.p(key));
        }
        apply.put("status", 0);
        apply.put("create_time", System.currentTimeMillis() / 1000);
        db.insert("service_applies", apply);
        r.user.put("beService", 2);
        return okMsg("提交成功");
    }

    // ---- the wizard ----

    private Map<String, Object> joinStep1(BackendServer.Req r) {
        String[][] required = {{"concat_name", "请输入联系人"}, {"concat_mobile", "请输入联系电话"},
                {"concat_idnum", "请输入联系人身份证号"}, {"concat_email", "请输入联系邮箱"},
                {"tel", "请输入门店电话"}, {"address", "请输入门店详细地址"}};
        for (String[] f : required) {
            if (r.p(f[0]).isEmpty()) {
                return fail(f[1]);
            }
        }
        if (category(r.p("cate_id")) == null) {
            return fail("请选择经营类别");
        }
        if (!regions.containsKey(r.p("province_id")) || !regions.containsKey(r.p("city_id"))
                || !regions.containsKey(r.p("district_id"))) {
            return fail("请选择门店所在地区");
        }
        Map<String, Object> record;
        if (r.p("verifyId").isEmpty()) {
            record = new LinkedHashMap<>();
            record.put("user_id", r.user.get("id"));
            record.put("type", r.p("type"));
            record.put("status", "");
            record.put("status_msg", "");
            record.put("create_time", System.currentTimeMillis() / 1000);
            db.insert("shop_verifies", record);
            record.put("verify_id", Db.text(record.get("id")));
        } else {
            record = record(r);
            if (record == null) {
                return fail("入驻信息不存在");
            }
        }
        save(record, r, 1);
        record.put("mobile", r.p("concat_mobile"));
        // A servicer filling in a user's shop application (type help) takes it over.
        for (Map<String, Object> apply : db.where("shop_applies", "mobile", r.p("concat_mobile"))) {
            if (Db.num(apply.get("status")) == 0) {
                apply.put("status", 2);
                apply.put("verify_id", record.get("verify_id"));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("verifyId", record.get("verify_id"));
        return ok(data);
    }

    private Map<String, Object> joinStep(BackendServer.Req r, int step) {
        Map<String, Object> record = record(r);
        if (record == null) {
            return fail(r.p("verifyId").isEmpty() ? "verifyId参数为空" : "入驻信息不存在");
        }
        if (!Boolean.TRUE.equals(record.get("step" + (step - 1)))) {
            return fail(new String[]{"", "", "请先完善联系人信息", "请先完善商户信息", "请先完善结算信息"}[step]);
        }
        if (step == 2) {
            if (!"01".equals(r.p("merchant_type")) && !"05".equals(r.p("merchant_type"))) {
                return fail("请选择商户类型");
            }
            if (nameTaken(r.p("merchant_name"), Db.text(record.get("verify_id")))) {
                return fail("商户名称已存在");
            }
            int codeLength = r.p("regist_code").length();
            if (codeLength != 15 && codeLength != 18) {
                return fail("请输入15位或18位的营业执照编号");
            }
            String[][] photos = {{"img_business_license", "请上传营业执照"}, {"img_door", "请上传门店招牌"},
                    {"img_merchant_logo", "请上传门店logo"}, {"img_indoor", "请上传门店前台"},
                    {"img_interior", "请上传门店内景"}};
            for (String[] f : photos) {
                if (r.p(f[0]).isEmpty()) {
                    return fail(f[1]);
                }
            }
        } else if (step == 3) {
            if (!"00".equals(r.p("settle_type")) && !"01".equals(r.p("settle_type"))) {
                return fail("请选择结算类型");
            }
            if (r.d("settle_rate") <= 0) {
                return fail("请输入正确的结算费率");
            }
            if (r.p("owner_name").isEmpty() || r.p("owner_id_no").isEmpty()) {
                return fail("请输入法人姓名和身份证号");
            }
            String account = "00".equals(r.p("settle_type")) ? "company_account_no" : "settle_bank_account";
            if (r.p(account).length() < 8) {
                return fail("请输入正确的银行卡号");
            }
        } else if (r.params.containsKey("avg_amount") && r.d("avg_amount") <= 0) {
            return fail("请输入有效的人均价格");
        }
        save(record, r, step);
        if (step == 2) {
            record.put("shop_name", r.p("merchant_alias_name"));
            record.put("logo", UploadApi.url(s, r.p("img_merchant_logo")));
        }
        if (step == 4) {
            record.put("status", "0");
            record.put("status_msg", "");
            for (Map<String, Object> apply : db.where("shop_applies", "verify_id", record.get("verify_id"))) {
                apply.put("status", 1);
            }
        }
        return okMsg("保存成功");
    }

    /** Replaces the step's fields with the posted ones (numbers as numbers, device_list as a list). */
    private void save(Map<String, Object> record, BackendServer.Req r, int step) {
        for (String key : STEPS.get(step - 1)) {
            record.remove(key);
            if (!r.params.containsKey(key)) {
                continue;
            }
            if (NUMBERS.contains(key)) {
                record.put(key, (long) r.d(key));
            } else if (key.equals("device_list")) {
                record.put(key, BackendServer.GSON.fromJson(r.p(key), new TypeToken<List<Map<String, Object>>>() {
                }.getType()));
            } else {
                record.put(key, r.p(key));
            }
        }
        record.put("step" + step, true);
        record.put("update_time", System.currentTimeMillis() / 1000);
    }

    /** The record named by verifyId, if the user filled it in. */
    private Map<String, Object> record(BackendServer.Req r) {
        Map<String, Object> record = db.find("shop_verifies", "verify_id", r.p("verifyId"));
        return record == null || !Db.text(record.get("user_id")).equals(Db.text(r.user.get("id"))) ? null : record;
    }

    /** JoinInfoStepN: the step's saved fields (flag true), or the empty form (flag false). */
    private Map<String, Object> joinInfo(BackendServer.Req r, int step) {
        Map<String, Object> record = null;
        if (!r.p("verifyId").isEmpty()) {
            record = record(r);
            if (record == null) {
                return fail("入驻信息不存在");
            }
        }
        boolean saved = record != null && Boolean.TRUE.equals(record.get("step" + step));
        Map<String, Object> info = new LinkedHashMap<>();
        for (String key : STEPS.get(step - 1)) {
            Object value = saved ? record.get(key) : null;
            info.put(key, value == null && NUMBERS.contains(key) ? 0 : value);
            if (key.startsWith("img_")) {
                info.put(key + "_url", UploadApi.url(s, (String) value));
            }
        }
        if (step == 1 && saved) {
            putRegions(info, "", "province", "city", "district");
            Map<String, Object> parent = parentCategory(Db.text(record.get("cate_id")));
            Map<String, Object> cate = category(Db.text(record.get("cate_id")));
            info.put("cate_name", parent.get("name") + "-" + cate.get("name"));
            info.put("isFood", "美食".equals(parent.get("name")));
        } else if (step == 2 && saved) {
            putRegions(info, "reg_", "province", "city", "district");
        } else if (step == 3) {
            info.put("merchant_name", record == null ? "" : record.get("merchant_name"));
            info.put("settle_rate_placeholder", "0.38~0.60");
            info.put("settle_be_rate_placeholder", "0.38~0.60");
            if (saved) {
                putRegions(info, "settle_bank_", "province", "city", "district");
                putRegions(info, "company_bank_", "province", "city", "district");
            }
        } else if (step == 4) {
            List<Map<String, Object>> types = new ArrayList<>();
            List<Object> boards = new ArrayList<>();
            for (Map<String, Object> t : db.table("device_types")) {
                types.add(Db.without(t, "board"));
                if (Db.num(t.get("board")) == 1) {
                    boards.add(t.get("type"));
                }
            }
            info.put("device_type_list", types);
            info.put("board_list", boards);
            Object devices = info.get("device_list");
            info.put("device_list", devices == null ? new ArrayList<>() : devices);
            info.put("have_device", devices instanceof List && !((List<?>) devices).isEmpty());
        }
        info.put("flag", saved);
        return ok(info);
    }

    private void putRegions(Map<String, Object> info, String prefix, String... levels) {
        for (String level : levels) {
            info.put(prefix + level, regions.get(Db.text(info.get(prefix + level + "_id"))));
        }
    }

    // ---- lookups ----

    private boolean nameTaken(String name, String verifyId) {
        if (name.isEmpty()) {
            return false;
        }
        if (db.find("shops", "shop_name", name) != null) {
            return true;
        }
        for (Map<String, Object> v : db.where("shop_verifies", "merchant_name", name)) {
            if (!verifyId.equals(v.get("verify_id"))) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> parentCategory(String id) {
        for (Map<String, Object> parent : db.table("categories")) {
            for (Map<String, Object> child : (List<Map<String, Object>>) parent.get("list")) {
                if (id.equals(Db.text(child.get("id")))) {
                    return parent;
                }
            }
        }
        return null;
    }

    /** A second-level category (the picker returns those), or null. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> category(String id) {
        Map<String, Object> parent = parentCategory(id);
        if (parent == null) {
            return null;
        }
        for (Map<String, Object> child : (List<Map<String, Object>>) parent.get("list")) {
            if (id.equals(Db.text(child.get("id")))) {
                return child;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void collectRegions(List<?> level) {
        if (level == null) {
            return;
        }
        for (Object o : level) {
            Map<String, Object> region = (Map<String, Object>) o;
            regions.put(Db.text(region.get("id")), (String) region.get("name"));
            collectRegions((List<?>) region.get("city"));
            collectRegions((List<?>) region.get("area"));
        }
    }
}
