/*
 * Drives the merchant side under Robolectric: the day's receipts and their filters, quick-search
 * presets, barcode and QR payments, refunds, the amount keyboard, goods orders and coupon
 * verification. Every test starts from home(), which logs in as the merchant and picks shop 1 in
 * the title popup, then taps through screens and compares what is shown with rows in server.db.
 * List rows are read from the BaseQuickAdapter's data and tapped by position after the
 * RecyclerView is laid out. answerOnce swaps one backend route for a single request, so failures
 * and empty answers can be played at a chosen moment.
 */
package com.lanreren.fmstore;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanreren.fmstore.activity.CheckCouponActivity;
import com.lanreren.fmstore.activity.CheckCouponResultActivity;
import com.lanreren.fmstore.activity.FastSearchActivity;
import com.lanreren.fmstore.activity.FastSearchTimesActivity;
import com.lanreren.fmstore.activity.ReceivabilesXcodeActivity;
import com.lanreren.fmstore.activity.ReceivablesActivity;
import com.lanreren.fmstore.activity.ReceivablesCodecActivity;
import com.lanreren.fmstore.activity.RefundDetailsActivity;
import com.lanreren.fmstore.activity.RefundDetailsStateActivity;
import com.lanreren.fmstore.activity.StoreOrderDetailActivity;
import com.lanreren.fmstore.activity.StoreScanActivity;
import com.lanreren.fmstore.bean.StoreOrder;
import com.lanreren.fmstore.fragment.QrcodeFragment;
import com.lanreren.fmstore.fragment.SweepcodeFragment;
import com.lanreren.fmstore.util.SPUtil;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Orders, refunds, verification and taking payments. The scanner has no
 * camera here: a test draws the code as a QR image, decodes it with ZXing and hands the result to
 * the screen's onScannerCompletion, as the scanner view does. The customer's side is the
 * stand-in's "payer/" paths, called over HTTP as the customer's phone would.
 */
@Config(shadows = {AppTestSupport.RealTabHost.class, AppTestSupport.RealTabSpec.class})
public class OrderPaymentTest extends AppTestSupport {
    // These codes are reused to find the orders they created by auth_code. Both have 18 digits,
    // unlike the 8-digit code the large-payment test scans first and expects to be refused.
    private static final String WECHAT_CODE = "134567890123456789";
    private static final String ALIPAY_CODE = "284567890123456789";

    @Test
    public void receiptsOfTodayComeFifteenAPageAndFilterByWalletAndState() {
        StoreHomeActivity home = home();
        RecyclerView list = cashList(home);
        // The first page holds 15 rows.
        assertEquals(15, rows(list).size());
        // 16 receipts and one refund are seeded for today
        waitFor("the second page", () -> {
            // Scrolling to the last row is what the test uses to make the list load its next page.
            // The lambda repeats until both pages, 15 + 2 rows, are loaded.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return rows(list).size() == 17;
        });
        assertEquals("17", text(home, R.id.record_tv));
        // filter taps the choice and then the popup's confirm; the count text changes once the
        // list reloads.
        filter(home, R.id.wechat_ll);
        waitFor("the WeChat rows", () -> "10".equals(text(home, R.id.record_tv)));
        // Every loaded row must have that payment type.
        for (StoreOrder row : rows(list)) {
            assertEquals("wechat", row.payment_type);
        }
        filter(home, R.id.refund_ll);
        waitFor("the refunds", () -> rows(list).size() == 1 && "退款".equals(rows(list).get(0).order_type));
        // The refund filter shows one row, and the amount shown is the refund's negative sum.
        assertEquals("¥-20.00", text(home, R.id.order_amount_tv));
    }

