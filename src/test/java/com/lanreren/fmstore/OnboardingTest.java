/*
 * Drives the onboarding screens end to end under Robolectric: a new user applying to open a shop
 * or become a servicer, a free shop application, and a servicer filling the four-step store
 * wizard, including a rejected record being resubmitted and each step's input checks. Each test
 * registers or logs in a user, walks the screens by taps and typed text, and checks both the texts
 * shown and the rows stored in server.db. The helpers find views by id or by text among views that
 * are actually shown, because the wizard's steps keep shared ids in hidden layouts. press and tap
 * idle the main looper before and after each click so that posted work settles. Picker screens and
 * the photo picker are answered by handing a result intent back to the wizard with receiveResult.
 */
package com.lanreren.fmstore;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanreren.fmstore.activity.ApplyResultActivity;
import com.lanreren.fmstore.activity.BankSelectActivity;
import com.lanreren.fmstore.activity.CateListActivity;
import com.lanreren.fmstore.activity.CateList_Activity;
import com.lanreren.fmstore.activity.FreeShopActivity;
import com.lanreren.fmstore.activity.JoinStepActivity;
import com.lanreren.fmstore.activity.PerfectShopResultActivity;
import com.lanreren.fmstore.activity.RoleSelectUserActivity;
import com.lanreren.fmstore.activity.ServiceApplyActivity;
import com.lanreren.fmstore.activity.ShopAddActivity;
import com.lanreren.fmstore.activity.ShopApplyActivity;
import com.lanreren.fmstore.activity.ShopEnterResultActivity;
import com.lanreren.fmstore.activity.SubBankSelectActivity;
import com.lanreren.fmstore.util.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The onboarding jobs: shop and servicer applications, the four-step store wizard, its audit result. */
public class OnboardingTest extends AppTestSupport {

    @Test
    public void newUserAppliesToOpenAShopAndCallsTheServicer() {
        // Referrer 3 is stored as ref_uid "3". The result page below is expected to name a
        // servicer with two shops and a masked phone; the free-shop test registers with referrer 0
        // and sees no servicer instead.
        newUser("13900000011", 3);
        Activity roles = loginAs("13900000011", RoleSelectUserActivity.class);
        click(roles, R.id.be_shop_tv);
        ShopApplyActivity form = next(roles, ShopApplyActivity.class);
        fill(form, R.id.shop_et, "小李面馆", R.id.addr_et, "文三路200号", R.id.user_et, "李四", R.id.mobile_et, "13900000011");
        // no_ll is tapped before license_name_et is typed, and the stored application is expected
        // to carry that licence name beside the shop name.
        click(form, R.id.no_ll);
        type(form, R.id.license_name_et, "李四面馆");
        click(form, R.id.tv_sure);
        ShopEnterResultActivity result = next(form, ShopEnterResultActivity.class);
        // The three texts are joined with spaces so that one assertion covers the servicer's name,
        // masked phone and shop count.
        assertEquals("王服务商 138****0003 2家", text(result, R.id.nickname_tv) + " " + text(result, R.id.mobile_tv)
                + " " + text(result, R.id.count_tv));
        Map<String, Object> apply = server.db.find("shop_applies", "mobile", "13900000011");
        assertEquals("小李面馆 李四面馆", apply.get("shop_name") + " " + apply.get("license_name"));
        click(result, R.id.call_iv);
        // The call icon is expected to start a dial intent, not to place a call, with the
        // servicer's number as a tel: URI.
        Intent dial = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13800000003", dial.getAction() + " " + dial.getDataString());
        // a second tap finds the open application and shows it again
        sleepBetweenTaps();
        click(roles, R.id.be_shop_tv);
        next(roles, ShopEnterResultActivity.class);
    }

