/*
 * Robolectric tests that drive the merchant app's bank card, settlement, wallet, room and hotel
 * pre-authorisation screens against a local server, whose database (server.db) they seed, change
 * and check. Each test logs in, moves from screen to screen by tapping views, and hands each
 * finished child screen's result back to its parent with returnTo. Replies from the server arrive
 * later, so shows, toast, waitFor and tapUntilStarted poll until something appears, and settle
 * idles the main looper in short steps between actions. State is shared through the server's
 * tables, the application's latest popup window and dialog, and the last toast.
 */
package com.lanreren.fmstore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.lanreren.fmstore.activity.AddBankCardActivity;
import com.lanreren.fmstore.activity.BalanceRecordActivity;
import com.lanreren.fmstore.activity.BankSelectActivity;
import com.lanreren.fmstore.activity.CardListActivity;
import com.lanreren.fmstore.activity.CheckOutConfirmActivity;
import com.lanreren.fmstore.activity.FilterPreLicenseActivity;
import com.lanreren.fmstore.activity.InputOperatePwdActivity;
import com.lanreren.fmstore.activity.InputPayPwdActivity;
import com.lanreren.fmstore.activity.MyBankCardActivity;
import com.lanreren.fmstore.activity.OnlineAuthorizationRoomActivity;
import com.lanreren.fmstore.activity.PersonInfoActivity;
import com.lanreren.fmstore.activity.PreSettleResultActivity;
import com.lanreren.fmstore.activity.PrelicenRoomNumberActivity;
import com.lanreren.fmstore.activity.PrelicenRoomNumberAddActivity;
import com.lanreren.fmstore.activity.PrelicenRoomNumberCheckActivity;
import com.lanreren.fmstore.activity.PrelicenRoomNumberEditActivity;
import com.lanreren.fmstore.activity.ReceivablesCodecActivity;
import com.lanreren.fmstore.activity.RoomCheckOutActivity;
import com.lanreren.fmstore.activity.StorePreLicenseDetailActivity;
import com.lanreren.fmstore.activity.StoreSettledActivity;
import com.lanreren.fmstore.activity.SubBankSelectActivity;
import com.lanreren.fmstore.activity.UnCorporatSettleLetterActivity;
import com.lanreren.fmstore.activity.UpdateResultActivity;
import com.lanreren.fmstore.activity.ViewPageInterPicActivity;
import com.lanreren.fmstore.activity.WebViewActivity;
import com.lanreren.fmstore.fragment.PreDoneFragment;
import com.lanreren.fmstore.fragment.PreLicenseFragment;
import com.lanreren.fmstore.fragment.PreSuccessFragment;
import com.lanreren.fmstore.view.MyKeyBoardView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import server.Db;
import java.util.function.Predicate;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bank cards, settlement, the wallet and hotel pre-authorisation. */
@Config(shadows = {AppTestSupport.RealTabHost.class, AppTestSupport.RealTabSpec.class})
public class WalletHotelTest extends AppTestSupport {
    // Mobile number of the account most tests log in as; user() finds its row by this value.
    private static final String MERCHANT = "13800000001";

    // ---------------------------------------------------------------- bank cards (103–105)

