/*
 * Drives the store app's goods screens end to end under Robolectric: packages, cash coupons, red
 * packets and spend-and-save rules. Each test opens a management screen through tile, then works
 * its forms, pickers, dialogs and child screens the way a user would. Child screens are reached
 * with next, and their results are handed back by hand with back. Each outcome is checked on both
 * sides: the toast or view text the app shows, and the rows server.db holds after the app's
 * request. The private helpers at the end find rows, tiles and dialog widgets by walking view
 * trees, and wait until those views exist.
 */
package com.lanreren.fmstore;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanreren.fmstore.activity.AddCashCouponActivity;
import com.lanreren.fmstore.activity.AddCouponNoticeActivity;
import com.lanreren.fmstore.activity.AddCouponTagActivity;
import com.lanreren.fmstore.activity.AddGoodsActivity;
import com.lanreren.fmstore.activity.AddPaySettingActivity;
import com.lanreren.fmstore.activity.AddProductNoticeActivity;
import com.lanreren.fmstore.activity.AddProductTagActivity;
import com.lanreren.fmstore.activity.AddRedPacketActivity;
import com.lanreren.fmstore.activity.AddTaocanContentActivity;
import com.lanreren.fmstore.activity.CashCouponManageActivity;
import com.lanreren.fmstore.activity.EditCashCouponActivity;
import com.lanreren.fmstore.activity.EditGoodsActivity;
import com.lanreren.fmstore.activity.GoodsManageActivity;
import com.lanreren.fmstore.activity.ModifyOpenTimeActivity;
import com.lanreren.fmstore.activity.PayBillManageActivity;
import com.lanreren.fmstore.activity.PreShopProductDetailActivity;
import com.lanreren.fmstore.activity.RedPacketManageActivity;
import com.lanreren.fmstore.activity.StoreCouponDetailActivity;
import com.lanreren.fmstore.activity.ViewPagePicActivity;
import com.lanreren.fmstore.activity.WebViewActivity;
import com.lanreren.fmstore.bean.HomeMenuBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Packages, cash coupons, red packets and spend-and-save rules. */
public class GoodsTest extends AppTestSupport {
    /**
     * Account that tile logs in with for every merchant test; the servicer test reaches its screen
     * through ServicerTest instead.
     */
    private static final String MERCHANT = "13800000001";

    @Test
    public void packageListShowsTheShopsPackagesAndDeletesOneOnlyAfterConfirming() {
        GoodsManageActivity list = tile("套餐管理", GoodsManageActivity.class);
        assertTrue(shows(row(list, R.id.lv_goods, "双人午市套餐"), "已上架"));
        View tea = row(list, R.id.lv_goods, "下午茶套餐");
        assertTrue(shows(tea, "已下架"));
        // The first long press is answered with the negative button, and product 2 must still be
        // in the db, so the row is removed only after the positive answer.
        tea.performLongClick();
        answer("确定删除此套餐吗？", AlertDialog.BUTTON_NEGATIVE);
        assertNotNull(server.db.find("products", "id", 2));
        tea.performLongClick();
        answer("确定删除此套餐吗？", AlertDialog.BUTTON_POSITIVE);
        // The server row and the list row are each waited for rather than asserted at once,
        // because both change only after the app's delete request.
        waitFor("the package to go", () -> server.db.find("products", "id", 2) == null);
        waitFor("the row to go", () -> !shows(list, "下午茶套餐"));
        assertTrue(shows(list, "双人午市套餐"));
    }

