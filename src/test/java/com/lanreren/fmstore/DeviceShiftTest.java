/*
 * Drives the app's device and shift screens end to end under Robolectric against the in-process
 * backend of AppTestSupport, then checks both what the screens show and the rows in server.db.
 * Each test logs in as a seeded account (servicer, partner, merchant or cashier), walks from
 * screen to screen with next(), and seeds extra rows through insert, pay and refund before or
 * during the walk. The helpers at the bottom find list rows by their visible text, space taps the
 * way the app's debouncing expects, and answer dialogs, popups and pickers. One test swaps a
 * backend route and puts it back in a finally block.
 */
package com.lanreren.fmstore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.lanreren.fmstore.activity.AddDeviceActivity;
import com.lanreren.fmstore.activity.ChangeShiftActivity;
import com.lanreren.fmstore.activity.DeviceActiveActivity;
import com.lanreren.fmstore.activity.DeviceActiveTagActivity;
import com.lanreren.fmstore.activity.DeviceBindActivity;
import com.lanreren.fmstore.activity.DeviceBindH5Activity;
import com.lanreren.fmstore.activity.DeviceDetailActivity;
import com.lanreren.fmstore.activity.DeviceManageActivity;
import com.lanreren.fmstore.activity.RecDeviceActivity;
import com.lanreren.fmstore.activity.SettingActivity;
import com.lanreren.fmstore.activity.ShiftCashActivity;
import com.lanreren.fmstore.activity.ShiftSettingActivity;
import com.lanreren.fmstore.activity.ShopAddPartnerActivity;
import com.lanreren.fmstore.activity.WebViewActivity;
import com.lanreren.fmstore.adapter.TabPageAdapter;
import com.lanreren.fmstore.bean.HomeMenuBean;
import com.lanreren.fmstore.bean.ShopDevice;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;
import server.Db;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Devices and shifts: the servicer's devices, a merchant's devices, clock-in and hand-over. */
public class DeviceShiftTest extends AppTestSupport {
    /**
     * Login mobiles of seeded accounts; the cashier's shift rows use user_id 2 and the servicer's
     * devices servicer_id 3.
     */
    private static final String MERCHANT = "13800000001";
    private static final String STAFF = "13800000002";
    private static final String SERVICER = "13800000003";
    /**
     * Wall-clock millis of the last tapRow; static and starting at 0, so the first row tap of a
     * run never waits.
     */
    private static long lastRowTap;