    @Test
    public void newUserAppliesToBecomeAServicerAndSeesItPending() {
        // Referrer 0 stores an empty ref_uid.
        newUser("13900000012", 0);
        Activity roles = loginAs("13900000012", RoleSelectUserActivity.class);
        click(roles, R.id.be_service_tv);
        ServiceApplyActivity form = next(roles, ServiceApplyActivity.class);
        click(form, R.id.company_ll);
        fill(form, R.id.company_et, "杭州某某科技有限公司", R.id.user_et, "赵六", R.id.mobile_et, "13900000012",
                R.id.city_et, "杭州");
        // This submit has the text fields filled but no basic-situation choice made, so it is
        // refused with a toast; iv_1 and iv_3 are tapped only afterwards.
        click(form, R.id.tv_sure);
        assertEquals("请选择服务商基础情况", lastToast());
        click(form, R.id.iv_1);
        click(form, R.id.iv_3);
        click(form, R.id.tv_sure);
        ApplyResultActivity result = next(form, ApplyResultActivity.class);
        assertEquals("提交成功，正在处理中", text(result, R.id.tv_result));
        Map<String, Object> apply = server.db.find("service_applies", "mobile", "13900000012");
        assertEquals("杭州某某科技有限公司 1", apply.get("company_name") + " " + apply.get("nature"));
        // beService was stored as 0 by newUser and is expected to be 2 after the application. The
        // second login below is expected to open the pending result instead of the form.
        assertEquals(2, server.db.find("users", "mobile", "13900000012").get("beService"));
        // logging in again, the same button now opens the pending result
        roles = loginAs("13900000012", RoleSelectUserActivity.class);
        click(roles, R.id.be_service_tv);
        assertEquals("提交成功，正在处理中", text(next(roles, ApplyResultActivity.class), R.id.tv_result));
    }

    /** FreeShopActivity and CateListActivity: nothing starts them, the manifest declares them. */
    @Test
    public void freeShopApplicationWithNoServicerYetAndTheSingleListCategories() {
        newUser("13900000014", 0);
        loginAs("13900000014", RoleSelectUserActivity.class);
        FreeShopActivity free = open(FreeShopActivity.class, new Intent(app, FreeShopActivity.class));
        // The one-second pause lets the tap on tv_shop pass the click gate, whenever the last tap
        // was made.
        sleepBetweenTaps();
        click(free, R.id.tv_shop);
        ShopEnterResultActivity result = next(free, ShopEnterResultActivity.class);
        assertEquals("待分配服务商", text(result, R.id.nickname_tv));
        click(result, R.id.call_iv);
        assertEquals("此服务商暂无联系方式", lastToast());
        // The free application is expected to be stored with an empty shop name.
        assertEquals("", server.db.find("shop_applies", "mobile", "13900000014").get("shop_name"));
        // The decor view is captured once, and the lambda polls it until both a top category and
        // one of its sub-categories are shown.
        View cates = open(CateListActivity.class, new Intent(app, CateListActivity.class)).getWindow().getDecorView();
        waitFor("the categories", () -> find(cates, "丽人") != null && find(cates, "美甲") != null);
    }

    @Test
    public void applicationFormsRefuseBlankFields() {
        newUser("13900000013", 0);
        Activity roles = loginAs("13900000013", RoleSelectUserActivity.class);
        click(roles, R.id.be_shop_tv);
        ShopApplyActivity shop = next(roles, ShopApplyActivity.class);
        int[] ids = {R.id.shop_et, R.id.addr_et, R.id.user_et, R.id.mobile_et};
        // Each field gets a single space, so the checks are expected to treat whitespace-only
        // input as blank.
        fill(shop, ids[0], " ", ids[1], " ", ids[2], " ", ids[3], " ");
        String[] toasts = {"请填写门店招牌名称", "请填写门店地址", "请填写联系人姓名", "请填写联系人手机号码"};
        // Each round submits, expects the toast for the first blank field in form order, and then
        // fills that field with "x" so the next round reaches the next field. For example, round 0
        // expects 请填写门店招牌名称 and then fills shop_et. No submit follows the last fill, so no
        // application is accepted.
        for (int i = 0; i < ids.length; i++) {
            click(shop, R.id.tv_sure);
            assertEquals(toasts[i], lastToast());
            type(shop, ids[i], "x");
        }
        // roles is still alive beneath the shop form, so its servicer button can be tapped without
        // going back.
        click(roles, R.id.be_service_tv);
        ServiceApplyActivity service = next(roles, ServiceApplyActivity.class);
        click(service, R.id.company_ll);
        fill(service, R.id.company_et, " ", R.id.user_et, " ", R.id.mobile_et, " ", R.id.city_et, " ");
        // Only the first two checks are walked: the company name first, then the contact name once
        // the company is filled.
        click(service, R.id.tv_sure);
        assertEquals("请填写公司全称", lastToast());
        type(service, R.id.company_et, "某公司");
        click(service, R.id.tv_sure);
        assertEquals("请填写联系人姓名", lastToast());
        // Zero stored shop applications shows that none of the refused submits reached the
        // backend.
        assertEquals(0, server.db.where("shop_applies", "mobile", "13900000013").size());
    }