    @Test
    public void merchantCreatesAPackageWithPhotoContentsTagsRulesAndTimesAndItIsListed() throws Exception {
        GoodsManageActivity list = tile("套餐管理", GoodsManageActivity.class);
        // Called only to wait until the list has loaded, so the new row found after saving comes
        // from the list reloading.
        row(list, R.id.lv_goods, "双人午市套餐");
        click(list, R.id.right_iv);
        AddGoodsActivity add = next(list, AddGoodsActivity.class);
        addPhoto(add);
        fill(add, new int[]{R.id.name_et, R.id.price_et, R.id.discount_et}, "烤全羊套餐", "399", "299");

        click(add, R.id.rl_tc_content);
        AddTaocanContentActivity content = next(add, AddTaocanContentActivity.class);
        // One tap on add_iv here is what makes the first dish's stored num "2" in the saved
        // package.
        dish(rowAt(content, R.id.rv_content, 0), "烤全羊", "299");
        rowAt(content, R.id.rv_content, 0).findViewById(R.id.add_iv).performClick();
        click(content, R.id.add_caipin_tv);
        dish(rowAt(content, R.id.rv_content, 1), "奶茶", "20");
        click(content, R.id.right_tv);
        back(add, content);

        click(add, R.id.tag_rl);
        AddProductTagActivity tags = next(add, AddProductTagActivity.class);
        // Tapping a fourth tag makes confirming fail with the three-tag toast; tapping it again
        // deselects it, and the saved tag list then has three entries.
        rowAt(tags, R.id.tag_rv, 3).performClick();
        expect(tags, R.id.tv_sure, "标签最多可选择3个");
        rowAt(tags, R.id.tag_rv, 3).performClick();
        click(tags, R.id.tv_sure);
        back(add, tags);

        click(add, R.id.rule_rl);
        AddProductNoticeActivity rules = next(add, AddProductNoticeActivity.class);
        // Waits for the rule rows first, so confirming with nothing selected yields the
        // choose-a-rule toast rather than a race with loading.
        rowAt(rules, R.id.notice_rv, 1);
        expect(rules, R.id.tv_sure, "请选择使用规则");
        rowAt(rules, R.id.notice_rv, 1).performClick();
        click(rules, R.id.tv_sure);
        back(add, rules);

        click(add, R.id.select_valid_rl);
        // No positions, so the validity picker is confirmed as it opened.
        pick();
        click(add, R.id.time_rl);
        ModifyOpenTimeActivity hours = next(add, ModifyOpenTimeActivity.class);
        // Confirming the hours before any time is chosen gives a toast and keeps the screen open.
        expect(hours, R.id.right_tv, "请选择营业时段");
        click(hours, R.id.tv_endTime);
        // The first wheel is set to 0 and the next two to hour and minute, so the end time becomes
        // 21:00.
        pick(0, 21, 0);
        click(hours, R.id.tv_startTime);
        // A start of 22:00 is later than the 21:00 end and is refused with a toast; 17:30 is then
        // accepted.
        pick(0, 22, 0);
        assertEquals("起始时间应小于结束时间", lastToast());
        click(hours, R.id.tv_startTime);
        pick(0, 17, 30);
        click(hours, R.id.right_tv);
        back(add, hours);
        assertEquals("17:30-21:00", text(add, R.id.tv_select_time));

        click(add, R.id.right_tv);
        // The preview is built from the unsaved form, and its contents list fills in later, hence
        // the wait.
        PreShopProductDetailActivity preview = next(add, PreShopProductDetailActivity.class);
        assertEquals("烤全羊套餐", text(preview, R.id.name_tv));
        assertEquals("免预约 | 随时退 | 过期退", text(preview, R.id.tag_tv));
        waitFor("the contents in the preview", () -> shows(preview, "奶茶"));

        click(add, R.id.tv_sure);
        waitFor("the package to be saved", add::isFinishing);
        Map<String, Object> saved = server.db.find("products", "name", "烤全羊套餐");
        assertEquals("17:30-21:00", saved.get("use_time"));
        List<?> dishes = (List<?>) first(saved, "taocan").get("list");
        assertEquals(2, dishes.size());
        assertEquals("2", ((Map<?, ?>) dishes.get(0)).get("num"));
        assertEquals(3, ((List<?>) saved.get("tag")).size());
        assertEquals("仅限堂食", first(saved, "notice").get("title"));
        // The first image key of the saved package must exist in the files table, showing the
        // picked photo was uploaded before the package was saved.
        assertNotNull(server.db.find("files", "key", ((List<?>) saved.get("img")).get(0)));
        assertTrue(shows(row(list, R.id.lv_goods, "烤全羊套餐"), "已上架"));
    }

