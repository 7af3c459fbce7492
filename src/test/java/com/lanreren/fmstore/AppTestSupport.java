package com.lanreren.fmstore;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lanreren.fmstore.base.BaseActivity;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: the backend stand-in, started in-process on a free port once for
 * all tests (the app keeps its H5 host in static fields) and back to its seed data before each
 * test, with the app's base URL setting pointed at it; running the main looper until a request has answered;
 * following the screens that an activity starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    /**
     * Robolectric's own TabHost shadow puts the tab indicators into the TabHost, not its
     * TabWidget (where ReceivablesCodecActivity styles them); with these the framework's code
     * runs. Tests that open the checkout name them in their @Config.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    protected static BackendServer server;
    protected Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
        }
    }

    @Before
    public void pointAppAtServer() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        server.db.reset();
        // a fresh app: no screen of the test before listening for events, no tap or forced
        // re-login remembered from it
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(ClickUtil.class, "lastTimes").clear();
        ReflectionHelpers.setStaticField(BaseActivity.class, "showLoginTime", 0L);
        app = RuntimeEnvironment.getApplication();
        SPUtil.put(app, "baseUrl", server.baseUrl());
        SPUtil.put(app, "baseH5Url", server.baseUrl() + "h5/");
        SPUtil.put(app, "base cms url", server.baseUrl());
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.CAMERA");
    }

    @After
    public void endWhenAnswered() throws InterruptedException {
        awaitQuiet();
    }

    /**
     * Ends a test only once the stand-ins have answered every request that its screens started
     * (none for 300 ms) and the main looper has run their callbacks, so that nothing of this test
     * reaches the looper while Robolectric sets up the next one. The looper's clock stays: delayed
     * posts of the finished screens never run.
     */
    public static void awaitQuiet() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long start = System.currentTimeMillis();
        long end = start + 10000;
        while (!main.isIdle() || Math.min(BackendServer.quietMillis(), System.currentTimeMillis() - start) < 300) {
            if (System.currentTimeMillis() > end) {
                fail("requests still answering at the end of the test");
            }
            main.idle();
            Thread.sleep(20);
        }
    }

    /**
     * Runs the main looper until the condition holds (requests answer on other threads); the
     * looper's clock goes on with the time waited, so delayed posts run as on a device.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what + " (last toast: " + lastToast() + ")");
    }

    /** Waits for the screen that the activity starts next, and opens it. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        waitFor("a screen started from " + from.getClass().getSimpleName(), () -> {
            started[0] = shadowOf(from).peekNextStartedActivity();
            return started[0] != null;
        });
        shadowOf(from).getNextStartedActivity();
        assertNotNull(started[0].getComponent());
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            fail("started " + started[0].getComponent().getClassName() + ", expected " + expected.getName());
        }
        return open(expected, started[0]);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /**
     * Logs in through the app's LoginActivity as a person does (get the code, type the three
     * fields, agree, tap 登录) and returns the home screen the role routing opens.
     */
    protected static Activity loginAs(String mobile, Class<? extends Activity> home) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.mobile_et, mobile);
        type(login, R.id.pwd_et, "123456");
        type(login, R.id.code_et, smsCode(login, R.id.code_tv, mobile));
        if (!(Boolean) SPUtil.get(app(), "is_agree_proto", false)) {
            click(login, R.id.agree_iv);
        }
        click(login, R.id.login_tv);
        return next(login, home);
    }

    /** Taps the get-code view and returns the code the stand-in's SMS gateway sent to mobile. */
    protected static String smsCode(Activity screen, int codeViewId, String mobile) {
        String before = server.db.lastCode(mobile);
        click(screen, codeViewId);
        waitFor("the SMS code", () -> server.db.lastCode(mobile) != null && !server.db.lastCode(mobile).equals(before));
        return server.db.lastCode(mobile);
    }

    /**
     * Taps a view as a person does: a second passes first (the app ignores a second tap within
     * one, ClickUtil and ButterKnife's debouncing), then the tap, then the main looper runs.
     */
    protected static void click(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ReflectionHelpers.<Map<?, ?>>getStaticField(ClickUtil.class, "lastTimes").clear();
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts a person sees on the screen, top to bottom. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