    @Test
    public void servicerFillsTheFourStepsForANewShop() throws IOException {
        // Logs in as the servicer account, which lands on ServicerActivity.
        Activity home = loginAs("13800000003", ServicerActivity.class);
        click(home, R.id.rl_shop_add);
        ShopAddActivity list = next(home, ShopAddActivity.class);
        click(list, R.id.tv_add);
        JoinStepActivity join = next(list, JoinStepActivity.class);
        // step 1: contact, category and region
        waitFor("the regions", () -> SPUtil.contains(app, "pcdList"));
        fill(join, R.id.et_name, "周七", R.id.et_mobile, "13700000007", R.id.et_card, "330106199001011234",
                R.id.et_email, "zhou@example.com", R.id.et_tel, "0571-88887777", R.id.et_detailAddr, "文一路7号");
        // choose opens CateList_Activity from the row and hands back the tapped sub-category. The
        // row then shows the parent and the child joined by a dash.
        choose(join, R.id.cate_rl, CateList_Activity.class, "火锅");
        assertEquals("美食-火锅", text(join, R.id.tv_cate));
        pickRegion(join, R.id.addr_rl);
        assertEquals("浙江省杭州市西湖区", text(join, R.id.tv_address));
        // press is used rather than click because every step has a next_tv; shownView picks the
        // one on the visible step.
        press(join, R.id.next_tv);
        // Step 2 counts as reached when no loading dialog shows and the licence number field is
        // visible.
        waitFor("step 2", () -> settled() && shown(join, R.id.et_license_num));
        // The shop_verifies record already exists after step 1 and is found by the contact mobile;
        // later steps are checked against this record.
        Map<String, Object> record = server.db.find("shop_verifies", "concat_mobile", "13700000007");
        // 101 and 12 are the ids the record is expected to hold for the chosen category and
        // district.
        assertEquals("101 12", record.get("cate_id") + " " + record.get("district_id"));
        // step 2: merchant and licence
        press(join, R.id.rl_shop_type);
        // tapInDialog picks the merchant type from the dialog that rl_shop_type opens.
        tapInDialog("个体商户");
        fill(join, R.id.et_shop_alias_name, "周记火锅", R.id.et_shop_name, "杭州周记火锅店", R.id.et_license_name, "西湖区周记火锅店",
                R.id.et_license_num, "92330106MA2Z9Y8X7W");
        // Step 2 has its own addr_rl row; shownView picks it over step 1's hidden one.
        pickRegion(join, R.id.addr_rl);
        enter(join, R.id.et_detailAddr, "文一路7号");
        ((com.suke.widget.SwitchButton) shownView(join, R.id.sb_license)).setChecked(true);
        // Five slots are given, each paired with its delete mark; every photo must be in its slot
        // before next_tv is pressed.
        pickImages(join, R.id.yyzz_iv, R.id.del_yyzz_iv, R.id.mdzp_iv, R.id.del_mdzp_iv, R.id.logo_iv, R.id.del_logo_iv,
                R.id.indoor_iv, R.id.del_indoor_iv, R.id.interior_iv, R.id.del_interior_iv);
        press(join, R.id.next_tv);
        waitFor("step 3", () -> settled() && shown(join, R.id.et_fr_name));
        assertEquals("杭州周记火锅店", record.get("merchant_name"));
        // The stored licence image value must exist as a key in the files table, which shows that
        // the upload finished.
        assertNotNull(server.db.find("files", "key", record.get("img_business_license")));
        // step 3: private settlement to the legal person's card
        assertEquals("周记火锅", text(join, R.id.tv_shjc));
        // The settlement type and then the account holder are each chosen from their own dialog,
        // in this order.
        press(join, R.id.rl_settle_type);
        tapInDialog("对私结算");
        press(join, R.id.rl_settle_account);
        tapInDialog("法人结算");
        fill(join, R.id.et_settle_rate, "0.38", R.id.et_fr_name, "周七", R.id.et_fr_idcard, "330106199001011234");
        press(join, R.id.rl_fr_ks);
        // The dialog opened by rl_fr_ks is confirmed with 确定 as it opens.
        tapInDialog("确定");
        ((com.suke.widget.SwitchButton) shownView(join, R.id.sb_fr_idcard)).setChecked(true);
        enter(join, R.id.et_kh_name, "周七");
        // The account number is typed with spaces; the stored value asserted below has none.
        enter(join, R.id.et_kh_account, "6222 0212 0200 7777 777");
        choose(join, R.id.bank_name_rl, BankSelectActivity.class, "中国工商银行");
        pickRegion(join, R.id.bank_addr_rl);
        // The sub-branch is picked after the bank name and the bank region have been chosen.
        choose(join, R.id.sub_bank_rl, SubBankSelectActivity.class, "中国工商银行杭州西湖支行");
        pickImages(join, R.id.fr_card_a_iv, R.id.del_fr_a_iv, R.id.fr_card_b_iv, R.id.del_fr_b_iv, R.id.hold_card_iv,
                R.id.del_hold_iv, R.id.bank_a_iv, R.id.del_bank_a_iv, R.id.bank_b_iv, R.id.del_bank_b_iv);
        press(join, R.id.next_tv);
        waitFor("step 4", () -> settled() && shown(join, R.id.price_et));
        assertEquals("6222021202007777777 102331000101", record.get("settle_bank_account") + " " + record.get("settle_bank_code"));
        // step 4: average price, then the result page
        enter(join, R.id.price_et, "95");
        press(join, R.id.commit_tv);
        PerfectShopResultActivity result = next(join, PerfectShopResultActivity.class);
        assertEquals("提交成功，正在处理中", text(result, R.id.tv_result));
        // The record's status becomes 0, and the price typed as 95 is stored as the number 95.0.
        assertEquals("0 95.0", record.get("status") + " " + record.get("avg_amount"));
    }