    @Test
    public void cardAddedFromPersonInfoIsListedAndUnboundWithThePayPassword() {
        // Stored before any screen opens, so tapping add on the card list starts the add screen
        // instead of showing the "no withdrawal password" alert that the next test expects.
        user().put("pay_pwd", "112233"); // set before
        PersonInfoActivity info = personInfo();
        CardListActivity cards = next(tap(info, R.id.bank_rl), CardListActivity.class);
        AddBankCardActivity add = next(tapUntilStarted(cards, R.id.right_iv), AddBankCardActivity.class);
        BankSelectActivity banks = next(tap(add, R.id.bank_name_rl), BankSelectActivity.class);
        // Chosen from the bank list; the choice comes back to the add screen only once returnTo
        // delivers the list's result.
        pick(banks.findViewById(R.id.bank_rv), "中国工商银行");
        returnTo(add, banks);
        // The address row is tapped again on each poll until the region popup is showing, because
        // the places arrive from the server after the first tap.
        waitFor("the places", () -> {
            click(add, R.id.bank_addr_rl);
            return popup() != null && popup().isShowing();
        });
        // Province and then city are picked in the same popup, and its tvSure button confirms
        // both.
        pick(popup().getContentView(), "浙江省");
        pick(popup().getContentView(), "杭州市");
        popup().getContentView().findViewById(R.id.tvSure).performClick();
        SubBankSelectActivity branches = next(tap(add, R.id.sub_bank_rl), SubBankSelectActivity.class);
        pick(branches.findViewById(R.id.bank_rv), "中国工商银行杭州西湖支行");
        returnTo(add, branches);
        // A 19-digit number; the card list later names the card by its last four digits, "0123".
        type(add, R.id.bank_num_et, "6222021234567890123");
        click(add, R.id.right_tv);
        waitFor("the card saved", add::isFinishing);
        // The saved row is found by card number, and the codes stored for the bank, branch and
        // city chosen above are checked.
        Map<String, Object> card = server.db.find("bank_cards", "bank_sn", "6222021234567890123");
        assertEquals(asList("02", "102331000101", "3310"),
                asList(card.get("bank_type"), card.get("lbnk_no"), card.get("city_id")));

        // A second trip from the same profile screen opens a new list, which now holds the saved
        // card.
        CardListActivity again = next(tap(info, R.id.bank_rl), CardListActivity.class);
        pick(again.findViewById(R.id.bank_rv), "尾号0123储蓄卡");
        MyBankCardActivity detail = next(again, MyBankCardActivity.class);
        assertTrue(texts(detail).contains("浙江省杭州市"));
        click(detail, R.id.right_tv);
        // The title button opens a dialog, and its unbind option leads to the password screen.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "解绑银行卡");
        InputPayPwdActivity pwd = next(detail, InputPayPwdActivity.class);
        // A wrong password is refused first, with a toast counting the tries left, and then the
        // stored one is accepted.
        type(pwd, R.id.ppv_pay_pwd, "000000");
        toast("提现密码错误，还可输入2次，请检查后再次输入");
        type(pwd, R.id.ppv_pay_pwd, "112233");
        waitFor("the password checked", pwd::isFinishing);
        // The detail screen gets the password screen's result only through returnTo, and only then
        // does it unbind and close.
        returnTo(detail, pwd);
        toast("解绑成功");
        assertTrue(detail.isFinishing() && server.db.table("bank_cards").isEmpty());
    }

    @Test
    public void addingACardNeedsAPayPasswordABankAndAFullCardNumber() {
        PersonInfoActivity info = personInfo();
        CardListActivity cards = next(tap(info, R.id.bank_rl), CardListActivity.class);
        // Lets the list finish loading before the add button is tapped, so the password check has
        // the user's state.
        settle();
        click(cards, R.id.right_iv);
        assertEquals("您还未设置提现密码，请设置提现密码",
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));

