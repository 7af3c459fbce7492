/*
 * Drives the chat screen in robot mode against the in-process chat server under app key "demo",
 * then checks both what the screen shows and what the server's operator side recorded. Each test
 * opens the chat through openChat with its own visitor id. It then acts through the input, list
 * taps or an activity result, and uses waitFor to pump the main looper until the expected row or
 * server state appears. The helpers below read message rows straight from the list adapter, and
 * they read the visitor's robot log and transfer request over the operator side's HTTP paths.
 */
package com.lornetec.live800lib;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;
import com.lornetec.live800lib.live800sdk.ui.activity.AlbumActivity;
import com.lornetec.live800lib.live800sdk.ui.activity.LIVChatActivity;
import com.lornetec.live800sdk.R;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat library's robot side, driven on the chat screen against the chat server stand-in's
 * app key "demo" (a robot session with type-ahead and a switch-to-human button).
 */
public class ChatRobotTest extends ChatTestSupport {
    /**
     * The three robot replies the tests wait for; messageTexts and rowHolds compare whole texts,
     * so each must equal the shown text exactly.
     */
    private static final String REFUND_ANSWER = "在订单详情页点击“退款”，填写原因后提交，商家同意后原路退回。";
    private static final String ARRIVAL_ANSWER = "退款一般在1到3个工作日内原路到账。";
    private static final String UNKNOWN_ANSWER = "抱歉，小乐没有找到答案，您可以换个问法或转人工客服。";

    @Test
    public void connectsToTheRobotWithTheWelcomeNamingTheVisitor() throws Exception {
        LIVChatActivity chat = openChat(initLibrary("demo", "robot-1", "Ann"));

        assertTrue(messageTexts(chat).contains("您好 Ann，我是智能客服小乐，请问有什么可以帮您？"));
        // On the operator side's chat record, status "1" is what a fresh robot session shows; the
        // transfer tests below wait for "2" instead.
        assertEquals("1", operatorChat("robot-1").get("status").getAsString());
        // liv_info_rl is the button clicked in the switch test to reach an operator, so it must be
        // visible while the robot serves.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.liv_info_rl).getVisibility());
    }

    @Test
    public void robotAnswersQuestionsAndRelatedQuestionTaps() throws Exception {
        LIVChatActivity chat = openChat(initLibrary("demo", "robot-2", "Ann"));

        send(chat, "怎么申请退款");
        waitFor("the answer", () -> messageTexts(chat).contains(REFUND_ANSWER));
        // robotLog keeps questions in arrival order, so index 0 is this typed question and index 1
        // is the related-question tap below.
        assertEquals("怎么申请退款", robotLog("robot-2").get(0).getAsJsonObject().get("question").getAsString());
        View answer = row(chat, REFUND_ANSWER);
        assertTrue(rowHolds(answer, "您可能还想问："));
        // The related questions are a ListView nested inside the answer row, read here from the
        // freshly built row view.
        ListView related = answer.findViewById(R.id.rv);
        assertEquals(Arrays.asList("退款多久到账", "怎么查看订单"), rowTexts(related));
        // performItemClick with a newly built view for position 0 calls the list's item-click
        // listener as a tap would, which asks that related question.
        related.performItemClick(related.getAdapter().getView(0, null, related), 0, 0);
        waitFor("the related question's answer", () -> messageTexts(chat).contains(ARRIVAL_ANSWER));
        assertEquals("退款多久到账", robotLog("robot-2").get(1).getAsJsonObject().get("question").getAsString());

        send(chat, "今天天气怎么样");
        waitFor("the unknown text", () -> messageTexts(chat).contains(UNKNOWN_ANSWER));
        // An answer the robot could not find carries no rating control, unlike the REFUND_ANSWER
        // row checked in the rating test.
        assertEquals(View.GONE, row(chat, UNKNOWN_ANSWER).findViewById(R.id.evaluation_view).getVisibility());
    }

    @Test
    public void questionOf200CharsIsRefusedLocally() throws Exception {
        LIVChatActivity chat = openChat(initLibrary("demo", "robot-3", "Ann"));

        // Sends 200 copies of one character; the screen shows the length tip itself, and the empty
        // robot log proves nothing reached the server.
        send(chat, String.join("", Collections.nCopies(200, "问")));
        waitFor("the length tip", () -> messageTexts(chat).contains(
                chat.getString(R.string.robot_message_exceeds_the_maximum_limit)));
        assertEquals(0, robotLog("robot-3").size());
    }

    @Test
    public void typingShowsTheRobotsSuggestions() throws Exception {
        LIVChatActivity chat = openChat(initLibrary("demo", "robot-4", "Ann"));
        EditText input = chat.findViewById(R.id.input_et);

        input.setText("退款");
        // Setting the text alone, with no send, triggers the type-ahead; the suggestion panel rl
        // turns visible once its reply arrives.
        waitFor("the suggestion list", () -> chat.findViewById(R.id.rl).getVisibility() == View.VISIBLE);
        ListView suggestions = chat.findViewById(R.id.rl1);
        assertEquals(Arrays.asList("怎么申请退款", "退款多久到账"), rowTexts(suggestions));

        // Tapping the second suggestion copies its text into the input without sending it.
        suggestions.performItemClick(suggestions.getAdapter().getView(1, null, suggestions), 1, 1);
        assertEquals("退款多久到账", input.getText().toString());
    }

