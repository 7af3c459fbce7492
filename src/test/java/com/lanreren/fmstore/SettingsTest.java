/*
 * These are Robolectric tests that drive the shop-owner app end to end against an in-process
 * server whose rows, in server.db, the tests seed, change and check. Each test logs in through the
 * helpers store, mineRow, storeInfo or albums and moves between screens with click, tap and next.
 * It polls with waitFor until asynchronous answers reach the views, then checks texts, toasts,
 * dialogs and server rows. The app, the server and the main looper come from AppTestSupport and
 * are shared by every helper. The helper row lays a list out at a fixed size before searching it,
 * and tap resets ClickUtil's static click times so that back-to-back taps are not dropped.
 */
package com.lanreren.fmstore;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanreren.fmstore.activity.AboutActivity;
import com.lanreren.fmstore.activity.AddStoreAlbumActivity;
import com.lanreren.fmstore.activity.ModifyBaseInfoActivity;
import com.lanreren.fmstore.activity.ModifyOtherInfoActivity;
import com.lanreren.fmstore.activity.MyTeamActivity;
import com.lanreren.fmstore.activity.PublishDevelopActivity;
import com.lanreren.fmstore.activity.PersonInfoActivity;
import com.lanreren.fmstore.activity.SettingActivity;
import com.lanreren.fmstore.activity.ShareGalleryActivity;
import com.lanreren.fmstore.activity.ShareSelectActivity;
import com.lanreren.fmstore.activity.SignInfoActivity;
import com.lanreren.fmstore.activity.SplashActivity;
import com.lanreren.fmstore.activity.StoreAlbumActivity;
import com.lanreren.fmstore.activity.StoreAlbumListActivity;
import com.lanreren.fmstore.activity.StoreAlbumPhotoActivity;
import com.lanreren.fmstore.activity.StoreCommentActivity;
import com.lanreren.fmstore.activity.StoreDevelopActivity;
import com.lanreren.fmstore.activity.StoreInfoActivity;
import com.lanreren.fmstore.activity.StoreListActivity;
import com.lanreren.fmstore.activity.WebViewActivity;
import com.lanreren.fmstore.base.FmApplication;
import com.lanreren.fmstore.bean.HomeMenuBean;
import com.lanreren.fmstore.fragment.StoreHomeFragment;
import com.lanreren.fmstore.fragment.StoreMineFragment;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.FileUtils;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.UserUtil;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import cn.jpush.android.service.JPushMessageReceiver;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Store settings and the jobs that are not one screen: store info, albums, news, reviews, settings. */
public class SettingsTest extends AppTestSupport {

    @Test
    public void ownerOpensAShopFromTheListAndChangesItsTelephone() {
        StoreInfoActivity info = storeInfo("米店一号店");
        // Shop details load asynchronously, so the test waits for the seeded telephone before it
        // reads the other fields, which arrive in the same answer.
        waitFor("the shop", () -> "0571-88880001".equals(text(info, R.id.tv_tel)));
        assertEquals("米店一号店", text(info, R.id.tv_name));
        assertEquals("09:00-21:00", text(info, R.id.tv_open_time));
        assertEquals("普通商户", text(info, R.id.tv_type));
        ModifyBaseInfoActivity edit = modify(info, "修改基本信息", ModifyBaseInfoActivity.class);
        type(edit, R.id.et_tel, "0571-12345678");
        click(edit, R.id.tv_sure);
        waitFor("the edit", edit::isFinishing);
        // Only the telephone is typed, so the server row must show the new tel while door_photo
        // keeps its seeded value; this shows the form sends back fields it did not change.
        assertEquals("0571-12345678", server.db.find("shop_details", "shop_id", "1").get("tel"));
        assertEquals("shop1-door.jpg", server.db.find("shop_details", "shop_id", "1").get("door_photo"));
        // The info screen reloads after the edit screen finishes; polling covers the reload's
        // round trip.
        waitFor("the refreshed shop", () -> "0571-12345678".equals(text(info, R.id.tv_tel)));
    }

