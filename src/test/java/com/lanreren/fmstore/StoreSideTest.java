/*
 * Drives the store and servicer shells end to end. Each test logs in as a seeded user with
 * loginAs, clicks through screens, follows the intents they start with next or open, and then
 * checks both the views and the rows in server.db. Server work happens off the test thread, so
 * every check that depends on it polls with waitFor. The static helpers at the bottom run the main
 * looper around taps, lay out RecyclerViews so their rows exist, read popup windows, and feed
 * pickers and for-result screens their results by hand. Tests share the static server and app, and
 * they read the database state that earlier steps in the same test wrote.
 */
package com.lanreren.fmstore;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanreren.fmstore.activity.CashCouponManageActivity;
import com.lanreren.fmstore.activity.CateList_Activity;
import com.lanreren.fmstore.activity.GoodsManageActivity;
import com.lanreren.fmstore.activity.JoinStepActivity;
import com.lanreren.fmstore.activity.MsgSettingActivity;
import com.lanreren.fmstore.activity.MsgSysListActivity;
import com.lanreren.fmstore.activity.OnlineAuthorizationRoomActivity;
import com.lanreren.fmstore.activity.PayBillManageActivity;
import com.lanreren.fmstore.activity.PerfectShopResultActivity;
import com.lanreren.fmstore.activity.PersonInfoActivity;
import com.lanreren.fmstore.activity.ReceivablesActivity;
import com.lanreren.fmstore.activity.RedPacketManageActivity;
import com.lanreren.fmstore.activity.RoleSelectActivity;
import com.lanreren.fmstore.activity.ServiceApplyActivity;
import com.lanreren.fmstore.activity.ServiceNoticeActivity;
import com.lanreren.fmstore.activity.SettingActivity;
import com.lanreren.fmstore.activity.StaffManageActivity;
import com.lanreren.fmstore.activity.StoreAlbumListActivity;
import com.lanreren.fmstore.activity.StoreCommentActivity;
import com.lanreren.fmstore.activity.StoreDevelopActivity;
import com.lanreren.fmstore.activity.StoreInfoActivity;
import com.lanreren.fmstore.activity.StoreListActivity;
import com.lanreren.fmstore.activity.StoreMsg_Activity;
import com.lanreren.fmstore.activity.StoreVerifyActivity;
import com.lanreren.fmstore.activity.SubmitResultActivity;
import com.lanreren.fmstore.activity.UpdateNameActivity;
import com.lanreren.fmstore.activity.WebViewActivity;
import com.lanreren.fmstore.activity.WebViewShowActivity;
import com.lanreren.fmstore.bean.HomeMenuBean;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.fragment.ServiceMineFragment;
import com.lanreren.fmstore.fragment.StoreHomeFragment;
import com.lanreren.fmstore.fragment.StoreMineFragment;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.UserUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store side: the shell and dashboard, Mine tab, roles, personal info, real-name verification, messages. */
public class StoreSideTest extends AppTestSupport {