    @Test
    public void servicerActivatesAnUnboundQrBoardForAMerchantWithATag() {
        DeviceManageActivity manage = deviceManagement();
        // Tab 2 is the unbound page; the row must read 未绑定 before its bind link is tapped.
        View row = row(list(manage, 2), "FM1002");
        assertTrue(visibleTexts(row).contains("未绑定"));
        tap(row.findViewById(R.id.tv_item_shop_device_to_bind));
        DeviceActiveActivity active = next(manage, DeviceActiveActivity.class);
        // The QR row turns visible only after the screen has loaded, so commits made before it
        // could miss the QR check.
        waitFor("the QR row of a board", () -> active.findViewById(R.id.shop_code_rl).getVisibility() == View.VISIBLE);
        // Commit checks one field at a time: an empty QR code is refused first, then a missing
        // merchant.
        click(active, R.id.tv_commit);
        assertEquals("请输入收款二维码", lastToast());
        type(active, R.id.shop_code_et, "https://pay.example/qr/8801");
        click(active, R.id.tv_commit);
        assertEquals("请绑定商户", lastToast());

        // The tag is chosen on its own screen, and its result comes back through onActivityResult.
        click(active, R.id.device_tag_rl);
        DeviceActiveTagActivity tags = next(active, DeviceActiveTagActivity.class);
        tapRow(row(tags.findViewById(R.id.device_tag_rv), "外卖窗口"));
        click(tags, R.id.sure_tv);
        // Robolectric never delivers a finished screen's result on its own, so the tag screen's
        // result code and data are handed back to the activation screen here.
        shadowOf(active).receiveResult(tags.getIntent(), shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        waitFor("the tag", () -> "外卖窗口".equals(text(active, R.id.device_tag_tv)));
        // Picking the tag already writes tag_id 2 onto the device row, before any binding is
        // committed.
        assertEquals(2, Db.num(device("FM1002").get("tag_id")), 0);

        // Each retry taps the merchant row again, because the popup opens only once the merchant
        // list has loaded; click also moves the looper on a second.
        waitFor("the merchants", () -> {
            click(active, R.id.bind_shop_rl);
            return popup() != null && popup().isShowing();
        });
        tapRow(row(popup().getContentView().findViewById(R.id.shop_rv), "米店一号店"));
        click(active, R.id.tv_commit);
        // The screen finishes only on a successful bind, so finishing is the success signal.
        waitFor("the binding", active::isFinishing);
        assertEquals("绑定成功", lastToast());
        assertEquals("1", device("FM1002").get("shop_id"));
        assertEquals("https://pay.example/qr/8801", device("FM1002").get("qr_code"));
        // After the bind, both pages refresh: the device moves to the bound page and leaves the
        // unbound one.
        waitFor("the bound page", () -> visibleTexts(row(list(manage, 1), "FM1002")).contains("米店一号店"));
        waitFor("the unbound page without it", () -> !serials(list(manage, 2)).contains("FM1002"));
    }

    @Test
    public void servicersDeviceListAsksForAFailedPageAgainWhenItsFooterIsTapped() {
        // Ten more unbound devices, FM2010 to FM2019, push the 全部 tab past one page; with the
        // seeded ones the tab holds 17.
        for (int i = 10; i < 20; i++) {
            insert("devices", "device_sn", "FM20" + i, "type", 2, "servicer_id", 3, "shop_id", "0", "bd_id", "", "qr_code", "", "tag_id", 0);
        }
        // the stand-in fails the first request for the 全部 tab's second page, as a dropped connection does
        String path = "api/servicer/index/v2/deviceList";
        // routes is private inside BackendServer, so it is read by reflection; the wrapper throws
        // once for page "1" with an empty status, which is the 全部 tab, and hands every later
        // request to the real route.
        Map<String, BackendServer.Route> routes = ReflectionHelpers.getField(server, "routes");
        BackendServer.Route devices = routes.get(path);
        boolean[] failed = {false};
        routes.put(path, r -> {
            if ("1".equals(r.p("page")) && r.p("status").isEmpty() && !failed[0]) {
                failed[0] = true;
                throw new IllegalStateException("connection dropped");
            }
            return devices.handle(r);
        });
        // The server is static and kept for the whole run, so the wrapper must be removed even
        // when the test fails.
        try {
            DeviceManageActivity manage = deviceManagement();
            RecyclerView all = list(manage, 0);
            // The footer shows 加载失败，点击重试 after the dropped page, and tapping it asks for that page
            // again.
            tap(row(all, "加载失败，点击重试"));
            // Both the count and the last serial are checked, so a list that merely holds 17 rows
            // from a repeated page does not pass.
            waitFor("all 17 devices", () -> serials(all).size() == 17 && serials(all).contains("FM2019"));
        } finally {
            routes.put(path, devices);
        }
    }

    @Test
    public void merchantsDeviceListStopsItsSpinnerWhenPulledOffline() throws Exception {
        WebViewActivity shop = ServicerTest.merchantPage();
        ServicerTest.js(shop, ServicerTest.page(shop), "bindDevice", null);
        DeviceBindH5Activity devices = next(shop, DeviceBindH5Activity.class);
        // Waiting for a row makes sure the first load has finished before the network goes away.
        row(devices.findViewById(R.id.rv_device), "FM1003");
        // A null active network makes the app's connectivity check fail before any request is
        // sent.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SwipeRefreshLayout srl = devices.findViewById(R.id.srl);
        // Calling the listener directly skips the gesture that would show the spinner, so the
        // spinner is set first; the test then checks that the offline path turns it off.
        srl.setRefreshing(true); // the pull gesture starts the spinner, then asks for the list
        // mListener is private in SwipeRefreshLayout and is read by reflection.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(srl, "mListener").onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络不可用，请检查网络设置", lastToast());
        assertFalse(srl.isRefreshing());
    }

    @Test
    public void partnerSeesOnlyTheDevicesGivenToIt() {
        Activity home = loginAs("13800000004", ServicerBDActivity.class);
        waitFor("the home tab", () -> home.findViewById(R.id.rl_device) != null);
        click(home, R.id.rl_device);
        DeviceManageActivity manage = next(home, DeviceManageActivity.class);
        View row = row(list(manage, 1), "FM1004");
        // A partner cannot hand devices on, so the row's partner link is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.view_item_shop_device_bd).getVisibility());
        // Comparing the whole list's string form proves the 全部 tab holds exactly one device.
        waitFor("only its device on 全部", () -> "[FM1004]".equals(serials(list(manage, 0)).toString()));
    }

    @Test
    public void deviceTagsAreAddedRenamedAndDeletedAndNeedAName() {
        DeviceManageActivity manage = deviceManagement();
        click(manage, R.id.right_tv);
        RecyclerView list = next(manage, DeviceActiveTagActivity.class).findViewById(R.id.device_tag_rv);
        // The 添加 row opens a name dialog; an empty name is refused on the phone, while a name
        // already in use (收银台1) is refused by the server.
        tapRow(row(list, "添加"));
        dialogTap(R.id.save_tv);
        assertEquals("请输入有效标签", lastToast());
        dialogType(R.id.device_tag_et, "收银台1");
        dialogTap(R.id.save_tv);
        waitFor("the refusal", () -> "标签已存在".equals(lastToast()));

        tapRow(row(list, "添加"));
        dialogType(R.id.device_tag_et, "二楼吧台");
        dialogTap(R.id.save_tv);
        // A long press opens the tag's options dialog with edit and delete.
        row(list, "二楼吧台").performLongClick();
        dialogTap(R.id.edit_tag_tv);
        dialogType(R.id.device_tag_et, "三楼吧台");
        dialogTap(R.id.save_tv);
        row(list, "三楼吧台");
        // The seed has tags 1 and 2, so the newly added tag is id 3, and renaming it keeps that
        // id.
        assertEquals("三楼吧台", server.db.find("device_tags", "id", 3).get("name"));

        row(list, "外卖窗口").performLongClick();
        dialogTap(R.id.delete_tag_tv);
        confirm("是否确定删除此标签？");
        waitFor("the deletion", () -> server.db.find("device_tags", "id", 2) == null);
        // Deleting tag 2 also clears it from the devices that carried it: FM1004's tag_id drops to
        // 0.
        assertEquals(0, Db.num(device("FM1004").get("tag_id")), 0);
    }

    @Test
    public void deviceDetailShowsTheBindingAndTheMerchantsUnbindRequestFreesIt() {
        DeviceManageActivity manage = deviceManagement();
        // On the bound page, the row's bind link opens the device's detail screen instead.
        tap(row(list(manage, 1), "FM1003").findViewById(R.id.tv_item_shop_device_to_bind));
        DeviceDetailActivity detail = next(manage, DeviceDetailActivity.class);
        assertEquals("刷脸设备", text(detail, R.id.device_name_tv));
        assertEquals("米店一号店", text(detail, R.id.shop_tv));
        assertEquals("收银台1", text(detail, R.id.device_tag_tv));
        assertEquals("申请解绑设备与门店", text(detail, R.id.tv_unbind));
        click(detail, R.id.tv_unbind);
        confirm("是否确认解绑此设备？");
        waitFor("the request", detail::isFinishing);
        assertEquals("申请已提交", lastToast());
        // The unbind request frees the device at once (shop_id "0") and logs a row in
        // device_unbinds for device id 3.
        assertEquals("0", device("FM1003").get("shop_id"));
        assertEquals(1, server.db.where("device_unbinds", "device_id", 3).size());
        waitFor("the unbound page", () -> serials(list(manage, 2)).contains("FM1003") && !serials(list(manage, 1)).contains("FM1003"));
    }

    @Test
    public void devicesGoToAPartnerWithTheirMerchantAndAreTakenBack() {
        DeviceManageActivity manage = deviceManagement();
        View row = row(list(manage, 0), "FM1003");
        // 未划拨 marks a device not yet given to a partner.
        assertTrue(visibleTexts(row).contains("未划拨"));
        tap(row.findViewById(R.id.view_item_shop_device_bd));
        ShopAddPartnerActivity partners = next(manage, ShopAddPartnerActivity.class);
        tapRow(row(partners.findViewById(R.id.rv_partner), "赵BD"));
        // The confirm text shows the assignment moves the whole merchant, so both the device's and
        // shop 1's bd_id become 4.
        confirm("该商户及其名下所有设备将一起转移给合伙人。");
        waitFor("the assignment", partners::isFinishing);
        assertEquals("绑定成功", lastToast());
        assertEquals("4", device("FM1003").get("bd_id"));
        assertEquals("4", server.db.find("shops", "id", 1).get("bd_id"));
        // The manage screen reloads on the result code alone, so no result data is passed.
        shadowOf(manage).receiveResult(partners.getIntent(), shadowOf(partners).getResultCode(), null);
        waitFor("the partner on the row", () -> visibleTexts(row(list(manage, 0), "FM1003")).contains("赵BD"));

        // Tapping the same partner again on an assigned row takes the merchant back rather than
        // assigning again.
        tap(row(list(manage, 0), "FM1003").findViewById(R.id.view_item_shop_device_bd));
        ShopAddPartnerActivity again = next(manage, ShopAddPartnerActivity.class);
        tapRow(row(again.findViewById(R.id.rv_partner), "赵BD"));
        confirm("该商户及其名下所有设备将全部与合伙人进行解绑。");
        waitFor("taking them back", again::isFinishing);
        assertEquals("解绑成功", lastToast());
        // Both FM1003 and FM1004 belong to that merchant, so taking it back clears bd_id on both.
        assertEquals("", device("FM1003").get("bd_id"));
        assertEquals("", device("FM1004").get("bd_id"));
    }

    @Test
    public void addDeviceShopTickShowsItsOwnShopOnAReusedRow() throws Exception {
        // For i from 10 to 15 the shop is "1" and for 16 to 21 it is "2", giving six devices per
        // shop.
        for (int i = 10; i < 22; i++) { // six devices at each of the two shops
            insert("devices", "device_sn", "FM30" + i, "type", 2, "servicer_id", 3, "shop_id", i < 16 ? "1" : "2", "bd_id", "", "qr_code", "", "tag_id", 0);
        }
        WebViewActivity partner = ServicerTest.partnerPage();
        ServicerTest.js(partner, ServicerTest.page(partner), "goDevicebind", null);
        AddDeviceActivity add = next(partner, AddDeviceActivity.class);
        RecyclerView rv = add.findViewById(R.id.recycler_add_device_content);
        // Ticking a shop header selects all of that shop's devices.
        tap(row(rv, "米店一号店").findViewById(R.id.cb_item_add_device_title_selected));
        // Scrolls 40 px at a time, at most 100 times, until the last attached row is shop 2's
        // header; that row view is reused from shop 1's rows, so it must not keep shop 1's tick.
        for (int i = 0; i < 100 && !visibleTexts(rv.getChildAt(rv.getChildCount() - 1)).contains("商户:米店酒店"); i++) {
            rv.scrollBy(0, 40); // scrolling down to the next shop
        }
        CheckBox hotel = rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.cb_item_add_device_title_selected);
        assertFalse(hotel.isChecked());
        tap(hotel);
        click(add, R.id.right_tv);
        waitFor("the assignment", add::isFinishing);
        // FM3021 is the last of shop 2's six, so the header tick reached every device of the shop.
        assertEquals("4", device("FM3021").get("bd_id"));
    }