    @Test
    public void aShopWithoutPhotosCannotBeSavedUntilTheyAreUploaded() {
        StoreInfoActivity info = storeInfo("米店酒店");
        waitFor("the shop", () -> "0571-88880002".equals(text(info, R.id.tv_tel)));
        ModifyBaseInfoActivity edit = modify(info, "修改基本信息", ModifyBaseInfoActivity.class);
        // Saving without uploading photos must be refused before any request is made, so the toast
        // is checked right away and the screen stays open.
        click(edit, R.id.tv_sure);
        assertEquals("请上传门头照", lastToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void otherInfoChangesTheAveragePriceAfterRefusingZero() {
        StoreInfoActivity info = storeInfo("米店一号店");
        waitFor("the shop", () -> "0571-88880001".equals(text(info, R.id.tv_tel)));
        ModifyOtherInfoActivity edit = modify(info, "修改其他信息", ModifyOtherInfoActivity.class);
        // Zero is refused with a toast and the screen stays open; the same field is then retyped
        // with a valid value.
        type(edit, R.id.price_et, "0");
        click(edit, R.id.tv_sure);
        assertEquals("请输入有效的人均价格", lastToast());
        type(edit, R.id.price_et, "48");
        click(edit, R.id.tv_sure);
        waitFor("the edit", edit::isFinishing);
        // avg_amount is stored as a Double, hence the cast and the 0.001 delta; 48 typed becomes
        // 48.0.
        assertEquals(48.0, (Double) server.db.find("shop_details", "shop_id", "1").get("avg_amount"), 0.001);
        // startsWith is used because the displayed price may carry a suffix or decimals after ¥48.
        waitFor("the refreshed price", () -> text(info, R.id.tv_price).startsWith("¥48"));
    }

    @Test
    public void signedRatesShowTheChosenShopsFees() {
        StoreHomeActivity home = store("13800000001");
        View page = page(home, StoreHomeFragment.class);
        waitFor("the shops", () -> ((GridView) page.findViewById(R.id.menu_gv)).getCount() > 0);
        tap(page.findViewById(R.id.title_tv)); // the default row, 全部门店, has no one shop's rates
        // The shop picker is a PopupWindow, reached through Robolectric's record of the latest
        // popup rather than through the activity.
        RecyclerView shops = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.shop_rv);
        waitFor("the shops", () -> row(shops, "米店一号店") != null);
        // Choosing shop 1 here is what the Mine tab's sign row reads later, so the order of these
        // steps matters.
        row(shops, "米店一号店").performClick();
        click(home, R.id.ll_mine);
        tap(page(home, StoreMineFragment.class).findViewById(R.id.sign_rl));
        SignInfoActivity sign = next(home, SignInfoActivity.class);
        // The rate text sits somewhere in the activity's view tree, so all visible texts of the
        // decor view are searched.
        waitFor("the rates", () -> visibleTexts(sign.getWindow().getDecorView()).contains("0.38%"));
    }

    @Test
    public void deletingTheLastPhotoLeavesAnEmptyAlbum() {
        StoreAlbumActivity albums = albums();
        RecyclerView albumRows = albums.findViewById(R.id.rv_alnum);
        waitFor("the albums", () -> row(albumRows, "大堂") != null);
        tap(row(albumRows, "大堂"));
        StoreAlbumPhotoActivity photos = next(albums, StoreAlbumPhotoActivity.class);
        RecyclerView photoRows = photos.findViewById(R.id.rv_photo);
        waitFor("the photos", () -> row(photoRows, "大堂") != null);
        // Each photo row has its own delete icon, and the confirm dialog that follows must be
        // accepted before any request is made.
        tap(row(photoRows, "大堂").findViewById(R.id.iv_delete));
        confirm();
        waitFor("the deletion", () -> "删除成功".equals(lastToast()));
        // Only the photo rows go; the album itself remains, so the albums table still holds
        // exactly one row.
        assertTrue(server.db.table("album_photos").isEmpty());
        assertEquals(1, server.db.table("albums").size());
        // Either outcome counts: the adapter may empty out, or the row may vanish before the count
        // updates.
        waitFor("the empty album", () -> photoRows.getAdapter().getItemCount() == 0
                || row(photoRows, "大堂") == null);
    }

    @Test
    public void newsIsPublishedAndOneIsDeleted() {
        StoreHomeActivity home = store("13800000001");
        tapTile(home, "门店动态");
        StoreDevelopActivity news = next(home, StoreDevelopActivity.class);
        RecyclerView rows = news.findViewById(R.id.rv_develop);
        waitFor("the news", () -> row(rows, "[动态]本周新品上市") != null);
        click(news, R.id.right_tv);
        PublishDevelopActivity publish = next(news, PublishDevelopActivity.class);
        click(publish, R.id.right_tv);
        // Publishing with no content is refused with a toast before the shop picker is ever used.
        assertEquals("请输入内容", lastToast());
        type(publish, R.id.develop_et, "周末八折");
        click(publish, R.id.select_shop_rl);
        // The picker's dialog is confirmed without changing its selection, so the default
        // selection is what gets published.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        click(publish, R.id.right_tv);
        waitFor("the news published", publish::isFinishing);
        assertEquals(2, server.db.where("news", "content", "周末八折").size()); // the picker's first row: 全部门店
        waitFor("the new item", () -> row(rows, "[动态]周末八折") != null);
        // Deletion is reached by a long press on the row, not by an icon, and it asks for
        // confirmation.
        row(rows, "[动态]本周新品上市").performLongClick();
        confirm();
        waitFor("the deletion", () -> server.db.find("news", "content", "本周新品上市") == null);
    }

    @Test
    public void aReviewIsRepliedToAndAnotherReplyDeleted() throws Exception {
        StoreHomeActivity home = store("13800000001");
        tapTile(home, "门店评价");
        StoreCommentActivity reviews = next(home, StoreCommentActivity.class);
        TabLayout tabs = reviews.findViewById(R.id.tab);
        // the shop picked in the title's popup (the default one may arrive before the tabs exist)
        click(reviews, R.id.title_tv);
        RecyclerView shops = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.shop_rv);
        waitFor("the shops", () -> row(shops, "米店一号店") != null);
        tap(row(shops, "米店一号店"));
        awaitQuiet(); // 全部门店 lists the same reviews: the waits below could pass on its answers before shop 1's are in
        RecyclerView rows = reviews.findViewById(R.id.comment_rv);
        waitFor("the reviews", () -> row(rows, "味道很好") != null && row(rows, "上菜太慢") != null);
        // Tab titles carry counts; tab 0 is all reviews and tab 1 the favourable ones, both for
        // shop 1 only.
        waitFor("the counts", () -> "全部(2)".equals(String.valueOf(tabs.getTabAt(0).getText())));
        waitFor("好评 count", () -> "好评(1)".equals(String.valueOf(tabs.getTabAt(1).getText())));
        tap(row(rows, "味道很好").findViewById(R.id.reply_iv));
        // The reply icon opens an AlertDialog whose only EditText is located by a tree search
        // rather than by id.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(ask.getWindow().getDecorView(), v -> v instanceof EditText)).setText("谢谢光临");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the reply", () -> "回复成功".equals(lastToast()));
        // String.valueOf makes the check independent of whether the server stores comment_id as a
        // number or a string.
        assertEquals("1", String.valueOf(server.db.find("comment_replies", "content", "谢谢光临").get("comment_id")));
        // After the reply the list reloads; the replied row then shows its delete-reply icon,
        // while the other row already had a seeded reply.
        waitFor("the refreshed row", () -> row(rows, "上菜太慢") != null
                && row(rows, "味道很好").findViewById(R.id.deleteReply_iv).getVisibility() == View.VISIBLE);
        tap(row(rows, "上菜太慢").findViewById(R.id.deleteReply_iv));
        confirm();
        // The seeded reply on the second review is removed from the server by its content.
        waitFor("the reply deleted", () -> server.db.find("comment_replies", "content", "抱歉，我们会改进") == null);
        // With its reply gone, the row shows the reply icon again.
        waitFor("the row without reply", () -> row(rows, "上菜太慢") != null
                && row(rows, "上菜太慢").findViewById(R.id.reply_iv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void voiceBroadcastSwitchIsKeptAcrossRestarts() {
        SettingActivity settings = next(mineRow("13800000001", R.id.setting_rl), SettingActivity.class);
        // With no stored preference the switch starts on, which matches SPUtil's default of true.
        assertTrue(((SwitchButton) settings.findViewById(R.id.sb_voice)).isChecked());
        click(settings, R.id.voice_rl);
        // Reading with default true and getting false proves the click wrote the preference, not
        // the default.
        assertEquals(false, SPUtil.get(app, "voicePlay", true));
        // A freshly built activity reads the stored value, standing in for a restart.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((SwitchButton) again.findViewById(R.id.sb_voice)).isChecked());
        click(again, R.id.voice_rl);
        // Toggling back is read with default false, so true can only come from the stored value.
        assertEquals(true, SPUtil.get(app, "voicePlay", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the switch's animation ends
    }

    @Test
    public void aboutOffersTheUpdateOnlyWhenTheServerHoldsANewerVersion() {
        SettingActivity settings = next(mineRow("13800000001", R.id.setting_rl), SettingActivity.class);
        click(settings, R.id.about_rl);
        AboutActivity about = next(settings, AboutActivity.class);
        // With no newer version on the server the row reads as up to date and is not clickable.
        waitFor("the check", () -> "好赞,当前已经是最新版本".equals(text(about, R.id.version_new_tv)));
        assertFalse(about.findViewById(R.id.verson_rl).isClickable());
        // The first version row is copied and given a higher versionCode, so the server now holds
        // a newer release.
        Map<String, Object> newer = new LinkedHashMap<>(server.db.table("app_versions").get(0));
        newer.put("versionCode", 1000);
        newer.put("versionName", "9.9");
        server.db.insert("app_versions", newer);
        // A new AboutActivity runs the check again and sees the inserted row.
        AboutActivity later = Robolectric.buildActivity(AboutActivity.class).setup().get();
        waitFor("the newer version", () -> "亲，有版本更新哟~".equals(text(later, R.id.version_new_tv)));
        // The dialog shown before is kept so the update dialog can be told apart from it by
        // identity.
        Dialog before = ShadowDialog.getLatestDialog();
        click(later, R.id.verson_rl);
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != before);
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本 V9.9"));
        Dialog onAbout = ShadowDialog.getLatestDialog();
        store("13800000002"); // entering the home checks as well
        waitFor("the update dialog on the home", () -> ShadowDialog.getLatestDialog() != onAbout
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本 V9.9"));
    }

    @Test
    public void myTeamListsThePeopleWhoRegisteredWithTheReferral() {
        server.db.find("users", "id", 4).put("ref_uid", "1"); // 赵BD registered with the owner's referral
        MyTeamActivity team = next(mineRow("13800000001", R.id.store_team_rl), MyTeamActivity.class);
        // The title carries the number of people who registered with the owner's referral.
        waitFor("the title", () -> "我的团队(1)".equals(text(team, R.id.title_tv)));
        RecyclerView rows = team.findViewById(R.id.rv_team);
        waitFor("the member", () -> row(rows, "赵BD") != null);
    }

    @Test
    public void hotlineDialsTheNumberOrOpensTheChatStandIn() {
        StoreHomeActivity home = mineRow("13800000001", R.id.hotline_rl);
        // The hotline row opens a dialog with a call option; choosing it asks again in an
        // AlertDialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.call_tv));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(ask.getWindow().getDecorView()).stream().anyMatch(s -> s.startsWith("确定拨打客服热线")));
        confirm();
        // Confirming starts a dial intent whose data is tel: followed by the hotline string
        // resource.
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + app.getString(R.string.kefu_hotline), dial.getDataString());
        // Tapping the row again reopens the choice, this time taking the online service option,
        // which only shows a toast.
        tap(page(home, StoreMineFragment.class).findViewById(R.id.hotline_rl));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.kefu_tv));
        assertEquals("在线客服暂不可用", lastToast());
    }

    @Test
    public void aPaymentPushIsSpokenWhenVoiceIsOnAndRefreshesTheHomeFigures() {
        store("13800000001");
        FmApplication.synthesizer = null; // a new process: the app starts again from the launcher
        // The splash screen routes a logged-in user straight to the home screen.
        StoreHomeActivity home = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), StoreHomeActivity.class);
        View page = page(home, StoreHomeFragment.class);
        TextView amount = page.findViewById(R.id.today_amount_tv);
        waitFor("the figures", () -> amount.getText().length() > 0);
        // The amount is cleared so that a non-empty text later proves a refresh happened after the
        // push.
        amount.setText("");
        // A payment push is spoken as its content, unchanged, and also refreshes the home figures.
        app.sendBroadcast(push("shop_payment", "米店一号店收款88.00元"));
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        waitFor("the voice", () -> "米店一号店收款88.00元".equals(tts.getLastSpokenText()));
        waitFor("the refreshed figures", () -> amount.getText().length() > 0);
        app.sendBroadcast(push("other", "订单12"));
        // Other push types have their digits spaced for the voice; for example 订单12 is spoken as
        // 订单1 2 , with a space after each digit.
        waitFor("the spaced digits", () -> "订单1 2 ".equals(tts.getLastSpokenText()));
        // Clearing the last spoken text lets the null check below show that nothing was spoken.
        tts.clearLastSpokenText();
        // With voice turned off, a payment push still refreshes the figures but is not spoken.
        SPUtil.put(app, "voicePlay", false);
        amount.setText("");
        app.sendBroadcast(push("user_payment", "收款1元"));
        waitFor("the figures refreshed in silence", () -> amount.getText().length() > 0);
        assertNull(tts.getLastSpokenText());
        long settled = System.currentTimeMillis() + 1000; // the message list's refresh answers too
        waitFor("the refreshes", () -> System.currentTimeMillis() > settled);
    }