        // After the password is set, a new card list is opened and the add button is tapped until
        // it starts the add screen.
        user().put("pay_pwd", "112233");
        cards = next(tap(info, R.id.bank_rl), CardListActivity.class);
        AddBankCardActivity add = next(tapUntilStarted(cards, R.id.right_iv), AddBankCardActivity.class);
        type(add, R.id.bank_num_et, "6222021234567890123");
        // With a card number but no bank, the first check to fail is the bank name.
        click(add, R.id.right_tv);
        assertEquals("请选择银行名称", lastToast());
        click(add, R.id.bank_type_rl);
        // The bank type dialog takes its option by label, here the head-office one.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "总行");
        BankSelectActivity banks = next(tap(add, R.id.bank_name_rl), BankSelectActivity.class);
        pick(banks.findViewById(R.id.bank_rv), "招商银行");
        returnTo(add, banks);
        // Each check is hit in turn: an empty number, then a 12-digit one that is too short; none
        // of them saves a row.
        type(add, R.id.bank_num_et, "");
        click(add, R.id.right_tv);
        assertEquals("请输入银行卡号", lastToast());
        type(add, R.id.bank_num_et, "622202123456");
        click(add, R.id.right_tv);
        assertEquals("请输入正确的银行卡号", lastToast());
        assertTrue(server.db.table("bank_cards").isEmpty());
    }

    // ---------------------------------------------------------------- settlement, wallet (106–110)

    @Test
    public void settlementStatementShowsYesterdaysTakingsOfTheChosenShop() {
        Activity home = loginAs(MERCHANT, StoreHomeActivity.class);
        click(home, R.id.ll_mine);
        StoreSettledActivity settled = next(tap(home, R.id.settled_rl), StoreSettledActivity.class);
        // the first shop's statement comes first; a later answer would replace the chosen shop's
        shows(settled.findViewById(R.id.rv_bill), "米店一号店");
        // The settlement screen has its own shop picker on the title, shared through chooseShop.
        chooseShop(settled, "米店酒店");
        // yesterday: a 398.00 package sold (seed-orders.json) and a guest checked out for 500.00
        shows(settled.findViewById(R.id.rv_bill), "米店酒店", "898.00", "3.41", "已结算");
        // a day a year back has no statement: the empty view takes the list's place
        click(settled, R.id.right_iv);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first visible NumberPicker in depth-first order is taken as the year column;
        // lowering it by one moves the chosen date a year back.
        NumberPicker year = (NumberPicker) find(picker, v -> v instanceof NumberPicker);
        year.setValue(year.getValue() - 1);
        tapText(picker, "确定");
        shows(settled.getWindow().getDecorView(), "暂无结算信息~");
        assertFalse(settled.findViewById(R.id.rv_bill).isShown());
    }

    @Test
    public void walletPageShowsTheBalanceItsLinksOpenTheirScreensAndAWithdrawalIsKept() throws Exception {
        // a card bound and a withdrawal password set, as the card screens keep them
        Map<String, Object> me = server.db.find("users", "mobile", MERCHANT);
        // Inserts a card for user 1 and keeps its id as the bank_id form field that each
        // withdrawal below sends.
        String card = "bank_id=" + Db.text(server.db.insert("bank_cards", ServicerTest.row("user_id", 1,
                "bank_name", "招商银行", "bank_sn", "6225880012345678")).get("id"));
        me.put("pay_pwd", "123456");
        Activity home = loginAs(MERCHANT, StoreHomeActivity.class);
        click(home, R.id.ll_mine);
        WebViewActivity wallet = next(tap(home, R.id.wallet_rl), WebViewActivity.class);
        // 212.00 credited minus 100.00 withdrawn gives the 112.00 balance checked next.
        String page = ServicerTest.page(wallet); // 212.00 credited, 100.00 withdrawn
        assertTrue(page.contains("余额：112.00") && page.contains("招商银行 尾号5678"));
        // Each pair is a page script function and the screen class it must start;
        // getNextStartedActivity takes the intent off the queue, so each check sees only the
        // screen started by its own call.
        String[][] links = {{"addBank", "AddBankCardActivity"}, {"setPassword", "SetPayPwdActivity"}};
        for (String[] link : links) {
            ServicerTest.js(wallet, page, link[0], null);
            assertTrue(shadowOf(wallet).getNextStartedActivity().getComponent().getClassName().endsWith(link[1]));
        }
        String form = "api/user/wallet/withdraw";
        // The same form is sent three times: a wrong password, 500 against a 112.00 balance, and
        // finally a valid 50.
        assertTrue(ServicerTest.submit(page, form, card + "&amount=50&payment_pwd=000000").contains("提现密码错误"));
        assertTrue(ServicerTest.submit(page, form, card + "&amount=500&payment_pwd=123456").contains("提现金额不正确"));
        assertTrue(ServicerTest.submit(page, form, card + "&amount=50&payment_pwd=123456").contains("提现成功"));
        ServicerTest.js(wallet, page, "toBalance", null);
        // The record list shows the new -50.00 beside the earlier -100.00.
        shows(next(wallet, BalanceRecordActivity.class).findViewById(R.id.record_rv), "-50.00", "-100.00", "提现成功");
        ServicerTest.js(wallet, page, "cashSuc", null);
        UpdateResultActivity result = next(wallet, UpdateResultActivity.class);
        assertTrue(texts(result).contains("提现成功"));
        click(result, R.id.right_tv);
        // The wallet page reopened from the result screen shows 112.00 - 50.00 = 62.00.
        assertTrue(ServicerTest.page(next(result, WebViewActivity.class)).contains("余额：62.00"));
    }

    @Test
    public void pullingTheBalanceRecordsOfflineStopsTheSpinner() {
        loginAs(MERCHANT, StoreHomeActivity.class);
        BalanceRecordActivity records = open(BalanceRecordActivity.class, new Intent(app, BalanceRecordActivity.class));
        shows(records.findViewById(R.id.record_rv), "-100.00");
        // With no active network info, the app finds no network when the refresh runs.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SwipeRefreshLayout srl = records.findViewById(R.id.srl);
        srl.setRefreshing(true); // as the pull gesture leaves it, then it tells the screen
        // setRefreshing does not call the listener, so the layout's stored listener is fetched by
        // field name and called, as a pull gesture would do.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(srl, "mListener").onRefresh();
        toast("网络不可用，请检查网络设置");
        assertFalse(srl.isRefreshing());
    }

    @Test
    public void settlementLetterSamplesOpenInThePagerAndSave() {
        // as JoinStep3Fragment's 非法人结算 sample link opens it
        UnCorporatSettleLetterActivity letter = open(UnCorporatSettleLetterActivity.class,
                new Intent(app, UnCorporatSettleLetterActivity.class));
        ViewPageInterPicActivity pager = next(tap(letter, R.id.letter_2_iv), ViewPageInterPicActivity.class);
        // The second sample was tapped, so the pager opens at index 1.
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.vp_images)).getCurrentItem());
        click(pager, R.id.save_iv);
        toast("保存成功");
    }

    // ---------------------------------------------------------------- rooms (111–113)

    @Test
    public void roomsAreAddedThenViewedEditedAndDeleted() {
        Activity home = hotelHome();
        PrelicenRoomNumberActivity rooms = next(tapText(home, "房间号管理"), PrelicenRoomNumberActivity.class);
        shows(rooms.findViewById(R.id.rv_room_container), "大床房 (2)", "双床房 (1)");
        PrelicenRoomNumberAddActivity add = next(tap(rooms, R.id.right_tv), PrelicenRoomNumberAddActivity.class);
        // Row 0 exists from the start; the add button appends row 1 before it is filled.
        fillRoom(add, 0, "套房", "588", "8301");
        click(add, R.id.ll_add_room);
        fillRoom(add, 1, "套房", "588", "8302");
        click(add, R.id.right_tv);
        toast("保存成功");
        // Two room types were listed before, and the new type is stored with sort value 3.
        assertEquals(3, ((Number) server.db.find("hotel_rooms", "room_no", "8302").get("type_sort")).intValue());

        rooms = next(tapText(home, "房间号管理"), PrelicenRoomNumberActivity.class);
        View grid = rooms.findViewById(R.id.rv_room_container);
        // Both new rooms are counted under the new type.
        shows(grid, "套房 (2)");
        tapText(grid, "8301");
        PrelicenRoomNumberCheckActivity room = next(rooms, PrelicenRoomNumberCheckActivity.class);
        assertEquals("588", textOf(room, R.id.tv_room_price));
        // The right button is tapped before and after the price is typed; the new price is stored
        // as the string "598".
        click(room, R.id.right_tv);
        type(room, R.id.tv_room_price, "598");
        click(room, R.id.right_tv);
        toast("修改成功");
        assertEquals("598", server.db.find("hotel_rooms", "room_no", "8301").get("room_price"));
        click(room, R.id.ib_delete);
        // Deleting needs the alert's positive button; the screen then closes and the row is gone.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the room deleted", room::isFinishing);
        assertNull(server.db.find("hotel_rooms", "room_no", "8301"));
    }

    // ---------------------------------------------------------------- pre-authorisation (114–118)

    @Test
    public void onlinePreAuthorisationOfTwoRoomsIsPaidByItsQrCode() throws Exception {
        Activity home = hotelHome();
        OnlineAuthorizationRoomActivity preAuth = next(tapText(home, "在线预授"), OnlineAuthorizationRoomActivity.class);
        PrelicenRoomNumberEditActivity pick = next(tap(preAuth, R.id.rl_select_room), PrelicenRoomNumberEditActivity.class);
        pick(pick.findViewById(R.id.rv_room_container), "8101");
        pick(pick.findViewById(R.id.rv_room_container), "8102");
        click(pick, R.id.right_tv);
        returnTo(preAuth, pick);
        // Two rooms picked; the screen shows an estimate of 576.0 for them.
        assertEquals("已选房间2间,预计576.0元", textOf(preAuth, R.id.tv_select_room));
        keys(preAuth, "=");

        ReceivablesCodecActivity codes = next(preAuth, ReceivablesCodecActivity.class);
        // The order appears only after the codes screen has sent its request, so the table is
        // polled.
        waitFor("the pre-authorisation QR code", () -> pendingPreAuth() != null);
        Map<String, Object> order = pendingPreAuth();
        assertEquals("576.00", order.get("total_amount"));
        // the guest scans the code and pays in the wallet
        try (InputStream paid = new URL(server.baseUrl() + "payer/qrcode?order_id=" + order.get("id")).openStream()) {
            paid.read();
        }
        PreSettleResultActivity result = next(codes, PreSettleResultActivity.class);
        shows(result.getWindow().getDecorView(), "在线预授支付成功", "¥576.0", "在线预授 预授成功");
        click(result, R.id.home_tv); // 返回首页 goes back to the running home, not a second one
        Intent back = shadowOf(result).getNextStartedActivity();
        // The home intent must resolve to a singleTask activity, so the running home is reused.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, home.getPackageManager().resolveActivity(back, 0).activityInfo.launchMode);
    }

    @Test
    public void roomsMustBeCompleteAndNewAndPreAuthorisationNeedsRoomsAndAnAmountUpToTheLimit() {
        Activity home = hotelHome();
        PrelicenRoomNumberActivity rooms = next(tapText(home, "房间号管理"), PrelicenRoomNumberActivity.class);
        PrelicenRoomNumberAddActivity add = next(tap(rooms, R.id.right_tv), PrelicenRoomNumberAddActivity.class);
        // An empty price is refused with the required-fields toast; an existing room number is
        // refused by the server.
        fillRoom(add, 0, "大床房", "", "8103");
        click(add, R.id.right_tv);
        assertEquals("必填字段不能为空", lastToast());
        fillRoom(add, 0, "大床房", "288", "8101");
        click(add, R.id.right_tv);
        toast("房间号8101已存在");
        // The table still holds only its three seeded rooms, so neither attempt added one.
        assertEquals(3, server.db.table("hotel_rooms").size());

        OnlineAuthorizationRoomActivity preAuth = next(tapText(home, "押金预授"), OnlineAuthorizationRoomActivity.class);
        // Confirming with no amount entered gives the wrong-amount toast.
        keys(preAuth, "=");
        assertEquals("输入金额不正确", lastToast());
        // Typing 200000 goes over the 100000 limit, so the screen clamps the amount to 100000 with
        // a toast.
        keys(preAuth, "200000");
        assertEquals("最大限额为100000元", lastToast());
        assertEquals("100000", textOf(preAuth, R.id.tv_price));
        // Two deletes trim "100000" to "1000".
        keys(preAuth, "<<"); // the keys edit the end of the amount the clamp set
        assertEquals("1000", textOf(preAuth, R.id.tv_price));
        keys(preAuth, "=");
        // A valid amount with no room picked gives the room prompt.
        assertEquals("请选择房间号", lastToast());
    }

    @Test
    public void preAuthListsSplitHeldFromFinishedOrdersAndFilter() {
        Activity home = hotelHome();
        PreLicenseFragment tab = preLicenseTab(home);
        View held = child(tab, PreSuccessFragment.class).getView();
        // Two held orders, 328.00 + 500.00 = 828.0 in all, each row with its room.
        shows(held, "2", "¥828.0", "8201", "+328.00", "8102", "+500.00");
        click(home, R.id.ll_room);
        // Room type and then room 8201 are picked in the popup before sure_tv applies the filter.
        pick(popup().getContentView(), "双床房");
        pick(popup().getContentView(), "8201");
        popup().getContentView().findViewById(R.id.sure_tv).performClick();
        // The filter is done once 8102's 500.00 row is gone, and 8201's row must still be there.
        waitFor("the room filter", () -> !visibleTexts(held).contains("+500.00"));
        assertTrue(visibleTexts(held).contains("+328.00"));

        click(home, R.id.tv_pre_done);
        View done = child(tab, PreDoneFragment.class).getView();
        // The finished online order for rooms 8101 and 8102: 576.00 less 500.00 leaves 76.00.
        shows(done, "已完成", "在线预授:8101、8102", "576.00", "500.00", "76.00");
        FilterPreLicenseActivity filter = next(tap(home, R.id.filter_tv), FilterPreLicenseActivity.class);
        // Choosing all statuses widens the finished list to three orders, held ones included.
        click(filter, R.id.status_all_tv);
        click(filter, R.id.sure_tv);
        shows(done, "3", "预授成功");
    }

    @Test
    public void checkOutAfterChangingTheRoomSettlesPartAndReleasesTheRest() {
        // The operation password the check-out path asks for, stored before the screens open.
        user().put("refund_pwd", "654321"); // set before
        Activity home = hotelHome();
        View held = child(preLicenseTab(home), PreSuccessFragment.class).getView();
        pick(held, "8201");
        StorePreLicenseDetailActivity detail = next(home, StorePreLicenseDetailActivity.class);
        shows(detail.getWindow().getDecorView(), "预授成功");

        PrelicenRoomNumberEditActivity edit = next(tap(detail, R.id.room_edit_iv), PrelicenRoomNumberEditActivity.class);
        shows(edit.findViewById(R.id.rv_room_container), "8102");
        // 8201 is tapped in the grid of chosen rooms to drop it, then 8102 in the room grid to add
        // it.
        tapText(chosenRooms(edit), "8201");
        tapText(edit.findViewById(R.id.rv_room_container), "8102");
        click(edit, R.id.right_tv);
        toast("修改成功");
        // Order 9002 now stores the id of room 8102.
        assertEquals("2", server.db.find("hotel_orders", "id", 9002).get("room_id"));

        // A new detail screen from the same intent reloads the order, now showing 8102 and a
        // remark naming the change.
        StorePreLicenseDetailActivity again = open(StorePreLicenseDetailActivity.class, detail.getIntent());
        shows(again.getWindow().getDecorView(), "8102");
        assertTrue(textOf(again, R.id.order_remark_tv).contains("8201 → 8102"));
        InputOperatePwdActivity pwd = next(tapUntilStarted(again, R.id.sure_tv), InputOperatePwdActivity.class);
        type(pwd, R.id.ppv_pay_pwd, "000000");
        toast("操作密码错误，还可输入2次，请检查后再次输入");
        type(pwd, R.id.ppv_pay_pwd, "654321");
        waitFor("the password checked", pwd::isFinishing);
        returnTo(again, pwd);
        RoomCheckOutActivity checkOut = next(again, RoomCheckOutActivity.class);
        click(checkOut, R.id.price_et);
        // 400 is more than the amount held for the order, so it is refused.
        keys(checkOut, "400=");
        assertEquals("输入金额不能大于预授金额", lastToast());
        // Three deletes clear "400", then 300 is entered; 328 held minus 300 settled refunds 28.0.
        keys(checkOut, "<<<300=");
        CheckOutConfirmActivity confirm = next(checkOut, CheckOutConfirmActivity.class);
        assertEquals("¥28.0", textOf(confirm, R.id.refund_amount_tv));
        click(confirm, R.id.sure_tv);
        PreSettleResultActivity result = next(confirm, PreSettleResultActivity.class);
        shows(result.getWindow().getDecorView(), "在线预授 已完成", "结算金额：¥300.0  退还金额：¥28.0");
        // The refund is stored as a number, 28.0.
        assertEquals(28.0, server.db.find("hotel_orders", "id", 9002).get("refund_amount"));
    }

    @Test
    public void depositReturnRefundsTheWholeDeposit() {
        user().put("refund_pwd", "654321");
        loginAs(MERCHANT, StoreHomeActivity.class);
        // as the held list opens a row
        StorePreLicenseDetailActivity detail = open(StorePreLicenseDetailActivity.class,
                new Intent(app, StorePreLicenseDetailActivity.class).putExtra("order_id", "9003")
                        .putExtra("shop_id", "2").putExtra("isHideTime", true));
        shows(detail.getWindow().getDecorView(), "押金返还");
        InputOperatePwdActivity pwd = next(tapUntilStarted(detail, R.id.sure_tv), InputOperatePwdActivity.class);
        type(pwd, R.id.ppv_pay_pwd, "654321");
        waitFor("the password checked", pwd::isFinishing);
        returnTo(detail, pwd);
        CheckOutConfirmActivity confirm = next(detail, CheckOutConfirmActivity.class);
        // A deposit return settles 0.0, so the whole 500.0 held comes back as the refund.
        assertEquals("¥0.0", textOf(confirm, R.id.settle_amount_tv));
        click(confirm, R.id.sure_tv);
        next(confirm, PreSettleResultActivity.class);
        assertEquals(500.0, server.db.find("hotel_orders", "id", 9003).get("refund_amount"));
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> user() {
        // Row of the test merchant; tests write password fields into it before opening screens.
        return server.db.find("users", "mobile", MERCHANT);
    }

    private PersonInfoActivity personInfo() {
        Activity home = loginAs(MERCHANT, StoreHomeActivity.class);
        click(home, R.id.ll_mine);
        PersonInfoActivity info = next(tap(home, R.id.person_info_rl), PersonInfoActivity.class);
        // Waits for the profile text, so the screen has loaded before anything on it is tapped.
        shows(info.getWindow().getDecorView(), "张老板");
        return info;
    }

    /** The hotel's owner on the store home, switched to the hotel shop. */
    private Activity hotelHome() {
        Activity home = loginAs(MERCHANT, StoreHomeActivity.class);
        chooseShop(home, "米店酒店");
        shows(home.getWindow().getDecorView(), "房间号管理");
        return home;
    }

    private static PreLicenseFragment preLicenseTab(Activity home) {
        // The pre-authorisation tab must be visible for the hotel shop before it is tapped.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_pre_license).getVisibility());
        click(home, R.id.ll_pre_license);
        // The tab fragment is found by its class name used as the tag.
        return (PreLicenseFragment) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag(PreLicenseFragment.class.getName());
    }

    private static Fragment child(Fragment parent, Class<? extends Fragment> type) {
        // The first child fragment of the type; get() throws if the tab holds none.
        return parent.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    private static Map<String, Object> pendingPreAuth() {
        // An order still paying for rooms "1,2", or null when there is none yet, which is what
        // waitFor polls on.
        return server.db.table("orders").stream().filter(o -> "paying".equals(o.get("status"))
                && "1,2".equals(o.get("room_id"))).findFirst().orElse(null);
    }

    /** Opens the shop picker of a screen (its title) and picks the shop. */
    private static void chooseShop(Activity screen, String shop) {
        waitFor("the shop list", () -> {
            // The title is tapped again on each poll until the shop popup is showing, since the
            // list loads from the server.
            click(screen, R.id.title_tv);
            return popup() != null && popup().isShowing();
        });
        tapText(popup().getContentView(), shop);
    }

    /** The grid of the rooms chosen (each room-type row above it holds a grid of the same id). */
    private static View chosenRooms(Activity edit) {
        // The search stays among direct children of the container's parent, so the grids inside
        // the room-type rows are skipped.
        ViewGroup parent = (ViewGroup) edit.findViewById(R.id.rv_room_container).getParent();
        return find(parent, v -> v.getParent() == parent && v.getId() == R.id.gv_room_gridview);
    }

    private static void fillRoom(Activity add, int row, String type, String price, String no) {
        // The row index is the child index in the room container, where the add button appends
        // rows.
        View item = ((ViewGroup) add.findViewById(R.id.ll_vip_room_container)).getChildAt(row);
        ((TextView) item.findViewById(R.id.room_type_et)).setText(type);
        ((TextView) item.findViewById(R.id.room_price_et)).setText(price);
        ((TextView) item.findViewById(R.id.room_number_et)).setText(no);
    }

    private static void shows(View root, String... texts) {
        // All texts must be visible at once; their order does not matter.
        waitFor("the texts " + asList(texts), () -> visibleTexts(root).containsAll(asList(texts)));
    }

    private static List<String> texts(Activity screen) {
        return visibleTexts(screen.getWindow().getDecorView());
    }

    private static String textOf(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void toast(String text) {
        // Only the latest toast is compared, so a toast that a later one replaced is not seen.
        waitFor("the toast " + text, () -> text.equals(lastToast()));
    }

    /** Waits for a list row showing text, then taps it. */
    private static void pick(View list, String text) {
        // Waits for the row first, because lists fill after their requests answer.
        shows(list, text);
        tapText(list, text);
    }

    private static <T extends Activity> T tap(T screen, int id) {
        // Returns the screen so a call can be nested in next(...).
        click(screen, id);
        return screen;
    }

    /** Taps until the tap starts a screen (the screen first waits for its own requests). */
    private static <T extends Activity> T tapUntilStarted(T screen, int id) {
        waitFor("a screen opened by a tap", () -> {
            click(screen, id);
            // peek leaves the intent queued, so the next(...) around this call can still take it.
            return shadowOf(screen).peekNextStartedActivity() != null;
        });
        return screen;
    }

    private static <T extends Activity> T tapText(T screen, String text) {
        tapText(screen.getWindow().getDecorView(), text);
        return screen;
    }

    /** Taps what shows text: its clickable row, or its cell in a list or grid. */
    private static void tapText(View root, String text) {
        // Settling first lets the text appear before the search.
        settle();
        View view = find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        assertNotNull("\"" + text + "\" is not shown: " + visibleTexts(root), view);
        // Climbs from the text view until a view with a click listener or a direct child of a list
        // or grid is reached.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            // List and grid cells need performItemClick with their own position and id, so the
            // list's item listener fires.
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        settle();
    }

    /** The first visible view (depth first) that matches. */
    private static View find(View view, Predicate<View> match) {
        // An invisible view ends the search of its subtree with null; a visible match is returned.
        if (view.getVisibility() != View.VISIBLE || match.test(view)) {
            return view.getVisibility() == View.VISIBLE ? view : null;
        }
        // A plain view skips the loop and returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Presses keys of the amount keyboard (4 x 4 cells): digits, '.', '<' 删除, '=' 确定. */
    private static void keys(Activity screen, String keys) {
        MyKeyBoardView keyboard = screen.findViewById(R.id.keyboard_view);
        // Cells in reading order, four per row; '=' fills several cells and indexOf takes the
        // first, cell 7, and '0' maps to cell 12.
        String cells = "123<456=789=00.=";
        // Cells are taken to be spaced 6dp apart, converted to pixels by the screen density.
        float gap = 6 * keyboard.getResources().getDisplayMetrics().density;
        // Four cells and five gaps fill the width; the same holds for the height.
        float w = (keyboard.getWidth() - 5 * gap) / 4;
        float h = (keyboard.getHeight() - 5 * gap) / 4;
        for (char key : keys.toCharArray()) {
            int cell = cells.indexOf(key);
            // Centre of the cell: for '5' (cell 5) column 5 % 4 = 1 and row 5 / 4 = 1, so x = gap
            // + (w + gap) + w / 2.
            float x = gap + cell % 4 * (w + gap) + w / 2;
            float y = gap + cell / 4 * (h + gap) + h / 2;
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                // A down and then an up event at the same point count as one key press.
                keyboard.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
            }
            settle();
        }
    }

    /** Hands the finished child's result back to the screen that started it for one. */
    private static void returnTo(Activity parent, Activity child) {
        // The child must already be finishing, so its result code and intent are final.
        assertTrue(child.isFinishing());
        // The child's own start intent identifies which request of the parent this result answers.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    private static PopupWindow popup() {
        // The latest popup shown anywhere in the application, not only on one screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Lets the screens draw and the quick local requests answer. */
    private static void settle() {
        // Six rounds give 600 ms of looper time and about 120 ms of real time, during which local
        // request threads can answer.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            SystemClock.sleep(20);
        }
    }
}