    /**
     * Picks the operations centre on the role screen. Its web page lists the shops and exposes
     * shopDetail, share, verify and addStore links, and the join wizard started from that page
     * must add an application that the page then shows. Then the servicer side is picked from the
     * same role screen.
     */
    @Test
    public void operationsCentrePicksTheCentreOrTheServicerSide() throws Exception {
        RoleSelectActivity select = (RoleSelectActivity) loginAs("13800000005", RoleSelectActivity.class);
        click(select, R.id.center_tv);
        WebViewActivity centre = next(select, WebViewActivity.class);
        assertEquals("运营中心", centre.getIntent().getStringExtra("title"));
        String page = ServicerTest.page(centre); // every shop, and the centre's links
        assertTrue(page.contains("米店一号店 交易 ") && page.contains("米店酒店 交易 "));
        // Calls the page's shopDetail function with shop id "2". It must start StoreInfoActivity
        // with that shopId and type center.
        ServicerTest.js(centre, page, "shopDetail", "\"2\"");
        Intent shop = shadowOf(centre).getNextStartedActivity();
        assertEquals(StoreInfoActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("shopId"));
        assertEquals("center", shop.getStringExtra("type"));
        // Each pair holds a page function and the class-name suffix of the screen it must start,
        // checked with endsWith.
        String[][] links = {{"onShare", "ShareGalleryActivity"}, {"toVerify", "StoreVerifyActivity"}};
        for (String[] link : links) {
            ServicerTest.js(centre, page, link[0], null);
            assertTrue(shadowOf(centre).getNextStartedActivity().getComponent().getClassName().endsWith(link[1]));
        }
        // 商家入驻: the wizard's first step stores the application, which the page then lists
        ServicerTest.js(centre, page, "addStore", null);
        JoinStepActivity join = next(centre, JoinStepActivity.class);
        // The wizard's region picker needs the region list cached in SPUtil under pcdList, so the
        // form is filled only after it arrives.
        waitFor("the regions", () -> SPUtil.contains(app, "pcdList"));
        OnboardingTest.fill(join, R.id.et_name, "孙八", R.id.et_mobile, "13700000008", R.id.et_card, "330106199001011234",
                R.id.et_email, "sun@example.com", R.id.et_tel, "0571-88886666", R.id.et_detailAddr, "文二路8号");
        OnboardingTest.choose(join, R.id.cate_rl, CateList_Activity.class, "火锅");
        OnboardingTest.pickRegion(join, R.id.addr_rl);
        OnboardingTest.press(join, R.id.next_tv);
        // The wizard sends the application asynchronously, so this polls shop_verifies for a row
        // carrying the contact mobile typed above.
        waitFor("the application", () -> server.db.find("shop_verifies", "concat_mobile", "13700000008") != null);
        Object verifyId = server.db.find("shop_verifies", "concat_mobile", "13700000008").get("verify_id");
        // The centre page is fetched again and must now embed the new row's verify id as a JSON
        // field.
        assertTrue(ServicerTest.page(centre).contains("\"verifyId\":\"" + verifyId + "\""));
        // The role screen is still alive under the centre page. Choosing the servicer side there
        // must finish it.
        click(select, R.id.service_tv);
        ServicerActivity servicer = next(select, ServicerActivity.class);
        assertTrue(select.isFinishing());
        click(servicer, R.id.ll_mine); // the centre has no shop id; its settings still open
        // Waits until UserUtil holds a profile before the settings row is clicked.
        waitFor("the profile", () -> UserUtil.getUserInfo(app) != null);
        click(servicer, R.id.setting_rl);
        // SettingActivity must open without finishing itself during start.
        assertFalse(next(servicer, SettingActivity.class).isFinishing());
    }

    /**
     * A user flagged beService in the users table gets a role switch on both Mine pages. Each
     * switch finishes the current shell and stores the chosen role under the mobile: 1 for the
     * servicer side, 3 for the store side.
     */
    @Test
    public void userWithTwoRolesSwitchesBetweenStoreAndServicer() {
        user("13800000001").put("beService", 1); // the back office made the merchant a servicer too
        StoreHomeActivity home = store("13800000001");
        click(home, R.id.ll_mine);
        TextView toServicer = page(home, StoreMineFragment.class).findViewById(R.id.switch_tv);
        // The switch label names the current role only once the roles have loaded.
        waitFor("the roles", () -> "商家".contentEquals(toServicer.getText()));
        tap(toServicer);
        // popupList reads the latest PopupWindow, so it has to come after the tap that opened it.
        row(popupList(R.id.recycleView), "服务商").performClick();
        ServicerActivity servicer = next(home, ServicerActivity.class);
        assertTrue(home.isFinishing());
        assertEquals(1, UserUtil.getRoleInfo(app, "13800000001"));
        click(servicer, R.id.ll_mine);
        TextView toStore = page(servicer, ServiceMineFragment.class).findViewById(R.id.switch_tv);
        waitFor("the roles", () -> "服务商".contentEquals(toStore.getText()));
        tap(toStore);
        row(popupList(R.id.recycleView), "商家").performClick();
        next(servicer, StoreHomeActivity.class);
        assertEquals(3, UserUtil.getRoleInfo(app, "13800000001"));
    }