    @Test
    public void profileQrCodeSharesAPosterWithTheReferralCode() {
        PersonInfoActivity person = next(mineRow("13800000001", R.id.person_info_rl), PersonInfoActivity.class);
        click(person, R.id.qrcode_rl);
        ShareGalleryActivity gallery = next(person, ShareGalleryActivity.class);
        RecyclerView cards = gallery.findViewById(R.id.recyclerView);
        // The gallery offers exactly two poster templates once they have loaded.
        waitFor("the templates", () -> cards.getAdapter().getItemCount() == 2);
        click(gallery, R.id.right_tv);
        ShareSelectActivity share = next(gallery, ShareSelectActivity.class);
        waitFor("the poster", () -> ((ImageView) share.findViewById(R.id.content_iv)).getDrawable() != null);
        // The poster encodes this registration link with the user's code; the cached image is
        // named after the link's hashCode.
        String link = server.baseUrl() + "h5/register?user_code=1&fromsouce=shop";
        // The file's existence under FileUtils.getCodePath() shows the poster image was generated
        // and saved.
        assertTrue(new File(FileUtils.getCodePath(), link.hashCode() + ".jpg").exists());
    }

    @Test
    public void webPageSetsItsTitleAndItsNoLoginEndsTheSessionAndThePushTag() throws Exception {
        String tag = "127.0.0.1_1";
        StoreHomeActivity home = mineRow("13800000001", R.id.wallet_rl);
        // The push tag is set at login, before the web page is opened.
        assertTrue(pushTags().contains(tag));
        WebViewActivity web = next(home, WebViewActivity.class);
        // Calling the page's onTitle bridge sets the screen title from the page.
        ServicerTest.js(web, ServicerTest.page(web), "onTitle", null);
        assertEquals("我的钱包", text(web, R.id.title_tv));
        server.db.logout(UserUtil.getLoginInfo(app).token); // the session ended at the server: the page offers a new login
        // The page is fetched again after logout, so it now reports an expired login.
        String page = ServicerTest.page(web);
        assertTrue(page.contains("登录已失效"));
        // Calling noLogin from that page opens the login screen, clears the stored login, and
        // removes the push tag asynchronously.
        ServicerTest.js(web, page, "noLogin", null);
        next(web, LoginActivity.class);
        assertNull(UserUtil.getLoginInfo(app));
        waitFor("the tag removed", () -> !pushTags().contains(tag));
    }

