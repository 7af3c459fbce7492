/*
 * Serializable coupon record with identity, shop, type, deduction and price text, limits, end
 * time, counts and flags, plus tag and notice templates, comments and the shop's ShopInfoBean. The
 * whole object serializes only if every nested type is Serializable too.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;
import java.util.List;

public class CashCoupon implements Serializable {
   public String id;
   public String name;
   public String shop_id;
   public String shop_name;
   public int type;
   public String deduction;
   public String price;
   public int limited;
   public long end_time;
   public int restrict;
   public int last_num;
   public int sold_num;
   public int is_delete;
   public int is_open;
   public int whetherCollection;
   public List<ShopTag> tagTpl;
   public List<ShopNotice> useTpl;
   public List<CommentListBean> comment;
   public ShopInfoBean shop_info;
   public String status;
}
