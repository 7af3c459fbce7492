/*
 * Starts the launcher screen with no saved login, follows it to the login screen, and checks that
 * the login button stays disabled until the mobile, password and code fields all hold text.
 */
package com.lanreren.fmstore;

import android.widget.EditText;
import android.widget.TextView;

import com.lanreren.fmstore.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Without a saved login, the launcher reaches the login screen. */
public class StartTest extends AppTestSupport {

    @Test
    public void launcherWithoutLoginReachesLoginWhoseButtonWaitsForAllThreeFields() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen has to start LoginActivity here, and next hands back that screen as a
        // live activity.
        LoginActivity login = next(splash, LoginActivity.class);

        TextView loginButton = login.findViewById(R.id.login_tv);
        assertFalse(loginButton.isEnabled());
        ((EditText) login.findViewById(R.id.mobile_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.pwd_et)).setText("123456");
        // Two of the three fields are filled, so the button must still be disabled while the code
        // field is empty.
        assertFalse(loginButton.isEnabled());
        ((EditText) login.findViewById(R.id.code_et)).setText("123456");
        assertTrue(loginButton.isEnabled());
    }
}