    @Test
    public void anAlbumIsCreatedWithAPickedPhotoAfterItsNameAndPhotoAreAskedFor() throws Exception {
        StoreAlbumActivity albums = albums();
        RecyclerView albumRows = albums.findViewById(R.id.rv_alnum);
        click(albums, R.id.right_iv);
        AddStoreAlbumActivity add = next(albums, AddStoreAlbumActivity.class);
        click(add, R.id.tv_sure);
        // A missing name is refused first; the photo is asked for only once a name is typed.
        assertEquals("请输入相册名称", lastToast());
        type(add, R.id.et_add_name, "门头");
        click(add, R.id.tv_sure);
        assertEquals("请上传照片", lastToast());
        RecyclerView grid = add.findViewById(R.id.rv_imgs);
        row(grid, ""); // lays the grid out
        tap(grid.getChildAt(0)); // the add tile
        // A small file with a .jpg suffix in the app's cache dir serves as the picked photo.
        File photo = File.createTempFile("photo", ".jpg", app.getCacheDir());
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        // The picker that the add tile started is answered with RESULT_OK and the file's Uri as
        // its data.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        click(add, R.id.tv_sure);
        waitFor("the album", () -> server.db.find("albums", "name", "门头") != null);
        Object id = server.db.find("albums", "name", "门头").get("id");
        // The new album gets exactly one photo row, linked to it by album_id.
        assertEquals(1, server.db.where("album_photos", "album_id", id).size());
        waitFor("the new album listed", () -> row(albumRows, "门头") != null);
    }

