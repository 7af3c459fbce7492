/*
 * Runs the servicer, BD and store-owner screens under Robolectric and checks that the figures they
 * show follow from a known set of payments. The @Before method empties the orders table and
 * inserts four payments, and every test then logs in, opens a tab and moves from screen to screen.
 * Each step waits for the next started activity or for list rows before it asserts. The H5 pages
 * are fetched over HTTP with OkHttp, their bridge calls are replayed by reflection and their forms
 * are posted. The shared state is the static server database, which tests read and change, and the
 * click throttle map in ClickUtil, which tapRow resets.
 */
package com.lanreren.fmstore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.github.mikephil.charting.charts.BarChart;
import com.lanreren.fmstore.activity.PaymentCodeActivity;
import com.lanreren.fmstore.activity.PersonInfoActivity;
import com.lanreren.fmstore.activity.ProfitDetailActivity;
import com.lanreren.fmstore.activity.ProfitStatisticsActivity;
import com.lanreren.fmstore.activity.ServiceInfoActivity;
import com.lanreren.fmstore.activity.ServiceManageActivity;
import com.lanreren.fmstore.activity.ServiceOperateActivity;
import com.lanreren.fmstore.activity.ServiceShopOrderActivity;
import com.lanreren.fmstore.activity.ShareSelectActivity;
import com.lanreren.fmstore.activity.ShopAddActivity;
import com.lanreren.fmstore.activity.ShopAddPartnerActivity;
import com.lanreren.fmstore.activity.ShopHelpActivity;
import com.lanreren.fmstore.activity.ShopOrderDateActivity;
import com.lanreren.fmstore.activity.ShopPartnerActivity;
import com.lanreren.fmstore.activity.ShopSearchActivity;
import com.lanreren.fmstore.activity.ShopVerifyActivity;
import com.lanreren.fmstore.activity.ShopWarnActivity;
import com.lanreren.fmstore.activity.TradeStatisticsActivity;
import com.lanreren.fmstore.activity.WebViewActivity;
import com.lanreren.fmstore.activity.WebViewShowActivity;
import com.lanreren.fmstore.bean.ServiceOperate;
import com.lanreren.fmstore.bean.ServiceShopOrder;
import com.lanreren.fmstore.bean.ShopHelp;
import com.lanreren.fmstore.bean.ShopManage;
import com.lanreren.fmstore.bean.ShopPartner;
import com.lanreren.fmstore.bean.ShopVerify;
import com.lanreren.fmstore.bean.ShopVerifyV1;
import com.lanreren.fmstore.bean.ShopWarn;
import com.lanreren.fmstore.bean.TongjiShop;
import com.lanreren.fmstore.bean.TongjiShopProfit;
import com.lanreren.fmstore.fragment.ServiceBDHomeFragment;
import com.lanreren.fmstore.fragment.ServiceBDStatisticsFragment;
import com.lanreren.fmstore.fragment.ServiceExtendFragment;
import com.lanreren.fmstore.fragment.ServiceHomeFragment;
import com.lanreren.fmstore.fragment.ServiceMineFragment;
import com.lanreren.fmstore.fragment.ServiceStatisticsFragment;
import com.lanreren.fmstore.fragment.StoreAnalysisFragment;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Statistics and the service-provider side: the servicer and BD homes and their screens. */
public class ServicerTest extends AppTestSupport {
    /**
     * Login numbers for the two provider roles; the servicer's merchant list holds two shops and
     * the BD's holds one, as the tests below assert.
     */
    private static final String SERVICER = "13800000003";
    private static final String BD = "13800000004";
    /**
     * Fixed once when the class loads, in epoch seconds: a run starting at t seconds gives t −
     * 864000. Whether this payment falls in the current month decides which monthly totals the
     * statistics tests expect.
     */
    private static final long TEN_DAYS_AGO = System.currentTimeMillis() / 1000 - 10 * 86400;

    /** Known payments: shop 1 takes 100 by code and 50 by face today; shop 2 took 400 ten days ago and 200 today, 20 refunded. */
    @Before
    public void payments() {
        // Clearing first means every test sees exactly the four payments below plus any it inserts
        // itself.
        server.db.table("orders").clear();
        // Hour and minute are reset, but seconds and milliseconds keep the current clock value.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        // Takes the later of that near-midnight time and one minute ago, so today's payments never
        // fall on yesterday. At 00:00:40, one minute ago is 23:59:40 of the previous day, so the
        // 00:00:40 value wins. At any later hour, one minute ago wins.
        long now = Math.max(today.getTimeInMillis() / 1000, System.currentTimeMillis() / 1000 - 60);
        pay(1, 100, "done", "pay", now);
        pay(1, 50, "done", "facePay", now);
        // Shop 2's payment today is partly refunded: 200 paid, 20 back. The net 180, against the
        // 400 taken ten days ago, is what the warning checks rely on.
        pay(2, 200, "refund_part", "pay", now).put("refund_amount", 20);
        pay(2, 400, "done", "pay", TEN_DAYS_AGO);
    }

    /**
     * True when the epoch-seconds time is on or after the first day of this month at 00:00:00. Run
     * on the 25th, ten days ago is the 15th and gives true. Run on the 5th, it lands in the
     * previous month and gives false.
     */
    private static boolean inThisMonth(long time) {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        // Seconds are multiplied up to milliseconds to compare with the Calendar value; the month
        // start's milliseconds are not cleared, so a payment in that first second may compare
        // either way.
        return time * 1000 >= month.getTimeInMillis();
    }

