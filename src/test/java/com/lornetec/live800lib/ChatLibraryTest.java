/*
 * Opens the library's chat, album and image-viewer activities from the intents the library itself
 * produces, and checks that a + panel whose entries fill exactly one page hides its page-number
 * row. Every screen passes through open, which checks that the intent targets the expected class
 * and drives the activity through setup and a main-looper idle. It then requires the activity to
 * be resumed and not finishing, with its main view shown. The chat screen is opened first because
 * the album intent comes from it, and the image intent is built with the chat screen as its
 * context.
 */
package com.lornetec.live800lib;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.lornetec.live800lib.live800sdk.lib.multipanel.AbstractMultiPanelConfig;
import com.lornetec.live800lib.live800sdk.lib.multipanel.MultiPanelBean;
import com.lornetec.live800lib.live800sdk.lib.multipanel.MultiPanelView;
import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;
import com.lornetec.live800lib.live800sdk.sdk.LIVManager;
import com.lornetec.live800lib.live800sdk.ui.activity.AlbumActivity;
import com.lornetec.live800lib.live800sdk.ui.activity.ImageViewActivity;
import com.lornetec.live800lib.live800sdk.ui.activity.LIVChatActivity;
import com.lornetec.live800sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat library's three main screens open as the library itself starts them; its + panel pages its entries. */
@RunWith(RobolectricTestRunner.class)
public class ChatLibraryTest {

    /** Builds the started activity from the intent, runs it to resumed and checks its main view. */
    private static <T extends Activity> T open(Class<T> type, Intent intent, int mainViewId) {
        assertNotNull("no activity started", intent);
        // A null intent fails at the line above with a clear message instead of a
        // NullPointerException here; the class-name check catches the library starting some other
        // activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // setup only drives the lifecycle; tasks posted to the main looper during onCreate or
        // onResume run here, so a screen that finishes itself from such a task is caught by the
        // next check.
        ShadowLooper.idleMainLooper();
        T activity = controller.get();
        assertFalse(activity.isFinishing());
        // The lifecycle monitor's stage is checked as well as isFinishing, since an activity can
        // be unfinished yet stopped short of resume.
        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        assertNotNull(activity.findViewById(mainViewId));
        // isShown needs the view and every ancestor to be visible, so a main view hidden by a GONE
        // parent fails here even though findViewById finds it.
        assertTrue(activity.findViewById(mainViewId).isShown());
        return activity;
    }

    @Test
    public void chatAlbumAndImageScreensOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the application's shadow before any activity is built, so every screen below
        // sees both storage permissions as held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A plain resumed activity acts as the host app: init and startService take it, and its
        // shadow records the intent that startService launches.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // LIVChatActivity as LIVManager.startService starts it; the chat server is not running.
        LIVManager manager = LIVManager.getInstance();
        manager.init(host);
        // Port 9 on the loopback address has nothing listening here, so each request the chat
        // screen makes fails fast with a refused connection.
        manager.setServerUrl("http://127.0.0.1:9/");
        LIVUserInfo userInfo = new LIVUserInfo();
        userInfo.setUserId("visitor-1");
        userInfo.setName("Visitor");
        manager.startService(host, userInfo, "http://127.0.0.1:9/chat");
        Intent chatIntent = shadowOf(host).getNextStartedActivity();
        // The visitor travels as the userInfo string extra; a null here means startService
        // launched the screen without it.
        assertNotNull(chatIntent.getStringExtra("userInfo"));
        LIVChatActivity chat = open(LIVChatActivity.class, chatIntent, R.id.liv_chat_view);
        // onCreate's connect shows the loading dialog; its reply (here the refused connection)
        // closes it on the UI thread.
        Dialog loading = ShadowDialog.getLatestDialog();
        // Polls at most 200 times with a 50 ms sleep, about 10 seconds, because the refused
        // connection is reported off the main thread and only reaches the dialog once a posted
        // task runs on the main looper.
        for (int i = 0; i < 200 && loading.isShowing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(loading.isShowing());
        // The failed connect must leave the chat screen open, so that the album can still be
        // started from it below.
        assertFalse(chat.isFinishing());

        // AlbumActivity as LIVChatActivity.openAlbum starts it (no TakeAlbumListener set).
        chat.openAlbum();
        // openAlbum starts the album for a result, so the intent is read from the shadow's
        // for-result record.
        Intent albumIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
        open(AlbumActivity.class, albumIntent, R.id.liv_gv);

        // ImageViewActivity as MessageListConfigImpl.onImageMessageClick starts it: a local path.
        File image = new File(app.getCacheDir(), "liv-test.png");
        // An 8 × 8 ARGB PNG written to the app's cache directory gives the viewer a real local
        // file to decode; try-with-resources closes the stream before the viewer opens the path.
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent imageIntent = new Intent(chat, ImageViewActivity.class);
        imageIntent.putExtra("imageUrl", image.getAbsolutePath());
        open(ImageViewActivity.class, imageIntent, R.id.liv_image);
    }

    @Test
    public void morePanelOfOneFullPageShowsNoPageDots() {
        // Only the abstract display hook is filled in, and it is left empty, so nothing loads into
        // the cells and the result depends on the entry count alone.
        AbstractMultiPanelConfig config = new AbstractMultiPanelConfig(2, 4) {
            @Override
            public void loadDisplayFile(Context context, ImageView icon, TextView title, int iconRes, int titleRes) {
            }
        };
        List<MultiPanelBean> beans = new ArrayList<>();
        // Eight identical entries match 2 × 4, the two numbers the config was built with, which
        // this test treats as exactly one full page.
        for (int i = 0; i < 8; i++) {
            beans.add(new MultiPanelBean(R.drawable.liv_function_picture, R.string.lib_input_picture_more_collection_cell_title, null));
        }
        config.setMultiPanelBeans(beans);
        MultiPanelView panel = new MultiPanelView(RuntimeEnvironment.getApplication());
        panel.setConfig(config);
        // Measuring and laying out at a fixed 480 × 320 runs whatever the panel does in those
        // passes before the page-number row is read, since no window drives them.
        panel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 480, 320);
        // With one page there is nothing to page between, so the row of page dots must be GONE
        // rather than merely empty.
        assertEquals(View.GONE, panel.findViewById(R.id.llPageNumber).getVisibility());
    }
}