    // ---- helpers ----

    /** A JPush notification arriving, as the JPush service broadcasts it to the app's receiver. */
    private static Intent push(String type, String content) {
        // The action, category and package make the broadcast reach the app's JPush receiver; the
        // extras carry a notification-arrived kind, the content, and a JSON object holding only
        // the push type.
        return new Intent(JPushMessageReceiver.ACTION).addCategory("com.lanreren.fmstore").setPackage("com.lanreren.fmstore")
                .putExtra(JPushMessageReceiver.EXTRA_KIND, JPushMessageReceiver.KIND_NOTIFY_ARRIVED)
                .putExtra(JPushMessageReceiver.EXTRA_CONTENT, content)
                .putExtra(JPushMessageReceiver.EXTRA_EXTRAS, "{\"type\":\"" + type + "\"}");
    }

    /** The tags the JPush stand-in holds for this device. */
    private java.util.Set<String> pushTags() {
        // The device's tags are read from a preference set; when none are stored an empty set is
        // returned.
        return app.getSharedPreferences("jpush_stand_in", 0).getStringSet("tags", new java.util.HashSet<>());
    }

    private static StoreHomeActivity store(String mobile) {
        // Logs in with the given mobile and casts the screen loginAs returns to the store home.
        return (StoreHomeActivity) loginAs(mobile, StoreHomeActivity.class);
    }

