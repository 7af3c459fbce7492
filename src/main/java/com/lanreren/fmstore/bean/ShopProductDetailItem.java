/*
 * Serializable group of a title, a type_id and a list of ShopProductDetailItemDetail entries.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;
import java.util.List;

public class ShopProductDetailItem implements Serializable {

    public String title;
    public String type_id;
    public List<ShopProductDetailItemDetail> list;
}