    @Test
    public void partnerPageGivesFreeDevicesAndTakesOneBack() throws Exception {
        WebViewActivity partner = ServicerTest.partnerPage(); // 赵BD's page: its 关联设备 link
        ServicerTest.js(partner, ServicerTest.page(partner), "goDevicebind", null);
        AddDeviceActivity add = next(partner, AddDeviceActivity.class);
        View free = row(add.findViewById(R.id.recycler_add_device_content), "FM1005");
        // Submitting with nothing ticked is refused before any request is sent.
        click(add, R.id.right_tv);
        assertEquals("请选择设备", lastToast());
        tap(free.findViewById(R.id.cb_item_add_device_selected));
        click(add, R.id.right_tv);
        waitFor("the assignment", add::isFinishing);
        assertEquals("绑定成功", lastToast());
        assertEquals("4", device("FM1005").get("bd_id"));

        // the page lists the device now: its link opens the device
        ServicerTest.js(partner, ServicerTest.page(partner), "goDeviceUnbind", "FM1005");
        DeviceDetailActivity detail = next(partner, DeviceDetailActivity.class);
        assertEquals("FM1005", ((TextView) detail.findViewById(R.id.device_sn_tv)).getText().toString());
        // The detail screen reached from the partner page hides the merchant's unbind button; here
        // unbinding goes through the 更多 popup.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_unbind).getVisibility());
        click(detail, R.id.tv_more);
        tapRow(row(popup().getContentView().findViewById(R.id.recycler_pop_select_list), "解绑设备"));
        confirm("是否确认解绑此设备？");
        waitFor("taking it back", detail::isFinishing);
        assertEquals("解绑成功", lastToast());
        assertEquals("", device("FM1005").get("bd_id"));
    }