    /** Logs in and taps a row of the Mine tab; returns the home screen, which starts the row's screen. */
    private static StoreHomeActivity mineRow(String mobile, int row) {
        // Switches to the Mine tab before tapping, because the row belongs to the Mine fragment.
        StoreHomeActivity home = store(mobile);
        click(home, R.id.ll_mine);
        tap(page(home, StoreMineFragment.class).findViewById(row));
        return home;
    }

    /** The owner's 门店信息 row, the store list, then the named shop. */
    private static StoreInfoActivity storeInfo(String shop) {
        // Waits for the list to load, since rows arrive asynchronously and row returns null until
        // then.
        StoreListActivity list = next(mineRow("13800000001", R.id.store_info_rl), StoreListActivity.class);
        RecyclerView rows = list.findViewById(R.id.store_rv);
        waitFor("the shops", () -> row(rows, shop) != null);
        tap(row(rows, shop));
        return next(list, StoreInfoActivity.class);
    }

    /** The owner's 门店环境 tile, then shop 1's albums. */
    private static StoreAlbumActivity albums() {
        // Always opens the albums of shop 1, as the owner account.
        StoreHomeActivity home = store("13800000001");
        tapTile(home, "门店环境");
        StoreAlbumListActivity shops = next(home, StoreAlbumListActivity.class);
        RecyclerView shopRows = shops.findViewById(R.id.rv_shop);
        waitFor("the shops", () -> row(shopRows, "米店一号店") != null);
        tap(row(shopRows, "米店一号店"));
        return next(shops, StoreAlbumActivity.class);
    }

