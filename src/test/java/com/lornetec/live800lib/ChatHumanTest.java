/*
 * Drives the chat library's human-agent flows through a real LIVChatActivity under Robolectric.
 * Each test initialises the library with app key "live" and its own visitor id, so one test's
 * posts on the server never mix with another's. It then plays either the visitor (album, camera,
 * voice, video, text, back key) or the agent (operator sends, uploads, close). Checks look at both
 * ends: the visitor's posts as the server records them, uploaded bytes fetched back by media id,
 * and the rows of the screen's message list. Network work is asynchronous, so results are awaited
 * by polling.
 */
package com.lornetec.live800lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanreren.fmstore.AppTestSupport;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.lib.inputview.InputView1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultFileMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IImageMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.listener.LIVSendMediaMessageListener;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatImageMessage;
import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;
import com.lornetec.live800lib.live800sdk.sdk.LIVManager;
import com.lornetec.live800lib.live800sdk.ui.activity.EvaluateWebActivity;
import com.lornetec.live800lib.live800sdk.ui.activity.LIVChatActivity;
import com.lornetec.live800sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat library's jobs with a human agent (app key "live"), run as a visitor and a host app
 * drive them against the chat server stand-in; the agent's side is its operator paths.
 */
public class ChatHumanTest extends ChatTestSupport {

    /** FileProvider keeps each authority's folders for the process; each test has folders of its own. */
    @Before
    public void forgetFileProviderFolders() throws Exception {
        // sCache is FileProvider's private static map from authority to its parsed paths; clearing
        // it makes the next lookup read the paths again against this test's app folders instead of
        // those cached by an earlier test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void imagePickedInTheAlbumIsUploadedAndPosted() throws Exception {
        LIVChatActivity chat = openChat(initLibrary("live", "visitor-image", "Ann"));
        File photo = png("album-photo.png");
        // openAlbum starts the album picker for a result; the shadow records that request so
        // receiveResult can answer exactly it.
        chat.openAlbum();
        Intent album = shadowOf(chat).getNextStartedActivityForResult().intent;
        // What AlbumActivity hands back when the visitor picked one photo.
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent()
                .putExtra("SendPhotoManager", new Gson().toJson(Collections.singletonList(photo.getAbsolutePath()))));