    /**
     * Changes the nickname through UpdateNameActivity's result, the sex through a dialog and the
     * avatar through the photo picker. It then checks the users row and the read-only verification
     * screen.
     */
    @Test
    public void personalInfoChangesNicknameSexAndAvatarAndShowsTheVerifiedIdentity() throws Exception {
        PersonInfoActivity info = personInfo("13800000001");
        waitFor("the profile", () -> "已认证".equals(text(info, R.id.verify_tv)) && "男".equals(text(info, R.id.sex_tv)));
        click(info, R.id.nick_rl);
        // forResult skips the plain started intent and returns the one started for a result, so
        // the name screen's result can be routed back to it.
        Intent request = forResult(info);
        UpdateNameActivity name = open(UpdateNameActivity.class, request);
        type(name, R.id.nick_et, "张掌柜");
        click(name, R.id.right_tv);
        // Saving asks for confirmation in an AlertDialog, and the result intent is read after its
        // positive button.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Activities built separately in Robolectric do not pass results to each other, so the
        // name screen's result intent is handed to the info screen here.
        shadowOf(info).receiveResult(request, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        waitFor("the new nickname", () -> "张掌柜".equals(text(info, R.id.user_nick_tv)));
        click(info, R.id.sex_rl);
        // The sex dialog's option is found by its text in the latest dialog's view tree.
        tap(textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女"));
        waitFor("the new sex", () -> "女".equals(text(info, R.id.sex_tv)));
        click(info, R.id.head_rl);
        pickPhoto(info);
        // The avatar column must turn from an empty string into the uploaded file's key, and the
        // files table must hold that key.
        waitFor("the avatar", () -> !"".equals(user("13800000001").get("avatar")));
        assertNotNull(server.db.find("files", "key", user("13800000001").get("avatar")));
        // The viewer receives the full URL: the server base URL, then files/, then the key.
        String avatar = server.baseUrl() + "files/" + user("13800000001").get("avatar");
        waitFor("the viewer of the avatar", () -> { // the picker opens until the new profile is in
            click(info, R.id.head_iv);
            Intent viewer = shadowOf(info).getNextStartedActivity();
            return viewer != null && avatar.equals(viewer.getStringExtra("curImageUrl"));
        });
        assertEquals("张掌柜", user("13800000001").get("user_nickname"));
        // sex is stored as a number, and 女 is stored as 2.
        assertEquals(2, num(user("13800000001").get("sex")));
        click(info, R.id.verify_rl);
        StoreVerifyActivity verified = next(info, StoreVerifyActivity.class);
        waitFor("the verified identity", () -> "张三".equals(text(verified, R.id.name_et)));
        // A verified identity is shown read-only: the submit button is gone and the ID card field
        // is disabled.
        assertEquals(View.GONE, verified.findViewById(R.id.tv_sure).getVisibility());
        assertFalse(verified.findViewById(R.id.card_et).isEnabled());
    }

    /**
     * Walks the verification form's checks in order. A 17-character ID is refused, then the front
     * photo is required. After submitting, a refusal sent through the review endpoint appears in
     * the messages with its reason and leads back to a prefilled form that can be sent again.
     */
    @Test
    public void staffVerifiesRealNameIsRefusedWithAReasonAndSubmitsAgain() throws Exception {
        PersonInfoActivity info = personInfo("13800000002");
        waitFor("the profile", () -> "未认证".equals(text(info, R.id.verify_tv)));
        click(info, R.id.verify_rl);
        StoreVerifyActivity verify = next(info, StoreVerifyActivity.class);
        type(verify, R.id.name_et, "李四");
        // This is 17 characters, one short of the 18 used in the next attempt, so the format check
        // raises its toast.
        type(verify, R.id.card_et, "11010119920202123");
        click(verify, R.id.tv_sure);
        assertEquals("请填写正确的身份证号", lastToast());
        type(verify, R.id.card_et, "110101199202021234");
        click(verify, R.id.tv_sure);
        assertEquals("请上传身份证正面照", lastToast());
        click(verify, R.id.upload_front_tv);
        // pickPhoto answers the picker this click opened. The button label changes once the upload
        // is done.
        pickPhoto(verify);
        waitFor("the front photo", () -> "更换身份证正面照".equals(text(verify, R.id.upload_front_tv)));
        click(verify, R.id.upload_behind_tv);
        pickPhoto(verify);
        waitFor("the back photo", () -> "更换身份证背面照".equals(text(verify, R.id.upload_behind_tv)));
        click(verify, R.id.tv_sure);
        SubmitResultActivity submitted = next(verify, SubmitResultActivity.class);
        assertEquals("提交成功，正在处理中", text(submitted, R.id.tv_result));
        // The verifications row is keyed by user_id 2, the id of this staff user.
        Map<String, Object> record = server.db.find("verifications", "user_id", 2);
        assertEquals("李四", record.get("real_name"));
        assertNotNull(server.db.find("files", "key", record.get("hand_idcard_behind")));
        // under review, then refused by the back office
        PersonInfoActivity again = open(PersonInfoActivity.class, new Intent(app, PersonInfoActivity.class));
        waitFor("the state", () -> "认证中".equals(text(again, R.id.verify_tv)));
        click(again, R.id.verify_rl);
        // While the review is pending, the verify row passes status 1 to the screen it starts
        // instead of opening the form.
        assertEquals(1, shadowOf(again).getNextStartedActivity().getIntExtra("status", 0));
        // pass 0 refuses, and the reason becomes the message text looked for below.
        review("13800000002", 0, "身份证照片不清晰");
        // type 1 selects the message list in which the refusal appears.
        StoreMsg_Activity messages = open(StoreMsg_Activity.class, new Intent(app, StoreMsg_Activity.class).putExtra("type", 1));
        RecyclerView rows = messages.findViewById(R.id.rv_msg);
        waitFor("the refusal", () -> row(rows, "身份证照片不清晰") != null);
        row(rows, "身份证照片不清晰").performClick();
        SubmitResultActivity refused = next(messages, SubmitResultActivity.class);
        assertEquals("身份证照片不清晰", text(refused, R.id.tv_reason));
        click(refused, R.id.tv_confirm);
        StoreVerifyActivity redo = next(refused, StoreVerifyActivity.class);
        waitFor("the form filled in", () -> "李四".equals(text(redo, R.id.name_et)));
        click(redo, R.id.tv_sure);
        next(redo, SubmitResultActivity.class);
        // After the second submit, record's status reads 0 and the user's is_verify reads 2, the
        // under-review values.
        assertEquals(0, num(record.get("status")));
        assertEquals(2, num(user("13800000002").get("is_verify")));
        // The resubmitted front photo must be stored as a file key, not an http URL, so a
        // prefilled photo goes back by key.
        assertFalse(String.valueOf(record.get("hand_idcard_front")).startsWith("http"));
    }

    /**
     * The dashboard opens on 全部门店, which hides the 收款 tile. Picking shop 1, inserting a 25.00
     * order and posting updateShopAmount must raise its amount by exactly 25.00 and its order
     * count by one. The 全部门店 total must then equal shop 1 plus shop 2.
     */
    @Test
    public void dashboardShowsTodaysFiguresAndFollowsTheChosenShop() {
        StoreHomeActivity home = store("13800000001");
        View page = page(home, StoreHomeFragment.class);
        GridView menu = page.findViewById(R.id.menu_gv);
        // The refreshing check keeps the figures read later from being caught in the middle of a
        // reload.
        waitFor("all shops' figures", () -> !menu(menu).isEmpty() && !refreshing(page));
        assertFalse(menu(menu).contains("收款")); // the default, the list's first row, is 全部门店
        chooseShop(page, "米店一号店");
        waitFor("shop 1's figures", () -> menu(menu).contains("收款") && !refreshing(page));
        // amount is never null here, because chooseShop returns only after the amount text is
        // non-empty.
        BigDecimal shop1 = amount(page);
        int orders = Integer.parseInt(text(page, R.id.today_order_num_tv));
        Map<String, Object> order = new LinkedHashMap<>(); // a customer pays shop 1 25.00
        order.put("shop_id", "1");
        order.put("mobile", "13911112222");
        order.put("status", "done");
        order.put("pay_amount", "25.00");
        // create_time is the current time in Unix seconds, so the order counts as today's.
        order.put("create_time", System.currentTimeMillis() / 1000);
        server.db.insert("orders", order);
        EventBus.getDefault().post(new MsgEvent("updateShopAmount")); // what the payment's push posts
        // For example, if shop 1 showed 100.00, the page must reach 125.00. BigDecimal.equals also
        // compares scale, so 125.0 would not match.
        waitFor("the new takings", () -> shop1.add(new BigDecimal("25.00")).equals(amount(page)));
        assertEquals(orders + 1, Integer.parseInt(text(page, R.id.today_order_num_tv)));
        chooseShop(page, "米店酒店");
        assertEquals("米店酒店", text(page, R.id.title_tv));
        BigDecimal shop2 = amount(page);
        tapTile(menu, "在线预授");
        // peek leaves the intent in the queue, so started below reads the same one.
        assertEquals("online", shadowOf(home).peekNextStartedActivity().getStringExtra("preType"));
        assertEquals(OnlineAuthorizationRoomActivity.class.getName(), started(home));
        chooseShop(page, "全部门店");
        assertEquals("米店掌柜", text(page, R.id.title_tv));
        assertFalse(menu(menu).contains("收款"));
        // The sum only matches if the all-shops figure includes the new order and keeps two
        // decimals, so that the scales match under equals.
        assertEquals(shop1.add(new BigDecimal("25.00")).add(shop2), amount(page));
    }

    @Test
    public void bannerShowsTheAdvertsPictures() {
        // picture searches the banner's subtree for a RoundedImageView that holds a drawable.
        View banner = page(store("13800000001"), StoreHomeFragment.class).findViewById(R.id.free_shop_iv);
        waitFor("the adverts' pictures", () -> picture(banner));
    }

    @Test
    public void menuTilesOpenTheirScreensAndStaffAreToldToBecomeAMerchant() {
        StoreHomeActivity home = store("13800000001");
        GridView menu = page(home, StoreHomeFragment.class).findViewById(R.id.menu_gv);
        waitFor("the shops", () -> !menu(menu).isEmpty() && !refreshing(page(home, StoreHomeFragment.class)));
        chooseShop(page(home, StoreHomeFragment.class), "米店一号店");
        // tiles and screens are paired by index. Each tap must start exactly that screen, which
        // started takes off the queue.
        String[] tiles = {"收款", "员工管理", "门店环境", "门店动态", "门店评价", "智能满减", "套餐管理", "红包管理", "代金劵管理"};
        Class<?>[] screens = {ReceivablesActivity.class, StaffManageActivity.class, StoreAlbumListActivity.class,
                StoreDevelopActivity.class, StoreCommentActivity.class, PayBillManageActivity.class,
                GoodsManageActivity.class, RedPacketManageActivity.class, CashCouponManageActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            tapTile(menu, tiles[i]);
            assertEquals(screens[i].getName(), started(home));
        }
        // A staff login also gets a 员工管理 tile, but tapping it must show a dialog and start no
        // screen.
        StoreHomeActivity staff = store("13800000002");
        View page = page(staff, StoreHomeFragment.class);
        GridView staffMenu = page.findViewById(R.id.menu_gv);
        waitFor("the staff menu", () -> menu(staffMenu).contains("员工管理"));
        assertEquals("米店小二", text(page, R.id.title_tv));
        tapTile(staffMenu, "员工管理");
        // Any showing dialog with this text counts, because getShownDialogs also keeps dialogs
        // opened earlier.
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && visibleTexts(d.getWindow().getDecorView()).contains("请先成为商家")));
        assertNull(shadowOf(staff).getNextStartedActivity());
    }

