/*
 * Builds the display item for an incoming robot reply that carries one or more news entries, each
 * with a picture, link and title. A single entry becomes a plain image-and-text item. Several
 * entries become a multi-entry item: the first entry is the header and the rest go into a list. In
 * both shapes the optional routing info, evaluation flag, related questions, operator tips,
 * evaluation code and related-question tips are copied when present.
 */
package com.lornetec.live800lib.message.convert;

import android.text.TextUtils;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.DefaultConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.data.ImageAndTextBean;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultImageAndTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultMoreImageAndTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotTextAndImageMessage;
import com.lornetec.live800lib.live800sdk.request.RoutingInfo;

import java.util.ArrayList;
import java.util.List;

class RobotTextAndImageMessageConverter extends MessageConverter {

    @Override
    protected IMessage createMessage(Message sdkMessage) {
        IMessage defaultEntity;

        LIVMessageContent content = sdkMessage.getMessageContent();

        if (!(content instanceof LIVRobotTextAndImageMessage)) {
            throw new IllegalArgumentException("message content should be LIVRobotTextAndImageMessage.");
        }

        LIVRobotTextAndImageMessage messageContent = (LIVRobotTextAndImageMessage) content;
        // Only received messages are accepted; a sent one throws a RuntimeException instead of
        // returning an item.
        boolean isSent = 1 == sdkMessage.getDirection();
        if (isSent) {
            throw new RuntimeException("RobotTextAndImageMessage just support DIRECTION_VISITOR_TO_OPERATOR.");
        }
        // robot image content convert

        List<LIVRobotTextAndImageMessage.NewsBean> list = messageContent.getNews();
        // With no news entries there is nothing to build, so null is returned and convert skips
        // the common fields.
        if (list == null || list.size() == 0) {
            return null;
        }

        if (list.size() == 1) {
            /** 只有一个图文信息 */
            DefaultImageAndTextMessage1 imageAndTextMessage = new DefaultImageAndTextMessage1(
                    DefaultConfig.ITEM_RECEIVE_TEXT_IMAGE_NEW,
                    list.get(0).getUrl(),
                    list.get(0).getPicUrl(),
                    list.get(0).getTitle());
            // This status is replaced when convert calls fillCommonFields, which recomputes it
            // from the SDK message.
            imageAndTextMessage.setMessageStatus(IMessage.RECEIVED_STATUS_SUCCESS);
            RoutingInfo routingInfo = messageContent.getRoutingInfoBean(); //optional field
            if (routingInfo != null) {
                imageAndTextMessage.setRoutingInfo(routingInfo);
            }
            String needEvaluate = messageContent.getNeedEvaluate();
            // Only the exact string 1 turns evaluation on; null or any other value leaves the
            // default.
            if ("1".equals(needEvaluate)) {
                imageAndTextMessage.setEvaluation(true);
            }
            ArrayList<String> relatedIssuesData = messageContent.getRelatedQuestions();
            // An empty list is treated like null and not set.
            if (relatedIssuesData != null && relatedIssuesData.size() > 0) {
                imageAndTextMessage.setRelatedIssuesData(relatedIssuesData);
            }
            String toOperatorTips = messageContent.getToOperatorTips();
            if (!TextUtils.isEmpty(toOperatorTips)) {
                imageAndTextMessage.setToOperatorTips(toOperatorTips);
            }
            // The tag URL repeats the single entry's link.
            imageAndTextMessage.setTagUrl(list.get(0).getUrl());
            imageAndTextMessage.setEvaluationCode(sdkMessage.getRobotEvaluationCode());
            imageAndTextMessage.setRelatedQuestionTips(messageContent.getRelatedQuestionTips());
            defaultEntity = imageAndTextMessage;

        } else {
            /** 多个图文信息 */
            ArrayList<ImageAndTextBean> imageAndTextBeanList = new ArrayList<>();
            // Starting at index 1 keeps the first entry out of the list, because it is passed
            // separately as the header. With three entries, entry 0 is the header and entries 1
            // and 2 form a two-item list.
            for (int i = 1; i < list.size(); i++) {
                LIVRobotTextAndImageMessage.NewsBean newsBean = list.get(i);
                // ImageAndTextBean takes the picture URL before the link, the reverse of the
                // header argument order.
                ImageAndTextBean imageAndTextBean = new ImageAndTextBean(newsBean.getPicUrl(), newsBean.getUrl(), newsBean.getTitle());
                imageAndTextBeanList.add(imageAndTextBean);
            }
            DefaultMoreImageAndTextMessage1 imageAndTextMessage = new DefaultMoreImageAndTextMessage1(
                    DefaultConfig.ITEM_RECEIVE_TEXT_MORE_IMAGE_NEW,
                    list.get(0).getUrl(),
                    list.get(0).getPicUrl(),
                    list.get(0).getTitle(),
                    imageAndTextBeanList
            );
            // As in the single-entry branch, fillCommonFields overwrites this status after
            // createMessage returns.
            imageAndTextMessage.setMessageStatus(IMessage.RECEIVED_STATUS_DOWNLOAD);
            String needEvaluate = messageContent.getNeedEvaluate();
            RoutingInfo routingInfoBeanOld = messageContent.getRoutingInfoBean();
            if (routingInfoBeanOld != null) {
                imageAndTextMessage.setRoutingInfo(routingInfoBeanOld);
            }
            if ("1".equals(needEvaluate)) {
                imageAndTextMessage.setEvaluation(true);
            }
            ArrayList<String> relatedIssuesData = messageContent.getRelatedQuestions();
            if (relatedIssuesData != null && relatedIssuesData.size() > 0) {
                imageAndTextMessage.setRelatedIssuesData(relatedIssuesData);
            }
            String toOperatorTips = messageContent.getToOperatorTips();
            if (!TextUtils.isEmpty(toOperatorTips)) {
                imageAndTextMessage.setToOperatorTips(toOperatorTips);
            }
            // Unlike the single-entry branch, no tag URL is set here.
            imageAndTextMessage.setEvaluationCode(sdkMessage.getRobotEvaluationCode());
            imageAndTextMessage.setRelatedQuestionTips(messageContent.getRelatedQuestionTips());
            defaultEntity = imageAndTextMessage;
        }

        return defaultEntity;
    }
}