    @Test
    public void ratingAnAnswerReachesTheRobotAndShowsItsReply() throws Exception {
        LIVChatActivity chat = openChat(initLibrary("demo", "robot-5", "Ann"));
        send(chat, "怎么申请退款");
        waitFor("the answer", () -> messageTexts(chat).contains(REFUND_ANSWER));

        View answer = row(chat, REFUND_ANSWER);
        assertEquals(View.VISIBLE, answer.findViewById(R.id.evaluation_view).getVisibility());
        // unresolved_iv is one of the row's rating controls; the server logs the tap as rating "1"
        // and answers with a text of its own.
        answer.findViewById(R.id.unresolved_iv).performClick();

        waitFor("the robot's reply to the rating", () -> messageTexts(chat).contains("抱歉没能帮到您，您可以转人工客服。"));
        assertEquals("1", robotLog("robot-5").get(0).getAsJsonObject().get("rating").getAsString());
    }

    @Test
    public void switchButtonHandsTheRobotChatToAnOperator() throws Exception {
        LIVChatActivity chat = openChat(initLibrary("demo", "robot-6", "Ann"));
        send(chat, "怎么申请退款");
        waitFor("the answer", () -> messageTexts(chat).contains(REFUND_ANSWER));

        chat.findViewById(R.id.liv_info_rl).performClick();
        // Status "2" on the operator side marks the chat as handed to a human.
        waitFor("the human chat", () -> "2".equals(operatorChat("robot-6").get("status").getAsString()));
        // The begin post carries the robot conversation so far: the first qaList entry pairs the
        // typed question with REFUND_ANSWER.
        JsonObject qa = beginPost("robot-6").getAsJsonObject("robotInfo").getAsJsonArray("qaList").get(0).getAsJsonObject();
        assertEquals("怎么申请退款", qa.get("question").getAsString());
        assertEquals(REFUND_ANSWER, qa.get("answer").getAsString());
        // Once a human serves the chat the switch button has nothing left to do, so it must go
        // GONE.
        waitFor("the switch button to hide", () -> chat.findViewById(R.id.liv_info_rl).getVisibility() == View.GONE);

        // The operator's text reaching the list shows that the screen now receives from the human
        // chat.
        operatorSends("robot-6", "{\"msgType\":\"text\",\"content\":\"您好，我是客服小美\"}");
        waitFor("the operator's text", () -> messageTexts(chat).contains("您好，我是客服小美"));
    }

    @Test
    public void robotsSwitchAnswerHandsTheChatToAnOperator() throws Exception {
        LIVChatActivity chat = openChat(initLibrary("demo", "robot-7", "Ann"));

        send(chat, "人工客服");
        waitFor("the human chat", () -> "2".equals(operatorChat("robot-7").get("status").getAsString()));
        // When the robot's own answer triggers the transfer, routingInfoBean names the robot as
        // the source and the typed text as the value, and robotInfo carries no qaList.
        JsonObject routing = beginPost("robot-7").getAsJsonObject("routingInfoBean");
        assertEquals("robot", routing.get("type").getAsString());
        assertEquals("人工客服", routing.get("value").getAsString());
        assertFalse(beginPost("robot-7").getAsJsonObject("robotInfo").has("qaList"));
    }

    @Test
    public void pictureInRobotModeIsRefused() throws Exception {
        LIVChatActivity chat = openChat(initLibrary("demo", "robot-8", "Ann"));
        File picture = File.createTempFile("photo", ".png");
        picture.deleteOnExit();
        // Writes a 40 × 30 RGB PNG with ImageIO, giving the screen a real picture at a plain
        // filesystem path.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);

        // The album hands back the chosen picture.
        Intent album = new Intent(chat, AlbumActivity.class);
        // Starting the album for a result under REQUEST_CODE_CHOOSE lets receiveResult route the
        // reply to the chat screen's result handling with that request code.
        chat.startActivityForResult(album, LIVChatActivity.REQUEST_CODE_CHOOSE);
        // The SendPhotoManager extra is a JSON array of chosen paths, holding one path here.
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK,
                new Intent().putExtra("SendPhotoManager", "[\"" + picture.getPath() + "\"]"));

        waitFor("the refusal", () -> messageTexts(chat).contains(chat.getString(R.string.robot_service_cannot_send_pictures)));
        // An empty posts array shows that the picture was refused before anything reached the
        // server.
        assertEquals(0, operatorChat("robot-8").getAsJsonArray("posts").size());
    }

    private static JsonArray robotLog(String userId) throws Exception {
        return operatorChat(userId).getAsJsonArray("robotLog");
    }

    /** The visitor's transfer request as the operator side got it. */
    private static JsonObject beginPost(String userId) throws Exception {
        for (JsonElement post : visitorPosts(userId)) {
            // Comparing from the JsonPrimitive side means a post with no eventType yields
            // equals(null), which is false, instead of throwing.
            if (new JsonPrimitive("begin").equals(post.getAsJsonObject().get("eventType"))) {
                return post.getAsJsonObject();
            }
        }
        // The failure message lists every post, so a missing transfer can be diagnosed from the
        // test output.
        throw new AssertionError("no begin post in " + visitorPosts(userId));
    }

    /** A fresh view of the message row showing this text, with its listeners bound. */
    private static View row(LIVChatActivity chat, String text) {
        ListView list = chat.findViewById(R.id.liv_chat_lv);
        ListAdapter adapter = list.getAdapter();
        // Searches from the last row backwards, so when a text repeats the newest row wins;
        // getView with a null convertView inflates a new row rather than reusing one the list
        // holds.
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            View row = adapter.getView(i, null, list);
            if (rowHolds(row, text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean rowHolds(View view, String text) {
        // Matches the whole text of any TextView, subclasses included; a text found only inside a
        // longer one does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            // Recurses depth-first through every child, so the text may sit at any depth of the
            // row.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (rowHolds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<String> rowTexts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row of these lists must hold question_tv, whose texts are collected in adapter
            // order.
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.question_tv)).getText().toString());
        }
        return texts;
    }
}