    @Test
    public void rejectedShopShowsTheReasonAndIsResubmittedFromItsSavedSteps() {
        loginAs("13800000003", ServicerActivity.class);
        // Record 2 is expected to be rejected; rejoin reopens the wizard from it with the given
        // reason shown.
        JoinStepActivity join = rejoin("2", "门店内景照片不清晰，请重新上传");
        // Each saved step is checked by waiting for a field to hold its saved value, because the
        // fields are filled after the screen shows.
        waitFor("step 1 as saved", () -> settled() && "陈美".equals(text(join, R.id.et_name)));
        assertEquals("丽人-美发", text(join, R.id.tv_cate));
        assertEquals("浙江省杭州市西湖区", text(join, R.id.tv_address));
        press(join, R.id.next_tv);
        waitFor("step 2 as saved", () -> settled() && shown(join, R.id.et_shop_name) && "杭州西湖美发工作室".equals(text(join, R.id.et_shop_name)));
        assertEquals("个体商户", text(join, R.id.tv_shop_type));
        assertEquals("92330106MA2H7K8L9P", text(join, R.id.et_license_num));
        press(join, R.id.next_tv);
        waitFor("step 3 as saved", () -> settled() && shown(join, R.id.et_fr_name) && "陈美".equals(text(join, R.id.et_fr_name)));
        assertEquals("中国工商银行杭州西湖支行", text(join, R.id.select_subbank_tv));
        press(join, R.id.next_tv);
        // The saved price 80 comes back as the text 80.0.
        waitFor("step 4 as saved", () -> settled() && shown(join, R.id.price_et) && "80.0".equals(text(join, R.id.price_et)));
        press(join, R.id.commit_tv);
        next(join, PerfectShopResultActivity.class);
        Map<String, Object> record = server.db.find("shop_verifies", "verify_id", "2");
        // After the resubmit, status returns to 0 and the rejection message is empty. The interior
        // image keeps its saved file because no new photo was picked.
        assertEquals("0||seed-2-interior.jpg", record.get("status") + "|" + record.get("status_msg") + "|" + record.get("img_interior"));
    }

