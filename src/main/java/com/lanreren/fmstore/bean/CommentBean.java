/*
 * Comment summary: total, good and bad counts, plus the list of comment rows.
 */
package com.lanreren.fmstore.bean;

import java.util.List;

public class CommentBean {


    public int count_all;
    public int count_good;
    public int count_bad;
    public List<CommentListBean> list;
}
