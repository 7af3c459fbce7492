/*
 * Robolectric tests that drive the member and staff screens the way a merchant would, starting
 * from the store home, and check both what the screens show and the rows the test server's db
 * holds afterwards. Each test logs in, picks a shop in the title popup and taps a home menu item,
 * then follows screens through the started intents. Loaded data arrives asynchronously, so every
 * step that needs it polls with waitFor before tapping or asserting. The helpers read shared
 * global state: the latest dialog or popup window the shadows recorded, the app's stored baseUrl,
 * and BaseFactory's static novate field.
 */
package com.lanreren.fmstore;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanreren.fmstore.activity.MemberBankActivity;
import com.lanreren.fmstore.activity.MemberCardSetActivity;
import com.lanreren.fmstore.activity.MemberConsumeListActivity;
import com.lanreren.fmstore.activity.MemberConsumptionActivity;
import com.lanreren.fmstore.activity.MemberDetailActivity;
import com.lanreren.fmstore.activity.MemberListActivity;
import com.lanreren.fmstore.activity.MemberManageActivity;
import com.lanreren.fmstore.activity.MemberRechargeDetailActivity;
import com.lanreren.fmstore.activity.MemberRechargeListActivity;
import com.lanreren.fmstore.activity.MemberSetActivity;
import com.lanreren.fmstore.activity.MyIntegralActivity;
import com.lanreren.fmstore.activity.StaffAddActivity;
import com.lanreren.fmstore.activity.StaffDetailActivity;
import com.lanreren.fmstore.activity.StaffEditActivity;
import com.lanreren.fmstore.activity.StaffManageActivity;
import com.lanreren.fmstore.activity.StaffSearchActivity;
import com.lanreren.fmstore.activity.StoreScanActivity;
import com.lanreren.fmstore.adapter.HomeMenuAdapter;
import com.lanreren.fmstore.base.BaseFactory;
import com.lanreren.fmstore.base.Urls;
import com.lanreren.fmstore.util.SPUtil;
import com.mylhyl.zxing.scanner.ScannerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member and staff jobs, from the merchant's store home. */
public class MemberStaffTest extends AppTestSupport {

    // ---------------------------------------------------------------- members

    @Test
    public void memberDashboardShowsTheShopsTotals() {
        // Only the person count is waited for; the other four totals are asserted straight after
        // it, with no wait of their own.
        MemberManageActivity dashboard = openMembers();
        waitFor("the dashboard", () -> text(dashboard, R.id.person_tv).equals("6"));
        assertEquals("1000.0", text(dashboard, R.id.recharge_tv));
        assertEquals("650.0", text(dashboard, R.id.balance_tv));
        assertEquals("350.0", text(dashboard, R.id.consume_tv));
        assertEquals("0", text(dashboard, R.id.today_person_tv));
    }

    @Test
    public void memberListLoadsTheNextPageAtTheEndAndOpensTheDetail() {
        MemberManageActivity dashboard = openMembers();
        // Tapping the total-persons tile opens the member list; next() then reads the screen that
        // tap started from the dashboard.
        click(dashboard, R.id.total_person_rl);
        MemberListActivity list = next(dashboard, MemberListActivity.class);
        RecyclerView rv = list.findViewById(R.id.member_rv);
        // The first page is taken to hold 5 members. Scrolling to its last row below must ask for
        // a second page, which brings the data to 6.
        waitFor("the first page of 5", () -> rv.getAdapter().getItemCount() >= 5);
        assertTrue(visibleTexts(rv).contains("王六"));
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // The wait counts the adapter's data and not getItemCount, because the item count can also
        // include a load-more footer row.
        waitFor("the second page", () -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 6);
        assertEquals(View.GONE, list.findViewById(R.id.empty_rl).getVisibility());

        // The search row on the list opens the member detail screen, whose title must show.
        click(list, R.id.search_rl);
        MemberDetailActivity detail = next(list, MemberDetailActivity.class);
        assertEquals("会员详情", text(detail, R.id.title_tv));
    }

