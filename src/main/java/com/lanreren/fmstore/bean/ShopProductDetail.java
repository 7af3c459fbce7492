/*
 * Serializable detail with nested lists; serializing it also writes every ShopNotice,
 * ShopProductDetailItem and ShopTag in those lists, so each must be serializable.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;
import java.util.List;

public class ShopProductDetail implements Serializable {

    public String id;
    public String shop_id;
    public String name;
    public String price;
    public String discount_price;
    /**
     * start_time and end_time read 0 when never set; use_time stays a string.
     */
    public long start_time;
    public long end_time;
    public String use_time;

    public int sold_num;
    public String shop_name;
    public int is_onsale;
    public List<String> img;
    public List<ShopNotice> notice;
    public List<ShopProductDetailItem> taocan;
    public List<ShopTag> tag;

}