    @Test
    public void wizardStepsRefuseBlankFieldsShortLicencesTakenNamesAndMissingProofs() {
        loginAs("13800000003", ServicerActivity.class);
        // Record 3 comes back as rejected with its steps saved; the checks below edit it field by
        // field.
        JoinStepActivity join = rejoin("3", "营业执照已过期");
        waitFor("step 1 as saved", () -> settled() && "林甲".equals(text(join, R.id.et_name)));
        // A single space in the email is refused like an empty field.
        enter(join, R.id.et_email, " ");
        press(join, R.id.next_tv);
        assertEquals("请输入联系邮箱", lastToast());
        enter(join, R.id.et_email, "lin@example.com");
        press(join, R.id.next_tv);
        waitFor("step 2 as saved", () -> settled() && shown(join, R.id.et_shop_name) && "杭州城西美甲店".equals(text(join, R.id.et_shop_name)));
        // This number has 13 characters, neither 15 nor 18, so the length rule refuses it.
        enter(join, R.id.et_license_num, "92330106MA2J1");
        press(join, R.id.next_tv);
        waitFor("the licence length rule", () -> "请输入15位或18位的营业执照编号".equals(lastToast()));
        // the licence of an onboarded shop: this one is a branch and needs the head/branch proof
        enter(join, R.id.et_license_num, "91330106MA2B3C4D5E");
        // Focusing the licence field and then another field moves focus off the licence field; the
        // wait below expects that to run the licence check.
        shownView(join, R.id.et_license_num).requestFocus();
        shownView(join, R.id.et_addr_no).requestFocus();
        // The check counts as done when the loading dialog has gone and the head/branch proof link
        // shows.
        waitFor("the licence check", () -> settled() && shown(join, R.id.protocol_xin_tv));
        press(join, R.id.next_tv);
        waitFor("the proof rule", () -> "请上传门店总分关系证明".equals(lastToast()));
        // A different 18-character licence that is expected to need no proof, so the link must
        // hide again.
        enter(join, R.id.et_license_num, "92330106MA2J1K2L3M");
        shownView(join, R.id.et_license_num).requestFocus();
        shownView(join, R.id.et_addr_no).requestFocus();
        waitFor("the licence check", () -> settled() && !shown(join, R.id.protocol_xin_tv));
        // a name another shop holds: the suggested one is taken instead
        enter(join, R.id.et_shop_name, "米店一号店");
        press(join, R.id.next_tv);
        // The dialog offers the name with the district appended in parentheses; 确定 copies it into
        // the field.
        waitFor("the name suggestion", () -> dialogShowing("此商户名称重复，是否使用推荐商户名称'米店一号店(西湖区)'") != null);
        tapInDialog("确定");
        assertEquals("米店一号店(西湖区)", text(join, R.id.et_shop_name));
        press(join, R.id.next_tv);
        waitFor("step 3 as saved", () -> settled() && shown(join, R.id.et_fr_name) && "林甲".equals(text(join, R.id.et_fr_name)));
        // The accepted suggestion is what the record stores as merchant_name.
        assertEquals("米店一号店(西湖区)", server.db.find("shop_verifies", "verify_id", "3").get("merchant_name"));
        // An empty settle rate is refused on step 3.
        enter(join, R.id.et_settle_rate, "");
        press(join, R.id.next_tv);
        assertEquals("请输入结算费率", lastToast());
        enter(join, R.id.et_settle_rate, "0.38");
        press(join, R.id.next_tv);
        waitFor("step 4 as saved", () -> settled() && shown(join, R.id.price_et) && "60.0".equals(text(join, R.id.price_et)));
        // A lone dot and a zero both give the same message: a price that does not parse and a
        // price of zero are both refused.
        enter(join, R.id.price_et, ".");
        press(join, R.id.commit_tv);
        assertEquals("请输入有效的人均价格", lastToast());
        enter(join, R.id.price_et, "0");
        press(join, R.id.commit_tv);
        assertEquals("请输入有效的人均价格", lastToast());
        // The status stays -1 because neither commit got past the price check.
        assertEquals("-1", server.db.find("shop_verifies", "verify_id", "3").get("status"));
    }

