/*
 * Serializable view of one shop's discount setup: the shop id and name plus a list of DiscountList
 * entries.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;
import java.util.List;

public class BillView implements Serializable {
    public String shop_id;
    public String shop_name;
    public List<DiscountList> discount_list;




    /**
     * Element type of discount_list. It is static, so it serializes without carrying a hidden
     * reference to an enclosing BillView.
     */
    public static class DiscountList implements Serializable {
        public int id;
        public String shop_id;
        public String shop_name;
        public String f;
        public String m;
        public int new_user;
        public int i;

    }
}