    @Test
    public void packageFormAsksForEachMissingFieldInTurnChecksThePricesAndDropsADeletedPhoto() throws Exception {
        GoodsManageActivity list = tile("套餐管理", GoodsManageActivity.class);
        click(list, R.id.right_iv);
        AddGoodsActivity add = next(list, AddGoodsActivity.class);
        // Submitting with no photo at all gives the first toast in the chain.
        expect(add, R.id.right_tv, "请上传套餐照片");
        addPhoto(add);
        rowAt(add, R.id.rv_img, 0).performClick();
        ViewPagePicActivity viewer = next(add, ViewPagePicActivity.class);
        assertEquals("1/1", text(viewer, R.id.index_tv));
        click(viewer, R.id.delete_tv);
        back(add, viewer);
        // After the viewer deletes the only photo, the form asks for a photo again.
        expect(add, R.id.right_tv, "请上传套餐照片");
        addPhoto(add);
        // Each row is name, original price, discount price and the toast expected next; equal
        // prices (50 and 50) are refused, and 45 passes on to the contents check.
        String[][] steps = {{"", "", "", "请输入套餐名称"}, {"工作餐", "", "", "请输入套餐原价"},
                {"工作餐", "50", "", "请输入套餐优惠价"}, {"工作餐", "50", "50", "套餐优惠价应小于套餐原价"},
                {"工作餐", "50", "45", "请设置套餐内容"}};
        for (String[] step : steps) {
            fill(add, new int[]{R.id.name_et, R.id.price_et, R.id.discount_et}, step);
            expect(add, R.id.right_tv, step[3]);
        }
        // A lone "." in the discount field counts as no discount price.
        point(add, R.id.discount_et);
        expect(add, R.id.right_tv, "请输入套餐优惠价");
        click(add, R.id.rl_tc_content);
        AddTaocanContentActivity content = next(add, AddTaocanContentActivity.class);
        expect(content, R.id.right_tv, "请输入内容明细");
        dish(rowAt(content, R.id.rv_content, 0), "盖饭", "");
        // A dish with a name but no amount blocks adding another dish.
        expect(content, R.id.add_caipin_tv, "请输入金额");
        rowAt(content, R.id.rv_content, 0).findViewById(R.id.sub_iv).performClick();
        // The count starts at its minimum, so subtracting gives a toast instead of going lower.
        assertEquals("不能再减啦~", lastToast());
        rowAt(content, R.id.rv_content, 0).findViewById(R.id.delete_iv).performClick();
        // Deleting the only dish leaves nothing to save, and the content screen stays open.
        expect(content, R.id.right_tv, "请添加菜品");
        assertFalse(content.isFinishing());
    }

    @Test
    public void packageDetailTakesThePackageOffSaleAndPutsItBackOn() {
        GoodsManageActivity list = tile("套餐管理", GoodsManageActivity.class);
        // Each step is the detail button's label, the is_onsale value stored after pressing it,
        // and the label the list row then shows; the second step puts the package back on.
        for (String[] step : new String[][]{{"下架", "0", "已下架"}, {"上架", "1", "已上架"}}) {
            row(list, R.id.lv_goods, "双人午市套餐").performClick();
            EditGoodsActivity detail = next(list, EditGoodsActivity.class);
            waitFor("the detail", () -> step[0].equals(text(detail, R.id.tv_sure)));
            // Waiting for the usage hours as well makes sure the detail has fully loaded before
            // the button is pressed.
            waitFor("the usage hours", () -> "10:00-14:00".equals(text(detail, R.id.tv_select_time)));
            click(detail, R.id.tv_sure);
            waitFor("the change of sale", detail::isFinishing);
            assertEquals(step[1], Db.text(server.db.find("products", "id", 1).get("is_onsale")));
            waitFor("the list to show " + step[2], () -> shows(row(list, R.id.lv_goods, "双人午市套餐"), step[2]));
        }
    }

    @Test
    public void previewOfAListedPackageShowsItsContentsTagsAndRules() {
        GoodsManageActivity list = tile("套餐管理", GoodsManageActivity.class);
        row(list, R.id.lv_goods, "双人午市套餐").performClick();
        EditGoodsActivity detail = next(list, EditGoodsActivity.class);
        // The rule field reading its added state is taken as the sign that the detail has loaded.
        waitFor("the detail", () -> "已添加".equals(text(detail, R.id.tv_select_rule)));
        click(detail, R.id.moveView);
        PreShopProductDetailActivity preview = next(detail, PreShopProductDetailActivity.class);
        assertEquals("销量 12", text(preview, R.id.sold_num_tv));
        assertEquals("免预约", text(preview, R.id.tag_tv));
        assertEquals("• 10:00-14:00", text(preview, R.id.use_time_tv));
        // Only the visible texts under noti_ll are compared, as one list string.
        assertEquals("[• 每桌限用一份]", visibleTexts(preview.findViewById(R.id.noti_ll)).toString());
        waitFor("the contents", () -> shows(preview, "招牌烤鱼"));
    }

