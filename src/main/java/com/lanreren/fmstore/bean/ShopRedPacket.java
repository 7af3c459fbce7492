/*
 * Holds one red packet record in public fields, with no behaviour. It is Serializable and every
 * field is a String or a primitive, so a field of a non-serializable type added here would stop
 * instances from serializing.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class ShopRedPacket implements Serializable {
    public String geohash;
    public long create_time;
    public double mix_amount;
    public double money;
    public int limit_num;
    public int sold_num;
    public int total_num;
    public int is_shop;
    public String name;
    public String id;
    public String parent_id;
    public String shop_name;
    public String shop_id;
    public int effective_time;
    public int is_delete;
    /**
     * splitMin, splitMax, splitNum and isSplit are plain ints, and nothing in this class relates
     * them to each other or checks their ranges.
     */
    public int splitMin;
    public int splitMax;
    public int splitNum;
    public int isSplit;
}
