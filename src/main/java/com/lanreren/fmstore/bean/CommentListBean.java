/*
 * Serializable comment row with author, shop and order ids, text content, an image list, score and
 * creation time, plus a list of ReplyBean replies.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentListBean implements Serializable {


    public String id;
    public String shop_id;
    public String shop_name;
    public String order_id;
    public String user_id;
    public String user_nickname;
    public String avatar;
    public String content;
    public ArrayList<String> imgs;
    public int score;
    public long create_time;


    public List<ReplyBean> reply;
}