    @Test
    public void merchantsDeviceListBindsTypedSerialsRefusingUnknownAndBoundOnes() throws Exception {
        WebViewActivity shop = ServicerTest.merchantPage(); // its 绑定设备 link
        ServicerTest.js(shop, ServicerTest.page(shop), "bindDevice", null);
        DeviceBindH5Activity devices = next(shop, DeviceBindH5Activity.class);
        // the face device carries no 门店码 (the app's types 3 and 4 do)
        assertEquals(View.GONE, row(devices.findViewById(R.id.rv_device), "FM1003").findViewById(R.id.qrcode_rl).getVisibility());
        click(devices, R.id.right_iv);
        DeviceBindActivity bind = next(devices, DeviceBindActivity.class);
        click(bind, R.id.tv_sure);
        assertEquals("请完善设备信息", lastToast());
        // The device-type row opens a picker dialog; every NumberPicker in its view tree is set to
        // 1 and its 确定 text view is tapped, which picks 扫码盒子.
        tap(row(bind.findViewById(R.id.rv_device), "设备1").findViewById(R.id.select_device_rl));
        List<View> picker = views(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        picker.stream().filter(v -> v instanceof NumberPicker).forEach(v -> ((NumberPicker) v).setValue(1));
        tap(picker.stream().filter(v -> v instanceof TextView && "确定".equals(((TextView) v).getText().toString())).findFirst().get());
        // Each pair is a serial and the toast it should bring: an unknown serial, one already
        // bound, then a free one; only the last finishes the screen.
        for (String[] serial : new String[][]{{"FM9999", "设备FM9999不存在"}, {"FM1003", "设备FM1003已绑定商户"}, {"FM1006", "绑定成功"}}) {
            // The row is looked up again on every pass, since the list may rebind it after a
            // refused request.
            View row = row(bind.findViewById(R.id.rv_device), "设备1");
            assertEquals("扫码盒子", text(row, R.id.device_name_tv));
            ((TextView) row.findViewById(R.id.device_code_et)).setText(serial[0]);
            click(bind, R.id.tv_sure);
            // Waiting on either the toast or finishing covers the last pair, whose toast may come
            // as the screen closes.
            waitFor(serial[1], () -> serial[1].equals(lastToast()) || bind.isFinishing());
        }
        assertTrue(bind.isFinishing());
        assertEquals("1", device("FM1006").get("shop_id"));
        row(devices.findViewById(R.id.rv_device), "FM1006");
    }

    @Test
    public void cashierClocksInIsPaidIntoAndHandsOverSeeingTheShiftsFigures() {
        ChangeShiftActivity shift = shifts(loginAs(STAFF, StoreHomeActivity.class));
        assertEquals("上班打卡", text(shift, R.id.clock_tv));
        click(shift, R.id.clock_rl);
        waitFor("the clock-in", () -> "交班打卡".equals(text(shift, R.id.clock_tv)));
        assertEquals("上班打卡成功", lastToast());
        long now = System.currentTimeMillis() / 1000;
        // Payments: 30.00 by wechat, taken by cashier 2 on the phone with 5.00 refunded, and 12.50
        // by alipay, taken by user 1 on tag 1.
        refund(pay("30.00", "wechat", 2, 0, now), "5.00", now);
        pay("12.50", "alipay", 1, 1, now);

        click(shift, R.id.clock_rl);
        // The hand-over dialog wants "1" typed in; "2" is refused on the phone.
        dialogType(R.id.device_tag_et, "2");
        dialogTap(R.id.sure_tv);
        assertEquals("请输入1", lastToast());
        dialogType(R.id.device_tag_et, "1");
        dialogTap(R.id.sure_tv);
        // In this mode the shift counts every payment of the shop: the total is 30.00 + 12.50 −
        // 5.00 = 37.50 over 3 entries, that is 2 receipts worth 42.50 and 1 refund worth 5.00.
        waitFor("the figures", () -> "37.50".equals(text(shift, R.id.hj_amount_tv)));
        assertEquals("交班打卡成功", lastToast());
        assertEquals("3 2 42.50 1 5.00", text(shift, R.id.hj_orders_tv) + " " + text(shift, R.id.sk_orders_tv) + " "
                + text(shift, R.id.sk_amount_tv) + " " + text(shift, R.id.tk_orders_tv) + " " + text(shift, R.id.tk_amount_tv));
        assertEquals("上班打卡", text(shift, R.id.clock_tv));
        // Handing over writes end_time on the cashier's shift row and resets the button to
        // clock-in.
        assertTrue(Db.num(server.db.where("shifts", "user_id", 2).get(0).get("end_time")) > 0);
    }

    @Test
    public void singleCashierWaitsForTheLastHandOverAndHandingOverNeedsAClockIn() {
        long now = System.currentTimeMillis() / 1000;
        // An open shift of user 1 (end_time 0) in succ_model 2 blocks any other clock-in; the test
        // relies on insert returning the row the backend keeps, since it changes that map in place
        // below.
        Map<String, Object> owners = insert("shifts", "shop_id", "1", "user_id", 1, "start_time", now - 600, "end_time", 0, "succ_model", 2);
        ChangeShiftActivity shift = shifts(loginAs(STAFF, StoreHomeActivity.class));
        click(shift, R.id.clock_rl);
        waitFor("the refusal", () -> "张老板尚未交班".equals(lastToast()));
        // Closing user 1's shift in the database lifts the block without any screen.
        owners.put("end_time", now);
        click(shift, R.id.clock_rl);
        waitFor("the clock-in", () -> "交班打卡".equals(text(shift, R.id.clock_tv)));
        // the shift is handed over from the cashier's other phone
        server.db.where("shifts", "user_id", 2).get(0).put("end_time", System.currentTimeMillis() / 1000);
        click(shift, R.id.clock_rl);
        dialogType(R.id.device_tag_et, "1");
        dialogTap(R.id.sure_tv);
        waitFor("the refusal", () -> "您还未上班打卡".equals(lastToast()));
    }

    @Test
    public void merchantSeesShiftStatisticsByDayAndOpensAShiftsCashDetail() {
        // Two days ago with the hour set to 10; minutes and seconds stay as they are now, so ten
        // is 10:mm:ss and the shift runs one hour from it.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -2);
        day.set(Calendar.HOUR_OF_DAY, 10);
        long ten = day.getTimeInMillis() / 1000;
        insert("shifts", "shop_id", "1", "user_id", 2, "start_time", ten, "end_time", ten + 3600, "succ_model", 2);
        // Both payments and the refund fall inside that hour (+1800, +2400 and +3000 seconds), so
        // the day shows 30.00 + 12.50 − 5.00 = 37.50 over 3 entries.
        refund(pay("30.00", "wechat", 2, 0, ten + 1800), "5.00", ten + 3000);
        pay("12.50", "alipay", 2, 0, ten + 2400);

        ChangeShiftActivity shift = shifts(merchantHome());
        click(shift, R.id.ll_manage);
        ViewPager pages = shift.findViewById(R.id.vp_shift_statistic_content);
        View all = ((TabPageAdapter) pages.getAdapter()).getItem(0).getView();
        waitFor("the totals", () -> "3".equals(text(all, R.id.tv_shift_statistic_total_count)));
        assertEquals("¥37.50", text(all, R.id.tv_shift_statistic_total_amount));
        // %tF prints the day as yyyy-MM-dd, the text the row and the detail intent carry.
        String date = String.format("%tF", day);
        assertTrue(visibleTexts(row(all.findViewById(R.id.shift_rv), date)).contains("合计: 37.50元"));
        View cashier = row(all.findViewById(R.id.shift_rv), "李店员");
        assertTrue(visibleTexts(cashier).contains("3笔"));
        tap(cashier.findViewById(R.id.view_item_shift_title));
        // The intent is peeked before next() takes it, to read the cashier id and day it passes.
        Intent started = shadowOf(shift).peekNextStartedActivity();
        assertEquals("2 " + date, started.getStringExtra("userId") + " " + started.getStringExtra("date"));
        ShiftCashActivity cash = next(shift, ShiftCashActivity.class);
        row(cash.findViewById(R.id.cash_rv), "30.00");
        row(cash.findViewById(R.id.cash_rv), "12.50");

        ((TabLayout) shift.findViewById(R.id.tab_shift_statistic_header)).getTabAt(1).select();
        View receipts = ((TabPageAdapter) pages.getAdapter()).getItem(1).getView();
        waitFor("the receipts", () -> "¥42.50".equals(text(receipts, R.id.tv_shift_statistic_total_amount)));
        assertEquals("2", text(receipts, R.id.tv_shift_statistic_total_count));
    }

    @Test
    public void merchantTurnsShiftsOffWithATypedOneThenOnAndChoosesMultiCashier() {
        SettingActivity settings = settings(merchantHome());
        waitFor("the shift switch", () -> settings.findViewById(R.id.shift_setting_rl).getVisibility() == View.VISIBLE);
        // Turning shifts off asks for a typed "1", as the hand-over does.
        click(settings, R.id.view_setting_shift);
        dialogTap(R.id.sure_tv);
        assertEquals("请输入1", lastToast());
        dialogType(R.id.device_tag_et, "1");
        dialogTap(R.id.sure_tv);
        waitFor("turning off", () -> "交接班已关闭".equals(lastToast()));
        assertEquals(0, Db.num(shiftSetting().get("status")), 0);
        // Once shifts are off, the shift-mode row is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.shift_setting_rl).getVisibility());

        // The same switch turns shifts back on and opens the mode screen.
        click(settings, R.id.view_setting_shift);
        ShiftSettingActivity mode = next(settings, ShiftSettingActivity.class);
        waitFor("turning on", () -> "交接班已开启".equals(lastToast()));
        assertEquals(1, Db.num(shiftSetting().get("status")), 0);
        click(mode, R.id.multi_cashier_iv);
        // This dialog is an androidx AlertDialog, which the framework-only confirm() helper cannot
        // find, so its button is tapped directly.
        tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor("the multi-cashier mode", () -> shadowOf(mode).getResultIntent() != null);
        // Mode 1 is multi-cashier, both in the result extra and in succ_model.
        assertEquals(1, shadowOf(mode).getResultIntent().getIntExtra("setting_shift_mode", 0));
        assertEquals(1, Db.num(shiftSetting().get("succ_model")), 0);
    }

    @Test
    public void cashierChoosesThisPhonesDevicesAndTheirMultiCashierShiftCountsThem() {
        // Multi-cashier mode is set before login, so the settings screen shows the cashier-device
        // row instead of the shift switch.
        shiftSetting().put("succ_model", 1);
        Activity home = loginAs(STAFF, StoreHomeActivity.class);
        SettingActivity settings = settings(home);
        waitFor("the cashier device row", () -> settings.findViewById(R.id.rec_device_rl).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, settings.findViewById(R.id.view_setting_shift).getVisibility());
        click(settings, R.id.rec_device_rl);
        RecDeviceActivity rec = next(settings, RecDeviceActivity.class);
        // 手机 is chosen from the start; picking 收银台1 adds it to the chosen list.
        row(rec.findViewById(R.id.selected_tag_rv), "手机");
        tapRow(row(rec.findViewById(R.id.select_tag_rv), "收银台1"));
        row(rec.findViewById(R.id.selected_tag_rv), "收银台1");
        click(rec, R.id.sure_tv);
        waitFor("the choice", rec::isFinishing);
        assertEquals("设置成功", lastToast());
        // The chosen devices are saved as tag ids, "1" being 收银台1; the phone is not stored.
        assertEquals("1", server.db.find("shift_devices", "user_id", 2).get("tags"));

        ChangeShiftActivity shift = shifts(home);
        click(shift, R.id.clock_rl);
        waitFor("the devices to confirm", () -> ShadowDialog.getLatestDialog() != null
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("手机,收银台1"));
        dialogTap(R.id.confirm_work_tv);
        waitFor("the clock-in", () -> "交班打卡".equals(text(shift, R.id.clock_tv)));
        long now = System.currentTimeMillis() / 1000;
        // The three payments: 20.00 by user 1 on tag 1, 8.00 by user 1 on the phone, 6.00 by
        // cashier 2 on the phone.
        pay("20.00", "wechat", 1, 1, now);
        pay("8.00", "wechat", 1, 0, now);
        pay("6.00", "alipay", 2, 0, now);
        click(shift, R.id.clock_rl);
        dialogType(R.id.device_tag_et, "1");
        dialogTap(R.id.sure_tv);
        // Only the cashier's chosen devices count: tag 1 from any payee (20.00), plus the phone
        // only for the cashier's own payments (6.00), so 26.00 over 2; the 8.00 is left out.
        waitFor("the figures", () -> "26.00".equals(text(shift, R.id.sk_amount_tv)));
        assertEquals("2", text(shift, R.id.sk_orders_tv));
    }

    // ---- helpers

    private static DeviceManageActivity deviceManagement() {
        Activity home = loginAs(SERVICER, ServicerActivity.class);
        // The device tile exists only once the home tab's layout has loaded.
        waitFor("the home tab", () -> home.findViewById(R.id.rl_device) != null);
        click(home, R.id.rl_device);
        return next(home, DeviceManageActivity.class);
    }

    /** The device list of a tab (0 全部, 1 已绑定, 2 未绑定), the tab selected. */
    private static RecyclerView list(DeviceManageActivity manage, int tab) {
        ((TabLayout) manage.findViewById(R.id.tab)).getTabAt(tab).select();
        // Selecting the tab first lets the pager create that page, so its view is there to search.
        ViewPager pager = manage.findViewById(R.id.viewPager);
        return ((TabPageAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.rv_device);
    }

    /**
     * Reads the adapter's data rather than the attached rows, so devices scrolled off screen are
     * counted too.
     */
    private static List<String> serials(RecyclerView list) {
        List<String> serials = new ArrayList<>();
        for (Object device : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            serials.add(((ShopDevice) device).device_sn);
        }
        return serials;
    }

    /** Taps the store home's 交接班 tile; the clock-in page, its day loaded. */
    private static ChangeShiftActivity shifts(Activity home) {
        // Scans every tile and keeps the last index named 交接班; -1 means the menu has not loaded
        // yet.
        GridView grid = home.findViewById(R.id.menu_gv);
        int[] at = {-1};
        waitFor("the tile", () -> {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                at[0] = "交接班".equals(((HomeMenuBean) grid.getAdapter().getItem(i)).getMenuName()) ? i : at[0];
            }
            return at[0] >= 0;
        });
        // The grid's listener gets a null view, as the tap is simulated by position only.
        grid.performItemClick(null, at[0], at[0]);
        ChangeShiftActivity shift = next(home, ChangeShiftActivity.class);
        // The nickname fills in once the day's shift log has loaded; callers rely on that before
        // tapping the clock.
        waitFor("the day's log", () -> !text(shift, R.id.nick_name_tv).isEmpty());
        return shift;
    }

    /** The merchant's home with shop 1 chosen (the default, the list's first row, is 全部门店). */
    private static Activity merchantHome() {
        // Waiting for the menu makes sure the shop list behind the title popup has loaded.
        Activity home = loginAs(MERCHANT, StoreHomeActivity.class);
        GridView grid = home.findViewById(R.id.menu_gv);
        waitFor("the shops", () -> grid.getAdapter().getCount() > 0);
        click(home, R.id.title_tv);
        tapRow(row(popup().getContentView().findViewById(R.id.shop_rv), "米店一号店"));
        return home;
    }

    private static SettingActivity settings(Activity home) {
        // ll_mine switches to the 我的 tab, which holds the settings row.
        click(home, R.id.ll_mine);
        click(home, R.id.setting_rl);
        return next(home, SettingActivity.class);
    }

    /** The list's row that shows the text (waits for it, scrolling the list through). */
    private static View row(View list, String text) {
        // Matches by containment, so "FM1003" also matches a row whose text merely includes it;
        // when several rows match, the last one checked wins.
        RecyclerView rv = (RecyclerView) list;
        View[] row = {null};
        int[] next = {0};
        waitFor("a row showing " + text, () -> {
            for (int i = 0; i < rv.getChildCount(); i++) {
                for (String t : visibleTexts(rv.getChildAt(i))) {
                    row[0] = t.contains(text) ? rv.getChildAt(i) : row[0];
                }
            }
            // When no attached row matches, each try scrolls to the next position, wrapping around
            // by the item count, so long lists are searched through.
            if (row[0] == null && rv.getAdapter().getItemCount() > 0) {
                rv.scrollToPosition(next[0]++ % rv.getAdapter().getItemCount());
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** Taps a row as a person does (some screens drop a second row tap within 1.5 s). */
    private static void tapRow(View row) {
        // Sleeps in real time until 1.6 s have passed since the last row tap, just over the 1.5 s
        // window some screens drop taps in.
        long wait = lastRowTap + 1600 - System.currentTimeMillis();
        try {
            Thread.sleep(Math.max(0, wait));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        lastRowTap = System.currentTimeMillis();
        tap(row);
    }

    /**
     * Idling first lets pending posts such as a rebind settle before the tap, and idling after
     * runs what the tap posted.
     */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the root and all its descendants depth-first; used to reach picker dialogs whose
     * views have no ids.
     */
    private static List<View> views(View root) {
        List<View> all = new ArrayList<>(Collections.singletonList(root));
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return all;
    }

    private static void dialogType(int id, String text) {
        ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
    }

    private static void dialogTap(int id) {
        tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** Waits for the question and answers 确定. */
    private static void confirm(String message) {
        // The message is compared as a string, since the shadow returns a CharSequence that may be
        // null.
        waitFor(message, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static PopupWindow popup() {
        // Robolectric keeps the most recently shown popup for the whole application, which may be
        // one already dismissed.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Accepts either an activity or a view as the place to look up the id.
     */
    private static String text(Object screen, int id) {
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static Map<String, Object> device(String sn) {
        return server.db.find("devices", "device_sn", sn);
    }

    private static Map<String, Object> shiftSetting() {
        // Shop 1's shift settings row; tests change it in place.
        return server.db.find("shift_settings", "shop_id", "1");
    }

    /**
     * Arguments are key, value pairs; the returned map is what server.db.insert gives back, with
     * any id it assigns.
     */
    private static Map<String, Object> insert(String table, Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return server.db.insert(table, row);
    }

    /** A payment a customer made in shop 1, taken by the cashier (payee) on a device tag (0 the phone). */
    private static Map<String, Object> pay(String amount, String type, int payee, int tag, long at) {
        // The order number joins the time and the amount: at 1000 with "30.00" it is
        // "FM100030.00".
        return insert("orders", "order_sn", "FM" + at + amount, "shop_id", "1", "order_type", 1, "status", "done", "pay_amount", amount,
                "refunded_amount", "0.00", "payment_type", type, "way", "pay", "payee_id", payee, "tag_id", tag, "create_time", at, "payment_time", at);
    }

    private static void refund(Map<String, Object> order, String amount, long at) {
        // Status "3" and an operator equal to the order's payee; the order is then marked partly
        // refunded by that amount.
        insert("refunds", "order_id", order.get("id"), "shop_id", "1", "order_sn", order.get("order_sn"),
                "refund_amount", amount, "status", "3", "operator_id", order.get("payee_id"), "create_time", at);
        order.put("status", "refund_part");
        order.put("refunded_amount", amount);
    }
}