    /**
     * With a single role the switch is hidden. The mobile is masked down to its first three and
     * last four digits.
     */
    @Test
    public void mineTabShowsTheUserAndOpensItsRowsWithoutARoleSwitchForOneRole() {
        StoreHomeActivity home = store("13800000001");
        click(home, R.id.ll_mine);
        View mine = page(home, StoreMineFragment.class);
        waitFor("the header and roles", () -> "张老板".equals(text(mine, R.id.nickname_tv))
                && mine.findViewById(R.id.switch_tv).getVisibility() == View.GONE);
        assertEquals("138****0001", text(mine, R.id.mobile_tv));
        // rows and screens are paired by index, in the same way as the tiles above.
        int[] rows = {R.id.person_info_rl, R.id.msg_rl, R.id.store_info_rl, R.id.service_rl};
        Class<?>[] screens = {PersonInfoActivity.class, StoreMsg_Activity.class, StoreListActivity.class, ServiceApplyActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(mine.findViewById(rows[i]));
            assertEquals(screens[i].getName(), started(home));
        }
    }

    /**
     * Home shows the two newest notices with a bullet prefix and an unread dot. The centre lists
     * three notices in order. Reading both unread ones marks their rows, and the dot clears once
     * the home page resumes.
     */
    @Test
    public void messageCentreListsTheNoticesNewestFirstAndMarksOneRead() {
        StoreHomeActivity home = store("13800000001");
        View page = page(home, StoreHomeFragment.class);
        waitFor("the latest notices", () -> "• 米店一号店收款88.00元".equals(text(page, R.id.msg1_tv))
                && page.findViewById(R.id.home_dot_iv).getVisibility() == View.VISIBLE);
        assertEquals("• 春节期间结算时间调整为T+2", text(page, R.id.msg2_tv));
        tap(page.findViewById(R.id.msg_rl));
        StoreMsg_Activity centre = next(home, StoreMsg_Activity.class);
        RecyclerView rows = centre.findViewById(R.id.rv_msg);
        waitFor("the notices of every kind", () -> rows.getAdapter().getItemCount() == 3);
        List<String> texts = visibleTexts(rows);
        // indexOf over the visible texts follows display order, so a lower index means the row
        // sits higher in the list.
        assertTrue(texts.indexOf("春节期间结算时间调整为T+2") < texts.indexOf("米店掌柜新版本已上线，欢迎体验"));
        row(rows, "春节期间结算时间调整为T+2").performClick();
        waitFor("the notice read", () -> num(server.db.find("messages", "id", 2).get("is_read")) == 1);
        row(rows, "米店一号店收款88.00元").performClick();
        waitFor("the payment notice read", () -> num(server.db.find("messages", "id", 3).get("is_read")) == 1);
        // Calling onResume directly re-runs the home page's resume work while the centre stays
        // open.
        home.getSupportFragmentManager().findFragmentByTag(StoreHomeFragment.class.getName()).onResume(); // back home
        waitFor("the dot cleared", () -> page.findViewById(R.id.home_dot_iv).getVisibility() == View.GONE);
    }