        // The upload and the post run in the background, so the test polls until an image post
        // appears.
        waitFor("the image post", () -> lastPost("visitor-image", "image") != null);
        JsonObject post = lastPost("visitor-image", "image");
        // The bytes stored under the post's mediaId equal the picked file, so the picture is
        // uploaded unchanged.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), media(post.get("mediaId").getAsString()));
        // png() always draws an 8 by 8 bitmap, so a thumbnail width of 8 is the source picture's
        // real width.
        assertEquals(8, post.get("thumbnailWidth").getAsInt());
        waitFor("the image bubble marked sent",
                () -> imageBubble(chat) != null && imageBubble(chat).getMessageStatus() == IMessage.SEND_STATUS_SUCCESS);
    }

    @Test
    public void photoFromTheCameraGoesThroughTheAppsFileProviderAndIsPosted() throws Exception {
        LIVChatActivity chat = openChat(initLibrary("live", "visitor-camera", "Ann"));
        // Registers an activity for ACTION_IMAGE_CAPTURE so the capture intent resolves on
        // Robolectric's package manager.
        installCameraApp();
        chat.openCamera();
        Intent capture = shadowOf(chat).getNextStartedActivityForResult().intent;
        // EXTRA_OUTPUT is the content Uri the camera app is told to write to; it has to come from
        // the app's FileProvider authority and the library's live800 folder.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.lanreren.fmstore.fileprovider", output.getAuthority());
        assertEquals("live800", output.getPathSegments().get(0));   // the library's folder of external files
        // Plays the camera app: writes a PNG into external files/live800 under the Uri's last
        // segment, before the result is delivered.
        Files.copy(png("shot.png").toPath(), new File(app.getExternalFilesDir(null), "live800/" + output.getLastPathSegment()).toPath());
        // The result carries no data, so the post can only be built from the file the library
        // named before it launched the camera.
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor("the photo post", () -> lastPost("visitor-camera", "image") != null);
    }

    @Test
    public void photoTakenWhileTheSystemRecreatedTheChatScreenIsPosted() throws Exception {
        LIVChatActivity chat = openChat(initLibrary("live", "visitor-recreated", "Ann"));
        installCameraApp();
        chat.openCamera();
        Uri output = shadowOf(chat).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(png("shot.png").toPath(), new File(app.getExternalFilesDir(null), "live800/" + output.getLastPathSegment()).toPath());
        // The chat screen was destroyed behind the camera app and comes back from its saved state.
        Bundle state = new Bundle();
        // Saves the screen's state as the system does before destroying it; the new instance below
        // is set up from the same intent and this Bundle.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(chat, state);
        LIVChatActivity again = Robolectric.buildActivity(LIVChatActivity.class, chat.getIntent()).setup(state).get();
        // The recreated screen shows a loading dialog while it connects again; once that dialog is
        // hidden the connect is done and the result can be delivered.
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("the connect", () -> loading != null && !loading.isShowing());
        // The new instance never started the capture itself, so the result is delivered straight
        // to it with request code LIV_CHAT_ACTIVITY instead of answering a recorded request.
        shadowOf(again).callOnActivityResult(LIVChatActivity.LIV_CHAT_ACTIVITY, Activity.RESULT_OK, null);
        waitFor("the photo post", () -> lastPost("visitor-recreated", "image") != null);
    }

    @Test
    public void voiceMessageFromTheHostAppIsUploadedAndPostedAndShowsWhenTheChatReopens() throws Exception {
        LIVUserInfo user = initLibrary("live", "visitor-voice", "Ann");
        // The screen is opened first so the library is connected before sending; its instance is
        // not needed here.
        openChat(user);
        File voice = file("note.amr", "#!AMR\n voice frames".getBytes("UTF-8"));
        LIVManager manager = LIVManager.getInstance();
        final Message[] sent = {null};
        // The host app sends through LIVManager instead of the chat screen; getVoiceMessage wraps
        // the file with a 3-second duration, and only the success callback is recorded.
        manager.sendMediaMessage(manager.getVoiceMessage(voice, 3), new MediaSendListener() {
            @Override
            public void onSendMessageSuccess(Message message) {
                sent[0] = message;
            }
        });

        waitFor("the voice message sent", () -> sent[0] != null);
        assertEquals(IMessage.SEND_STATUS_SUCCESS, sent[0].getSentStatus());
        JsonObject post = lastPost("visitor-voice", "voice");
        // The posted duration is the 3 given to getVoiceMessage.
        assertEquals(3, post.get("duration").getAsInt());
        assertArrayEquals(Files.readAllBytes(voice.toPath()), media(post.get("mediaId").getAsString()));
        // A second openChat for the same user builds a fresh screen, and its list must hold the
        // voice row, shown as the duration 3 followed by a prime.
        assertTrue(messageTexts(openChat(user)).contains("3'"));
    }

    @Test
    public void holdToTalkRecordsAndSendsTheClip() throws Exception {
        LIVChatActivity chat = openChat(initLibrary("live", "visitor-talk", "Ann"));
        // second_iv switches the input bar to voice mode, after which the input button carries the
        // hold-to-talk label checked next.
        chat.findViewById(R.id.second_iv).performClick();
        TextView talk = ((InputView1) chat.findViewById(R.id.input_view)).getInputButton();
        assertEquals("按住 说话", talk.getText().toString());
        // Pressing the button starts a recording and shows voiceInfoView.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("recording", View.VISIBLE, chat.findViewById(R.id.voiceInfoView).getVisibility());
        // Holding for just over a second of real time gives a clip whose row reads 1'; releasing
        // stops and sends it.
        Thread.sleep(1100);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor("the voice bubble", () -> messageTexts(chat).contains("1'"));
    }

    @Test
    public void recordedVideoUploadsThumbnailAndVideoThenPostsOnce() throws Exception {
        LIVChatActivity chat = openChat(initLibrary("live", "visitor-video", "Ann"));
        File thumb = png("first-frame.png");
        File video = file("clip.mp4", "....ftypmp42 video frames".getBytes("UTF-8"));
        // recordVideo starts the video recorder for a result, which the shadow records for
        // receiveResult below.
        chat.recordVideo();
        Intent recorder = shadowOf(chat).getNextStartedActivityForResult().intent;
        // What MediaActivity hands back (result code 2) after a 5 s recording.
        shadowOf(chat).receiveResult(recorder, LIVChatActivity.LIV_MEID_ACTIVITY, new Intent()
                .putExtra("SendVideoManager", video.getAbsolutePath())
                .putExtra("SendVideoManagerThumbnail", thumb.getAbsolutePath())
                .putExtra("thumbnail_photo_width", 8).putExtra("thumbnail_photo_height", 8)
                .putExtra("SendVideoManagerTime", "5"));

        waitFor("the video post", () -> lastPost("visitor-video", "video") != null);
        JsonObject post = lastPost("visitor-video", "video");
        // Two uploads happen: the thumbnail's bytes under thumbMediaId and the video's under
        // mediaId, each unchanged.
        assertArrayEquals(Files.readAllBytes(thumb.toPath()), media(post.get("thumbMediaId").getAsString()));
        assertArrayEquals(Files.readAllBytes(video.toPath()), media(post.get("mediaId").getAsString()));
        // The duration stays the string "5" handed back in SendVideoManagerTime.
        assertEquals("5", post.get("duration").getAsString());
        // Exactly one video post, even though the thumbnail and the video are uploaded separately.
        assertEquals(1, countPosts("visitor-video", "msgType", "video"));
    }

    @Test
    public void agentImageIsShownAndDownloadedNextToASystemNotice() throws Exception {
        LIVChatActivity chat = openChat(initLibrary("live", "visitor-media", "Ann"));
        byte[] picture = Files.readAllBytes(png("agent-picture.png").toPath());
        // The server's chat record holds a token that authorises the agent's upload; upload
        // returns the new media id.
        String mediaId = upload(operatorChat("visitor-media").get("token").getAsString(), "image", picture);
        // The image message only references the media id; the picture itself is fetched by the
        // library, and the system notice is pushed after it.
        operatorSends("visitor-media", "{\"msgType\":\"image\",\"mediaId\":\"" + mediaId + "\",\"width\":8,\"height\":8}");
        operatorSends("visitor-media", "{\"msgType\":\"system\",\"content\":\"客服小美 发送了一张图片\"}");

        waitFor("the system notice", () -> messageTexts(chat).contains("客服小美 发送了一张图片"));
        // The row reaches RECEIVED_STATUS_SUCCESS only once the picture is downloaded, so its path
        // then names a local file.
        waitFor("the downloaded image bubble", () -> imageBubble(chat) != null
                && imageBubble(chat).getMessageStatus() == IMessage.RECEIVED_STATUS_SUCCESS);
        String localPath = imageBubble(chat).getPath();
        assertArrayEquals(picture, Files.readAllBytes(new File(localPath).toPath()));
        // The stored message follows the download: done, with the local file.
        Message stored = null;
        // Scans what query20MessagesById(-1) returns and keeps the last image message, as
        // imageBubble does for the list.
        for (Message message : LIVManager.getInstance().query20MessagesById(-1)) {
            if (message.getMessageContent() instanceof LIVChatImageMessage) {
                stored = message;
            }
        }
        assertNotNull(stored);
        assertEquals(IMessage.RECEIVED_STATUS_SUCCESS, stored.getReceivedStatus());
        // The stored message's status and file path match the row's after the download.
        assertEquals(localPath, ((LIVChatImageMessage) stored.getMessageContent()).getFilePath());
    }

    @Test
    public void agentFileIsDownloadedFromItsRowAndOpensOnTap() throws Exception {
        LIVChatActivity chat = openChat(initLibrary("live", "visitor-file", "Ann"));
        byte[] report = "%PDF-1.4 price list".getBytes("UTF-8");
        String mediaId = upload(operatorChat("visitor-file").get("token").getAsString(), "file", report);
        operatorSends("visitor-file", "{\"msgType\":\"file\",\"mediaId\":\"" + mediaId
                + "\",\"name\":\"价目表.pdf\",\"size\":" + report.length + ",\"fileType\":4}");
        waitFor("the file row", () -> messageTexts(chat).contains("价目表.pdf"));
        ListView list = chat.findViewById(R.id.liv_chat_lv);
        // The file message is the last row, as it was the last thing pushed.
        int row = list.getAdapter().getCount() - 1;
        // getView builds a fresh view for that row; clicking its download_iv runs the listener the
        // adapter set on it and starts the download.
        list.getAdapter().getView(row, null, list).findViewById(R.id.download_iv).performClick();

        // The test polls this adapter item's status, so the download is expected to update this
        // same object.
        DefaultFileMessage file = (DefaultFileMessage) list.getAdapter().getItem(row);
        waitFor("the download", () -> file.getMessageStatus() == IMessage.RECEIVED_STATUS_SUCCESS);
        assertArrayEquals(report, Files.readAllBytes(new File(file.getPath()).toPath()));
        // Once downloaded, a tap on the row opens the file: an ACTION_VIEW intent through the
        // app's FileProvider, started from the application context, hence shadowOf(app).
        list.getAdapter().getView(row, null, list).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("com.lanreren.fmstore.fileprovider", open.getData().getAuthority());
    }

    @Test
    public void visitorEndsTheChatWithTheBackKeyAndGetsTheEvaluationPage() throws Exception {
        LIVChatActivity chat = openChat(initLibrary("live", "visitor-close", "Ann"));
        // With web evaluation on, ending the chat is expected to open EvaluateWebActivity, checked
        // below.
        LIVManager.getInstance().setWebEvaluate(true);
        // A visitor text comes first; the agent-close test shows no evaluation follows a chat
        // without one.
        send(chat, "谢谢，没有别的问题了");
        waitFor("the text marked sent", () -> hasBubble(chat, IMessage.SEND_STATUS_SUCCESS));
        // The server's msgId for this chat is the imsgid expected in the evaluation URL.
        String chatId = operatorChat("visitor-close").get("msgId").getAsString();

        // The back key does not leave the screen; it opens the close dialog checked next.
        chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog close = ShadowDialog.getLatestDialog();
        assertTrue(close.isShowing());
        // visibleTexts reads the dialog's texts in order: the question, then the end and leave
        // choices.
        assertEquals(Arrays.asList("是否结束对话？", "结束对话", "暂时离开"), AppTestSupport.visibleTexts(close.getWindow().getDecorView()));
        // liv_close_rl is the end-chat choice.
        close.findViewById(R.id.liv_close_rl).performClick();

        // Status "0" on the server's chat record marks it ended; the end is one eventType "end"
        // post.
        waitFor("the stand-in's chat ended", () -> "0".equals(operatorChat("visitor-close").get("status").getAsString()));
        assertEquals(1, countPosts("visitor-close", "eventType", "end"));
        waitFor("the toast", () -> chat.getString(R.string.end_chat_successfully).equals(ShadowToast.getTextOfLatestToast()));
        Intent evaluate = shadowOf(chat).getNextStartedActivity();
        assertEquals(EvaluateWebActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals(1, evaluate.getIntExtra("type", 0));

        // The evaluation page loads the stand-in's evaluation URL of this chat.
        ActivityController<EvaluateWebActivity> page = Robolectric.buildActivity(EvaluateWebActivity.class, evaluate).setup();
        WebView web = page.get().findViewById(R.id.liv_web_view);
        // The expected URL joins the server base, page/evaluate, app key, chat id, the page's own
        // locale language, isClose and os, so the check holds on any device locale.
        assertEquals(server.baseUrl() + "page/evaluate?appKey=live&imsgid=" + chatId + "&syslanguage="
                        + page.get().getResources().getConfiguration().locale.getLanguage() + "&isClose=isClose&os=Android",
                shadowOf(web).getLastLoadedUrl());
        page.pause().stop().destroy();   // clears the library's "evaluating" mark for later tests
    }

    @Test
    public void agentClosingTheChatStopsPollingAndDropsTheSession() throws Exception {
        LIVChatActivity chat = openChat(initLibrary("live", "visitor-ended", "Ann"));
        // The agent closes through operator/close with the chat's token and an empty body.
        http("POST", "operator/close?token=" + operatorChat("visitor-ended").get("token").getAsString(), "");

        waitFor("the end notice", () -> messageTexts(chat).contains("客服已结束会话"));
        // After the close the library's service status drops to "0" and its chat id is cleared.
        waitFor("no service", () -> "0".equals(LIVManager.getInstance().getCurrentServiceStatus()));
        assertNull(LIVManager.getInstance().getChatId());
        // No evaluation page is started because the visitor never sent a message.
        assertNull("no evaluation without a visitor message", shadowOf(chat).getNextStartedActivity());
        // Polling stopped and the listener is gone: what the agent side pushes now never shows.
        operatorSends("visitor-ended", "{\"msgType\":\"text\",\"content\":\"还在吗？\"}");
        // Five seconds of real time with the main looper running give any remaining poll a chance
        // to deliver the text before checking it never shows.
        idleFor(5000);
        assertFalse(messageTexts(chat).contains("还在吗？"));
    }

    @Test
    public void unknownVisitorCodeEndsTheChatAndTheNextTextReconnects() throws Exception {
        LIVChatActivity chat = openChat(initLibrary("live", "visitor-forgotten", "Ann"));
        server.reset();   // the stand-in forgets the visitor: the next poll gets code 20043

        // The failed poll ends the chat on the client just as an agent close does: status "0" and
        // no chat id.
        waitFor("the chat end", () -> "0".equals(LIVManager.getInstance().getCurrentServiceStatus()));
        assertNull(LIVManager.getInstance().getChatId());
        // The session dropped back to no service, so the next text connects anew before it goes.
        send(chat, "刚才断开了吗？");
        waitFor("the text in a new chat", () -> visitorPosts("visitor-forgotten").toString().contains("刚才断开了吗？"));
        // "2" is the status the new connect leaves, as against "0" before the text.
        assertEquals("2", LIVManager.getInstance().getCurrentServiceStatus());
    }

    // ---- helpers ----

    /** A send listener that only needs its success. */
    private abstract static class MediaSendListener implements LIVSendMediaMessageListener {
        /**
         * Start and progress are ignored; subclasses supply only onSendMessageSuccess.
         */
        @Override
        public void onSendMessageStart(Message message) {
        }

        @Override
        public void onSendMessageProgress(Message message, int progress) {
        }

        @Override
        public void onSendMessageError(Message message, LIVError error) {
            // An error throws an AssertionError carrying the library's error message.
            throw new AssertionError("send failed: " + error.getErrorMsg());
        }
    }

    /** A camera app on the device, which the chat screen's camera button hands the photo to. */
    private void installCameraApp() {
        // The package and class names are arbitrary; only that some activity resolves
        // ACTION_IMAGE_CAPTURE matters.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "CameraActivity";
        // Registered for a bare ACTION_IMAGE_CAPTURE intent, so the chat screen's capture intent
        // finds this activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    private File png(String name) throws Exception {
        File image = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(image)) {
            // An 8 by 8 ARGB bitmap written as PNG, so every image in these tests is 8 pixels wide
            // and high, which the thumbnail width check relies on.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image;
    }

    private File file(String name, byte[] bytes) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // Files.write creates the file or overwrites an earlier one of the same name.
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** The visitor's last post of a msgType, as the operator side sees it, or null. */
    private static JsonObject lastPost(String userId, String msgType) throws Exception {
        // Each match replaces the previous one, so the last post of the type wins; no match
        // returns null.
        JsonObject found = null;
        for (JsonElement post : visitorPosts(userId)) {
            if (msgType.equals(post.getAsJsonObject().get("msgType").getAsString())) {
                found = post.getAsJsonObject();
            }
        }
        return found;
    }

    /** How many of the visitor's posts have this value under key (msgType, eventType). */
    private static int countPosts(String userId, String key, String value) throws Exception {
        int count = 0;
        for (JsonElement post : visitorPosts(userId)) {
            // Posts without the key count as no match, so eventType posts are skipped when
            // counting msgType and the other way round.
            JsonElement field = post.getAsJsonObject().get(key);
            count += field != null && value.equals(field.getAsString()) ? 1 : 0;
        }
        return count;
    }

    /** Whether the message list holds a row in this status. */
    private static boolean hasBubble(LIVChatActivity chat, int status) {
        ListView list = chat.findViewById(R.id.liv_chat_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every adapter item is read as an IMessage; the first row in the status ends the
            // scan.
            if (((IMessage) list.getAdapter().getItem(i)).getMessageStatus() == status) {
                return true;
            }
        }
        return false;
    }

    /** The last image row of the message list, or null. */
    private static IImageMessage imageBubble(LIVChatActivity chat) {
        ListView list = chat.findViewById(R.id.liv_chat_lv);
        IImageMessage image = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Later image rows replace earlier ones, so the last image in the list is returned.
            if (list.getAdapter().getItem(i) instanceof IImageMessage) {
                image = (IImageMessage) list.getAdapter().getItem(i);
            }
        }
        return image;
    }

    /** Lets real time pass while the main looper runs what arrives. */
    private static void idleFor(long millis) throws Exception {
        // Uses the wall clock because the library's network work runs on real threads, outside
        // Robolectric's clock.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each round advances the paused main looper by 50 ms of its own clock, running what
            // was posted, then sleeps 20 ms so background threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The operator side uploads a file into the visitor's chat, as the agent's desk does. */
    private static String upload(String token, String type, byte[] bytes) throws Exception {
        // Posts the raw bytes to media/upload with the token and type; the reply's JSON holds the
        // new id under content.mediaId.
        byte[] reply = fetch("POST", "media/upload?token=" + token + "&type=" + type, bytes);
        return new Gson().fromJson(new String(reply, "UTF-8"), JsonObject.class)
                .getAsJsonObject("content").get("mediaId").getAsString();
    }

    /** What the stand-in keeps under a media id. */
    private static byte[] media(String mediaId) throws Exception {
        // GETs media/ plus the id and returns the raw bytes stored there, for byte-for-byte
        // comparison.
        return fetch("GET", "media/" + mediaId, null);
    }
}