    /** The audit result as the servicer's verify list opens it (a rejected record), then 重新入驻. */
    private static JoinStepActivity rejoin(String verifyId, String reason) {
        // Opens the result screen with the extras the verify list would pass: status -1 for the
        // rejected case, type service, and the reason. The reason must show under the rejected
        // title before confirm_tv reopens JoinStepActivity for that verifyId.
        PerfectShopResultActivity result = open(PerfectShopResultActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PerfectShopResultActivity.class).putExtra("verifyId", verifyId).putExtra("status", "-1")
                .putExtra("type", "service").putExtra("reason", reason));
        assertEquals("审核被拒绝 " + reason, text(result, R.id.tv_result) + " " + text(result, R.id.tv_reason));
        click(result, R.id.confirm_tv);
        return next(result, JoinStepActivity.class);
    }

    // ---- helpers ----

    /** A user who has just registered (weight 1, no shop), referred by the user given (0 = nobody). */
    private static void newUser(String mobile, long referrer) {
        // A LinkedHashMap keeps the columns in insertion order. Mobile, login name and nickname
        // all take the phone number.
        Map<String, Object> user = new LinkedHashMap<>();
        for (String key : new String[]{"mobile", "user_login", "user_nickname"}) {
            user.put(key, mobile);
        }
        user.put("password", "123456");
        user.put("shop_id", "0");
        // weight 1 and shop_id "0" describe a plain user with no shop. beService 0 is the value
        // the servicer test expects to become 2.
        user.put("weight", 1);
        user.put("beService", 0);
        // Referrer 0 gives an empty ref_uid; any other value gives its decimal text, so 3 gives
        // "3".
        user.put("ref_uid", referrer == 0 ? "" : String.valueOf(referrer));
        server.db.insert("users", user);
    }

    private static String text(Activity screen, int id) {
        // Uses the shown view for the id, falling back to any view with that id, and casts it to
        // TextView.
        return ((TextView) shownView(screen, id)).getText().toString();
    }

    private static boolean shown(Activity screen, int id) {
        // True only when a view with this id is actually shown, unlike findViewById, which also
        // finds views on hidden steps.
        return first(screen.getWindow().getDecorView(), v -> v.getId() == id) != null;
    }

    /** No loading box shows: the screen answers taps again. */
    private static boolean settled() {
        // Checks every dialog Robolectric recorded as shown, so a ProgressDialog that is still
        // showing from an earlier screen also counts as not settled.
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** ClickUtil lets a tap through only a second after the last one (by the wall clock). */
    private static void sleepBetweenTaps() {
        try {
            // The sleep must be real time because the gate reads the wall clock; idling the looper
            // would not move it.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // An interrupt fails the test rather than letting it go on with a tap the gate would
            // drop.
            throw new AssertionError(e);
        }
    }

    /** The view with this id on the step that shows (the steps share ids such as next_tv; hidden ones stay). */
    private static View shownView(Activity screen, int id) {
        // Searches the decor view depth first for a shown match. If none is shown, findViewById
        // returns the first match anywhere, shown or not, so text() can still read fields on
        // hidden steps.
        View v = first(screen.getWindow().getDecorView(), x -> x.getId() == id);
        return v != null ? v : screen.findViewById(id);
    }

    /** The first shown view under root that matches. */
    private static View first(View root, Predicate<View> match) {
        // A view counts only if it matches and isShown, meaning it and all its ancestors are
        // visible and attached. The search still descends into hidden groups, but their children
        // also fail isShown.
        if (match.test(root) && root.isShown()) {
            return root;
        }
        // Children are searched in order, so the first shown match in layout order wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = first(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View root, String text) {
        // The whole text must be equal; a substring does not match.
        return first(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    static void press(Activity screen, int id) {
        // Idling before the click runs pending posts, such as a step change, so the view found is
        // the current one. Idling after the click runs the work that the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        shownView(screen, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void enter(Activity screen, int id, String text) {
        ((TextView) shownView(screen, id)).setText(text);
    }

    /** Types into several fields: id, text, id, text... */
    static void fill(Activity screen, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            // Arguments alternate between an id and a text. An odd count throws
            // ArrayIndexOutOfBoundsException on the last id, and a wrong type throws
            // ClassCastException.
            enter(screen, (Integer) idsAndTexts[i], (String) idsAndTexts[i + 1]);
        }
    }

    /** The intent of the screen the activity or its fragment started. */
    private static Intent startedBy(Activity from) {
        // peekNextStartedActivity leaves the intent queued while waiting, and
        // getNextStartedActivity then takes it off, so a later call sees only newer starts.
        waitFor("a started screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Taps this text in the top dialog that shows it (a bottom sheet, a picker). */
    private static void tapInDialog(String text) {
        View dialog = dialogShowing(text);
        // Fails with a message naming the text when no showing dialog contains it.
        assertNotNull("no dialog shows " + text, dialog);
        tap(dialog, text);
    }

    private static View dialogShowing(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Scans from the newest recorded dialog back to the oldest, so the topmost dialog that
        // shows the text wins over an older one.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && find(dialogs.get(i).getWindow().getDecorView(), text) != null) {
                return dialogs.get(i).getWindow().getDecorView();
            }
        }
        return null;
    }

    /** Picks 浙江省 / 杭州市 / 西湖区 in the region popup the row opens, and confirms. */
    static void pickRegion(Activity screen, int rowId) {
        // getLatestPopupWindow is the popup that the row just opened. Each level waits for its
        // name because each list appears only after the previous tap.
        press(screen, rowId);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (String name : new String[]{"浙江省", "杭州市", "西湖区"}) {
            waitFor(name, () -> find(popup, name) != null);
            tap(popup, name);
        }
        // The confirm button is tapped through its own text, read from tvSure, so that tap can
        // climb to its clickable view.
        tap(popup, ((TextView) popup.findViewById(R.id.tvSure)).getText().toString());
    }

    /** Taps each slot (ids in pairs: slot, its delete mark), answers the picker with a photo, waits for it. */
    private static void pickImages(Activity join, int... ids) throws IOException {
        // ids come in pairs: the even index is the slot and the odd index is its delete mark.
        for (int i = 0; i < ids.length; i += 2) {
            sleepBetweenTaps();
            press(join, ids[i]);
            Intent request = startedBy(join);
            // Each slot gets a new temp file with fixed bytes and a .jpg suffix, returned as a
            // file Uri in RESULT_OK data.
            File photo = File.createTempFile("photo", ".jpg");
            Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
            shadowOf(join).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            // The delete mark turning visible is what the wait takes as the photo being in its
            // slot.
            int delete = ids[i + 1];
            waitFor("the photo in its slot", () -> shownView(join, delete).getVisibility() == View.VISIBLE);
        }
    }

    /** Opens the picker screen from the row, taps the text there and hands its result back. */
    static void choose(Activity join, int rowId, Class<? extends Activity> picker, String text) {
        press(join, rowId);
        Intent request = startedBy(join);
        // The picker is opened with the very intent the row started, so it sees the same extras.
        Activity screen = open(picker, request);
        View root = screen.getWindow().getDecorView();
        waitFor(text, () -> find(root, text) != null);
        tap(root, text);
        // The picker's result intent, set when the text was tapped, is delivered to the row's
        // request as RESULT_OK.
        shadowOf(join).receiveResult(request, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    /** Taps the row or button that shows this text, as a finger on the text would. */
    private static void tap(View root, String text) {
        View v = find(root, text);
        // Fails when the text is not shown anywhere under root.
        assertNotNull("no view shows " + text, v);
        // Climbs from the text view to the nearest ancestor that has a click listener, so a label
        // inside a list row clicks the row. If no ancestor has one, the climb stops at the root
        // and that view is clicked.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