    @Test
    public void emptyMessageListSaysSo() {
        // This BD user has no messages, so the centre must show its empty view.
        Activity bd = loginAs("13800000004", ServicerBDActivity.class);
        click(bd, R.id.msg_iv);
        StoreMsg_Activity centre = next(bd, StoreMsg_Activity.class);
        waitFor("the empty list", () -> centre.findViewById(R.id.empty_rl).getVisibility() == View.VISIBLE);
        assertEquals("暂无通知~", text(centre, R.id.empty_tv));
    }

    @Test
    public void systemNoticeListIsClearedWithQingkong() {
        // MsgSysListActivity has no entry in the app's code: the system opens it as the manifest declares it
        loginAs("13800000003", ServicerActivity.class);
        // type 3 selects this user's system notices, of which there are two.
        MsgSysListActivity list = open(MsgSysListActivity.class, new Intent(app, MsgSysListActivity.class).putExtra("type", 3));
        RecyclerView rows = list.findViewById(R.id.msg_rv);
        waitFor("the notices", () -> rows.getAdapter().getItemCount() == 2);
        // The right title button clears the list, and the server must flag every message of user 3
        // as deleted.
        click(list, R.id.right_tv);
        waitFor("the list cleared", () -> "已清空".equals(lastToast()));
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_rl).getVisibility());
        // where returns all of user 3's rows, not only the ones this list showed, and each one
        // must be flagged.
        for (Map<String, Object> m : server.db.where("messages", "user_id", 3)) {
            assertEquals(1, num(m.get("is_delete")));
        }
    }

    /**
     * Inserts a refusal notice for shop 3, then follows it to the web result page. There,
     * auditDetail must pass verify id 3 and the reason to PerfectShopResultActivity, and onEditor
     * must pass the id to JoinStepActivity.
     */
    @Test
    public void auditMessageOpensTheApplicationsResultPageWithItsProgressAndEditLinks() throws Exception {
        // the back office's notice that application 3 (城西美甲) was refused
        server.db.insert("messages", ServicerTest.row("user_id", 3, "side", 3, "push_type", 1, "type", "service_shop_auth",
                "category", 2, "title", "商家认证", "content", "营业执照已过期", "create_time", 1765200000, "is_read", 0,
                "is_delete", 0, "shop_id", 3, "order_id", 0));
        ServicerActivity servicer = (ServicerActivity) loginAs("13800000003", ServicerActivity.class);
        click(servicer, R.id.msg_iv);
        StoreMsg_Activity centre = next(servicer, StoreMsg_Activity.class);
        RecyclerView rows = centre.findViewById(R.id.rv_msg);
        waitFor("the notice", () -> row(rows, "营业执照已过期") != null);
        row(rows, "营业执照已过期").performClick();
        WebViewActivity web = next(centre, WebViewActivity.class);
        String page = ServicerTest.page(web);
        assertTrue(page.contains("城西美甲") && page.contains("审核未通过：营业执照已过期"));
        ServicerTest.js(web, page, "auditDetail", null);
        Intent progress = shadowOf(web).getNextStartedActivity();
        assertEquals(PerfectShopResultActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals("3", progress.getStringExtra("verifyId"));
        assertEquals("营业执照已过期", progress.getStringExtra("reason"));
        ServicerTest.js(web, page, "onEditor", null);
        Intent edit = shadowOf(web).getNextStartedActivity();
        assertEquals(JoinStepActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("3", edit.getStringExtra("verifyId"));
    }

    @Test
    public void servicerReadsTheAnnouncements() {
        ServicerActivity servicer = (ServicerActivity) loginAs("13800000003", ServicerActivity.class);
        click(servicer, R.id.notice_rl);
        ServiceNoticeActivity notices = next(servicer, ServiceNoticeActivity.class);
        RecyclerView rows = notices.findViewById(R.id.notice_rv);
        // The title of the table's first announcement is the one looked up in the list and passed
        // on to the page screen.
        String title = (String) server.db.table("announcements").get(0).get("title");
        waitFor("the announcements", () -> row(rows, title) != null);
        row(rows, title).performClick();
        WebViewShowActivity page = next(notices, WebViewShowActivity.class);
        assertEquals(title, page.getIntent().getStringExtra("title"));
    }

    /**
     * Notifications start out enabled in Robolectric's NotificationManager. After they are
     * disabled, a pause and resume must change the label, so the screen reads the setting again on
     * resume.
     */
    @Test
    public void notificationSettingShowsWhetherTheSystemLetsTheAppNotify() {
        StoreHomeActivity home = store("13800000001");
        click(home, R.id.ll_mine);
        tap(page(home, StoreMineFragment.class).findViewById(R.id.setting_rl));
        SettingActivity settings = next(home, SettingActivity.class);
        click(settings, R.id.msg_rl);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(MsgSettingActivity.class.getName(), intent.getComponent().getClassName());
        // The screen is built from the captured intent through a controller, so it can be paused
        // and resumed.
        ActivityController<MsgSettingActivity> screen = Robolectric.buildActivity(MsgSettingActivity.class, intent).setup();
        assertEquals("已开启", text(screen.get(), R.id.notify_status_tv));
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        screen.pause().resume();
        assertEquals("未开启", text(screen.get(), R.id.notify_status_tv));
    }

    /**
     * The learn entry opens the store shell in demo mode, with 0.00 takings and the default title.
     * Tapping a tile, the message row and person info must start no screen.
     */
    @Test
    public void servicerTriesTheStoreAppReadOnly() {
        ServicerActivity servicer = (ServicerActivity) loginAs("13800000003", ServicerActivity.class);
        click(servicer, R.id.rl_learn);
        StoreHomeActivity demo = next(servicer, StoreHomeActivity.class);
        View page = page(demo, StoreHomeFragment.class);
        GridView menu = page.findViewById(R.id.menu_gv);
        // 房间号管理 appears in the demo menu, and the wait also requires that no refresh is running.
        waitFor("the demo figures", () -> menu(menu).contains("房间号管理") && !refreshing(page));
        assertEquals("0.00", text(page, R.id.today_amount_tv));
        assertEquals("米店掌柜", text(page, R.id.title_tv));
        assertEquals(View.VISIBLE, demo.findViewById(R.id.ll_pre_license).getVisibility());
        tapTile(menu, "收款");
        tap(page.findViewById(R.id.msg_rl));
        click(demo, R.id.ll_mine);
        tap(page(demo, StoreMineFragment.class).findViewById(R.id.person_info_rl));
        assertNull(shadowOf(demo).getNextStartedActivity());
    }

    // ---- helpers ----

    private static StoreHomeActivity store(String mobile) {
        // The cast holds because loginAs is asked to reach StoreHomeActivity.
        return (StoreHomeActivity) loginAs(mobile, StoreHomeActivity.class);
    }

    private static String started(Activity screen) {
        // Takes the intent off the queue, so each call sees the next started screen. With nothing
        // started, the call throws a NullPointerException.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    private static int num(Object value) {
        // Database values can be Integer or Long, and both are read through Number.
        return ((Number) value).intValue();
    }

    private static Map<String, Object> user(String mobile) {
        return server.db.find("users", "mobile", mobile);
    }

    private static PersonInfoActivity personInfo(String mobile) {
        // Reaches personal info the way a user does: log in, open the Mine tab, then tap the
        // person info row.
        StoreHomeActivity home = store(mobile);
        click(home, R.id.ll_mine);
        tap(page(home, StoreMineFragment.class).findViewById(R.id.person_info_rl));
        return next(home, PersonInfoActivity.class);
    }

    /** The back office's review of a real-name verification on the stand-in. */
    private static void review(String mobile, int pass, String reason) throws Exception {
        // The reason is non-ASCII, so it is URL-encoded as UTF-8 before going into the query
        // string.
        try (Scanner in = new Scanner(new URL(server.baseUrl() + "admin/verify/review?mobile=" + mobile + "&pass=" + pass
                + "&msg=" + URLEncoder.encode(reason, "UTF-8")).openStream(), "UTF-8")) {
            // The \A delimiter makes next return the whole response, which must contain code 200.
            assertTrue(in.useDelimiter("\\A").next().contains("\"code\":200"));
        }
    }

    /** Picks a photo in the system picker that the screen opened. */
    private void pickPhoto(Activity screen) throws Exception {
        // A temporary .jpg in the app's cache dir is returned as a file Uri, in the same way a
        // picker returns its choice.
        File photo = File.createTempFile("photo", ".jpg", app.getCacheDir());
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        // The intent the picker was started with is answered with RESULT_OK and the file Uri.
        shadowOf(screen).receiveResult(forResult(screen), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** The screen started for a result (the next one started). */
    private static Intent forResult(Activity screen) {
        // The shadow records a for-result start in both of its queues, so the plain entry is
        // drained first to keep later next calls from seeing the picker.
        shadowOf(screen).getNextStartedActivity();
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    /** Taps the title, picks the shop in the popup and waits for its figures. */
    private static void chooseShop(View page, String shop) {
        ((TextView) page.findViewById(R.id.today_amount_tv)).setText("");
        // The amount text is blanked first, so the wait below ends only once the chosen shop's
        // figures are drawn.
        tap(page.findViewById(R.id.title_tv));
        RecyclerView shops = popupList(R.id.shop_rv);
        waitFor("the shops", () -> row(shops, shop) != null);
        row(shops, shop).performClick();
        waitFor(shop + "'s figures", () -> !text(page, R.id.today_amount_tv).isEmpty());
    }

    private static boolean refreshing(View page) {
        return ((SwipeRefreshLayout) page.findViewById(R.id.srl)).isRefreshing();
    }

    private static RecyclerView popupList(int id) {
        // Reads the app's most recent PopupWindow and looks for the list inside its content view.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static View page(FragmentActivity screen, Class<?> fragment) {
        // Looks fragments up by using their class name as the tag.
        return screen.getSupportFragmentManager().findFragmentByTag(fragment.getName()).getView();
    }

    private static List<String> menu(GridView menu) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Adapter items are HomeMenuBean objects, and names keep adapter order, so indexOf
            // gives a tile's position.
            names.add(((HomeMenuBean) menu.getAdapter().getItem(i)).getMenuName());
        }
        return names;
    }

    private static void tapTile(GridView menu, String name) {
        int position = menu(menu).indexOf(name);
        // With a null view, performItemClick calls the item listener directly. Idling the main
        // looper afterwards runs the work the click posted before any assert.
        menu.performItemClick(null, position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static BigDecimal amount(View page) {
        String text = text(page, R.id.today_amount_tv);
        // An empty text gives null instead of throwing on new BigDecimal.
        return text.isEmpty() ? null : new BigDecimal(text);
    }

    /** The row of a list that shows text (laid out first if its window hasn't yet). */
    private static View row(RecyclerView list, String text) {
        // A list whose window has not been laid out has width 0 and no child rows. Measuring it at
        // 720 wide and up to 1280 high creates rows that can be searched.
        if (list.getWidth() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the child views that exist are searched, so a row beyond the measured height is
            // not found.
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static View textView(View root, String text) {
        // contentEquals compares the TextView's CharSequence directly, whatever its type.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Searches depth first and returns the first matching view in child order.
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = textView(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a banner page (the home's RoundedImageView) in view shows a picture. */
    private static boolean picture(View view) {
        if (view instanceof RoundedImageView) {
            return ((RoundedImageView) view).getDrawable() != null;
        }
        // The loop condition also checks the type, so a view that is not a group ends the search
        // at once.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (picture(((android.view.ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static void tap(View view) {
        // Runs a second of pending main-looper work before the click, then drains whatever the
        // click posted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        // Throws if the id is missing or does not belong to a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Goes through the decor view so views anywhere in the activity's window are found.
        return text(screen.getWindow().getDecorView(), id);
    }
}
