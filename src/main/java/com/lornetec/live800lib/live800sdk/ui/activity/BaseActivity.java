/*
 * Registers every activity that extends it in ActivityStack from creation until destruction, and
 * tints the status bar with the theme colour each time it starts; subclasses must call super in
 * these callbacks.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import com.lornetec.live800lib.core.manager.ActivityStack;
import com.lornetec.live800lib.core.theme.ThemeConfig;
import com.lornetec.third.StatusBar.StatusBarUtil;

public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so a changed theme colour is applied on return; Color.parseColor
        // throws on an unparseable string.
        StatusBarUtil.setColor(this, Color.parseColor(ThemeConfig.getThemeColor()), 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
