/*
 * Drives the account screens end to end under Robolectric. Each test types into views, clicks,
 * waits for toasts or stored data, and checks the next started activity and what server recorded.
 * loginAs, next, open, type, click, smsCode, waitFor and lastToast are inherited from
 * AppTestSupport; loginAs returns the home activity and next returns the activity the given one
 * started. The first merchant number is user id 1, whose mobile and passwords later tests change.
 */
package com.lanreren.fmstore;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanreren.fmstore.activity.CheckIdentityByPwdActivity;
import com.lanreren.fmstore.activity.RegisterActivity;
import com.lanreren.fmstore.activity.ResetPwdActivity;
import com.lanreren.fmstore.activity.RoleSelectActivity;
import com.lanreren.fmstore.activity.RoleSelectUserActivity;
import com.lanreren.fmstore.activity.SetOperatePwdActivity;
import com.lanreren.fmstore.activity.SetPayPwdActivity;
import com.lanreren.fmstore.activity.SettingActivity;
import com.lanreren.fmstore.activity.SplashActivity;
import com.lanreren.fmstore.activity.UpdateMobileActivity;
import com.lanreren.fmstore.activity.UpdateOperatePwdActivity;
import com.lanreren.fmstore.activity.UpdatePayPwdActivity;
import com.lanreren.fmstore.activity.UpdateResultActivity;
import com.lanreren.fmstore.activity.WebViewShowActivity;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: launch, log in by role, register, passwords, log out. */
public class AccountTest extends AppTestSupport {

    @Test
    public void eachRoleLogsInWithTheCodeAndReachesItsHome() {
        // Each seeded number lands on one role's home: the first two on the store home, the next
        // two on the two servicer homes, and the fifth on the role picker.
        loginAs("13800000001", StoreHomeActivity.class);
        loginAs("13800000002", StoreHomeActivity.class);
        loginAs("13800000003", ServicerActivity.class);
        loginAs("13800000004", ServicerBDActivity.class);
        loginAs("13800000005", RoleSelectActivity.class);
    }

