/*
 * Serializable holder of five strings, the ints orderby and can_del and a long create_time, all 0
 * or null until set.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class ShopAlbumBean implements Serializable {

    public String id;
    public String name;
    public String photo;
    public String shop_id;
    public String shop_name;
    public int orderby;
    public long create_time;
    public int can_del;
}