    @Test
    public void couponListShowsEachStateAndDeletesOnlyACouponThatIsNotOnSale() {
        CashCouponManageActivity list = tile("代金劵管理", CashCouponManageActivity.class);
        View open = row(list, R.id.lv_coupon, "45代50元券");
        assertTrue(shows(open, "已上架"));
        // An on-sale coupon is refused with a toast even after confirming, and row 1 stays in the
        // db.
        open.performLongClick();
        answer("确定删除此代金券吗？", AlertDialog.BUTTON_POSITIVE);
        assertEquals("已上架的代金券不能删除", lastToast());
        assertNotNull(server.db.find("coupons", "id", 1));
        View closed = row(list, R.id.lv_coupon, "90代100元券");
        assertTrue(shows(closed, "已下架"));
        closed.performLongClick();
        answer("确定删除此代金券吗？", AlertDialog.BUTTON_POSITIVE);
        waitFor("the coupon to go", () -> server.db.find("coupons", "id", 2) == null);
        waitFor("the row to go", () -> !shows(list, "90代100元券"));
    }

    @Test
    public void merchantCreatesACouponWithTagsAndRulesAndItIsListedOnSale() {
        CashCouponManageActivity list = tile("代金劵管理", CashCouponManageActivity.class);
        click(list, R.id.right_iv);
        AddCashCouponActivity add = next(list, AddCashCouponActivity.class);
        // Face value 30, sale price 25 and 50 coupons; the coupon's name is later built as sale
        // price then face value, "25代30元券".
        fill(add, new int[]{R.id.cash_coupon_et, R.id.sell_price_et, R.id.coupon_num_et}, "30", "25", "50");
        click(add, R.id.tag_rl);
        AddCouponTagActivity tags = next(add, AddCouponTagActivity.class);
        // Unlike the package tags, a fourth coupon tag is refused at once with a toast, so
        // confirming right after keeps the three preset tags.
        rowAt(tags, R.id.tag_rv, 3).performClick();
        assertEquals("最多可选3个标签", lastToast());
        click(tags, R.id.tv_sure);
        back(add, tags);
        click(add, R.id.valid_rl);
        pick();
        click(add, R.id.rule_rl);
        AddCouponNoticeActivity rules = next(add, AddCouponNoticeActivity.class);
        rowAt(rules, R.id.notice_rv, 1).performClick();
        click(rules, R.id.tv_sure);
        back(add, rules);

        click(add, R.id.right_tv);
        StoreCouponDetailActivity preview = next(add, StoreCouponDetailActivity.class);
        assertEquals("25代30元券", text(preview, R.id.cash_cou_tv));
        assertEquals("免预约 | 随时退 | 过期退", text(preview, R.id.tag_tv));
        click(add, R.id.tv_sure);
        waitFor("the coupon to be saved", add::isFinishing);
        Map<String, Object> saved = server.db.find("coupons", "name", "25代30元券");
        // The coupon is stored under shop "1", the merchant's shop, with its count in limited.
        assertEquals("1", saved.get("shop_id"));
        assertEquals("50", Db.text(saved.get("limited")));
        assertEquals(3, ((List<?>) saved.get("tagTpl")).size());
        assertEquals("每桌限用一张", first(saved, "useTpl").get("title"));
        assertTrue(shows(row(list, R.id.lv_coupon, "25代30元券"), "已上架"));
    }