    @Test
    public void launchWithASavedLoginRefreshesTheUserAndOpensTheHome() {
        // The first login leaves a saved login, so a freshly built splash screen goes straight to
        // that role's home.
        loginAs("13800000003", ServicerActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next(splash, ServicerActivity.class);
        // The refreshed login info still belongs to user 3.
        assertEquals("3", UserUtil.getLoginInfo(app).id);
    }

    @Test
    public void loginIsRefusedWithTheServersMessageOrTheScreensRule() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.mobile_et, "13800000001");
        type(login, R.id.pwd_et, "654321");
        type(login, R.id.code_et, "000000");
        // With the agreement box unticked, the prompt to accept the user and privacy agreements
        // shows at once, so no wait is needed.
        click(login, R.id.login_tv);
        assertEquals("请阅读并同意用户协议和隐私协议", lastToast());
        click(login, R.id.agree_iv);
        // With the box ticked, the wrong password is refused by the server, and the toast arrives
        // asynchronously, hence waitFor.
        click(login, R.id.login_tv);
        waitFor("the refusal", () -> "账号或密码错误".equals(lastToast()));
        type(login, R.id.mobile_et, "138");
        // A three-digit number fails the screen's own number check when a code is requested.
        click(login, R.id.code_tv);
        assertEquals("请输入正确的手机号", lastToast());
        // None of the refusals started another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void newUserRegistersPicksWhatToJoinAndCanLogInAgain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.register_tv);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.mobile_et, "13900000009");
        // The referrer number is checked before the code or the passwords.
        click(register, R.id.done_tv);
        assertEquals("请输入推荐人手机号", lastToast());
        type(register, R.id.ref_mobile_et, "13800000001");
        String code = smsCode(register, R.id.code_tv, "13900000009");
        type(register, R.id.code_et, code);
        // Five characters fails the six-character minimum, the unmatched confirmation fails next,
        // and only the third try goes through.
        type(register, R.id.pwd_et, "12345");
        type(register, R.id.again_pwd_et, "12345");
        click(register, R.id.done_tv);
        assertEquals("请输入至少六位数的初始密码", lastToast());
        type(register, R.id.pwd_et, "123456");
        click(register, R.id.done_tv);
        assertEquals("两次输入密码不一致", lastToast());
        type(register, R.id.again_pwd_et, "123456");
        click(register, R.id.done_tv);
        next(register, RoleSelectUserActivity.class);
        Map<String, Object> user = server.db.find("users", "mobile", "13900000009");
        // The referrer's number is recorded as ref_uid 1, the first merchant's id.
        assertEquals("1", String.valueOf(user.get("ref_uid")));
        // The new account logs in again and lands on the same user role screen as after
        // registering.
        loginAs("13900000009", RoleSelectUserActivity.class);
    }

    @Test
    public void forgottenPasswordIsReplacedAndOnlyTheNewOneLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forget_tv);
        ResetPwdActivity reset = next(login, ResetPwdActivity.class);
        type(reset, R.id.mobile_et, "13800000002");
        String code = smsCode(reset, R.id.code_tv, "13800000002");
        type(reset, R.id.code_et, code);
        type(reset, R.id.pwd_et, "abcdef");
        // The confirmation differs only in its last letter, which triggers the mismatch toast.
        type(reset, R.id.again_pwd_et, "abcdeg");
        click(reset, R.id.done_tv);
        assertEquals("两次输入密码不一致", lastToast());
        type(reset, R.id.again_pwd_et, "abcdef");
        click(reset, R.id.done_tv);
        // Success returns to the login screen with the success toast, and the stored password
        // becomes the new one.
        next(reset, LoginActivity.class);
        assertEquals("修改成功", lastToast());
        assertEquals("abcdef", server.db.find("users", "mobile", "13800000002").get("password"));
    }

    @Test
    public void userAgreementAndPrivacyPagesOpenFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.user_tv);
        WebViewShowActivity page = next(login, WebViewShowActivity.class);
        // The agreement link opens the web page screen with its title extra and a url built from
        // the server's base url plus the user protocol path.
        assertEquals("用户协议", page.getIntent().getStringExtra("title"));
        assertTrue(page.getIntent().getStringExtra("url").startsWith(server.baseUrl() + "h5/protocolUser?source=app"));
        click(login, R.id.privacy_tv);
        assertTrue(next(login, WebViewShowActivity.class).getIntent().getStringExtra("url").contains("h5/protocolPrivacy"));
    }

    @Test
    public void mobileNumberIsChangedThroughItsThreeDialogs() {
        // In the first dialog a seven-digit number is refused locally. An eleven-digit one moves
        // on, and the code dialog is detected as the latest dialog no longer being this one.
        Dialog ask = newMobileDialog();
        ((EditText) ask.findViewById(R.id.mobile_et)).setText("1391111");
        ask.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入正确手机号", lastToast());
        ((EditText) ask.findViewById(R.id.mobile_et)).setText("13911112222");
        ask.findViewById(R.id.tv_next).performClick();
        waitFor("the code dialog", () -> ShadowDialog.getLatestDialog() != ask);
        typeTheCodeAndSeeTheChange();
    }

    @Test
    public void theCodeDialogsResendLinkSendsANewCode() {
        Dialog ask = newMobileDialog();
        ((EditText) ask.findViewById(R.id.mobile_et)).setText("13911112222");
        ask.findViewById(R.id.tv_next).performClick();
        waitFor("the code dialog", () -> ShadowDialog.getLatestDialog() != ask);
        Dialog first = ShadowDialog.getLatestDialog();
        // Advancing the main looper 60 seconds runs out the resend countdown, which enables the
        // resend link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(first.findViewById(R.id.second_tv).isEnabled());
        first.findViewById(R.id.second_tv).performClick();
        // Resending opens a new code dialog, and the code typed into it is the latest one sent.
        waitFor("a new code dialog", () -> ShadowDialog.getLatestDialog() != first);
        typeTheCodeAndSeeTheChange();
    }

    /** The merchant's 更换手机号 screen, its first dialog (the new number) open. */
    private Dialog newMobileDialog() {
        Activity home = loginAs("13800000001", StoreHomeActivity.class);
        click(home, R.id.ll_mine);
        waitFor("the profile", () -> UserUtil.getUserInfo(app) != null);
        // The screen is opened directly, but only after the profile has loaded into UserUtil.
        UpdateMobileActivity screen = open(UpdateMobileActivity.class, new Intent(app, UpdateMobileActivity.class));
        click(screen, R.id.tv_change);
        return ShadowDialog.getLatestDialog();
    }

    /** Types the code sent to 13911112222 into the latest code dialog; the number is changed. */
    private void typeTheCodeAndSeeTheChange() {
        ViewGroup boxes = ShadowDialog.getLatestDialog().findViewById(R.id.vcv);
        String code = server.db.lastCode("13911112222");
        // One digit goes into each child box of the code view, so the code needs at least as many
        // digits as there are boxes.
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        waitFor("the change", () -> "修改成功".equals(lastToast()));
        // User 1, the merchant logged in, now has the new number.
        assertEquals("13911112222", server.db.find("users", "id", 1).get("mobile"));
    }

    @Test
    public void logoutFromSettingsEndsTheSessionOnBothSides() {
        SettingActivity settings = openSettings();
        String token = UserUtil.getLoginInfo(app).token;
        click(settings, R.id.logout_tv);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(settings, LoginActivity.class);
        assertNull(UserUtil.getLoginInfo(app));
        // The app cleared its saved login, and the old token no longer finds a user on the server
        // side.
        assertNull(server.db.userByToken(token));
    }

    @Test
    public void operationPasswordIsSetThenChangedFromSettings() {
        SettingActivity settings = openSettings();
        // The click is retried inside waitFor because the row starts its screen only once the user
        // info has arrived; each try checks whether an activity was started.
        waitFor("the user info", () -> {
            click(settings, R.id.operate_pwd_rl);
            return shadowOf(settings).peekNextStartedActivity() != null;
        });
        SetOperatePwdActivity set = next(settings, SetOperatePwdActivity.class);
        String code = smsCode(set, R.id.code_tv, "13800000001");
        type(set, R.id.code_et, code);
        type(set, R.id.pwd_et, "112233");
        // A confirmation one digit off is refused locally before anything is sent.
        type(set, R.id.again_pwd_et, "112234");
        click(set, R.id.done_tv);
        assertEquals("两次密码输入不一致", lastToast());
        type(set, R.id.again_pwd_et, "112233");
        click(set, R.id.done_tv);
        waitFor("the password stored", () -> "112233".equals(server.db.find("users", "id", 1).get("refund_pwd")));

        UpdateOperatePwdActivity check = open(UpdateOperatePwdActivity.class,
                new Intent(app, UpdateOperatePwdActivity.class).putExtra("type", 1));
        // The screen is opened directly with type 1. A wrong current password shows a toast with
        // the tries left, and the right one starts the next step on the same screen class.
        type(check, R.id.ppv_pay_pwd, "999999");
        waitFor("the wrong-password count", () -> String.valueOf(lastToast()).startsWith("操作密码错误，还可输入"));
        type(check, R.id.ppv_pay_pwd, "112233");
        UpdateOperatePwdActivity update = next(check, UpdateOperatePwdActivity.class);
        type(update, R.id.ppv_pay_pwd, "445566");
        // The new password is typed twice, as entry and confirmation, before the result screen
        // opens.
        type(update, R.id.ppv_pay_pwd, "445566");
        next(update, UpdateResultActivity.class);
        assertEquals("445566", server.db.find("users", "id", 1).get("refund_pwd"));
    }

    @Test
    public void payPasswordIsSetWithTheSmsCodeFromSettings() {
        SettingActivity settings = openSettings();
        waitFor("the user info", () -> {
            click(settings, R.id.pay_pwd_rl);
            return shadowOf(settings).peekNextStartedActivity() != null;
        });
        SetPayPwdActivity set = next(settings, SetPayPwdActivity.class);
        String code = smsCode(set, R.id.code_tv, "13800000001");
        // Pressing done with no code typed is refused with the missing-code toast.
        click(set, R.id.done_tv);
        assertEquals("请输入验证码", lastToast());
        type(set, R.id.code_et, code);
        type(set, R.id.pwd_et, "135790");
        type(set, R.id.again_pwd_et, "135790");
        click(set, R.id.done_tv);
        waitFor("the password stored", () -> "135790".equals(server.db.find("users", "id", 1).get("pay_pwd")));
    }

    @Test
    public void forgottenPayPasswordIsResetByIdentityAndReplaced() {
        // Seeds an existing pay password, so the settings row shows the change label and opens the
        // update screen.
        server.db.find("users", "id", 1).put("pay_pwd", "135790");
        SettingActivity settings = openSettings();
        waitFor("the password state", () -> "修改提现密码".equals(((TextView) settings.findViewById(R.id.pay_pwd_tv)).getText().toString()));
        click(settings, R.id.pay_pwd_rl);
        UpdatePayPwdActivity old = next(settings, UpdatePayPwdActivity.class);
        type(old, R.id.ppv_pay_pwd, "111111");
        waitFor("the wrong-password count", () -> String.valueOf(lastToast()).startsWith("提现密码错误，还可输入"));
        click(old, R.id.forget_pwd_tv);
        CheckIdentityByPwdActivity identity = next(old, CheckIdentityByPwdActivity.class);
        // The identity screen first loads the verified name from the server.
        waitFor("the verified name", () -> "张三".equals(((TextView) identity.findViewById(R.id.name_tv)).getText().toString()));
        String code = smsCode(identity, R.id.code_tv, "13800000001");
        // A 17-character id number is refused; the 18-character one passes together with the SMS
        // code.
        type(identity, R.id.idcard_et, "11010119900101123");
        click(identity, R.id.done_tv);
        assertEquals("请输入正确的身份证号码", lastToast());
        type(identity, R.id.idcard_et, "110101199001011234");
        type(identity, R.id.code_et, code);
        click(identity, R.id.done_tv);
        UpdatePayPwdActivity fresh = next(identity, UpdatePayPwdActivity.class);
        type(fresh, R.id.ppv_pay_pwd, "246802");
        type(fresh, R.id.ppv_pay_pwd, "246802");
        next(fresh, UpdateResultActivity.class);
        assertEquals("246802", server.db.find("users", "id", 1).get("pay_pwd"));
    }

    /** The merchant's Settings, from the Mine tab, with the profile loaded. */
    private SettingActivity openSettings() {
        Activity home = loginAs("13800000001", StoreHomeActivity.class);
        click(home, R.id.ll_mine);
        waitFor("the profile", () -> UserUtil.getUserInfo(app) != null);
        click(home, R.id.setting_rl);
        return next(home, SettingActivity.class);
    }

    @Test
    public void anUnknownTokenSendsTheUserBackToLogIn() {
        Activity home = loginAs("13800000001", StoreHomeActivity.class);
        // The token is ended on the server while the app still holds it, so the next request from
        // the Mine tab meets an unknown token.
        server.db.logout(UserUtil.getLoginInfo(app).token);
        click(home, R.id.ll_mine);
        next(home, LoginActivity.class);
        // The app shows the expired-login toast, clears its saved login and returns to the login
        // screen.
        assertEquals("登录已失效，请重新登录", lastToast());
        assertNull(UserUtil.getLoginInfo(app));
    }

    @Test
    public void hiddenEnvironmentSwitcherWritesItsThreeHostsAndRestarts() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The hidden switcher behind prov_tv saves three base urls, under baseUrl, baseH5Url and
        // the key with spaces, then schedules a restart through AlarmManager.
        login.findViewById(R.id.prov_tv).performClick();
        assertEquals("https://app.shop-backend.example/", SPUtil.get(app, "baseUrl", ""));
        assertEquals("https://wap.shop-backend.example/", SPUtil.get(app, "baseH5Url", ""));
        assertEquals("https://cms.shop-backend.example/", SPUtil.get(app, "base cms url", ""));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        waitFor("the restart", () -> shadowOf(alarms).getNextScheduledAlarm() != null);
    }
}