    @Test
    public void memberListPageThatFailedToLoadIsAskedForAgainOnATap() {
        // Paging recovery: the first page loads while the server is reachable, then the client is
        // sent offline so the scroll-triggered second page fails.
        MemberManageActivity dashboard = openMembers();
        click(dashboard, R.id.total_person_rl);
        MemberListActivity list = next(dashboard, MemberListActivity.class);
        RecyclerView rv = list.findViewById(R.id.member_rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        waitFor("the first page of 5", () -> adapter.getData().size() == 5);
        // offline(true) comes after the first page has loaded and before the scroll, so only the
        // second-page request can fail.
        offline(true);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // The failure is shown as a footer row carrying the retry text, and row() finds it among
        // the attached children.
        waitFor("the footer telling the page failed", () -> row(rv, "加载失败，点击重试") != null);
        offline(false);
        // The tap is made only after the client points back at the server, so the retried request
        // succeeds and adds the sixth member.
        row(rv, "加载失败，点击重试").performClick();
        waitFor("the second page", () -> adapter.getData().size() == 6);
        assertTrue(visibleTexts(rv).toString(), visibleTexts(rv).contains("王一"));
    }

    @Test
    public void rechargeRecordsShowEveryRowOfTheFirstPage() {
        MemberManageActivity dashboard = openMembers();
        click(dashboard, R.id.total_recharge_rl);
        MemberRechargeListActivity list = next(dashboard, MemberRechargeListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recharge_rv);
        waitFor("the recharges", () -> rv.getAdapter().getItemCount() > 0);
        // The first page of recharges holds exactly 3 rows. The amount is checked with its label
        // prefix and two decimals, as one formatted string.
        assertEquals(3, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
        List<String> texts = visibleTexts(rv);
        assertTrue(texts.toString(), texts.contains("王一") && texts.contains("储值：500.00") && texts.contains("收款"));
        assertEquals(View.GONE, list.findViewById(R.id.empty_rl).getVisibility());

        row(rv, "王二").performClick();
        MemberRechargeDetailActivity detail = next(list, MemberRechargeDetailActivity.class);
        // The detail fills in asynchronously, so the order number is waited on before the other
        // four fields are compared as a list, in the order pay amount, payer, receiver, pay way.
        waitFor("the recharge", () -> text(detail, R.id.order_num_tv).equals("CZ20250106001"));
        assertEquals(Arrays.asList("¥300.00", "王二", "米店一号店", "支付宝"), Arrays.asList(text(detail, R.id.pay_amount_tv),
                text(detail, R.id.payer_tv), text(detail, R.id.receiver_tv), text(detail, R.id.pay_way_tv)));
    }

    @Test
    public void consumptionRecordsAndAnEndBeforeTheStartRefused() {
        MemberManageActivity dashboard = openMembers();
        click(dashboard, R.id.total_consume_rl);
        MemberConsumeListActivity list = next(dashboard, MemberConsumeListActivity.class);
        RecyclerView rv = list.findViewById(R.id.consume_rv);
        waitFor("the consumption", () -> rv.getAdapter().getItemCount() > 0);
        assertEquals(4, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
        assertTrue(visibleTexts(rv).toString(), visibleTexts(rv).containsAll(Arrays.asList("咖啡", "50.00", "下午茶", "100.00")));

        // The start picker has five wheels. Each pair below is a wheel index and the value that
        // wheel is set to.
        click(list, R.id.start_date_tv); // from 2025-01-06 12:00: only the coffee of the 7th is left
        Dialog from = ShadowDialog.getLatestDialog();
        for (int[] turn : new int[][]{{0, 2025}, {1, 1}, {2, 6}, {3, 12}, {4, 0}}) {
            NumberPicker wheel = views(from.getWindow().getDecorView(), NumberPicker.class).get(turn[0]);
            wheel.setValue(turn[1]);
            // NumberPicker.setValue does not fire the value-change listener. The test calls it by
            // hand so the screen records each wheel as if a user had turned it.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, turn[1]);
        }
        clickText(from.getWindow().getDecorView(), "确定");
        // Setting a start time must narrow the 4 records down to 1, and the remaining row must be
        // the coffee.
        waitFor("the narrowed list", () -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 1);
        assertTrue(visibleTexts(rv).toString(), visibleTexts(rv).contains("咖啡"));

        click(list, R.id.end_date_tv);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Only the first wheel of the end picker is moved back, to a year before the chosen start.
        // Confirming must be refused with a toast and leave the end field empty.
        views(picker.getWindow().getDecorView(), NumberPicker.class).get(0).setValue(2019);
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals("结束时间不能小于起始时间", lastToast());
        assertEquals("", text(list, R.id.end_date_tv));
    }

    @Test
    public void memberPointsOpenFromTheMemberDetail() {
        MemberManageActivity dashboard = openMembers();
        click(dashboard, R.id.total_person_rl);
        MemberListActivity list = next(dashboard, MemberListActivity.class);
        click(list, R.id.search_rl);
        MemberDetailActivity detail = next(list, MemberDetailActivity.class);
        // The points screen is reached through the detail's points row. Its total is waited on
        // before the list, which starts out empty.
        click(detail, R.id.integral_rl);
        MyIntegralActivity points = next(detail, MyIntegralActivity.class);
        waitFor("the points", () -> text(points, R.id.integral_tv).equals("350"));
        RecyclerView rv = points.findViewById(R.id.integral_rv);
        assertEquals(0, rv.getAdapter().getItemCount()); // none earned this month
        click(points, R.id.date_tv);
        Dialog picker = ShadowDialog.getLatestDialog();
        for (int[] turn : new int[][]{{0, 2025}, {1, 1}}) { // the year, then the month, as a user turns them
            NumberPicker wheel = views(picker.getWindow().getDecorView(), NumberPicker.class).get(turn[0]);
            wheel.setValue(turn[1]);
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, turn[1]);
        }
        clickText(picker.getWindow().getDecorView(), "确定");
        // Picking a month reloads the list. Four entries are expected, each shown with a
        // plus-signed amount.
        waitFor("January's points", () -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 4);
        assertTrue(visibleTexts(rv).toString(), visibleTexts(rv).containsAll(Arrays.asList("咖啡", "+50", "双人午餐", "+79.5")));
    }

    @Test
    public void memberSettingsPagesOpenFromTheDashboardAndGoBack() {
        MemberManageActivity dashboard = openMembers();
        // The three arrays below are parallel: the tile at index i must open the screen class at
        // i, whose title is the text at i.
        int[] tiles = {R.id.ll_member_set, R.id.ll_member_bank, R.id.rl_consumption, R.id.ll_membercard_set};
        Class<?>[] pages = {MemberSetActivity.class, MemberBankActivity.class, MemberConsumptionActivity.class,
                MemberCardSetActivity.class};
        String[] titles = {"会员设置", "会员开卡", "消费送活动", "会员卡设置"};
        for (int i = 0; i < tiles.length; i++) {
            click(dashboard, tiles[i]);
            // The array holds Class<?>, so the cast to Class<Activity> is unchecked; the title
            // assertion still checks that the right screen opened.
            @SuppressWarnings("unchecked")
            Activity page = next(dashboard, (Class<Activity>) pages[i]);
            assertEquals(titles[i], text(page, R.id.title_tv));
            // The back arrow must finish each page before the next tile is tapped from the same
            // dashboard.
            click(page, R.id.left_iv);
            assertTrue(page.isFinishing());
        }
    }

    // ---------------------------------------------------------------- staff

    @Test
    public void staffListShowsTheStaffOfTheMerchantsShops() {
        StaffManageActivity manage = openStaff().get();
        RecyclerView rv = manage.findViewById(R.id.staff_rv);
        waitFor("the staff", () -> rv.getChildCount() > 0);
        // Mobiles are expected masked in the list, with the middle four digits starred.
        assertTrue(visibleTexts(rv).containsAll(Arrays.asList("张老板", "李店员", "手机号：138****0002")));
        // INVISIBLE, not GONE: the owner's row keeps the edit button's space but hides it, while a
        // clerk's row shows it.
        assertEquals(View.INVISIBLE, row(rv, "张老板").findViewById(R.id.edit_tv).getVisibility());
        assertEquals(View.VISIBLE, row(rv, "李店员").findViewById(R.id.edit_tv).getVisibility());
    }

    @Test
    public void merchantAddsStaffByNameAndMobileAndTheListShowsThem() {
        ActivityController<StaffManageActivity> manage = openStaff();
        click(manage.get(), R.id.right_tv);
        StaffAddActivity add = next(manage.get(), StaffAddActivity.class);
        type(add, R.id.et_name, "赵新");
        type(add, R.id.et_mobile, "13700000009");
        chooseShop(add, "米店一号店");
        click(add, R.id.tv_sure);
        // The add screen finishes only when the save succeeds, so waiting on isFinishing also
        // waits for the server's answer.
        waitFor("the staff added", add::isFinishing);
        assertEquals("添加成功", lastToast());
        Map<String, Object> user = server.db.find("users", "mobile", "13700000009");
        // The new user must land on shop 1, with weight 1, and an employee row with the typed name
        // must exist under shop 1.
        assertEquals("1", Db.text(user.get("shop_id")));
        assertEquals("1", Db.text(user.get("weight")));
        assertEquals("赵新", staffRow("1", user.get("id")).get("name"));

        // The controller from openStaff takes the list through stop and back to resumed, as on
        // returning from the add screen. The new name must then appear in the list.
        manage.pause().stop().restart().resume();
        RecyclerView rv = manage.get().findViewById(R.id.staff_rv);
        waitFor("the new staff in the list", () -> visibleTexts(rv).contains("赵新"));
    }

    @Test
    public void addingStaffNeedsANameAMobileAndAShopAndRefusesAMobileAlreadyOnTheStaff() {
        ActivityController<StaffManageActivity> manage = openStaff();
        click(manage.get(), R.id.right_tv);
        StaffAddActivity add = next(manage.get(), StaffAddActivity.class);
        // Whitespace-only input counts as missing. The checks run in a fixed order (name, then
        // mobile, then shop) and each stops at the first gap with its own toast, while the sure
        // button stays enabled throughout.
        type(add, R.id.et_name, "  ");
        type(add, R.id.et_mobile, "13800000002");
        assertTrue(add.findViewById(R.id.tv_sure).isEnabled());
        click(add, R.id.tv_sure);
        assertEquals("请输入员工真实姓名", lastToast());
        type(add, R.id.et_name, "李店员");
        type(add, R.id.et_mobile, " ");
        click(add, R.id.tv_sure);
        assertEquals("请输入员工手机号码", lastToast());
        type(add, R.id.et_mobile, "13800000002");
        click(add, R.id.tv_sure);
        assertEquals("请选择所属门店", lastToast());

        chooseShop(add, "米店一号店");
        // The employees row count is taken before the last tap, so the refusal can be proved to
        // have added nothing.
        int before = server.db.table("employees").size();
        click(add, R.id.tv_sure);
        // The refusal arrives as an alert dialog. Its message is compared through String.valueOf
        // so that a null message simply keeps the wait polling.
        waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "该手机号已是本店员工".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals("该手机号已是本店员工", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(add.isFinishing());
        assertEquals(before, server.db.table("employees").size());
    }

    @Test
    public void merchantRenamesStaffAndMovesThemToAnotherShop() {
        ActivityController<StaffManageActivity> manage = openStaff();
        // The edit screen shows the mobile as plain read-only text, unmasked, unlike the list.
        StaffEditActivity edit = editStaff(manage.get(), "李店员");
        assertEquals("13800000002", text(edit, R.id.tv_mobile));
        type(edit, R.id.et_name, " ");
        click(edit, R.id.tv_save);
        assertEquals("请输入员工真实姓名", lastToast());
        type(edit, R.id.et_name, "李店长");
        chooseShop(edit, "米店酒店");
        click(edit, R.id.tv_save);
        waitFor("the edit saved", edit::isFinishing);
        assertEquals("保存成功", lastToast());
        // Moving staff to shop 2 leaves a renamed employee row under shop 2 and none under shop 1,
        // and it sets the user's shop_id to 2.
        assertEquals("李店长", staffRow("2", 2).get("name"));
        assertNull(staffRow("1", 2));
        assertEquals("2", Db.text(server.db.find("users", "id", 2).get("shop_id")));

        manage.pause().stop().restart().resume();
        RecyclerView rv = manage.get().findViewById(R.id.staff_rv);
        // After the move, the list for shop 1 must drop the moved clerk but still show the owner.
        waitFor("the list without them", () -> !visibleTexts(rv).contains("李店员") && visibleTexts(rv).contains("张老板"));
    }

    @Test
    public void merchantRemovesStaffAfterConfirming() {
        ActivityController<StaffManageActivity> manage = openStaff();
        StaffEditActivity edit = editStaff(manage.get(), "李店员");
        click(edit, R.id.tv_remove);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否移除该员工？", shadowOf(confirm).getMessage().toString());
        // The removal runs only after the confirm dialog's positive button is tapped.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the removal", edit::isFinishing);
        assertEquals("移除成功", lastToast());
        assertNull(staffRow("1", 2));
        // A removed staff member's user row is left with shop_id 0, the same value the scanning
        // test gives a user on no shop.
        assertEquals("0", Db.text(server.db.find("users", "id", 2).get("shop_id")));

        manage.pause().stop().restart().resume();
        RecyclerView rv = manage.get().findViewById(R.id.staff_rv);
        waitFor("the list without them", () -> !visibleTexts(rv).contains("李店员") && visibleTexts(rv).contains("张老板"));
    }

    @Test
    public void searchFindsStaffByNameAndShowsTheEmptyViewWithoutAMatch() {
        StaffManageActivity manage = openStaff().get();
        click(manage, R.id.search_rl);
        StaffSearchActivity search = next(manage, StaffSearchActivity.class);
        RecyclerView rv = search.findViewById(R.id.search_rv);
        // Each typed query replaces the last one. With no match, the list empties and the empty
        // view shows in its place.
        type(search, R.id.search_et, "李");
        waitFor("the match", () -> visibleTexts(rv).contains("李店员"));
        assertFalse(visibleTexts(rv).contains("张老板"));
        assertEquals(View.GONE, search.findViewById(R.id.empty_rl).getVisibility());

        type(search, R.id.search_et, "无此人");
        waitFor("no match", () -> search.findViewById(R.id.empty_rl).getVisibility() == View.VISIBLE);
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void scanningAUsersCodeAddsThemAsStaff() throws Exception {
        // A fresh user on shop 0 is inserted first, so the scanned code points at someone who is
        // not yet staff anywhere.
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("mobile", "13700000005");
        user.put("user_nickname", "孙顾客");
        user.put("shop_id", "0");
        user.put("weight", 1);
        server.db.insert("users", user);
        loginAs("13800000001", StoreHomeActivity.class);

        // The scanner's camera is opened by id 0, so one camera is registered with the shadow
        // before the scan screen is set up.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        StoreScanActivity scan = Robolectric.buildActivity(StoreScanActivity.class, new Intent()).setup().get();
        // The code's text is the user-code address joined with the inserted user's id, which
        // insert() is expected to have filled in.
        StaffDetailActivity detail = scanCode(scan, Urls.user_code_rl + user.get("id"));
        waitFor("the scanned user", () -> text(detail, R.id.tv_mobile).equals("13700000005"));
        type(detail, R.id.et_name, "孙新");
        TextView shopName = detail.findViewById(R.id.shop_name_tv);
        // The shop field is ready once it shows either a right-hand drawable (compound drawable
        // index 2) or a name.
        waitFor("the shops", () -> shopName.getCompoundDrawables()[2] != null || shopName.length() > 0);
        // If no shop was preselected, the picker is opened and its wheel is set to index 1,
        // because index 0 is the all-shops row.
        if (text(detail, R.id.shop_name_tv).isEmpty()) {
            click(detail, R.id.shop_rl);
            View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            views(picker, NumberPicker.class).get(0).setValue(1); // a shop: the first row is 全部门店
            clickText(picker, "确定");
        }
        String shop = text(detail, R.id.shop_name_tv);
        click(detail, R.id.tv_sure);
        waitFor("the staff added", detail::isFinishing);
        assertEquals("添加成功", lastToast());
        Map<String, Object> row = server.db.find("employees", "employee_id", Db.text(user.get("id")));
        assertEquals("孙新", row.get("name"));
        // Whichever shop the field ended on must match the employee row's shop, and the user's
        // shop_id must now be that same shop.
        assertEquals(shop, server.db.find("shops", "shop_id", row.get("shop_id")).get("shop_name"));
        assertEquals(Db.text(row.get("shop_id")), Db.text(user.get("shop_id")));
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in as the merchant, chooses shop 1 (the default is 全部门店) and taps the home menu item. */
    private static Activity tapHomeMenu(String name) {
        // The home screen's shop popup only fills once the menu grid has items, so the grid is
        // waited on before the title is tapped.
        Activity home = loginAs("13800000001", StoreHomeActivity.class);
        GridView grid = home.findViewById(R.id.menu_gv);
        waitFor("the shops", () -> grid.getAdapter().getCount() > 0);
        click(home, R.id.title_tv);
        RecyclerView shops = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.shop_rv);
        waitFor("the shops in the popup", () -> row(shops, "米店一号店") != null);
        row(shops, "米店一号店").performClick();
        // A one-element array serves as the lambda's writable slot for the found index, with -1
        // meaning not found yet. The loop has no break, so if two items share the name, the last
        // one wins.
        int[] at = {-1};
        waitFor("the menu item " + name, () -> {
            HomeMenuAdapter menu = (HomeMenuAdapter) grid.getAdapter();
            for (int i = 0; i < menu.getCount(); i++) {
                if (name.equals(menu.getItem(i).getMenuName())) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        // The item is clicked with a null view, and its position is passed as both the position
        // and the row id.
        grid.performItemClick(null, at[0], at[0]);
        return home;
    }

    private static MemberManageActivity openMembers() {
        return next(tapHomeMenu("会员管理"), MemberManageActivity.class);
    }

    private static ActivityController<StaffManageActivity> openStaff() {
        Activity home = tapHomeMenu("员工管理");
        Intent[] started = new Intent[1];
        // The staff screen is read from the home's started intents by polling, and the class the
        // intent names is checked.
        waitFor("the staff screen", () -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(StaffManageActivity.class.getName(), started[0].getComponent().getClassName());
        // Building the screen here, rather than through next(), hands back a controller that tests
        // use to stop and resume the list.
        return Robolectric.buildActivity(StaffManageActivity.class, started[0]).setup();
    }

    private static StaffEditActivity editStaff(StaffManageActivity manage, String name) {
        RecyclerView rv = manage.findViewById(R.id.staff_rv);
        // The staff row has to be attached before its edit button can be found, because row()
        // searches only the RecyclerView's current children.
        waitFor("the staff", () -> visibleTexts(rv).contains(name));
        row(rv, name).findViewById(R.id.edit_tv).performClick();
        return next(manage, StaffEditActivity.class);
    }

    /** Taps the shop row and picks the shop in the popup the shop list filled. */
    private static void chooseShop(Activity screen, String shopName) {
        // opensShopPopup taps again on every poll until a popup shows. That first showing is taken
        // as the sign that the shop list has loaded.
        waitFor("the shop list", () -> opensShopPopup(screen));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView shops = popup.getContentView().findViewById(R.id.shop_rv);
        waitFor("the shops in the popup", () -> row(shops, shopName) != null);
        row(shops, shopName).performClick();
        // Picking a row must copy that shop's name into the screen's shop field.
        assertEquals(shopName, text(screen, R.id.shop_name_tv));
    }

    /** Taps the shop row; true when the popup shows (the shop list has come). */
    private static boolean opensShopPopup(Activity screen) {
        // A popup that has already been dismissed shows up as non-null but not showing, so
        // isShowing is checked as well.
        click(screen, R.id.shop_rl);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing();
    }

    /** Shows the scanner a camera frame holding a QR code of text; returns the screen it opens. */
    private static StaffDetailActivity scanCode(StoreScanActivity scan, String text) throws Exception {
        ScannerView scanner = scan.findViewById(R.id.scanner_view);
        // The surface callback is called by hand because Robolectric has no real surface. The
        // camera it opens sits in ScannerView's private field, which is read by reflection.
        scanner.surfaceCreated(null);
        Field field = ScannerView.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner);
        assertNotNull("the scanner opened the camera", camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A preview frame in the default NV21 layout holds a full-size luminance plane followed by
        // half that size of chroma, hence width times height times 3/2. For a 640 by 480 preview,
        // that is 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Filling the frame with 0xFF makes it all white. Dark QR modules are then written as 0
        // into the luminance plane only.
        Arrays.fill(frame, (byte) 0xFF);
        // The code is drawn as a square 40 pixels smaller than the short side and centred. For 640
        // by 480, that gives side 440, left 100 and top 20.
        int side = Math.min(size.width, size.height) - 40;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        int left = (size.width - side) / 2;
        int top = (size.height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (qr.get(x, y)) {
                    // The index is row times the row stride (the width) plus the column, so each
                    // dark module lands at its centred position.
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        // Delivering the frame through the shadow's preview callback is what the scanner decodes.
        // The detail screen it starts is then read.
        shadowOf(camera).invokePreviewCallback(frame);
        return next(scan, StaffDetailActivity.class);
    }

    /** Points the app's client at a port where nothing answers (true), or back at the stand-in. */
    private void offline(boolean offline) {
        // Port 1 on the loopback address is expected to refuse connections, so requests fail
        // quickly rather than time out.
        SPUtil.put(app, "baseUrl", offline ? "http://127.0.0.1:1/" : server.baseUrl());
        // BaseFactory's static novate field is cleared as well as the stored baseUrl; changing
        // only the stored address would leave that field as it was.
        ReflectionHelpers.setStaticField(BaseFactory.class, "novate", null);
    }

    private static Map<String, Object> staffRow(String shopId, Object userId) {
        // Employee rows are filtered by shop, then matched on employee_id. Both sides are compared
        // as text through Db.text, so callers may pass an Integer such as 2 or a map value. The
        // result is null when there is no match.
        return server.db.where("employees", "shop_id", shopId).stream()
                .filter(e -> Db.text(e.get("employee_id")).equals(Db.text(userId))).findFirst().orElse(null);
    }

    private static String text(Activity screen, int id) {
        // The view must be a TextView or a subclass; any other view type fails the cast.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The row of a list that shows the text, or null. */
    private static View row(RecyclerView rv, String text) {
        // Only attached children are searched, so a row scrolled out of view is not found, and the
        // first matching row wins.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (visibleTexts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private static void clickText(View root, String text) {
        // The views are searched depth-first from the root. The first TextView whose whole text
        // equals the given text is clicked, and an AssertionError is thrown when there is none.
        for (TextView view : views(root, TextView.class)) {
            if (text.equals(view.getText().toString())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * The walk is a pre-order, depth-first search that includes the root, so list indexes follow
     * layout order. For example, a picker's wheels come out in their on-screen order.
     */
    private static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