    @Test
    public void couponFormChecksThePricesTheCountAndTheTagsInTurn() {
        CashCouponManageActivity list = tile("代金劵管理", CashCouponManageActivity.class);
        click(list, R.id.right_iv);
        AddCashCouponActivity add = next(list, AddCashCouponActivity.class);
        // Each row is face value, sale price, count and the toast expected; -5 is refused with the
        // hint to use -1 for no limit, and -1 is accepted, moving on to tags.
        String[][] steps = {{"", "", "", "请输入代金券价格"}, {"30", "", "", "请输入出售价格"},
                {"30", "30", "", "出售价格应小于代金券价格"}, {"30", "25", "", "请输入总张数"},
                {"30", "25", "-5", "如若不限张数请输入-1"}, {"30", "25", "-1", "请添加标签"}};
        for (String[] step : steps) {
            fill(add, new int[]{R.id.cash_coupon_et, R.id.sell_price_et, R.id.coupon_num_et}, step);
            expect(add, R.id.right_tv, step[3]);
        }
        point(add, R.id.sell_price_et);
        expect(add, R.id.right_tv, "请输入出售价格");
        // No check along the way opened a child screen.
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void couponDetailShowsTheCouponAndClosesAndReopensIt() {
        CashCouponManageActivity list = tile("代金劵管理", CashCouponManageActivity.class);
        for (String[] step : new String[][]{{"下架", "0", "已下架"}, {"上架", "1", "已上架"}}) {
            row(list, R.id.lv_coupon, "45代50元券").performClick();
            EditCashCouponActivity detail = next(list, EditCashCouponActivity.class);
            waitFor("the detail", () -> step[0].equals(text(detail, R.id.tv_sure)));
            waitFor("the count", () -> "100张".equals(text(detail, R.id.coupon_num_tv)));
            // The preview opens on top while the detail stays open, so the detail's button is
            // still pressed afterwards.
            click(detail, R.id.moveView);
            StoreCouponDetailActivity shown = next(detail, StoreCouponDetailActivity.class);
            waitFor("the coupon", () -> "45代50元券".equals(text(shown, R.id.cash_cou_tv)));
            click(detail, R.id.tv_sure);
            waitFor("the change", detail::isFinishing);
            assertEquals(step[1], Db.text(server.db.find("coupons", "id", 1).get("is_open")));
            waitFor("the list to show " + step[2], () -> shows(row(list, R.id.lv_coupon, "45代50元券"), step[2]));
        }
    }

    @Test
    public void redPacketListShowsTheShopsPacketsAndDeletesOneAfterConfirming() {
        RedPacketManageActivity list = tile("红包管理", RedPacketManageActivity.class);
        // Red packet rows are found by their minimum-spend text, since a packet has no name.
        View packet = row(list, R.id.lv_red_packet, "最低消费额：50.00元");
        assertTrue(shows(packet, "¥5.00") && shows(packet, "有效期：至领取之日7日内有效"));
        packet.performLongClick();
        answer("确定删除此红包吗？", AlertDialog.BUTTON_POSITIVE);
        waitFor("the packet to go", () -> server.db.find("bonuses", "id", 1) == null);
        waitFor("the row to go", () -> !shows(list, "最低消费额：50.00元"));
    }

    @Test
    public void merchantCreatesARedPacketWithAValidityTheServerOffers() {
        RedPacketManageActivity list = tile("红包管理", RedPacketManageActivity.class);
        click(list, R.id.right_iv);
        AddRedPacketActivity add = next(list, AddRedPacketActivity.class);
        // The validity text fills in once the choices arrive, and the first choice is shown by
        // default.
        waitFor("the validity choices", () -> "自领取之日起3日内有效".equals(text(add, R.id.tv_select_valid)));
        fill(add, new int[]{R.id.red_total_et, R.id.mix_amount_et, R.id.total_num_et}, "20", "10", "100");
        // A minimum spend of 10 below the amount of 20 is refused.
        expect(add, R.id.tv_sure, "最低消费应大于红包金额");
        point(add, R.id.red_total_et);
        expect(add, R.id.tv_sure, "请输入红包金额");
        type(add, R.id.red_total_et, "20");
        type(add, R.id.mix_amount_et, "100");
        click(add, R.id.valid_rl);
        // Setting the first wheel to 2 selects the 15-day choice.
        pick(2);
        assertEquals("自领取之日起15日内有效", text(add, R.id.tv_select_valid));
        click(add, R.id.tv_sure);
        waitFor("the packet to be saved", add::isFinishing);
        // Looked up by 100.0, so the minimum spend is stored as a double.
        Map<String, Object> saved = server.db.find("bonuses", "mix_amount", 100.0);
        assertEquals("20", Db.text(saved.get("money")));
        assertEquals("15", Db.text(saved.get("effective_time")));
        assertEquals("100", Db.text(saved.get("total_num")));
        assertTrue(shows(row(list, R.id.lv_red_packet, "最低消费额：100.00元"), "¥20.00"));
    }

    @Test
    public void spendAndSaveListShowsRulesReadOnlyToTheMerchantAndDeletesOneAfterConfirming() {
        PayBillManageActivity list = tile("智能满减", PayBillManageActivity.class);
        assertEquals(View.GONE, list.findViewById(R.id.right_iv).getVisibility()); // no 添加 for the merchant
        View rule = row(list, R.id.rv_paySet, "满：100");
        assertTrue(shows(rule, "减：10"));
        rule.performClick();
        AddPaySettingActivity shown = next(list, AddPaySettingActivity.class);
        assertEquals("100", text(shown, R.id.et_man));
        // The merchant gets the rule's values in a disabled field with the save button hidden.
        assertFalse(shown.findViewById(R.id.et_man).isEnabled());
        assertEquals(View.GONE, shown.findViewById(R.id.tv_sure).getVisibility());
        // The same row view is long-pressed after the child screen opened, since the list activity
        // is still alive under it.
        rule.performLongClick();
        answer("确定删除吗？", AlertDialog.BUTTON_POSITIVE);
        waitFor("the rule to go", () -> server.db.find("bill_rules", "id", 1) == null);
        waitFor("the row to go", () -> !shows(list, "满：100"));
    }

    @Test
    public void servicerAddsASpendAndSaveRuleForTheShopAndThenEditsIt() throws Exception {
        WebViewActivity shop = ServicerTest.merchantPage(); // its 满减 link
        // Calling the page's paybill hook is what opens the spend-and-save list for the servicer.
        ServicerTest.js(shop, ServicerTest.page(shop), "paybill", null);
        PayBillManageActivity list = next(shop, PayBillManageActivity.class);
        click(list, R.id.right_iv);
        AddPaySettingActivity add = next(list, AddPaySettingActivity.class);
        click(add, R.id.rl_user_type);
        tap(ShadowDialog.getLatestDialog(), "新用户");
        // Each row is the threshold, the reduction and the toast expected; a threshold of 0 and a
        // reduction equal to the threshold are both refused.
        for (String[] step : new String[][]{{"0", "5", "请输入大于0的满值"}, {"200", "200", "减值应小于满值"}}) {
            fill(add, new int[]{R.id.et_man, R.id.et_jian}, step);
            expect(add, R.id.tv_sure, step[2]);
        }
        type(add, R.id.et_jian, "30");
        click(add, R.id.tv_sure);
        waitFor("the rule to be saved", add::isFinishing);
        Map<String, Object> saved = server.db.find("bill_rules", "f", "200");
        assertEquals("30", saved.get("m"));
        // Choosing the new-user entry in the dialog is stored as new_user 1.
        assertEquals("1", Db.text(saved.get("new_user")));

        View rule = row(list, R.id.rv_paySet, "满：200");
        assertTrue(shows(rule, "新用户"));
        rule.performClick();
        AddPaySettingActivity edit = next(list, AddPaySettingActivity.class);
        assertEquals("编辑", text(edit, R.id.title_tv));
        type(edit, R.id.et_jian, "40");
        click(edit, R.id.tv_sure);
        waitFor("the rule to be changed", edit::isFinishing);
        // The map fetched before the edit now reads 40, so the edit changed that same stored row
        // rather than adding a new one.
        assertEquals("40", saved.get("m"));
        waitFor("the list to show it", () -> shows(row(list, R.id.rv_paySet, "满：200"), "减：40"));
    }

    /** Taps the view and checks the toast it shows. */
    private static void expect(Activity screen, int id, String toast) {
        // The toast must be the most recent one, so a toast from an earlier step can't satisfy
        // this check.
        click(screen, id);
        assertEquals(toast, lastToast());
    }

    /** Types "." (the field makes it "0.") and deletes the 0, leaving a lone point. */
    private static void point(Activity screen, int id) {
        type(screen, id, ".");
        ((TextView) screen.findViewById(id)).getEditableText().delete(0, 1);
        assertEquals(".", text(screen, id));
    }

    /**
     * Types texts[i] into ids[i]; the count comes from ids, so a step array's trailing expected
     * toast is ignored, while fewer texts than ids would throw.
     */
    private static void fill(Activity screen, int[] ids, String... texts) {
        for (int i = 0; i < ids.length; i++) {
            type(screen, ids[i], texts[i]);
        }
    }

    /** The first element of a list the stand-in stored. */
    private static Map<?, ?> first(Map<String, Object> row, String key) {
        // Throws if the key is absent or its list is empty.
        return (Map<?, ?>) ((List<?>) row.get(key)).get(0);
    }

    /** Logs the merchant in and taps the store home's tile. */
    private static <T extends Activity> T tile(String name, Class<T> screen) {
        Activity home = loginAs(MERCHANT, StoreHomeActivity.class);
        GridView grid = home.findViewById(R.id.menu_gv);
        int[] at = {-1};
        waitFor("the tile " + name, () -> {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // Scans every tile on each poll; at[0] keeps the last match and stays -1 until the
                // adapter holds the named tile.
                at[0] = name.equals(((HomeMenuBean) grid.getAdapter().getItem(i)).getMenuName()) ? i : at[0];
            }
            return at[0] >= 0;
        });
        // No view is passed; the position is also given as the item id.
        grid.performItemClick(null, at[0], at[0]);
        return next(home, screen);
    }

