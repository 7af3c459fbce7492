package com.lanreren.fmstore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lanreren.fmstore.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the app in its host as Android does, the Application
 * first, then the launcher SplashActivity, with the backend stand-in running, follows the screens
 * it starts, writes a PNG of the screen it reaches to target/start-screen.png and prints the
 * screen's visible texts. Not a test: run it with -Dtest=StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int hops = 0; hops < 5; hops++) {
            Intent started = null;
            for (int i = 0; i < 100 && started == null; i++) {
                waitFor("the screen to settle", () -> true);
                started = shadowOf(screen).getNextStartedActivity();
                Thread.sleep(30);
            }
            if (started == null || started.getComponent() == null) {
                break;
            }
            Class<? extends Activity> type = Class.forName(started.getComponent().getClassName())
                    .asSubclass(Activity.class);
            screen = open(type, started);
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen reached: " + screen.getClass().getName());
        System.out.println("written: target/start-screen.png");
        for (String text : visibleTexts(root)) {
            System.out.println("  " + text);
        }
    }
}