    /** 修改 on the store info, then the bottom dialog's item. */
    private static <T extends Activity> T modify(StoreInfoActivity info, String item, Class<T> screen) {
        // The modify button opens a bottom dialog whose items are found by their visible text.
        click(info, R.id.tv_modify);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
        return next(info, screen);
    }

    private static void tapTile(StoreHomeActivity home, String name) {
        // The menu's items arrive asynchronously, so the tile's position is searched again on each
        // poll until it is found.
        GridView menu = page(home, StoreHomeFragment.class).findViewById(R.id.menu_gv);
        // An array holds the position so the lambda can update it; if several tiles share the
        // name, the last one wins.
        int[] at = {-1};
        waitFor("the menu", () -> {
            for (int i = 0; menu.getAdapter() != null && i < menu.getAdapter().getCount(); i++) {
                at[0] = name.equals(((HomeMenuBean) menu.getAdapter().getItem(i)).getMenuName()) ? i : at[0];
            }
            return at[0] >= 0;
        });
        // The position doubles as the item id; the null view is accepted by performItemClick.
        menu.performItemClick(null, at[0], at[0]);
        // Idling runs the click's posted work, such as starting the tile's screen, before the
        // caller calls next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the AlertDialog last shown. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the confirmed action start before the caller begins polling.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View page(FragmentActivity screen, Class<?> fragment) {
        // Fragments are looked up by a tag equal to their class's full name; a missing fragment
        // throws a NullPointerException here.
        return screen.getSupportFragmentManager().findFragmentByTag(fragment.getName()).getView();
    }

    private static View row(RecyclerView list, String text) {
        // Measuring at 720 wide and at most 1280 high, then laying out, makes the RecyclerView
        // bind its visible children; rows below that height are not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matching is against the row's visible texts as whole strings, and the first matching
            // row is returned.
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void tapText(View root, String text) {
        // Only a TextView whose full text equals the given text matches, and a missing match fails
        // the test with a message naming it.
        View view = find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        assertTrue("no " + text, view != null);
        tap(view);
    }

    private static View find(View view, java.util.function.Predicate<View> wanted) {
        // Searches depth-first in pre-order, so a parent is tested before its children and the
        // first match wins.
        if (wanted.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a view as a person does (as click() does for an activity's view). */
    private static void tap(View view) {
        // Idling a second first lets pending animations and posts settle before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // ClickUtil's static map of last click times is cleared so that its repeat-click guard
        // does not swallow taps that come close together.
        ReflectionHelpers.<Map<?, ?>>getStaticField(ClickUtil.class, "lastTimes").clear();
        view.performClick();
        // Idling after the click runs whatever the click posted before the caller checks its
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