    /** A payment as the orders area keeps it. */
    private static Map<String, Object> pay(int shop, double amount, String status, String way, long time) {
        // The order number joins the time and the double amount, so a payment of 100 at time t
        // gets "SN" + t + "100.0". Payment type is always wechat; the way field separates code
        // payments ("pay") from face payments ("facePay").
        return server.db.insert("orders", row("shop_id", shop, "order_sn", "SN" + time + amount, "pay_amount", amount,
                "status", status, "payment_type", "wechat", "way", way, "create_time", time, "mobile", ""));
    }

    /**
     * Builds a row from alternating key, value arguments. Keys must be Strings, or the cast
     * throws. An odd count throws ArrayIndexOutOfBoundsException on the last key. A repeated key
     * keeps its later value.
     */
    static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    // ------------------------------------------------------------------ helpers

    private static Fragment tab(Activity home, Class<? extends Fragment> type) {
        // Tab fragments are looked up by their class's full name as the tag.
        Fragment fragment = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag(type.getName());
        // Returns as soon as the tab has a view, or at once if no fragment with that tag exists.
        // In that case the result is null and the caller's next lookup fails.
        waitFor(type.getSimpleName(), () -> fragment == null || fragment.getView() != null);
        return fragment;
    }

    /**
     * Needs the fragment's view to exist; tab() waits for that before returning.
     */
    private static View in(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    private static void tap(View view) {
        // Idling first runs anything already posted, such as list binding or click listeners set
        // up late. Idling after runs whatever the click posted, like starting a screen or showing
        // a toast, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity starts, not opened. */
    private static Intent waitStarted(Activity from) {
        // Peeks without consuming until some start is recorded. The get below then removes it, so
        // a second call waits for a further start.
        waitFor("a screen started from " + from.getClass().getSimpleName(),
                () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the next screen keeping its controller (to take it through pause and resume). */
    private static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        Intent intent = waitStarted(from);
        // Fails at once if the screen started is not the type asked for, before building anything.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume, and the controller is
        // kept for later lifecycle steps.
        return Robolectric.buildActivity(type, intent).setup();
    }

    // ------------------------------------------------------------------ the H5 pages (shared)

    /** The page that the screen's web view loaded, fetched from the stand-in with the same URL. */
    static String page(WebViewActivity screen) throws Exception {
        // The URL the activity handed to its web view, including the token and the query
        // parameters.
        String url = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
        // A plain GET of the same address, so the test reads the HTML the screen would have shown.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    /**
     * Does what the page's link android.name(...) does (Robolectric's WebView runs no script): calls
     * the bridge that the screen registered with the link's argument, the first one holding the text given.
     */
    static void js(WebViewActivity screen, String page, String name, String holding) throws Exception {
        // The object the screen registered under the name "android", which the page's links call.
        Object bridge = shadowOf((WebView) screen.findViewById(R.id.webView)).getJavascriptInterface("android");
        String call = "android." + name + "(";
        // Each pass looks for the next occurrence of "android.name(" after the previous one, so
        // later links are tried when an earlier one does not hold the text.
        for (int at = page.indexOf(call); at >= 0; at = page.indexOf(call, at + 1)) {
            String rest = page.substring(at + call.length());
            // A call written as "android.name()" gets no argument. Otherwise the text after
            // "JSON.stringify(" is parsed as one JSON value and passed as its JSON text. For
            // android.goDevicebind(JSON.stringify("2")), the argument becomes "2" with its quotes.
            // Any other argument form fails to parse.
            Object[] args = rest.startsWith(")") ? new Object[0] : new Object[]{JsonParser.parseReader(
                    new JsonReader(new StringReader(rest.substring("JSON.stringify(".length())))).toString()};
            // With no text to hold, the first occurrence is used whatever its argument; with text,
            // only one-argument calls containing it match.
            if (holding == null || args.length == 1 && ((String) args[0]).contains(holding)) {
                // The bridge method is found by name with no parameters or a single String,
                // matching the arguments built above.
                Method method = bridge.getClass().getMethod(name, args.length == 0 ? new Class<?>[0] : new Class<?>[]{String.class});
                method.setAccessible(true); // the bridge's class is not public
                method.invoke(bridge, args);
                // Runs anything the bridge posted to the main thread, such as starting a screen,
                // before the caller checks it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when no occurrence matched; the message shows the call prefix followed by the
        // text sought, or null.
        throw new AssertionError("no " + call + holding + ") on the page");
    }

    /** The servicer's page of its first merchant (shop 1), as 商户管理 opens it. */
    static WebViewActivity merchantPage() {
        // Path from the home tab's merchant tile to the servicer's list of its two shops, then the
        // first row.
        Activity home = loginAs(SERVICER, ServicerActivity.class);
        tap(in(tab(home, ServiceHomeFragment.class), R.id.rl_shop_manage));
        ServiceManageActivity manage = next(home, ServiceManageActivity.class);
        waitRows(manage.findViewById(R.id.rv_manage), 2);
        tapRow(manage.findViewById(R.id.rv_manage), 0);
        WebViewActivity page = next(manage, WebViewActivity.class);
        // The detail URL must carry the logged-in user's token and shopId=1, so the first row is
        // shop 1.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("serviceDetail?token="
                + UserUtil.getLoginInfo(page).token + "&source=app&phone=android&shopId=1"));
        return page;
    }

    /** The servicer's page of its partner 赵BD, as 我的合伙人 opens it. */
    static WebViewActivity partnerPage() {
        // Opens the partner tile, then the partner list, which must hold exactly one row, then
        // that row's page.
        Activity home = loginAs(SERVICER, ServicerActivity.class);
        tap(in(tab(home, ServiceHomeFragment.class), R.id.rl_partner));
        ShopPartnerActivity partners = next(home, ShopPartnerActivity.class);
        click(partners, R.id.my_partner_rl);
        ShopAddPartnerActivity list = next(partners, ShopAddPartnerActivity.class);
        waitRows(list.findViewById(R.id.rv_partner), 1);
        tapRow(list.findViewById(R.id.rv_partner), 0);
        return next(list, WebViewActivity.class);
    }

    /** Posts the page's form for path as its script does: the fields given and the form's hidden ones (the token...). */
    static String submit(String page, String path, String fields) throws Exception {
        // The form is found by its action attribute; if the page has none, indexOf returns −1 and
        // substring throws.
        String form = page.substring(page.indexOf("<form action='/" + path + "'"));
        // Only hidden inputs written with single-quoted attributes, in the order type, name,
        // value, are picked up, and only inside this form up to its closing tag.
        Matcher hidden = Pattern.compile("type='hidden' name='(\\w+)' value='([^']*)'").matcher(form.substring(0, form.indexOf("</form>")));
        StringBuilder body = new StringBuilder(fields);
        while (hidden.find()) {
            // Hidden values are appended as they appear, without URL encoding. Fields
            // "dividend_ratio=35&face_dividend_ratio=45" with one hidden token field become
            // "dividend_ratio=35&face_dividend_ratio=45&token=…".
            body.append('&').append(hidden.group(1)).append('=').append(hidden.group(2));
        }
        // The path has no leading slash because baseUrl() already ends with one, as the notice URL
        // check in the home test shows.
        return new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).post(RequestBody.create(
                MediaType.parse("application/x-www-form-urlencoded"), body.toString())).build()).execute().body().string();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static List<?> rows(View list) {
        // Reads the adapter's data list rather than the laid-out children, so rows count even
        // before they are bound.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData();
    }

    /** Waits until the list shows n rows. */
    private static List<?> waitRows(View list, int n) {
        // Waits for exactly n rows. A list that grows past n, or never reaches it, leaves the wait
        // to fail.
        waitFor(n + " rows", () -> rows(list).size() == n);
        return rows(list);
    }

    /** Taps a row as a person does (after a while: the screens drop a second tap within 1.5 s). */
    private static void tapRow(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        // The view holder exists only once the row has been laid out, and the tap below needs its
        // item view.
        waitFor("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        // Moving the main clock on 2 s passes the 1.5 s window in which a second tap is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The static ClickUtil map "lastTimes" keeps when each view was last clicked. Clearing it
        // means a tap on a row recorded earlier in the same run is not taken as a repeat.
        ReflectionHelpers.<Map<?, ?>>getStaticField(ClickUtil.class, "lastTimes").clear();
        tap(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    private static String loadedUrl(Activity screen, int webViewId) {
        return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void servicerHomeShowsItsNameNoticesAndWarningDotThenFaqAndAdvert() throws Exception {
        Activity home = loginAs(SERVICER, ServicerActivity.class);
        Fragment homeTab = tab(home, ServiceHomeFragment.class);
        // The title is filled in after the home data arrives, so it is polled rather than read at
        // once.
        waitFor("the servicer's name", () -> "城东服务商".equals(text(in(homeTab, R.id.title_tv))));
        // shop 2's trade fell from 400 to 180 this week: a warning, so the dot shows
        assertEquals(View.VISIBLE, in(homeTab, R.id.warn_red_iv).getVisibility());
        // The notices show as child text views inside notice_tv.
        waitFor("the notices", () -> visibleTexts(in(homeTab, R.id.notice_tv)).contains("服务商分润规则说明"));
        // The first notice child opens its H5 page in a separate web screen.
        tap(((ViewGroup) in(homeTab, R.id.notice_tv)).getChildAt(0));
        WebViewShowActivity notice = next(home, WebViewShowActivity.class);
        assertEquals(server.baseUrl() + "h5/notice_1", loadedUrl(notice, R.id.web_view));

        tap(in(homeTab, R.id.rl_problem));
        WebViewShowActivity faq = next(home, WebViewShowActivity.class);
        assertEquals("常见问题", text(faq.findViewById(R.id.title_tv)));
        assertTrue(loadedUrl(faq, R.id.web_view).startsWith(server.baseUrl() + "h5/askedQuestion?token="));
        // The FAQ page is fetched separately to check its HTML, since this screen registers no
        // script bridge.
        assertTrue(!new OkHttpClient().newCall(new Request.Builder().url(loadedUrl(faq, R.id.web_view)).build()).execute()
                .body().string().contains("jsBack")); // no bridge here, so no 返回 link calling it

        tap(in(homeTab, R.id.rl_fmad));
        // The advert tile only shows a toast and starts nothing, which the null check confirms.
        assertEquals("敬请期待...", lastToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void bdHomeHasNoHelpOrPartnerTilesAndSeesOnlyItsMerchants() throws Exception {
        Activity home = loginAs(BD, ServicerBDActivity.class);
        Fragment homeTab = tab(home, ServiceBDHomeFragment.class);
        // Null means these tiles are not in the BD home's layout at all, not merely hidden.
        assertNull(in(homeTab, R.id.rl_shop_help));
        assertNull(in(homeTab, R.id.rl_partner));
        tap(in(homeTab, R.id.rl_fmad));
        // The BD's toast text has no trailing dots, unlike the servicer's.
        assertEquals("敬请期待", lastToast());

        tap(in(homeTab, R.id.rl_shop_manage));
        ServiceManageActivity manage = next(home, ServiceManageActivity.class);
        // the device given to the BD sits in shop 1
        assertEquals("米店一号店", ((ShopManage) waitRows(manage.findViewById(R.id.rv_manage), 1).get(0)).merchant_alias);
        tapRow(manage.findViewById(R.id.rv_manage), 0); // and its page takes it by the same rule
        assertTrue(page(next(manage, WebViewActivity.class)).contains("<p>米店一号店</p>"));

        tap(in(homeTab, R.id.rl_shop_reject));
        ShopVerifyActivity verify = next(home, ShopVerifyActivity.class);
        // The audit screen is told which role opened it through the "type" extra.
        assertEquals("BD", verify.getIntent().getStringExtra("type"));
        // The BD has no rejected records, so the empty view shows instead of rows.
        waitFor("the empty list", () -> verify.findViewById(R.id.empty_rl).getVisibility() == View.VISIBLE);

        // the BD's statistics: its one merchant, 150 taken today
        tap(home.findViewById(R.id.ll_manage));
        Fragment stats = tab(home, ServiceBDStatisticsFragment.class);
        // Waits on the merchant count, then reads the trade total: 100 by code plus 50 by face in
        // shop 1 today.
        waitFor("the BD's totals", () -> "1".equals(text(in(stats, R.id.shop_num_tv))));
        assertEquals("150.00", text(in(stats, R.id.trade_money_tv)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the chart's drawing in real pixels
    public void statisticsTabComputesTradeAndProfitFromThePayments() {
        Activity home = loginAs(SERVICER, ServicerActivity.class);
        tap(home.findViewById(R.id.ll_manage));
        Fragment stats = tab(home, ServiceStatisticsFragment.class);
        // Monthly trade is 730.00 with four orders when the ten-day-old 400 is in this month, that
        // is 100 + 50 + 200 + 400 − 20 refunded. Otherwise it is 330.00 with three orders. Either
        // way the payments come from two shops.
        boolean old = inThisMonth(TEN_DAYS_AGO);
        waitFor("the month's trade", () -> (old ? "730.00" : "330.00").equals(text(in(stats, R.id.jiaoyi_money_tv))));
        assertEquals(old ? "4" : "3", text(in(stats, R.id.jiaoyi_orders_tv)));
        assertEquals("2", text(in(stats, R.id.jiaoyi_shops_tv)));
        waitFor("the totals", () -> "2".equals(text(in(stats, R.id.shop_num_tv))));
        // This total counts all four payments whatever the month, net of the 20 refunded: 750 − 20
        // = 730, shown without decimals.
        assertEquals("730", text(in(stats, R.id.trade_money_tv)));
        assertEquals("1", text(in(stats, R.id.shop_noactive_tv)));
        waitFor("the subsidies", () -> "50".equals(text(in(stats, R.id.jjbutie_money_tv))));
        assertEquals("20", text(in(stats, R.id.hdbutie_money_tv)));
        BarChart chart = (BarChart) in(stats, R.id.barChart);
        waitFor("the chart", () -> chart.getData() != null);
        // A 700 × 300 ARGB bitmap gives the chart real pixels to draw into, which the native
        // graphics mode allows.
        Bitmap drawn = Bitmap.createBitmap(700, 300, Bitmap.Config.ARGB_8888);
        chart.layout(0, 0, 700, 300);
        chart.draw(new Canvas(drawn)); // the days' bars in the data set's colour
        // Scans row y = 250, near the bottom, for any pixel in the bar colour; one match shows at
        // least one bar was drawn.
        assertTrue(IntStream.range(0, 700).anyMatch(x -> drawn.getPixel(x, 250) == Color.parseColor("#9CC0FF")));
        // switching to 有效订单数 asks again and redraws the chart
        Object amounts = chart.getData();
        tap(in(stats, R.id.jiaoyi_orders_rl));
        assertEquals(View.VISIBLE, in(stats, R.id.view_jy_order).getVisibility());
        // Equal values are not enough here: the chart must receive a fresh data object from the
        // new request.
        waitFor("the order chart", () -> chart.getData() != amounts);
    }

    @Test
    public void tradeStatisticsSearchOpensTheMerchantsScanAndFaceOrders() {
        Activity home = loginAs(SERVICER, ServicerActivity.class);
        tap(home.findViewById(R.id.ll_manage));
        Fragment stats = tab(home, ServiceStatisticsFragment.class);
        tap(in(stats, R.id.jiaoyi_tongji_rl));
        TradeStatisticsActivity trade = next(home, TradeStatisticsActivity.class);
        // Both shops must be listed before the search narrows them.
        waitRows(trade.findViewById(R.id.trade_rv), 2);
        // "一号" matches only shop 1's name, leaving one row whose amount is 100 + 50 = 150.00.
        type(trade, R.id.search_et, "一号");
        TongjiShop shop = (TongjiShop) waitRows(trade.findViewById(R.id.trade_rv), 1).get(0);
        assertEquals("150.00", shop.pay_amount);
        tapRow(trade.findViewById(R.id.trade_rv), 0);
        ServiceShopOrderActivity orders = next(trade, ServiceShopOrderActivity.class);
        assertEquals("1", orders.getIntent().getStringExtra("shopId"));
        // The order screen holds the scan tab first and the face tab second.
        List<Fragment> tabs = orders.getSupportFragmentManager().getFragments();
        // The scan tab lists only the 100 code payment, not the 50 taken by face.
        ServiceShopOrder scanned = (ServiceShopOrder) waitRows(in(tabs.get(0), R.id.rv_order), 1).get(0);
        assertEquals("100.00", scanned.pay_amount);
        // The face tab nests its own fragments, and the first child lists every face payment.
        Fragment faceAll = tabs.get(1).getChildFragmentManager().getFragments().get(0);
        ServiceShopOrder face = (ServiceShopOrder) waitRows(in(faceAll, R.id.order_part_rv), 1).get(0);
        assertEquals("facePay", face.pay_from);

        // the dates: the end may not come before the start
        tap(in(tabs.get(0), R.id.start_tv));
        ShopOrderDateActivity dates = next(orders, ShopOrderDateActivity.class);
        DatePicker picker = dates.findViewById(R.id.datePicker);
        Calendar day = Calendar.getInstance();
        // Start date set to today, then end_ll switches the picker to the end date.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(dates, R.id.end_ll);
        day.add(Calendar.DATE, -1);
        // The end date is one day before the start, so confirming must be refused.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(dates, R.id.right_tv);
        assertEquals("结束日期必须大于开始日期", lastToast());
        // The screen stays open after the refusal, so the chosen dates are not handed back.
        assertTrue(!dates.isFinishing());
    }

    @Test
    public void profitStatisticsFiltersByCategoryAndOpensTheDetail() {
        Activity home = loginAs(SERVICER, ServicerActivity.class);
        tap(home.findViewById(R.id.ll_manage));
        tap(in(tab(home, ServiceStatisticsFragment.class), R.id.shouyi_more_rl));
        ProfitStatisticsActivity profit = next(home, ProfitStatisticsActivity.class);
        View list = profit.findViewById(R.id.profit_rv);
        waitRows(list, 4); // 分润 of the two merchants and the two subsidies
        // Filtering to one category leaves a single row of type 7 totalling 50.00, and the header
        // total follows it.
        click(profit, R.id.jj_butie_tv);
        TongjiShopProfit device = (TongjiShopProfit) waitRows(list, 1).get(0);
        assertEquals(7, device.type);
        assertEquals("50.00", device.total_amount);
        assertEquals("¥50.00", text(profit.findViewById(R.id.order_amount_tv)));
        // Back to the profit-share category: one row for each of the two merchants.
        click(profit, R.id.fenrun_tv);
        waitRows(list, 2);
        tapRow(list, 0);
        ProfitDetailActivity detail = next(profit, ProfitDetailActivity.class);
        // one row a payment this month and one a subsidy; 100 paid today earns 0.20
        List<?> rows = waitRows(detail.findViewById(R.id.profit_rv), inThisMonth(TEN_DAYS_AGO) ? 6 : 5);
        boolean found = false;
        for (Object row : rows) {
            // The search goes through every row because the test does not fix the order of the
            // detail rows.
            found |= "0.20".equals(((TongjiShopProfit) row).pay_amount) && "米店一号店".equals(((TongjiShopProfit) row).name);
        }
        assertTrue(found);
    }

    @Test
    public void operatingDataSortsTheMerchantsAndOpensTheirDetail() throws Exception {
        Activity home = loginAs(SERVICER, ServicerActivity.class);
        tap(in(tab(home, ServiceHomeFragment.class), R.id.rl_operate));
        ServiceOperateActivity operate = next(home, ServiceOperateActivity.class);
        View list = operate.findViewById(R.id.rv_operate);
        waitRows(list, 2);
        click(operate, R.id.money_rl); // ascending (as listed before), then descending once answered
        // The first tap's request has answered; the order is still shop 1 first.
        awaitQuiet();
        assertEquals("米店一号店", ((ServiceOperate) rows(list).get(0)).shop_name);
        click(operate, R.id.money_rl);
        // After the second tap, shop 2 leads, since its net 580.00 exceeds shop 1's 150.00.
        waitFor("sorted by amount", () -> "米店酒店".equals(((ServiceOperate) rows(list).get(0)).shop_name));
        ServiceOperate first = (ServiceOperate) rows(list).get(0);
        assertEquals("580.00", first.pay_amount); // 400 and 200 less 20 refunded
        // 580 × 0.38% = 2.204, shown as 2.20.
        assertEquals("2.20", first.ratio); // the 0.38% fee
        tapRow(list, 0);
        WebViewActivity web = next(operate, WebViewActivity.class);
        String page = page(web); // the shop's figures, and its orders through the bridge
        assertTrue(page.contains("米店酒店") && page.contains("有效交易 2 笔，580.00 元"));
        // The order link takes no argument; its screen receives shop 2's id.
        js(web, page, "storeOrder", null);
        assertEquals("2", next(web, ServiceShopOrderActivity.class).getIntent().getStringExtra("shopId"));
    }

    @Test
    public void merchantDetailPageManagesTheMerchantThroughTheBridge() throws Exception {
        WebViewActivity detail = merchantPage();
        String page = page(detail); // shop 1's page, with its owner and its rows
        assertTrue(page.contains("米店一号店") && page.contains("张老板 13800000001") && page.contains("套餐（2）"));
        js(detail, page, "onTitle", null);
        assertEquals("商户详情", text(detail.findViewById(R.id.title_tv)));
        // Each pair is a bridge method and the screen it must open for shop 1.
        String[][] features = {{"product", "GoodsManageActivity"}, {"coupon", "CashCouponManageActivity"},
                {"bonus", "RedPacketManageActivity"}, {"paybill", "PayBillManageActivity"}, {"album", "StoreAlbumActivity"},
                {"shopDetail", "StoreInfoActivity"}, {"bindDevice", "DeviceBindH5Activity"}};
        for (String[] feature : features) {
            js(detail, page, feature[0], null);
            Intent opened = shadowOf(detail).getNextStartedActivity();
            // getShortClassName may start with a dot and a package part; the regex removes
            // everything up to the last dot, so ".activity.GoodsManageActivity" becomes
            // "GoodsManageActivity".
            assertEquals(feature[1], opened.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            // getNextStartedActivity consumes each start, so every pass reads the screen its own
            // call opened.
            assertEquals("1", opened.getStringExtra("shopId"));
        }

        js(detail, page, "onUser", null);
        // The user link's start is waited for instead of read at once.
        assertEquals(ServiceInfoActivity.class.getName(), waitStarted(detail).getComponent().getClassName());

        // the payment code: none until a device with a collection code is bound to the shop
        js(detail, page, "payQrcode", null);
        PaymentCodeActivity code = next(detail, PaymentCodeActivity.class);
        assertEquals("米店一号店", text(code.findViewById(R.id.shop_tv)));
        click(code, R.id.save_pic_tv);
        assertEquals("未绑定商家收款码，暂不能保存图片", lastToast());
        // Gives device 3, which belongs to shop 1, a collection code. The next opening of the
        // payment code screen then shows that code instead of refusing to save.
        server.db.find("devices", "id", 3).put("qr_code", "FMQR0001");
        js(detail, page, "payQrcode", null);
        PaymentCodeActivity bound = next(detail, PaymentCodeActivity.class);
        waitFor("the code", () -> "FMQR0001".equals(text(bound.findViewById(R.id.shop_code_tv))));
        js(detail, page, "jsBack", null);
        // The back link closes the web screen itself.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void searchFindsMerchantsByName() throws Exception {
        Activity home = loginAs(SERVICER, ServicerActivity.class);
        tap(in(tab(home, ServiceHomeFragment.class), R.id.rl_shop_manage));
        ServiceManageActivity manage = next(home, ServiceManageActivity.class);
        click(manage, R.id.search_rl);
        ShopSearchActivity search = next(manage, ShopSearchActivity.class);
        // typed a key at a time: the keyboard stays up
        EditText field = search.findViewById(R.id.search_et);
        // Shows the keyboard on the field before typing, so the check below is whether typing
        // keeps it up.
        search.showInputMethod(field);
        // Appending one character at a time triggers a search for each keystroke rather than a
        // single one.
        field.append("酒");
        field.append("店");
        assertTrue(shadowOf((InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        awaitQuiet(); // both keystrokes' searches have answered
        assertEquals("米店酒店", ((ShopManage) waitRows(search.findViewById(R.id.search_rv), 1).get(0)).merchant_alias);
        // A name matching no shop empties the list and shows the empty view.
        type(search, R.id.search_et, "没有这家");
        waitFor("the empty view", () -> search.findViewById(R.id.empty_rl).getVisibility() == View.VISIBLE);
        // no row of the earlier search is left to tap (its list is empty now)
        assertEquals(0, rows(search.findViewById(R.id.search_rv)).size());
    }

    @Test
    public void auditEntryHelpAndWarningListsComeFromTheRecords() {
        // as onboarding keeps them: the servicer's draft of a merchant, and a user's shop application
        Map<String, Object> draft = server.db.insert("shop_verifies", row("user_id", 3, "status", "",
                "shop_name", "新店草稿", "mobile", "13700000009", "create_time", System.currentTimeMillis() / 1000));
        // The id is given by insert, so verify_id can only be set to it afterwards; the resumed
        // entry must carry this same id.
        String draftId = Db.text(draft.get("id"));
        draft.put("verify_id", draftId);
        // A user's application naming servicer "3", still pending with status 0, which makes the
        // help dot appear.
        server.db.insert("shop_applies", row("user_id", 2, "mobile", "13800000002", "user_nickname", "李店员",
                "servicer_id", "3", "status", 0, "verify_id", "", "add_time", System.currentTimeMillis() / 1000));
        Activity home = loginAs(SERVICER, ServicerActivity.class);
        Fragment homeTab = tab(home, ServiceHomeFragment.class);
        waitFor("the help dot", () -> in(homeTab, R.id.help_red_iv).getVisibility() == View.VISIBLE);

        tap(in(homeTab, R.id.rl_shop_reject));
        ShopVerifyActivity verify = next(home, ShopVerifyActivity.class);
        // The 设备标签 button is hidden for the servicer's audit screen.
        assertEquals(View.GONE, verify.findViewById(R.id.right_tv).getVisibility()); // no 设备标签 here
        Fragment rejected = verify.getSupportFragmentManager().getFragments().get(0);
        // the servicer's rejected records, with their reasons
        View refused = in(rejected, R.id.rv_reject);
        waitFor("西湖美发", () -> rows(refused).stream().anyMatch(v -> "西湖美发".equals(((ShopVerify) v).shop_name)));
        int index = 0;
        // The wait above guarantees the row exists, so this index search stops inside the list.
        while (!"西湖美发".equals(((ShopVerify) rows(refused).get(index)).shop_name)) {
            index++;
        }
        tapRow(refused, index);
        Intent result = shadowOf(verify).getNextStartedActivity();
        // The rejected record's id and its reason both travel to the screen that lets the servicer
        // edit it.
        assertEquals("2", result.getStringExtra("verifyId"));
        assertEquals("门店内景照片不清晰，请重新上传", result.getStringExtra("reason"));

        tap(in(homeTab, R.id.rl_shop_add));
        ShopAddActivity entries = next(home, ShopAddActivity.class);
        assertEquals("新店草稿", ((ShopVerifyV1) waitRows(entries.findViewById(R.id.rv_shop), 1).get(0)).shop_name);
        tapRow(entries.findViewById(R.id.rv_shop), 0);
        Intent resume = shadowOf(entries).getNextStartedActivity();
        assertEquals(draftId, resume.getStringExtra("verifyId"));
        // reJoin 1 tells the entry screen it is resuming a draft rather than starting new.
        assertEquals(1, resume.getIntExtra("reJoin", 0));

        tap(in(homeTab, R.id.rl_shop_help));
        ShopHelpActivity help = next(home, ShopHelpActivity.class);
        assertEquals("13800000002", ((ShopHelp) waitRows(help.findViewById(R.id.rv_help), 1).get(0)).mobile);
        tapRow(help.findViewById(R.id.rv_help), 0);
        Intent fill = shadowOf(help).getNextStartedActivity();
        // The help row opens the entry form in "help" mode, filled with the applicant's mobile.
        assertEquals("help", fill.getStringExtra("type"));
        assertEquals("13800000002", fill.getStringExtra("mobile"));

        tap(in(homeTab, R.id.rl_shop_warn));
        ShopWarnActivity warn = next(home, ShopWarnActivity.class);
        ShopWarn fell = (ShopWarn) waitRows(warn.findViewById(R.id.rv_warn), 1).get(0);
        assertEquals("米店酒店", fell.shop_name);
        // Shop 2's trade fell from 400 to 180 (200 less 20 refunded): (180 − 400) / 400 = −0.55,
        // shown as "-55%".
        assertEquals("-55%", fell.percent);
    }

    @Test
    public void partnerPageShowsThePartnersDevicesAndChangesTheirShare() throws Exception {
        Activity home = loginAs(SERVICER, ServicerActivity.class);
        tap(in(tab(home, ServiceHomeFragment.class), R.id.rl_partner));
        ShopPartnerActivity partners = next(home, ShopPartnerActivity.class);
        click(partners, R.id.my_partner_rl);
        // The controller is kept so the list can be paused and resumed after the web page closes.
        ActivityController<ShopAddPartnerActivity> screen = nextController(partners, ShopAddPartnerActivity.class);
        View list = screen.get().findViewById(R.id.rv_partner);
        waitRows(list, 1);
        tapRow(list, 0);
        WebViewActivity web = next(screen.get(), WebViewActivity.class);
        String page = page(web);
        assertTrue(page.contains("赵BD 13800000004") && page.contains("FM1004 米店一号店"));
        // The edit form is posted directly, as the page's own script would.
        assertTrue(submit(page, "api/servicer/index/v2/bdEdit", "dividend_ratio=35&face_dividend_ratio=45").contains("修改成功"));
        js(web, page, "backToBD", null);
        assertTrue(web.isFinishing());
        // Pausing and resuming the list makes it load again, picking up the changed share.
        screen.pause().resume(); // back on the list, which reloads
        waitFor("the new share", () -> "35%".equals(((ShopPartner) rows(list).get(0)).dividend_ratio));
    }

    @Test
    public void partnerProfitPagesShowEachPartnersMerchantsTradeAndShare() throws Exception {
        // 赵BD (30%) holds a device in shop 1, which took 150
        Activity home = loginAs(SERVICER, ServicerActivity.class);
        tap(in(tab(home, ServiceHomeFragment.class), R.id.rl_partner));
        ShopPartnerActivity partners = next(home, ShopPartnerActivity.class);
        click(partners, R.id.partner_profit_rl);
        WebViewActivity profit = next(partners, WebViewActivity.class);
        String page = page(profit);
        // One merchant with 150.00 traded at the partner's 30% share: 150 × 0.30 = 45.00.
        assertTrue(page.contains("<td>赵BD</td><td>1</td><td>150.00</td><td>45.00</td>"));
        js(profit, page, "onTitle", null);
        assertEquals("合伙人分润", text(profit.findViewById(R.id.title_tv)));
        click(partners, R.id.my_partner_rl);
        ShopAddPartnerActivity list = next(partners, ShopAddPartnerActivity.class);
        click(list, R.id.right_tv);
        // The list's right button opens a summary page with the same totals.
        assertTrue(page(next(list, WebViewActivity.class)).contains("交易额合计 150.00，分润合计 45.00"));
    }

    @Test
    public void partnersAddedOnThePartnerPageAreListed() throws Exception {
        Activity home = loginAs(SERVICER, ServicerActivity.class);
        tap(in(tab(home, ServiceHomeFragment.class), R.id.rl_partner));
        ShopPartnerActivity partners = next(home, ShopPartnerActivity.class);
        click(partners, R.id.my_partner_rl);
        ActivityController<ShopAddPartnerActivity> screen = nextController(partners, ShopAddPartnerActivity.class);
        ShopAddPartnerActivity list = screen.get();
        assertEquals("赵BD", ((ShopPartner) waitRows(list.findViewById(R.id.rv_partner), 1).get(0)).name);
        click(list, R.id.tv_add);
        WebViewActivity web = next(list, WebViewActivity.class);
        String page = page(web);
        // the page posts its form: a mobile must be registered, a ratio between 0 and 100
        String form = "api/servicer/index/v2/bdAdd";
        // An unregistered mobile is refused before the ratio is checked.
        assertTrue(submit(page, form, "mobile=13900000000&dividend_ratio=20").contains("该手机号未注册"));
        // A ratio of 120 is outside 0 to 100 and is refused.
        assertTrue(submit(page, form, "mobile=13800000002&dividend_ratio=120").contains("请输入正确的分润比例"));
        assertTrue(submit(page, form, "mobile=13800000002&dividend_ratio=25").contains("添加成功"));
        // reloaded, the page lists the new partner with its device link, which opens 添加设备 for them
        page = page(web);
        assertTrue(page.contains("李店员 13800000002 分润25%"));
        // Only the device link whose JSON argument is the string "2" matches, that is the new
        // partner's link.
        js(web, page, "goDevicebind", "\"2\"");
        assertEquals("2", shadowOf(web).getNextStartedActivity().getStringExtra("bd_info_id"));
        // Finishing the web screen before resuming the list mirrors returning to it.
        web.finish();
        screen.pause().resume(); // back on the list, which reloads

        List<?> rows = waitRows(list.findViewById(R.id.rv_partner), 2);
        // The new partner comes second, after the existing one.
        assertEquals("25%", ((ShopPartner) rows.get(1)).dividend_ratio);
        // Adding the partner also marks that user as a BD in the users table.
        assertEquals(1, (int) Db.num(server.db.find("users", "mobile", "13800000002").get("is_bd")));
    }

    @Test
    public void mineTabShowsTheServicerAndPromotionTabSharesAPoster() {
        Activity home = loginAs(SERVICER, ServicerActivity.class);
        tap(home.findViewById(R.id.ll_mine));
        Fragment mine = tab(home, ServiceMineFragment.class);
        waitFor("the profile", () -> "王服务商".equals(text(in(mine, R.id.nickname_tv))));
        // The mobile shows its first three and last four digits, with the middle four masked.
        assertEquals("138****0003", text(in(mine, R.id.mobile_tv)));
        tap(in(mine, R.id.person_info_rl));
        Intent info = waitStarted(home);
        assertEquals(PersonInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("service", info.getStringExtra("type"));

        tap(home.findViewById(R.id.ll_extend));
        Fragment extend = tab(home, ServiceExtendFragment.class);
        RecyclerView posters = (RecyclerView) in(extend, R.id.recyclerView);
        // Polls the adapter's item count, since this list is not read through its data.
        waitFor("the posters", () -> posters.getAdapter().getItemCount() == 2);
        tap(in(extend, R.id.next_tv));
        Intent share = waitStarted(home);
        assertEquals(ShareSelectActivity.class.getName(), share.getComponent().getClassName());
        // The share screen gets the path of a poster image already written to disk.
        assertTrue(new File(share.getStringExtra("img")).exists());
    }

    @Test
    public void storeAnalysisShowsTheShopsFiguresByPeriodAsTheDashboardDoes() {
        // A 30 payment three days ago falls inside the last seven days but not today.
        pay(1, 30, "done", "pay", System.currentTimeMillis() / 1000 - 3 * 86400);
        // A fully refunded 60, dated with the first order's time (the 100 paid today), so it
        // counts as today.
        pay(1, 60, "refund_done", "pay", (Long) server.db.table("orders").get(0).get("create_time"));
        // Logs in as shop 1's owner, whose dashboard opens on all shops.
        Activity home = loginAs("13800000001", StoreHomeActivity.class);
        // today, all shops (the list's first row): 100, 50, 200 (20 refunded) and 60 (refunded), none yesterday
        waitFor("the dashboard", () -> "4".equals(text(home.findViewById(R.id.today_person_num_tv))));
        assertEquals("4", text(home.findViewById(R.id.today_order_num_tv))); // a refunded payment is still an order
        click(home, R.id.ll_analysis);
        Fragment analysis = tab(home, StoreAnalysisFragment.class);
        // Today's paid total: 100 + 50 + 200 + 60 = 410.00.
        waitFor("today's figures", () -> "410.00".equals(text(in(analysis, R.id.tv_pay_amount))));
        // Refunds of 20 and 60 come off: 410 − 80 = 330.00.
        assertEquals("330.00", text(in(analysis, R.id.tv_receipt_amount))); // 实收: paid less refunds
        assertEquals("4", text(in(analysis, R.id.tv_person))); // the customers the dashboard counts
        // The label texts keep their trailing spaces.
        assertTrue(visibleTexts(in(analysis, R.id.ll_4)).containsAll(Arrays.asList("全部 ", "好评 ", "差评 "))); // labels kept
        assertEquals("4", text(in(analysis, R.id.tv_order)));
        // No payments yesterday, so the difference equals today's 410.00.
        assertEquals("+410.00", text(in(analysis, R.id.tv_diff_pay_amount)));
        // The third period row is the last seven days.
        tapRow(in(analysis, R.id.rv_tag_time), 2); // 近7天
        // Seven days add the 30 from three days ago: 410 + 30 = 440.00 over five orders. The 400
        // of ten days ago stays outside.
        waitFor("the week's figures", () -> "440.00".equals(text(in(analysis, R.id.tv_pay_amount))));
        assertEquals("5", text(in(analysis, R.id.tv_order)));
    }
}