    /** The list's row showing the text (waits for it). */
    private static View row(Activity screen, int listId, String text) {
        ViewGroup list = screen.findViewById(listId);
        View[] row = {null};
        waitFor("a row showing " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                row[0] = shows(list.getChildAt(i), text) ? list.getChildAt(i) : row[0];
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** The list's row at the position (waits for it). */
    private static View rowAt(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // Waits until the adapter position has a bound view holder, then reads it again to return
        // its itemView.
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Sets the row's name and amount fields directly on the views.
     */
    private static void dish(View row, String name, String price) {
        ((TextView) row.findViewById(R.id.name_et)).setText(name);
        ((TextView) row.findViewById(R.id.money_et)).setText(price);
    }

    private static boolean shows(Activity screen, String text) {
        // Searches the whole window, dialogs excluded.
        return shows(screen.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // A substring match, so "满：100" also matches a row reading "满：1000".
        return visibleTexts(view).stream().anyMatch(t -> t.contains(text));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Hands the result of a finished screen back to the screen that started it for one. */
    private static void back(Activity parent, Activity child) {
        // The child must have finished, or there is no result to hand back.
        assertTrue(child.isFinishing());
        // The child's own intent is passed as the request, which is how receiveResult finds the
        // request code of the parent's startActivityForResult call.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    /** Picks a photo in the system picker that the add-photo tile opens. */
    private void addPhoto(AddGoodsActivity add) throws Exception {
        // A small file is written to the cache dir so the returned Uri points at a real file for
        // the app to read.
        File photo = new File(app.getCacheDir(), "dish.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        // Tile 0 opens the picker whenever there is no photo yet.
        rowAt(add, R.id.rv_img, 0).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Waits for a second tile, showing the form took the photo into its grid.
        rowAt(add, R.id.rv_img, 1);
    }

    /** Checks the question of the dialog just shown and taps a button. */
    private static void answer(String message, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message must match, so answering an unexpected dialog fails here.
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // Runs the work the button's click posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the wheels of the picker just shown to these positions and confirms. */
    private static void pick(int... positions) {
        // Wheels are collected in view-tree order, and positions set the first wheels in that
        // order; wheels without a position keep their values.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> wheels = views(picker.getWindow().getDecorView(), NumberPicker.class, null, new ArrayList<>());
        for (int i = 0; i < positions.length; i++) {
            ((NumberPicker) wheels.get(i)).setValue(positions[i]);
        }
        tap(picker, "确定");
    }

    /** Taps the view of the dialog just shown that reads this text. */
    private static void tap(Dialog dialog, String text) {
        // Matches the whole text, and a button counts as it is a TextView; throws if no view reads
        // the text.
        views(dialog.getWindow().getDecorView(), TextView.class, text, new ArrayList<>()).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects views depth first, parent before children; a null text matches any view of the
     * type, while a given text requires the type to be a TextView kind.
     */
    private static List<View> views(View view, Class<?> type, String text, List<View> into) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            into.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), type, text, into);
        }
        return into;
    }
}