    @Test
    public void aQuickSearchPresetIsCheckedSavedAndAppliedToTheList() {
        StoreHomeActivity home = home();
        cashList(home);
        click(home, R.id.search_iv);
        FastSearchActivity fast = next(home, FastSearchActivity.class);
        // The search screen shows a ProgressDialog while it loads the presets. That dialog is the
        // latest one, so its closing means the presets are loaded.
        waitFor("the presets", () -> !((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
        click(fast, R.id.save1_tv);
        // Saving the empty first slot is refused.
        assertEquals("请填写完整的信息", lastToast());
        type(fast, R.id.name1_et, "午市微信");
        click(fast, R.id.channel1_rl);
        // pick sets the options dialog's NumberPicker and confirms. The values 2, 1 and 3 chosen
        // here are expected to be stored as platform 2, way 1 and recent_days 7.
        pick(2);
        click(fast, R.id.way1_rl);
        pick(1);
        click(fast, R.id.date1_rl);
        pick(3);
        // lunchHours returns the times screen so that its result can be replayed for the second
        // preset.
        FastSearchTimesActivity times = lunchHours(fast);
        click(fast, R.id.save1_tv);
        waitFor("the saved preset", () -> server.db.table("fast_searches").size() == 1);
        Map<String, Object> preset = server.db.table("fast_searches").get(0);
        assertEquals("2 1 7 11:00:00 14:00:00", preset.get("platform") + " " + preset.get("way") + " "
                + preset.get("recent_days") + " " + preset.get("time_start") + " " + preset.get("time_end"));
        // The saved preset's name appears on the home's first quick-search button.
        waitFor("the quick-search button", () -> "午市微信".equals(text(home, R.id.fast1_tv)));
        click(home, R.id.fast1_tv);
        // WeChat rows of 11:00-14:00 in the last 7 days: four receipts and the refund at 12:50
        waitFor("the preset's rows", () -> "5".equals(text(home, R.id.record_tv)));
        // from 全部门店 (the popup's first row) a preset is saved for the shops 1,2 and listed again
        click(home, R.id.title_tv);
        // The shop popup's list is tapped by position; the title then shows the merchant name
        // instead of a shop name.
        tap((RecyclerView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.shop_rv), 0);
        waitFor("全部门店", () -> "米店掌柜".equals(text(home, R.id.title_tv)));
        click(home, R.id.search_iv);
        FastSearchActivity all = next(home, FastSearchActivity.class);
        waitFor("the presets", () -> !((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
        type(all, R.id.name1_et, "全店午市");
        click(all, R.id.date1_rl);
        pick(3);
        click(all, R.id.start1_rl);
        // The times screen is opened here but not used. The first screen's result, 11:00 to 14:00,
        // is delivered to this search screen as if it had been chosen again.
        next(all, FastSearchTimesActivity.class);
        shadowOf(all).receiveResult(new Intent(all, FastSearchTimesActivity.class),
                shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());
        click(all, R.id.save1_tv);
        // With all shops chosen, the preset is stored with shop_id "1,2".
        waitFor("the preset of 1,2", () -> server.db.where("fast_searches", "shop_id", "1,2").size() == 1);
        // Finishing this search screen and opening a new one shows that the presets are listed
        // again from the backend.
        all.finish();
        click(home, R.id.search_iv);
        FastSearchActivity again = next(home, FastSearchActivity.class);
        waitFor("the preset listed", () -> "全店午市".equals(text(again, R.id.name1_et)));
    }

    /** Sets the preset's hours to 11:00-14:00 on the times screen and hands them back. */
    private static FastSearchTimesActivity lunchHours(FastSearchActivity fast) {
        click(fast, R.id.start1_rl);
        FastSearchTimesActivity times = next(fast, FastSearchTimesActivity.class);
        setTime(times, 11, 0);
        // end_ll switches the picker to the end time before the second setTime.
        click(times, R.id.end_ll);
        setTime(times, 14, 0);
        // right_tv confirms and sets the times screen's result. receiveResult then delivers it to
        // the search screen, with a new intent naming the times screen as the request.
        click(times, R.id.right_tv);
        shadowOf(fast).receiveResult(new Intent(fast, FastSearchTimesActivity.class),
                shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());
        return times;
    }

    @Test
    public void aNewQuickSearchPresetEditedAgainIsUpdatedNotAddedTwice() throws Exception {
        StoreHomeActivity home = home();
        cashList(home);
        click(home, R.id.search_iv);
        FastSearchActivity fast = next(home, FastSearchActivity.class);
        waitFor("the presets", () -> !((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
        type(fast, R.id.name1_et, "午市");
        click(fast, R.id.date1_rl);
        pick(3);
        lunchHours(fast);
        click(fast, R.id.save1_tv);
        waitFor("the saved preset", () -> server.db.table("fast_searches").size() == 1);
        // The edit starts only after awaitQuiet returns, so it acts on the preset as saved.
        awaitQuiet();
        click(fast, R.id.edit1_tv);
        type(fast, R.id.name1_et, "晚市");
        click(fast, R.id.save1_tv);
        waitFor("the renamed preset", () -> server.db.table("fast_searches").stream().anyMatch(p -> "晚市".equals(p.get("name"))));
        // Exactly one row after the rename: the edit updated the preset's row rather than
        // inserting a second one.
        assertEquals(1, server.db.table("fast_searches").size());
    }

    @Test
    public void aBarcodePaymentIsPaidAtOnceAndShowsPaidInTheListAndTheDetail() throws Exception {
        StoreHomeActivity home = home();
        ReceivablesActivity pay = receivables(home);
        // 88.5K types 8, 8, ., 5 and OK; the amount is stored as 88.50.
        keys(pay, "88.5K");
        ReceivablesCodecActivity codec = next(pay, ReceivablesCodecActivity.class);
        // fragment() returns only a fragment that has a view, so the barcode fragment must be on
        // screen to be scanned.
        scan(fragment(codec, SweepcodeFragment.class), WECHAT_CODE);
        paidAndHome(codec);
        Map<String, Object> order = order("auth_code", WECHAT_CODE);
        // The order is paid at once: status done, the amount to two decimals, and the wallet in
        // payment_type.
        assertEquals("88.50 done wechat", order.get("pay_amount") + " " + order.get("status") + " " + order.get("payment_type"));

        RecyclerView list = cashList(home);
        // Opens the detail from the list row that carries the new order's id.
        StoreOrderDetailActivity detail = openRow(home, list, String.valueOf(order.get("id")), StoreOrderDetailActivity.class);
        waitFor("the detail", () -> "¥88.50".equals(text(detail, R.id.pay_amount_tv)));
        assertEquals(order.get("order_sn"), text(detail, R.id.order_num_tv));
        assertEquals("收款成功", text(detail, R.id.state_tv));
        // right_tv, the button refundForm uses to open the refund, shows for a paid order.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.right_tv).getVisibility());
    }

    @Test
    public void aLargePaymentWaitsForTheCustomerWhileTheScreenPolls() throws Exception {
        StoreHomeActivity home = home();
        ReceivablesActivity pay = receivables(home);
        keys(pay, "1500K");
        ReceivablesCodecActivity codec = next(pay, ReceivablesCodecActivity.class);
        SweepcodeFragment sweep = fragment(codec, SweepcodeFragment.class);
        scan(sweep, "99887766");
        // An 8-digit code is refused with a toast asking for a refreshed code.
        waitFor("the refusal", () -> "付款码无效，请顾客刷新付款码后重试".equals(lastToast()));
        scan(sweep, ALIPAY_CODE);
        // The order exists as soon as the code is scanned, but it stays paying until the customer
        // confirms.
        waitFor("the pending order", () -> order("auth_code", ALIPAY_CODE) != null);
        assertEquals("paying", order("auth_code", ALIPAY_CODE).get("status"));
        // Six seconds of looper time let the screen's polling run; because the order is still
        // paying, no screen is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(codec).getNextStartedActivity());
        // the next poll fails, as a dropped connection does; the screen polls on
        answerOnce("api/order/shop_order/showOrderStatus", r -> {
            throw new IllegalStateException("connection dropped");
        });
        get(server.baseUrl() + "payer/confirm?auth_code=" + ALIPAY_CODE);
        paidAndHome(codec);
        Map<String, Object> order = order("auth_code", ALIPAY_CODE);
        assertEquals("1500.00 done alipay", order.get("pay_amount") + " " + order.get("status") + " " + order.get("payment_type"));
    }

    @Test
    public void aCollectionQrIsPaidWhenTheCustomerOpensItsLink() throws Exception {
        StoreHomeActivity home = home();
        ReceivablesActivity pay = receivables(home);
        keys(pay, "66K");
        ReceivablesCodecActivity codec = next(pay, ReceivablesCodecActivity.class);
        ((ViewGroup) codec.findViewById(android.R.id.tabs)).getChildAt(1).performClick();
        ImageView[] qr = new ImageView[1];
        // Waits for a QrcodeFragment whose iv_qrcode has a drawable, and keeps the last one found
        // in the one-element array so the lambda can hand it out.
        waitFor("the collection QR", () -> {
            for (Fragment f : codec.getSupportFragmentManager().getFragments()) {
                if (f instanceof QrcodeFragment && f.getView() != null
                        && ((ImageView) f.getView().findViewById(R.id.iv_qrcode)).getDrawable() != null) {
                    qr[0] = f.getView().findViewById(R.id.iv_qrcode);
                }
            }
            return qr[0] != null;
        });
        // The shown bitmap's pixels are read row by row and decoded back into the link that the QR
        // holds.
        Bitmap image = ((BitmapDrawable) qr[0].getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        String link = decode(image.getWidth(), image.getHeight(), pixels).getText();
        // The collection order is stored with pay_from 二维码收款 and waits in paying.
        Map<String, Object> order = order("pay_from", "二维码收款");
        assertEquals("paying", order.get("status"));
        get(link + "&wallet=alipay");
        assertEquals("66.00 done alipay", order.get("pay_amount") + " " + order.get("status") + " " + order.get("payment_type"));

        RecyclerView list = cashList(home);
        StoreOrderDetailActivity detail = openRow(home, list, String.valueOf(order.get("id")), StoreOrderDetailActivity.class);
        waitFor("the detail", () -> "二维码收款".equals(text(detail, R.id.pay_way_tv)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.right_tv).getVisibility());
    }

    @Test
    public void aRefundNeedsTheOperationPasswordAtMostTheAmountAndShowsItsState() {
        // Sets the operation password on user 1 before login, so the refund form is checked
        // against it.
        server.db.find("users", "id", 1).put("refund_pwd", "246810");
        StoreHomeActivity home = home();
        RecyclerView list = cashList(home);
        RefundDetailsActivity refund = refundForm(home, list);
        // Order 16 is expected to have 40.00 refundable.
        assertEquals("可退金额:40.00元", text(refund, R.id.tv_refundk_money));
        type(refund, R.id.tv_refund_money, "30");
        type(refund, R.id.et_refund_pwd, "111111");
        click(refund, R.id.refund_ok);
        // A wrong password is refused, and the toast counts down the remaining tries.
        waitFor("the wrong password", () -> "操作密码错误，还可输入2次，请检查后再次输入".equals(lastToast()));
        type(refund, R.id.et_refund_pwd, "246810");
        click(refund, R.id.refund_ok);
        waitFor("the refund", () -> "退款成功".equals(lastToast()));
        // On success the form finishes.
        assertTrue(refund.isFinishing());
        Map<String, Object> order = server.db.find("orders", "id", 16);
        // Refunding 30 of 40 leaves the order partly refunded, with 30.00 recorded.
        assertEquals("refund_part 30.00", order.get("status") + " " + order.get("refunded_amount"));

        // The refund adds a row to today's list, so the count goes from 17 to 18.
        waitFor("the refund row", () -> "18".equals(text(home, R.id.record_tv)));
        // Refund rows are found by "r" followed by the refund id.
        RefundDetailsStateActivity state = openRow(home, list, "r2", RefundDetailsStateActivity.class);
        waitFor("the refund state", () -> "退款完成".equals(text(state, R.id.tv_refund_state)));
        assertEquals("¥30.00", text(state, R.id.tv_refund_money));
        assertEquals(order.get("order_sn"), text(state, R.id.tv_refund_order_original));

        RefundDetailsActivity again = refundForm(home, list);
        assertEquals("可退金额:10.00元", text(again, R.id.tv_refundk_money));
        type(again, R.id.tv_refund_money, "20");
        // Typing more than the remaining 10.00 is capped to 10.00 in the field.
        assertEquals("10.00", text(again, R.id.tv_refund_money));
        type(again, R.id.et_refund_pwd, "246810");
        click(again, R.id.refund_ok);
        waitFor("the rest refunded", () -> server.db.where("refunds", "order_id", 16).size() == 2);
        // The two refunds reach the full 40.00, and the order becomes fully refunded.
        assertEquals("refund_done 40.00", order.get("status") + " " + order.get("refunded_amount"));
    }

    @Test
    public void theAmountKeyboardRefusesZeroAndCapsAt100000() {
        ReceivablesActivity pay = receivables(home());
        // A zero amount is refused when OK is pressed.
        keys(pay, "0K");
        assertEquals("输入金额不正确", lastToast());
        // D first deletes what the earlier keys left, then 10000 is typed.
        keys(pay, "D10000");
        assertEquals("10000", text(pay, R.id.tv_price));
        // One more digit would give 100001; the field caps it at 100000 and warns.
        keys(pay, "1");
        assertEquals("100000", text(pay, R.id.tv_price));
        assertEquals("最大限额为100000元", lastToast());
        // None of these keys started a checkout.
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void verifiedGoodsOrdersListAndFilterByState() {
        StoreHomeActivity home = home();
        click(home, R.id.ll_goods);
        RecyclerView list = home.findViewById(R.id.goods_rv);
        waitFor("the goods orders", () -> rows(list).size() == 5); // the tab's default: 全部门店
        click(home, R.id.state_tv);
        // Row 1 of the state popup is the verified state.
        tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recycleView), 1);
        waitFor("the verified ones", () -> rows(list).size() == 1 && "done".equals(rows(list).get(0).status));
        assertEquals("已核销", text(home, R.id.state_tv));
        assertEquals("¥28.00", text(home, R.id.order_amount_tv));
        // The next order-list request answers with no data, so the list's empty case can be
        // checked.
        answerOnce("api/merchant/order/orderList", r -> BackendServer.noData("暂无数据"));
        click(home, R.id.state_tv);
        tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recycleView), 0);
        waitFor("the server's answer", () -> "暂无数据".equals(lastToast()));
        // After the empty answer, the pull-to-refresh spinner of the list's parent must have
        // stopped.
        assertFalse(((SwipeRefreshLayout) list.getParent()).isRefreshing());
    }

    @Test
    public void aCustomersCodeIsVerifiedOnceAndTheSecondScanShowsWhy() throws Exception {
        StoreHomeActivity home = home();
        click(home, R.id.ll_goods);
        click(home, R.id.scan_tv);
        StoreScanActivity scanner = next(home, StoreScanActivity.class);
        // The scanned text is a link that carries the coupon's product_sn as a query parameter.
        String code = "https://m.shop-backend.example/order/code?product_sn=T100000000001";
        scan(scanner, code);
        CheckCouponActivity check = next(scanner, CheckCouponActivity.class);
        waitFor("the verification", () -> "验券成功".equals(text(check, R.id.state_tv)));
        assertEquals("双人下午茶套餐", text(check, R.id.tv_info));
        Map<String, Object> order = order("product_sn", "T100000000001");
        // The verified order records status done and verifier_id 1.
        assertEquals("done 1", order.get("status") + " " + order.get("verifier_id"));

        click(home, R.id.scan_tv);
        StoreScanActivity again = next(home, StoreScanActivity.class);
        scan(again, code);
        // The second scan still opens the check screen, which then forwards to the failure result.
        CheckCouponResultActivity result = next(next(again, CheckCouponActivity.class), CheckCouponResultActivity.class);
        assertEquals("验券失败", text(result, R.id.tv_result));
        assertEquals("该券已使用", text(result, R.id.tv_reason));
        click(result, R.id.tv_confirm);
        // Confirming the failure reopens the scanner.
        next(result, StoreScanActivity.class);
    }

    @Test
    public void theStandaloneBarcodeScreenTakesItsFixedAmount() throws Exception {
        home();
        // Opened directly; this screen takes no typed amount.
        ReceivabilesXcodeActivity screen = open(ReceivabilesXcodeActivity.class, new Intent(app, ReceivabilesXcodeActivity.class));
        scan(screen, WECHAT_CODE);
        // Success shows as a toast ending in pay_status=2. String.valueOf turns a missing toast
        // into "null" rather than throwing.
        waitFor("the payment", () -> String.valueOf(lastToast()).endsWith("pay_status=2"));
        Map<String, Object> order = order("auth_code", WECHAT_CODE);
        // The amount stored is the screen's fixed 0.01.
        assertEquals("0.01 done", order.get("pay_amount") + " " + order.get("status"));
    }

    // ---- helpers

    /** The checkout's "支付成功", after which it opens the store home. */
    private static void paidAndHome(ReceivablesCodecActivity codec) {
        waitFor("the payment", () -> "支付成功".equals(lastToast()));
        // The next started screen must be StoreHomeActivity; if none was started, this throws
        // NullPointerException.
        assertEquals(StoreHomeActivity.class.getName(), shadowOf(codec).getNextStartedActivity().getComponent().getClassName());
    }

    /** The merchant's home with shop 1 chosen in the title's popup (the default is 全部门店, the list's first row). */
    private StoreHomeActivity home() {
        StoreHomeActivity home = (StoreHomeActivity) loginAs("13800000001", StoreHomeActivity.class);
        // storeInfo in SPUtil shows that the shop list has loaded, which the title popup needs.
        waitFor("the shop list", () -> SPUtil.contains(app, "storeInfo"));
        click(home, R.id.title_tv);
        // Row 1 is shop 1; row 0 would keep all shops.
        tap((RecyclerView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.shop_rv), 1);
        waitFor("shop 1", () -> "米店一号店".equals(text(home, R.id.title_tv)));
        return home;
    }

    private static RecyclerView cashList(StoreHomeActivity home) {
        // Switches to the cash tab and waits for at least one row.
        click(home, R.id.ll_cash);
        RecyclerView list = home.findViewById(R.id.cash_rv);
        waitFor("the receipts", () -> rows(list).size() > 0);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<StoreOrder> rows(RecyclerView list) {
        // getData is the adapter's loaded rows, not only the views that are bound.
        return ((BaseQuickAdapter<StoreOrder, ?>) list.getAdapter()).getData();
    }

    /** Taps the list row of the order (or "r"+refund id) and returns the screen it opens. */
    private static <T extends Activity> T openRow(Activity home, RecyclerView list, String id, Class<T> screen) {
        // Each round searches the loaded rows; when the id is missing it scrolls to the end to
        // load the next page and lets waitFor try again. The tap happens inside the condition, so
        // it runs only once the row is found.
        waitFor("row " + id, () -> {
            for (StoreOrder row : rows(list)) {
                if (id.equals(row.id)) {
                    tap(list, rows(list).indexOf(row));
                    return true;
                }
            }
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return false;
        });
        return next(home, screen);
    }

    private static RefundDetailsActivity refundForm(StoreHomeActivity home, RecyclerView list) {
        StoreOrderDetailActivity detail = openRow(home, list, "16", StoreOrderDetailActivity.class);
        waitFor("the refund button", () -> detail.findViewById(R.id.right_tv).getVisibility() == View.VISIBLE);
        // the button needs the user's real-name state, which the detail fetches beside the order
        waitFor("the refund form", () -> {
            // Clicks on every round until a started screen is recorded, since earlier clicks may
            // come before the real-name state has arrived.
            click(detail, R.id.right_tv);
            return shadowOf(detail).peekNextStartedActivity() != null;
        });
        return next(detail, RefundDetailsActivity.class);
    }

    private static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // A RecyclerView in a popup may not be laid out yet, and then
        // findViewHolderForAdapterPosition returns null. It is measured at exactly 720 wide and at
        // most 1280 high, then laid out.
        if (list.getWidth() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        }
        // Idling lets the scroll and the layout bind the row before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the cash filter, taps one choice and applies it. */
    private static void filter(StoreHomeActivity home, int choice) {
        click(home, R.id.filter_rl);
        // The popup is the latest one, the one filter_rl opened; choice and sure_tv are found
        // inside its content.
        PopupWindow pop = shadowOf(home.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(choice).performClick();
        pop.getContentView().findViewById(R.id.sure_tv).performClick();
    }

    private static ReceivablesActivity receivables(StoreHomeActivity home) {
        GridView menu = home.findViewById(R.id.menu_gv);
        // The grid's adapter fills after login, so the test waits for items before clicking item
        // 0, which opens the receivables screen.
        waitFor("the menu", () -> menu.getAdapter() != null && menu.getAdapter().getCount() > 0);
        menu.performItemClick(null, 0, 0);
        return next(home, ReceivablesActivity.class);
    }

    /** Taps keys of the amount keyboard: digits, '.', D (delete) and K (OK). */
    private static void keys(ReceivablesActivity pay, String keys) {
        View keyboard = pay.findViewById(R.id.keyboard_view);
        // Idling first lets the keyboard be laid out, so its width and height are known.
        shadowOf(Looper.getMainLooper()).idle();
        for (char key : keys.toCharArray()) {
            // The string lays out the 4x4 keyboard row by row. indexOf returns the first cell
            // holding the key, so K maps to cell 7 and . to cell 14.
            int cell = "123D456K789K0?.K".indexOf(key);
            // Each cell maps to its centre: column cell % 4, row cell / 4. For example, '5' is
            // cell 5, column 1 and row 1, so x = 1.5 * width / 4 and y = 1.5 * height / 4.
            float x = (cell % 4 + 0.5f) * keyboard.getWidth() / 4;
            float y = (cell / 4 + 0.5f) * keyboard.getHeight() / 4;
            // A down and then an up at the same point make one tap.
            keyboard.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            keyboard.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        // Returns the first fragment of the type that has a view; a fragment whose view is not
        // created yet is skipped.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The code as the scanner reads it: drawn as a QR image, decoded by ZXing, handed to the screen. */
    private static void scan(OnScannerCompletionListener screen, String code) throws Exception {
        // Encodes at 200 by 200 and copies the matrix into ARGB pixels row by row: index i maps to
        // x = i % 200 and y = i / 200. Set bits become black and the rest white.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = matrix.get(i % 200, i / 200) ? 0xFF000000 : 0xFFFFFFFF;
        }
        Result result = decode(200, 200, pixels);
        // The parsed result is the second argument; the third, the bitmap, is null.
        screen.onScannerCompletion(result, ResultParser.parseResult(result), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Result decode(int width, int height, int[] pixels) throws Exception {
        // HybridBinarizer turns luminance into black and white, and MultiFormatReader tries its
        // known formats, throwing NotFoundException when none is found.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
    }

    /** Chooses a row in the options picker on screen and confirms. */
    private static void pick(int index) {
        // The options picker is taken to be the latest dialog. Its first NumberPicker is set by
        // value, which fires no change listener, and then 确定 is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        first(root, NumberPicker.class, null).setValue(index);
        first(root, TextView.class, "确定").performClick();
    }

    private static void setTime(FastSearchTimesActivity times, int hour, int minute) {
        TimePicker picker = times.findViewById(R.id.timePicker);
        // Moving to a different value first makes the final set a real change. The picker's change
        // callback then reports the target time even when the picker already showed it.
        picker.setHour((hour + 1) % 24);
        picker.setMinute((minute + 1) % 60);
        picker.setHour(hour);
        picker.setMinute(minute);
    }

    private static <T extends View> T first(View view, Class<T> type, String text) {
        // A null text matches any view of the type. With a text, the view is cast to TextView, so
        // type must be a TextView class.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The stand-in answers the path's next request as once does: a failing server or a dropped connection. */
    private static void answerOnce(String path, BackendServer.Route once) {
        // Reads the server's private routes map by reflection and replaces the path's route.
        Map<String, BackendServer.Route> routes = ReflectionHelpers.getField(server, "routes");
        BackendServer.Route route = routes.get(path);
        // The wrapper puts the original route back before calling once. The restore therefore
        // holds even when once throws, and only one request is affected.
        routes.put(path, r -> {
            routes.put(path, route);
            return once.handle(r);
        });
    }

    /** The stand-in's order with this value (a customer's code, a way of paying), or null. */
    private static Map<String, Object> order(String key, String value) {
        // Returns null when no order has that value, which the waits above rely on.
        return server.db.find("orders", key, value);
    }

    /** The customer's phone opening one of the stand-in's payer links. */
    private static String get(String url) throws Exception {
        // The \A delimiter makes Scanner read the whole body as one token. An empty body has no
        // token and gives the empty string. Both streams close on exit.
        try (InputStream in = new URL(url).openStream(); Scanner body = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return body.hasNext() ? body.next() : "";
        }
    }

    private static String text(Activity screen, int id) {
        // Uses findViewById directly, with no search for the shown view.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
